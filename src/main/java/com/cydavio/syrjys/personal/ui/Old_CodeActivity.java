/*
 * Checks the current phone number by code before moving to a step chosen by the launching intent.
 * The extras supply type (0 phone, 1 privacy, 2 gesture), id and isFromCZ. Tapping the send text
 * posts the stored number with type "2"; a respCode of 1001 starts a 60-second countdown that
 * disables the button. The next button is enabled only while the code field has text. It posts the
 * code with the stored number, and on 1001 opens New_PhoneActivity, Set_up_SecretActivity or
 * Set_Up_DrawActivity according to type, then finishes. onDestroy cancels the countdown.
 */
package com.cydavio.syrjys.personal.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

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
import com.cydavio.syrjys.TextWatcherAdaper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:安全手机 二 验证手机
 */
public class Old_CodeActivity extends BaseActivity {

    private NormalTitleBar titleBar;
    private EditText old_code_send_edit;
    private TextView old_code_send_text;
    /**
     * Taken from the extras; it chooses the title and the screen that checkCode opens.
     */
    private int type;
    /**
     * The masked stored number, also reused in the prompt after a code is sent.
     */
    private String docPhone;
    private TextView old_code_phone_text;
    /**
     * oldphone is the stored mobile sent by checkCode; id is only passed on to the next screen.
     */
    String doctorId, oldphone, id;
    private ImageView iv_del;
    private CheckBox old_code_down;
    /**
     * Holds the most recent countdown so onDestroy can cancel it.
     */
    private CountDownTimer timer;
    /**
     * Defaults to false when the extra is absent, and is passed on unchanged to the privacy and
     * gesture screens.
     */
    private boolean isFromCZ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_old__code;
    }


    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(this, "id");
        oldphone = SPUtils.getSharedStringData(this, "mobile");
        initId();
        initTitle();
    }

    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.old_code_bar);
        old_code_phone_text = (TextView) findViewById(R.id.old_code_phone_text);
        old_code_send_edit = (EditText) findViewById(R.id.old_code_send_edit);
        old_code_send_text = (TextView) findViewById(R.id.old_code_send_text);
        iv_del = findViewById(R.id.iv_del);
        old_code_down = findViewById(R.id.old_code_down);
        // Stays disabled until the text watcher in initData sees at least one character.
        old_code_down.setEnabled(false);
    }

    private void initTitle() {
        // The launching intent must carry extras; Old_PhoneActivity supplies type and id.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        id = bundle.getString("id");
        isFromCZ = bundle.getBoolean("isFromCZ",false);
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Types 1 and 2 share the same title; any other value keeps the title bar's default text.
        if (type == 0)  //type：0手机，1隐私，2手势
            titleBar.setTitleText("验证手机号");
        else if (type == 1)
            titleBar.setTitleText("重置密码");
        else if (type == 2)
            titleBar.setTitleText("重置密码");
    }

    @Override
    public void initData() {
        initPhone();
        old_code_send_edit.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the next button and the clear icon in step with whether the code field is
                // empty; clearing it through iv_del hides both again.
                if (s.toString().length() > 0) {
                    old_code_down.setEnabled(true);
                    iv_del.setVisibility(View.VISIBLE);
                } else {
                    old_code_down.setEnabled(false);
                    iv_del.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initPhone() {
        docPhone = SPUtils.getSharedStringData(this, "mobile");
        if (!TextUtils.isEmpty(docPhone)) {
            // Masks the number, for example "13812345678" becomes "138****5678".
            docPhone = docPhone.substring(0, 3) + "****" + docPhone.substring(7, 11);
            old_code_phone_text.setText("发送短信验证码至" + docPhone + "手机上");
        }
    }

    @OnClick({R.id.old_code_send_text, R.id.old_code_down, R.id.iv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.old_code_send_text:  //获取验证码
                sendQrCode();
                break;
            case R.id.old_code_down:  //下一步
                checkCode();
                break;
            case R.id.iv_del: //清空验证码
                old_code_send_edit.setText("");
                break;
        }
    }

    private void sendQrCode() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        paramsMap.put("phone", SPUtils.getSharedStringData(this, "mobile"));
        // All three types send "2", so the branch only matters for the values 0–2; any other type
        // sends no type parameter.
        if (type == 0)   //手机
            paramsMap.put("type", "2");
        else if (type == 1)  //隐私
            paramsMap.put("type", "2");
        else if (type == 2)  //手势
            paramsMap.put("type", "2");

        Map<String, String> signUrlMap = ParamsSignUtils.getParamsSign(paramsMap);
        // Uses JsonCallback, while checkCode uses DialogCallback.
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.GET_PHONE_CODE)
                .params(signUrlMap)
                .params(paramsMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Only respCode 1001 counts as sent; any other code leaves the prompt and
                        // the button as they were.
                        if (response.body().respCode == 1001) {
                            old_code_phone_text.setText("请输入" + docPhone + "收到的短信验证码");
                            // 60 * 1000 = 60000 ms, ticking every 1000 ms.
                            setCountDownTimer(60 * 1000, 1000);
                        }
                    }
                });

    }


    /**
     * Each tick disables the send text and shows the remaining seconds as millisUntilFinished /
     * intervalTime using integer division, for example 59400 / 1000 = 59. onFinish re-enables the
     * text and restores its label.
     */
    public void setCountDownTimer(long millisInFuture, final long intervalTime) {
        timer = new CountDownTimer(millisInFuture, intervalTime) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (old_code_send_text != null) {
                    old_code_send_text.setEnabled(false);
                    old_code_send_text.setText("重新获取" + "(" + millisUntilFinished / intervalTime + "s)");
                }
            }

            @Override
            public void onFinish() {
                old_code_send_text.setEnabled(true);
                old_code_send_text.setText("获取验证码");
            }
        };
        timer.start();
    }


    /**
     * Sends the number read from preferences in initView, not the masked form.
     */
    private void checkCode() {
        String code = old_code_send_edit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUitl.showShort("请输入验证码");
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", doctorId);
        paramsMap.put("phone", oldphone);
        paramsMap.put("code", code);
        Map<String, String> signUrlMap = ParamsSignUtils.getParamsSign(paramsMap);

        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.QUERY_OLD_PHONE_CODE)
                .params(signUrlMap)
                .params(paramsMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Only 1001 leads on to the next screen; other codes leave the user here.
                        if (response.body().respCode == 1001) {

                            if(type == 0) {
                                //手机
                                startActivity(New_PhoneActivity.class);
                            } else if (type == 1){
                                 //隐私
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("id", id);
                                bundle1.putString("type", "forgetPsw");
                                bundle1.putBoolean("isFromCZ",isFromCZ);
                                startActivity(Set_up_SecretActivity.class, bundle1);
                             } else if (type == 2){
                                 //手势
                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                bundle.putString("type", "forgetPsw");
                                bundle.putBoolean("isFromCZ",isFromCZ);
                                startActivity(Set_Up_DrawActivity.class, bundle);
                            }
                            // Finishing after starting the next screen means Back does not return
                            // to this verification step.
                            finish();
                        }

                    }
                });

    }

    /**
     * Cancelling the countdown stops ticks from updating the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

}
