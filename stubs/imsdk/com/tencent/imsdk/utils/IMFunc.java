/*
 * Stand-in for the Tencent IM SDK's helper com.tencent.imsdk.utils.IMFunc: tells the phone's
 * maker from android.os.Build, for picking an offline-push channel.
 */
package com.tencent.imsdk.utils;

import android.os.Build;

public class IMFunc {

    public static boolean isBrandXiaoMi() {
        return isBrand("xiaomi");
    }

    public static boolean isBrandHuawei() {
        return isBrand("huawei");
    }

    public static boolean isBrandOppo() {
        return isBrand("oppo");
    }

    public static boolean isBrandVivo() {
        return isBrand("vivo");
    }

    private static boolean isBrand(String name) {
        return name.equalsIgnoreCase(Build.BRAND) || name.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
