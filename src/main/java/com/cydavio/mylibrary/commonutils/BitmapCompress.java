/*
 * Compresses a photo on a new background thread and posts the new file's path to the listener on
 * the main looper. It also turns Base64 text into a Bitmap and saves a Bitmap through ScreenShot.
 * The listener is the only shared state, set before or during a compression.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;


/**
 * Compresses a photo for upload off the main thread and reports the compressed file's path to
 * the listener on the main thread; also decodes Base64 pictures and saves them to the gallery.
 */
public class BitmapCompress {

    public interface OnCompressSuccessListener {
        void successListener(String result);
    }

    /**
     * Read on the main thread when a result arrives, so a listener set after compressFile but
     * before delivery still gets the result.
     */
    private OnCompressSuccessListener onCompressSuccessListener;

    public void setOnCompressSuccessListener(OnCompressSuccessListener listener) {
        this.onCompressSuccessListener = listener;
    }

    /**
     * Compresses the photo at path; the listener gets the new file's path, or nothing when the
     * photo cannot be read.
     */
    public void compressFile(final String path) {
        // Created on the calling thread but bound to the main looper, so delivery always lands on
        // the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread, so results of calls running side by side may arrive in
        // any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The empty text is passed to Utils.compressImage as it stands.
                    final String result = Utils.compressImage(path, "").getAbsolutePath();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onCompressSuccessListener != null) {
                                onCompressSuccessListener.successListener(result);
                            }
                        }
                    });
                } catch (RuntimeException e) {
                    LogUtils.e(e.toString());
                }
            }
        }).start();
    }

    /**
     * The picture in a Base64 text (a "data:image/...;base64," prefix is allowed); null when it
     * is no picture.
     */
    public Bitmap base64ToPicture(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        // With a data-URI prefix, only the text after "base64," is decoded; text with no such
        // marker is decoded whole.
        String data = comma >= 0 ? base64.substring(comma + "base64,".length()) : base64;
        // Malformed Base64 makes decode throw IllegalArgumentException, which is not caught here.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image format Android knows.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public boolean savePictureToAlbum(Context context, Bitmap bitmap) {
        // The result is whatever ScreenShot.saveImageToGallery reports, called with the fixed name
        // "syrjshare".
        return ScreenShot.saveImageToGallery(context, bitmap, "syrjshare");
    }
}
