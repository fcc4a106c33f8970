/*
 * Stand-in for the WordPress Android utils (org.wordpress.android.util): shows a short toast.
 */
package org.wordpress.android.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static Toast showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
