/*
 * Adds nothing: each constructor only passes its arguments on, so all drawing, sorting and touch
 * handling belong to the base bar. A layout can name this class and get that behaviour.
 */
package com.cydavio.syrjys.hospital.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter bar of the older patient tab; it works as the index library's bar.
 */
public class IndexBar extends com.cydavio.syrjys.hospital.indexlib.IndexBar.widget.IndexBar {

    public IndexBar(Context context) {
        super(context);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
