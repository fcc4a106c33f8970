/*
 * Stand-in for the FlycoDialog library (com.flyco.dialog): the click listener of one button of a
 * NormalDialog.
 */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
