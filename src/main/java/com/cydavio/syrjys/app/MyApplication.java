/*
 * Sets up app-wide services once in onCreate, in a fixed order: logging, the OkGo HTTP client, the
 * image picker's loader, WeChat, the IM SDK and push aliasing, then activity counting. It also
 * exposes static helpers: the application instance, a main-thread runner and one background worker
 * thread created when the class loads. IM connection events reach whichever listener was set last
 * through a static field, so the IM SDK is initialised once while the receiver can change.
 */
package com.cydavio.syrjys.app;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.commonutils.GlideImageLoader;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.imutils.ImSdkUtils;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 应用入口：启动时初始化网络请求、微信、腾讯IM、推送，并记录前后台状态
 */
public class MyApplication extends BaseApplication {

    /**
     * Set at the start of onCreate; getInstance and getContext return null before that.
     */
    private static MyApplication instance;
    /**
     * 微信 api，支付和分享都用它发请求
     */
    public static IWXAPI api;

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread for the whole process, started in the static block when the class loads, so
     * worker tasks run one at a time in the order they were posted.
     */
    private static final HandlerThread workerThread = new HandlerThread("worker");
    private static final Handler worker;

    static {
        workerThread.start();
        worker = new Handler(workerThread.getLooper());
    }
    private static CallBackImIsConnectListener callBackImIsConnectListener;

    /**
     * 处于前台(已 start 未 stop)的页面数，为 0 时应用在后台
     */
    private int startedActivities;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * 在主线程执行，当前就在主线程时立即执行
     */
    public static void runOnUiThread(Runnable task) {
        // On the main thread the task has already finished when this returns; from any other
        // thread it is only queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            uiHandler.post(task);
        }
    }

    /**
     * 在后台线程执行（读写文件、压缩图片等）；该线程有 Looper，任务里可以弹 Toast
     */
    public static void runOnWorkerThread(Runnable task) {
        worker.post(task);
    }

    /**
     * IM 连接状态回调，由主页面设置，只保留最后一个
     */
    public static void setCallBackImIsConnectListener(CallBackImIsConnectListener listener) {
        // Passing null stops the forwarding, and IM events are then dropped.
        callBackImIsConnectListener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        initOkGo();
        // 图片选择/预览的加载器：引导图、对比标准图等页面直接取用，不再各自设置
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        initWeChat();
        initIm();
        initPush();
        // The counter is kept only from start and stop, so isBackground reflects whether any
        // activity is visible.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: A is open (1); B opens over it and starts (2) before A stops (1);
                // pressing Home stops B (0), so isBackground becomes true.
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void initOkGo() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
        // The connect, read and write timeouts all use OkGo's default value.
        OkGo.getInstance().init(this).setOkHttpClient(client);
    }

    private void initWeChat() {
        // Kept in the static api field, which is null until onCreate has run.
        api = WXAPIFactory.createWXAPI(this, AppConstant.WEI_XIN_PAY.APP_ID, true);
        api.registerApp(AppConstant.WEI_XIN_PAY.APP_ID);
    }

    private void initIm() {
        // 连接状态转给当前设置的监听(主页面的断线提示条)
        ImSdkUtils.init(this, new CallBackImIsConnectListener() {
            @Override
            public void onConnected() {
                // The static field is read at each event, so a listener set after init still gets
                // the next event; with none set, the event is ignored.
                if (callBackImIsConnectListener != null) {
                    callBackImIsConnectListener.onConnected();
                }
            }

            @Override
            public void onDisconnected() {
                if (callBackImIsConnectListener != null) {
                    callBackImIsConnectListener.onDisconnected();
                }
            }
        });
    }

    /**
     * 极光推送：已登录时设置别名(医生 id)，设置成功后 registerVendorPush 注册手机厂商的推送通道
     */
    private void initPush() {
        String doctorId = SPUtils.getSharedStringData(this, "id");
        // With no saved id, nothing is registered at startup.
        if (!TextUtils.isEmpty(doctorId)) {
            JPushSetUtils.setAlias(doctorId, this);
        }
    }

    /**
     * 注册手机厂商的推送通道，token 存起来供 IM 离线推送和主页面上传：
     * 小米 xiao_mi_push_reg_id(由 XiaoMiPushReceiver 保存)，OPPO oppo_register_ID，vivo vivo_token；
     * 华为的 token 由主页面获取
     */
    public void registerVendorPush() {
        // The brand is upper-cased before it is compared with the PHONE_TYPE constants; a brand
        // that matches none registers nothing.
        String brand = Build.BRAND.toUpperCase();
        if (AppConstant.PHONE_TYPE.XIAO_MI.equals(brand)) {
            MiPushClient.registerPush(this, AppConstant.PUSH_MIUI.MIUI_APP_ID, AppConstant.PUSH_MIUI.MIUI_APP_KEY);
        } else if (AppConstant.PHONE_TYPE.OPPO.equals(brand)) {
            MyPushUtils.oppoInit(this, false);
            // Registration is tried only when the support check passes; otherwise no register id
            // is saved.
            if (MyPushUtils.oppoIsSupportPush()) {
                MyPushUtils.oppoRegister(this, AppConstant.PUSH_OPPO.APPKEY, AppConstant.PUSH_OPPO.APPSECRET, new ICallBackResultService() {
                    @Override
                    public void onRegister(int code, String registerID) {
                        // Code 0 is success and the id is saved under oppo_register_ID; any other
                        // code is only logged, so a previously saved id stays.
                        if (code == 0) {
                            SPUtils.setSharedStringData(getContext(), "oppo_register_ID", registerID);
                        } else {
                            LogUtils.e("OPPO 推送注册失败： = " + code);
                        }
                    }
                });
            }
        } else if (AppConstant.PHONE_TYPE.VIVO.equals(brand) || AppConstant.PHONE_TYPE.VIVOX7.equals(brand)) {
            MyPushUtils.vivoInitialize(this);
        }
    }

    /**
     * 上传错误日志(如 IM 登录失败)
     */
    public void uploadErrorLog(String doctorId, String code, String message, String api) {
        ImSdkUtils.uploadErrorLog(doctorId, code, message, api);
    }

    /**
     * 没有页面处于前台时为 true
     */
    public boolean isBackground() {
        // Compared with <= so that a count below zero also reads as background.
        return startedActivities <= 0;
    }

    public interface CallBackImIsConnectListener {
        void onConnected();

        void onDisconnected();
    }
}
