/*
 * Places every adapter item on each layout pass by walking the items in order with a running
 * cursor. Each child is measured with its margins and placed at the cursor, and the cursor moves
 * right. When an item would pass the right padding, the cursor drops by the tallest height on the
 * finished line. Auto-measure lets the RecyclerView take its size from where the children end up,
 * and no scrolling is defined, so all items are created at once.
 */
package com.cydavio.syrjys.prescribe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a RecyclerView's items out left to right, starting a new line when the next item does not
 * fit the width (tags, quick-pick items). Wraps its content: the list is as tall as its lines.
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    public AutoLineFeedLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass rebuilds the layout from scratch, reusing scrapped views through the
        // recycler.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // A new line starts only if something is already on this one, so an item wider than
            // the whole width sits alone on its own line rather than wrapping forever. For
            // example, with width 300 and items 120 wide, two fit and the third starts a new line
            // at the left.
            if (left + w > width && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            left += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
