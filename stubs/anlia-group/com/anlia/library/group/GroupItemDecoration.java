/*
 * Stand-in for the anlia group-list library (com.anlia.library.group): a RecyclerView decoration
 * that draws a group header above the first row of each group, and keeps the current group's
 * header pinned at the top while the list scrolls. The groups come from the callback's setGroup,
 * asked once when the list first lays out with the decoration (callers make a new decoration for
 * new data); the header is the given view, filled for each group by buildGroupView and drawn at
 * its measured height.
 */
package com.anlia.library.group;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GroupItemDecoration extends RecyclerView.ItemDecoration {
    private final View groupView;
    private final DecorationCallback callback;
    private final List<GroupItem> groups = new ArrayList<>();

    public interface DecorationCallback {
        /** Adds the list's groups to groupList. */
        void setGroup(List<GroupItem> groupList);

        /** Fills the header view for one group. */
        void buildGroupView(View groupView, GroupItem groupItem);
    }

    public GroupItemDecoration(Context context, View groupView, DecorationCallback callback) {
        this.groupView = groupView;
        this.callback = callback;
    }

    private boolean loaded;

    /** Asks the callback for the groups once, when the list first lays out with the decoration. */
    private void loadGroups() {
        if (!loaded) {
            loaded = true;
            callback.setGroup(groups);
        }
    }

    private GroupItem groupStartingAt(int position) {
        for (GroupItem group : groups) {
            if (group.getStartPosition() == position) {
                return group;
            }
        }
        return null;
    }

    private GroupItem groupOf(int position) {
        GroupItem found = null;
        for (GroupItem group : groups) {
            if (group.getStartPosition() <= position
                    && (found == null || group.getStartPosition() >= found.getStartPosition())) {
                found = group;
            }
        }
        return found;
    }

    private int headerHeight(RecyclerView parent) {
        if (groupView.getLayoutParams() == null) {
            groupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = groupView.getLayoutParams();
        int heightSpec = lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        groupView.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY), heightSpec);
        groupView.layout(0, 0, groupView.getMeasuredWidth(), groupView.getMeasuredHeight());
        return groupView.getMeasuredHeight();
    }

    private void drawHeader(Canvas c, RecyclerView parent, GroupItem group, int bottom) {
        callback.buildGroupView(groupView, group);
        int height = headerHeight(parent);
        c.save();
        c.translate(parent.getPaddingLeft(), bottom - height);
        groupView.draw(c);
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        loadGroups();
        int position = parent.getChildAdapterPosition(view);
        GroupItem group = groupStartingAt(position);
        if (group != null) {
            callback.buildGroupView(groupView, group);
            outRect.top = headerHeight(parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        loadGroups();
        if (groups.isEmpty() || parent.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            GroupItem group = groupStartingAt(parent.getChildAdapterPosition(child));
            if (group != null && child.getTop() > 0) {
                drawHeader(c, parent, group, child.getTop());
            }
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        GroupItem current = groupOf(firstPosition);
        if (current == null) {
            return;
        }
        int height = headerHeight(parent);
        int bottom = parent.getPaddingTop() + height;
        View next = parent.getChildCount() > 1 ? parent.getChildAt(1) : null;
        if (next != null && groupStartingAt(parent.getChildAdapterPosition(next)) != null) {
            // the next group's header pushes the pinned one up
            bottom = Math.min(bottom, next.getTop() - height);
        }
        drawHeader(c, parent, current, bottom);
    }
}
