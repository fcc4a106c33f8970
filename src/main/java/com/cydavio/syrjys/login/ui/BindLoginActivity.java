/*
 * Drives a screen that links a third-party login, identified by openid and unionid, to a phone
 * number through a verification code, or re-checks a stored number before a bind or unbind.
 * Callers start it through the launcher methods, and initData reads their extras to choose between
 * the plain login path and the fromType 1 or 2 path. The text watchers gate the submit button, and
 * sendCode asks AutoCodeBusiness for a code. checkInfo either posts a bind request that returns
 * RESULT_OK, or runs a chain of three requests (a pre-login token, the code login, then a member
 * token) before opening MainActivity. Each step writes values to SharedPreferences through SPUtils
 * that later steps read back, so the chain's order matters.
 */
package com.cydavio.syrjys.login.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.TokenBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.AppUtils;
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
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.cydavio.syrjys.ywx.utils.YWXUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述：绑定登录
 **/
public class BindLoginActivity extends BaseActivity {
    /**
     * Minimum gap in milliseconds that isFastClick requires between two accepted taps on button1.
     */
    private static final int MIN_DELAY_TIME = 2000;  // 两次点击间隔不能少于2000ms
    /**
     * Static, so every instance of this screen in the process shares it; it starts at 0, so the
     * first call always passes.
     */
    private static long lastClickTime;
    /**
     * Third-party ids from the launching intent; they go into the plain-mode code request and the
     * bind request, and into the login request when non-empty.
     */
    private String openid, unionid;
    private TextView default_phone_tv;
    private String loginType;
    /**
     * Read with default 0; values 1 and 2 switch to the stored-number layout and route submit to
     * bindThird, while any other value runs the login chain.
     */
    private int fromType;
    private TextView bind_notice_tag;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private ImageView login_clean;
    private EditText editText, editText2;
    private TextView button;
    private Button button1;
    private TextView cancel_tv;
    private RelativeLayout login_viewgroup;
    private CharSequence temp;
    AutoCodeBusiness autoBusiness;
    private RelativeLayout phone, code;
    private Open open;
    /**
     * Broadcast action shared by sendCode, which sends it, and the Open receiver registered in
     * initView.
     */
    public static final String TAG = "LoginActivity.opem";

    /**
     * Puts no fromType extra, so initData reads 0 and the submit button runs the full login chain.
     */
    public static void startActivity(Activity activity, String loginType, String openid, String unionid) {
        Intent intent = new Intent(activity, BindLoginActivity.class);
        intent.putExtra("loginType", loginType);
        intent.putExtra("openid", openid);
        intent.putExtra("unionid", unionid);
        activity.startActivity(intent);
    }

