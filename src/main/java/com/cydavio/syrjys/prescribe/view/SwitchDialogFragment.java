/*
 * Supplies the lacking-drug tip to TipListDialogFragment: tv becomes the title, and the message
 * puts the description above the lackDrug text. The buttons 取消 and 确定 forward the clicked view to
 * a LackListener, and then the base class dismisses the dialog. Every setter must run before the
 * dialog is created, because the base class reads these values once when it builds the view.
 */
package com.cydavio.syrjys.prescribe.view;

import android.text.TextUtils;
import android.view.View;

/**
 * Names the drugs the pharmacy lacks (setDiscribeMsg heads the list): go on without them or
 * cancel. The caller's listener closes the dialog.
 */
public class SwitchDialogFragment extends TipListDialogFragment {

    private String lackDrug;
    private String tv;
    private String discribeMsg;
    private LackListener lackListener;

    public void setLackDrug(String lackDrug) {
        this.lackDrug = lackDrug;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    public void setDiscribeMsg(String discribeMsg) {
        this.discribeMsg = discribeMsg;
    }

    public void setLackListener(LackListener lackListener) {
        this.lackListener = lackListener;
    }

    @Override
    String title() {
        return tv;
    }

    @Override
    String message() {
        // A null lackDrug counts as empty. With no description the message is just the drugs;
        // otherwise "缺药:" and "甘草" give "缺药:\n甘草".
        String drugs = lackDrug == null ? "" : lackDrug;
        return TextUtils.isEmpty(discribeMsg) ? drugs : discribeMsg + "\n" + drugs;
    }

    @Override
    String cancelText() {
        return "取消";
    }

    @Override
    String confirmText() {
        return "确定";
    }

    @Override
    void onCancelClick(View view) {
        if (lackListener != null) {
            lackListener.onCancleListener(view);
        }
    }

    @Override
    void onConfirmClick(View view) {
        if (lackListener != null) {
            lackListener.onLackListener(view);
        }
    }

    public interface LackListener {
        void onLackListener(View view);

        void onCancleListener(View view);
    }
}
