/*
 * Two-button dialog using the IMCustomDialog style and the custom_dialog_im layout. Title,
 * message, button texts and listeners are stored in fields by the setters and copied into the
 * views only once in onCreate, through initView, initData and initEvent in that order, so texts
 * set after the first show are not displayed. Button taps only call the supplied listener; closing
 * the dialog is left to the listeners, and touching outside never cancels it.
 */
package com.cydavio.syrjys.im.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydavio.syrjys.R;

public class CustomDialog extends Dialog {
    private TextView titleTv;//消息标题文本
    private TextView messageTv;//消息提示文本
    private Button leftBtn;//取消按钮
    private Button rightBtn;//确定按钮

    private String titleStr;//从外界设置的title文本
    private String messageStr;//消息具体内容
    //确定文本和取消文本的显示内容
    private String rightStr, leftStr;

    private onRightOnClickListener rightOnClickListener;//确定按钮被点击了的监听器
    private onLeftOnClickListener leftOnClickListener;//取消按钮被点击了的监听器

    /**
     * 设置取消按钮的显示内容和监听
     *
     * @param str      按钮文本
     * @param listener 按钮被点击了的监听器
     */
    public void setLeftOnClickListener(String str, onLeftOnClickListener listener) {
        // A null text keeps the previous label, but the listener is replaced even when null, which
        // leaves that button doing nothing on tap.
        if (str != null) {
            leftStr = str;
        }
        this.leftOnClickListener = listener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     *
     * @param str      按钮文本
     * @param listener 按钮被点击了的监听器
     */
    public void setRightOnClickListener(String str, onRightOnClickListener listener) {
        if (str != null) {
            rightStr = str;
        }
        this.rightOnClickListener = listener;
    }

    public CustomDialog(Context context) {
        // Applies the IMCustomDialog theme to the dialog window.
        super(context, R.style.IMCustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_im);
        //按空白处不能取消对话框
        setCanceledOnTouchOutside(false);
        // initView must run first because initData and initEvent use the views it looks up;
        // reversing the order would hit null fields.
        initView();
        initData();
        initEvent();
    }


    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one supplied after the dialog is shown
                // still runs.
                if (rightOnClickListener != null) {
                    rightOnClickListener.onRightClick();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftOnClickListener != null) {
                    leftOnClickListener.onLeftClick();
                }
            }
        });
    }


    /**
     * 初始化界面显示的文本
     */
    private void initData() {
        //如果用户自定了title和message
        if (titleStr != null) {
            // Each null string leaves the layout's default text, so only the values the caller
            // supplied replace it.
            titleTv.setText(titleStr);
        }
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        //如果设置按钮的文字
        if (rightStr != null) {
            rightBtn.setText(rightStr);
        }
        if (leftStr != null) {
            leftBtn.setText(leftStr);
        }
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        rightBtn = (Button) findViewById(R.id.right);
        leftBtn = (Button) findViewById(R.id.left);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
    }

    /**
     * 从外界Activity为Title设置值
     */
    public void setTitle(String title) {
        // This overloads, not overrides, Dialog.setTitle(CharSequence): a String argument selects
        // it, and it only stores the text for initData, so it has effect only before onCreate
        // runs.
        this.titleStr = title;
    }

    /**
     * 从外界Activity为Message设置值
     */
    public void setMessage(String message) {
        this.messageStr = message;
    }

    /**
     * 设置按钮的监听接口
     */
    public interface onRightOnClickListener {
        void onRightClick();
    }

    /**
     * 设置按钮的监听接口
     */
    public interface onLeftOnClickListener {
        void onLeftClick();
    }
}
