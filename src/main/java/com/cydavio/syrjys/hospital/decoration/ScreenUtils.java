/*
 * A static dp-to-pixel converter.
 */
package com.cydavio.syrjys.hospital.decoration;

import android.content.Context;

/**
 * Converts sizes for the views that are sized in code.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.625 is 26.25
        // + 0.5, which gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
