/*
 * Converts between dp, px and sp using the application's display metrics, and reads the screen
 * width and the status bar height.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;

import com.cydavio.mylibrary.baseapp.BaseApplication;

/**
 * Unit conversion against the screen's density, and screen measures.
 */
public class DisplayUtil {

    public static int dip2px(float dp) {
        float density = BaseApplication.getAppResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5, which
        // gives 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int px2sp(float px) {
        float scaled = BaseApplication.getAppResources().getDisplayMetrics().scaledDensity;
        // Example: 42 px at scaledDensity 3 gives 14.5, truncated to 14 sp.
        return (int) (px / scaled + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return Utils.getStatusBarHeight(context);
    }
}
