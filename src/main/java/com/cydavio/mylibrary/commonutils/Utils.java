/*
 * Stateless helpers; the ones that need state read it elsewhere. editUrl takes the doctor id from
 * SPUtils. compressImage, serializableWrite and serializableRead all place files in
 * SystemUtil.getDiskCacheDir, so the serialized cache and the compressed photos share that folder
 * and can be cleared by the system along with it.
 */
package com.cydavio.mylibrary.commonutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cydavio.mylibrary.baseapp.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small helpers shared across the app: units, screen size, keyboard, H5 addresses, request
 * channel, photo compression and a serialized cache.
 */
public class Utils {

    /**
     * The channel this build is published through, sent as "channelSign" with signed requests.
     */
    public static final String BuildChannelSign = "android";

    /** Characters a prescription text cannot carry: they break the form post of the request. */
    private static final String FORBIDDEN_CHARS = "+&%#";

    /**
     * True from Android 6.0 on, where dangerous permissions are asked for at run time.
     */
    public static boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 11 dp at density 1.5 is 16.5
        // px, which becomes 17.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // Same rounding as dp2px, but sp also follows the user's font-size setting.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen size in pixels: x the width, y the height.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's own dimension by name and gives 0 when the platform has none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void showKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        // The view takes focus first, because the input method opens for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token ties the request to the view's window, and flag 0 hides the
            // keyboard however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The address of an H5 page with the signed-in doctor's id added as "doctorId", which the
     * pages read to know whose data to show. An address that already carries it comes back as it
     * is, so passing a page's own links through again changes nothing.
     */
    public static String editUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("doctorId=")) {
            return url;
        }
        // The id is read from the main SPUtils store under "id"; after removeAllDatas it is null,
        // and the page gets an empty doctorId.
        String doctorId = SPUtils.getSharedStringData(BaseApplication.getAppContext(), "id");
        // "page.html" becomes "page.html?doctorId=12", and "page.html?a=1" becomes
        // "page.html?a=1&doctorId=12".
        return url + (url.contains("?") ? "&" : "?") + "doctorId=" + (doctorId == null ? "" : doctorId);
    }

    /**
     * Checks a text for characters it cannot be sent with; returns the note to show the user, or
     * "" when the text is fine.
     */
    public static String filtersAdd(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder found = new StringBuilder();
        for (char c : FORBIDDEN_CHARS.toCharArray()) {
            if (text.indexOf(c) >= 0) {
                found.append(c);
            }
        }
        // Each forbidden character is listed once, in FORBIDDEN_CHARS order, so "a#b+c+" gives
        // "不能包含特殊字符+#".
        return found.length() == 0 ? "" : "不能包含特殊字符" + found;
    }

    /**
     * Scales the photo at path down to at most 1280 px on its longer side and writes it as JPEG
     * into the cache folder, under name (or a time-stamped name when name is empty).
     */
    public static File compressImage(String path, String name) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. For an
        // unreadable file both are -1, so the loop below stops at once and the second decode
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Ceiling division over powers of two, the sample sizes BitmapFactory uses: a 4000 px side
        // gives 2000 at sample 2, which still exceeds 1280, so sample reaches 4 and the result is
        // 1000 px.
        while ((longer + sample - 1) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode " + path);
        }
        // A given name is reused, so saving twice under the same name overwrites the earlier file.
        File file = new File(SystemUtil.getDiskCacheDir(BaseApplication.getAppContext()),
                TextUtils.isEmpty(name) ? "img_" + System.currentTimeMillis() + ".jpg" : name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            // callers (e.g. an activity result) call this without a checked exception
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /**
     * Writes obj to the cache folder under fileName.
     */
    public static void serializableWrite(Serializable obj, String fileName) {
        File file = new File(SystemUtil.getDiskCacheDir(BaseApplication.getAppContext()), fileName);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The object and everything it references must be Serializable; a failed write is only
            // logged, so the caller gets no signal.
            out.writeObject(obj);
        } catch (IOException e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * Reads back what serializableWrite wrote under fileName; null when there is none.
     */
    public static Object serializableRead(String fileName) {
        File file = new File(SystemUtil.getDiskCacheDir(BaseApplication.getAppContext()), fileName);
        // The file can be missing because it was never written or because the cache folder was
        // cleared.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The caller casts the result. A class that changed incompatibly since the write fails
            // here and yields null, the same as a missing file.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtils.e(e.toString());
            return null;
        }
    }
}
