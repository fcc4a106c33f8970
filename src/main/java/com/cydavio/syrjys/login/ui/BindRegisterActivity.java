/*
 * Registers a new account from a phone number, an SMS code and a name, optionally linking a
 * third-party login whose type and ids arrive as intent extras packed by startActivity. Text
 * watchers keep the submit button enabled only while both the phone and code fields are filled.
 * The send button asks AutoCodeBusiness for a code, and the submit button validates the fields and
 * either shows a dialog listing what is missing or posts the registration. A successful
 * registration stores the session in shared preferences, then a second request swaps the old token
 * for a new one before MainActivity opens and this screen and any open LoginActivity close.
 */
package com.cydavio.syrjys.login.ui;

import android.app.Activity;
import android.content.Intent;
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
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.inteface.AutoCodeBusiness;
import com.cydavio.syrjys.login.bean.LoginBean;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.ywx.utils.YWXUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindRegisterActivity extends BaseActivity {

  public static final String TAG = "LoginRegisterActivity.opem";

  private EditText edit_text_name, editText, editText2;
  /**
   * Static, so the 2000 ms window in isFastClick is shared by every instance of this screen in the
   * process.
   */
  private static long lastClickTime;
  private static final int MIN_DELAY_TIME = 2000;// 两次点击间隔不能少于2000ms

  private CharSequence temp;//监听前的文本
  private ImageView login_clean;
  private RelativeLayout login_register_viewgroup;
  private TextView button;
  private Button button1;

  /**
   * Created in initData around the send-code button; sendCode hands the request to it.
   */
  AutoCodeBusiness autoBusiness;

  /**
   * Filled from the extras in initData; register sends openid with loginType only when openid is
   * non-empty, and unionid only when it is non-empty.
   */
  private String loginType;
  private String openid, unionid;

  public static void startActivity(Activity context, String loginType, String loginOpenid, String loginUnionid) {
    Intent intent = new Intent(context, BindRegisterActivity.class);
    intent.putExtra("loginType", loginType);
    intent.putExtra("openid", loginOpenid);
    intent.putExtra("unionid", loginUnionid);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_bind_register;
  }

  @Override
  public void initView() {
    // initId must run before etListener, since the watchers reference the views it looks up.
    initId();
    etListener();
  }


  private void initId() {
    edit_text_name = findViewById(R.id.edit_text_name);
    login_register_viewgroup = findViewById(R.id.login_register_viewgroup);
    editText = findViewById(R.id.editText);
    login_clean = findViewById(R.id.login_clean);
    editText2 = findViewById(R.id.editText2);
    button = findViewById(R.id.button);
    button1 = findViewById(R.id.button1);
  }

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
        // The clear icon follows the phone field alone, while button1 needs both fields non-empty.
        // Both watchers apply the same rule, so whichever field changed last decides the button
        // state.
        if (editText.getText().toString().length() > 0) {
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
    editText2.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (editText.getText().toString().length() > 0 && editText2.getText().toString().length() > 0) {
          button1.setEnabled(true);
          button1.setBackgroundResource(R.drawable.shape_4dp_corners_bg_da0428);
        } else {
          button1.setEnabled(false);
          button1.setBackgroundResource(R.drawable.login_opensy);
        }
        // Hides the keyboard once the code reaches exactly four characters, e.g. on typing the
        // fourth digit of 1234.
        if (s.length() == 4) {
          Utils.closeKeyboard(mContext, login_register_viewgroup);
        }
      }
    });
  }

  @Override
  public void initData() {
    loginType = getIntent().getStringExtra("loginType");
    openid = getIntent().getStringExtra("openid");
    unionid = getIntent().getStringExtra("unionid");
    // button is set by initId, so initView must have run before this call.
    autoBusiness = new AutoCodeBusiness(mContext, button);
  }

  @OnClick({R.id.button, R.id.button1, R.id.login_clean, R.id.login_register_viewgroup, R.id.cancel_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.button:
        sendCode();
        break;
      case R.id.button1:
        // The form is checked only when isFastClick reports at least 2000 ms since the previous
        // submit tap.
        if (isFastClick()) {
          checkInfo();
        }
        break;
      case R.id.cancel_tv:
        finish();
        break;
      case R.id.login_clean:
        editText.setText("");
        login_clean.setVisibility(View.GONE);
        break;
      case R.id.login_register_viewgroup:
        Utils.closeKeyboard(mContext, login_register_viewgroup);
        break;
    }
  }

  /**
   * Returns true when the gap since the previous call is at least MIN_DELAY_TIME, and records the
   * time of every call, accepted or not. Example: after an accepted tap at 0 ms, taps at 2000,
   * 3500 and 5000 ms give true, false, false, because 5000 is measured from 3500, not from 2000.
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

  private void sendCode() {
    String phoneNum = editText.getText().toString();
    if (TextUtils.isEmpty(phoneNum)) {
      if (!isFinishing()) {
        // On empty or malformed input, a broadcast with action TAG and data 1 is sent unless the
        // activity is finishing; then a toast is shown and no code is requested.
        Intent intent = new Intent(TAG);
        intent.putExtra("data", 1);
        sendBroadcast(intent);
      }
      ToastUitl.showShort("请输入手机号码");
      return;
    }
    if (!isMobile(phoneNum)) {
      if (!isFinishing()) {
        Intent intent = new Intent(TAG);
        intent.putExtra("data", 1);
        sendBroadcast(intent);
      }
      ToastUitl.showShort("请输入正确的手机号");
      return;
    }
    // Only a number that passes isMobile reaches here; loginType is passed along unchanged.
    autoBusiness.getAutoCode(phoneNum, "6", loginType);
  }

  /**
   * 判断手机号是否合法
   */
  public static boolean isMobile(String mobiles) {
    // Null or empty input is rejected before matching. The pattern needs exactly 11 digits
    // starting with 1: 13800000000 matches, while 1380000000 (10 digits) and 23800000000 do not.
    if (TextUtils.isEmpty(mobiles)) return false;
    //验证以1开头的11位数字的正则表达式
    Pattern p = Pattern.compile("^[1][0-9]{10}$");
    Matcher m = p.matcher(mobiles);
    return m.matches();
  }

  //校验手机号和验证码
  private void checkInfo() {
    // Collects the labels of missing fields joined by 、, and an empty result means all checks
    // passed. Example: an empty name, phone 123 and an empty code give 您的姓名、您的手机、验证码 in the dialog
    // title.
    String mobileName = "";
    String name = edit_text_name.getText().toString();
    if (TextUtils.isEmpty(name)) {
      mobileName += "您的姓名";
    }
    if (!isMobile(editText.getText().toString())) {
      mobileName = TextUtils.isEmpty(mobileName) ? "您的手机" : mobileName.concat("、您的手机");
    }
    String login_register_code = editText.getText().toString();
    if (TextUtils.isEmpty(login_register_code)) {
      mobileName = TextUtils.isEmpty(mobileName) ? "您的手机" : mobileName + "、您的手机";
    }
    String edtVeriCode = editText2.getText().toString();
    if (TextUtils.isEmpty(edtVeriCode)) {
      mobileName = TextUtils.isEmpty(mobileName) ? "验证码" : mobileName + "、验证码";
    }
    // The dialog has only its right button and ignores outside touches; nothing is sent until the
    // user fixes the fields and taps submit again.
    if (!TextUtils.isEmpty(mobileName)) {
      new AskDialog.Builder().title("请填写" + mobileName + "后点击立即注册").rightBtnText("我知道了").setIsGoneLeftButton(true)
              .setLine_IsShow(false)
              .setCanCloseTouchOutSide(false)
              .build()
              .show(getSupportFragmentManager());
    } else {
      getTokenLoginBefore();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Closes the soft keyboard tied to the code field whenever the screen stops, e.g. when
    // MainActivity opens.
    if (editText2 != null) {
      Utils.closeKeyboard(this, editText2);
    }
  }

  /**
   * 注册验证码登录step1
   */
  private void getTokenLoginBefore() {
    if (editText2 != null) {
      Utils.closeKeyboard(this, editText2);
    }
    register();
  }

  /**
   * 注册
   */
  private void register() {
    // name holds the phone number from editText, not the name field. It is sent as loginName, then
    // stored under loginName and compared in NetSignaLoginDo.
    String versionName = AppUtils.getVersionName(mContext);
    String name = editText.getText().toString();
    Map<String, String> loginParams = new HashMap<>();
    loginParams.put("loginName", name);
    loginParams.put("code", editText2.getText().toString());
    loginParams.put("docName", edit_text_name.getText().toString());
    loginParams.put("ostype", "android");
    loginParams.put("model", Build.BRAND.toUpperCase());
    loginParams.put("version", versionName);
    loginParams.put("anonymousId", "");
    // Third-party fields are sent only for a linked login: loginType goes with openid, while
    // unionid is added on its own.
    if(!TextUtils.isEmpty(openid)){
      loginParams.put("openid", openid);
      loginParams.put("loginType", loginType);
    }
    if (!TextUtils.isEmpty(unionid)) {
      loginParams.put("unionid", unionid);
    }
    // Both the signed map from ParamsSignUtils and the raw parameters are attached to the post.
    Map<String, String> params = ParamsSignUtils.getParamsSign(loginParams);

    // Tagging the request with this activity lets OkGo cancel it by tag. A response with respCode
    // 1001 and data continues to the token step; any other response shows respMsg.
    OkGo.<BaseResponse<LoginBean>>post(AppConstant.URL.REGIEST_BY_PONE)
            .params(params)
            .params(loginParams)
            .tag(this)
            .execute(new JsonCallback<BaseResponse<LoginBean>>() {

              @Override
              public void onSuccess(Response<BaseResponse<LoginBean>> response) {
                BaseResponse<LoginBean> baseResponse = response.body();
                if (baseResponse.respCode == 1001 && baseResponse.data != null) {
                  LoginBean loginBean = baseResponse.data;
                  //切换账号 取消验证
                  NetSignaLoginDo(name);
                  // The token is stored as token&encrypted token; getTokenLoginAfter splits on &
                  // to recover the first part.
                  SPUtils.setSharedStringData(BaseApplication.getAppContext(), "token",
                          loginBean.get_token() + "&" + loginBean.get_encry_token());
                  SPUtils.setSharedStringData(mContext, "loginName", name);
                  SPUtils.setSharedStringData(mContext, "id", loginBean.getMemberId());
                  SPUtils.setSharedStringData(mContext, "mobile", editText.getText().toString());
                  SPUtils.setSharedStringData(mContext, "to_obtain", "1");
                  SPUtils.setSharedStringData(mContext, "type", loginBean.getType() + "");
                  SPUtils.setSharedIntData(mContext, "login_state", 1);
                  SPUtils.setSharedStringData(mContext, "yztId", loginBean.getYztId());

                  getTokenLoginAfter();
                } else {
                  ToastUitl.showShort(baseResponse.respMsg);
                }
              }
            });
  }

  //切换账号 取消验证
  private void NetSignaLoginDo(String name) {
    String loginName = SPUtils.getSharedStringData(mContext, "loginName");
    // Clears the stored certificate only when one exists, a previous login name is stored, and
    // that name differs from the new one. For example, stored 13800000000 and new 13900000000
    // clears it; the same number, or no stored name, keeps it.
    if (YWXUtils.existsCert(this) && !TextUtils.isEmpty(loginName) && !TextUtils.equals(name, loginName)) {
      YWXUtils.clearCert(this);
    }
  }

  /**
   * 注册验证码登录step2
   */
  private void getTokenLoginAfter() {
    Map<String, String> loginParams = new HashMap<>();
    loginParams.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
    String token = "";
    // oldToken is the part before the first &, e.g. abc&xyz gives abc; with no stored token, or no
    // & in it, oldToken is sent empty.
    if (!TextUtils.isEmpty(SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token")) && SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").contains("&")) {
      token = SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").split("&")[0];
    }
    loginParams.put("oldToken", token);
    OkGo.<BaseResponse<TokenBean>>post(AppConstant.URL.APP_GET_TOKEN).params(loginParams).tag(this).execute(new JsonCallback<BaseResponse<TokenBean>>() {

      @Override
      public void onSuccess(Response<BaseResponse<TokenBean>> response) {
        BaseResponse<TokenBean> baseResponse = response.body();
        if (baseResponse.respCode == 1001 && baseResponse.data != null) {
          // Closes the progress indicator, then finishes any open LoginActivity, so both login
          // screens are gone once MainActivity starts and this screen finishes.
          ProgressUtils.close();
          //登录成功，关闭登录界面
          if (AppManager.getAppManager().isOpenActivity(LoginActivity.class)) {
            AppManager.getAppManager().finishActivity(LoginActivity.class);
          }
          TokenBean tokenBean = baseResponse.data;
          // Replaces the token saved in register with the pair returned here, in the same
          // token&encrypted token form.
          SPUtils.setSharedStringData(BaseApplication.getAppContext(), "token",
                  tokenBean.get_token() + "&" + tokenBean.get_encry_token());
          startActivity(MainActivity.class);
          finish();
        } else {
          ToastUitl.showShort(baseResponse.respMsg);
        }
      }

      @Override
      public void onFinish() {

      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The same keyboard cleanup as in onStop, repeated when the activity is torn down.
    if (editText2 != null) {
      Utils.closeKeyboard(this, editText2);
    }
  }
}
