/*
 * Shows a digit-password entry screen, posts the entered code to the settings-check endpoint and
 * moves on to another screen when the server accepts it. initView reads "id" and "type" from the
 * launching intent and sets the title and hint text from them. It then wires the PasswordInputView
 * completion callback, which builds a signed request, and schedules a short delayed message on
 * mHandler to focus the input and raise the keyboard. onDestroy removes that pending message.
 */
package com.cydavio.syrjys.personal.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.view.PasswordInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class Updata_SecretActivity extends BaseActivity {
    @BindView(R.id.set_up_password)
    PasswordInputView passwordInputView;

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.five)
    TextView five;

    @Override
    public void initView() {
        // Title choice depends only on "type": a missing or empty value gives the "enter digit
        // password" title, while any non-empty value gives the "change digit password" title and a
        // hint asking for the 4-digit original password.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type = bundle.getString("type");
        if (TextUtils.isEmpty(type)) {
            titleBar.setTitleText("输入数字密码");
        } else {
            titleBar.setTitleText("修改数字密码");
            five.setText("请输入4位数原密码");
        }
        // The listener is set on the whole title bar, so a tap anywhere on it closes the screen.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (passwordInputView != null) {
            passwordInputView.setOnInputCallback(new PasswordInputView.OnInputCallback() {
                @Override
                public void onInputComplete(String content) {
                    // The stored "toggle_button" value selects the two flags sent with the code:
                    // "1" sends isSecret=1 and isGesture=0, "2" sends 0 and 1, and "3" sends 0 and
                    // 0. Any other value leaves both flags out of the request.
                    String check_settings = SPUtils.getSharedStringData(mContext, "toggle_button");
                    Map<String, String> stringStringMap1 = new HashMap<>();
                    stringStringMap1.put("doctorId", com.cydavio.mylibrary.commonutils.SPUtils.getSharedStringData(Updata_SecretActivity.this, "id"));
                    stringStringMap1.put("secretPassword", content);
                    if (check_settings.equals("1")) {
                        stringStringMap1.put("isSecret", "1");
                        stringStringMap1.put("isGesture", "0");
                    } else if (check_settings.equals("2")) {
                        stringStringMap1.put("isSecret", "0");
                        stringStringMap1.put("isGesture", "1");
                    } else if (check_settings.equals("3")) {
                        stringStringMap1.put("isSecret", "0");
                        stringStringMap1.put("isGesture", "0");
                    }
                    // The signature is computed over the finished parameter map, so the flags must
                    // be added before this line; both the signature parameters and the plain
                    // parameters are then posted.
                    Map<String, String> signParams1 = ParamsSignUtils.getParamsSign(stringStringMap1);
                    OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CHECK_SETTINGS)
                            .params(signParams1)
                            .params(stringStringMap1)
                            .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                                @Override
                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                    // 1001 is the only response code treated as acceptance; every
                                    // other code falls through to the error toast.
                                    if (response.body().respCode == 1001) {
                                        Bundle bundle = getIntent().getExtras();
                                        // The "page" extra from the original launch intent chooses
                                        // the destination: with it the earnings web screen opens,
                                        // and without it the set-up screen opens and receives this
                                        // screen's id.
                                        if (bundle.containsKey("page")) {
                                            startActivity(EarningsWebActivity.class);
                                            finish();
                                        } else {
                                            finish();
                                            Bundle bundle1 = new Bundle();
                                            bundle1.putString("id", id);
                                            startActivity(Set_up_SecretActivity.class, bundle1);

                                        }
                                    } else {
                                        ToastUitl.showShort("数字密码不正确，请重新输入");
                                    }
                                }
                            });
                }
            });
        }
        // Message 0 fires after 100 ms; handleMessage ignores the message code, so any message
        // would have the same effect.
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all callbacks and messages stops a delayed focus message from running after the
        // screen is gone.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Requests focus on the input view's inner edit text, then toggles the soft keyboard so it
     * appears for the password entry.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            passwordInputView.mHintEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };


    @Override
    public int getLayoutId() {

        return R.layout.activity_updata__secret;
    }

    @Override
    public void initData() {

    }

    /**
     * Both values are copied from the intent extras in initView, and id is forwarded to
     * Set_up_SecretActivity.
     */
    private String type;
    String id;
}
