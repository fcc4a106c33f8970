/*
 * One list dialog serves two cases chosen by type: the title comes from setTv and the message from
 * setList. Type decides both the button labels and which BtClickListener method each button calls.
 * Type defaults to 1, so setType(2) must be called to offer keeping conflicting drugs.
 */
package com.cydavio.syrjys.prescribe.view;

import android.view.View;

import java.util.List;

/**
 * Lists repeated (type 1) or conflicting (type 2) drugs of a scheme. Conflicting drugs may be
 * kept ("确认使用"); either way "返回修改" goes back to the drugs.
 */
public class RepetDialogPlusFragment extends TipListDialogFragment {

    private List<String> list;
    private String tv;
    private int type = 1;
    private BtClickListener btClickListener;

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBtClickListener(BtClickListener btClickListener) {
        this.btClickListener = btClickListener;
    }

    @Override
    String title() {
        return tv;
    }

    @Override
    String message() {
        return lines(list);
    }

    @Override
    String cancelText() {
        // Type 1 gets no cancel label; type 2 offers going back here.
        return type == 2 ? "返回修改" : null;
    }

    @Override
    String confirmText() {
        return type == 2 ? "确认使用" : "返回修改";
    }

    @Override
    void onCancelClick(View view) {
        if (btClickListener != null) {
            btClickListener.onModifyClick();
        }
    }

    @Override
    void onConfirmClick(View view) {
        if (btClickListener != null) {
            // Under type 1 the confirm button carries the "返回修改" label, so it calls onModifyClick
            // rather than onConfirmClick.
            if (type == 2) {
                btClickListener.onConfirmClick();
            } else {
                btClickListener.onModifyClick();
            }
        }
    }

    public interface BtClickListener {
        void onConfirmClick();

        void onModifyClick();
    }
}
