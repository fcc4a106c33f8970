/*
 * Stand-in for the FlycoTabLayout library (com.flyco.tablayout): the badge of a tab, a TextView
 * on a rounded (pill or dot) background whose fill and stroke can be set.
 */
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {
    private final GradientDrawable background = new GradientDrawable();
    private int strokeWidthDp;
    private int strokeColor = Color.TRANSPARENT;

    public MsgView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setIncludeFontPadding(false);
        background.setColor(Color.parseColor("#FF2500"));
        background.setCornerRadius(1000f);
        setBackground(background);
    }

    /** Sets the fill of the rounded background. */
    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    /** Stroke width in dp. */
    public void setStrokeWidth(int strokeWidthDp) {
        this.strokeWidthDp = strokeWidthDp;
        applyStroke();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        applyStroke();
    }

    private void applyStroke() {
        float density = getResources().getDisplayMetrics().density;
        background.setStroke((int) (strokeWidthDp * density + 0.5f), strokeColor);
        invalidate();
    }
}
