/*
 * Shows a two-button confirmation dialog whose title, button texts, colors and click callbacks are
 * set on a Builder and copied in by the constructor. onCreateView inflates the layout, and
 * initView applies those values and listeners. Each button runs its optional callback and then
 * closes the dialog, while a tap on the root view closes it with no callback. Both show and
 * dismiss first try the normal fragment call and fall back to a state-loss-tolerant path, so they
 * can be called late in the host's lifecycle without throwing.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.syrjys.R;

import org.apache.commons.lang.StringUtils;

public class PreserveDialog extends DialogFragment {

    private OnLeftClickListener onLeftClickListener;        //按钮监听
    private OnRightClickListener onRightClickListener;      //按钮监听
    private String title;                                   //标题
    private String leftText, rightText;                  //按钮内容
    private TextView tv_left, tv_right;
    private View rootView;
    private int rightTextColor;
    private int rightBtBgColor;
    private int leftTextColor;
    private boolean line_IsShow = true;   //是否显示线 默认显示


    /**
     * The framework recreates fragments through this constructor, and nothing is saved to
     * arguments, so a recreated dialog gets Builder defaults: no title, no callbacks and the
     * layout's own button texts.
     */
    public PreserveDialog() {
        this(new Builder());
    }

    public PreserveDialog(Builder builder) {
        this.title = builder.title;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.onLeftClickListener = builder.onLeftClickListener;
        this.onRightClickListener = builder.onRightClickListener;
        this.rightTextColor = builder.rightTextColor;
        this.rightBtBgColor = builder.rightBtBgColor;
        this.leftTextColor = builder.leftTextColor;
        this.line_IsShow  =builder.line_IsShow;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style, so the inflated layout supplies the whole visible dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so root layout params from the XML are not applied.
        rootView = inflater.inflate(R.layout.reserve_dialog_layout, null);
        initView();
        return rootView;
    }

    private void initView() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        // The title view is shown only for non-empty text; otherwise it keeps whatever visibility
        // the layout gives it.
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tv_left = rootView.findViewById(R.id.btn_left);
        // Empty or null text leaves the layout's own label, but the colors below are always
        // applied, falling back to the Builder's defaults.
        if (!StringUtils.isEmpty(leftText))
            tv_left.setText(leftText);
        tv_left.setTextColor(leftTextColor);
        tv_right = rootView.findViewById(R.id.btn_right);
        if (!StringUtils.isEmpty(rightText))
            tv_right.setText(rightText);
        tv_right.setTextColor(rightTextColor);
        tv_right.setBackgroundColor(rightBtBgColor);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick();
                }
                // The callback is optional; dismissal follows whether or not one was set.
                dismiss();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick();
                }
                dismiss();
            }
        });


    }

    /**
     * Drops the view reference before closing; reached only from a tap on the root view.
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }


    /**
     * Collects dialog settings through chained setters; colors are opaque ARGB ints, and unset
     * strings stay null.
     */
    public static class Builder {
        private OnLeftClickListener onLeftClickListener;
        private OnRightClickListener onRightClickListener;
        private String title, leftText, rightText;
        private int rightTextColor = 0xff333333;
        private int rightBtBgColor = 0xffffffff;
        private int leftTextColor = 0xff333333;
        private boolean line_IsShow = true;   //是否显示线 默认显示

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder leftClickListener(OnLeftClickListener leftClickListener) {
            this.onLeftClickListener = leftClickListener;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener rightClickListener) {
            this.onRightClickListener = rightClickListener;
            return this;
        }

        public Builder leftBtnText(String leftBtnText) {
            this.leftText = leftBtnText;
            return this;
        }

        public Builder rightBtnText(String rightBtnText) {
            this.rightText = rightBtnText;
            return this;
        }

        public Builder setRightTextColor(int rightTextColor) {
            this.rightTextColor = rightTextColor;
            return this;
        }

        public Builder setLeftTextColor(int leftTextColor) {
            this.leftTextColor = leftTextColor;
            return this;
        }

        public Builder setRightBtBgColor(int rightBtBgColor) {
            this.rightBtBgColor = rightBtBgColor;
            return this;
        }

        public Builder setLine_IsShow(boolean line_IsShow) {
            this.line_IsShow = line_IsShow;
            return this;
        }

        /**
         * Each call makes a new dialog from the current settings, so one Builder can produce
         * several dialogs.
         */
        public PreserveDialog build() {
            return new PreserveDialog(this);
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets the dialog close even after the host has saved its state; if
        // that throws, the plain dismiss is tried.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    /**
     * Uses the fixed tag "dialog", so every dialog shown this way shares that tag.
     */
    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If the normal show throws, for instance after the host saved its state, the fragment is
        // added in a transaction committed with state loss allowed.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }
}
