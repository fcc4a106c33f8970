/*
 * Centres every line of its text, both horizontally and vertically, by setting Gravity.CENTER in
 * the two-argument constructor; the one-argument constructor chains to it, so both paths get it.
 */
package com.cydavio.mylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose every line is centred (a toast's message over several lines).
 */
public class CenterTextView extends AppCompatTextView {

    public CenterTextView(Context context) {
        this(context, null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
