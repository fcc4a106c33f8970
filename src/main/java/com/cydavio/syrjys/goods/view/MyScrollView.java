/*
 * Extends ScrollView by forwarding onScrollChanged to a single listener, first as the raw scroll
 * offsets and then as a top or bottom signal. Nothing is sent until a listener is set.
 */
package com.cydavio.syrjys.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each scroll, and when it reaches the top or the bottom.
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(MyScrollView scrollView, int x, int y, int oldx, int oldy);

        void onScrollBottomListener();

        void onScrollTopListener();
    }

    private OnScrollChangeListener onScrollChangeListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollChangeListener == null) {
            return;
        }
        onScrollChangeListener.onScrollChange(this, x, y, oldx, oldy);
        // Top wins when y is 0, so a child shorter than the view never reports bottom.
        if (y <= 0) {
            onScrollChangeListener.onScrollTopListener();
        } else {
            View child = getChildAt(0);
            // Bottom is reached when the visible window covers the child's end: with a child 2000
            // high and a view 800 high, y of 1200 or more reports bottom.
            if (child != null && y + getHeight() >= child.getMeasuredHeight()) {
                onScrollChangeListener.onScrollBottomListener();
            }
        }
    }
}
