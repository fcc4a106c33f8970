/*
 * Wraps android.util.Log so every call passes one on/off switch: the one-argument forms log under
 * the shared TAG, the two-argument forms under the caller's tag, and msg goes through
 * String.valueOf, so any object, null included, prints as text.
 */
package com.cydavio.mylibrary.commonutils;

import android.util.Log;

/**
 * Log lines of the app under one tag, or under the tag the caller names.
 */
public class LogUtils {

    public static final String TAG = "syrjys";
    /**
     * Public and mutable, so setting it to false at start-up silences every method here.
     */
    public static boolean DEBUG = true;

    public static void v(Object msg) {
        if (DEBUG) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(Object msg) {
        if (DEBUG) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        if (DEBUG) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        if (DEBUG) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }
}
