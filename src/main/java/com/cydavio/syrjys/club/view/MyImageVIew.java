/*
 * Draws a filled circle with a count in the top-right corner of an image when num is above 0. The
 * setters return this for chaining, and invalidateimg redraws after changes. onDraw recomputes
 * radius, textSize and both paddings from the view's width and padding, so values passed to those
 * setters are replaced at each draw. Only num and the two colours carry through.
 */
package com.cydavio.syrjys.club.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 功能：自定义圆点提示数量
 */
public class MyImageVIew extends AppCompatImageView {
    /**
     * Zero or negative draws no badge.
     */
    private int num = 0;
    private Paint paint;
    private int color;
    private int colornum;
    private float textSize;
    private float radius;
    private int paddingRight;

    private int paddingTop;

    public MyImageVIew(Context context) {
        super(context);
        initPaint();
    }

    public MyImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyImageVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public MyImageVIew setNum(int num) {
        this.num = num;
        return this;
    }

    public MyImageVIew setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public MyImageVIew setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public MyImageVIew setColor(int color) {
        this.color = color;
        return this;
    }

    public MyImageVIew setColornum(int colornum) {
        this.colornum = colornum;
        return this;
    }

    public MyImageVIew setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public MyImageVIew setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }


    public void invalidateimg() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num > 0) {
            // Integer division first: width 50 gives 12, so radius is 12.0.
            this.radius = getWidth() / 4;
            if (num < 10) {
                // Single digits get a larger font than longer counts. With radius 12, a digit is
                // drawn at 17 and two digits at 9.
                this.textSize = radius + 5;
            } else {
                this.textSize = radius - 3;
            }
            this.paddingRight = getPaddingRight();
            this.paddingTop = getPaddingTop();
            paint.setColor(color);

            // Circle centre sits one radius in from the right edge and from the top, shifted by
            // half the padding. Width 50, radius 12, paddingRight 8 gives x 34.
            float x = getWidth() - radius - (paddingRight / 2);

            float y = (radius) + paddingTop / 2;
            canvas.drawCircle(x, y, radius, paint);
            paint.setColor(colornum);
            paint.setTextSize(textSize);
            String text = "";
            // Counts of 100 or more show "..." in place of digits.
            text = num < 100 ? num + "" : "...";
            if (num < 10) {
                // Moves the text left by a quarter of textSize for one character and by half for
                // longer text, and lowers the baseline by a third of textSize to roughly centre
                // it. Width 50, num 5, textSize 17, paddingRight 8 gives xnum 29.75.
                float xnum = getWidth() - radius - (textSize / 4) - paddingRight / 2;
                float ynum = (radius + (textSize / 3) + paddingTop / 2);
                canvas.drawText(text, xnum, ynum, paint);
            } else {
                float xnum = getWidth() - radius - (textSize / 2) - paddingRight / 2;
                float ynum = radius + (textSize / 3) + paddingTop / 2;
                canvas.drawText(text, xnum, ynum, paint);
            }
        }
    }
}
