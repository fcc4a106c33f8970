/*
 * Custom LinearLayout that inflates the card_ill layout into itself and forwards text, color and
 * background changes to the one TextView it holds; getInfo reads that text back.
 */
package com.cydavio.syrjys.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;

public class CardIllTv extends LinearLayout {

    private final TextView textView;

    public CardIllTv(Context context) {
        super(context);
        inflate(context, R.layout.card_ill, this);
        textView = findViewById(R.id.tv_card_ill);
    }

    public void setContent(String content) {
        textView.setText(content);
    }

    /**
     * Color.parseColor takes strings such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for an unknown string.
     */
    public void setTextColor(String colorStr) {
        textView.setTextColor(Color.parseColor(colorStr));
    }

    public void setTextBackground(Drawable background) {
        textView.setBackgroundDrawable(background);
    }

    public String getInfo() {
        return textView.getText().toString();
    }
}
