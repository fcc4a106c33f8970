/*
 * Runs the app's four-tab main screen, switching fragments with hide/show transactions, and
 * handles the start-up, resume and push work around it. Most methods send a signed OkGo POST. The
 * parameter map is passed through ParamsSignUtils.getParamsSign and its raw entries are then
 * copied onto the request as well. Replies are written to shared preferences or turned into
 * dialogs, badges or new screens. SwitchTo is the hub: tab taps, the EventBus event, restore and
 * initView all go through it, and it sets the tab flags that the guide callback in loadingGuide
 * reads later. Badges flow through setMsgUnread. Push taps arrive through onPushClick from both
 * onCreate and onNewIntent, and banner clicks end in doBannerAction.
 */
package com.cydavio.syrjys.main.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.org.bjca.sdk.core.values.EnvType;

import com.coloros.mcssdk.PushManager;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ApkUtils;
import com.cydavio.mylibrary.commonutils.AppUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.SystemUtil;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.BadgeUtils;
import com.cydavio.syrjys.app.EventBusBean;
import com.cydavio.syrjys.app.HuaWeiPushEventReceiver;
import com.cydavio.syrjys.app.JPushReceiver;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.app.XiaoMiPushReceiver;
import com.cydavio.syrjys.club.bean.ResultBean;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.common.bean.TabEntity;
import com.cydavio.syrjys.face.bean.FaceConfigBean;
import com.cydavio.syrjys.goods.ui.GoodsDetailsActivity;
import com.cydavio.syrjys.hospital.bean.Hospital_Service_Bean;
import com.cydavio.syrjys.hospital.ui.YzfwActivity;
import com.cydavio.syrjys.im.QueryPopScreenBean;
import com.cydavio.syrjys.im.model.Conversation;
import com.cydavio.syrjys.imutils.ImSdkUtils;
import com.cydavio.syrjys.login.bean.LoginBean;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.cydavio.syrjys.main.bean.BannerRightBean;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.main.bean.ImLoginBean;
import com.cydavio.syrjys.main.bean.ShoppingMainBannerBean;
import com.cydavio.syrjys.main.bean.StringListRecordBean;
import com.cydavio.syrjys.main.bean.WenXinTiShiH5Bean;
import com.cydavio.syrjys.main.fragment.H5ClubFragment;
import com.cydavio.syrjys.main.fragment.MessageFragment;
import com.cydavio.syrjys.main.fragment.ShouYeFragment;
import com.cydavio.syrjys.personal.bean.CouponOverdueOrNewBean;
import com.cydavio.syrjys.personal.fragment.PersonalFragment;
import com.cydavio.syrjys.personal.ui.CertificationActivity;
import com.cydavio.syrjys.personal.ui.InviteDoctorActivity;
import com.cydavio.syrjys.personal.ui.NotificationSettingActivity;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.widgets.PopScreenDialog;
import com.cydavio.syrjys.widgets.RenzhengDialog;
import com.cydavio.syrjys.widgets.RztgDialog;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.cydavio.syrjys.ywx.NetSignatureActivity;
import com.cydavio.syrjys.ywx.utils.YWXUtils;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wordpress.android.util.ToastUtils;

public class MainActivity extends BaseActivity {

