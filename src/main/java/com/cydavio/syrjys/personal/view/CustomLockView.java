/*
 * Lets the user draw a pattern over a 3×3 grid of cells numbered 0–8 from left to right and top to
 * bottom, then judges it against the first pattern drawn. Touch events collect cells into
 * selected. On release, the count is checked against MIN_POINTS, and the index array goes to
 * onPatternDrawn, which compares it with firstIndexs. onDraw paints only from selected, error and
 * the finger position, so every change to these ends with invalidate(). The drawn pattern stays
 * until the next press, which lets the host call markError on it.
 */
package com.cydavio.syrjys.personal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 九宫格手势密码控件。连完一次（至少4点）回调 onComplete；之后再画会与第一次比较，
 * 一致回调 onComplete，不一致回调 onError；不足4点回调 onShort。画好的手势留到下次按下，
 * clearCurrent 清除它和记下的第一次手势。
 */
public class CustomLockView extends View {

    /** 最少连接的点数 */
    public static final int MIN_POINTS = 4;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cell indices in the order they were touched, each at most once; this order is the password.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * Set by the first accepted pattern and kept until clearCurrent. A later pattern must equal it
     * element by element, order included.
     */
    private int[] firstIndexs;
    private boolean error;
    /**
     * -1 means no finger is moving, so no trailing line is drawn from the last cell.
     */
    private float moveX = -1;
    private float moveY = -1;
    private OnCompleteListener onCompleteListener;

    public CustomLockView(Context context) {
        this(context, null);
    }

    public CustomLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        // linePaint keeps the default fill style, so it draws both the connecting lines and the
        // solid dots on chosen cells.
        linePaint.setStrokeWidth(6);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * 清除当前绘制和记下的第一次手势
     */
    public void clearCurrent() {
        firstIndexs = null;
        resetDrawing();
    }

    /**
     * 标记错误（红色显示当前手势）
     */
    public void markError() {
        error = true;
        invalidate();
    }

    protected void resetDrawing() {
        selected.clear();
        error = false;
        moveX = -1;
        moveY = -1;
        invalidate();
    }

    /**
     * 一次手势画完（已满足最少点数）
     */
    protected void onPatternDrawn(int[] indexs) {
        // With no listener the pattern is dropped and not even stored as the first one, so a
        // listener set later still starts from a first entry.
        if (onCompleteListener == null) {
            return;
        }
        if (firstIndexs == null) {
            // The same array object is stored and passed to onComplete.
            firstIndexs = indexs;
            onCompleteListener.onComplete(indexs);
        } else if (Arrays.equals(firstIndexs, indexs)) {
            onCompleteListener.onComplete(indexs);
        } else {
            onCompleteListener.onError();
        }
    }

    protected void onPatternTooShort() {
        if (onCompleteListener != null) {
            onCompleteListener.onShort();
        }
    }

    private float cellSize() {
        // Side of one grid cell: a third of the smaller padded dimension, which keeps cells
        // square. For example, 900×1200 with no padding gives 300.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int index) {
        float size = cellSize();
        // Centers the grid in the full width, without subtracting padding here. The column is
        // index % 3, so index 5 sits in column 2 and, by centerY, in row 1. With width 900 and
        // cell size 300, the centers fall at 150, 450 and 750.
        float left = (getWidth() - size * 3) / 2f;
        return left + size * (index % 3) + size / 2f;
    }

    private float centerY(int index) {
        float size = cellSize();
        float top = (getHeight() - size * 3) / 2f;
        return top + size * (index / 3) + size / 2f;
    }

    private int cellAt(float x, float y) {
        // A touch lands in a cell if it is within a third of the cell size from the center: 100 px
        // for a 300 px cell. Touches in the gaps between circles return -1.
        float radius = cellSize() / 3f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press wipes the previous pattern and its error color before recording the
                // first cell.
                resetDrawing();
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only cells the finger passes over are added; a cell skipped between two touched
                // cells is not filled in.
                addCell(event.getX(), event.getY());
                moveX = event.getX();
                moveY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                moveX = -1;
                moveY = -1;
                // A tap that touched no cell ends without any callback.
                if (selected.isEmpty()) {
                    return true;
                }
                if (selected.size() < MIN_POINTS) {
                    // A pattern that is too short is cleared before onShort is called, so nothing
                    // of it stays on screen.
                    resetDrawing();
                    onPatternTooShort();
                } else {
                    int[] indexs = new int[selected.size()];
                    for (int i = 0; i < indexs.length; i++) {
                        indexs[i] = selected.get(i);
                    }
                    // A long enough pattern stays drawn after release, until the next press or
                    // clearCurrent.
                    invalidate();
                    onPatternDrawn(indexs);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void addCell(float x, float y) {
        int cell = cellAt(x, y);
        // Repeats are ignored, so a pattern never holds more than 9 entries.
        if (cell >= 0 && !selected.contains(cell)) {
            selected.add(cell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = cellSize() / 3f;
        // Chosen cells and lines turn red once markError has set error.
        int active = error ? Color.RED : Color.parseColor("#DA0428");
        for (int i = 0; i < 9; i++) {
            circlePaint.setColor(selected.contains(i) ? active : Color.parseColor("#BBBBBB"));
            canvas.drawCircle(centerX(i), centerY(i), radius, circlePaint);
        }
        linePaint.setColor(active);
        for (int i = 0; i < selected.size(); i++) {
            int cell = selected.get(i);
            canvas.drawCircle(centerX(cell), centerY(cell), radius / 4f, linePaint);
            if (i > 0) {
                int previous = selected.get(i - 1);
                canvas.drawLine(centerX(previous), centerY(previous), centerX(cell), centerY(cell), linePaint);
            }
        }
        // The line to the finger shows only while moving; release sets moveX back to -1, so the
        // line disappears.
        if (!selected.isEmpty() && moveX >= 0) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), moveX, moveY, linePaint);
        }
    }

    public interface OnCompleteListener {
        /** 画完一次手势，indexs 为所连各点序号（从0开始） */
        void onComplete(int[] indexs);

        /** 与第一次画的手势不一致 */
        void onError();

        /** 连接的点数不足 */
        void onShort();
    }
}
