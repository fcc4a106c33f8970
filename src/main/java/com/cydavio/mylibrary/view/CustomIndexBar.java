/*
 * Adds nothing to CenterCustomIndexBar: each of its constructors passes its arguments straight to
 * the matching superclass constructor, so inflation with or without a default style attribute
 * reaches the parent's own setup.
 */
package com.cydavio.mylibrary.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index bar beside the app's A–Z lists (patients, drugs): the same bar as
 * CenterCustomIndexBar, whose entries it draws centred, with the same listener
 * (OnIndexPressedListener), popup text view and index list.
 */
public class CustomIndexBar extends CenterCustomIndexBar {

    public CustomIndexBar(Context context) {
        super(context);
    }

    public CustomIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
