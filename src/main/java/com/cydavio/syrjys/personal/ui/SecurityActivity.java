/*
 * Runs the security settings screen, with one switch for the account password lock and one for the
 * gesture lock; turning either on through this screen turns the other off. initToggle reads the
 * starting state from intent extras, copies both passwords into shared preferences and stores
 * which lock is active under "toggle_button". onResume reads those preferences again, so changes
 * made by the screens launched from here show up on return. onViewClicked either opens a setup
 * prompt when no password exists, launches the change, forget or close screens, or calls
 * openToggle, which posts the new setting and sets the switches from the reply. exitApp and
 * clearDatas post a logout, wipe the stored session data and return to login.
 */
package com.cydavio.syrjys.personal.ui;

import android.app.NotificationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.imutils.ImSdkUtils;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.HashMap;
import java.util.Map;

public class SecurityActivity extends BaseActivity {


    /**
     * Bound in initId from the layout; clicking it closes the screen.
     */
    private NormalTitleBar titleBar;
    /**
     * Password-lock switch; its checked state is set by initToggle, onResume, openToggle and the
     * setup dialog.
     */
    private CheckBox securitySwitchToggle;
    private CheckBox securitySwitchShouToggle;
    /**
     * 1 means enabled and 0 disabled, as read from the extras; both stay 0 when the activity
     * starts without extras, which leads to the "3" state.
     */
    int isGesture;
    int isSecret;
    /**
     * Empty or null means no password has been set; onViewClicked then shows the setup prompt
     * instead of the change or forget screens. onResume reloads it from preferences.
     */
    String secretPassword;
    String gesturePassword;
    /**
     * Record id passed on to the change, forget, setup and close screens and sent as "id" by
     * openToggle.
     */
    String id;
    /**
     * Prefix of the stored token before its first "&", for example "abc" from "abc&xyz"; sent as
     * "oldToken" by exitApp.
     */
    String oldToken;


    @Override
    public int getLayoutId() {
        return R.layout.activity_security;
    }

    @Override
    public void initView() {
        // The token is read from preferences once for the empty check and again for the "&" check;
        // a token without "&" gives an empty oldToken rather than the whole token.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token")) && SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").contains("&")){
            oldToken = SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").split("&")[0];
        }else {
            oldToken = "";
        }


