/*
 * Adds no behaviour of its own to the platform KeyboardView. Both constructors only pass through,
 * so layouts can inflate it with or without a default style attribute.
 */
package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The keyboard view of the app's own keyboards (numbers, letters), driven by KeyboardUtil.
 */
@SuppressWarnings("deprecation")
public class MyKeyBoardView extends KeyboardView {

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