    /**
     * Result-returning variant; bindThird calls setResult(RESULT_OK) before finishing, which the
     * caller receives under this requestCode.
     */
    public static void startActivityForResult(Activity activity, String loginType, String openid, String unionid, int fromType, int requestCode) {
        Intent intent = new Intent(activity, BindLoginActivity.class);
        intent.putExtra("loginType", loginType);
        intent.putExtra("openid", openid);
        intent.putExtra("unionid", unionid);
        intent.putExtra("fromType", fromType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        // The receiver stays registered until onDestroy unregisters it.
        open = new Open();
        IntentFilter filter = new IntentFilter(TAG);
        registerReceiver(open, filter);
        initId();
        etListener();

    }

    /**
     * Moves focus to a field and opens the soft keyboard when a TAG broadcast arrives: extra data
     * 1 targets the phone field, 2 the code field, and a missing extra reads as 0 and does
     * nothing.
     */
    class Open extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("data", 0) == 1) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                // Posting defers showing the keyboard until the view's queue runs, after focus has
                // been requested.
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showKeyboard(mContext, editText);
                    }
                });
            } else if (intent.getIntExtra("data", 0) == 2) {
                editText2.setFocusable(true);
                editText2.setFocusableInTouchMode(true);
                editText2.requestFocus();
                editText2.post(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showKeyboard(mContext, editText2);
                    }
                });
            }
        }
    }

    private void initId() {
        login_viewgroup = findViewById(R.id.login_viewgroup);
        editText = findViewById(R.id.editText);
        login_clean = findViewById(R.id.login_clean);
        editText2 = findViewById(R.id.editText2);
        button = findViewById(R.id.button);
        button1 = findViewById(R.id.button1);
        cancel_tv = findViewById(R.id.cancel_tv);
        bind_notice_tag = findViewById(R.id.bind_notice_tag);
        default_phone_tv = findViewById(R.id.default_phone_tv);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
    }

    /**
     * Reports device brand, model and OS version with the stored doctor id and state "1"; both
     * callbacks are empty, so the reply never changes the screen. It is called from
     * getTokenLoginAfter once the new "id" has been saved.
     */
    private void updateAvoidLogin() {
        Map<String, String> param = new HashMap<>();
        param.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        param.put("app_ostype", "安卓");
        param.put("app_vendo", "" + SystemUtil.getDeviceBrand());
        param.put("app_model", "" + SystemUtil.getSystemModel());
        param.put("app_operatingSystem", "" + SystemUtil.getSystemVersion());
        param.put("state", "1");
        // The signature map is computed from param and sent together with the raw params in one
        // request.
        Map<String, String> sendSign = ParamsSignUtils.getParamsSign(param);
        PostRequest<BaseResponse<String>> request = OkGo.<BaseResponse<String>>post(AppConstant.URL.UPDATE_AVOID_LOGIN)
                .params(sendSign).params(param).tag(this);
        request.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {

            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
            }
        });
    }

    /**
     * Returns true when at least MIN_DELAY_TIME ms have passed since the previous call, and
     * records the time of every call, so a rejected tap also restarts the window. Example: taps at
     * 10000, 11500 and 13000 ms return true, false, false, because the third is measured from
     * 11500, a gap of 1500.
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

    private void etListener() {
        // Keeps the clear icon visible only while the phone field has text, and enables button1
        // only when both fields are non-empty, swapping its background to match.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editText.getText().toString().length() > 0) {//判断
                    login_clean.setVisibility(View.VISIBLE);
                    if (editText2.getText().toString().length() > 0) {
                        button1.setEnabled(true);
                        button1.setBackgroundResource(R.drawable.shape_4dp_corners_bg_da0428);
                    } else {
                        button1.setEnabled(false);
                        button1.setBackgroundResource(R.drawable.login_opensy);
                    }
                } else {
                    login_clean.setVisibility(View.GONE);
                    button1.setEnabled(false);
                    button1.setBackgroundResource(R.drawable.login_opensy);
                }
            }
        });
        // Applies the same enable rule from the code field's side, so an edit in either field
        // re-evaluates the button.
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editText.getText().toString().length() > 0 && editText2.getText().toString().length()
                        > 0) {
                    button1.setEnabled(true);
                    button1.setBackgroundResource(R.drawable.shape_4dp_corners_bg_da0428);
                } else {
                    button1.setEnabled(false);
                    button1.setBackgroundResource(R.drawable.login_opensy);
                }
                // Closes the keyboard whenever an edit leaves the code at exactly 4 characters.
                if (s.length() == 4) {
                    Utils.closeKeyboard(mContext, login_viewgroup);
                }
            }
        });
    }

    @Override
    public void initData() {
        loginType = getIntent().getStringExtra("loginType");
        openid = getIntent().getStringExtra("openid");
        unionid = getIntent().getStringExtra("unionid");
        fromType = getIntent().getIntExtra("fromType", 0);
        //初始化自动验证码 验证码倒计时
        autoBusiness = new AutoCodeBusiness(mContext,this, button, getSupportFragmentManager());

        // Relies on loginType being non-null; "1" selects the first platform name in the notice,
        // and any other value selects the second.
        bind_notice_tag.setText("为了您的账号安全，请将" + (loginType.equals("1") ? "微信" : "QQ") + "与手机号绑定");

        String loginName = SPUtils.getSharedStringData(MyApplication.getContext(), "loginName");
        // In modes 1 and 2 the stored login name fills the hidden phone field, so sendCode and
        // checkInfo validate and send it while the user sees only the masked copy.
        if (fromType == 1 || fromType == 2) {
            editText.setText(loginName);
            // Re-anchors the code row below the masked number, because the phone row it normally
            // follows is hidden.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) code.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.default_phone_tv);
            code.setLayoutParams(layoutParams);
            phone.setVisibility(View.GONE);
            default_phone_tv.setVisibility(View.VISIBLE);
            // Relies on loginName having at least 11 characters: "13812345678" becomes "138" +
            // "****" + "5678".
            default_phone_tv.setText(loginName.substring(0, 3) + "****" + loginName.substring(7, 11));
        }
        // Overrides the texts per mode; fromType 2 keeps the notice set above and changes only the
        // two buttons.
        if (fromType == 1) {
            bind_notice_tag.setText("为了您的账号安全，请检验本人身份");
            button1.setText("确认解绑");
            cancel_tv.setText("取消解绑");
        } else if (fromType == 2) {
            button1.setText("确认绑定");
            cancel_tv.setText("取消绑定");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_login;
    }

    /**
     * Butter Knife routes clicks on the listed ids to this method.
     */
    @OnClick({R.id.login_clean, R.id.cancel_tv, R.id.button1, R.id.button, R.id.title2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button:
                sendCode();
                break;
            case R.id.login_clean:
                // Clearing the field also fires the phone watcher, which disables button1.
                editText.setText("");
                login_clean.setVisibility(View.GONE);
                break;
            case R.id.button1:
                // Submits only when isFastClick reports a gap of at least MIN_DELAY_TIME since the
                // previous tap.
                if (isFastClick()) {
                    checkInfo();
                }
                break;
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.title1:
                // A user-agreement URL saved under "myselfUserAgreement" takes priority over the
                // built-in default; the privacy-policy case below picks its URL the same way.
                String url = TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "myselfUserAgreement")) ? AppConstant.WebUrlClass.USER_AGREEMENT_HTML : SPUtils.getSharedStringData(MyApplication.getContext(), "myselfUserAgreement");
                AdwareWebActivity2.startActivity(mContext, Utils.editUrl(url));
                break;
            case R.id.title2:
                ZhaiWebActivity.startActivity(mContext, Utils.editUrl(TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "myselfPrivacyPolicy")) ? AppConstant.WebUrlClass.PRIVACY_POLICY_HTML : SPUtils.getSharedStringData(MyApplication.getContext(), "myselfPrivacyPolicy")), "");
                break;
            case R.id.login_viewgroup:
                Utils.closeKeyboard(mContext, login_viewgroup);
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // On an empty or malformed number, the broadcast refocuses the phone field and opens the
        // keyboard before the toast; isFinishing stops it from being sent while the screen is
        // closing.
        String mobile = editText.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            if (!isFinishing()) {
                Intent intent = new Intent(TAG);
                intent.putExtra("data", 1);
                sendBroadcast(intent);
            }
            ToastUitl.showShort("请输入手机号码");
            return;
        }
        if (!isMobile(mobile)) {
            if (!isFinishing()) {
                Intent intent = new Intent(TAG);
                intent.putExtra("data", 1);
                sendBroadcast(intent);
            }
            ToastUitl.showShort("请输入正确的手机号");
            return;
        }
        // Stored-number modes request the code with type "18" and no third-party ids; the plain
        // mode uses type "1" and passes openid and unionid.
        if (fromType == 1 || fromType == 2) {
            autoBusiness.getAutoCode(mobile, "18", loginType);
        } else {
            autoBusiness.getAutoCode(mobile, "1", loginType, openid, unionid);
        }
    }

    /**
     * Accepts exactly 11 digits starting with 1: "13812345678" matches, while "1381234567" (10
     * digits) and "23812345678" do not; null or empty input returns false before the regex runs.
     */
    public static boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }

        Pattern p = Pattern.compile("^[1][0-9]{10}$");
