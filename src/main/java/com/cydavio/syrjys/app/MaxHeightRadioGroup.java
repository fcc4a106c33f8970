/*
 * Limits how tall the group can measure by rewriting the height spec in onMeasure before
 * RadioGroup does its usual measuring.
 */
package com.cydavio.syrjys.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.cydavio.syrjys.im.videolayout.Utils;

/**
 * A RadioGroup whose height is capped at 125dp.
 */
public class MaxHeightRadioGroup extends RadioGroup {
    public MaxHeightRadioGroup(Context context) {
        super(context);
    }


    public MaxHeightRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Field initializers run after super(context), so getContext() is available here.
     */
    private int mMaxHeight = Utils.dip2px(getContext(),125);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // 最大高度
        if (mMaxHeight < height) {
            // Reached only when the offered size is above the cap, and then the mode becomes
            // EXACTLY, so the group is exactly mMaxHeight tall even with few buttons; for example,
            // 900 px offered against a 375 px cap gives 375. Smaller sizes, 0 included, pass
            // through unchanged with their own mode.
            height = mMaxHeight;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
