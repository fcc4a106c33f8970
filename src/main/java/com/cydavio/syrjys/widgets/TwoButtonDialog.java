/*
 * Package-private base whose fields the subclass builders fill before showing; onCreateView reads
 * them once. A null or empty text keeps whatever the layout holds. The flags hide the left button
 * together with its divider, left-align the message, and show or hide the vertical line.
 */
package com.cydavio.syrjys.widgets;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.syrjys.R;

/**
 * The window of AskDialog and NoticeDialog: a message over a left and a right button on a
 * dimmed screen. Each button runs its action, if any, then closes the dialog.
 */
abstract class TwoButtonDialog extends FullScreenDialog {

    String text;
    String leftText;
    String rightText;
    Runnable leftAction;
    Runnable rightAction;
    /**
     * Defaults to showing the vertical line; the other flags default to false and surplusDays to
     * 0.
     */
    boolean lineShow = true;
    boolean goneLeftButton;
    boolean leftAlign;
    /** Days left, shown under the message when above 0. */
    int surplusDays;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ask_dialog_layout, container, false);
        closeOnOutside(rootView);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(text)) {
            tvTitle.setText(text);
        }
        if (leftAlign) {
            tvTitle.setGravity(Gravity.LEFT);
        }
        if (surplusDays > 0) {
            TextView tvSurplus = rootView.findViewById(R.id.tv_surplus_time);
            // With surplusDays 3 the line reads 剩余3天.
            tvSurplus.setText("剩余" + surplusDays + "天");
            tvSurplus.setVisibility(View.VISIBLE);
        }
        TextView tvLeft = rootView.findViewById(R.id.btn_left);
        TextView tvRight = rootView.findViewById(R.id.btn_right);
        if (!TextUtils.isEmpty(leftText)) {
            tvLeft.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tvRight.setText(rightText);
        }
        // The button colours are set in code, so they override any colours given in the layout.
        tvLeft.setTextColor(0xff333333);
        tvRight.setTextColor(0xffda0428);
        if (goneLeftButton) {
            tvLeft.setVisibility(View.GONE);
            rootView.findViewById(R.id.line_view).setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE, so the line's space in the layout stays when it is hidden.
        rootView.findViewById(R.id.line_v).setVisibility(lineShow ? View.VISIBLE : View.INVISIBLE);
        // Each button gets its action or null; with null the button only closes.
        closeThen(rootView, R.id.btn_left, leftAction);
        closeThen(rootView, R.id.btn_right, rightAction);
        return rootView;
    }
}
