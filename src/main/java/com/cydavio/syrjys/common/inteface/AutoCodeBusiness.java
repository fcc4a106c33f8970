/*
 * Requests an SMS verification code in two steps and then runs a resend countdown on a button.
 * getAutoCode checks the phone number and posts it to the token URL. On success it stores the
 * token pair in shared preferences and calls getAutoCode1, which posts the code request. A
 * successful code request disables the view and starts updateAutoCodeView. That method's worker
 * thread counts updateTime down once a second, and the handler writes the countdown text on the
 * handler's thread. When the host is a LoginActivity, "LoginActivity.opem" broadcasts carry 1 on
 * an empty phone or a failed request and 2 after a code request succeeds.
 */
package com.cydavio.syrjys.common.inteface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.TokenBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.login.ui.BindRegisterActivity;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.cydavio.syrjys.widgets.Ask140dpDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class AutoCodeBusiness implements AutoCodeInterface {
    private Context mContext;
    private Activity activity;
    private View view;
    /**
     * Message code posted by the countdown thread. It is the only case the handler acts on.
     */
    public static final int UPDATE_VIEW = 0;
    /**
     * Seconds left before the code can be requested again. The countdown thread decrements it and
     * the handler reads it for the label.
     */
    private int updateTime = AutoCodeInterface.SECOND_TIME;
    private FragmentManager fragmentManager;

    public AutoCodeBusiness(Context mContext, Activity activity, View view, FragmentManager fragmentManager) {
        this.mContext = mContext;
        this.activity = activity;
        this.view = view;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Leaves activity and fragmentManager null. Those two fields are used only by the
     * unregistered-number dialog in the five-argument flow, so that flow needs the four-argument
     * constructor.
     */
    public AutoCodeBusiness(Context mContext, View view) {
        this.mContext = mContext;
        this.view = view;
    }

    @Override
    public void getAutoCode(final String loginName, final String type) {
        // Reset before validation so each request counts down from SECOND_TIME, which is 60.
        updateTime = AutoCodeInterface.SECOND_TIME;
        if (TextUtils.isEmpty(loginName)) {
            ToastUitl.showShort("手机号不能为空");
            // The broadcast is sent only when the context is a LoginActivity that is not
            // finishing. Other hosts get just the toast.
            if (mContext instanceof LoginActivity) {
                if (!((Activity) mContext).isFinishing()) {
                    Intent intent = new Intent("LoginActivity.opem");
                    intent.putExtra("data", 1);
                    mContext.sendBroadcast(intent);
                }
            }
            return;
        }
        Map params = new HashMap<>();
        params.put("phone", loginName);
        params.put("channelSign", Utils.BuildChannelSign);
        ((PostRequest) OkGo.post(AppConstant.URL.APP_GET_TOKEN).params(params)).execute(new JsonCallback<BaseResponse<TokenBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<TokenBean>> response) {
                BaseResponse<TokenBean> body = response.body();
                TokenBean tokenBean = body.data;
                // Stored as token and encrypted token joined by "&", for example "abc&xyz".
                SPUtils.setSharedStringData(BaseApplication.getAppContext(), "token", tokenBean.get_token() + "&" + tokenBean.get_encry_token());
                // The empty loginType makes getAutoCode1 leave the loginType parameter out.
                getAutoCode1(loginName, type, "");
            }
        });
    }

    private void getAutoCode1(final String loginName, final String type, final String loginType) {
        Map params = new HashMap<>();
        params.put("phone", loginName);
        params.put("type", type);
        if (!TextUtils.isEmpty(loginType)) {
            params.put("loginType", loginType);
        }
        // The signature map is built from the plain params. Both maps are then added to the same
        // request, signature entries first.
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.GET_PHONE_CODE).params(paramsSign)).params(params)).execute(new DialogCallback<BaseResponse<String>>(mContext, "获取验证码") {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ToastUitl.showCenter("验证码已发送，若有延迟请等待片刻");
                // The view stays disabled until the handler sees updateTime reach 0.
                view.setEnabled(false);
                updateAutoCodeView();
                if (mContext instanceof LoginActivity) {
                    if (!((Activity) mContext).isFinishing()) {
                        Intent intent = new Intent("LoginActivity.opem");
                        intent.putExtra("data", 2);
                        mContext.sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                // The parent's error handling runs first, then the LoginActivity is told the
                // request failed.
                super.onError(response);
                if (mContext instanceof LoginActivity) {
                    if (!((Activity) mContext).isFinishing()) {
                        Intent intent = new Intent("LoginActivity.opem");
                        intent.putExtra("data", 1);
                        mContext.sendBroadcast(intent);
                    }
                }
            }
        });
    }

    private void getAutoCode1(final String loginName, final String type, final String loginType, final String openid, final String unionid) {
        Map params = new HashMap<>();
        params.put("phone", loginName);
        params.put("type", type);
        if (!TextUtils.isEmpty(loginType)) {
            params.put("loginType", loginType);
        }
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.GET_PHONE_CODE).params(paramsSign)).params(params)).execute(new DialogCallback<BaseResponse<String>>(mContext, "获取验证码") {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                // 1001: 验证码发送成功
                if(response.body().respCode==1001){
                    ToastUitl.showCenter("验证码已发送，若有延迟请等待片刻");
                    view.setEnabled(false);
                    updateAutoCodeView();
                }
                // This broadcast of 2 is sent for any successful response when the host is a
                // LoginActivity, even when respCode is not 1001. The code 40805 is checked only
                // for other hosts.
                if (mContext instanceof LoginActivity) {
                    if (!((Activity) mContext).isFinishing()) {
                        Intent intent = new Intent("LoginActivity.opem");
                        intent.putExtra("data", 2);
                        mContext.sendBroadcast(intent);
                    }
                } else {
                    // 40805: 手机号尚未注册
                    if(response.body().respCode==40805){
                        // The progress indicator is closed before the dialog is shown, so the two
                        // do not overlap.
                        ProgressUtils.close();
                        Ask140dpDialog build = new Ask140dpDialog.Builder()
                                .leftBtnText("取消")
                                .rightBtnText("去注册")
                                .title("该手机号尚未注册YL宝，请您先完成注册哦")
                                .setLine_IsShow(false).rightClickListener(new Ask140dpDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        // The current activity is finished, then registration
                                        // starts with loginType, openid and unionid passed on.
                                        activity.finish();
                                        BindRegisterActivity.startActivity(activity,loginType,openid,unionid);
                                    }
                                }).build();
                        build.show(fragmentManager);
                    }

                }
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                if (mContext instanceof LoginActivity) {
                    if (!((Activity) mContext).isFinishing()) {
                        Intent intent = new Intent("LoginActivity.opem");
                        intent.putExtra("data", 1);
                        mContext.sendBroadcast(intent);
                    }
                }
            }

        });
    }

    @Override
    public void updateAutoCodeView() {
        // The loop sleeps, so it runs on its own thread and only posts messages for the handler to
        // apply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starting from 60, messages are sent for 60, 59 and so on down to 0, which is 61
                // messages about a second apart. After the send for 0 the value drops to -1 and
                // the loop ends.
                while (updateTime >= 0) {
                    handler.sendEmptyMessage(UPDATE_VIEW);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The decrement comes after the sleep, so each message normally sees the value
                    // that was current when it was sent.
                    updateTime--;
                }
            }
        }).start();
    }

    @Override
    public void getAutoCode(final String loginName, final String type, final String loginType) {
        // Same flow as the two-argument version, but the caller's loginType is sent with the code
        // request.
        updateTime = AutoCodeInterface.SECOND_TIME;
        if (TextUtils.isEmpty(loginName)) {
            ToastUitl.showShort("手机号不能为空");
            if (mContext instanceof LoginActivity) {
                if (!((Activity) mContext).isFinishing()) {
                    Intent intent = new Intent("LoginActivity.opem");
                    intent.putExtra("data", 1);
                    mContext.sendBroadcast(intent);
                }
            }
            return;
        }
        Map params = new HashMap<>();
        params.put("phone", loginName);
        params.put("channelSign", Utils.BuildChannelSign);
        ((PostRequest) OkGo.post(AppConstant.URL.APP_GET_TOKEN).params(params)).execute(new JsonCallback<BaseResponse<TokenBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<TokenBean>> response) {
                BaseResponse<TokenBean> body = response.body();
                TokenBean tokenBean = body.data;
                SPUtils.setSharedStringData(BaseApplication.getAppContext(), "token", tokenBean.get_token() + "&" + tokenBean.get_encry_token());
                getAutoCode1(loginName, type, loginType);
            }
        });
    }

    @Override
    public void getAutoCode(final String loginName, final String type, final String loginType, final String openid, final String unionid) {
        updateTime = AutoCodeInterface.SECOND_TIME;
        if (TextUtils.isEmpty(loginName)) {
            ToastUitl.showShort("手机号不能为空");
            if (mContext instanceof LoginActivity) {
                if (!((Activity) mContext).isFinishing()) {
                    Intent intent = new Intent("LoginActivity.opem");
                    intent.putExtra("data", 1);
                    mContext.sendBroadcast(intent);
                }
            }
            return;
        }
        Map params = new HashMap<>();
        params.put("phone", loginName);
        params.put("channelSign", Utils.BuildChannelSign);
        ((PostRequest) OkGo.post(AppConstant.URL.APP_GET_TOKEN).params(params)).execute(new JsonCallback<BaseResponse<TokenBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<TokenBean>> response) {
                BaseResponse<TokenBean> body = response.body();
                TokenBean tokenBean = body.data;
                SPUtils.setSharedStringData(BaseApplication.getAppContext(), "token", tokenBean.get_token() + "&" + tokenBean.get_encry_token());
                // Uses the getAutoCode1 overload that handles respCode 1001 and 40805 and keeps
                // openid and unionid for registration.
                getAutoCode1(loginName, type, loginType,openid,unionid);
            }
        });
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates this
     * object. Construction therefore has to happen on a looper thread, and the text updates run
     * there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_VIEW:
                    // Both the countdown text and re-enabling at zero happen only when view is a
                    // TextView.
                    if (view instanceof TextView) {
                        ((TextView) view).setText(updateTime + "s后重新获取");
                        // At zero the countdown label is replaced by the original prompt and the
                        // view is enabled again.
                        if (updateTime == 0) {
                            ((TextView) view).setText("获取验证码");
                            view.setEnabled(true);
                        }
                    }
                    break;
            }
        }
    };
}
