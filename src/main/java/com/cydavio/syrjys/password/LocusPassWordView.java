/*
 * Extends CustomLockView and only adds the listener hook. The parent calls onPatternDrawn with the
 * drawn point indexes, which become a string passed on to the listener, and clearPassword just
 * delegates to clearCurrent.
 */
package com.cydavio.syrjys.password;

import android.content.Context;
import android.util.AttributeSet;

import com.cydavio.syrjys.personal.view.CustomLockView;

/**
 * 九宫格手势密码控件：每画完一次（至少4点）把所连各点的序号（从1开始）拼成字符串回调，
 * 比较由调用方完成；markError 红色标出，clearPassword 清除
 */
public class LocusPassWordView extends CustomLockView {

    /**
     * Null until set; a pattern drawn before then is dropped.
     */
    private OnCompleteListener onCompleteListener;

    public LocusPassWordView(Context context) {
        super(context);
    }

    public LocusPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocusPassWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public void clearPassword() {
        clearCurrent();
    }

    @Override
    protected void onPatternDrawn(int[] indexs) {
        StringBuilder password = new StringBuilder();
        for (int index : indexs) {
            // index + 1 is an int, so each point appends its decimal digits: indexes [0, 4, 8]
            // give "159".
            password.append(index + 1);
        }
        if (onCompleteListener != null) {
            onCompleteListener.onComplete(password.toString());
        }
    }

    public interface OnCompleteListener {
        void onComplete(String password);
    }
}
