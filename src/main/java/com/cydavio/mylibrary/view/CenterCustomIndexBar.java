/*
 * Draws a vertical strip of index labels, one per row, centred as a block in the view, and turns
 * touches into row selections. On a down or move touch, the finger's y position is mapped to a
 * row. That row is highlighted with a circle and a second text colour, its label is shown in an
 * optional TextView, and it is passed to the listener. The labels come from the comma-separated
 * indexString attribute, the built-in A–Z plus # list, or a list the caller supplies. Row height
 * starts as the text size, and once the view is sized it becomes the padded height divided by
 * maxCount. The touch state kept in pressIndex and preIndex is cleared when the gesture ends.
 */
package com.cydavio.mylibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CenterCustomIndexBar extends View
{

    /**
     * Default labels, replaced in init when the indexString attribute is present.
     */
    private String  INDEX_STRING[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"};
    private Paint   mPaint;
    private Paint   mCheckPaintText;
    private Paint   mCheckPaintBg;
    private int     mGapHeight;
    private int     mHeight;
    private int     mWidth;
    /**
     * Colour painted over the whole view while a finger is down; it defaults to opaque white.
     */
    private int     mPressedBackground;

    /**
     * 手指按下背景圆半径，默认半径为宽的一半
     */
    private int     radius = 0;
    private int mCheckPaintBgColor = Color.parseColor("#00000000");
    /**
     * Number of slots the padded height is divided into; the default of 27 equals the length of
     * the built-in list.
     */
    private int maxCount = 27;
    /**
     * 存入 charList
     */
    private List<String>mIndexDatas;

    /**
     * 实际是否需要索引
     */
    private boolean isNeedRealIndex;

    public CenterCustomIndexBar(Context context)
    {
        this(context, null);
    }

    public CenterCustomIndexBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CenterCustomIndexBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // Default text size of 12sp in pixels, used when ctextSize is not set.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mPressedBackground = 0xffffffff;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomIndexBar);
        textSize = a.getDimensionPixelSize(R.styleable.CustomIndexBar_ctextSize, textSize);
        mPressedBackground = a.getColor(R.styleable.CustomIndexBar_pressBackground, mPressedBackground);
        mCheckPaintBgColor = a.getColor(R.styleable.CustomIndexBar_mCheckPaintBgColor, mCheckPaintBgColor);
        radius = a.getDimensionPixelSize(R.styleable.CustomIndexBar_radiusChecked, 0);
        maxCount = a.getInt(R.styleable.CustomIndexBar_maxCount, 27);
        String str = a.getString(R.styleable.CustomIndexBar_indexString);
        a.recycle();
        // Temporary row height; onSizeChanged replaces it once the view has a height.
        mGapHeight = textSize;
        if (str != null)
        {
            // For example, "A,B,#" gives three labels; spaces are not trimmed here, although the
            // touch path trims the key.
            INDEX_STRING = str.split(",");
        }
        // Must run after INDEX_STRING is settled, because the non-real mode wraps that array.
        initIndexDatas();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setColor(Color.parseColor("#434649"));
        mCheckPaintText = new Paint();
        mCheckPaintText.setAntiAlias(true);
        mCheckPaintText.setTextSize(textSize);
        mCheckPaintText.setColor(Color.parseColor("#DA0428"));
        mCheckPaintBg = new Paint();
        mCheckPaintBg.setAntiAlias(true);
        mCheckPaintBg.setColor(mCheckPaintBgColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 作用 获取文字宽高，获取最大的高度 - 可以测量view 需要的宽 高
        int maxHeight = 0;
        for (int i = 0; i < mIndexDatas.size(); i++)
        {

            final String index = mIndexDatas.get(i);
            mPaint.getTextBounds(index, 0, index.length(), indexBounds);
            maxHeight = Math.max(indexBounds.height(), maxHeight);
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Scratch rectangle reused for each label's bounds to avoid allocating during measuring.
     */
    private Rect indexBounds = new Rect();
    /**
     * -1 means no row is highlighted.
     */
    private int pressIndex = -1;
    @Override
    protected void onDraw(Canvas canvas)
    {
        /**
         * 绘制文字
         * 基线
         */
        Paint paintText;
        int baseline;
        String key;
        // Offset that centres the row block. With a height of 540 and a gap of 20, 27 rows give 0,
        // and 10 rows give (540-200)/2 = 170.
        int startIndex = (mHeight - mIndexDatas.size() * mGapHeight) / 2;

        int paddingTop = getPaddingTop();
        for (int i = 0; i < mIndexDatas.size(); i++)
        {
            key = mIndexDatas.get(i);
            // 选中变色
            if (pressIndex == i)
            {
                paintText = mCheckPaintText;
                // 选中时，外层绘制背景色
                canvas.drawCircle(mWidth / 2, startIndex + paddingTop + i * mGapHeight + mGapHeight / 2, radius == 0 ? (mWidth / 2) : radius,
                        mCheckPaintBg);
            } else
            {
                paintText = mPaint;
            }

            // Both paints share one text size, so mPaint's metrics and width also place the
            // highlighted text.
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Baseline that centres the glyphs vertically in the row; FontMetrics.top is negative.
            // With a gap of 20, top -11 and bottom 3, this gives (20-3+11)/2 = 14.
            baseline = (int) ((mGapHeight - fontMetrics.bottom - fontMetrics.top) / 2);
            canvas.drawText(key, mWidth / 2 - mPaint.measureText(key) / 2, startIndex+ paddingTop + mGapHeight * i + baseline, paintText);

        }
    }

    private String preIndex;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A down touch falls through to hit-testing just as a move does. Any other action, such as
        // up or cancel, clears the background and selection and returns.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(mPressedBackground);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            default:
                setBackgroundResource(android.R.color.transparent);
                onMotionEventEnd();
                return true;
        }
        int startIndex = (mHeight - mIndexDatas.size() * mGapHeight) / 2;

        //计算手指所在位置的索引
        int index = (int) ((event.getY() - getPaddingTop() - startIndex) / mGapHeight);
        if(index<0){
            return true;
        }else if(index>= mIndexDatas.size()){
            return true;
        }

        String key = mIndexDatas.get(index).trim();

        // Fires only when a listener is set and the key differs from the previous one, ignoring
        // case, so dragging within one row does not repeat. The highlight is also updated only on
        // this path.
        if (mOnIndexPressedListener != null && index > -1 && index < mIndexDatas.size() && !key.equalsIgnoreCase(preIndex))
        {
            pressIndex = index;
            invalidate();
            onIndexPressed(index,key,startIndex + mGapHeight * index + mGapHeight / 2);
        }
        // Stored even without a listener, so the same-key check stays current.
        preIndex = key;

        return true;
    }

    private void onMotionEventEnd()
    {
        // Clearing this lets the next press on the same label fire again.
        preIndex = null;
        pressIndex = -1;
        invalidate();
        if (mPressedShowTextView != null)
        {
            mPressedShowTextView.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the key in the optional TextView before notifying the listener.
     */
    private void onIndexPressed(int index, String key,int p)
    {
        if (mPressedShowTextView != null)
        {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(key);
        }
        if (mOnIndexPressedListener != null)
        {
            mOnIndexPressedListener.onIndexPressed(index, key);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // computeGapHeight example: a height of 560 with 10px of top and bottom padding gives
        // 540/27 = 20; integer division drops any remainder.
        if (mIndexDatas != null && !mIndexDatas.isEmpty())
        {
            computeGapHeight();
        }
    }

    public interface OnIndexPressedListener
    {
        void onIndexPressed(int index, String text);
    }

    private OnIndexPressedListener mOnIndexPressedListener;

    public OnIndexPressedListener getOnIndexPressedListener()
    {
        return mOnIndexPressedListener;
    }

    public void setOnIndexPressedListener(OnIndexPressedListener listener) {
        mOnIndexPressedListener = listener;
    }

    private TextView mPressedShowTextView;

    /**
     * Returns this so setters can be chained.
     */
    public CenterCustomIndexBar setmPressedShowTextView(TextView mPressedShowTextView)
    {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }
    /**
     * 设置是否使用实际索引，为 true 时索引列表初始为空
     * @param needRealIndex
     * @return
     */
    public CenterCustomIndexBar setNeedRealIndex(boolean needRealIndex)
    {
        // When true, the label list becomes empty and nothing is drawn until setIndexDatas is
        // called.
        isNeedRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    private void initIndexDatas()
    {
        if (isNeedRealIndex)
        {
            mIndexDatas = new ArrayList<>();
        }
        else
        {
            // Fixed-size list view backed by INDEX_STRING.
            mIndexDatas = Arrays.asList(INDEX_STRING);
        }
    }

    /**
     * 设置实际需要展示的索引
     * @param indexDatas
     */
    public void setIndexDatas(List<String> indexDatas)
    {
        if (indexDatas == null)
        {
            return;
        }
        // Keeps the caller's list reference. The gap height is not recomputed, so rows stay at
        // height/maxCount, and a null list is ignored.
        mIndexDatas = indexDatas;
        invalidate();
    }


    //根据高度动态重新计算每一片段
    private void computeGapHeight()
    {

        mGapHeight = (mHeight - getPaddingTop() - getPaddingBottom()) / maxCount;
    }
}
