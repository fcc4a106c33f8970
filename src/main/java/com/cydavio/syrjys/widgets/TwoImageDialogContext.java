/*
 * Shows a modal card with a title, two image buttons and two text buttons, configured through a
 * nested Builder whose values the constructor copies into fields. The lifecycle steps each do one
 * part: onCreate sets the frameless style, onCreateDialog applies the cancel rules, onCreateView
 * inflates and wires views through initView, and onStart sets the window width. Each image or text
 * button first notifies whichever listeners were set, then dismisses. The show and dismiss
 * overrides fall back to state-loss-tolerant calls, so showing or closing still goes through when
 * the normal call throws.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.videolayout.Utils;

import org.apache.commons.lang.StringUtils;

public class TwoImageDialogContext extends DialogFragment{

    /**
     * The initializer value never survives construction, because every constructor path overwrites
     * it from a Builder, whose default is false.
     */
    private boolean isCanCloseTouchOutSide = true;
    private View rootView;
    private String title;
    private String leftText;
    private String rightText;
    private ImageView we_chat_tv,patient_tv;
    private TextView tv_left, tv_right;
    private OnLeftClickListener onLeftClickListener;
    /**
     * The "New" listener variants receive the button's current label text rather than nothing.
     */
    private NewOnLeftClickListener newOnLeftClickListener;
    private OnRightClickListener onRightClickListener;
    private NewOnRightClickListener newOnRightClickListener;
    /**
     * These are ARGB color ints passed straight to setTextColor and setBackgroundColor, not
     * resource ids.
     */
    private int rightTextColor, rightBtBgColor,leftTextColor;
    private boolean buttonLineIsGone,leftButtonIsGone;
    private boolean isGoneRightImage;
    private View line_view;
    private OnImageClickListener onImageClickListener;


    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public TwoImageDialogContext() {
        this(new Builder());
    }

    /**
     * Values are copied once, so later setter calls on the same Builder do not affect an already
     * built dialog.
     */
    public TwoImageDialogContext(Builder builder) {
        title = builder.title;
        leftText = builder.leftText;
        rightText = builder.rightText;
        onLeftClickListener = builder.onLeftClickListener;
        newOnLeftClickListener = builder.newOnLeftClickListener;
        onRightClickListener = builder.onRightClickListener;
        newOnRightClickListener = builder.newOnRightClickListener;
        onImageClickListener = builder.onImageClickListener;
        rightTextColor = builder.rightTextColor;
        rightBtBgColor = builder.rightBtBgColor;
        leftTextColor = builder.leftTextColor;
        buttonLineIsGone = builder.buttonLineIsGone;
        leftButtonIsGone = builder.leftButtonIsGone;
        isCanCloseTouchOutSide = builder.isCanCloseTouchOutSide;
        isGoneRightImage = builder.isGoneRightImage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        // Both outside-touch and back-key cancel are turned off. The no-argument constructor ends
        // up here because the Builder's flag defaults to false.
        if(!isCanCloseTouchOutSide) {
            dialog.setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout_ attributes are not applied; the
        // window size set in onStart governs the width instead.
        rootView = inflater.inflate(R.layout.two_image_dialog_layout, null);
        initView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // The width is 330 passed through Utils.dip2px and the height wraps the content.
                // It is set in onStart, once the dialog's window exists.
                window.setLayout(Utils.dip2px(MyApplication.getContext(),330), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
    /**
     * 初始化视图
     */
    private void initView() {
        we_chat_tv = rootView.findViewById(R.id.we_chat_tv);
        we_chat_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.onClickWeChat();
                }
                dismiss();
            }
        });
        patient_tv = rootView.findViewById(R.id.patient_tv);
        // The cast assumes the image's parent is a RelativeLayout. With the right image gone, the
        // left one is centered so the single button does not sit off to one side.
        if (isGoneRightImage) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) we_chat_tv.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            we_chat_tv.setLayoutParams(layoutParams);
            patient_tv.setVisibility(View.GONE);
        }
        patient_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.onClickPatient();
                }
                dismiss();
            }
        });
        line_view = rootView.findViewById(R.id.line_view);
        if (buttonLineIsGone) {
            line_view.setVisibility(View.GONE);
        }

        // A tap on the root area outside the child handlers always closes the dialog, whatever
        // isCanCloseTouchOutSide says.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        TextView titleView = rootView.findViewById(R.id.tv_title);
        // StringUtils.isEmpty treats both null and "" as empty. In that case the title keeps
        // whatever visibility the layout declares.
        if (!StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        tv_left = rootView.findViewById(R.id.btn_left);
        // An empty or null label leaves the layout's own button text in place.
        if (!StringUtils.isEmpty(leftText)) {
            tv_left.setText(leftText);
        }
        if (leftButtonIsGone) {
            tv_left.setVisibility(View.GONE);
        }
        // The color is always applied, so an unset builder value still overrides the layout with
        // the Builder's default.
        tv_left.setTextColor(leftTextColor);
        tv_right = rootView.findViewById(R.id.btn_right);
        if (!StringUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }
        tv_right.setTextColor(rightTextColor);
        tv_right.setBackgroundColor(rightBtBgColor);
        // Both listener styles may be set. The plain one runs first, then the text-taking one with
        // the shown label, then the dialog closes.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick();
                }
                if (newOnLeftClickListener != null) {
                    newOnLeftClickListener.onClick(tv_left.getText().toString());
                }
                dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick();
                }
                if (newOnRightClickListener != null) {
                    newOnRightClickListener.onClick(tv_right.getText().toString());
                }
                dismiss();
            }
        });

    }

    /**
     * 这里关闭
     */
    private void onDismiss() {
        // Clears the view reference before closing; dismiss itself does not touch rootView.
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
        // dismissAllowingStateLoss is tried first so closing after the host saved its state does
        // not throw; plain dismiss is only the fallback.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }



    /**
     * Uses the fixed tag "dialog", so two dialogs shown this way share one tag in the manager.
     */
    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        // If the normal show throws, the fragment is added through a new transaction committed
        // allowing state loss.
        try {
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    public static class Builder {
        private String title;
        private String leftText;
        private String rightText;
        private OnLeftClickListener onLeftClickListener;
        private NewOnLeftClickListener newOnLeftClickListener;
        private NewOnRightClickListener newOnRightClickListener;
        private OnImageClickListener onImageClickListener;
        private OnRightClickListener onRightClickListener;
        private boolean buttonLineIsGone, leftButtonIsGone;
        /**
         * Defaults used when the caller sets no colors; they are raw ARGB ints.
         */
        private int rightTextColor = -2489304;
        private int rightBtBgColor = -1;
        private int leftTextColor = -13421773;
        /**
         * Defaults to false, so unless setCanCloseTouchOutSide(true) is called, the built dialog
         * cannot be cancelled by an outside touch or the back key.
         */
        public boolean isCanCloseTouchOutSide;
        public boolean isGoneRightImage;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder leftClickListener(OnLeftClickListener onLeftClickListener) {
            this.onLeftClickListener = onLeftClickListener;
            return this;
        }

        public Builder newLeftClickListener(NewOnLeftClickListener newOnLeftClickListener) {
            this.newOnLeftClickListener = newOnLeftClickListener;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
            return this;
        }
        public Builder newRightClickListener(NewOnRightClickListener newOnRightClickListener) {
            this.newOnRightClickListener = newOnRightClickListener;
            return this;
        }

        public Builder onImageClickListener(OnImageClickListener onImageClickListener) {
            this.onImageClickListener = onImageClickListener;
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
        /**
         * Takes a boxed Boolean that is unboxed on assignment, so null must not be passed here or
         * in setLeftButtonIsGone.
         */
        public Builder setButtonLineIsGone(Boolean isGone) {
            buttonLineIsGone = isGone;
            return this;
        }
        public Builder setLeftButtonIsGone(Boolean isGone) {
            leftButtonIsGone = isGone;
            return this;
        }

        public Builder setCanCloseTouchOutSide(boolean isCanCloseTouchOutSide) {
            this.isCanCloseTouchOutSide = isCanCloseTouchOutSide;
            return this;
        }
        public Builder setIsGoneRightImage(boolean isGoneRightImage) {
            this.isGoneRightImage = isGoneRightImage;
            return this;
        }
        /**
         * Returns a new, unshown dialog; the caller must still call show with a FragmentManager.
         */
        public TwoImageDialogContext build() {
            return new TwoImageDialogContext(this);
        }
    }

    public interface OnLeftClickListener {
        void onClick();
    }
    /**
     * The title argument is the displayed text of the button that was tapped.
     */
    public interface NewOnLeftClickListener {
        void onClick(String title);
    }
    public interface OnRightClickListener {
        void onClick();
    }
    public interface NewOnRightClickListener {
        void onClick(String title);
    }

    /**
     * The first method fires for the left image button, the second for the right one.
     */
    public interface OnImageClickListener {
        void onClickWeChat();
        void onClickPatient();
    }
}
