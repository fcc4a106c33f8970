/*
 * Wraps one list row. get() either reuses the holder stored as the convert view's tag or inflates
 * a new row and tags it. getView finds each child once and keeps it in a SparseArray. setText and
 * setVisible return this, so calls can be chained.
 */
package com.cydavio.syrjys.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The row holder of CommonAdaper's lists: inflates a row once, keeps it as the convert view's
 * tag, and finds each of its views only once.
 */
public class ViewHolder {

    /**
     * Cache of child views by id. It lives as long as the row and is never cleared, since a row's
     * views do not change.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what get() checks later to reuse this holder for the same row view.
        this.convertView.setTag(this);
    }

    /**
     * The holder of a recycled row, or of a new row of layoutId when there is none to reuse.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A convert view whose tag is not a ViewHolder is not reused, and a fresh row is inflated
        // instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A recycled row now shows another item, so its stored position is moved to the new one.
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. Asking for the wrong view type fails with ClassCastException
        // where the caller uses the result.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Shows the view, or takes it out of the layout (GONE).
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        // GONE frees the view's space in the layout, unlike INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
