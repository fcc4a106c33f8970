/*
 * A GridView that reports the full height of its content instead of scrolling, by measuring with a
 * very large AT_MOST height.
 */
package com.cydavio.syrjys.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Picture grid of a form answer: as tall as all its rows, since it sits in a list row.
 */
public class CustomGridView extends GridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can carry; under AT_MOST the GridView measures every row and takes their sum.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