        initId();
        initTitle();
    }

    private void initId() {
        // initId must run before initTitle and before initToggle or onResume touch the switches,
        // or those calls would act on null fields.
        titleBar = findViewById(R.id.security_title_bar);

        securitySwitchToggle = findViewById(R.id.security_switch_toggle);
        securitySwitchShouToggle = findViewById(R.id.security_switch_shou_toggle);

    }

    private void initTitle() {
        titleBar.setTitleText("安全设置");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        initToggle();
    }

    private void initToggle() {
        // The extras are the only source of the starting state here, so they must come from the
        // screen that opens this activity.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isGesture = bundle.getInt("isGesture");
            isSecret = bundle.getInt("isSecret");
            secretPassword = bundle.getString("secretPassword");
            gesturePassword = bundle.getString("gesturePassword");
            id = bundle.getString("id");
            // Both passwords are copied into preferences so that onResume, which runs after this
            // and after every return from a child screen, can read them back, including when no
            // extras arrived.
            SPUtils.setSharedStringData(mContext, "secret_password", secretPassword);//密码
            SPUtils.setSharedStringData(mContext, "gesture_password", gesturePassword);//手势
        }

        // Records the active lock as "1" for password only, "2" for gesture only and "3"
        // otherwise. Both flags set to 1 also fall through to "3", leaving both switches off.
        if (isSecret == 1 && isGesture == 0) {
            SPUtils.setSharedStringData(SecurityActivity.this, "toggle_button", "1");
            securitySwitchToggle.setChecked(true);
            securitySwitchShouToggle.setChecked(false);
        } else if (isSecret == 0 && isGesture == 1) {
            SPUtils.setSharedStringData(SecurityActivity.this, "toggle_button", "2");
            securitySwitchToggle.setChecked(false);
            securitySwitchShouToggle.setChecked(true);
        } else {
            SPUtils.setSharedStringData(SecurityActivity.this, "toggle_button", "3");
            securitySwitchToggle.setChecked(false);
            securitySwitchShouToggle.setChecked(false);
        }
    }

    /**
     * ButterKnife routes clicks on these ids here, which depends on ButterKnife.bind in onCreate.
     * The two switch ids are included so their clicks arrive after the CheckBox has already
     * flipped its checked state.
     */
    @OnClick({R.id.security_relative_update, R.id.security_relative_forget, R.id.security_relative_switch, R.id.security_relative_update_shou,
            R.id.security_relative_forget_shou, R.id.security_switch_toggle, R.id.security_switch_shou_toggle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.security_relative_forget://忘记密码
                // With no password stored, the setup prompt replaces the forget flow; otherwise
                // Old_CodeActivity gets int type 1 for password, while the gesture branch sends 2.
                if (TextUtils.isEmpty(secretPassword)) {
                    showEditNumDialog();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("id", id);
                    startActivity(Old_CodeActivity.class,bundle);
                }
                break;
            case R.id.security_relative_update://更改密码
                // The change screen gets the string type "editPsw"; the forget branch sends an int
                // type, so the two screens expect differently typed "type" extras.
                if (TextUtils.isEmpty(secretPassword)) {
                    showEditNumDialog();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("type", "editPsw");
                    startActivity(Open_SecretActivity.class,bundle);
                }
                break;
            case R.id.security_switch_toggle://开关密码
                // isChecked already shows the new state. Checked with no password leads to the
                // prompt, which unchecks the switch again on cancel. Checked with a password
                // stores "1" before openToggle posts the change, so onResume shows the password
                // lock as on even while the request is still running.
                if (securitySwitchToggle.isChecked()) {
                    if (TextUtils.isEmpty(secretPassword)) {
                        showEditNumDialog();
                    } else {
                        SPUtils.setSharedStringData(SecurityActivity.this, "toggle_button", "1");
                        openToggle(1);
                    }
                } else {
                    // Unchecking does not change "toggle_button"; on return, onResume puts the
                    // switches back to the stored state unless the close screen updates it. Unlike
                    // the gesture close branch, no id is passed here.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "close");
                    startActivity(Open_SecretActivity.class,bundle);
                }
                break;


            case R.id.security_relative_forget_shou://忘记手势
                // Gesture forget mirrors the password flow, with type 2 for Old_CodeActivity and
                // the gesture setup prompt when no gesture password is stored.
                if (TextUtils.isEmpty(gesturePassword)) {
                    showEditDrawPswDialog();

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("id", id);
                    startActivity(Old_CodeActivity.class,bundle);
                }
                break;
            case R.id.security_relative_update_shou://更改手势
                if (TextUtils.isEmpty(gesturePassword)) {
                    showEditDrawPswDialog();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("type", "editPsw");
                    startActivity(Open_Draw_PasswordActivity.class,bundle);
                }
                break;
            case R.id.security_switch_shou_toggle://开启手势密码
                // Same pattern as the password switch, storing "2" and calling openToggle(2);
                // unchecking opens the gesture close screen with the id and type "close".
                if (securitySwitchShouToggle.isChecked()) {
                    if (TextUtils.isEmpty(gesturePassword)) {

                        showEditDrawPswDialog();
                    } else {
                        SPUtils.setSharedStringData(SecurityActivity.this, "toggle_button", "2");
                        openToggle(2);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("type", "close");
                    startActivity(Open_Draw_PasswordActivity.class,bundle);
                }
                break;
            default:
                break;
        }
    }


    //开启密码的弹框
    private void showEditNumDialog() {
        // The first listener closes the dialog and clears the switch, which undoes the check a
        // switch click has already made. The second opens Set_up_SecretActivity with type
        // "isFirstSet", and the checked state is then left to onResume on return.
        final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "尚未设置帐号密码，请先开启设置");
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                      securitySwitchToggle.setChecked(false);
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putString("type", "isFirstSet");
                        startActivity(Set_up_SecretActivity.class,bundle);
                    }
                });
    }

    //开启手势弹框
    private void showEditDrawPswDialog() {
        // Gesture version of the prompt: cancelling clears the gesture switch, and confirming
        // opens Set_Up_DrawActivity with type "isFirstSet".
        final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "尚未设置手势密码，请先开启设置");
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                      securitySwitchShouToggle.setChecked(false);
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putString("type", "isFirstSet");
                        startActivity(Set_Up_DrawActivity.class,bundle);
                    }
                });
    }

    private void exitApp() {
        // The user id is read from preferences here, while oldToken comes from initView.
        final String userId = SPUtils.getSharedStringData(mContext, "id");

        Map<String, String> map = new HashMap<>();
        map.put("oldToken", oldToken);
        map.put("userId", userId);

        // The signed map and the raw map are both added to the request, so the server receives the
        // signature fields alongside the plain oldToken and userId.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<String>> request = OkGo.<BaseResponse<String>>post(AppConstant.URL.QUERY_EXIT).params(paramsSign);
        request.params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {

                        clearDatas();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        clearDatas();
                    }
                });
    }

    private void clearDatas() {
        // Clears every notification the app has posted before the session keys are removed.
        NotificationManager nm = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
        nm.cancelAll();//取消所有通知栏
        SPUtils.removeSharedStringData(mContext, "id");
        SPUtils.removeSharedStringData(mContext, "loginName");
        SPUtils.removeSharedStringData(mContext, "token");
        SPUtils.removeSharedStringData(mContext, "entry_attest");
        SPUtils.removeSharedStringData(mContext, "mobile");
        SPUtils.removeSharedStringData(mContext, "userPrivince");
        SPUtils.removeSharedStringData(mContext, "userCity");
        SPUtils.removeSharedStringData(mContext, "userDistrict");

        SPUtils.removeSharedStringData(mContext, "to_obtain");
        SPUtils.removeSharedStringData(mContext, "type");
        SPUtils.removeSharedStringData(mContext, "headicon");
        SPUtils.removeSharedStringData(mContext, "cerinfirmary");
        SPUtils.removeSharedStringData(mContext, "cerillclass");
        SPUtils.removeSharedStringData(mContext, "cerderart");
        SPUtils.removeSharedStringData(mContext, "cerposition");
        SPUtils.removeSharedStringData(mContext, "is_entry_certification");
        // "login_state" is an int preference, reset to 0 here, while the other session values are
        // string entries that get removed.
        SPUtils.setSharedIntData(mContext, "login_state", 0);
        // The IM logout callbacks do nothing, so the move to login below does not wait for the IM
        // logout to finish.
        ImSdkUtils.logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
        // Login is started before all tracked activities are finished.
        startActivity(LoginActivity.class);
        AppManager.getAppManager();
        AppManager.finishAllActivity();
    }

    /***
     * mode 1 密码，2手势
     *
     * @param mode
     */
    private void openToggle(final int mode) {
        // "doctorId" comes from the stored user id, while "id" is the record id from the extras.
        Map<String, String> map = new HashMap<>();
        String did = SPUtils.getSharedStringData(this, "id");
        map.put("doctorId", did);
        map.put("id", id);
        // Mode 1 sends isSecret "1", isGesture "0" and an empty secretPassword; mode 2 does the
        // reverse with an empty gesturePassword. Any other mode sends only the two ids.
        if (mode == 1) {
            map.put("isSecret", "1");
            map.put("isGesture", "0");
            map.put("secretPassword", "");
        } else if (mode == 2) {
            map.put("isSecret", "0");
            map.put("isGesture", "1");
            map.put("gesturePassword", "");
        }
        // As in exitApp, the signature params and the raw map are both attached to the POST.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATA_SETTINGS).params(paramsSign);
        request.params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Only respCode 1001 counts as success and sets both switches to the
                        // chosen mode. Any other code unchecks just the switch that was being
                        // turned on, leaving the other as it was.
                        if (response.body().respCode == 1001) {
                            if (mode == 1) {
                                securitySwitchToggle.setChecked(true);
                                securitySwitchShouToggle.setChecked(false);
                            } else if (mode == 2) {
                                securitySwitchToggle.setChecked(false);
                                securitySwitchShouToggle.setChecked(true);
                            }
                        } else {
                            if (mode == 1) {
                                securitySwitchToggle.setChecked(false);
                            } else if (mode == 2) {
                                securitySwitchShouToggle.setChecked(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommStringBean>> response) {
                        // super.onError keeps the callback's default error handling before the
                        // switch is unchecked.
                        super.onError(response);
                        if (mode == 1) {
                            securitySwitchToggle.setChecked(false);
                        } else if (mode == 2) {
                            securitySwitchShouToggle.setChecked(false);
                        }
                    }
                });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return from the child screens, so the switches follow whatever those
        // screens stored. Any value other than "1", "2" or "3" leaves the switches as they are.
        String toggleButton = SPUtils.getSharedStringData(SecurityActivity.this, "toggle_button");
        secretPassword = SPUtils.getSharedStringData(SecurityActivity.this, "secret_password");
        gesturePassword = SPUtils.getSharedStringData(SecurityActivity.this, "gesture_password");

        if (toggleButton.equals("1")) {
            securitySwitchToggle.setChecked(true);
            securitySwitchShouToggle.setChecked(false);
        }
        if (toggleButton.equals("2")) {
            securitySwitchToggle.setChecked(false);
            securitySwitchShouToggle.setChecked(true);
        }

        if (toggleButton.equals("3")) {
            securitySwitchToggle.setChecked(false);
            securitySwitchShouToggle.setChecked(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding after super.onCreate connects the @OnClick handler to the views in the layout.
        ButterKnife.bind(this);
    }
}
