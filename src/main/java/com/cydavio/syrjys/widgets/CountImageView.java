/*
 * Image view that paints a filled circle badge holding a short string in its top-right corner,
 * inside the padding. setNum stores the string and requests a redraw. onDraw sizes the circle from
 * the measured text plus a 3 dp margin on each side, and draws it only when the string is
 * non-empty.
 */
package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cydavio.mylibrary.commonutils.Utils;

public class CountImageView extends AppCompatImageView {

    /**
     * Null or empty means no badge, since onDraw checks with TextUtils.isEmpty.
     */
    private String promptString = "";

    private TextPaint paintPrompt;
    private Paint paintBg;

    public CountImageView(Context context) {
        super(context);

        initPaint(context);
    }

    public CountImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint(context);
    }

    public CountImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint(context);
    }

    private void initPaint(Context context) {
        this.paintPrompt = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintPrompt.setStyle(Paint.Style.FILL);
        paintPrompt.setColor(Color.WHITE);
        paintPrompt.setStrokeWidth(2);
        paintPrompt.setTextSize(Utils.sp2px(context, 10));

        this.paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBg.setStyle(Paint.Style.FILL);
        paintBg.setColor(0xffda0428);
    }

    public void setNum(String num) {
        this.promptString = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(!TextUtils.isEmpty(promptString)) {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            int Padding = Utils.dp2px(getContext(), 3);
            int width = getWidth();

            Paint.FontMetrics fontMetrics = paintPrompt.getFontMetrics();
            float textWidth = paintPrompt.measureText(promptString);
            float textHeight = fontMetrics.descent - fontMetrics.ascent;

            // r is the circle's diameter, made of the larger text dimension plus the margin on
            // both sides. For example, text 12 px wide and 14 px tall with a 6 px margin gives r =
            // 26 and radius 13, and in a 100 px view with no padding the centre is at x 87.
            float r = Math.max(textWidth, textHeight) + Padding * 2;
            float radius = r / 2;

            float cx = width - radius - paddingRight;
            float cy = paddingTop + radius;
            canvas.drawCircle(cx, cy, radius, paintBg);
            // horizontal offset that centres the text inside the circle's bounding box
            float lBaseWidth = (r - textWidth) / 2;
            // The x value is the circle's left edge plus lBaseWidth, so 74 + 7 = 81 in that
            // example. The baseline puts the top of the text Padding below the top padding, so the
            // text is centred vertically only when its height is the larger dimension.
            canvas.drawText(promptString, width - radius * 2 - paddingRight + lBaseWidth, paddingTop + textHeight + Padding - fontMetrics.descent, paintPrompt);
        }
    }
}
