/*
 * Shows a frameless dialog with an optional title, a message, an optional extra label and a left
 * and right button, all set through the nested Builder and copied into the fragment by the
 * constructor. onCreate sets the style, onCreateDialog applies the cancel rule, onCreateView
 * inflates the layout and calls initView to fill it, and onStart fixes the window width. Each
 * button calls its no-argument listener, then its text-receiving listener, then dismisses. show
 * retries with a state-loss-tolerant commit when a normal show throws, and dismiss tries
 * dismissAllowingStateLoss before plain dismiss.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.videolayout.Utils;

import org.apache.commons.lang.StringUtils;

public class AskDialogContext extends DialogFragment{
    private View rootView;
    private boolean isCanCloseTouchOutSide = true;

    private String title;
    /**
     * Message text for the view with id context; when it is empty, that view keeps the layout's
     * own text.
     */
    private String mcontext;

    private TextView face_use_count;


    //左右按钮文字
    private String leftText;
    private String rightText;
    /**
     * Text for face_use_count, which initView makes visible only when this string is non-empty.
     */
    private String face_count;


    private TextView tv_left;
    private TextView tv_right;
    private View line_view;

    //按钮点击的监听
    private AskDialogContext.OnLeftClickListener onLeftClickListener;
    /**
     * Text-receiving variant of the left listener. It gets the button's label at click time, which
     * is leftText or, if that was empty, the layout's default label.
     */
    private AskDialogContext.NewOnLeftClickListener newOnLeftClickListener;

    private AskDialogContext.OnRightClickListener onRightClickListener;
    private AskDialogContext.NewOnRightClickListener newOnRightClickListener;


    private int rightTextColor;
    private int rightBtBgColor;

    private int leftTextColor;

    private boolean buttonLineIsGone;

    private boolean leftButtonIsGone;

    private boolean isCenterContent;

    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public AskDialogContext() {
        // Because it starts from a fresh Builder, a dialog made this way has no texts or
        // listeners, uses the default colors, and cannot be closed by an outside touch or the back
        // key.
        this(new Builder());
    }

    /**
     * Copies each builder field once, so later builder changes do not reach this dialog; listener
     * objects are shared.
     */
    public AskDialogContext(Builder builder) {
        this.title = builder.title;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.mcontext = builder.mcontext;
        this.onLeftClickListener = builder.onLeftClickListener;
        this.newOnLeftClickListener = builder.newOnLeftClickListener;
        this.onRightClickListener = builder.onRightClickListener;
        this.newOnRightClickListener = builder.newOnRightClickListener;
        this.rightTextColor = builder.rightTextColor;
        this.rightBtBgColor = builder.rightBtBgColor;
        this.leftTextColor = builder.leftTextColor;
        this.face_count = builder.face_count;
        this.buttonLineIsGone = builder.buttonLineIsGone;
        this.leftButtonIsGone = builder.leftButtonIsGone;
        this.isCanCloseTouchOutSide = builder.isCanCloseTouchOutSide;
        this.isCenterContent = builder.isCenterContent;

    }


    ////////////////////////////////////////建造者模式///////////////////////////////////////
    //创建一个静态类Builder
    public static class Builder {
        //这里所需要的属性和外部类一样
        private String title;
        private String mcontext;
        private String face_count;
        private String leftText;
        private String rightText;
        /**
         * Has no initializer, so it stays false unless setCanCloseTouchOutSide(true) is called,
         * and the dialog is then not cancelable.
         */
        public boolean isCanCloseTouchOutSide;

        private int rightTextColor = 0xffda0428;
        private int rightBtBgColor = 0xffffffff;

        private int leftTextColor = 0xff333333;


        private boolean isCenterContent;

        //这里是所有需要的参数
        private AskDialogContext.OnLeftClickListener onLeftClickListener;
        private AskDialogContext.NewOnLeftClickListener newOnLeftClickListener;
        private AskDialogContext.OnRightClickListener onRightClickListener;
        private AskDialogContext.NewOnRightClickListener newOnRightClickListener;

        /**
         * 默认不隐藏
         */
        private boolean buttonLineIsGone = false;
        private boolean leftButtonIsGone = false;

        public AskDialogContext.Builder title(String title) {
            this.title = title;
            return this;
        }

        public AskDialogContext.Builder context(String mcontext) {
            this.mcontext = mcontext;
            return this;
        }

        public AskDialogContext.Builder leftClickListener(AskDialogContext.OnLeftClickListener onLeftClickListener) {
            this.onLeftClickListener = onLeftClickListener;
            return this;
        }

        public AskDialogContext.Builder newLeftClickListener(AskDialogContext.NewOnLeftClickListener newOnLeftClickListener) {
            this.newOnLeftClickListener = newOnLeftClickListener;
            return this;
        }

        public AskDialogContext.Builder rightClickListener(AskDialogContext.OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
            return this;
        }

        public  AskDialogContext.Builder newRightClickListener(AskDialogContext.NewOnRightClickListener newOnRightClickListener) {
            this.newOnRightClickListener = newOnRightClickListener;
            return this;
        }



        public AskDialogContext.Builder leftBtnText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public AskDialogContext.Builder rightBtnText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public AskDialogContext.Builder setRightTextColor(int rightTextColor) {
            this.rightTextColor = rightTextColor;
            return this;
        }

        public AskDialogContext.Builder setLeftTextColor(int leftTextColor) {
            this.leftTextColor = leftTextColor;
            return this;
        }

        public AskDialogContext.Builder setRightBtBgColor(int rightBtBgColor) {
            this.rightBtBgColor = rightBtBgColor;
            return this;
        }


        public AskDialogContext.Builder setFace_countContent(String face_count) {
            this.face_count = face_count;
            return this;
        }


        //分割线是否隐藏
        public AskDialogContext.Builder setButtonLineIsGone(Boolean isButtonLineGone) {
            // Takes a boxed Boolean, so passing null throws NullPointerException when it is
            // unboxed into the primitive field; the same holds for setLeftButtonIsGone.
            this.buttonLineIsGone = isButtonLineGone;
            return this;
        }

        //左侧按钮是否隐藏
        public AskDialogContext.Builder setLeftButtonIsGone(Boolean isLeftButtonGone) {
            this.leftButtonIsGone = isLeftButtonGone;
            return this;
        }




        //弹窗是否可以取消
        public AskDialogContext.Builder setCanCloseTouchOutSide(boolean isCanCloseTouchOutSide) {
            this.isCanCloseTouchOutSide = isCanCloseTouchOutSide;
            return this;
        }


        public AskDialogContext.Builder setCenterContent(boolean centerContent) {
            isCenterContent = centerContent;
            return this;
        }

        //用build()方法来构建对象
        public AskDialogContext build() {
            return new AskDialogContext(this);
        }



    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置Dialog无边框样式
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (!isCanCloseTouchOutSide) {
            dialog.setCanceledOnTouchOutside(false);
            // setCancelable(false) also blocks the back key; when closing is allowed, the Dialog
            // keeps its default behaviour.
            setCancelable(false);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent means the root's own layout parameters are ignored, and the window size
        // is set in onStart instead.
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
                // Runs after super.onStart(), when getDialog() has a window. The width comes from
                // Utils.dip2px with 311, and the height wraps the content, so the layout decides
                // how tall the dialog is.
                int screen_width = Utils.dip2px(MyApplication.getContext(), 311.0F);
                int screen_height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setLayout(screen_width, screen_height);
            }
        }
    }



    private void initView() {
        face_use_count = (TextView) rootView.findViewById(R.id.face_use_count);
        // An empty or null face_count leaves the label with the layout's visibility and text.
        if(!TextUtils.isEmpty(face_count)) {
            face_use_count.setVisibility(View.VISIBLE);
            face_use_count.setText(face_count);
        }
         line_view = rootView.findViewById(R.id.line_view);
         // Hides only line_view; the left button's visibility is governed separately by
         // leftButtonIsGone.
         if(buttonLineIsGone){
             line_view.setVisibility(View.GONE);
         }
        //点击外部时关闭dialog
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses on every tap that reaches the root view, whatever
                // isCanCloseTouchOutSide says; that flag only affects the Dialog's own
                // outside-touch and back-key cancel.
                onDismiss();
            }
        });
        //标题
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);

        // A null or empty title keeps tv_title as the layout defines it, and the message is still
        // shown.
        if (!StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
     //内容
        TextView context_name = (TextView) rootView.findViewById(R.id.context);
        if(!StringUtils.isEmpty(mcontext)) {
            context_name.setText(mcontext);
        }

        // Without this, the message keeps the gravity given in the layout.
        if(isCenterContent) {
            context_name.setGravity(Gravity.CENTER);
        }
//        标题左侧按钮
        tv_left = (TextView) rootView.findViewById(R.id.btn_left);
        if (!StringUtils.isEmpty(leftText)) {
            tv_left.setText(leftText);
        }
        //按钮是否可以显示出来
        if(leftButtonIsGone) {
            // Hiding the left button does not hide line_view; setButtonLineIsGone controls that
            // separately.
            tv_left.setVisibility(View.GONE);
        }

        // The color is applied even when the left button is hidden or leftText was empty.
        tv_left.setTextColor(leftTextColor);
        //标题右侧按钮
        tv_right = (TextView) rootView.findViewById(R.id.btn_right);
        if (!StringUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }
        tv_right.setTextColor(rightTextColor);
        tv_right.setBackgroundColor(rightBtBgColor);


        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick();
                }
                if(newOnLeftClickListener != null) {
                    // Reads the label when the tap happens, so it reports whatever text the button
                    // shows, including the layout default.
                    newOnLeftClickListener.onClick(tv_left.getText().toString());
                }

                // Both listener kinds may be set. The no-argument one runs first, then the text
                // one, and the dialog is dismissed either way.
                dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick();
                }
                if(newOnRightClickListener != null) {
                    newOnRightClickListener.onClick(tv_right.getText().toString());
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
            // its state does not throw.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }


    public void show(FragmentManager manager) {
        // Uses the fixed tag "dialog", so several of these dialogs shown at once share one tag.
        show(manager, "dialog");
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        //显示失败时改用允许状态丢失的方式提交
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            // A normal show throws once the host has saved its state. This retry adds the fragment
            // with commitAllowingStateLoss, so the dialog may not come back if that state is later
            // restored.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface NewOnLeftClickListener {
        void onClick(String text);
    }
    public interface NewOnRightClickListener {
        void onClick(String text);
    }

    public interface OnRightClickListener {
        void onClick();
    }
}
