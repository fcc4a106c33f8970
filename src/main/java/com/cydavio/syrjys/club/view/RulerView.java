/*
 * Draws marks gap pixels apart that scroll under a fixed centre line as the user drags sideways.
 * The float position is the index of the mark at the centre. onTouchEvent moves it by drag
 * distance over gap and clamps it, and onDraw places mark i at centre + (i - position) * gap. When
 * the finger lifts, position is rounded to a whole mark and that ScaleBean goes to the listener.
 * count() takes the smaller of the range set by setValue and the list size, so both setValue and
 * setListData shape what is shown.
 */
package com.cydavio.syrjys.club.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal ruler of days, dragged sideways under a fixed centre line. Each mark stands for one
 * ScaleBean of the list (mark i for the value minValue + i * perValue); marks whose bean is
 * selectable are drawn long and red with their text. When a drag settles, the listener hears the
 * bean under the centre line.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(ScaleBean value);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at construction as 8dp in pixels. At density 3 it is 24px.
     */
    private final float gap;
    private List<ScaleBean> listData = new ArrayList<>();
    private OnValueChangeListener onValueChangeListener;
    private String ymd = "";
    /**
     * The defaults give marks for 1 to 365 in steps of 1, which is 365 marks, though count() never
     * exceeds the list size.
     */
    private float minValue = 1;
    private float maxValue = 365;
    private float perValue = 1;
    /** Index of the mark under the centre line, while dragging a fraction of a mark. */
    private float position;
    /**
     * The x of the last touch event, so each move adds only the distance since the previous one.
     */
    private float lastX;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        gap = 8 * density;
        linePaint.setStrokeWidth(density);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The year shown at the left. */
    public void setYmd(String ymd) {
        this.ymd = ymd == null ? "" : ymd;
        invalidate();
    }

    /** Puts the mark of selectorValue under the centre line, on a scale from minValue to maxValue by perValue. */
    public void setValue(float selectorValue, float minValue, float maxValue, float perValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        // A zero or negative step becomes 1, which keeps the divisions in setValue and count()
        // from going by zero.
        this.perValue = perValue <= 0 ? 1 : perValue;
        // For example, selectorValue 10, minValue 1 and perValue 1 give position 9, the tenth
        // mark. The value is not clamped here. The next drag brings it into range.
        position = (selectorValue - minValue) / this.perValue;
        invalidate();
    }

    public void setListData(List<ScaleBean> listData) {
        // A null list becomes an empty one, so count() is 0 and nothing is drawn. A non-null list
        // is kept as the same object, not copied.
        this.listData = listData == null ? new ArrayList<ScaleBean>() : listData;
        invalidate();
    }

    public List<ScaleBean> getListData() {
        return listData;
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    private int count() {
        // (int) truncates. min 1, max 10 and step 2 give 4.5, then 4, plus 1 makes 5 marks (1, 3,
        // 5, 7, 9). The list size then caps this.
        int marks = (int) ((maxValue - minValue) / perValue) + 1;
        return Math.min(marks, listData.size());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Returning true on down is what lets the view receive the move and up events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag to the left (x falling) raises position and brings later marks to the
                // centre. With a 24px gap, 48px to the left adds 2.
                position += (lastX - event.getX()) / gap;
                lastX = event.getX();
                // Keeps position within 0 to count() - 1. With an empty list both ends are 0.
                position = Math.max(0, Math.min(position, Math.max(0, count() - 1)));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest mark. Math.round takes 4.5 up to 5.
                position = Math.round(position);
                invalidate();
                int index = (int) position;
                // The bounds check covers an empty list, where count() is 0 and index 0 would be
                // out of range.
                if (onValueChangeListener != null && index >= 0 && index < count()) {
                    onValueChangeListener.onValueChange(listData.get(index));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centre = width / 2f;
        for (int i = 0; i < count(); i++) {
            float x = centre + (i - position) * gap;
            // Marks outside the view's width are skipped rather than drawn off-screen.
            if (x < 0 || x > width) {
                continue;
            }
            ScaleBean bean = listData.get(i);
            boolean marked = bean.isSelector();
            linePaint.setColor(marked ? Color.parseColor("#cc0422") : Color.parseColor("#cccccc"));
            // A selected mark is drawn half the view's height long, and any other mark a quarter.
            canvas.drawLine(x, 0, x, marked ? height / 2f : height / 4f, linePaint);
            if (marked && bean.getText() != null) {
                textPaint.setColor(Color.parseColor("#cc0422"));
                canvas.drawText(bean.getText(), x, height - textPaint.getTextSize() / 2, textPaint);
            }
        }
        linePaint.setColor(Color.parseColor("#333333"));
        // Drawn after the marks so the centre line stays on top of them.
        canvas.drawLine(centre, 0, centre, height * 0.6f, linePaint);
        textPaint.setColor(Color.parseColor("#666666"));
        // The text is centre-aligned, so placing its centre at half its width plus 4 puts the left
        // edge 4px from the left border.
        canvas.drawText(ymd, textPaint.measureText(ymd) / 2 + 4, textPaint.getTextSize(), textPaint);
    }
}
