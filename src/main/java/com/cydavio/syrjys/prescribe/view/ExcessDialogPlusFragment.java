/*
 * Fills the shared list-dialog base with a title, the over-dose drug names as the message and two
 * button labels, and routes the two buttons to BtClickListener.
 */
package com.cydavio.syrjys.prescribe.view;

import android.view.View;

import java.util.List;

/**
 * Warns that some drugs exceed their usual dose: keep them ("确认使用") or change them
 * ("返回修改").
 */
public class ExcessDialogPlusFragment extends TipListDialogFragment {

    private List<String> list;
    private BtClickListener btClickListener;

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setBtClickListener(BtClickListener btClickListener) {
        this.btClickListener = btClickListener;
    }

    @Override
    String title() {
        return "药味超量提示";
    }

    @Override
    String message() {
        // Built by the base class's lines from the list given to setList.
        return lines(list);
    }

    @Override
    String cancelText() {
        return "返回修改";
    }

    @Override
    String confirmText() {
        return "确认使用";
    }

    @Override
    void onCancelClick(View view) {
        // With no listener set, the click reaches no one here.
        if (btClickListener != null) {
            btClickListener.onModifyClick();
        }
    }

    @Override
    void onConfirmClick(View view) {
        if (btClickListener != null) {
            btClickListener.onConfirmClick();
        }
    }

    /**
     * Cancel maps to onModifyClick and confirm maps to onConfirmClick.
     */
    public interface BtClickListener {
        void onConfirmClick();

        void onModifyClick();
    }
}
