/*
 * Manages one app-wide loading dialog kept in static fields. show creates and displays a dialog
 * only when none is currently showing, close dismisses it, and getShowing and setCancelable act on
 * whichever dialog was last created. The dialog is built from an animated layout with one text
 * line. Its message is kept in a static field until that dialog is dismissed, when it reverts to
 * the default text.
 */
package com.cydavio.mylibrary.baseview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.R;

public class ProgressUtils {
    /**
     * Holds the last created dialog, and with it the context it was built from, until the next
     * show replaces it.
     */
    private  static  Dialog mdialog;
    private static String showMsg = "加载中...";
    /**
     * Context from the most recent show call; only close reads it.
     */
    private static Context mContext;
    public static boolean getShowing() {
        if(mdialog !=null){
            return mdialog.isShowing();
        }
        return false;
    }

    public static void setCancelable(boolean cancelable) {
        if(mdialog !=null){
            mdialog.setCancelable(cancelable);
        }
    }
    /**
     * Passing null keeps whatever text showMsg currently holds.
     */
    public static void show(Context context) {
        show(context,null);
    }
    /**
     * 关闭窗口
     */
    public static void close() {
        // Any exception raised while dismissing is ignored, so close can be called repeatedly or
        // after the window is gone.
        try {
            if (mdialog != null && mdialog.isShowing()) {
                if(mContext instanceof Activity && !((Activity) mContext).isFinishing()){
                    mdialog.dismiss();
                }else{
                    mdialog.dismiss();
                }

            }
        }catch (Exception e){
        }

    }

    public static void show(Context context,String msg) {
        mContext = context;
        // A second show while the dialog is visible does nothing, and its msg is ignored.
        if (!(mdialog != null && mdialog.isShowing())) {
            mdialog = createFrameDialog(context,msg);
            mdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Resetting here means a custom message lasts only for the dialog it was shown
                    // with.
                    showMsg = "加载中...";
                }
            });
            if(context instanceof Activity){
                Activity activity = (Activity)context;
                // mdialog has already been replaced at this point, so a finishing activity leaves
                // an unshown dialog stored and getShowing then returns false.
                if(activity.isFinishing() || activity.isDestroyed()){
                    return;
                }
            }
            // Overrides the false set in createFrameDialog, so a tap outside closes the loader.
            mdialog.setCanceledOnTouchOutside(true);
            mdialog.show();
        }
    }

    /**
     * 框架的dialog
     *
     * @param context
     * @return
     */
    private static Dialog createFrameDialog(final Context context, String msg) {
        View v = LayoutInflater.from(context).inflate(R.layout.frame_style_dialog, null);// 得到加载view
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_loading);
        // The background of iv_loading must be an AnimationDrawable or this cast throws
        // ClassCastException; starting it makes the loading frames run.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_frame_dialog);// 加载布局
        TextView tv = (TextView) v.findViewById(R.id.tv_frame);

        // A non-null msg is stored in the shared showMsg, so it also becomes the text of later
        // shows made without a message until a dismiss resets it.
        if(msg!=null) {
            showMsg = msg;
        }
        tv.setText(showMsg);
        Dialog loadingDialog = new Dialog(context,
                R.style.CustomProgressDialog1);
        loadingDialog.setCancelable(false);//不可取消
        loadingDialog.setCanceledOnTouchOutside(false);// 点击外部区域不关闭
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;

    }
}
