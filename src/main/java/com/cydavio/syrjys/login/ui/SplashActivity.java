/*
 * Runs at launch: it fetches remote configuration, stores base addresses and IM parameters in
 * shared preferences, then picks the next screen. initData always requests the init configuration
 * and, when a doctor id is stored, also requests the HTML page addresses. Only the init request
 * carries the flow on, through startOtherActivity, and it does so on both success and error.
 * startOtherActivity builds AppConstant.URL from the stored addresses, then chooses the guide
 * page, the advert page (via getType), the login page or the main page. Each choice is posted to
 * handler, which starts the target and finishes this activity.
 */
package com.cydavio.syrjys.login.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.login.bean.EntryAdwareBean;
import com.cydavio.syrjys.main.bean.PropertiesHtmlBean;
import com.cydavio.syrjys.main.bean.PropertiesInitBean;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity {

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The HTML request runs only when a non-empty id is stored, and it runs alongside the init
        // request; its results are written whenever they return and do not hold back navigation.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "id"))) {
            getPropertiesHtml(SPUtils.getSharedStringData(MyApplication.getContext(), "properties_init_env"));
        }
        getPropertiesInit();
    }

    /**
     * 获取正文链接地址和客户端用药知识页地址
     */
    private void getPropertiesHtml(String envHtml) {
        Map<String, String> map = new HashMap<>();
        map.put("role", "1");
        map.put("doctorId", getDoctorId());
        map.put("platform", "sampleplatform");
        map.put("env", "pro");
        Map<String, String> commonMap = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<PropertiesHtmlBean>>post("https://mobile.config-host.example/configcenter/properties/htmlurl.action")
                .params(commonMap)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<PropertiesHtmlBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PropertiesHtmlBean>> response) {
                        // Stores drugHtml and jumpHtml, then one preference for each htmlUrls
                        // entry, keyed by its module name; a later entry with the same module
                        // overwrites an earlier one. Null data or a null list writes nothing
                        // further.
                        PropertiesHtmlBean data = response.body().data;
                        if (data != null) {
                            LogUtils.e("data.getJumpHtml() = " + data.getJumpHtml());
                            SPUtils.setSharedStringData(MyApplication.getContext(), "drugHtml", data.getDrugHtml());//用药知识地址
                            SPUtils.setSharedStringData(MyApplication.getContext(), "jumpHtml", data.getJumpHtml());//跳转地址
                            List<PropertiesHtmlBean.HtmlUrlsBean> htmlUrls = data.getHtmlUrls();
                            if (htmlUrls != null) {
                                for (PropertiesHtmlBean.HtmlUrlsBean htmlUrlsBean : htmlUrls) {
                                    SPUtils.setSharedStringData(MyApplication.getContext(), htmlUrlsBean.getHtmlModule(), htmlUrlsBean.getHtmlUrl());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取全局参数等配置
     */
    private void getPropertiesInit() {
        Map<String, String> map = new HashMap<>();
        map.put("channerSign", "sampleplatform");
        map.put("role", "1");
        map.put("port", "1");
        map.put("platform", "sampleplatform");
        map.put("packageName", getPackageName());
        String env;
        env = "pro";
        map.put("env", env);
        Map<String, String> commonMap = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<PropertiesInitBean>>post("https://mobile.config-host.example/configcenter/properties/init.action")
                .params(commonMap)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<PropertiesInitBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PropertiesInitBean>> response) {
                        PropertiesInitBean data = response.body().data;
                        // A reply without data is treated as a failure: onError stores the
                        // defaults and still calls startOtherActivity, so every reply that arrives
                        // leads on to navigation.
                        if (data == null) {
                            onError(response);
                            return;
                        }
                        // A null config gives a null list, which takes the default branch below.
                        List<PropertiesInitBean.ConfigBean.UrlBean> url = data.getConfig() == null ? null : data.getConfig().getUrl();
                        SPUtils.setSharedStringData(MyApplication.getContext(), "properties_init_data", GsonUtils.toJson(data));
                        SPUtils.setSharedStringData(MyApplication.getContext(), "is_open_third_party_login", data.getThirdPartyLoginNew());
                        SPUtils.setSharedStringData(MyApplication.getContext(), "isShowRegister", data.getIsNewDocApply());
                        // This is written before the loop because the loop compares each entry's
                        // env against the stored value.
                        SPUtils.setSharedStringData(MyApplication.getContext(), "properties_init_env", "pro");
                        if (url != null && url.size() > 0) {
                            // Only the first entry whose env equals pro is applied. If the list is
                            // non-empty but no entry matches, none of the address or IM keys are
                            // written, so any values stored earlier stay in place.
                            for (PropertiesInitBean.ConfigBean.UrlBean urlBean : url) {
                                if (TextUtils.equals(urlBean.getEnv(), SPUtils.getSharedStringData(MyApplication.getContext(), "properties_init_env"))) {
                                    SPUtils.setSharedStringData(MyApplication.getContext(), "base_url_init", urlBean.getDoctorUrl());
                                    SPUtils.setSharedStringData(MyApplication.getContext(), "web_url_init", urlBean.getDoctorHtmlUrl());
                                    SPUtils.setSharedStringData(MyApplication.getContext(), "share_url_init", urlBean.getDoctorShareUrl());
                                    SPUtils.setSharedIntData(mContext, "tencentImSdkAppId", urlBean.getAppId());
                                    SPUtils.setSharedIntData(mContext, "tencentImAccountType", urlBean.getAccountType());
                                    SPUtils.setSharedIntData(mContext, "tencentImHuaWeiZs", urlBean.getIM_HW());
                                    SPUtils.setSharedIntData(mContext, "tencentImXiaoMiZs", urlBean.getIM_XM());
                                    SPUtils.setSharedIntData(mContext, "tencentImOppoZs", urlBean.getIM_OPPO());
                                    break;
                                }
                            }
                        } else {
                            // An empty or missing list falls back to the same fixed addresses and
                            // IM numbers that onError writes.
                            SPUtils.setSharedStringData(MyApplication.getContext(), "base_url_init", "https://mobile.config-host.example/doctorApi/");
                            SPUtils.setSharedStringData(MyApplication.getContext(), "web_url_init", "https://mobile.config-host.example/doctorview/");
                            SPUtils.setSharedStringData(MyApplication.getContext(), "share_url_init", "https://mobile.config-host.example/doctorview/");

                            //获取腾讯im参数
                            SPUtils.setSharedIntData(mContext, "tencentImSdkAppId", 0);
                            SPUtils.setSharedIntData(mContext, "tencentImAccountType", 0);
                            SPUtils.setSharedIntData(mContext, "tencentImHuaWeiZs", 3903);
                            SPUtils.setSharedIntData(mContext, "tencentImXiaoMiZs", 4304);
                            SPUtils.setSharedIntData(mContext, "tencentImOppoZs", 7124);
                        }
                        startOtherActivity();
                    }

                    // Also reached directly from onSuccess when data is null.
                    @Override
                    public void onError(Response<BaseResponse<PropertiesInitBean>> response) {
                        SPUtils.setSharedStringData(MyApplication.getContext(), "base_url_init", "https://mobile.config-host.example/doctorApi/");
                        SPUtils.setSharedStringData(MyApplication.getContext(), "web_url_init", "https://mobile.config-host.example/doctorview/");
                        SPUtils.setSharedStringData(MyApplication.getContext(), "share_url_init", "https://mobile.config-host.example/doctorview/");

                        //获取腾讯im参数
                        SPUtils.setSharedIntData(mContext, "tencentImSdkAppId", 0);
                        SPUtils.setSharedIntData(mContext, "tencentImAccountType", 0);
                        SPUtils.setSharedIntData(mContext, "tencentImHuaWeiZs", 3903);
                        SPUtils.setSharedIntData(mContext, "tencentImXiaoMiZs", 4304);
                        SPUtils.setSharedIntData(mContext, "tencentImOppoZs", 7124);

                        startOtherActivity();
                    }
                });
    }

    //其他启动页
    private void startOtherActivity() {
        // Built from the three addresses just stored, before getType posts to
        // AppConstant.URL.APP_QUERY_ADDVERTISING.
        new AppConstant.URL(
                SPUtils.getSharedStringData(BaseApplication.getAppContext(), "base_url_init"),
                SPUtils.getSharedStringData(BaseApplication.getAppContext(), "web_url_init"),
                SPUtils.getSharedStringData(BaseApplication.getAppContext(), "share_url_init")
        );
        // When Is_Force_Offline_Failed is true no message is posted, so this screen stays open;
        // the is_clear_data toggle below still runs.
        boolean isFail = SPUtils.getSharedBooleanData(BaseApplication.getAppContext(), "Is_Force_Offline_Failed");
        if (!isFail) {
            // A false isFirst goes to the guide page; otherwise the advert check needs a network,
            // and without one the login-or-main choice is made directly.
            boolean is = SPUtils.getSharedBooleanDataNotDel("isFirst");
            if (!is) {
                handler.sendEmptyMessageDelayed(GUIDE_TAG, 0); // 引导页面 Post 给主线程消息
            } else {
                if (NetworkUtil.isNetworkAvailable(this)) { // 判断网络
                    getType();
                } else {
                    entryLoginOrMain();
                }
            }
        }

        String is_clear_data = SPUtils.getSharedStringData(mContext, "is_clear_data");
        // Toggles is_clear_data on each run and removes hospitalSearch only when the value was
        // empty or 0. For example, the first run clears it and stores 1, the next stores 0 without
        // clearing, and the third clears it again.
        if (TextUtils.isEmpty(is_clear_data) || is_clear_data.equals("0")) {
            SPUtils.removeSharedStringData(mContext, "hospitalSearch");
            SPUtils.setSharedStringData(mContext, "is_clear_data", "1");
        } else {
            SPUtils.setSharedStringData(mContext, "is_clear_data", "0");
        }
    }

    /**
     * 获取启动页类型
     */
    private void getType() {
        Map<String, String> commonMap = ParamsSignUtils.getParamsSign();
        OkGo.<BaseResponse<EntryAdwareBean>>post(AppConstant.URL.APP_QUERY_ADDVERTISING)
                .params(commonMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<EntryAdwareBean>>() {
                    // Kept on this callback, which serves one request; it stays null when data is
                    // null, which leads to the login-or-main route.
                    private String imageUrl;

                    @Override
                    public void onSuccess(Response<BaseResponse<EntryAdwareBean>> response) {
                        // Only a 1001 reply with a non-empty image address leads to the advert
                        // page; every other outcome, including onError, falls through to
                        // entryLoginOrMain.
                        if (response.body().respCode == 1001) {
                            EntryAdwareBean data = response.body().data;
                            if (data != null) {
                                imageUrl = data.getImageUrl();
                            }
                            if (!TextUtils.isEmpty(imageUrl)) {  //广告图片不为空
                                handler.sendEmptyMessageDelayed(ADWARE_TAG, 0);  //广告页面
                            } else {
                                entryLoginOrMain();
                            }
                        } else {
                            entryLoginOrMain();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<EntryAdwareBean>> response) {
                        entryLoginOrMain();
                    }
                });
    }

    /**
     * 进入主功能页或登录页
     */
    private void entryLoginOrMain() {
        // A non-empty stored id selects the main page; otherwise the login page is chosen.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "id"))) {
            handler.sendEmptyMessageDelayed(MAIN_ACTIVITY, 0); // 主页面
        } else {
            handler.sendEmptyMessageDelayed(LOGIN_TAG, 0); // 登录页面
        }
    }

    /**
     * 引导页面
     */
    public static final int GUIDE_TAG = 1;
    /**
     * 广告页
     */
    public static final int ADWARE_TAG = 2;
    /**
     * 登录页面
     */
    public static final int LOGIN_TAG = 3;
    /**
     * 主功能页
     */
    public static final int MAIN_ACTIVITY = 4;

    /**
     * Created on the main thread with the no-argument constructor, so messages run on that
     * thread's Looper after the current callback returns; the 0 ms delays only queue the step.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GUIDE_TAG:
                    startActivity(GuideActivity.class);// 跳转引导页面
                    break;
                case ADWARE_TAG:
                    startActivity(AdwareActivity.class);// 跳转广告页
                    break;
                case LOGIN_TAG:
                    startActivity(LoginActivity.class);// 跳转到登录页面
                    break;
                case MAIN_ACTIVITY:
                    startActivity(MainActivity.class);// 跳转到主功能页面
                    break;

            }
            // finish runs after every message, even one whose what matches no case, so any message
            // handled here ends the splash screen.
            finish();//跳转的时候把SplashActivity杀死
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pending messages keeps a queued navigation from starting an activity after this
        // one has been destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

}