    /**
     * Bottom tab bar. Positions 0 to 3 follow the order of mTitles, and SwitchTo, setMsgUnread and
     * the tab listener all address tabs by those positions.
     */
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    /**
     * Banner shown by the IM disconnect listener only when the network is unavailable. Tapping it
     * retries the IM login through getIMLoginData.
     */
    @BindView(R.id.im_dis_connect_rlay)
    RelativeLayout im_dis_connect_rlay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Filled once in onCreate by getStatusBarHeight, after the translucent status flag has been
     * added to the window.
     */
    public int statusBarHeight;
    /**
     * True while the guide pages from loadingGuide are on screen. It is set just before
     * ViewPagerUtils.show and cleared first thing in that dialog's onDismiss.
     */
    public boolean isShowViewPagerUtils;
    /**
     * True only while tab 1 is the current tab. Every SwitchTo call clears it, and only case 1
     * sets it again, so the guide callback knows which fragment's service tips to check.
     */
    public boolean isShowMessageFragment2;
    /**
     * Same idea as isShowMessageFragment2, but for the home tab at position 0.
     */
    private boolean isShowShouYeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将状态栏设置为半透明效果
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //设置浅色状态栏
        setAndroidNativeLightStatusBar();
        statusBarHeight = getStatusBarHeight(mContext);
        // These four calls only start asynchronous work. Their results land in shared preferences
        // or SDK state, so nothing later in onCreate waits for them.
        getYWQClientId();
        getFaceConfig();
        initDoctorNetSigna();
        huaWeiPushGetToken();
        // A launch from a notification carries its routing extras in this starting intent. Taps
        // that reach an instance that is already running come through onNewIntent instead.
        onPushClick(getIntent());
        // Replaces whatever connection listener MyApplication held with one tied to this
        // activity's banner view.
        MyApplication.setCallBackImIsConnectListener(new MyApplication.CallBackImIsConnectListener() {
            @Override
            public void onConnected() {
                im_dis_connect_rlay.setVisibility(View.GONE);
            }

            @Override
            public void onDisconnected() {
                // Only a disconnect with no network shows the banner; a disconnect while online
                // keeps it hidden. The click listener is set again on each such disconnect,
                // replacing the earlier one.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    im_dis_connect_rlay.setVisibility(View.VISIBLE);
                    im_dis_connect_rlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getIMLoginData();
                        }
                    });
                } else {
                    im_dis_connect_rlay.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Fetches a client id using only the signed parameters of an empty map, and stores it under
     * "ywqSignClientId". A response with null data leaves any earlier stored value in place.
     */
    private void getYWQClientId() {
        Map<String, String> map1 = new HashMap<String, String>();

        Map<String, String> params = ParamsSignUtils.getParamsSign(map1);

        PostRequest<BaseResponse<CommStringBean>> YWSignClientIdPostRequest = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.QUERY_CLIENT_ID).params(params);

        // Each raw entry is also set on the request after the signed set. For this empty map the
        // loop adds nothing.
        for (String key : map1.keySet()) {//遍历
            YWSignClientIdPostRequest.params(key, map1.get(key));
        }

        YWSignClientIdPostRequest.tag(this).execute(new JsonCallback<BaseResponse<CommStringBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<CommStringBean>> response) {
                if (response.body().data != null) {
                    SPUtils.setSharedStringData(MyApplication.getContext(), "ywqSignClientId", response.body().data.getResult());
                }
            }
        });
    }

    /**
     * Stores the face configuration's app id and licence as two shared-preference strings. Both
     * are written together, or neither when data is null.
     */
    private void getFaceConfig() {
        Map<String, String> map1 = new HashMap<String, String>();

        Map<String, String> params = ParamsSignUtils.getParamsSign(map1);

        PostRequest<BaseResponse<FaceConfigBean>> YWSignClientIdPostRequest = OkGo.<BaseResponse<FaceConfigBean>>post(AppConstant.URL.GET_FACE_CONFIG).params(params);

        for (String key : map1.keySet()) {//遍历
            YWSignClientIdPostRequest.params(key, map1.get(key));
        }

        YWSignClientIdPostRequest.tag(this).execute(new JsonCallback<BaseResponse<FaceConfigBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<FaceConfigBean>> response) {
                if (response.body().data != null) {
                    SPUtils.setSharedStringData(MyApplication.getContext(), "faceAppId", response.body().data.getAppId());
                    SPUtils.setSharedStringData(MyApplication.getContext(), "faceLicense", response.body().data.getLicense());
                }
            }
        });
    }

    /**
     * 初始化医网信数据
     */
    private void initDoctorNetSigna() {
        // Called from onCreate so the signing helper's server setting is in place early in this
        // screen's life.
        YWXUtils.setServerUrl(EnvType.PUBLIC);
    }

    /**
     * 获取IM登录数据
     */
    private void getIMLoginData() {
        Map<String, String> map1 = new HashMap<>();
        map1.put("identifier", SPUtils.getSharedStringData(mContext, "id"));

        Map<String, String> params = ParamsSignUtils.getParamsSign(map1);

        PostRequest<BaseResponse<ImLoginBean>> imLoginBeanPostRequest = OkGo.<BaseResponse<ImLoginBean>>post(AppConstant.URL.IM_QUERY_SIG).params(params);

        for (String key : map1.keySet()) {//遍历
            imLoginBeanPostRequest.params(key, map1.get(key));
        }

        imLoginBeanPostRequest.tag(this).execute(new JsonCallback<BaseResponse<ImLoginBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ImLoginBean>> response) {
                ImLoginBean loginBean = response.body().data;
                if (loginBean != null) {
                    loginIM(getDoctorId(), loginBean.getSig());
                }
            }
        });
    }

    /**
     * 登录im
     */
    private void loginIM(String username, String passwordMD5) {
        // The success handler is empty. A failure is logged locally and uploaded together with the
        // numeric code turned into a string.
        ImSdkUtils.login(username,
            passwordMD5, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(final int code, final String msg) {
                    LogUtils.e("login failed. code: " + code + " errmsg: " + msg);
                    MyApplication.getInstance().uploadErrorLog(getDoctorId(), code + "", msg, "ImChatActivity im登录失败");
                }
            });
    }

    /**
     * 设置全局沉浸式
     */
    private void setAndroidNativeLightStatusBar() {
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar. LIGHT_STATUS_BAR draws
        // dark status icons so they stay visible on a light background; that flag takes effect
        // from API 23.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        // Looks up the platform dimension "status_bar_height" by name. getIdentifier returns 0
        // when no such resource exists, and getDimensionPixelSize(0) then throws
        // Resources.NotFoundException, so this relies on the platform defining it.
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(id);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent() still returns the old launch intent here, so the new intent must be passed
        // on directly for its push extras to be routed.
        super.onNewIntent(intent);
        onPushClick(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // After a restore the screen always lands on tab 0, whatever tab was showing before.
        // SwitchTo then picks up the fragments the fragment manager restored, finding them by
        // their tags.
        super.onRestoreInstanceState(savedInstanceState);
        int position = 0;
        SwitchTo(position);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the activity comes back from stopped. It reports "1" when notifications
        // are enabled for the app and "0" otherwise, so a change made in system settings is sent
        // on return.
        if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            NotificationSettingActivity.updateSystemStatus("1", getDoctorId());
        } else {
            //系统通知关闭
            NotificationSettingActivity.updateSystemStatus("0", getDoctorId());
        }
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy. In between, onEvent receives EventBusBean
        // posts on the main thread.
        EventBus.getDefault().register(this);
        SPUtils.setSharedStringData(mContext, "userCity", "全国");//初始地区为    全国
        // Resets the shared counter AppConstant.URL.count to 0 each time this screen initialises.
        AppConstant.URL.count = 0;
        updataVerson();
        // initTab must run before SwitchTo, because SwitchTo calls tabLayout.setCurrentTab and so
        // needs the tab data in place.
        initTab();
        int POSITION = 0;
        SwitchTo(POSITION);
        // The pop-up list is also requested again from the tab listener, but only for tabs 0, 1
        // and 3.
        showPopScreenList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean msg) {
        if ("2".equals(msg.getMessage())) {
            SwitchTo(2);
        }
    }

    /**
     * Reports device brand, model, system version and app version name for the stored doctor id.
     * The "content" field packs all four into one labelled string, while separate fields carry
     * each value on its own. Both callbacks ignore the response.
     */
    private void updataVerson() {
        Map<String, String> map = new HashMap<>();

        map.put("id", SPUtils.getSharedStringData(mContext, "id"));
        map.put("content", "安卓厂商" + SystemUtil.getDeviceBrand() + "型号" + SystemUtil.getSystemModel()
            + "系统" + SystemUtil.getSystemVersion() + "版本号" + ApkUtils.getVersionName(this));
        map.put("app_ostype", "安卓");
        map.put("app_vendo", SystemUtil.getDeviceBrand() + "");
        map.put("app_model", SystemUtil.getSystemModel() + "");
        map.put("app_operatingSystem", SystemUtil.getSystemVersion() + "");

        Map<String, String> params = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<ResultBean>> updataversonPostRequest = OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.UPDATAVEWSON).params(params);

        for (String key : map.keySet()) {//遍历
            updataversonPostRequest.params(key, map.get(key));
        }

        updataversonPostRequest.tag(this).execute(new JsonCallback<BaseResponse<ResultBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ResultBean>> response) {

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<ResultBean>> response) {
                super.onError(response);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // earningsRemind refreshes the tab 3 dot on every resume. The two push-token calls below
        // keep their own flags, so they repeat on every resume until they succeed.
        earningsRemind();
        toUpdataPushToken();
        setPushTokenToTIM();
        // The agreement page is launched from getDoctorAgreementt's own callback. Skipping the
        // request while AppManager reports one open keeps a resume from launching another copy.
        if (!AppManager.getAppManager().isOpenActivity(WenXinTiShiH5Activity.class)) {
            getDoctorAgreementt();
        }

    }

    /**
     *获取    医生行文协议T
     */
    public void getDoctorAgreementt() {

        Map<String, String> map = new HashMap<>();

        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));

        Map<String, String> params = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<WenXinTiShiH5Bean>> doctorAgreementPostRequest = OkGo.<BaseResponse<WenXinTiShiH5Bean>>post(AppConstant.URL.GET_DOCTOR_AGREEMENT_T).params(params);

        for (String key : map.keySet()) {//遍历
            doctorAgreementPostRequest.params(key, map.get(key));
        }

        doctorAgreementPostRequest.tag(this).execute(new JsonCallback<BaseResponse<WenXinTiShiH5Bean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<WenXinTiShiH5Bean>> response) {
                WenXinTiShiH5Bean yzBean = response.body().data;
                if (yzBean != null) {
                    Intent iWenxintishi = new Intent(MainActivity.this, WenXinTiShiH5Activity.class);
                    iWenxintishi.putExtra("dataId", yzBean.getId());
                    iWenxintishi.putExtra("dataConstraintReadState", yzBean.getConstraintReadState());
                    iWenxintishi.putExtra("dataConstraintReadType", yzBean.getConstraintReadType());
                    iWenxintishi.putExtra("dataTitle", yzBean.getTitle());
                    MainActivity.this.startActivity(iWenxintishi);
                }
            }

        });
    }

    /**
     * Guards toUpdataPushToken so one upload runs per activity instance. It is set back to true
     * when no token is available yet or the upload fails, so the next resume or tab tap retries.
     */
    private boolean isNeedUpdataPushToken = true;

    /**
     * Picks the token source by Build.BRAND: a brand-specific stored token for the three handled
     * brand groups, and the stored doctor "id" for every other device.
     */
    private void toUpdataPushToken() {
        if (isNeedUpdataPushToken) {
            isNeedUpdataPushToken = false;
            String token;
            // When no register id is stored yet, registration is started, but the empty token
            // still makes this call return below with the flag reset. The upload then happens on a
            // later call, once a value is stored under "oppo_register_ID".
            if ("OPPO".equalsIgnoreCase(Build.BRAND) && PushManager.isSupportPush(MainActivity.this)) {
                token = SPUtils.getSharedStringData(MainActivity.this, "oppo_register_ID");
                if (TextUtils.isEmpty(token)) {
                    PushManager.getInstance().getRegister();
                }
            } else if ("HUAWEI".equalsIgnoreCase(Build.BRAND) || "HONOR".equalsIgnoreCase(Build.BRAND)) {
                token = SPUtils.getSharedStringData(MainActivity.this, "hua_wei_token");
            } else if ("VIVO".equalsIgnoreCase(Build.BRAND) || "VIVO X7".equalsIgnoreCase(Build.BRAND)) {
                token = SPUtils.getSharedStringData(MainActivity.this, "vivo_token");
            } else {
                token = SPUtils.getSharedStringData(MainActivity.this, "id");
            }
            // Example: a device whose stored "hua_wei_token" is still empty sends nothing and sets
            // the flag back to true, so the next onResume tries again.
            if (TextUtils.isEmpty(token)) {
                isNeedUpdataPushToken = true;
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("loginName", SPUtils.getSharedStringData(this, "loginName"));
            params.put("token", token);
            params.put("ostype", "android");
            // The brand is upper-cased, so "Honor" and "HONOR" report the same model value.
            params.put("model", Build.BRAND.toUpperCase());
            params.put("doctorId", SPUtils.getSharedStringData(this, "id"));
            params.put("version", AppUtils.getVersionName(this));

            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

            PostRequest<BaseResponse<LoginBean>> appHuaWeiTokenRequest = OkGo.<BaseResponse<LoginBean>>post(AppConstant.URL.APP_HUAWEI_TOKEN).params(paramsSign);

            for (String key : params.keySet()) {//遍历
                appHuaWeiTokenRequest.params(key, params.get(key));
            }

            appHuaWeiTokenRequest.tag(this).execute(new JsonCallback<BaseResponse<LoginBean>>() {
                @Override
                public void onSuccess(Response<BaseResponse<LoginBean>> response) {
                    // Only respCode 1001 is logged as success. Any other code still leaves the
                    // flag false, so only onError triggers a retry.
                    if (response.body().respCode == 1001) {
                        LogUtils.e("=============  " + Build.BRAND + "  Push token提交成功");
                    }
                }

                @Override
                public void onError(Response<BaseResponse<LoginBean>> response) {
                    super.onError(response);
                    isNeedUpdataPushToken = true;
                    LogUtils.e("=============  " + Build.BRAND + "  Push token提交失败");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void initData() {
        saveYZTJgPrice();
        String token = SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token");
        String token2 = "";
        if (!TextUtils.isEmpty(token)) {
            if (token.contains("&")) {
                String[] split = token.split("&");
                token2 = split[0];
            }
        }
        boolean isNotNull = !TextUtils.isEmpty(token2);
        if (!isNotNull) {
            clearDatas();
        }

    }

    /**
     * Wipes every shared preference and logs out of IM, ignoring the result. It then opens
     * LoginActivity and asks AppManager to finish all tracked activities.
     */
    private void clearDatas() {
        SPUtils.removeAllDatas(mContext);
        ImSdkUtils.logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                //ignore
            }

            @Override
            public void onSuccess() {
                //ignore
            }
        });
        startActivity(LoginActivity.class);
        //退出所有的activity
        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * Filled by initTab, which appends without clearing, so initTab is called once, from initView.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * The three arrays are parallel: index i gives tab i its selected icon, unselected icon and
     * title. They must keep the same length (4) and order as the positions handled in SwitchTo.
     */
    private int[] mIconSelectIds = new int[]{//选中图标
        R.drawable.tab_hospital_mm, R.drawable.tab_message_mm,
        R.drawable.tab_club_mm, R.drawable.tab_mine_mm};

    private int[] mIconUnselectIds = new int[]{//未选中图片
        R.drawable.tab_hospital_m, R.drawable.tab_message,
        R.drawable.tab_club_m, R.drawable.tab_mine_m};

    /**
     * Title order matches SwitchTo: 0 is the home fragment, 1 messages, 2 the H5 club fragment, 3
     * the personal fragment.
     */
    private String[] mTitles = new String[]{//设置tab标题
        "医馆", "消息", "知识圈", "个人中心"};

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switches fragments first, then retries both push-token uploads, so each tab tap
                // is also a retry point after a deferred or failed upload.
                SwitchTo(position);
                toUpdataPushToken();
                setPushTokenToTIM();

                // 判断是否强制下线失败，若失败，则拉踢用户
                if (SPUtils.getSharedBooleanData(BaseApplication.getAppContext(), "Is_Force_Offline_Failed")) {
                    // The forced-offline login screen waits until the main looper is idle, after
                    // the fragment switch and the current input handling are done. Returning false
                    // removes the handler after that one run.
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            LoginActivity.startActivityForForceOffline(MainActivity.this);
                            return false; //这里返回 false，只会执行1次 queueIdle() 回调
                        }
                    });
                }
                // Tab 2 is left out, so switching to it never requests the pop-up screens.
                if (position == 0 || position == 1 || position == 3) {
                    showPopScreenList();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * The four fragments are created lazily by SwitchTo and found again by tag after a restore.
     * Each stays null until first needed.
     */
    MessageFragment messageFragment;

    ShouYeFragment shouYeFragment;

    H5ClubFragment clubNewFragement;

    PersonalFragment personalFragment;

    /**
     * 隐藏Fragment
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (shouYeFragment != null) {
            transaction.hide(shouYeFragment);
        }
        if (clubNewFragement != null) {
            transaction.hide(clubNewFragement);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        }
    }

    private void SwitchTo(int position) {
        tabLayout.setCurrentTab(position);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String ga_name = "";
        // After a restore the fragment manager already holds the old fragments. Re-reading them by
        // the tags used in the add calls below stops duplicates from being added, so these tags
        // must match exactly, including "hospitalFragement" for the home fragment.
        if (savedInstanceState != null) {
            shouYeFragment = (ShouYeFragment) getSupportFragmentManager().findFragmentByTag("hospitalFragement");

            messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag("messageFragment");

            clubNewFragement = (H5ClubFragment) getSupportFragmentManager().findFragmentByTag("clubNewFragement");

            personalFragment = (PersonalFragment) getSupportFragmentManager().findFragmentByTag("personalFragment");
        }
        hideFragment(transaction);
        // The message fragment is always added, hidden, on the first switch, whatever tab is
        // chosen. So case 1 normally takes the show branch, and messageFragment is non-null for
        // the checks in loadingGuide.
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
            transaction.add(R.id.fragment_layout, messageFragment, "messageFragment");
            transaction.hide(messageFragment);
        }

        // Both flags are cleared before the switch and only the matching case sets one, so at most
        // one of them is true.
        this.isShowShouYeFragment = false;
        this.isShowMessageFragment2 = false;
        switch (position) {
            case 2:
                ga_name = "ClubNewFragment";
                if (clubNewFragement == null) {
                    clubNewFragement = new H5ClubFragment();
                    transaction.add(R.id.fragment_layout, clubNewFragement, "clubNewFragement");
                } else {
                    transaction.show(clubNewFragement);
                }
                break;
            case 1:
                // isShowMessageFragment is only ever set to true here and never reset. After the
                // first visit to tab 1, setMessageUnReadCount no longer recounts.
                isShowMessageFragment = true;
                this.isShowMessageFragment2 = true;
                ga_name = "MessageFragment";
                if (messageFragment == null) {

                    messageFragment = new MessageFragment();

                    transaction.add(R.id.fragment_layout, messageFragment, "messageFragment");

                } else {
                    transaction.show(messageFragment);
                }
                break;
            case 3:
                ga_name = "PersonalFragment";
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    transaction.add(R.id.fragment_layout, personalFragment, "personalFragment");

                } else {
                    transaction.show(personalFragment);
                }
                break;
            case 0:
                this.isShowShouYeFragment = true;
                ga_name = "ShouYeFragment";
                if (shouYeFragment == null) {
                    shouYeFragment = new ShouYeFragment();
                    transaction.add(R.id.fragment_layout, shouYeFragment, "hospitalFragement");
                } else {
                    transaction.show(shouYeFragment);
                }

                break;
        }

        // commitAllowingStateLoss lets the switch go through even after state has been saved, for
        // example from the restore path or a late EventBus event. The price is that such a change
        // may not be kept for a later restore.
        transaction.commitAllowingStateLoss();
        // Every switch reports the page name and re-fetches the earnings dot. A position outside 0
        // to 3 leaves ga_name empty and shows no fragment.
        loadingGuide(ga_name);
        earningsRemind();
    }


    /**
     * 首次进入页面记录接口
     *
     * @param controllerPage
     */
    private void loadingGuide(String controllerPage) {
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        map1.put("controllerPage", controllerPage);
        map1.put("sysType", "2");

        Map<String, String> params = ParamsSignUtils.getParamsSign(map1);

        PostRequest<BaseResponse<StringListRecordBean>> stringRequest = OkGo.<BaseResponse<StringListRecordBean>>post(AppConstant.URL.FIRST_TIME_RECORD).params(params);

        for (String key : map1.keySet()) {//遍历
            stringRequest.params(key, map1.get(key));
        }

        stringRequest.tag(this).execute(new JsonCallback<BaseResponse<StringListRecordBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<StringListRecordBean>> response) {
                StringListRecordBean storeResidueNumBean = response.body().data;
                // Null data or an empty picPathUrlArr means there is no guide. The tab flags are
                // read when the response arrives, so the tip dialog follows whichever tab is
                // current at that moment, not the tab that made the request.
                if (storeResidueNumBean == null || TextUtils.isEmpty(storeResidueNumBean.getPicPathUrlArr())) {
                    if (MainActivity.this.isShowMessageFragment2 && MainActivity.this.messageFragment != null) {
                        if (TextUtils.equals("1", MainActivity.this.messageFragment.getServiceTips())) {
                            RztgDialog rztgDialog = new RztgDialog(MainActivity.this.mContext);
                            rztgDialog.show();
                        }
                    } else if (MainActivity.this.isShowShouYeFragment && MainActivity.this.shouYeFragment != null) {
                        if (TextUtils.equals("1", MainActivity.this.shouYeFragment.getServiceTips())) {
                            RztgDialog rztgDialog = new RztgDialog(MainActivity.this.mContext);
                            rztgDialog.show();
                        }
                        shouYeFragment.goWenxinTishi();
                    }
                    return;
                }
                MainActivity.this.isShowViewPagerUtils = true;
                List<String> listImgs = new ArrayList<>();
                // Comma-separated paths become one image each: "a.png,b.png" gives two pages and
                // "a.png" gives one.
                if (storeResidueNumBean.getPicPathUrlArr().contains(",")) {
                    String[] picPathUrlArr = storeResidueNumBean.getPicPathUrlArr().split(",");
                    for (String picPath : picPathUrlArr
                        ) {
                        listImgs.add(picPath);
                    }
                } else {
                    listImgs.add(storeResidueNumBean.getPicPathUrlArr());
                }
                //指引弹框消失后，再处理认证提示
                ViewPagerUtils.show(mContext, listImgs, storeResidueNumBean.getColorValue(), new ViewPagerUtils.CallBackDialogState() {
                    @Override
                    public void onDismiss() {
                        // Cleared first; then the same tip handling as the no-guide branch runs.
                        MainActivity.this.isShowViewPagerUtils = false;
                        if (MainActivity.this.isShowMessageFragment2 && MainActivity.this.messageFragment != null) {
                            if (TextUtils.equals("1", MainActivity.this.messageFragment.getServiceTips())) {
                                RztgDialog rztgDialog = new RztgDialog(MainActivity.this.mContext);

                                rztgDialog.show();
                            }
                        } else if (MainActivity.this.isShowShouYeFragment && MainActivity.this.shouYeFragment != null) {
                            if (TextUtils.equals("1", MainActivity.this.shouYeFragment.getServiceTips())) {
                                RztgDialog rztgDialog = new RztgDialog(MainActivity.this.mContext);

                                rztgDialog.show();
                            }
                            shouYeFragment.goWenxinTishi();
                        }
                    }
                });
            }
        });

    }

    /**
     * Starts false and becomes true on the first switch to tab 1. setMessageUnReadCount does its
     * work only while it is still false.
     */
    private boolean isShowMessageFragment = false;

    /**
     * Fetches the pop-up screen list for the doctor and shows the whole list in one
     * PopScreenDialog. A null or empty list shows nothing, and an item whose url is null does
     * nothing on click.
     */
    private void showPopScreenList() {
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("doctorId", getDoctorId());

        Map<String, String> params = ParamsSignUtils.getParamsSign(map1);

        PostRequest<BaseResponse<List<QueryPopScreenBean>>> stringRequest = OkGo.<BaseResponse<List<QueryPopScreenBean>>>post(AppConstant.URL.queryPopScreenList).params(params);

        for (String key : map1.keySet()) {//遍历
            stringRequest.params(key, map1.get(key));
        }

        stringRequest.tag(this).execute(new JsonCallback<BaseResponse<List<QueryPopScreenBean>>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<List<QueryPopScreenBean>>> response) {

                List<QueryPopScreenBean> popScreens = response.body().data;
                if (popScreens != null && popScreens.size() > 0) {
                    new PopScreenDialog.Builder()
                        .setListener(new PopScreenDialog.OnItemClickListener() {
                            @Override
                            public void onClick(QueryPopScreenBean resultsBean) {
                                if (resultsBean.getUrl() != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", resultsBean.getUrl());
                                    startActivity(AdwareWebActivity2.class, bundle);
                                }
                            }
                        }).title(popScreens)
                        .build()
                        .show(getSupportFragmentManager());

                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing MainActivity. Other key
        // events are passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 收益提醒
     */
    public void earningsRemind() {
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("doctorId", getDoctorId());

        Map<String, String> params = ParamsSignUtils.getParamsSign(map1);

        PostRequest<BaseResponse<EarningsRemindBean>> stringRequest = OkGo.<BaseResponse<EarningsRemindBean>>post(AppConstant.URL.earningsRemind).params(params);

        for (String key : map1.keySet()) {//遍历
            stringRequest.params(key, map1.get(key));
        }

        stringRequest.tag(this).execute(new JsonCallback<BaseResponse<EarningsRemindBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<EarningsRemindBean>> response) {
                // The reply may arrive after the activity has started finishing. Returning here
                // keeps the tab bar of a closing activity untouched.
                if (isFinishing()) {
                    return;
                }
                if (response.body().data != null ) {
                    if(response.body().data.getNotice() == 1){
                        setMsgUnread(3, 0);
                    }else {
                        Map<String, String> map1 = new HashMap<String, String>();
                        map1.put("doctorId", SPUtils.getSharedStringData(MainActivity.this.mContext, "id"));

                        Map<String, String> params = ParamsSignUtils.getParamsSign(map1);

                        PostRequest<BaseResponse<CouponOverdueOrNewBean>> couponRequest = OkGo.<BaseResponse<CouponOverdueOrNewBean>>post(AppConstant.URL.QUERY_IS_OVERDUE_OR_NEW_COUPON).params(params);

                        for (String key : map1.keySet()) {//遍历
                            couponRequest.params(key, map1.get(key));
                        }

                        couponRequest.tag(this).execute(new JsonCallback<BaseResponse<CouponOverdueOrNewBean>>() {
                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<CouponOverdueOrNewBean>> response) {
                                CouponOverdueOrNewBean couponBean = response.body().data;
                                if (response.body().respCode == 1001 && couponBean != null) {
                                    //判断有无新的或即将过期的优惠券
                                    if (couponBean.getNewState() == 1 || couponBean.getOverdueState() == 1) {
                                        setMsgUnread(3, 0);
                                    } else {
                                        tabLayout.hideMsg(3);
                                    }
                                }
                            }
                        });
                    }

                }
            }
        });
    }
    //设置角标数字
    public void setMsgUnread(long col_num) {
        setMsgUnread(0, col_num);
    }

    /**
     * Recounts tab 1's unread badge off the main thread. It loads the patient list stored as JSON
     * under the doctor id plus "1" and matches it against IM conversations by user id. It then
     * sums their unread counts and posts the total back to the UI thread. Nothing happens when no
     * patient JSON is stored.
     */
    public void setMessageUnReadCount(){
        if (!isShowMessageFragment) {
            MyApplication.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    String patinetInfo = SPUtils.getSharedStringData(mContext, getDoctorId() + "1");
                    if (TextUtils.isEmpty(patinetInfo)) {
                        return;
                    }
                    // patientList is a shared field, cleared and refilled on the worker thread on
                    // each call.
                    patientList.clear();
                    Gson gson = new Gson();
                    List<IMPatientBean> bean = gson.fromJson(patinetInfo, new TypeToken<List<IMPatientBean>>() {
                    }.getType());
                    patientList.addAll(bean);
                    try {
                        // Requests as many conversations as the older TIMManager list reports,
                        // starting at offset 0. The surrounding try catches exceptions thrown
                        // while this call is being made.
                        V2TIMManager.getConversationManager().getConversationList(0, TIMManager.getInstance().getConversationList().size(), new V2TIMValueCallback<V2TIMConversationResult>() {
                            @Override
                            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                                List<V2TIMConversation> list = v2TIMConversationResult.getConversationList();
                                for (Iterator<V2TIMConversation> it = list.iterator(); it.hasNext(); ) {
                                    V2TIMConversation conversation1 = it.next();
                                    // System conversations are dropped through the iterator, so
                                    // they never add to the badge.
                                    if (conversation1.getType() == TIMConversationType.System.value()) {
                                        it.remove();
                                    }
                                }
                                try {
                                    if (patientList != null) {
                                        // Patients are indexed by patientId so each conversation
                                        // finds its patient directly. Patients with a null id are
                                        // skipped, and for duplicate ids the later entry wins.
                                        Map<String, IMPatientBean> map = new HashMap<>();
                                        for (IMPatientBean patient : patientList) {
                                            if (patient != null && patient.getPatientId() != null) {
                                                map.put(patient.getPatientId(), patient);
                                            }
                                        }
                                        for (V2TIMConversation conversation : list) {
                                            IMPatientBean imPatientBean = map.get(conversation.getUserID());
                                            if (imPatientBean != null) {
                                                imPatientBean.setConversation(conversation);
                                            }
                                        }
                                    }
                                    // Sums over every patient in the list, not only the matched
                                    // ones. Example: two patients reporting 2 and 3 unread give a
                                    // tab 1 badge of 5.
                                    long mUnreadNum = 0;
                                    Iterator patientIterator = patientList.iterator();
                                    while (patientIterator.hasNext()) {
                                        Conversation conversation = (Conversation) patientIterator.next();
                                        mUnreadNum += conversation.getUnreadNum();
                                    }
                                    int finalNum = (int) mUnreadNum;
                                    MyApplication.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setMsgUnread(1, finalNum);
                                        }
                                    });
                                }catch (Exception exception){
                                    exception.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Patient entries rebuilt by setMessageUnReadCount from stored JSON; a LinkedList, read and
     * written on the worker thread.
     */
    private List<IMPatientBean> patientList = new LinkedList<IMPatientBean>();

    /**
     * Last badge counts for tab 0 and tab 1. Their sum is what setMsgUnread passes to the launcher
     * badge helpers.
     */
    int index1 = 0;
    int index2 = 0;

    //设置角标数字
    public void setMsgUnread(int position, long col_num) {
        if (position == 3) {
            tabLayout.showMsg(3, 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout.getMsgView(position).getLayoutParams();
            layoutParams.width = Utils.dp2px(this, 8);
            layoutParams.height = layoutParams.width;
            tabLayout.getMsgView(position).setLayoutParams(layoutParams);
            tabLayout.setMsgMargin(position, -13, 3);
            return;
        } else {
            if (col_num > 0) {
                tabLayout.showMsg(position, (int) col_num);
                tabLayout.setMsgMargin(position, -3, 7);
                tabLayout.getMsgView(position).setStrokeWidth(2);
                tabLayout.getMsgView(position).setTextSize(10);
                tabLayout.getMsgView(position).setStrokeColor(Color.WHITE);
                tabLayout.getMsgView(position).setBackgroundColor(Color.parseColor("#FF2500"));
            } else {
                tabLayout.hideMsg(position);
            }
        }
        // Only tabs 0 and 1 update the stored counts. Example: tab 0 at 2 and tab 1 at 5 sends 7;
        // a later call for tab 2 redraws that tab but sends the same 7 again.
        if (position == 0)
            index1 = (int) col_num;
        if (position == 1)
            index2 = (int) col_num;
        //角标,适配华为手机
        HuaWeiPushEventReceiver.setHuaWeiBadgenumber(index1 + index2);

        //角标,适配小米手机
        XiaoMiPushReceiver.setMIUIMessageCount(this, index1 + index2);

        //角标,适配vivo手机
        if ((Build.BRAND.equalsIgnoreCase("vivo") || Build.MODEL.equalsIgnoreCase("vivo X7"))) {
            // This check compares Build.MODEL with the model string, while toUpdataPushToken
            // compares the same string with Build.BRAND.
            BadgeUtils.setBadgeNumber(this, index1 + index2);
        }
    }

    /**
     * Asks the server whether this banner may be used. result == 1 shows the certification prompt
     * instead of acting; any other result runs the banner action, and null data does neither.
     */
    private void checkCanShow(String id, ShoppingMainBannerBean data) {
        Map<String, String> map = new HashMap<>();

        map.put("bannerId", id);
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<BannerRightBean>> stringRequest = OkGo.<BaseResponse<BannerRightBean>>post(AppConstant.URL.BANNER_CHECK_RIGHT).params(params);

        for (String key : map.keySet()) {//遍历
            stringRequest.params(key, map.get(key));
        }

        stringRequest.tag(this).execute(new JsonCallback<BaseResponse<BannerRightBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<BannerRightBean>> response) {

                if (response.body().data != null) {
                    if (response.body().data.result == 1) {
                        showConfirmDialog();
                    } else {
                        doBannerAction(data);
                    }
                }
            }
        });

    }

    /**
     * A stored "type" of "1" skips the server check and acts at once. Every other value, including
     * none, goes through checkCanShow.
     */
    public void onBannerClickToAction(ShoppingMainBannerBean data) {
        if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
            checkCanShow(data.getId(), data);
        } else {
            doBannerAction(data);
        }
    }

    /**
     * Same as the one-argument version, but when "type" is "1" it also records a browse entry
     * tagged with fuThreeFlag. The checked path records nothing.
     */
    public void onBannerClickToAction(ShoppingMainBannerBean data, int fuThreeFlag) {
        if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
            checkCanShow(data.getId(), data);
        } else {
            addBannerBrowseRecord(data.getId(), fuThreeFlag);
            doBannerAction(data);
        }
    }

    /**
     * Routes by identification and, for 0, by linkType; codes not listed do nothing. Cases 1 and 9
     * need a stored "renzhengtype" of 1; otherwise they show RenzhengDialog and stop.
     */
    private void doBannerAction(ShoppingMainBannerBean data) {
        Bundle bn = new Bundle();
        int identification = data.getIdentification();
        switch (identification) {
            case 0:
                int linkType = data.getLinkType();
                switch (linkType) {
                    case 1:
                        // The web detail page is used only when "jumpHtml" is "1" and a page
                        // address is stored; the banner's data is appended as essayId. Otherwise
                        // the native article screen opens with the same value as "articlid".
                        if ((TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail")))) {
                            //跳转新的html5详情页
                            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + data.getData()));
                        } else {
                            bn.putString("articlid", data.getData() + "");
                            startActivity(ClubArticleActivity.class, bn);
                        }
                        break;
                    case 2:
                        bn.putString("id", data.getData() + "");
                        startActivity(ActivityDetailsActivity.class, bn);//跳转详情
                        break;
                    case 3:
                        bn.putString("goodsIds", data.getData() + "");
                        startActivity(GoodsDetailsActivity.class, bn);//跳转商品详情
                        break;
                    // linkType 5 here and identification 5 below build the same bundle: the edited
                    // url, the title and the whole banner as a Serializable.
                    case 5:
                        bn.putString("url", Utils.editUrl(data.getUrl()));
                        bn.putString("title", data.getTitle());
                        bn.putSerializable("data", data);
                        startActivity(AdwareWebActivity2.class, bn);
                        break;
                }
                break;
            case 1:
                if (SPUtils.getSharedIntData(mContext, "renzhengtype") != 1) {
                    new RenzhengDialog(mContext, R.style.dialog).show();
                    return;
                }
                //邀请医生
                InviteDoctorActivity.startActivity(mContext);
                break;
            case 2:
                //义诊
                yiZhenClick();
                break;
            case 3:
                ZhaiWebActivity.startActivity(mContext,
                    AppConstant.URL.WEB_IP + "weixin/authentication/kaifang.html?renzheng=1", "");
                break;
            case 4:
                // Case 4 treats the banner url as a path under WEB_IP, while case 5 uses it as a
                // full url.
                bn.putString("url", Utils.editUrl(AppConstant.URL.WEB_IP + data.getUrl()));
                startActivity(AdwareWebActivity2.class, bn);
                break;
            case 5:
                bn.putString("url", Utils.editUrl(data.getUrl()));
                bn.putString("title", data.getTitle());
                bn.putSerializable("data", data);
                startActivity(AdwareWebActivity2.class, bn);
                break;
            case 9:
                if (SPUtils.getSharedIntData(mContext, "renzhengtype") != 1) {
                    new RenzhengDialog(mContext, R.style.dialog).show();
                    return;
                }
                NetSignatureActivity.startActivity(mContext);
                break;
        }
    }

    /**
     * These three fields are filled by getYZDataToClick's response and kept between calls.
     */
    private int openFreeClinic;//是否启动义诊开关
    private double firstTwGhMoney;//图文复诊挂号费（第一次）
    private boolean onlineTwGhDisabled;//图文挂号未开通

    /**
     * Public entry point, also reached from doBannerAction case 2; all the work happens in
     * getYZDataToClick.
     */
    public void yiZhenClick() {
        getYZDataToClick();
    }

    /**
     * 添加轮播图浏览记录信息
     */
    private void addBannerBrowseRecord(String bannerId, int fuThreeFlag) {
        Map<String, String> map = new HashMap<>();

        map.put("id", bannerId);
        map.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        map.put("type", fuThreeFlag + "");

        Map<String, String> params = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<CommStringBean>> stringRequest = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.ADD_BANNER_BROWSE_RECORD).params(params);

        for (String key : map.keySet()) {//遍历
            stringRequest.params(key, map.get(key));
        }

        stringRequest.tag(this).execute(new JsonCallback<BaseResponse<CommStringBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<CommStringBean>> response) {

            }
        });

    }

    /**
     * 获取义诊信息
     */
    private void getYZDataToClick() {
        Map<String, String> map = new HashMap<>();

        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<Hospital_Service_Bean>> stringRequest = OkGo.<BaseResponse<Hospital_Service_Bean>>post(AppConstant.URL.HOSPITAL_SERVICE_SET).params(params);

        for (String key : map.keySet()) {//遍历
            stringRequest.params(key, map.get(key));
        }

        stringRequest.execute(new JsonCallback<BaseResponse<Hospital_Service_Bean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<Hospital_Service_Bean>> response) {
                Hospital_Service_Bean serviceSetBean = response.body().data;

                if (serviceSetBean == null) return;

                openFreeClinic = serviceSetBean.getOpenFreeClinic();

                if (!TextUtils.isEmpty(serviceSetBean.getFisrtTwGhMoney())) {//图文复诊挂号费（第一次）
                    try {
                        // Example: "15.5" stores 15.5. "abc" throws, is caught, and leaves the
                        // earlier value, which is 0.0 before any successful parse.
                        firstTwGhMoney = Double.valueOf(serviceSetBean.getFisrtTwGhMoney());
                    } catch (NumberFormatException n) {
                        n.printStackTrace();
                    }
                }

                onlineTwGhDisabled = serviceSetBean.getIsOnlineTwGh() == 0;
                // Stops only when the free clinic is not on (openFreeClinic != 1) and isOnlineTwGh
                // is 0. If either is on, the settings page opens.
                if (openFreeClinic != 1 && onlineTwGhDisabled) {
                    ToastUtils.showToast(mContext, "开通图文调理服务后，才可开启义诊活动");
                    return;
                }

                // The web page is used only when "jumpHtml" is "1" and "appYzSet" holds an
                // address. Otherwise YzfwActivity opens with the fee and switch as extras.
                if ((TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "appYzSet")))) {
                    //跳转新的html5详情页
                    AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "appYzSet")));
                } else {
                    Intent intent = new Intent(MainActivity.this, YzfwActivity.class);
                    intent.putExtra("kskhsa", firstTwGhMoney);
                    // Only openFreeClinic == 1 sends true; 0 or any other value sends false.
                    intent.putExtra("xxx", openFreeClinic == 1 ? true : false);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<Hospital_Service_Bean>> response) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Two listeners are passed: the first only dismisses. The second dismisses and sends the user
     * to certification, using the native screen when "isNewDocApply" is "0" and the web form
     * otherwise.
     */
    private void showConfirmDialog(){
        NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "您还没有完成认证，请前往认证");
        dialog.btnText("确定");
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(), "isNewDocApply"))) {
                            Intent intent = new Intent(mContext, CertificationActivity.class);
                            intent.putExtra("type", 4);
                            intent.putExtra("source_page", "医馆页");
                            mContext.startActivity(intent);
                        } else {
                            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));

                        }
                    }
                });
    }

    /**
     * 设置小米推送别名
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so the alias is set again each time the activity leaves the
        // foreground.
        XiaoMiPushReceiver.setMiPushAlias();
    }

    /**
     * Routes a notification tap using the intent's extras. The checks are ordered, so an intent
     * flagged for several sources is handled by the first matching branch. With no extras at all,
     * nothing happens.
     */
    private void onPushClick(Intent xIntent) {
        LogUtils.e("MainActivity 收到通知 intent: " + xIntent.toString());
        Bundle bundle = xIntent.getExtras();
        if (bundle == null)
            return;

        boolean isTencentPush = bundle.getBoolean("isTencentPush");
        boolean isHuaWeiPush = bundle.getBoolean("isHuaWeiPush");
        // This flag arrives as a string. Boolean.valueOf is true only for "true" (ignoring case),
        // so a missing key reads as false.
        boolean isOppoPush = Boolean.valueOf(bundle.getString("isOppoPush", "false"));

        if (isOppoPush) { //OPPO推送
            JPushReceiver.routeByType(this, xIntent.getStringExtra("data"), xIntent.getStringExtra("type"));
        } else if (isHuaWeiPush) { //华为通知
            // This branch reads its payload from the query parameters of the intent's data URI, so
            // it needs getData() to be non-null.
            JPushReceiver.routeByType(this, xIntent.getData().getQueryParameter("data"), xIntent.getData().getQueryParameter("type"));
        } else if (isTencentPush) { // 腾讯IM离线推送
            // IM offline push only logs its "Ext" payload; no navigation happens.
            LogUtils.e("push_log", "收到腾讯Im离线推送 " + bundle.getString("Ext"));
        }
    }

    /**
     * 华为离线推送 获取token
     */
    private void huaWeiPushGetToken() {
        // Connects the agent and requests a token only on these two brands. Both handlers are
        // empty; toUpdataPushToken later reads the token from the "hua_wei_token" preference
        // instead.
        if (Build.BRAND.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HONOR")) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                }
            });

            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int rtnCode) {
                }
            });
        }
    }

    private boolean mIsTokenSet = false; //防止多次设置离线推送的token

    /**
     * 设置离线推送的token到im中
     */
    public void setPushTokenToTIM() {
        // Once a config call has succeeded, later resumes and tab taps return here without calling
        // the SDK again.
        if (mIsTokenSet) {
            LogUtils.i("setPushTokenToTIM mIsTokenSet true, ignore");
            return;
        }

        if (SPUtils.getSharedIntData(this, "login_state") == 0) //未登录的状态下不上报token
            return;

        // Only success sets the flag. An error leaves it false, so the next onResume or tab tap
        // tries again.
        ImSdkUtils.setOfflinePushConfig(this, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("setOfflinePushToken success");
                mIsTokenSet = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d("setOfflinePushToken err code = " + errorCode);
                mIsTokenSet = false;
            }
        });

    }

    /**
     * Runs only when the stored "type" is "1". Each of the six values is stored as returned, and a
     * null field falls back to the fixed default string on its line. Null data stores nothing.
     */
    private void saveYZTJgPrice() {
        if ("1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
            HashMap<String, String> map1 = new HashMap<>();
            Map<String, String> params = ParamsSignUtils.getParamsSign(map1);
            PostRequest<BaseResponse<DosePrice>> postRequest = OkGo.<BaseResponse<DosePrice>>post(AppConstant.URL.GETGFDOSEPRICE).params(params);
            for (String key : map1.keySet()) {//遍历
                postRequest.params(key, map1.get(key));
            }
            postRequest.tag(this).execute(new JsonCallback<BaseResponse<DosePrice>>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<DosePrice>> response) {
                    DosePrice stringListRecord = response.body().data;
                    if (stringListRecord != null) {
                        SPUtils.setSharedStringData(mContext, "jgBasicPrice", response.body().data.getPrice() != null ? response.body().data.getPrice() : "600");
                        SPUtils.setSharedStringData(mContext, "jgBasicDose", response.body().data.getBasicDose() != null ? response.body().data.getBasicDose() : "30");
                        SPUtils.setSharedStringData(mContext, "millingNum", response.body().data.getMillingNum() != null ? response.body().data.getMillingNum() : "600");
                        SPUtils.setSharedStringData(mContext, "millingPrice", response.body().data.getMillingPrice() != null ? response.body().data.getMillingPrice() : "30");
                        SPUtils.setSharedStringData(mContext, "excellentMillingNum", response.body().data.getExcellentMillingNum() != null ? response.body().data.getExcellentMillingNum() : "600");
                        SPUtils.setSharedStringData(mContext, "excellentMillingPrice", response.body().data.getExcellentMillingPrice() != null ? response.body().data.getExcellentMillingPrice() : "30");
                    }
                }
            });
        }
    }

}
