/*
 * Registers a doctor account from a name, a phone number and an SMS code. initView looks up the
 * views and attaches the text watchers, initData creates the AutoCodeBusiness that sends codes and
 * drives the send-code TextView, and onViewClicked dispatches the bound clicks. The register
 * button passes through a static click throttle and then checkInfo, which stops with a dialog if
 * any field is empty. Only after that do getTokenLoginBefore and register post the form. After a
 * 1001 reply the phone is stored under registerPhone once the user taps the success dialog's
 * button, and the screen closes; the soft keyboard is hidden at several points along the way.
 */
package com.cydavio.syrjys.login.ui;

import android.content.Context;
import android.content.Intent;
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
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.common.inteface.AutoCodeBusiness;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.ywx.utils.YWXUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册帐号
 */
public class LoginRegisterActivity extends BaseActivity {
    /**
     * Used as the broadcast action that sendCode sends when the phone number is missing or
     * malformed.
     */
    public static final String TAG = "LoginRegisterActivity.opem";

    private TextView button;
    private EditText editText;
    private EditText editText2;
    private EditText edit_text_name;
    private Button button1;
    private ImageView login_clean;
    private CharSequence temp;
    private RelativeLayout login_register_viewgroup;
    /**
     * sendCode depends on this being set, and it is created in initData rather than at field
     * initialisation.
     */
    AutoCodeBusiness autoBusiness;

