/*
 * A RecyclerView that caps its measured height at maxHeight pixels, a value read from the
 * MaxHeightRecycler styleable or set in code. onMeasure rewrites only the height spec and leaves
 * the width untouched, and a maxHeight of 0 turns the cap off.
 */
package com.cydavio.syrjys.personal.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;

public class MaxHeightRecycler extends RecyclerView {
    /**
     * Zero means no cap; it is set from XML in init or later through setMaxHeight.
     */
    private int maxHeight;

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxHeightRecycler);
            // Reads the styleable's first attribute as a pixel dimension, defaulting to 0 when the
            // XML leaves it out.
            maxHeight = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
    }

    public MaxHeightRecycler(Context context) {
        super(context);
        init(null);
    }

    public MaxHeightRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MaxHeightRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        int height = MeasureSpec.getSize(heightSpec);

        MeasureSpec.getMode(heightSpec);

        int finalHeightSpec = heightSpec;

        // With maxHeight 300, a spec size of 800 becomes EXACTLY 300, and a size of 0 also becomes
        // EXACTLY 300, while a size of 200 passes through with its original mode.
        if (maxHeight > 0 && (height > maxHeight || height <= 0)) {//需要限制高度

            finalHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, finalHeightSpec);
    }

    /**
     * Takes effect at the next measure pass; the value is in pixels, because onMeasure compares it
     * directly with the spec size.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
