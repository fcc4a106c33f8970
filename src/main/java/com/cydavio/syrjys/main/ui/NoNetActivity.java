/*
 * Stands in for one of several target screens, chosen by the "toActivity" extra string, until the
 * network is available. That string sets the title and decides where the button leads, but only if
 * NetworkUtil reports a network at tap time; otherwise a toast asks the user to retry. Some
 * targets open at once and close this screen. Others first fetch the doctor's profile in getDatas
 * and branch on its type, which routes uncertified doctors to authentication. The earnings target
 * goes through entryEarningsWeb, which may demand a secret or gesture password first.
 */
package com.cydavio.syrjys.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.SetTemplate.ui.Template_Set_Activity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.WenZhenDanNewActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.chahgyongfangActivity;
import com.cydavio.syrjys.hospital.ui.HospitalPatientPlusActivity;
import com.cydavio.syrjys.hospital.ui.Hospital_Doctor_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Drug_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Evaluate_activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Notice_Activity;
import com.cydavio.syrjys.hospital.ui.PlatformAssistantMessageActivity;
import com.cydavio.syrjys.hospital.ui.XuanzehuanzheActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.personal.adapter.ZzActivity;
import com.cydavio.syrjys.personal.bean.PersonalBean;
import com.cydavio.syrjys.personal.bean.SettingsBean;
import com.cydavio.syrjys.personal.ui.Business_CardActivity;
import com.cydavio.syrjys.personal.ui.EarningsWebActivity;
import com.cydavio.syrjys.personal.ui.Open_Draw_PasswordActivity;
import com.cydavio.syrjys.personal.ui.Open_SecretActivity;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.prescribe.ui.PrescribeModeActivity;
import com.cydavio.syrjys.widgets.RenzhengDialog;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class NoNetActivity extends BaseActivity {
    private NormalTitleBar mTitle;
    private TextView mButton;
    /**
     * Must match one of the case labels exactly; an unmatched value leaves the title unset and
     * makes the button do nothing but the network check.
     */
    private String toActivity;
    /**
     * Read from a "patientId" extra that the startActivity helper never puts, so it is null when
     * launched through that helper; it is only passed on to PlatformAssistantMessageActivity.
     */
    private String patientId;
    /**
     * Taken from the shared-preference key "id" and sent as the "doctorId" parameter of both
     * server requests.
     */
    private String doctorId;
    /**
     * Filled from the profile response; "1" is the only value that opens the requested screen, and
     * anything else leads to RenzhengDialog or an authentication web page.
     */
    private String type;

    public static void startActivity(Activity activity, String toActivity){
        Intent intent=new Intent(activity,NoNetActivity.class);
        intent.putExtra("toActivity",toActivity);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        // initData attaches listeners and titles to these views, so it depends on initView having
        // run first.
        mTitle = findViewById(R.id.title);
        mButton = findViewById(R.id.button);



    }

    @Override
    public void initData() {
        toActivity = getIntent().getStringExtra("toActivity");
        patientId= getIntent().getStringExtra("patientId");
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        mTitle.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sets only the title text; keys such as "SuiFangFuZhen_Activity" and
        // "Hospital_ZuoZhen_Activity" are labels, not class names, and the real routing is in the
        // button handler.
        switch (toActivity){
            case "Template_Set_Activity":
                mTitle.setTitleText("问诊单模板");
                break;
            case "chahgyongfangActivity":
                mTitle.setTitleText("常用方");
                break;
            case "Hospital_Notice_Activity":
                mTitle.setTitleText("我的公告");
                break;
            case "SuiFangFuZhen_Activity":
                mTitle.setTitleText("选择患者");
                break;
            case "Business_CardActivity":
                mTitle.setTitleText("我的名片");
                break;
            case "Hospital_Doctor_Activity":
                mTitle.setTitleText("处方管理");
                break;
            case "HospitalPatientPlusActivity":
                mTitle.setTitleText("患者管理");
                break;
            case "PrescribeActivity":
                mTitle.setTitleText("开方");
                break;
            case "Hospital_ZuoZhen_Activity":
                mTitle.setTitleText("坐诊信息");
                break;
            case "Hospital_Evaluate_activity":
                mTitle.setTitleText("查看评价");
                break;
            case "PlatformAssistantMessageActivity":
                mTitle.setTitleText("平台通知");
                break;
            case "EarningsWebActivity":
                mTitle.setTitleText("我的收益");
                break;
            case "Hospital_Drug_Activity":
                mTitle.setTitleText("药品名录");
                break;
            case "WenZhenDanNewActivity":
                mTitle.setTitleText("问诊单");
                break;
        }

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked on every tap, so the user can retry from this screen
                // after connectivity returns.
                if (NetworkUtil.isNetworkAvailable(mContext)) {

                    switch (toActivity){
                        case "Template_Set_Activity":
                            startActivity(new Intent(mContext, Template_Set_Activity.class));
                            finish();
                            break;
                        case "chahgyongfangActivity":
                            startActivity(new Intent(mContext, chahgyongfangActivity.class));
                            finish();
                            break;
                        case "Hospital_Notice_Activity":
                        case "Business_CardActivity":
                        case "PrescribeActivity":
                        case "Hospital_ZuoZhen_Activity":
                        case "PlatformAssistantMessageActivity":
                        case "Hospital_Drug_Activity":
                            // Does not finish here; this screen closes only inside the response
                            // callback, so it stays open if the request fails or returns no data.
                            getDatas();//获取数据  判断是否认证
                            break;
                        case "SuiFangFuZhen_Activity":
                            XuanzehuanzheActivity.startActivity(NoNetActivity.this);
                            finish();
                            break;
                        case "EarningsWebActivity":
                            // Also defers finish to its callback, which closes the screen only
                            // when respCode is 1001.
                            entryEarningsWeb();
                            break;
                        case "Hospital_Doctor_Activity":
                            //判断是否需要跳转web
                            if (TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"recipeList"))) {

                                // Opens the web page only when "jumpHtml" is "1" and a
                                // "recipeList" URL is stored; the URL goes through Utils.editUrl
                                // first, and otherwise the native screen opens.
                                AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"recipeList")));
                            } else {
                                startActivity(new Intent(mContext, Hospital_Doctor_Activity.class));
                            }
                            // Finishes after either branch, so this screen is not left behind the
                            // target.
                            finish();
                            break;
                        case "HospitalPatientPlusActivity":
                            startActivity(new Intent(mContext, HospitalPatientPlusActivity.class));
                            finish();
                            break;
                        case "Hospital_Evaluate_activity":
                            //判断是否需要跳转web
                            if (TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"viewComments"))) {

                                // Same web-or-native choice as above, keyed on the stored
                                // "viewComments" URL.
                                AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"viewComments")));
                            } else {
                                startActivity(new Intent(mContext, Hospital_Evaluate_activity.class));
                            }
                            finish();
                            break;
                        case "WenZhenDanNewActivity":
                            startActivity(new Intent(mContext, WenZhenDanNewActivity.class));
                            finish();
                            break;
                    }
                }else {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                }

            }
        });
    }


    /**
     * Posts the doctorId to QUERY_PERSONAL with both the signature map and the raw params, tagged
     * with this activity. The response type decides the screen for the targets routed here.
     */
    public void getDatas() {
        Map params = new HashMap<>();
        params.put("doctorId", doctorId);
        // The signature is computed over the same params map that is sent alongside it, so any new
        // parameter must be put before this call.
        Map signMap = ParamsSignUtils.getParamsSign(params);
        PostRequest postRequest = (PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.QUERY_PERSONAL)
                .params(signMap)).tag(this);
        postRequest.params(params).execute(new JsonCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PersonalBean>> response) {
                // With null data, nothing is opened and finish is not called, so the user stays
                // here and can tap again.
                if (response.body().data != null) {
                    PersonalBean personalBean = response.body().data;
                    if (personalBean != null) {
                        type = personalBean.getType();
                        switch (toActivity){
                            case "Hospital_Notice_Activity":
                                if ("1".equals(type)) {
                                    startActivity(new Intent(mContext, Hospital_Notice_Activity.class));
                                } else {
                                    new RenzhengDialog(NoNetActivity.this, R.style.dialog).show();
                                }
                                break;
                            case "Business_CardActivity":
                                if ("1".equals(type)) {
                                    //判断是否需要跳转web
                                    if (TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"doctorCard"))) {

                                        AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"doctorCard")));
                                    }else {
                                        startActivity(new Intent(mContext, Business_CardActivity.class));
                                    }
                                } else {
                                    // An uncertified doctor gets the invite-patients
                                    // authentication page instead of the RenzhengDialog used by
                                    // the other targets.
                                    ZhaiWebActivity.startActivity(mContext, AppConstant.URL.WEB_IP + "weixin/authentication/invite_patients.html", "去认证");
                                }
                                break;
                            case "PrescribeActivity":
                                if ("1".equals(type)) {
                                    // Opening the prescribe screen depends on the one-shot
                                    // preference values handled in doQzkfData.
                                    doQzkfData();
                                } else {
                                    //跳转到认证页面
                                    ZhaiWebActivity.startActivity(mContext, AppConstant.URL.WEB_IP + "weixin/authentication/kaifang.html", "去认证");
                                }
                                break;
                            case "Hospital_ZuoZhen_Activity":
                                if ("1".equals(type)) {
                                    //判断是否需要跳转HTML
                                    if (TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"pharmacySetting"))) {
                                        AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"pharmacySetting")));
                                    } else {
                                        startActivity(new Intent(mContext, ZzActivity.class));
                                    }
                                } else {
                                    new RenzhengDialog(NoNetActivity.this, R.style.dialog).show();
                                }
                                break;
                            case "PlatformAssistantMessageActivity":
                                if ("1".equals(type)) {
                                    // Passes the patientId field, which is null when this screen
                                    // was started through the startActivity helper.
                                    PlatformAssistantMessageActivity.startActivity(NoNetActivity.this,patientId);
                                } else {
                                    new RenzhengDialog(NoNetActivity.this, R.style.dialog).show();
                                }
                                break;
                            case "Hospital_Drug_Activity":
                                if ("1".equals(type)) {
                                    startActivity(new Intent(mContext, Hospital_Drug_Activity.class));
                                } else {
                                    new RenzhengDialog(NoNetActivity.this, R.style.dialog).show();
                                }
                                break;
                        }
                        // Runs for every target, including those that just showed RenzhengDialog,
                        // so the dialog is shown with this activity already finishing.
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Reads the "fromType" and "phoneNum" preferences and clears both before branching, so they
     * steer only one launch. Example: fromType "1" with phone "138…" opens PrescribeActivity with
     * 1 and the phone; fromType "2" opens it with 2 and an empty phone. fromType "1" with an empty
     * phone, or any other value, opens PrescribeModeActivity.
     */
    private void doQzkfData() {
        String fromType = SPUtils.getSharedStringData(mContext, "fromType");
        String phoneNum = SPUtils.getSharedStringData(mContext, "phoneNum");
        SPUtils.setSharedStringData(mContext, "fromType", "");
        SPUtils.setSharedStringData(mContext, "phoneNum", "");
        if ("1".equalsIgnoreCase(fromType) && !TextUtils.isEmpty(phoneNum)) {
            // parseInt cannot fail here because fromType has just matched "1".
            PrescribeActivity.startActivityFromZJ(mContext, Integer.parseInt(fromType), "", "", "", "", "", "", phoneNum);
        } else if ("2".equalsIgnoreCase(fromType)) {
            PrescribeActivity.startActivityFromZJ(mContext, Integer.parseInt(fromType), "", "", "", "", "", "", "");
        } else {
            startActivity(PrescribeModeActivity.class);
        }
    }

    /**
     * Posts the doctorId with its signature to HOSPITAL_SERVICE_SET. Only respCode 1001 leads
     * anywhere; any other code leaves this screen open with nothing started.
     */
    public void entryEarningsWeb() {
        Map params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map signMap = ParamsSignUtils.getParamsSign(params);
        PostRequest postRequest = (PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.HOSPITAL_SERVICE_SET).params(signMap)).params(params)).tag(this);
        postRequest.execute(new DialogCallback<BaseResponse<SettingsBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<SettingsBean>> response) {
                if (response.body().respCode == 1001) {
                    if (response.body().data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("isSecret", response.body().data.getIsSecret());
                        bundle.putInt("isGesture", response.body().data.getIsGesture());
                        bundle.putString("gesturePassword", response.body().data.getGesturePassword());
                        bundle.putString("secretPassword", response.body().data.getSecretPassword());
                        bundle.putString("id", response.body().data.getId());
                        int isSecret = response.body().data.getIsSecret();
                        int isGesture = response.body().data.getIsGesture();
                        String gesturePassword = response.body().data.getGesturePassword();
                        String secretPassword = response.body().data.getSecretPassword();
                        // Protection applies only if at least one password is stored. Then
                        // isSecret==1 wins over isGesture==1. Example: secret password set,
                        // isSecret 0, isGesture 1 opens Open_Draw_PasswordActivity, and both flags
                        // 0 opens the earnings page directly.
                        if (!TextUtils.isEmpty(gesturePassword) || !TextUtils.isEmpty(secretPassword)) {
                            if (isSecret == 1) {
                                Bundle bundle1 = new Bundle();
                                // The "type" extra "EarningsWebActivity" is passed to the password
                                // screen in this bundle.
                                bundle1.putString("type", "EarningsWebActivity");
                                startActivity(Open_SecretActivity.class, bundle1);

                            } else if (isGesture == 1) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("type", "EarningsWebActivity");
                                startActivity(Open_Draw_PasswordActivity.class, bundle1);
                            } else {
                                startActivity(EarningsWebActivity.class);
                            }
                        } else {
                            // With no stored password, the flags are ignored and the earnings page
                            // opens directly.
                            startActivity(EarningsWebActivity.class);
                        }
                    } else {
                        startActivity(EarningsWebActivity.class);
                    }
                    // Finishes on every 1001 branch, including when data is null and the earnings
                    // page is opened without settings.
                    finish();
                }

            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.no_net;
    }
}