    /**
     * Launches this screen with no extras; nothing is read back from the Intent.
     */
    public static void startActivity(Context context) {
        Intent intent= new Intent(context, LoginRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_register;
    }

    @Override
    public void initView() {
        // View lookups must come first because etListener attaches watchers to the fields found
        // here.
        initId();
        etListener();
    }

    /**
     * 初始化id
     */
    private void initId() {
        edit_text_name = (EditText) findViewById(R.id.edit_text_name);
        login_register_viewgroup = (RelativeLayout) findViewById(R.id.login_register_viewgroup);//注册页面布局
        editText = (EditText) findViewById(R.id.editText);//帐号
        login_clean = (ImageView) findViewById(R.id.login_clean);
        editText2 = (EditText) findViewById(R.id.editText2);//验证码
        button = (TextView) findViewById(R.id.button);//发送验证码
        button1 = (Button) findViewById(R.id.button1);//注册
    }


    /**
     * 监听输入框输入情况
     */
    private void etListener() {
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
                // The clear icon shows whenever at least one character is present and hides when
                // the field is emptied, including when the login_clean click empties it.
                if (editText.getText().toString().length() > 0) {
                    login_clean.setVisibility(View.VISIBLE);
                } else {
                    login_clean.setVisibility(View.GONE);
                }

            }
        });
        editText2.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the keyboard when the code field holds exactly four characters, such as
                // when the fourth digit is typed; a paste that jumps from three to five characters
                // does not trigger it.
                if (s.length() == 4) {
                    Utils.closeKeyboard(mContext, login_register_viewgroup);
                }
            }
        });
    }

    @Override
    public void initData() {
        autoBusiness = new AutoCodeBusiness(mContext, button);//公共业务类
    }


    /**
     * An id listed here but missing from the switch below would be bound yet do nothing.
     */
    @OnClick({R.id.button, R.id.button1, R.id.login_clean, R.id.back_login_activity, R.id.login_register_viewgroup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button:
                sendCode();
                break;
            case R.id.button1:
                // isFastClick returns true only when at least 2000 ms have passed since its
                // previous call, so checkInfo runs only on such clicks.
                if (isFastClick()) {
                    checkInfo();
                }
                break;
            case R.id.login_clean://清空输入框
                editText.setText("");
                login_clean.setVisibility(View.GONE);
                break;
            case R.id.back_login_activity://返回键
                finish();
                break;
            case R.id.login_register_viewgroup:
                Utils.closeKeyboard(mContext, login_register_viewgroup);
                break;
        }
    }

    private static final int MIN_DELAY_TIME = 2000;  // 两次点击间隔不能少于2000ms
    private static long lastClickTime;

    /**
     * Compares the current time against the last call and always records the new time, even for a
     * rejected click. For clicks at 0, 1500 and 3000 ms, the one at 1500 is rejected (1500 <
     * 2000), and so is the one at 3000, because it is measured from 1500. lastClickTime is static
     * and starts at 0, so the very first click passes and the window is shared by every instance
     * of this activity.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        String phone = editText.getText().toString();//用户手机号
        if (TextUtils.isEmpty(phone)) {
            if (!isFinishing()) {
                // The broadcast carries data=1 and is skipped while the activity is finishing; the
                // same broadcast is sent for both the empty case and the malformed case.
                Intent intent = new Intent(TAG);
                intent.putExtra("data", 1);
                sendBroadcast(intent);
            }
            ToastUitl.showShort("请输入手机号码");
            return;
        } else if (!isMobile(phone)) {
            if (!isFinishing()) {
                Intent intent = new Intent(TAG);
                intent.putExtra("data", 1);
                sendBroadcast(intent);
            }
            ToastUitl.showShort("手机号不符合规则");
            return;
        }
        // Only a number that passes isMobile reaches the code request; the second argument is
        // passed through as it is.
        autoBusiness.getAutoCode(phone, "6");//自动发送验证码
    }

    /**
     * 正则表达式判断用户电话手机号
     *
     * @return
     */
    public static boolean isMobile(String str) {
        // Null or empty input fails before the regex runs. The pattern needs exactly eleven digits
        // with a leading 1: 10000000000 passes, while 1000000000 (ten digits) and 20000000000
        // fail.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern p = Pattern.compile("^[1][0-9]{10}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 校验信息
     */
    private void checkInfo() {
        String doctorName = edit_text_name.getText().toString();
        String phone = editText.getText().toString();
        String authcode = editText2.getText().toString();
        // Collects the names of the empty fields and joins them with 、 after the first one. For
        // example, with the name and code empty and the phone filled, remainTips becomes 您的姓名、验证码
        // and the dialog title reads 请填写您的姓名、验证码后点击立即注册.
        String remainTips = "";
        if (TextUtils.isEmpty(doctorName)) {//姓名为空
            remainTips = "您的姓名";
        }
        if (TextUtils.isEmpty(phone)) {//手机号为空
            remainTips += TextUtils.isEmpty(remainTips) ?
                    "您的手机" :"、您的手机";
        }
        if (TextUtils.isEmpty(authcode)) {//验证码为空
            remainTips += TextUtils.isEmpty(remainTips) ?
                    "验证码" :"、验证码";
        }
        // Any missing field stops the flow here; only emptiness is checked at this point, so the
        // phone format is not tested again before posting.
        if (!TextUtils.isEmpty(remainTips)) {
            new AskDialog.Builder()
                    .title("请填写" + remainTips + "后点击立即注册")//文本
                    .rightBtnText("我知道了")
                    .setIsGoneLeftButton(true)
                    .setLine_IsShow(false)
                    .setCanCloseTouchOutSide(false)
                    .build()
                    .show(getSupportFragmentManager());
            return;
        }
        getTokenLoginBefore();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers a stop that happens before initView has assigned the field.
        if (editText2 != null) {
            Utils.closeKeyboard(this, editText2);
        }
    }

    private void getTokenLoginBefore() {

        if (editText2 != null) {
            Utils.closeKeyboard(this, editText2);
        }
        register();
    }
    /**
     * 手机号注册
     */
    private void register() {
        // name holds the phone field's text, not the doctor's name; it is sent as loginName and
        // later saved as registerPhone.
        final String name = editText.getText().toString();
        Map<String, String> map = new HashMap();
        map.put("loginName", name);
        map.put("code", editText2.getText().toString());
        map.put("docName",edit_text_name.getText().toString());
        // The signing helper receives map as it stands at this call, and both maps are then
        // attached as form params, so a key must be put into map before this line to reach the
        // helper.
        Map<String, String> commonMap = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Object>>post(AppConstant.URL.REGIEST_BY_PONE)
                .params(commonMap)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        // 1001 is the success code, as in the other requests; any other code shows
                        // the server's respMsg as a toast.
                        if (response.body().respCode == 1001) {
                            new AskDialog.Builder()
                                    .title("您已注册成功！")//文本
                                    .rightBtnText("前往登录")
                                    .setIsGoneLeftButton(true)
                                    .setLine_IsShow(false)
                                    .setCanCloseTouchOutSide(false)
                                    .rightClickListener(new AskDialog.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            // The phone is saved only when the dialog's right
                                            // button is tapped; the left button is hidden and
                                            // outside touches do not close the dialog.
                                            SPUtils.setSharedStringData(MyApplication.getContext(), "registerPhone", name);
                                            finish();
                                        }
                                    })
                                    .build()
                                    .show(getSupportFragmentManager());

                        } else {
                            ToastUitl.showShort(response.body().respMsg);
                        }
                    }
                });
    }
    /**
     * 清除ukey数据逻辑 --- 用于重新登录时，清除本地保存的签名/证书
     *
     * @param loginName 当前操作的账号名 如果与上一次传入的登录账号一致，则不会去清除签名信息
     */
    private void NetSignaLoginDo(String loginName) {
        String oldLoginName = SPUtils.getSharedStringData(mContext, "loginName");
        if (YWXUtils.existsCert(this) && !TextUtils.isEmpty(oldLoginName) && !TextUtils.equals(loginName, oldLoginName)) {
            // 账号变更时，需要清除本地签名缓存
            YWXUtils.clearCert(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 杀死该Activity时,隐藏软键盘
         */
        if (editText2 != null) {
            Utils.closeKeyboard(this, editText2);
        }
    }

}
