/*
 * Static reads of Build fields and Settings.Secure, plus the cache folder that Utils uses for
 * compressed photos and serialized objects.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;

/**
 * What the app reports about the phone (brand, model, Android version, a device id) and where
 * it keeps its cache files.
 */
public class SystemUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * The id the e-signature service binds a certificate to: the device's ANDROID_ID with brand
     * and model.
     */
    public static String getNetSignaMobileIMEI(Context context) {
        // The three values are joined with no separator between them.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + Build.BRAND + Build.MODEL;
    }

    /**
     * The app's cache folder: on external storage when it is mounted, else the internal one.
     */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null even when storage reports mounted, so the null
            // check below covers both that case and the unmounted one.
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }
}
