/*
 * Shows a full-screen dialog fragment in which the user edits one line of text in an
 * InputWithCounterView, configured through the nested Builder. The constructor copies the
 * Builder's title, hint, prefilled text, button labels, maximum length and filter and counter
 * flags into fields, and initView applies them when the view is inflated. The save button is
 * enabled only while the input is non-empty. On save the text goes to OnItemClickListener unless
 * it exceeds the maximum length. Every close path goes through the overridden dismiss, which hides
 * the keyboard first. show and dismiss fall back to state-loss-tolerant transactions when the
 * normal calls throw.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.view.InputWithCounterView;

public class InputStringDialog extends DialogFragment implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless style, so the inflated layout alone defines the look.
        setStyle(STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Needs the Dialog created by the superclass, so the animation is set after
        // super.onCreateDialog.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        return dialog;
    }


    private View rootView;
    private InputWithCounterView mEtCount;
    private String title;
    private String contentString;
    /**
     * -1 or any other value of zero or less means no length limit; both initView and the save
     * check skip the limit unless it is positive.
     */
    private int inputMaxLength = -1;
    private boolean isGone;
    private String hintString;
    private OnItemClickListener onItemClickListener;
    private String rightButName;
    private String content;
    private String leftButName;
    private boolean isFilters;

    private RelativeLayout card_view;

    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public InputStringDialog() {
        this(new Builder());
    }

    /**
     * Copies each Builder field once; later changes to the Builder do not reach this dialog.
     */
    public InputStringDialog(Builder builder) {
        this.inputMaxLength = builder.inputMaxLength;
        this.contentString = builder.contentString;
        this.title = builder.title;
        this.hintString = builder.hintString;
        this.onItemClickListener = builder.itemClickListener;
        this.content = builder.content;
        this.rightButName = builder.rightButName;
        this.leftButName = builder.leftButName;
        this.isFilters = builder.isFilters;
        this.isGone = builder.isGone;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView reads rootView, so the layout must be inflated and stored before it runs.
        rootView = inflater.inflate(R.layout.input_string_dialog_layout, container);
        initView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Makes the dialog window fill the screen in both directions instead of wrapping
                // its content.
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setLayout(width, height);
            }
        }
    }


    private void initView() {

        card_view = rootView.findViewById(R.id.card_view);
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on card_view closes the dialog without calling the listener.
                onDismiss();
            }
        });

        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        mEtCount = rootView.findViewById(R.id.icv_view);
        TextView mTvSave = rootView.findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView tvContent = rootView.findViewById(R.id.tv_content);

        mEtCount.setOnTextChangeListener(new InputWithCounterView.OnTextChangerListener() {
            @Override
            public void onTextChnage(String s) {
                // Null or empty text disables save and greys it; any character enables it and
                // turns it red.
                if (s != null && s.length() > 0) {
                    mTvSave.setEnabled(true);
                    mTvSave.setTextColor(Color.parseColor("#DA0428"));
                } else {
                    mTvSave.setEnabled(false);
                    mTvSave.setTextColor(Color.parseColor("#999999"));
                }
            }
        });

        if (!TextUtils.isEmpty(hintString))
            mEtCount.setHint(hintString);
        if (!TextUtils.isEmpty(leftButName)) {
            tvCancel.setText(leftButName);
        }
        if (!TextUtils.isEmpty(rightButName)) {
            mTvSave.setText(rightButName);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(contentString)) {
            mEtCount.setContent(contentString);
            // Places the cursor after the prefilled text, e.g. after the 5th character for a
            // 5-character string.
            mEtCount.getmEtInput().setSelection(contentString.length());
        }
        // Posted to the input's queue so the keyboard request runs after the view is attached.
        mEtCount.getmEtInput().post(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(getContext(), mEtCount.getmEtInput());
            }
        });
        // Passed on only when positive, so the default -1 leaves the view's own limit in place.
        if (inputMaxLength > 0) {
            mEtCount.setMaxLength(inputMaxLength);
        }

        mEtCount.setIsFilters(isFilters);
        mEtCount.setIsGoneWordCount(isGone);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                if (onItemClickListener != null) {
                    // With a limit of 10 and 12 characters typed, a toast appears and the method
                    // returns before dismiss, so the dialog stays open for editing.
                    if (inputMaxLength > 0 && mEtCount.getContent().length() > inputMaxLength) {
                        ToastUitl.showShort("已超过最大字数");
                        return;
                    }
                    onItemClickListener.onClick(mEtCount.getContent());
                }
                break;
        }
        // Reached after a successful save, for the cancel button and for a save with no listener.
        dismiss();
    }

    public interface OnItemClickListener {
        void onClick(String content);
    }

    /**
     * Drops the reference to the inflated view before closing.
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }
        dismiss();

    }


    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "dialog");
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the fragment is removed.
        Utils.closeKeyboard(getContext(), mEtCount);
        try {
            // Allows dismissal after the host has saved its state; the plain dismiss is only tried
            // if this throws.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            // When the normal show throws, the fragment is added in a transaction committed with
            // state loss allowed.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }

    }

    /**
     * Every field starts at its default (null strings, false flags, -1 length), so any setter left
     * uncalled keeps the dialog's default text or behaviour.
     */
    public static class Builder {
        private int inputMaxLength = -1;
        private String contentString;
        private String hintString;
        private String title;
        private OnItemClickListener itemClickListener;
        private String content;
        private String rightButName;
        private String leftButName;
        private boolean isFilters;
        private boolean isGone;


        public InputStringDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public InputStringDialog.Builder setInputMaxLength(int inputMaxLength) {
            this.inputMaxLength = inputMaxLength;
            return this;
        }

        public InputStringDialog.Builder setContentString(String contentString) {
            this.contentString = contentString;
            return this;
        }

        public InputStringDialog.Builder setHintString(String hintString) {
            this.hintString = hintString;
            return this;
        }

        public InputStringDialog.Builder setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public InputStringDialog.Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public InputStringDialog.Builder setRightButName(String rightButName) {
            this.rightButName = rightButName;
            return this;
        }

        public InputStringDialog.Builder setLeftButName(String leftButName) {
            this.leftButName = leftButName;
            return this;
        }

        public Builder setFilters(boolean isFilters) {
            this.isFilters = isFilters;
            return this;
        }

        public InputStringDialog.Builder setGoneWordCount(boolean isGone) {
            this.isGone = isGone;
            return this;
        }

        /**
         * Each call creates a new dialog from the Builder's current values.
         */
        public InputStringDialog build() {
            return new InputStringDialog(this);
        }

    }


}
