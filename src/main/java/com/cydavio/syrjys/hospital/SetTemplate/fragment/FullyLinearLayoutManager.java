/*
 * Fixes the orientation to vertical and unreversed, and turns on auto-measure so RecyclerView asks
 * this manager to lay out rows while measuring, letting a wrap_content height fit them.
 */
package com.cydavio.syrjys.hospital.SetTemplate.fragment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list that measures to the height of all its rows, for lists nested inside a scrolling
 * parent or inside a row of another list.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
        setAutoMeasureEnabled(true);
    }
}
