/*
 * Shows a two-button confirmation dialog whose title, button texts, colours and callbacks are set
 * through a Builder before build(). The constructor copies the builder's values into fields;
 * onCreateView inflates the layout and initView applies them and installs the click handlers.
 * Either button runs its optional callback and then dismisses, while a tap on the root view
 * dismisses with no callback. dismiss tries a state-loss-tolerant call first, and show falls back
 * to a state-loss-tolerant commit when the normal call throws.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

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

public class DeleteDialog extends DialogFragment {
    private String title;
    private String leftText;
    private String rightText;
    /**
     * ARGB ints passed straight to setTextColor and setBackgroundColor.
     */
    private int rightTextColor, leftTextColor;
    private int rightBtBgColor;
    private boolean line_IsShow = true;
    private OnRightClickListener onRightClickListener;
    private OnLeftClickListener onLeftClickListener;
    private View rootView;
    private TextView tv_left;
    private TextView tv_right;

    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public DeleteDialog() {
        this(new Builder());
    }

    /**
     * Only references are copied, so one builder can build several dialogs that share the same
     * listener objects.
     */
    public DeleteDialog(Builder builder) {
        this.title = builder.title;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.onLeftClickListener = builder.onLeftClickListener;
        this.onRightClickListener = builder.onRightClickListener;
        this.rightTextColor = builder.rightTextColor;
        this.rightBtBgColor = builder.rightBtBgColor;
        this.leftTextColor = builder.leftTextColor;
        this.line_IsShow = builder.line_IsShow;
    }

    /**
     * builder 构造
     */
    public static class Builder {
        private String title;
        private String leftText;
        private String rightText;
        /**
         * Defaults used when the setters are not called; each has full alpha, so a colour passed
         * without an alpha byte would be transparent.
         */
        private int rightTextColor = 0xff333333, leftTextColor = 0xff333333;
        private int rightBtBgColor = 0xffffffff;
        private OnRightClickListener onRightClickListener;
        private OnLeftClickListener onLeftClickListener;
        private boolean line_IsShow = true;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder leftClickListener(OnLeftClickListener onLeftClickListener) {
            this.onLeftClickListener = onLeftClickListener;
            return this;
        }
        public Builder rightClickListener( OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
            return this;
        }
        public Builder leftBtnText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder rightBtnText(String rightText) {
            this.rightText = rightText;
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

        public DeleteDialog build() {
            return new DeleteDialog(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME draws no frame around the content, so the inflated layout supplies the
        // dialog's whole appearance.
        setStyle(STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent; rootView is kept for initView and for onDismiss.
        rootView = inflater.inflate(R.layout.delete_dialog_layout, null);
        initView();
        return rootView;
    }

    private void initView() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that reaches the root view rather than a button closes the dialog without
                // running either callback.
                onDismiss();
            }
        });
        //设置标题
        TextView tv_title= (TextView) rootView.findViewById(R.id.tv_title);
        // StringUtils.isEmpty is true for null and "", so an unset title leaves the title view
        // with the visibility and text the layout gives it.
        if (!StringUtils.isEmpty(title)) {
           tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        //左边按钮
        tv_left = (TextView) rootView.findViewById(R.id.btn_left);
        // Null or empty button text keeps the layout's label, while the colour is applied
        // unconditionally.
        if (!StringUtils.isEmpty(leftText)) {
            tv_left.setText(leftText);
        }
        tv_left.setTextColor(leftTextColor);

        //右边按钮
        tv_right = (TextView) rootView.findViewById(R.id.btn_right);
        if (!StringUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }
        tv_right.setTextColor(rightTextColor);
        tv_right.setBackgroundColor(rightBtBgColor);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, then the dialog closes whether or not a listener was
                // set.
                if (onLeftClickListener != null)
                { onLeftClickListener.onClick(); }
                dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRightClickListener != null)
                { onRightClickListener.onClick(); }
                dismiss();
            }
        });
    }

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

    @Override
    public void dismiss() {
        try {
            // Tried first so that a dismissal after the host saved its state does not throw; the
            // plain dismiss is the fallback if this call fails.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void show(FragmentManager fm) {
        // Uses the fixed tag "dialog", so dialogs shown this way share one tag.
        show(fm, "dialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            // super.show throws after the host has saved its state, so the fragment is then added
            // directly with commitAllowingStateLoss.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * The dialog dismisses itself after calling either callback, so implementations need not.
     */
    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();

    }
}
