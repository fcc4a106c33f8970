/*
 * Reads the current display metrics of the context's resources; dp2px forwards to Utils.dp2px, so
 * both round the same way.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;

/**
 * Screen measures in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return Utils.dp2px(context, dp);
    }
}
