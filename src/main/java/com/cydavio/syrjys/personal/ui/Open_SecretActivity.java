/*
 * Checks a typed password against the server, then acts on the "type" intent extra. For "close" it
 * switches both lock flags off, and for "EarningsWebActivity" it opens that screen. For any other
 * type it opens Set_up_SecretActivity to set a new password. The input callback sends each entered
 * password with signed parameters to CHECK_SETTINGS and treats only respCode 1001 as a match. A
 * Handler message posted 100 ms after setup focuses the hidden edit text and toggles the soft
 * keyboard, and onDestroy drops any message still pending.
 */
package com.cydavio.syrjys.personal.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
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

public class Open_SecretActivity extends BaseActivity implements View.OnClickListener {


    private NormalTitleBar titleBar;
    private PasswordInputView passwordInputView;
    private TextView tvFive;
    /**
     * Id from the launching intent, passed on to the next screen and to Old_CodeActivity. Requests
     * use the "id" stored in SPUtils instead.
     */
    String id;
    private String type;
    private LinearLayout forget_password_lay;
    /**
     * Last entered password, set in onInputComplete; changeToggle sends it again.
     */
    private String psw;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open__secret;
    }

    @Override
    public void initView() {
        initId();
        // getBundleAndInitTitle writes to titleBar, tvFive and forget_password_lay, so initId must
        // run first.
        getBundleAndInitTitle();

    }

    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.title_bar);
        passwordInputView = (PasswordInputView) findViewById(R.id.open_password);
        tvFive = (TextView) findViewById(R.id.five);
        forget_password_lay = findViewById(R.id.forget_password_lay);
        forget_password_lay.setOnClickListener(this);
    }

    private void getBundleAndInitTitle() {
        // The launching intent must carry extras with a non-null "type", or the equals checks here
        // and in the input callback throw.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type = bundle.getString("type");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // "close" and "editPsw" both set the verify title, and "editPsw" also relabels the prompt
        // for the old password. "EarningsWebActivity" shows the forgot-password link. Any other
        // type leaves the title as the layout set it.
        if (type.equals("close")) {
            titleBar.setTitleText("验证密码");
        } else {
            if (type.equals("editPsw")) {
                titleBar.setTitleText("验证密码");
                tvFive.setText("验证旧密码");
            } else {
                if (type.equals("EarningsWebActivity")) {
                    forget_password_lay.setVisibility(View.VISIBLE);
                    titleBar.setTitleText("验证密码");
                }
            }
        }
    }

    @Override
    public void initData() {
        initInputView();
    }

    private void initInputView() {
        // If the input view is missing, no callback is installed, but the keyboard message below
        // is still posted.
        if (passwordInputView != null) {
            passwordInputView.setOnInputCallback(new PasswordInputView.OnInputCallback() {
                @Override
                public void onInputComplete(String psws) {
                    psw = psws;
                    Map<String, String> map = new HashMap<>();
                    map.put("doctorId", SPUtils.getSharedStringData(Open_SecretActivity.this, "id"));
                    map.put("secretPassword", psws);
                    // "close" sends both flags as 0. Otherwise the flags follow the stored
                    // toggle_button: "1" gives isSecret 1, "2" gives isGesture 1, and "3" gives
                    // both 0. Any other stored value sends neither flag.
                    if (type.equals("close")) {
                        map.put("isSecret", "0");
                        map.put("isGesture", "0");

                    } else {
                        String toggle_button = SPUtils.getSharedStringData(mContext, "toggle_button");
                        if ("1".equals(toggle_button)) {
                            map.put("isSecret", "1");
                            map.put("isGesture", "0");
                        } else if ("2".equals(toggle_button)) {
                            map.put("isSecret", "0");
                            map.put("isGesture", "1");
                        } else if ("3".equals(toggle_button)) {
                            map.put("isSecret", "0");
                            map.put("isGesture", "0");
                        }
                    }
                    // The signature is computed from map alone. The request then carries both the
                    // signature params and the original map.
                    Map<String, String> signParams = ParamsSignUtils.getParamsSign(map);
                    PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CHECK_SETTINGS).params(signParams)
                            .params(map);
                    // Here this is the anonymous OnInputCallback, so the request is tagged with
                    // it. JsonCallback is used here, unlike the DialogCallback in changeToggle.
                    request.tag(this)
                            .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                                @Override
                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                    // 1001 is the only code treated as a match. On any other code,
                                    // "close" skips changeToggle and the screen stays put. A
                                    // failure toast shows and the hidden edit text is emptied so
                                    // the whole password can be typed again.
                                    if (response.body().respCode == 1001) {
                                        if (type.equals("close")) {
                                            changeToggle();
                                        } else {
                                            // On a match, "EarningsWebActivity" opens that screen
                                            // and finishes. Any other non-close type opens
                                            // Set_up_SecretActivity in "editPsw" mode.
                                            if (type.equals("EarningsWebActivity")) {
                                                startActivity(EarningsWebActivity.class);
                                                finish();
                                            } else {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("id", id);
                                                bundle.putString("type", "editPsw");
                                                startActivity(Set_up_SecretActivity.class, bundle);
                                                finish();
                                            }

                                        }
                                    } else {
                                        ToastUitl.showShort("验证失败");
                                        passwordInputView.mHintEditText.setText("");
                                    }
                                }

                                @Override
                                public void onError(Response<BaseResponse<CommStringBean>> response) {
                                    // Shows the exception message only if it has text. Unlike a
                                    // mismatch, this path leaves the typed input in place.
                                    String error = response.getException().getMessage();
                                    if (!TextUtils.isEmpty(error)) {
                                        ToastUitl.showShort(error);
                                    }
                                }
                            });
                }

            });
        }
        // Delayed by 100 ms so the focus and keyboard request run after setup. The message is
        // handled by mHandler below.
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Sends the verified password to UPDATA_SETTINGS with both flags 0. On 1001 it stores
     * toggle_button "3", which makes later checks send both flags as 0, and closes the screen; any
     * other code only shows a toast.
     */
    private void changeToggle() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(Open_SecretActivity.this, "id"));
        map.put("isSecret", "0");
        map.put("isGesture", "0");
        map.put("secretPassword", psw);
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATA_SETTINGS).params(signParams)
                .params(map);
        request.tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        if (response.body().respCode == 1001) {
                            SPUtils.setSharedStringData(Open_SecretActivity.this, "toggle_button", "3");
                            finish();
                        } else {
                            ToastUitl.showShort("设置失败");
                        }
                    }
                });
    }

    //延迟弹出键盘
    private Handler mHandler = new Handler() {
        // Ignores the message contents: any message focuses the hidden edit text and asks
        // InputMethodManager to toggle the soft keyboard.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            passwordInputView.mHintEditText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops the pending keyboard message so handleMessage cannot reach the views after the
            // activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password_lay:
                Bundle bundle = new Bundle();
                // Type 1 marks the password flow for Old_CodeActivity, where
                // Open_Draw_PasswordActivity passes 2; isFromCZ is set in both.
                bundle.putInt("type", 1);
                bundle.putString("id", id);
                bundle.putBoolean("isFromCZ",true);
                startActivity(Old_CodeActivity.class, bundle);
                break;
        }
    }
}
