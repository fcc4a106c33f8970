/*
 * Places every item in a single pass of onLayoutChildren, with auto-measure on. Each child is
 * measured and wrapped to a new line when it would cross the right padding edge. If center is set,
 * each finished line is shifted by half its free space. lineCount and the overridable maxLines()
 * let AutoLineLayoutManager cap the lines and learn whether items were cut.
 */
package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a RecyclerView's items out like words in a text: left to right, wrapping to a new line
 * when the next item no longer fits, as tall as all its lines (for tags inside a list row). With
 * center set, each line is centred.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final boolean center;
    /** Lines laid out by the last pass. */
    int lineCount;

    public FlowLayoutManager(Context context, boolean center) {
        this.center = center;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /** The most lines to lay out; items past them are left out. */
    int maxLines() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are scrapped, and every item is placed again on each pass.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int lineStart = 0;
        // Zero items gives lineCount 0; otherwise counting starts at the first line.
        lineCount = getItemCount() > 0 ? 1 : 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view) + margins(view, true);
            int h = getDecoratedMeasuredHeight(view) + margins(view, false);
            // An item wraps only when it overflows and is not first on its line, so an item wider
            // than the row still gets a line of its own. For example, with a 300 px row and items
            // of 120 px, the third item starts at x 240, needs 360, and wraps.
            if (x + w > right && x > left) {
                centerLine(lineStart, right - x);
                lineCount++;
                // The item that would open a line past the cap is recycled, and the remaining
                // items are never fetched.
                if (lineCount > maxLines()) {
                    recycler.recycleView(view);
                    break;
                }
                x = left;
                y += lineHeight;
                lineHeight = 0;
                // The new line starts at the next child index, which is where centerLine later
                // begins shifting.
                lineStart = getChildCount();
            }
            addView(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // x and y mark the corner of the margin box, so the view is placed inside its left and
            // top margins.
            layoutDecorated(view, x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + getDecoratedMeasuredWidth(view), y + lp.topMargin + getDecoratedMeasuredHeight(view));
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // After a cut, the last line laid out was already centred when the wrap was found.
        if (lineCount <= maxLines()) {
            centerLine(lineStart, right - x);
        }
    }

    private int margins(View view, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    private void centerLine(int firstChild, int freeSpace) {
        if (!center || freeSpace <= 0) {
            return;
        }
        for (int i = firstChild; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(freeSpace / 2);
        }
    }
}
