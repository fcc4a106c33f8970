/*
 * Looks up the app's launcher activity, then broadcasts its package name, its class name and the
 * count. The class is used only statically, because its constructor is private.
 */
package com.cydavio.syrjys.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cydavio.mylibrary.commonutils.LogUtils;

/**
 * The unread count on the app's launcher icon for vivo launchers, which take it as a broadcast
 * naming the app's launcher activity.
 */
public class BadgeUtils {

    private BadgeUtils() {
    }

    public static void setBadgeNumber(Context context, int number) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        // With no launch intent, or no component in it, there is no activity to badge, so it logs
        // and sends nothing.
        if (launcher == null) {
            LogUtils.e("BadgeUtils", "no launcher activity, badge " + number + " not set");
            return;
        }
        Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("className", launcher.getClassName());
        // Negative counts are sent as 0; for example, -3 becomes 0.
        intent.putExtra("notificationNum", Math.max(number, 0));
        context.sendBroadcast(intent);
    }
}
