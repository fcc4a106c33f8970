/*
 * Shows a 330dp-wide two-button dialog whose body is either caller text or a limit warning built
 * from an agent type and a day count. Builder gathers texts, colors, visibility flags, listeners
 * and the cancel policy, and the constructor copies every one into fields. initView applies them
 * to the inflated layout once, setting the title and count line only when their text is non-empty.
 * Either button runs its listener, if any, and then dismisses; a tap on the root view dismisses
 * without calling a listener.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

public class DrugUseTimeLongDialog extends DialogFragment {
    /**
     * Both constructors overwrite this with the builder's value, which is false unless
     * setCanCloseTouchOutSide(true) is called. So by default the dialog cannot be cancelled by an
     * outside touch or the back key.
     */
    private boolean isCanCloseTouchOutSide = true;
    private View rootView;
    private String title;
    private String leftText;
    private String rightText;
    private String mcontext;
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;
    private int leftTextColor;
    private TextView tv_right;
    private TextView tv_left;
    private int rightTextColor;
    private int rightBtBgColor;
    private TextView face_use_count;
    private String face_count;
    private View line_view;
    private boolean buttonLineIsGone;
    private boolean leftButtonIsGone;
    /**
     * Picks the generated body text when no custom text is given. The values 1, 2 or 8, 3, and 10
     * or 11 each have a message; any other value leaves the layout's own text.
     */
    private int agentType;
    private int day;

    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public DrugUseTimeLongDialog() {
        this(new Builder());
    }

    public DrugUseTimeLongDialog(Builder builder) {
        this.title = builder.title;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.mcontext = builder.mcontext;
        this.onLeftClickListener = builder.onLeftClickListener;
        this.onRightClickListener = builder.onRightClickListener;
        this.rightTextColor = builder.rightTextColor;
        this.rightBtBgColor = builder.rightBtBgColor;
        this.leftTextColor = builder.leftTextColor;
        this.face_count = builder.face_count;
        this.buttonLineIsGone = builder.buttonLineIsGone;
        this.leftButtonIsGone = builder.leftButtonIsGone;
        this.isCanCloseTouchOutSide = builder.isCanCloseTouchOutSide;
        this.agentType = builder.agentType;
        this.day = builder.day;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onCreateDialog runs so the frameless style and theme apply to the created
        // dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        // Both calls are needed: setCanceledOnTouchOutside covers outside taps, and setCancelable
        // on the fragment also blocks the back key.
        if (!isCanCloseTouchOutSide) {
            mDialog.setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own size params are dropped, and the
        // window size comes from onStart instead.
        rootView = inflater.inflate(R.layout.ask_dialog_layout111, null);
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
                // Set in onStart, once the dialog window exists, because the no-parent inflation
                // left the root without size params.
                int width = Utils.dip2px(MyApplication.getContext(), 330);
                int height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setLayout(width, height);
            }
        }
    }

    private void initView() {

        face_use_count = (TextView) rootView.findViewById(R.id.face_use_count);
        // An empty or null count text leaves the view at whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(face_count)) {
            face_use_count.setVisibility(View.VISIBLE);
            face_use_count.setText(face_count);
        }
        line_view = rootView.findViewById(R.id.line_view);
        if (buttonLineIsGone) {
            line_view.setVisibility(View.GONE);
        }
        // Any tap that reaches the root view, rather than a child that handles clicks, dismisses
        // the dialog even when outside-touch cancel was turned off.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        if (!StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }


        TextView context = (TextView) rootView.findViewById(R.id.context);
        // Caller text wins. Otherwise, with agentType 2 and day 7, the body is the agent-2
        // sentence with 7 spliced in as the limit, followed by the tail that fromHtml renders in
        // the font color.
        if (!StringUtils.isEmpty(mcontext)) {
            context.setText(mcontext);
        } else {
            if (agentType == 1) {
                context.setText(Html.fromHtml("颗粒付数不得超过" + day + "付，<font color='#D0021B'>请调整付数</font>"));
            } else if (agentType == 2 || agentType == 8) {
                context.setText(Html.fromHtml("饮片付数不得超过" + day + "付，<font color='#D0021B'>请调整付数</font>"));
            } else if (agentType == 3) {
                context.setText(Html.fromHtml("膏方使用天数不得超过" + day + "天，<font color='#D0021B'>建议减少膏方总量并降低使用天数</font>"));
            }else if (agentType == 10 || agentType == 11) {
                context.setText(Html.fromHtml("制粉的预计使用天数不得超过" + day + "天，<font color='#D0021B'>请减少制粉总量</font>"));
            }
        }


        tv_left = (TextView) rootView.findViewById(R.id.btn_left);
        // An empty leftText keeps the layout's own button label; the same holds for rightText
        // below.
        if (!StringUtils.isEmpty(leftText)) {
            tv_left.setText(leftText);
        }
        if (leftButtonIsGone) {
            tv_left.setVisibility(View.GONE);
        }
        // Colors are always applied, so an unset builder keeps the defaults 0xFF333333 for both
        // texts and 0xFFFFFFFF for the right button background. A 0 passed in would be fully
        // transparent.
        tv_left.setTextColor(leftTextColor);
        tv_right = (TextView) rootView.findViewById(R.id.btn_right);
        if (!StringUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }
        tv_right.setTextColor(rightTextColor);
        tv_right.setBackgroundColor(rightBtBgColor);
        // Each button calls its listener, when one is set, before dismissing, so the listener runs
        // while the dialog is still attached.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick();
                }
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
     * Background taps go through here, dropping the reference to the inflated view before
     * dismissing.
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }

        dismiss();
    }


    public interface OnLeftClickListener {
        void onClick();
    }


    public interface OnRightClickListener {
        void onClick();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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

    public void show(FragmentManager fm) {
        this.show(fm, "dialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // When the normal show throws, the fragment is added through a transaction committed with
        // state loss allowed.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * Unset strings stay null, which initView treats as absent. agentType and day default to 0, so
     * with no custom text and agentType 0, no generated message is set.
     */
    public static class Builder {
        private String title;
        private String leftText;
        private String rightText;
        private String mcontext;
        private OnLeftClickListener onLeftClickListener;
        private OnRightClickListener onRightClickListener;
        private int rightTextColor = 0xFF333333;
        private int rightBtBgColor = 0xFFFFFFFF;
        private int leftTextColor = 0xFF333333;
        private String face_count;
        private boolean buttonLineIsGone;
        private boolean leftButtonIsGone;
        /**
         * Public, and false unless set, unlike the dialog's own field default of true.
         */
        public boolean isCanCloseTouchOutSide;
        public int agentType;
        public int day;


        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder context(String context) {
            this.mcontext = context;
            return this;
        }

        public Builder leftClickListener(OnLeftClickListener onLeftClickListener) {
            this.onLeftClickListener = onLeftClickListener;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener onRightClickListener) {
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

        public Builder setFace_countContent(String face_count) {
            this.face_count = face_count;
            return this;
        }

        public Builder setButtonLineIsGone(Boolean booleanIsGone) {
            this.buttonLineIsGone = booleanIsGone;
            return this;
        }


        public Builder setLeftButtonIsGone(Boolean leftIsGone) {
            this.leftButtonIsGone = leftIsGone;
            return this;
        }

        public Builder setCanCloseTouchOutSide(boolean isCanCloseTouchOutSide) {
            this.isCanCloseTouchOutSide = isCanCloseTouchOutSide;
            return this;
        }


        public Builder setAgentType(int agentType) {
            this.agentType = agentType;
            return this;
        }

        public Builder setDay(int day) {
            this.day = day;
            return this;
        }

        public DrugUseTimeLongDialog build() {
            return new DrugUseTimeLongDialog(this);
        }

    }


}
