/*
 * Stand-in for the SmartRefreshLayout library 1.x (com.scwang.smartrefresh.layout): the plain
 * text header; it shows which step the pull is at, with texts kept in static fields that a
 * subclass may replace.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    private TextView titleText;

    public ClassicsHeader(Context context) {
        super(context);
        init(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // This stub's header holds only this one title. The library's ClassicsHeader also shows an
        // arrow, a progress image and the time of the last update.
        titleText = new TextView(context);
        titleText.setTextColor(Color.parseColor("#666666"));
        titleText.setTextSize(16);
        titleText.setText(REFRESH_HEADER_PULLDOWN);
        addView(titleText);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(float percent) {
        titleText.setText(percent >= 1f ? REFRESH_HEADER_RELEASE : REFRESH_HEADER_PULLDOWN);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        titleText.setText(REFRESH_HEADER_REFRESHING);
    }

    @Override
    public void onFinish(RefreshLayout layout, boolean success) {
        titleText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
    }
}
