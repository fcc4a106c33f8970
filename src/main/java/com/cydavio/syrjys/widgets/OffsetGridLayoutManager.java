/*
 * Lays out a RecyclerView's items as a two-column grid that scrolls vertically. It can push one
 * chosen item and its row neighbour sideways by a seventh of the usable width. Every layout pass
 * detaches all views and then places every adapter position, pairing positions 0–1, 2–3 and so on
 * into rows whose tops are shifted up by offsetVertical. scrollVerticallyBy clamps the requested
 * distance through getTemp, which depends on the ContentHeight recorded by the previous pass, so
 * nothing scrolls before the first layout. After a scroll pass, views still left in the scrap are
 * removed, and a listener is told about scrolls that moved nothing.
 */
package com.cydavio.syrjys.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.app.MyApplication;

import java.util.List;

public class OffsetGridLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Fraction of getWidth() by which the offset item's edge and its neighbour are moved; with
     * getWidth() at 700 px the shift is 100 px.
     */
    private final float offsetRatio = 1.0f / 7.0f;

    /**
     * Edges of one item in content coordinates, before offsetVertical is subtracted; mLastLineRect
     * uses only t, as the top of the row being filled.
     */
    static class ItemViewRect {
        int l;
        int r;
        int t;
        int b;
    }


    /**
     * 滚动监听
     */
    public interface OnNotScrollListener {
        /**
         * Called from scrollVerticallyBy with the requested dy when none of it could be applied,
         * for example when pulling down while already at the top.
         */
        void onScrollList(int dy, RecyclerView.Recycler recycler, RecyclerView.State state);
    }

    private OnNotScrollListener onNotScrollListener;

    /*
     用于纵向布局的参数
     */
    /**
     * 竖直偏移，监听滑动距离
     */
    private int offsetVertical;


    /**
     * 具有偏移的item位置
     */
    private int offsetItemPosition = -1;

    /**
     * 左右边距
     */
    private int marginHorizontal =
            Utils.dp2px(MyApplication.getContext(), 10);

    /**
     * Value left by the latest layout pass. It stays 0 until the first pass, and getTemp refuses
     * any scroll while it is 0 or less.
     */
    private int ContentHeight = 0;


    public OffsetGridLayoutManager() {
    }

    /**
     * Children without their own params get wrap-content width and a fixed 60dp height; onMeasure
     * reads that height from the first item when the RecyclerView wraps its height.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                Utils.dp2px(MyApplication.getContext(), 60));
    }


    /**
     * Usable width is the RecyclerView's width less three horizontal margins: left edge, gap
     * between columns and right edge. Every width in this class, including the half-column width,
     * derives from it.
     */
    @Override
    public int getWidth() {
        return super.getWidth() - marginHorizontal * 3;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthSize = 0;
        int heightSize = 0;
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        widthSize = View.MeasureSpec.getSize(widthSpec);
        heightSize = View.MeasureSpec.getSize(heightSpec);
        // 处理高度为wrap_content的情况测量高度
        switch (heightMode) {
            // For wrap-content or unspecified height, the height is one item's height times the
            // number of rows; 5 items of 120 px (margins included) give ceil(5/2) = 3 rows, so 360
            // px.
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                try {
                    // 通过第一个itemView的布局参数获取itemView的高度
                    View itemView = recycler.getViewForPosition(0);
                    // Only position 0 is measured, so the result is exact only when every item
                    // shares its height.
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    int childHeight = lp.height;
                    // A negative height means MATCH_PARENT or WRAP_CONTENT, so the view is
                    // measured at one column's width with unbounded height to find its real
                    // height.
                    if (childHeight < 0) {
                        int columnWidth = Math.max(0, (widthSize - marginHorizontal * 3) / 2);
                        int columnMode = widthMode == View.MeasureSpec.UNSPECIFIED
                                ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
                        itemView.measure(View.MeasureSpec.makeMeasureSpec(columnWidth, columnMode),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        childHeight = itemView.getMeasuredHeight();
                    }
                    int itemViewHeight = childHeight + lp.topMargin + lp.bottomMargin;
                    heightSize = itemViewHeight * (int) Math.ceil(getItemCount() / 2f);
                } catch (Exception e) {
                    e.printStackTrace();
                    // With no item at position 0, or any failure fetching or measuring it, the
                    // height becomes 0.
                    heightSize = 0;
                }
                break;
            // An exact height spec keeps heightSize as given.
            case View.MeasureSpec.EXACTLY:
                break;
        }
        setMeasuredDimension(widthSpec, View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //如果没有item，直接返回
        if (state.getItemCount() == 0) {
            //进行回收掉所有子View
            removeAndRecycleAllViews(recycler);
            return;
        }
        //跳过preLayout，preLayout主要用于支持动画
        if (state.isPreLayout()) {
            return;
        }
        // A dy of 0 lays out at the current offsetVertical and appends views in adapter order.
        onLayoutByMe(recycler, state, 0);
    }


    /**
     * Places every item and records ContentHeight. dy only decides whether each view is appended
     * or inserted at child index 0, and the possibly zeroed dy is returned.
     */
    private int onLayoutByMe(RecyclerView.Recycler recycler, RecyclerView.State state, int dy) {
        //在布局之前，将所有的子View先Detach掉，放入到Scrap缓存中
        detachAndScrapAttachedViews(recycler);

        // offsetVertical is the scrolled distance in pixels from the top and is kept at 0 or
        // above, so rows never start below the top edge.
        if (offsetVertical < 0) {
            offsetVertical = 0;
        }
        // At the top, an upward-pulling dy is treated as 0, so views keep being appended in
        // adapter order.
        if (offsetVertical <= 0 && dy < 0) {
            dy = 0;
        }

        final ItemViewRect mLastLineRect = new ItemViewRect();
        for (int i = 0; i < getItemCount(); i++) {
            //从缓存中获取一个view
            View child = recycler.getViewForPosition(i);
            //将获取的view加入到当前布局中
            if (dy >= 0) {// 滑动距离是大于0，正在向上滑动，view往上排（底部的view往上排）
                addView(child);
            }else {// 负数，向下滑，view往下排（头部的view往下排）
                addView(child,0);
            }

            // 设置item大小
            if(i == offsetItemPosition){// 设置偏移item的大小
                // The second argument is width counted as already used, so the offset item and
                // normal items are measured against different remaining widths; the final bounds
                // still come from rect below.
                measureChildWithMargins(child, (int)(getWidth() * 0.3571428656578064), 0);
            }else{// 设置普通item的大小
                measureChildWithMargins(child, getWidth() / 2, 0);
            }
            // 得到单个view的大小格式
            ItemViewRect rect = new ItemViewRect();

            // Even positions go in the left column at marginHorizontal; odd ones start after one
            // margin, a half width and a second margin. With a margin of 30 and getWidth() at 600,
            // the left item spans 30–330 and the right one 360–660.
            if (i % 2 == 0) { // 偶数个view-绘制在左边
                rect.l = marginHorizontal + 0;
                rect.r = rect.l + getDecoratedMeasurementHorizontal(child);
                // After each item, mLastLineRect.t becomes ceil(i/2) times that item's height: 0
                // after item 0, h after items 1 and 2, and 2h after item 3. So items 0–1 share the
                // first row and 2–3 the second when heights are equal.
                rect.t = mLastLineRect.t;
                rect.b = rect.t + getDecoratedMeasurementVertical(child);
            } else {// 奇数则绘制在右边
                rect.l = marginHorizontal * 2 + getDecoratedMeasurementHorizontal(child);
                rect.r = rect.l + getDecoratedMeasurementHorizontal(child);
                rect.t = mLastLineRect.t;
                rect.b = rect.t + getDecoratedMeasurementVertical(child);
            }
            //确保偏移item正确
            int offsetPosition = offsetItemPosition;
            // When the offset item is on the left, its right edge and the whole item after it move
            // right by a seventh; when it is on the right, its left edge and the whole item before
            // it move left. The ++/-- change only the local copy, so offsetItemPosition keeps its
            // value. With getWidth() at 700 and offset item 2, item 2 gains 100 px on its right
            // and item 3 moves 100 px right.
            if(offsetPosition != -1) {
                if (offsetPosition % 2 == 0) { // 对于出现在左侧的item
                    if (offsetPosition == i) {// 在左侧的item在父布局右侧空一定的位置
                        rect.r += getWidth()*(offsetRatio);
                    } else if(++offsetPosition == i){ //后续位置
                        rect.l += getWidth()*(offsetRatio);
                        rect.r += getWidth()*(offsetRatio);
                    }
                } else { // 对于出现在右侧的item,在左侧空一段距离
                    if (offsetPosition == i) {
                        rect.l -= getWidth()*(offsetRatio);
                    } else if(--offsetPosition == i){ // 后续位置
                        rect.l -= getWidth()*(offsetRatio);
                        rect.r -= getWidth()*(offsetRatio);
                    }
                }
            }

            //摆放子View
            layoutDecoratedWithMargins(child, rect.l, rect.t - offsetVertical, rect.r, rect.b - offsetVertical);

            //计算位置
            mLastLineRect.t = (int) Math.ceil(i/2f) * getDecoratedMeasurementVertical(child);
        }

        // For n items this equals ceil((n-1)/2) row heights, so 4 or 5 items of height h both give
        // 2h.
        ContentHeight = mLastLineRect.t;

        return dy;
    }

    /**
     * Takes effect on the next layout pass, since no layout is requested here. The index is an
     * adapter position, and its parity picks which edges are moved.
     */
    public void offsetItemIndex(int index) {
        this.offsetItemPosition = index;
    }

    /**
     * -1 turns the offset logic off.
     */
    public void clearOffsetItemIndex(){
        this.offsetItemPosition = -1;
    }

    /**
     * Ignores the view: every item is given half of getWidth() horizontally, whatever it measured.
     */
    public int getDecoratedMeasurementHorizontal(View view) {
        return getWidth() / 2;
    }

    /**
     * Decorated measured height plus top and bottom margins; this is the row height used for
     * stacking rows.
     */
    public int getDecoratedMeasurementVertical(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    /**
     * Removes views still in the scrap after a layout pass, that is, views that were not
     * re-attached.
     */
    private void recycleChildren(RecyclerView.Recycler recycler) {
        List<RecyclerView.ViewHolder> scrapList = recycler.getScrapList();
        for (int i = 0; i < scrapList.size(); i++) {
            RecyclerView.ViewHolder holder = scrapList.get(i);
            //移除对应View,系统会给我们回收掉处于detach状态的Scrap缓存
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    /**
     * Applies and returns only the clamped amount. The listener fires only when
     * none of a nonzero dy could be applied.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // The clamped distance is applied to offsetVertical before laying out, so the pass already
        // uses the new scroll position.
        int temp = getTemp(dy);

        offsetVertical += temp;

        // The raw dy, not temp, is passed; it only sets the order in which views are added.
        onLayoutByMe(recycler, state, dy);

        recycleChildren(recycler);
        if(onNotScrollListener != null && temp == 0 && dy != 0){// 滑动不成功的回调
            onNotScrollListener.onScrollList(dy, recycler, state);
        }
        return temp;
    }

    /**
     * Returns how much of dy can be applied. Upward moves (dy < 0) stop at offsetVertical 0: at
     * offset 30, dy -50 gives -30. Downward moves stop at ContentHeight minus 80dp: if that is
     * 1000 - 240 = 760, offset 700 and dy 100 give 60. Nothing moves while ContentHeight is 0 or
     * less.
     */
    public int getTemp(int dy){
        int temp = 0;
        if(dy == 0){
            return temp;
        }else if(dy < 0){
            if(ContentHeight <= 0 || offsetVertical <= 0){
                return temp;
            }
            return (offsetVertical + dy < 0)?-offsetVertical:dy;
        }else{
            if(ContentHeight <= 0 || offsetVertical >= ( ContentHeight - Utils.dp2px(MyApplication.getContext(), 80))){
                return temp;
            }else {
                return (offsetVertical + dy > ContentHeight - Utils.dp2px(MyApplication.getContext(), 80))?
                        (ContentHeight - offsetVertical - Utils.dp2px(MyApplication.getContext(), 80)):dy;
            }
        }
    }

    public void setOnNotScrollListener(OnNotScrollListener onNotScrollListener) {
        this.onNotScrollListener = onNotScrollListener;
    }

    public int getOffsetVertical() {
        return offsetVertical;
    }

    public int getContentHeight() {
        return ContentHeight;
    }
}
