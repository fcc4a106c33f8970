/*
 * Manages one app-wide, non-cancellable loading dialog with an animated image and a message, held
 * in a static field so any code can call show and close. show builds a new dialog only when none
 * is showing. The message is sticky: a null message reuses the last one, and a dismiss resets it
 * to the default text.
 */
package com.cydavio.syrjys.im.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;

public class ProgressUtil {

    private static String showMsg = "加载中...";
    private static Dialog dialog;


    public static void show(Context context, String msg) {
        // A repeat show while visible is ignored, so show(ctx, "A") followed by show(ctx, "B")
        // keeps "A" on screen.
        if (dialog == null || !dialog.isShowing()) {
            dialog = createFrameDialog(context, msg);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showMsg = "加载中...";
                }
            });
            dialog.show();
        }
    }


    public static void show(Context context) {
        show(context, null);
    }


    private static Dialog createFrameDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.frame_style_dialog, null);
        final ImageView imgView = (ImageView) view.findViewById(R.id.iv_loading);
        // The loading image's background must be an AnimationDrawable for this cast. The animation
        // starts before the dialog is shown.
        AnimationDrawable animationDrawable = (AnimationDrawable) imgView.getBackground();
        animationDrawable.start();
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_frame_dialog);
        TextView tv = (TextView) view.findViewById(R.id.tv_frame);
        // A null message keeps the previous text, which is the default after a dismiss.
        if (msg != null) {
            showMsg = msg;
        }
        tv.setText(showMsg);
        Dialog loadingDialog = new Dialog(context, R.style.CustomProgressDialog1);

        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return loadingDialog;
    }

    public static void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Acts on the last created dialog even if it is no longer showing. The next show builds a new
     * non-cancellable one.
     */
    public static void setCancelable(boolean flag) {
        if (dialog != null) {
            dialog.setCancelable(flag);
        }
    }

    public static boolean getShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }


}
