/*
 * Confirms a numeric password. The first entry arrives in the intent from Set_up_SecretActivity,
 * the user types it again, and a matching entry is posted to the settings endpoint. A mismatch
 * only shows a toast and leaves the input open for another try. On success the password is cached
 * in shared preferences and a popup confirms it; its button may route to EarningsWebActivity when
 * isFromCZ is set. A delayed handler message focuses the hidden edit text and toggles the keyboard
 * once the screen is built.
 */
package com.cydavio.syrjys.personal.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.view.PasswordInputView;
import com.cydavio.syrjys.utils.CustomPopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码确定
 */

public class Set_up_Secret2Activity extends BaseActivity {

    private NormalTitleBar titleBar;
    private PasswordInputView passwordInputView;
    private TextView tvFive;
    /**
     * First entry passed from Set_up_SecretActivity; each completed input is compared against it.
     */
    String password;
    String id;
    private String type;
    private boolean isFromCZ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_up__secret2;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initId();
        // getBundle writes to tvFive, so initId must already have looked up the views.
        getBundle();
        initTitle();
        initPutIntView();
    }

    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.title_bar);
        passwordInputView = (PasswordInputView) findViewById(R.id.set_up2_password);
        tvFive = (TextView) findViewById(R.id.five);
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        password = bundle.getString("password");
        id = bundle.getString("id");
        type = bundle.getString("type");
        isFromCZ = bundle.getBoolean("isFromCZ", false);
        // type must be present in the extras, because equals is called on it here and again when
        // uploading.
        if (type.equals("editPsw")) {
            tvFive.setText("确认新密码");
        }
    }

    private void initTitle() {
        titleBar.setTitleText("设置密码");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initPutIntView() {
        if (passwordInputView != null) {
            passwordInputView.setOnInputCallback(new PasswordInputView.OnInputCallback() {
                @Override
                public void onInputComplete(String text) {
                    // Exact string comparison, so "1234" followed by "1243" is a mismatch and
                    // nothing is uploaded.
                    if (password.equals(text)) {
                        // 设置修改密码
                    setNumPsw(text);
                    } else {
                        ToastUitl.showShort("您2次输入的密码不一致，请重新输入");
                    }
                }
            });
        }
        // Posts the focus-and-keyboard message for 100 ms later, after initView has finished
        // building the screen.
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    //设置数字密码
    private void setNumPsw(final String text) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        // First setup also tells the server that numeric lock is on and gesture lock is off; other
        // types only send the new password.
        if (type.equals("isFirstSet")) {
            params.put("isSecret", "1");
            params.put("isGesture", "0");
        }
        params.put("secretPassword", text);
        // The signed map and the raw params are both attached to the request.
        Map<String, String> param = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATA_SETTINGS)
                .params(param)
                .params(params)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // text is final so this callback can read it; the preference copy is
                        // written only after the server accepts.
                        SPUtils.setSharedStringData(Set_up_Secret2Activity.this, "secret_password", text);
                        if (type.equals("isFirstSet")) {
                            // Numeric setup writes "1" to this key, while the gesture flow writes
                            // "2" to it.
                            SPUtils.setSharedStringData(Set_up_Secret2Activity.this, "toggle_button", "1");
                        }
                        showDialog();
                    }
                });
    }

    private void showDialog() {
        final CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(this)
                .setContentView(R.layout.popup_prompt)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .builder()
                .showAtLocation(R.layout.activity_new__phone, Gravity.CENTER, 0, 0);
        TextView tv_content = (TextView) popupWindow.getItemView(R.id.tv_content);
        TextView tv_fix = (TextView) popupWindow.getItemView(R.id.tv_fix);
        tv_content.setText("密码设置成功");
        tv_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // On the isFromCZ path, the numeric-opening screen is closed if it is still open,
                // and EarningsWebActivity is started before this screen finishes.
                if (isFromCZ) {
                    if (AppManager.getAppManager().isOpenActivity(Open_SecretActivity.class)) {
                        AppManager.getAppManager().finishActivity(Open_SecretActivity.class);
                    }
                    startActivity(EarningsWebActivity.class);
                }
                finish();
            }
        });
    }

    /**
     * Handles the delayed message from initPutIntView: it focuses the hidden edit text inside
     * PasswordInputView and toggles the soft keyboard so digits can be typed without tapping.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            passwordInputView.mHintEditText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager)
            getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputManager) {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    };
}
