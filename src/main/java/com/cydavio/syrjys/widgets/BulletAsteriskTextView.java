package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DrawableMarginSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydavio.syrjys.R;

public class BulletAsteriskTextView extends AppCompatTextView {

    public BulletAsteriskTextView(Context context) {
        super(context);
        init();
    }

    public BulletAsteriskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BulletAsteriskTextView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Puts the drawable plus a 5px gap on the first character of the text present at construction.
     * Text set later with setText does not get it. setSpan(0, 1) needs at least one character, or
     * empty text is left without it.
     */
    private void init() {
        Resources res = getResources();
        Drawable dr = res.getDrawable(R.drawable.bullet_asterisk_layer);
        SpannableString span = new SpannableString(getText());
        if (span.length() > 0) {
            span.setSpan(new DrawableMarginSpan(dr, 5), 0, 1, Spanned.SPAN_COMPOSING);
        }
        setText(span);
    }
}
