/*
 * The state is mCurrentSelected, the index into mDataList, and mMoveLen, the drag offset in pixels
 * not yet turned into a step. onTouchEvent changes both, and onDraw reads both to lay out five
 * rows around the centre. On release, mMoveLen goes back to 0 and the selected item is reported.
 * setData keeps the selection in range, and setSelected ignores indices outside the data.
 */
package com.cydavio.syrjys.hospital.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items (hours, minutes, dates). The selected item is drawn large in the
 * middle with its neighbours above and below; dragging moves the selection one item per row
 * height, and on release the listener gets the selected text.
 */
public class PickerView extends View {
    /**
     * Five rows fill the height, two above and two below the selected one, so each row is a fifth
     * of the view's height.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept by reference, so a caller who changes the list afterwards changes what is shown without
     * setData clamping the selection.
     */
    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private float mLastDownY;
    private float mMoveLen;
    private onSelectListener mSelectListener;
    private final float mMaxTextSize;
    private final float mMinTextSize;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList = datas == null ? new ArrayList<String>() : datas;
        // Clamps the old selection to the new size: with index 10 selected, a 4-item list selects
        // index 3, and an empty list gives 0.
        mCurrentSelected = Math.min(mCurrentSelected, Math.max(0, mDataList.size() - 1));
        invalidate();
    }

    /**
     * Selects the item at this index of the data.
     */
    public void setSelected(int selected) {
        // Out-of-range indices, including any index when the data is empty, are ignored and the
        // old selection stays.
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            invalidate();
        }
    }

    private float rowHeight() {
        // Returns 0 before the first layout; onDraw and the touch loops check for that.
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        if (mDataList.isEmpty() || row <= 0) {
            return;
        }
        // The whole wheel shifts by the pending drag, so rows slide with the finger between steps.
        float centreY = getHeight() / 2f + mMoveLen;
        // i runs from -2 to 2. Rows whose index falls before the first item or after the last are
        // skipped, so the ends of the list show blanks.
        for (int i = -VISIBLE_ROWS / 2; i <= VISIBLE_ROWS / 2; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centreY + i * row;
            // Distance from the centre as a share of 2.5 rows, capped at 1, which shrinks the text
            // from 20 sp toward 14 sp. One row away gives 0.4 and 17.6 sp; two rows away give 0.8
            // and 15.2 sp.
            float distance = Math.min(1f, Math.abs(y - getHeight() / 2f) / (row * (VISIBLE_ROWS / 2f)));
            mPaint.setTextSize(mMaxTextSize - (mMaxTextSize - mMinTextSize) * distance);
            // Only the selected item, i == 0, is dark; the colour follows the index, not the drag
            // offset.
            mPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // Subtracting the middle of top and bottom centres the glyph on y instead of sitting
            // it on y.
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (metrics.top + metrics.bottom) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Adds the change since the last event; mLastDownY is reset on each move so no
                // movement is counted twice.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // Dragging down by more than half a row steps to the previous item and takes one
                // row off the offset. With 40 px rows, a 65 px drag gives two steps and leaves
                // -15. Stepping stops at index 0 and keeps the rest of the offset.
                while (row > 0 && mMoveLen > row / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= row;
                }
                // The same for dragging up toward the last item; both while loops allow several
                // steps in one fast move.
                while (row > 0 && mMoveLen < -row / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover offset snaps the wheel onto the selected row. The listener
                // fires on every release or cancel, even a tap that made no step.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                return true;
            default:
                return true;
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
