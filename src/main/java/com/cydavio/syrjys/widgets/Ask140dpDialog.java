/*
 * Shows a frameless confirmation dialog with a title and a left and right button, set up through
 * the nested Builder, whose values the constructor copies into the fragment. onCreate picks the
 * style, onCreateDialog applies the cancel rule, and onCreateView inflates the layout and lets
 * initView fill the title and buttons and wire their clicks. Each button runs its optional
 * listener and then dismisses. When the H5 options are set, part of the title is colored and
 * tapping the title opens a web page. show retries with a state-loss-tolerant commit, and dismiss
 * tries dismissAllowingStateLoss first.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;

import org.apache.commons.lang.StringUtils;

/**
 * 描述：  宽度是140dp的弹出框
 */

public class Ask140dpDialog extends DialogFragment {
    private View rootView;

    private TextView tv_left;
    private TextView tv_right;


    private Ask140dpDialog.OnRightClickListener onRightClickListener;
    private int rightTextColor;
    private int rightBtBgColor;

    private Ask140dpDialog.OnLeftClickListener onLeftClickListener;
    private int leftTextColor;


    private boolean line_IsShow = true;
    /**
     * Starts true, but the constructor always overwrites it from the builder, so the builder's
     * value is the one that counts.
     */
    private boolean isCanCloseTouchOutSide = true;
    private String title;
    private String leftText;
    private String rightText;

    /**
     * 默认不隐藏
     */
    private boolean isGoneLeftButton;

    private boolean isLeftAlign;

    /**
     * When true, initView wraps each occurrence of colorContent in the title in a font tag of
     * color h5Color and makes the title open h5Url.
     */
    private boolean isShowH5Content;

    private String colorContent;
    private String h5Color;
    private String h5Url;


    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public Ask140dpDialog() {
        // Because it starts from a fresh Builder, a dialog made this way has no title, button
        // texts or listeners, uses the default colors, and cannot be closed by an outside touch or
        // the back key.
        this(new Ask140dpDialog.Builder());
    }

    /**
     * Copies each builder field once, so changing the builder afterwards does not affect this
     * dialog, though the listener objects are shared.
     */
    public Ask140dpDialog(Ask140dpDialog.Builder builder) {
        this.title = builder.title;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.onLeftClickListener = builder.onLeftClickListener;
        this.onRightClickListener = builder.onRightClickListener;
        this.rightTextColor = builder.rightTextColor;
        this.rightBtBgColor = builder.rightBtBgColor;
        this.leftTextColor = builder.leftTextColor;
        this.line_IsShow = builder.line_IsShow;
        this.isCanCloseTouchOutSide = builder.isCanCloseTouchOutSide;
        this.isGoneLeftButton = builder.isGoneLeftButton;
        this.isLeftAlign = builder.isLeftAlign;
        this.isShowH5Content = builder.isShowH5Content;
        this.colorContent = builder.colorContent;
        this.h5Color = builder.h5Color;
        this.h5Url = builder.h5Url;
    }

    ////////////////////////////////////////建造者模式///////////////////////////////////////

    //创建一个静态类Builder

    public static class Builder {

        private String title;
        private String leftText;
        private String rightText;
        /**
         * Has no initializer, so it stays false unless setCanCloseTouchOutSide(true) is called,
         * and the dialog then ignores outside taps and the back key.
         */
        public boolean isCanCloseTouchOutSide;
        /**
         * ARGB values passed unchanged to setTextColor and setBackgroundColor in initView.
         */
        private int rightTextColor = 0xffda0428;
        private int rightBtBgColor = 0xffffffff;

        private int leftTextColor = 0xff333333;

        private boolean line_IsShow = true;


        //这里是所有需要的参数
        private Ask140dpDialog.OnLeftClickListener onLeftClickListener;
        private Ask140dpDialog.OnRightClickListener onRightClickListener;
        /**
         * 默认不隐藏
         */
        public boolean isGoneLeftButton;

        public boolean isLeftAlign;

        private boolean isShowH5Content;

        private String colorContent;
        private String h5Color;
        private String h5Url;


        public Ask140dpDialog.Builder title(String title) {
            this.title = title;
            return this;
        }

        public Ask140dpDialog.Builder leftClickListener(Ask140dpDialog.OnLeftClickListener onLeftClickListener) {
            this.onLeftClickListener = onLeftClickListener;
            return this;
        }

        public Ask140dpDialog.Builder rightClickListener(Ask140dpDialog.OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
            return this;
        }

        public Ask140dpDialog.Builder leftBtnText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Ask140dpDialog.Builder rightBtnText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Ask140dpDialog.Builder setRightTextColor(int rightTextColor) {
            this.rightTextColor = rightTextColor;
            return this;
        }

        public Ask140dpDialog.Builder setLeftTextColor(int leftTextColor) {
            this.leftTextColor = leftTextColor;
            return this;
        }

        public Ask140dpDialog.Builder setRightBtBgColor(int rightBtBgColor) {
            this.rightBtBgColor = rightBtBgColor;
            return this;
        }


