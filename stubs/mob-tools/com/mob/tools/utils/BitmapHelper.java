/*
 * Stand-in for MobTools' BitmapHelper (com.mob.tools.utils): draws a view into a new bitmap of the
 * given size.
 */
package com.mob.tools.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapHelper {
    public static Bitmap captureView(View view, int width, int height) throws Throwable {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }
}
