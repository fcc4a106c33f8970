/*
 * Fills the list-dialog base with a caller-set title and the drug names as the message, with no
 * cancel label and a confirm label of "返回修改"; no click handling is added here.
 */
package com.cydavio.syrjys.prescribe.view;

import java.util.List;

/**
 * Tells which drugs were added twice, or conflict, before a template is saved; the doctor goes
 * back and changes them.
 */
public class RepetDialogFragment extends TipListDialogFragment {

    private List<String> list;
    private String tv;

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    @Override
    String title() {
        // Null until setTv is called.
        return tv;
    }

    @Override
    String message() {
        return lines(list);
    }

    @Override
    String cancelText() {
        return null;
    }

    @Override
    String confirmText() {
        return "返回修改";
    }
}
