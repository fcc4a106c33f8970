/*
 * Clips everything the image view draws to a rounded rectangle covering the whole view. The clip
 * path is rebuilt on every draw from the current size, so it follows resizes without extra hooks.
 */
package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners (photo tiles, the head photo).
 */
public class OvImageview extends AppCompatImageView {

    private static final float RADIUS_DP = 5f;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public OvImageview(Context context) {
        super(context);
    }

    public OvImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts the 5 dp radius to pixels; for example, density 3.0 gives a 15 px radius.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving before the clip and restoring after the draw keeps the rounded clip from
        // affecting whatever is drawn on the canvas after this view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
