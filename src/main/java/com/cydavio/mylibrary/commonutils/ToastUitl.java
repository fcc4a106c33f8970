/*
 * Shows app-wide toasts with a rounded black background and white text, all built on the
 * application context from BaseApplication. The showShort, showLong, show and showCenter methods
 * go through initToast, which creates one cached toast on first use and afterwards only swaps its
 * text and duration. showCenterBukuan goes through initToastBukuan and reuses the same cached
 * toast, while showCenterText builds a new toast on every call. Styling reaches the toast's
 * private content view by reflection; when that view is absent, the toast keeps the system look.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydavio.mylibrary.R;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.view.CenterTextView;

import java.lang.reflect.Field;

public class ToastUitl {
    /**
     * Shared by initToast and initToastBukuan; it stays null until the first of them runs, and
     * styling is applied only at that creation.
     */
    private static Toast toast;

    private static Toast toast2;
    /**
     * Replaced with a new toast on every showCenterText call.
     */
    private static Toast toastCenterText;

    private static Toast initToast(CharSequence message, int duration) {
        // Only the creating call styles the toast; later calls change just the text and duration
        // of the same instance.
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getAppContext(), message, duration);
            LinearLayout ll = customToastBg(toast);
            // ll is null when the toast has no content view or the reflection failed; the text
            // color is then left as it is.
            if (ll != null) {
            TextView view = (TextView) ll.findViewById(android.R.id.message);
            view.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            toast.setText(message);
            toast.setDuration(duration);
        }
        return toast;
    }

    private static Toast initToastBukuan(CharSequence message, int duration) {
        // Same as initToast except for the wider padding from customToastBgBukuan, which takes
        // effect only if this call is the one that creates the shared toast.
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getAppContext(), message, duration);
            LinearLayout ll = customToastBgBukuan(toast);
            if (ll != null) {
            TextView view = (TextView) ll.findViewById(android.R.id.message);
            view.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            toast.setText(message);
            toast.setDuration(duration);
        }
        return toast;
    }

    private static Toast initCenterTextToast(CharSequence message, int duration) {
        CharSequence text = message;
        // A new toast every call, so the replaced message view below never ends up in the shared
        // toast that initToast uses.
        toastCenterText = Toast.makeText(BaseApplication.getAppContext(), message, duration);
        LinearLayout ll = customToastBg(toastCenterText);
        if (ll == null) {
            return toastCenterText;
        }
        // Removes the standard message view so the CenterTextView becomes the only child, centered
        // horizontally inside the background.
        ll.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        CenterTextView view = new CenterTextView(BaseApplication.getAppContext());
        view.setLayoutParams(params);
        view.setTextColor(Color.parseColor("#ffffff"));
        // Keeps the standard message id, so any lookup of android.R.id.message in the toast view
        // finds this view.
        view.setId(android.R.id.message);
        view.setText(text);
        ll.addView(view);
        return toastCenterText;
    }

    public static void showShort(final CharSequence message) {
        initToast(message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(final int stringId) {
        // The string is resolved against the application context; getText keeps any styling spans.
        Resources resources = BaseApplication.getAppContext().getResources();
        CharSequence text = resources.getText(stringId);
        initToast(text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(final CharSequence message) {
        initToast(message, Toast.LENGTH_LONG).show();
    }

    public static void showLong(final int stringId) {
        Resources resources = BaseApplication.getAppContext().getResources();
        CharSequence text = resources.getText(stringId);
        initToast(text, Toast.LENGTH_LONG).show();
    }

    public static void showCenter(final CharSequence message) {
        Toast toast = initToast(message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenterBukuan(final CharSequence message) {
        Toast toast = initToastBukuan(message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenterText(final CharSequence message) {
        Toast toast = initCenterTextToast(message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void show(CharSequence message, int duration) {
        initToast(message, duration).show();
    }

    public static void show(Context context, int id, int duration) {
        // Only the text comes from the given context; the toast itself is still built on the
        // application context.
        initToast(context.getResources().getText(id), duration).show();
    }

    /**
     * 自定义toast的外背景
     */
    private static LinearLayout customToastBg(Toast toast) {
        LinearLayout ll = null;
        try {
            // mNextView holds the content view that makeText inflates on versions that still
            // create one.
            Field mNextViewField = Toast.class.getDeclaredField("mNextView");
            mNextViewField.setAccessible(true);//私有的 也能访问
            // Padding is 2 dp at the sides and 3 dp at top and bottom, converted to pixels for
            // setPadding.
            int padding = Utils.dp2px(BaseApplication.getAppContext(), 2); //转换dp
            int paddingTopBottom = Utils.dp2px(BaseApplication.getAppContext(), 3); //转换dp
            ll = (LinearLayout) mNextViewField.get(toast);
            // A text toast has no view of its own from Android 11 on: it keeps the system look.
            if (ll == null) {
                return null;
            }
            ll.setBackgroundResource(R.drawable.toast_black_radius); //背景
            ll.setPadding(padding, paddingTopBottom, padding, paddingTopBottom);
        } catch (NoSuchFieldException e) {
            // On either exception ll has not been assigned yet, so null is returned and the toast
            // is shown unstyled.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return ll;
    }

    private static LinearLayout customToastBgBukuan(Toast toast) {
        LinearLayout ll = null;
        try {
            Field mNextViewField = Toast.class.getDeclaredField("mNextView");
            mNextViewField.setAccessible(true);//私有的 也能访问
            // Wider padding than customToastBg: 14 dp at the sides and 5 dp at top and bottom.
            int padding = Utils.dp2px(BaseApplication.getAppContext(), 14); //转换dp
            int paddingTopBottom = Utils.dp2px(BaseApplication.getAppContext(), 5); //转换dp
            ll = (LinearLayout) mNextViewField.get(toast);
            // A text toast has no view of its own from Android 11 on: it keeps the system look.
            if (ll == null) {
                return null;
            }
            ll.setBackgroundResource(R.drawable.toast_black_radius); //背景
            ll.setPadding(padding, paddingTopBottom, padding, paddingTopBottom);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return ll;
    }
}
