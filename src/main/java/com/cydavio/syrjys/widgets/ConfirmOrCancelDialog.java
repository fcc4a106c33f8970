/*
 * Two-button dialog fragment whose texts, colors and two optional listeners come from a Builder
 * and are applied to an inflated layout in initView. Each button runs its listener, if one was
 * given, and then dismisses. An empty title or content hides that view, and 0 in any color field
 * keeps the layout's own value. show retries with a commit that allows state loss if the normal
 * call throws, and dismiss tries dismissAllowingStateLoss before the plain call.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.syrjys.R;

public class ConfirmOrCancelDialog extends AppCompatDialogFragment {
    private View rootView;
    private TextView tv_left, tv_right, tv_title, tv_content;
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;
    private String leftText, rightText, title, content;
    /**
     * Button colors are resource IDs passed to setBackgroundResource, while text colors are ARGB
     * ints passed to setTextColor; for both, 0 means not set.
     */
    private int leftBtColor, rightBtColor, leftBtTextColor, rightBtTextColor;

    /**
     * Used when the fragment manager recreates the fragment: every field stays null or 0, so the
     * layout defaults show and both buttons only dismiss.
     */
    public ConfirmOrCancelDialog() {
    }

    public ConfirmOrCancelDialog(Builder builder) {
        leftText = builder.leftText;
        rightText = builder.rightText;
        title = builder.title;
        content = builder.content;
        onLeftClickListener = builder.onLeftClickListener;
        onRightClickListener = builder.onRightClickListener;
        leftBtColor = builder.leftBtColor;
        rightBtColor = builder.rightBtColor;
        leftBtTextColor = builder.leftBtTextColor;
        rightBtTextColor = builder.rightBtTextColor;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before onCreateDialog builds the window.
        setStyle(STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied.
        rootView = inflater.inflate(R.layout.confirm_or_cancel_dialog, null);
        initView();
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Delegates unchanged; the window takes the style set in onCreate.
        return super.onCreateDialog(savedInstanceState);
    }

    private void initView() {
        tv_left = rootView.findViewById(R.id.btn_left);
        if (!TextUtils.isEmpty(leftText)) {
            tv_left.setText(leftText);
        }
        // A 0 is skipped because setBackgroundResource(0) would remove the layout's background
        // instead of keeping it.
        if (leftBtColor != 0) {
            tv_left.setBackgroundResource(leftBtColor);
        }
        // Because 0 marks an unset color, fully transparent text (0x00000000) cannot be requested;
        // any other value, such as 0xff333333, is applied.
        if (leftBtTextColor != 0) {
            tv_left.setTextColor(leftBtTextColor);
        }
        tv_right = rootView.findViewById(R.id.btn_right);
        if (!TextUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }
        if (rightBtColor != 0) {
            tv_right.setBackgroundResource(rightBtColor);
        }
        if (rightBtTextColor != 0) {
            tv_right.setTextColor(rightBtTextColor);
        }
        tv_left.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onLeftClickListener) {
                    onLeftClickListener.onClick();
                }
                // The listener runs first, while the dialog is still showing.
                dismiss();
            }
        });
        tv_right.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick();
                }
                dismiss();
            }
        });
        tv_title = rootView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            // GONE rather than INVISIBLE, so a missing title gives up its space in the layout.
            tv_title.setVisibility(View.GONE);
        }


        tv_content = rootView.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        } else {
            // An empty body collapses the same way.
            tv_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            // super.show uses a normal commit, which throws after the host has saved its state;
            // this adds the fragment with commitAllowingStateLoss instead.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    public interface OnLeftClickListener {

        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    public static class Builder {
        private String leftText, rightText, title, content;
        private OnLeftClickListener onLeftClickListener;
        private OnRightClickListener onRightClickListener;

        private int leftBtColor;
        private int rightBtColor;
        private int leftBtTextColor;
        private int rightBtTextColor;

        /**
         * Every setter returns this for chaining, and fields left unset stay null or 0, which
         * initView reads as keeping the layout default.
         */
        public Builder leftClickListener(OnLeftClickListener onLeftClickListener) {
            this.onLeftClickListener = onLeftClickListener;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
            return this;
        }

        public Builder leftBtnText(String text) {
            this.leftText = text;
            return this;
        }

        public Builder rightBtnText(String text) {
            this.rightText = text;
            return this;
        }

        public Builder setTitle(String text) {
            this.title = text;
            return this;
        }

        public Builder setContent(String text) {
            this.content = text;
            return this;
        }

        public Builder setLeftBtColor(int leftBtColor) {
            this.leftBtColor = leftBtColor;
            return this;
        }

        public Builder setRightBtColor(int rightBtColor) {
            this.rightBtColor = rightBtColor;
            return this;
        }

        public Builder setLeftBtTextColor(int leftBtTextColor) {
            this.leftBtTextColor = leftBtTextColor;
            return this;
        }

        public Builder setRightBtTextColor(int rightBtTextColor) {
            this.rightBtTextColor = rightBtTextColor;
            return this;
        }


        public ConfirmOrCancelDialog build() {
            return new ConfirmOrCancelDialog(this);
        }

    }
}
