/*
 * Edit text that shows a clear icon on its right while it holds text, and empties itself when the
 * icon area is tapped. The four compound drawables are captured once at construction, with the
 * icon put in the right slot if none was given. setClearView and removeClearView re-apply that
 * saved set with or without the right one, so the other three are kept. Text edits and focus
 * changes both lead to the same show-or-hide choice, and the touch handler does the clearing.
 */
package com.cydavio.syrjys.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.cydavio.syrjys.R;

//带删除按钮的EditText
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Indexes into the array from getCompoundDrawables, which orders drawables left, top, right,
     * bottom.
     */
    private final int LEFT_DRAWABLE = 0, TOP_DRAWABLE = 1, RIGHT_DRAWABLE = 2, BOTTOM_DRAWABLE = 3;
    private Drawable[] drawables;
    private int clearWidth, clearHeight;
    /**
     * Set when a press starts inside the clear zone; the release is only checked for clearing when
     * this is true.
     */
    private boolean isClear = false;

    public ClearEditText(Context context) {
        super(context);
        initView();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressLint("NewApi")
    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        drawables = getCompoundDrawables();
        if (null == drawables[RIGHT_DRAWABLE]) {
            drawables[RIGHT_DRAWABLE] = getResources().getDrawable(R.mipmap.icon_clear);
        }
        clearWidth = drawables[RIGHT_DRAWABLE].getIntrinsicWidth();
        clearHeight = drawables[RIGHT_DRAWABLE].getIntrinsicHeight();
        // setCompoundDrawables draws each drawable with the bounds it already has, so the icon
        // needs bounds at its intrinsic size or it would not appear.
        drawables[RIGHT_DRAWABLE].setBounds(0, 0, clearWidth, clearHeight);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // Text set during construction came before the watcher was added, so the icon is shown
        // here directly.
        if (!TextUtils.isEmpty(getText().toString())) {
            setClearView();
        }
    }

    private void setClearView() {
        setCompoundDrawables(drawables[LEFT_DRAWABLE], drawables[TOP_DRAWABLE], drawables[RIGHT_DRAWABLE], drawables[BOTTOM_DRAWABLE]);
    }

    private void removeClearView() {
        setCompoundDrawables(drawables[LEFT_DRAWABLE], drawables[TOP_DRAWABLE], null, drawables[BOTTOM_DRAWABLE]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The choice depends only on text length, not on hasFocus, so an unfocused field that
        // holds text keeps its icon.
        if (getText().length() > 0) {
            setClearView();
        } else {
            removeClearView();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit, including setText("") from the touch handler, which hides the
        // icon again.
        if (editable.length() <= 0) {
            removeClearView();
        } else {
            setClearView();
        }
    }

    /**
     * Clearing takes two steps: the DOWN must mark the hot zone and the UP must also land in it.
     * The zone starts at getWidth() - 2 * clearWidth - paddingRight. For example, getWidth 500,
     * clearWidth 40 and padding 10 give x > 410. Every event still goes to super, so cursor and
     * keyboard handling keep working.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() > getWidth() - clearWidth * 2 - getPaddingRight()) {//点击的削除按钮
                    isClear = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isClear) {
                    if (event.getX() > getWidth() - clearWidth * 2 - getPaddingRight()) {//点击的削除按钮
                        setText("");
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
