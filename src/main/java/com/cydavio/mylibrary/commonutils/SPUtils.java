/*
 * Reads and writes go through sp(), which opens the main file, or through spNotDel() for the
 * second file. Every write uses apply(), which updates the in-memory values at once and saves to
 * disk in the background. Missing keys read as null, 0 or false.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydavio.mylibrary.baseapp.BaseApplication;

/**
 * The app's key-value store on SharedPreferences. The main file holds the login and session
 * values and is wiped by removeAllDatas (log out, forced offline); the "NotDel" methods use a
 * second file that survives that wipe (first-run and one-time guide flags).
 */
public class SPUtils {

    private static final String SP_NAME = "syrjys_sp";
    private static final String SP_NAME_NOT_DEL = "syrjys_sp_not_del";

    /**
     * A null context falls back to BaseApplication's context, and a given one is reduced to its
     * application context; either way the same file opens, so callers may pass null.
     */
    private static SharedPreferences sp(Context context) {
        return (context != null ? context.getApplicationContext() : BaseApplication.getAppContext()).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Takes no context and always opens the file from BaseApplication's context.
     */
    private static SharedPreferences spNotDel() {
        return BaseApplication.getAppContext().getSharedPreferences(SP_NAME_NOT_DEL, Context.MODE_PRIVATE);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * The stored string, or null when nothing is stored under the key.
     */
    public static String getSharedStringData(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void removeSharedStringData(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void setSharedIntData(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * The stored int, or 0 when nothing is stored under the key.
     */
    public static int getSharedIntData(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The stored flag, or false when nothing is stored under the key.
     */
    public static boolean getSharedBooleanData(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    /**
     * Removes the key whatever type it holds, exactly as removeSharedStringData does.
     */
    public static void removeShareBooleanData(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Clears the main store; the NotDel values stay.
     */
    public static void removeAllDatas(Context context) {
        // Only the file named SP_NAME is cleared, so any key in it, such as the "id" that
        // Utils.editUrl reads, is gone afterwards.
        sp(context).edit().clear().apply();
    }

    public static void setSharedBooleanDataNotDel(String key, boolean value) {
        spNotDel().edit().putBoolean(key, value).apply();
    }

    public static boolean getSharedBooleanDataNotDel(String key) {
        // An unset flag reads false, so a first-run check can store true once the guide is shown
        // and test for false.
        return spNotDel().getBoolean(key, false);
    }
}
