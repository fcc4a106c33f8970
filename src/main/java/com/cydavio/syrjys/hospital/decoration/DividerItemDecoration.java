/*
 * Adds no behaviour of its own: every call goes to AndroidX's DividerItemDecoration, which draws
 * the theme's list divider in the given orientation.
 */
package com.cydavio.syrjys.hospital.decoration;

import android.content.Context;

/**
 * Thin divider between the rows of a list; orientation 0 is horizontal, 1 vertical.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
