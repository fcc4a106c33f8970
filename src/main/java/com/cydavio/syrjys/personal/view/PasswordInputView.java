/*
 * Stacks a full-size EditText, with transparent text and background, under a centered row of four
 * bordered boxes. The EditText holds the actual digits. Its TextWatcher repaints the boxes after
 * every change and fires the callback when the length reaches LENGTH. The boxes never hold input
 * themselves, and tapping the row moves focus to the EditText and asks for the keyboard.
 */
package com.cydavio.syrjys.personal.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 4位数字密码输入框：4个方格显示圆点，输入由隐藏的 mHintEditText 接收，输满4位回调 onInputComplete
 */
public class PasswordInputView extends FrameLayout {

    /** 密码位数 */
    public static final int LENGTH = 4;

    /**
     * Public, so hosts can read, clear or focus the digits directly; clearing it also empties the
     * boxes through the watcher.
     */
    public EditText mHintEditText;
    private final TextView[] boxes = new TextView[LENGTH];
    private OnInputCallback onInputCallback;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHintEditText = new EditText(context);
        mHintEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps input at four digits, so once full the text cannot grow, and the callback can fire
        // again only after a deletion and a new digit.
        mHintEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        mHintEditText.setCursorVisible(false);
        // Transparent text and background hide the field while it still takes focus and key input.
        mHintEditText.setTextColor(Color.TRANSPARENT);
        mHintEditText.setBackgroundColor(Color.TRANSPARENT);
        addView(mHintEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        // The margin is a sixth of the box side: for 48dp boxes, 8dp on each side, so 16dp between
        // neighbours.
        int margin = size / 6;
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(2, Color.parseColor("#CCCCCC"));
            box.setBackground(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        // 方格只显示，点击交给输入框
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is requested first so the keyboard targets the hidden field; SHOW_IMPLICIT
                // asks for the keyboard without forcing it.
                mHintEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mHintEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mHintEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // One dot per digit entered, from the left. For example, "12" fills the first
                    // two boxes and clears the other two.
                    boxes[i].setText(i < s.length() ? "●" : "");
                }
                // Fires every time the text reaches four digits, so deleting one digit and typing
                // again calls back again. With no callback set, the boxes still update.
                if (s.length() == LENGTH && onInputCallback != null) {
                    onInputCallback.onInputComplete(s.toString());
                }
            }
        });
    }

    public void setOnInputCallback(OnInputCallback onInputCallback) {
        this.onInputCallback = onInputCallback;
    }

    public interface OnInputCallback {
        void onInputComplete(String text);
    }
}
