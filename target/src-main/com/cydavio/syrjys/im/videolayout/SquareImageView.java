package com.cydavio.syrjys.im.videolayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 宽度确定而高度未确定时，高度取与宽度相同的值
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only when the width is exact and the height is not, the height copies the width, capped
        // by an AT_MOST bound. Example: width 300 with AT_MOST 200 measures 300x200, while
        // UNSPECIFIED gives 300x300.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            int childWidthSize = MeasureSpec.getSize(widthMeasureSpec);
            //高度和宽度一样
            int childHeightSize = childWidthSize;
            if (heightMode == MeasureSpec.AT_MOST) {
                childHeightSize = Math.min(childWidthSize, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(childWidthSize, childHeightSize);
        } else {
            // An exact height or an inexact width uses normal ImageView measuring.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }
    }

}
