/*
 * Single-button confirmation dialog fragment configured through its Builder: build copies the
 * title, button text, colors and an optional listener into the fragment, and onCreateView applies
 * them to an inflated layout. Tapping the button runs the listener and then dismisses, while a tap
 * elsewhere on the root view only dismisses. show tries the normal call and falls back to a commit
 * that allows state loss. dismiss starts with dismissAllowingStateLoss and falls back to the plain
 * call.
 */
package com.cydavio.syrjys.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.syrjys.R;

import org.apache.commons.lang.StringUtils;

public class ConfirmDialog extends DialogFragment {
    private View rootView;
    private TextView tv_left, tv_right;
    private OnRightClickListener onRightClickListener;
    private String rightText, title;
    private int rightTextColor, rightBtBgColor;

    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public ConfirmDialog() {
        this(new Builder());
    }

    public ConfirmDialog(Builder builder) {
        title = builder.title;
        rightText = builder.rightText;
        onRightClickListener = builder.onRightClickListener;
        rightTextColor = builder.rightTextColor;
        rightBtBgColor = builder.rightBtBgColor;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog window is created, so the frameless style and custom
        // theme apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.confirm_dialog_layout, null);
        initView();
        return rootView;
    }

    private void initView() {
        rootView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons consume their own clicks, so this handler sees taps on the root and on
                // any child with no click handling, such as the title.
                onDismiss();
            }
        });
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        // A null or empty title leaves the title view at the visibility the layout gives it.
        if (!StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        tv_right = rootView.findViewById(R.id.btn_right);
        if (!StringUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }
        // Colors are always applied; without Builder calls they are the defaults, 0xff333333 text
        // on a 0xffffffff background.
        tv_right.setTextColor(rightTextColor);
        tv_right.setBackgroundColor(rightBtBgColor);
        tv_right.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Clears the view reference before dismissing, whereas the button path calls dismiss directly.
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }
        dismiss();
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
            // super.show uses a normal commit, which throws once the host has saved its state;
            // this path adds the same fragment with commitAllowingStateLoss instead.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    public interface OnRightClickListener {
        void onClick();
    }

    public static class Builder {
        private OnRightClickListener onRightClickListener;
        private String rightText, title;
        /**
         * ARGB defaults used when the setters are not called; the 0xff alpha makes both opaque.
         */
        private int rightTextColor = 0xff333333, rightBtBgColor = 0xffffffff;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
            return this;
        }

        public Builder rightBtnText(String text) {
            this.rightText = text;
            return this;
        }

        public Builder setRightTextColor(int rightTextColor) {
            this.rightTextColor = rightTextColor;
            return this;
        }

        public Builder setRightBtBgColor(int rightBtBgColor) {
            this.rightBtBgColor = rightBtBgColor;
            return this;
        }

        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }

    }
}
