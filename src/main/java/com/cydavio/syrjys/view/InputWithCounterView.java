/*
 * Compound view pairing an EditText with a counter label that shows the typed length against an
 * optional maximum. init inflates the layout, attaches a text watcher that refreshes the counter
 * and forwards the text to an optional listener, then reads the maximum length and the hint from
 * XML attributes. A maxLength of -1 means no limit: the counter is hidden and setWordNumber does
 * nothing. setMaxLength and setIsFilters both rebuild the full filter list through applyFilters,
 * so neither drops the other's filter, while init installs only the length filter.
 */
package com.cydavio.syrjys.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;

import java.util.ArrayList;
import java.util.List;

public class InputWithCounterView extends LinearLayout {
    private TextView mTvWordCount;
    private EditText mEtInput;
    /**
     * -1 is the "no limit" marker checked throughout the class.
     */
    private int maxLength=-1;
    private OnTextChangerListener listener;
    /**
     * Read by applyFilters to decide whether the symbol-blocking filter is added.
     */
    private boolean isFilters;

    public InputWithCounterView(Context context) {
        super(context);
        init(null);
    }

    public InputWithCounterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public InputWithCounterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_input_with_counter_layout, this);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mTvWordCount = (TextView) findViewById(R.id.tv_word_count);
        // Fires after every edit, including text set through setContent, so the counter and the
        // listener stay in step with the field.
        mEtInput.addTextChangedListener(new TextWatcherAdaper(){
            @Override
            public void afterTextChanged(Editable s) {
                setWordNumber(s.length());
                if(listener!=null){
                    listener.onTextChnage(s.toString());
                }
            }
        });

       String hint="";
        if(attrs!=null){
            TypedArray typedArray =  getContext().obtainStyledAttributes(attrs,R.styleable.InputWithCounterView);
            // 下标1为最大长度，下标0为提示文字
            maxLength = typedArray.getInteger(1,-1);
            hint = typedArray.getString(0);
            typedArray.recycle();
        }
        // setFilters replaces the whole filter array with just this length filter.
        if(maxLength!=-1){
            mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            mTvWordCount.setVisibility(VISIBLE);
        }else {
            mTvWordCount.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(hint)){
            mEtInput.setHint(hint);
        }
        // Shows the starting count, e.g. "0/50" for an empty field with a limit of 50.
        setWordNumber(mEtInput.length());
    }
    public  String getContent(){
        // Trimmed, so it can be shorter than the counted length: "  ab " counts 5 but returns
        // "ab".
        return mEtInput.getText().toString().trim();
    }
    public  void setContent(String content){
         mEtInput.setText(content);
    }
    /**
     * Zero is shown plainly; any other count is shown in red, e.g. 12 with a limit of 50 shows a
     * red "12" then "/50".
     */
    private void setWordNumber(int count) {

        if (mTvWordCount == null || maxLength==-1) {
            return;
        }
        if(count==0){
            mTvWordCount.setText(count+"/"+maxLength);
        }else {
            mTvWordCount.setText(Html.fromHtml("<font color='#C92B31'>"+count+"</font>/" + maxLength));
        }

    }

    public interface OnTextChangerListener{
        void onTextChnage(String content);
    }
    public void setOnTextChangeListener(OnTextChangerListener listener){
        this.listener = listener;
    }

    public EditText getmEtInput() {
        return mEtInput;
    }
    /**
     * The most characters the input takes; Integer.MAX_VALUE when it has no limit.
     */
    public int getMaxLength() {
        return maxLength == -1 ? Integer.MAX_VALUE : maxLength;
    }

    /**
     * Limits the input to maxLength characters and shows the counter.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        applyFilters();
        mTvWordCount.setVisibility(VISIBLE);
        setWordNumber(mEtInput.length());
    }

    /**
     * Whether emoji are kept out of the input.
     */
    public void setIsFilters(boolean isFilters) {
        this.isFilters = isFilters;
        applyFilters();
    }

    /**
     * Starts from an empty list each time because setFilters replaces every filter at once.
     */
    private void applyFilters() {
        List<InputFilter> filters = new ArrayList<>();
        if (maxLength != -1) {
            filters.add(new InputFilter.LengthFilter(maxLength));
        }
        if (isFilters) {
            filters.add(new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    for (int i = start; i < end; i++) {
                        int type = Character.getType(source.charAt(i));
                        // Any surrogate or other-symbol character rejects the whole inserted
                        // chunk, since returning "" drops all of it and null keeps the input
                        // unchanged; pasting "hi😀" inserts nothing.
                        if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                            return "";
                        }
                    }
                    return null;
                }
            });
        }
        mEtInput.setFilters(filters.toArray(new InputFilter[0]));
    }

    public void setIsGoneWordCount(boolean gone) {
        mTvWordCount.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setHint(String hint) {
        mEtInput.setHint(hint);
    }

    /**
     * Whether the input can be typed in; while it cannot, a tap on it goes to the
     * OnEditClickListener.
     */
    public void setInputFocusable(boolean focusable) {
        // Turning focus off also hides the cursor, and only while the field cannot take focus does
        // a tap reach the OnEditClickListener.
        mEtInput.setFocusable(focusable);
        mEtInput.setFocusableInTouchMode(focusable);
        mEtInput.setCursorVisible(focusable);
    }

    public interface OnEditClickListener {
        void onEditClick();
    }

    public void setOnEditClickListener(final OnEditClickListener listener) {
        // Replaces any earlier click listener on the EditText.
        mEtInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mEtInput.isFocusable() && listener != null) {
                    listener.onEditClick();
                }
            }
        });
    }

    /**
     * Brings up the soft keyboard for the input.
     */
    public void up(Context context) {
        Utils.showKeyboard(context, mEtInput);
    }
}
