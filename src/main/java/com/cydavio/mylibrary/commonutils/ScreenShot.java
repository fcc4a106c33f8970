/*
 * getBitmapByView renders a container into a bitmap sized to its full content, and
 * saveImageToGallery writes any bitmap as a JPEG into public storage. The two share nothing, so a
 * caller renders first and then saves.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of a whole scrolling view (all of its content, not only the visible part) and saving
 * them to the phone's gallery.
 */
public class ScreenShot {

    /**
     * Draws all children of a scrolling container into one bitmap, on a white ground.
     */
    public static Bitmap getBitmapByView(ViewGroup scrollView) {
        int height = 0;
        // Summing the children's laid-out heights gives the full content height when a scroll
        // container's single child holds everything; before layout the sum is 0.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // createBitmap rejects a zero width or height, hence the floor of 1. RGB_565 has no alpha
        // and takes 2 bytes a pixel, so 1080 × 2400 takes about 5.2 MB, and transparent areas come
        // out as the white fill.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG into the pictures folder dirName and makes it known to the
     * gallery; true when it was written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String dirName) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The name is the current time in milliseconds, so repeated saves do not overwrite each
        // other.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.e(e.toString());
            return false;
        }
        // Without the scan the file is on disk but not in the gallery; the scan runs in the
        // background and no callback is given.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return true;
    }
}
