/*
 * Stand-in for the hongyang FlowLayout library (com.zhy.view.flowlayout): the data of a
 * TagFlowLayout, a list whose items getView turns into tag views.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** The view of one tag; it is added to the layout by the TagFlowLayout. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
