/*
 * Static facade over the BJCASDK singleton: each method fetches the instance and forwards its
 * arguments unchanged, so validation, threading and callbacks are all the SDK's own. The
 * asynchronous operations report through the YWXListener passed in, while existsCert, isPinExempt,
 * clearPin and getStampPic return the SDK's answer directly. No state is kept here, and the
 * environment is chosen only through setServerUrl.
 */
package com.cydavio.syrjys.ywx.utils;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.values.EnvType;

/**
 * 医网信（BJCA）电子签名SDK工具类：证书下载、更新、密码重置、签名、免密签名
 */
public class YWXUtils {

    /**
     * Looked up on every call rather than cached in a field, so every method works on whatever
     * instance the SDK returns at that moment.
     */
    private static BJCASDK getInstance() {
        return BJCASDK.getInstance();
    }

    /**
     * 设置SDK环境
     */
    public static void setServerUrl(EnvType envType) {
        getInstance().setServerUrl(envType);
    }

    /**
     * 本设备是否存在证书
     */
    public static boolean existsCert(Context context) {
        return getInstance().existsCert(context);
    }

    /**
     * 清除本设备的证书
     */
    public static void clearCert(Context context) {
        getInstance().clearCert(context);
    }

    /**
     * 下载证书
     */
    public static void certDown(Activity activity, String clientId, String phone, YWXListener listener) {
        // Download takes an Activity, as do certUpdate and sign, while the PIN reset, certificate
        // info and keep-PIN calls accept any Context.
        getInstance().certDown(activity, clientId, phone, listener);
    }

    /**
     * 更新证书（口令过期或即将过期）
     */
    public static void certUpdate(Activity activity, String clientId, YWXListener listener) {
        getInstance().certUpdate(activity, clientId, listener);
    }

    /**
     * 重置证书密码
     */
    public static void certResetPin(Context context, String clientId, YWXListener listener) {
        getInstance().certResetPin(context, clientId, listener);
    }

    /**
     * 证书信息
     */
    public static void getUserInfo(Context context, String clientId, YWXListener listener) {
        getInstance().getUserInfo(context, clientId, listener);
    }

    /**
     * 对处方唯一码签名
     */
    public static void sign(Activity activity, String clientId, List<String> uniqueIds, YWXListener listener) {
        // The whole list is forwarded in one call, so several ids go to the SDK together and there
        // is a single listener callback path.
        getInstance().sign(activity, clientId, uniqueIds, listener);
    }

    /**
     * 开启免密签名，days 天内有效
     */
    public static void keepPin(Context context, String clientId, int days, YWXListener listener) {
        // days is forwarded as given; no range is checked here.
        getInstance().keepPin(context, clientId, days, listener);
    }

    /**
     * 是否已开启免密签名
     */
    public static boolean isPinExempt(Context context) {
        return getInstance().isPinExempt(context);
    }

    /**
     * 关闭免密签名，原来开启时返回 true
     */
    public static boolean clearPin(Context context) {
        return getInstance().clearPin(context);
    }

    /**
     * 签章图片（Base64）
     */
    public static String getStampPic(Context context) {
        return getInstance().getStampPic(context);
    }
}
