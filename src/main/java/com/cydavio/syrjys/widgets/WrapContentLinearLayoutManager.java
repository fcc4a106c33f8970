/*
 * Changes only onLayoutChildren, wrapping the standard layout pass in a try block. The single
 * constructor keeps LinearLayoutManager's default orientation and ordering.
 */
package com.cydavio.syrjys.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.LogUtils;

/**
 * A vertical LinearLayoutManager for lists whose data a request replaces while the list lays
 * out: a layout pass that meets an item the adapter no longer has is dropped instead of
 * crashing, and the next pass shows the new data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught and logged; any other exception from the
            // layout pass still propagates.
            LogUtils.e("WrapContentLinearLayoutManager", e.toString());
        }
    }
}
