/*
 * Converts density-independent pixels to pixels using the screen density of the given context.
 */
package com.cydavio.syrjys.im.videolayout;

import android.content.Context;

/**
 * Size helpers for the call screen and the dialogs that size their windows with it.
 */
public class Utils {

    /**
     * dp to pixels, rounded to the nearest pixel: 330dp at density 3 gives 990.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values half up: 1.5dp at density 1.5 is
        // 2.25, giving 2.
        return (int) (dpValue * scale + 0.5f);
    }
}
