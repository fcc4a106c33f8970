/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker): unit conversion.
 */
package com.lzy.imagepicker.util;

import android.content.Context;

public class Utils {
    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
