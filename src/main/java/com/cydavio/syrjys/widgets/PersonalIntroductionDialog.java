/*
 * Shows a dialog fragment with an optional title, a body text and one right-hand button,
 * configured through a Builder whose values the constructor copies into fields. onCreate sets a
 * no-title style, and onCreateView inflates the layout and lets initView fill it from those
 * fields. Tapping anywhere on the root view dismisses the dialog. Tapping the button first runs
 * the optional listener and then dismisses. show and dismiss both fall back to state-loss-tolerant
 * fragment calls when the normal call throws.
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

public class PersonalIntroductionDialog extends DialogFragment {

    private View rootView;

    private OnRightClickListener onRightClickListener;
    private String title;
    private String rightText;
    private int rightTextColor;
    private String mcontext;
    private TextView tv_right;

    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public PersonalIntroductionDialog() {
        // With an empty Builder, the title, text and listener are null, so the button only
        // dismisses and shows the layout's own text.
        this(new Builder());
    }

    public PersonalIntroductionDialog(Builder builder) {
        title = builder.title;
        rightText = builder.rightText;
        mcontext = builder.mcontext;
        onRightClickListener = builder.onRightClickListener;
        rightTextColor = builder.rightTextColor;
    }

    public static class Builder {

        private String title;
        private OnRightClickListener onRightClickListener;
        private String rightText;
        /**
         * Default button color as opaque ARGB (alpha FF). It applies whenever setRightTextColor is
         * never called.
         */
        private int rightTextColor = 0xFF333333;

        private String mcontext;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder context(String mcontext) {
            this.mcontext = mcontext;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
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

        public PersonalIntroductionDialog build() {
            return new PersonalIntroductionDialog(this);
        }
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.style_dialog1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout_ attributes are not applied by
        // the inflater.
        rootView = inflater.inflate(R.layout.personal_introduction_example_dialog, null);
        initView();
        return rootView;
    }

    private void initView() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the root view that no child consumes closes the dialog.
                onDismiss();
            }
        });
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        // The title is made visible and filled only when non-empty. Otherwise its visibility stays
        // as the layout declares it.
        if (!StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        TextView tv_context = (TextView) rootView.findViewById(R.id.context);

        // An empty or null mcontext leaves the layout's own text in place.
        if (!StringUtils.isEmpty(mcontext)) {
            tv_context.setText(mcontext);
        }
        tv_right = (TextView) rootView.findViewById(R.id.btn_right);
        if (!StringUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }

        // The color is set unconditionally, even when rightText is empty and the layout's default
        // label stays.
        tv_right.setTextColor(rightTextColor);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick();
                }
                // The listener runs before dismissal, so it sees the dialog still attached.
                PersonalIntroductionDialog.this.dismiss();
            }
        });

    }


    /**
     * Drops the root view reference before dismissing.
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }

        PersonalIntroductionDialog.this.dismiss();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Overrides DialogFragment.dismiss. dismissAllowingStateLoss avoids the exception a normal
     * dismiss raises after the host has saved its state. The plain dismiss is tried only if that
     * call throws.
     */
    public void dismiss() {

        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }


    /**
     * Uses the fixed tag "dialog", so two dialogs shown this way share one tag.
     */
    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }
}
