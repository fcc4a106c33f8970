/*
 * The list given to setmSourceDatas is sorted in place and kept by reference, so positions found
 * by scrollToTag match that same list. Drawing and touch share mGapHeight, which is the view's
 * inner height divided by the letter count. It is recomputed whenever the letters or the size
 * change. The hint view and the layout manager are optional: without them, touches still pick
 * letters but show or scroll nothing. The setters return this so they can be chained.
 */
package com.cydavio.syrjys.hospital.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydavio.syrjys.hospital.bean.BaseIndexPinyinBean;
import com.cydavio.syrjys.hospital.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.cydavio.syrjys.hospital.indexlib.IndexBar.helper.IndexBarDataHelperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical letter bar beside a list. setmSourceDatas files the list's items under their first
 * pinyin letter and sorts them; touching a letter shows it in the hint view and scrolls the list
 * to the first item under it. With setNeedRealIndex(true) only the letters present are shown,
 * otherwise A-Z and #.
 */
public class IndexBar extends View {
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IIndexBarDataHelper mDataHelper = new IndexBarDataHelperImpl();
    /**
     * Starts with the full A-Z and # set, so the bar draws letters even before any data arrives.
     */
    private final List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    /**
     * When true, the letters come from the data's tags. It is read in initIndexDatas, so it takes
     * effect whether it is set before or after the data.
     */
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mGapHeight;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12 sp converted to pixels for this display, so the letters follow the user's font scale.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /**
     * Rebuilds the letters at once, so it does not matter whether this is called before or after
     * setmSourceDatas.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        // Sorting also fills in the tags, so it must run before initIndexDatas reads them.
        mDataHelper.sortSourceDatas(sourceDatas);
        initIndexDatas();
        requestLayout();
        return this;
    }

    private void initIndexDatas() {
        mIndexDatas.clear();
        if (isNeedRealIndex && mSourceDatas != null) {
            // Lists only the tags present, in the sorted order, e.g. A, C, Z, #.
            mDataHelper.getSortedIndexDatas(mSourceDatas, mIndexDatas);
        } else {
            mIndexDatas.addAll(Arrays.asList(INDEX_STRING));
        }
        // Recomputed here because the row height depends on how many letters there are.
        computeGapHeight();
    }

    private void computeGapHeight() {
        // Before the first layout getHeight() is 0, so the gap stays 0 until onSizeChanged runs.
        // Integer division drops any remainder: 540 px over 27 letters gives 20 px rows.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        mGapHeight = mIndexDatas.isEmpty() ? 0 : height / mIndexDatas.size();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeGapHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Baseline offset that centres a glyph in its row: top is negative and bottom positive, so
        // subtracting both from the gap and halving puts the text mid-row.
        float baseline = (mGapHeight - metrics.bottom - metrics.top) / 2;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, getPaddingTop() + mGapHeight * i + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With no size yet or no letters there is nothing to hit, but the touch is still
                // consumed.
                if (mGapHeight <= 0 || mIndexDatas.isEmpty()) {
                    return true;
                }
                // Row index from the touch height. For example, y 70 with top padding 10 and 20 px
                // rows gives row 3, which is D in the full set.
                int index = (int) ((event.getY() - getPaddingTop()) / mGapHeight);
                // Clamped, so a finger dragged above or below the bar picks the first or last
                // letter.
                index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                String tag = mIndexDatas.get(index);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                scrollToTag(tag);
                return true;
            // Any other action, up and cancel among them, hides the hint. Every event returns
            // true, so the bar keeps receiving the whole gesture.
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void scrollToTag(String tag) {
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        // Linear search for the first item with the tag; since the data is sorted, that item
        // starts its letter's group. A letter with no items, which is possible in the full A-Z
        // set, scrolls nothing.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                // An offset of 0 puts the found item at the top of the list.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
