/*
 * Reads the package info of the running app and gives its version code and name, with 0 and an
 * empty text when the package cannot be found.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, as the update check and signed requests send it.
 */
public class ApkUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for the basic package info only, which already holds both version
            // fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // An empty text when the package lookup failed.
        return info == null ? "" : info.versionName;
    }
}