//		1是最高位，并且剩余10位是0-9的数进行匹配
        Matcher m = p.matcher(mobile);
        return m.matches();

    }

    /**
     * Checks, in order, that the phone is present, that its format is valid and that the code is
     * present, stopping at the first failure with a toast; it then dispatches by fromType: 1 sends
     * bind state "2", 2 sends state "1", and anything else starts the login chain.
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
        if (fromType == 1) {
            bindThird("2");
        } else if (fromType == 2) {
            bindThird("1");
        } else {
            getTokenLoginBefore();
        }
    }

    /**
     * Posts the stored doctor id, mode state, platform ids, phone and code; only a respCode of
     * 1001 sets RESULT_OK and closes the screen.
     */
    private void bindThird(String state) {
        Map<String, String> param = new HashMap<>();
        param.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        param.put("state", state);
        param.put("loginType", loginType);
        param.put("openid", openid);
        param.put("unionid", unionid);
        param.put("loginName", editText.getText().toString());
        param.put("code", editText2.getText().toString());
        Map<String, String> sendSign = ParamsSignUtils.getParamsSign(param);
        PostRequest<BaseResponse<Object>> request = OkGo.<BaseResponse<Object>>post(AppConstant.URL.BIND_THIRD_PARTY)
                .params(sendSign).params(param).tag(this);
        request.execute(new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                if (response.body().respCode == 1001) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (editText2 != null) {
            // Hides the keyboard each time the screen leaves the foreground, for example while
            // MainActivity or a web page opens.
            Utils.closeKeyboard(this, editText2);
        }
    }

    /**
     * 登录之前拉取Token
     */
    private void getTokenLoginBefore() {
        // Hides the keyboard and shows a progress dialog that spans the whole chain; either
        // onError below, login's onError, or getTokenLoginAfter's accepted reply closes it.
        if (editText2 != null) {
            Utils.closeKeyboard(this, editText2);
        }
        ProgressUtils.show(mContext, "正在登录...");
        String loginName = editText.getText().toString();
        Map<String, String> param = new HashMap<>();
        // Falls back to openid when the phone field is empty.
        param.put("phone", TextUtils.isEmpty(loginName) ? openid : loginName);//手机号，为空时传openid
        param.put("channelSign", Utils.BuildChannelSign);//渠道标识
        PostRequest<BaseResponse<TokenBean>> request = OkGo.<BaseResponse<TokenBean>>post(AppConstant.URL.APP_GET_TOKEN)
                .params(param).tag(this);
        request.execute(new JsonCallback<BaseResponse<TokenBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<TokenBean>> response) {
                if (response.body().respCode == 1001 && response.body().data != null) {
                    TokenBean token = response.body().data;
                    // Saved as token&encryToken, the same format that login and getTokenLoginAfter
                    // write to this key, and login runs only after this write.
                    SPUtils.setSharedStringData(BaseApplication.getAppContext(), "token", token.get_token() + "&" + token.get_encry_token());
                    login();
                } else {
                    ToastUitl.showShort(response.body().respMsg);
                }
            }

            @Override
            public void onError(Response<BaseResponse<TokenBean>> response) {
                // Lets JsonCallback handle the error first, then closes the progress dialog opened
                // above.
                super.onError(response);
                ProgressUtils.close();
            }
        });

    }

    /**
     * 手机号验证码登录
     */
    private void login() {

        // openid is sent together with loginType, and unionid on its own, each only when
        // non-empty; anonymousId is always sent empty.
        String VerName = AppUtils.getVersionName(mContext);
        String account = editText.getText().toString();
        Map<String, String> param = new HashMap<>();
        param.put("loginName", account);
        param.put("code", editText2.getText().toString());
        param.put("ostype", "android");
        param.put("model", Build.BRAND.toUpperCase());
        param.put("version", VerName);
        param.put("anonymousId", "");
        if (!TextUtils.isEmpty(openid)) {
            param.put("openid", openid);
            param.put("loginType", loginType);
        }
        if (!TextUtils.isEmpty(unionid)) {
            param.put("unionid", unionid);
        }
        Map<String, String> sendSign = ParamsSignUtils.getParamsSign(param);
        PostRequest<BaseResponse<LoginBean>> request = OkGo.<BaseResponse<LoginBean>>post(AppConstant.URL.APP_LOGIN)
                .params(sendSign).params(param).tag(this);
        request.execute(new JsonCallback<BaseResponse<LoginBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<LoginBean>> response) {
                if (response.body().respCode == 1001 && response.body().data != null) {
                    LoginBean LoginBean = response.body().data;
                    // Runs before loginName is overwritten below, so it compares the new account
                    // with the previously saved one.
                    NetSignaLoginDo(account);
                    // getTokenLoginAfter reads these keys back: "id" becomes memberId, and the
                    // part of "token" before & becomes oldToken.
                    SPUtils.setSharedStringData(BaseApplication.getAppContext(), "token", LoginBean.get_token() + "&" + LoginBean.get_encry_token());
                    SPUtils.setSharedStringData(mContext, "loginName", account);
                    SPUtils.setSharedStringData(mContext, "id", LoginBean.getMemberId());
                    SPUtils.setSharedStringData(mContext, "mobile", editText.getText().toString());
                    SPUtils.setSharedStringData(mContext, "to_obtain", "1");
                    SPUtils.setSharedStringData(mContext, "type", LoginBean.getType() + "");
                    SPUtils.setSharedIntData(mContext, "login_state", 1);
                    SPUtils.setSharedStringData(mContext, "yztId", LoginBean.getYztId());
                    // Requests the member token only after all the keys above are written.
                    getTokenLoginAfter();
                } else {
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
     * 检查信号登录的账号并处理（如果信号保存登录和现在登录的账号不一致，则清除该信号）
     */
    private void NetSignaLoginDo(String account) {
        //获取上次保存的登录账号
        String loginName = SPUtils.getSharedStringData(mContext, "loginName");
        // Clears the cert only when one exists, a previous login name is saved, and that name
        // differs from the new account; with no saved name, the cert is kept.
        if (YWXUtils.existsCert(this)) {
            if (!TextUtils.isEmpty(loginName)) {
                if (TextUtils.equals(account, loginName)) {
                } else {
                    YWXUtils.clearCert(this);
                }
            }
        }
    }

    /**
     * 根据【当前登录用户Id】拉取Token
     */
    private void getTokenLoginAfter() {

        Map<String, String> param = new HashMap<>();
        param.put("memberId", SPUtils.getSharedStringData(mContext, "id"));//当前用户memberid
        param.put("channelSign", Utils.BuildChannelSign);//渠道标识
        // Sends the part of the stored token before the first &: "abc&xyz" gives oldToken "abc",
        // while a missing key or a value without & gives "".
        param.put("oldToken", TextUtils.isEmpty(SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token")) ? "" : SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").contains("&") ? SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").split("&")[0] : "");//之前未登录的临时token
        PostRequest<BaseResponse<TokenBean>> request = OkGo.<BaseResponse<TokenBean>>post(AppConstant.URL.APP_GET_TOKEN)
                .params(param).tag(this);
        request.execute(new JsonCallback<BaseResponse<TokenBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<TokenBean>> response) {
                // Only a respCode of 1001 with data closes the dialog. It then finishes any open
                // LoginActivity, saves the member token, opens MainActivity, reports the device
                // through updateAvoidLogin and closes this screen.
                if (response.body().respCode == 1001 && response.body().data != null) {
                    ProgressUtils.close();
                    AppManager instance = AppManager.getAppManager();
                    if (instance.isOpenActivity(LoginActivity.class)) {
                        instance.finishActivity(LoginActivity.class);
                    }
                    TokenBean token = response.body().data;
                    SPUtils.setSharedStringData(BaseApplication.getAppContext(), "token", token.get_token() + "&" + token.get_encry_token());
                    startActivity(MainActivity.class);
                    updateAvoidLogin();
                    finish();
                } else {
                    ToastUitl.showShort(response.body().respMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A number left under "registerPhone" prefills the phone field once and is then removed,
        // so later resumes do not overwrite what the user typed.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "registerPhone"))) {
            editText.setText(SPUtils.getSharedStringData(MyApplication.getContext(), "registerPhone"));
            SPUtils.removeSharedStringData(MyApplication.getContext(), "registerPhone");
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard, then unregisters the receiver from initView; the null check covers a
        // destroy that happens before the receiver was created.
        if (editText2 != null) {
            Utils.closeKeyboard(this, editText2);
        }
        if (open != null) {
            unregisterReceiver(open);
        }
    }
}
