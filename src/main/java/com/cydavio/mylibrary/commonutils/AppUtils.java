/*
 * Gives the running app's package name, and its version name as ApkUtils reads it.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;

/**
 * The app's package name and version name.
 */
public class AppUtils {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        return ApkUtils.getVersionName(context);
    }
}
