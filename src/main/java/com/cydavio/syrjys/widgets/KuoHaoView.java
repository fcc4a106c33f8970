/*
 * Compound view that inflates kuohaoview_layout into itself and exposes its tv_content text view
 * through setTextView.
 */
package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydavio.syrjys.R;

public class KuoHaoView extends ConstraintLayout {
    TextView textView;
    public KuoHaoView(Context context) {
        super(context);
        init(context);
    }

    public KuoHaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KuoHaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children directly to the layout, so
        // tv_content can then be found on it.
        LayoutInflater.from(context).inflate(R.layout.kuohaoview_layout, this);
        textView = findViewById(R.id.tv_content);
    }
    public void setTextView(String text){
        textView.setText(text);
    }
}