        public Ask140dpDialog.Builder setLine_IsShow(boolean line_IsShow) {
            this.line_IsShow = line_IsShow;
            return this;
        }

        public Ask140dpDialog.Builder setCanCloseTouchOutSide(boolean isCanCloseTouchOutSide) {
            this.isCanCloseTouchOutSide = isCanCloseTouchOutSide;
            return this;
        }


        /**
         * 用build()方法来构建对象
         */
        public Ask140dpDialog build() {
            return new Ask140dpDialog(this);
        }

        public Ask140dpDialog.Builder setIsGoneLeftButton(boolean isGoneLeftButton) {
            this.isGoneLeftButton = isGoneLeftButton;
            return this;
        }

        public Ask140dpDialog.Builder setIsLeftAlign(boolean isLeftAlign) {
            this.isLeftAlign = isLeftAlign;
            return this;
        }


        /**
         * Takes effect only when colorContent is found inside the title; otherwise the title shows
         * as plain text.
         */
        public Ask140dpDialog.Builder setShowH5Content(boolean showH5Content) {
            isShowH5Content = showH5Content;
            return this;
        }

        public Ask140dpDialog.Builder setColorContent(String colorContent) {
            this.colorContent = colorContent;
            return this;
        }

        public Ask140dpDialog.Builder setH5Color(String h5Color) {
            this.h5Color = h5Color;
            return this;
        }

        public Ask140dpDialog.Builder setH5Url(String h5Url) {
            this.h5Url = h5Url;
            return this;
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置Dialog无边框样式
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout parameters are not applied.
        // initView runs before the view is returned so the title and buttons are filled in when it
        // first appears.
        rootView = inflater.inflate(R.layout.ask_140dp_dialog_layout, null);
        initView();

        return rootView;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only the non-cancelable case is handled, and otherwise the Dialog keeps its default
        // cancel behaviour. setCancelable(false) also stops the back key from closing it.
        if (!isCanCloseTouchOutSide) {
            dialog.setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
        return dialog;
    }

    private void initView() {
        //点击外部时关闭dialog
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that reaches the root view itself closes the dialog only when outside
                // closing is allowed, which matches the rule set in onCreateDialog.
                if (isCanCloseTouchOutSide) {
                    onDismiss();
                }
            }
        });

        View lineView = rootView.findViewById(R.id.line_view);
        //标题
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        // A null or empty title leaves tv_title with whatever visibility and text the layout gives
        // it.
        if (!StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            if (isShowH5Content && title.contains(colorContent)) {
                StringBuffer sb = new StringBuffer(title);
                // replace swaps every occurrence. For example, title "Read terms" with
                // colorContent "terms" and h5Color "#ff0000" becomes "Read <font
                // color='#ff0000'>terms</font>", which Html.fromHtml renders with that word
                // colored.
                String html = sb.toString().replace(colorContent, "<font color='" + h5Color + "'>" + colorContent + "</font>");
                tv_title.setText(Html.fromHtml(html));
                tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole title is clickable, not just the colored part. The URL is
                        // AppConstant.URL.WEB_IP followed by h5Url, passed through Utils.editUrl.
                        AdwareWebActivity2.startActivity(getContext(), Utils.editUrl(AppConstant.URL.WEB_IP + h5Url));
                    }
                });
            } else {
                tv_title.setText(title);
            }

        }

        if (isLeftAlign) {
            tv_title.setGravity(Gravity.LEFT);
        }


//        标题左侧按钮
        tv_left = (TextView) rootView.findViewById(R.id.btn_left);
        if (!StringUtils.isEmpty(leftText)) {
            tv_left.setText(leftText);
        }
        // The color is applied whether or not leftText was given, so the layout's default label
        // gets it too.
        tv_left.setTextColor(leftTextColor);

        // Hiding the left button also hides line_view, which is a different view from the line_v
        // divider that line_IsShow controls.
        if (isGoneLeftButton) {
            tv_left.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }


        tv_right = (TextView) rootView.findViewById(R.id.btn_right);
        if (!StringUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }

        tv_right.setTextColor(rightTextColor);
        tv_right.setBackgroundColor(rightBtBgColor);

        // INVISIBLE rather than GONE keeps the divider's space, so the buttons do not move when it
        // is hidden.
        rootView.findViewById(R.id.line_v).setVisibility(line_IsShow ? View.VISIBLE : View.INVISIBLE);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick();
                }
                // The listener runs before dismissing, and the dialog is dismissed even when no
                // listener was set.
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
     * Only the root tap handler calls this; the buttons call dismiss directly and leave rootView
     * set.
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }
        dismiss();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void dismiss() {
        try {
            // Tries the state-loss-tolerant dismissal first, so dismissing after the host saved
            // its state does not throw; plain dismiss is only the fallback.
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
        //显示失败时改用允许状态丢失的方式提交
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            // super.show commits normally and throws if the host already saved its state. This
            // retry adds the fragment with commitAllowingStateLoss instead, so the dialog may not
            // come back if that state is later restored.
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
}
