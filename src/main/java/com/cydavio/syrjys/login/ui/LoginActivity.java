/*
 * Runs phone-and-code login as a chain of three requests, each started only from the previous
 * one's success, which means respCode 1001 with data present; any other result closes the progress
 * dialog and shows respMsg. The chain keeps its state in shared preferences: token is stored as
 * token&encry_token and overwritten at each step, and login saves id, which getTokenLoginAfter
 * reads back. Focus changes go through a broadcast on TAG that the inner receiver handles; it is
 * registered in initView and unregistered in onDestroy. WeChat or QQ authorization only hands the
 * ids to BindLoginActivity and makes no request here.
 */
package com.cydavio.syrjys.login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.TokenBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.AppUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.SystemUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.common.inteface.AutoCodeBusiness;
import com.cydavio.syrjys.login.bean.LoginBean;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.ywx.utils.YWXUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录：手机号 + 短信验证码。APP_GET_TOKEN 取临时 token → APP_LOGIN → 按医生 id 再取 token → 主页面。
 * 配置开启时可用微信/QQ 授权后到 BindLoginActivity 绑定手机号登录，开启注册时可去注册。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final int MIN_DELAY_TIME = 2000;  // 两次点击间隔不能少于2000ms
    /**
     * Static, so the 2000 ms window is shared by every instance of this page and outlives a
     * recreated activity.
     */
    private static long lastClickTime;
    /**
     * 获取验证码前后发给本页的广播：data 1 聚焦手机号，2 聚焦验证码
     */
    public static final String TAG = "LoginActivity.opem";
    /**
     * 被挤下线时没有服务器提示语时显示的提示
     */
    private static final String DEFAULT_LOGIN_TIPS = "您的账号已在其他设备登录，请重新登录";

    private RelativeLayout login_viewgroup;
    /**
     * editText holds the phone number and editText2 the SMS code.
     */
    private EditText editText, editText2;
    private ImageView login_clean;
    /**
     * button starts sending a code; button1 submits the login.
     */
    private TextView button;
    private Button button1;
    private TextView register_tv;
    private LinearLayout third_party_llay;
    private ImageView wechat_login_iv, qq_login_iv;
    private Open open;
    AutoCodeBusiness autoBusiness;

    /**
     * 从非页面处(如应用 context)打开登录页，清掉其他页面
     */
    public static void startActivityForFlag(Context context) {
        // NEW_TASK lets a non-activity context start the page, and CLEAR_TASK leaves the login
        // page alone in the new task, so back cannot return to the old pages.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 被挤下线：打开登录页并在其上显示下线提示(ForceOfflineActivity)
     */
    public static void startActivityForForceOffline(Context context) {
        startActivityForForceOffline(context, DEFAULT_LOGIN_TIPS);
    }

    public static void startActivityForForceOffline(Context context, String loginTips) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A null or empty message becomes the default, so an intent built here always carries text
        // and initData always opens ForceOfflineActivity for it.
        intent.putExtra("loginTips", TextUtils.isEmpty(loginTips) ? DEFAULT_LOGIN_TIPS : loginTips);
        context.startActivity(intent);
    }

    /**
     * 11 位数字且以 1 开头，如 13800000000
     */
    public static boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // Anchored at both ends: 13800000000 matches, while 1380000000 (ten digits), 23800000000,
        // or a number with spaces or a +86 prefix does not.
        Pattern p = Pattern.compile("^[1][0-9]{10}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * Returns true only when at least MIN_DELAY_TIME has passed since the previous call, and
     * records the time on every call, rejected ones too; taps at 0, 1500 and 3000 ms give true,
     * false, false, because the third is measured from 1500.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        open = new Open();
        // From Android 13 the receiver is registered as not exported, so broadcasts from other
        // apps cannot reach it; older versions pass the filter alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(open, new IntentFilter(TAG), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(open, new IntentFilter(TAG));
        }
        login_viewgroup = findViewById(R.id.login_viewgroup);
        editText = findViewById(R.id.editText);
        login_clean = findViewById(R.id.login_clean);
        editText2 = findViewById(R.id.editText2);
        button = findViewById(R.id.button);
        button1 = findViewById(R.id.button1);
        register_tv = findViewById(R.id.register_tv);
        third_party_llay = findViewById(R.id.third_party_llay);
        wechat_login_iv = findViewById(R.id.wechat_login_iv);
        qq_login_iv = findViewById(R.id.qq_login_iv);
        // Created only after button is found, because it is handed that view.
        autoBusiness = new AutoCodeBusiness(mContext, this, button, getSupportFragmentManager());
        login_viewgroup.setOnClickListener(this);
        login_clean.setOnClickListener(this);
        button.setOnClickListener(this);
        button1.setOnClickListener(this);
        register_tv.setOnClickListener(this);
        wechat_login_iv.setOnClickListener(this);
        qq_login_iv.setOnClickListener(this);
        // Attaches the text watchers last, once both fields and login_clean exist.
        etListener();
    }

    @Override
    public void initData() {
        // 启动页保存的配置：第三方登录、医生注册是否开放
        third_party_llay.setVisibility(TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "is_open_third_party_login")) ? View.VISIBLE : View.GONE);
        // As with the row above, only the exact string 1 shows it; a missing key or any other
        // value hides it.
        register_tv.setVisibility(TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "isShowRegister")) ? View.VISIBLE : View.GONE);
        // 被挤下线时在登录页上显示提示
        String loginTips = getIntent().getStringExtra("loginTips");
        if (!TextUtils.isEmpty(loginTips)) {
            Bundle bundle = new Bundle();
            bundle.putString("loginTips", loginTips);
            // Started on top of this page, which stays underneath so the user can log in again.
            startActivity(ForceOfflineActivity.class, bundle);
        }
    }

    class Open extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing data reads as 0 and, like any value other than 1 or 2, is ignored.
            int data = intent.getIntExtra("data", 0);
            final EditText target = data == 1 ? editText : data == 2 ? editText2 : null;
            if (target == null) {
                return;
            }
            target.setFocusable(true);
            target.setFocusableInTouchMode(true);
            target.requestFocus();
            // The keyboard is shown from a posted runnable so it runs after the view has handled
            // the focus request.
            target.post(new Runnable() {
                @Override
                public void run() {
                    Utils.showKeyboard(mContext, target);
                }
            });
        }
    }

    private void etListener() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows only the phone field.
                login_clean.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
                // 手机号和验证码都填了才能登录
                boolean filled = editText.getText().length() > 0 && editText2.getText().length() > 0;
                button1.setEnabled(filled);
                // The background is switched together with the enabled state, so the two always
                // agree.
                button1.setBackgroundResource(filled ? R.drawable.shape_4dp_corners_bg_da0428 : R.drawable.login_opensy);
                // s is compared by identity with the code field's Editable, so the keyboard closes
                // only when the code field itself reaches four characters, not when the phone
                // field changes while a four-character code is already there.
                if (editText2.getText().length() == 4 && s == editText2.getText()) {
                    Utils.closeKeyboard(mContext, login_viewgroup);
                }
            }
        };
        // One watcher serves both fields, so an edit in either one re-evaluates the login button.
        editText.addTextChangedListener(watcher);
        editText2.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                sendCode();
                break;
            case R.id.button1:
                // A second tap within 2000 ms is ignored and also restarts the window, so repeated
                // fast taps keep being ignored.
                if (isFastClick()) {
                    checkInfo();
                }
                break;
            case R.id.login_clean:
                // Clearing the text also fires the watcher, which disables button1.
                editText.setText("");
                login_clean.setVisibility(View.GONE);
                break;
            case R.id.login_viewgroup:
                Utils.closeKeyboard(mContext, login_viewgroup);
                break;
            case R.id.register_tv:
                // Opens registration, passing empty strings for all three remaining arguments.
                BindRegisterActivity.startActivity(this, "", "", "");
                break;
            case R.id.wechat_login_iv:
                // loginType 1 marks WeChat and 2 marks QQ for BindLoginActivity.
                authorize(Wechat.NAME, "1");
                break;
            case R.id.qq_login_iv:
                authorize(QQ.NAME, "2");
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        String mobile = editText.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            // Each rejection moves focus back to the phone field through the TAG broadcast before
            // the toast appears.
            focusPhone();
            ToastUitl.showShort("请输入手机号码");
            return;
        }
        if (!isMobile(mobile)) {
            focusPhone();
            ToastUitl.showShort("请输入正确的手机号");
            return;
        }
        // Only a number that passed isMobile reaches AutoCodeBusiness.
        autoBusiness.getAutoCode(mobile, "1", "", "", "");
    }

    private void focusPhone() {
        focus(1);
    }

    /**
     * Sends the focus request as a broadcast limited to this package, which the Open receiver
     * handles; nothing is sent once the page is finishing.
     */
    private void focus(int data) {
        if (!isFinishing()) {
            Intent intent = new Intent(TAG);
            intent.setPackage(getPackageName());
            intent.putExtra("data", data);
            sendBroadcast(intent);
        }
    }

    /**
     * Checks run in the order phone empty, phone format, code empty, and stop at the first
     * failure; the code's length is not checked here, so any non-empty code is submitted.
     */
    private void checkInfo() {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUitl.showShort("请输入手机号码");
            return;
        }
        if (!isMobile(editText.getText().toString())) {
            ToastUitl.showShort("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(editText2.getText().toString())) {
            ToastUitl.showShort("请输入验证码");
            return;
        }
        getTokenLoginBefore();
    }

    /**
     * 登录之前拉取Token
     */
    private void getTokenLoginBefore() {
        // Closes the keyboard and shows the progress dialog, which stays open through login and
        // getTokenLoginAfter until one of them finishes or fails.
        Utils.closeKeyboard(this, editText2);
        ProgressUtils.show(mContext, "正在登录...");
        Map<String, String> param = new HashMap<>();
        param.put("phone", editText.getText().toString());
        param.put("channelSign", Utils.BuildChannelSign);//渠道标识
        PostRequest<BaseResponse<TokenBean>> request = OkGo.<BaseResponse<TokenBean>>post(AppConstant.URL.APP_GET_TOKEN)
                .params(param).tag(this);
        request.execute(new JsonCallback<BaseResponse<TokenBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<TokenBean>> response) {
                // 1001 with non-null data counts as success in every request of the chain.
                if (response.body().respCode == 1001 && response.body().data != null) {
                    TokenBean token = response.body().data;
                    // Stored as token&encry_token, replacing whatever token was saved before.
                    SPUtils.setSharedStringData(BaseApplication.getAppContext(), "token", token.get_token() + "&" + token.get_encry_token());
                    login();
                } else {
                    // The dialog is closed here only on failure; on success login continues with
                    // it still open.
                    ProgressUtils.close();
                    ToastUitl.showShort(response.body().respMsg);
                }
            }

            @Override
            public void onError(Response<BaseResponse<TokenBean>> response) {
                super.onError(response);
                ProgressUtils.close();
            }
        });
    }

    /**
     * 手机号验证码登录
     */
    private void login() {
        String account = editText.getText().toString();
        Map<String, String> param = new HashMap<>();
        param.put("loginName", account);
        param.put("code", editText2.getText().toString());
        param.put("ostype", "android");
        // The brand is sent upper-cased, so a brand reported as abc is sent as ABC.
        param.put("model", Build.BRAND.toUpperCase());
        param.put("version", AppUtils.getVersionName(mContext));
        param.put("anonymousId", "");
        // The signature is computed from param, and both maps go into the request.
        Map<String, String> sendSign = ParamsSignUtils.getParamsSign(param);
        PostRequest<BaseResponse<LoginBean>> request = OkGo.<BaseResponse<LoginBean>>post(AppConstant.URL.APP_LOGIN)
                .params(sendSign).params(param).tag(this);
        request.execute(new JsonCallback<BaseResponse<LoginBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<LoginBean>> response) {
                if (response.body().respCode == 1001 && response.body().data != null) {
                    LoginBean loginBean = response.body().data;
                    // Must run before loginName is overwritten below, because it compares the new
                    // account with the one saved by the previous login.
                    NetSignaLoginDo(account);
                    SPUtils.setSharedStringData(BaseApplication.getAppContext(), "token", loginBean.get_token() + "&" + loginBean.get_encry_token());
                    SPUtils.setSharedStringData(mContext, "loginName", account);
                    SPUtils.setSharedStringData(mContext, "id", loginBean.getMemberId());
                    SPUtils.setSharedStringData(mContext, "mobile", account);
                    SPUtils.setSharedStringData(mContext, "to_obtain", "1");
                    SPUtils.setSharedStringData(mContext, "type", loginBean.getType() + "");
                    // These values mark the user as logged in even if the final token request then
                    // fails.
                    SPUtils.setSharedIntData(mContext, "login_state", 1);
                    SPUtils.setSharedStringData(mContext, "yztId", loginBean.getYztId());
                    // Runs after id is saved, since getTokenLoginAfter reads the member id back
                    // from preferences.
                    getTokenLoginAfter();
                } else {
                    ProgressUtils.close();
                    ToastUitl.showShort(response.body().respMsg);
                }
            }

            @Override
            public void onError(Response<BaseResponse<LoginBean>> response) {
                super.onError(response);
                ProgressUtils.close();
            }
        });
    }

    /**
     * 上次登录的账号与本次不同时，清除本设备上该账号的医网信证书
     */
    private void NetSignaLoginDo(String account) {
        String loginName = SPUtils.getSharedStringData(mContext, "loginName");
        // Clears the certificate only when one exists, a previous loginName is saved, and that
        // name differs from the new account; a first login, or the same account again, keeps it.
        if (YWXUtils.existsCert(this) && !TextUtils.isEmpty(loginName) && !TextUtils.equals(account, loginName)) {
            YWXUtils.clearCert(this);
        }
    }

    /**
     * 根据【当前登录用户Id】拉取Token，然后进入主页面
     */
    private void getTokenLoginAfter() {
        String oldToken = SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token");
        Map<String, String> param = new HashMap<>();
        param.put("memberId", SPUtils.getSharedStringData(mContext, "id"));//当前用户memberid
        param.put("channelSign", Utils.BuildChannelSign);//渠道标识
        // Sends the part before the first &, so a stored abc&xyz gives oldToken abc; an empty
        // value, or one without &, sends an empty string.
        param.put("oldToken", !TextUtils.isEmpty(oldToken) && oldToken.contains("&") ? oldToken.split("&")[0] : "");
        PostRequest<BaseResponse<TokenBean>> request = OkGo.<BaseResponse<TokenBean>>post(AppConstant.URL.APP_GET_TOKEN)
                .params(param).tag(this);
        request.execute(new JsonCallback<BaseResponse<TokenBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<TokenBean>> response) {
                // Closed first, so the dialog goes away whichever way the response turns out.
                ProgressUtils.close();
                if (response.body().respCode == 1001 && response.body().data != null) {
                    TokenBean token = response.body().data;
                    SPUtils.setSharedStringData(BaseApplication.getAppContext(), "token", token.get_token() + "&" + token.get_encry_token());
                    // MainActivity is started and this page finished, so back does not return to
                    // login; the device report is sent in between.
                    startActivity(MainActivity.class);
                    updateAvoidLogin();
                    finish();
                } else {
                    ToastUitl.showShort(response.body().respMsg);
                }
            }

            @Override
            public void onError(Response<BaseResponse<TokenBean>> response) {
                super.onError(response);
                ProgressUtils.close();
            }
        });
    }

    /**
     * 登录后上报设备信息，结果不处理
     */
    private void updateAvoidLogin() {
        Map<String, String> param = new HashMap<>();
        param.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        param.put("app_ostype", "安卓");
        // The empty-string prefix turns a null value into the text null instead of failing.
        param.put("app_vendo", "" + SystemUtil.getDeviceBrand());
        param.put("app_model", "" + SystemUtil.getSystemModel());
        param.put("app_operatingSystem", "" + SystemUtil.getSystemVersion());
        param.put("state", "1");
        Map<String, String> sendSign = ParamsSignUtils.getParamsSign(param);
        OkGo.<BaseResponse<String>>post(AppConstant.URL.UPDATE_AVOID_LOGIN)
                .params(sendSign).params(param).tag(this)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                    }
                });
    }

    /**
     * 微信/QQ 授权，拿到 openid、unionid 后到 BindLoginActivity 用手机号验证码绑定登录
     */
    private void authorize(String platformName, final String loginType) {
        Platform plat = ShareSDK.getPlatform(platformName);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                // Moves the work onto the UI thread, so the activity is started there whatever
                // thread delivers the callback.
                MyApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String unionid = platform.getDb().get("unionid");
                        String openid = platform.getDb().getUserId();
                        // Each id falls back to the other, so a platform giving only openid sends
                        // it as both; if both are empty, both stay empty.
                        if (TextUtils.isEmpty(unionid)) {
                            unionid = openid;
                        }
                        if (TextUtils.isEmpty(openid)) {
                            openid = unionid;
                        }
                        BindLoginActivity.startActivity(LoginActivity.this, loginType, openid, unionid);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                MyApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Logs the cause and shows a generic toast; the user can tap the icon
                        // again.
                        LogUtils.e("Authorize Failure" + throwable.getMessage());
                        ToastUitl.showShort("授权失败");
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // Starts authorization; the results arrive in the listener set above.
        plat.authorize();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the keyboard whenever the page stops; the null check covers a page stopped before
        // its views were found.
        if (editText2 != null) {
            Utils.closeKeyboard(this, editText2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if initView registered the receiver, since unregistering a receiver
        // that was never registered throws.
        if (open != null) {
            unregisterReceiver(open);
        }
    }
}
