package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class SelectAllEditText extends AppCompatEditText {
    public SelectAllEditText(Context context) {
        super(context);
    }

    public SelectAllEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectAllEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重新设置当前文本并全选
     */
    public void selectAllSb() {
        // Setting the same text again resets the selection before selectAll covers the whole text.
        setText(getText());
        selectAll();
    }

    private String msg;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Text is captured on press and restored on release, so a tap always ends with all
            // text selected and touch changes undone.
            msg = getText().toString();
        }
        boolean onTouchEvent = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setText(msg);
            selectAll();
        }
        return onTouchEvent;
    }
}
