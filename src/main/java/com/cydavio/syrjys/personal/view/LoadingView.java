/*
 * Builds a vertical, centered overlay in code: a 24dp spinner above a 12sp white label on a
 * translucent background. showLoading and showFail only switch the spinner's visibility. The label
 * changes only through setText, so callers set both for each state.
 */
package com.cydavio.syrjys.personal.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 图片上传时盖在图片上的半透明层：上传中显示转圈和进度文字，失败只显示文字
 */
public class LoadingView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#99000000"));
        progressBar = new ProgressBar(context);
        // Converts 24dp to pixels for the screen density; at density 2 this is 48 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 上传中 */
    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    /** 上传失败 */
    public void showFail() {
        // GONE rather than INVISIBLE, so the label moves up to the center by itself.
        progressBar.setVisibility(GONE);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
