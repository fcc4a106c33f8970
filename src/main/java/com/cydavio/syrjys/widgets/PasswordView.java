/*
 * Draws a fixed row of eighteen outlined boxes across the view's width and writes one character of
 * the held text centred in each. Text arrives only through input, which clips it, stores it,
 * redraws and then calls the listener in a fixed order: keyEnterPress, passwordChange, and
 * passwordComplete once every box is full. The view does not read touch or key events itself.
 */
package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of boxes, one character in each, mirroring what an input holds (an ID number typed into
 * a hidden field): input(text) shows the text, and the listener hears each change, the deleting
 * of a character, and when every box is filled.
 */
public class PasswordView extends View {

    public interface PasswordListener {
        void passwordChange(String password);

        void passwordComplete();

        void keyEnterPress(String password, boolean delete);
    }

    /**
     * Both the box count and the cap on the text's length.
     */
    private static final int LENGTH = 18;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String password = "";
    private PasswordListener listener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#D4CFC9"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14 sp converted with the scaled density, so the characters follow the user's font-size
        // setting.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    /**
     * Shows text (at most one character a box) and tells the listener.
     */
    public void input(String text) {
        // Null becomes empty and longer text is cut to its first 18 characters; a 20-character
        // paste keeps only 18.
        String next = text == null ? "" : text.length() > LENGTH ? text.substring(0, LENGTH) : text;
        // Any shrink counts as a delete, so replacing 10 characters with 3 is reported as one
        // delete.
        boolean delete = next.length() < password.length();
        password = next;
        invalidate();
        if (listener != null) {
            listener.keyEnterPress(password, delete);
            listener.passwordChange(password);
            // Fires on every input whose clipped text is 18 long, including repeated calls with
            // the same full text.
            if (password.length() == LENGTH) {
                listener.passwordComplete();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Splits the width evenly; a 360 px wide view gives 20 px boxes.
        float box = (float) getWidth() / LENGTH;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline so the span from ascent to descent is centred vertically in each box.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * box, 0, (i + 1) * box, getHeight(), boxPaint);
            if (i < password.length()) {
                canvas.drawText(String.valueOf(password.charAt(i)), i * box + box / 2, baseline, textPaint);
            }
        }
    }
}
