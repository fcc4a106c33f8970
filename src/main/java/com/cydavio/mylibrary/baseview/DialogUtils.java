/*
 * Static helpers that build, style and immediately show NormalDialog instances, returning the
 * dialog so callers can attach listeners or dismiss it.
 */
package com.cydavio.mylibrary.baseview;

import android.content.Context;
import android.graphics.Color;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

public class DialogUtils {

    /**
     * Shows a titled dialog with a dark-gray 18sp title and 16sp content; no button listener is
     * set here.
     */
    public static NormalDialog showDialog(Context context, String title, String content) {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.style(1);
        dialog.titleTextColor(Color.DKGRAY);
        dialog.title(title);
        dialog.titleTextSize(18.0f);
        dialog.contentTextSize(16.0f);
        dialog.content(content).show();
        return dialog;
    }

    public static NormalDialog showDialog2(Context context, String content){
        final NormalDialog dialog = new NormalDialog(context);
        dialog.style(1);

        dialog.contentTextSize(16.0f);
        dialog.content(content);
        // The single listener passed here dismisses the dialog when its button is clicked.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
        return dialog;
    }
}
