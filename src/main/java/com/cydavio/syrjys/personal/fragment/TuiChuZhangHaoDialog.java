/*
 * Shows a two-button dialog built from R.layout.tuichuzh_dialog. One button only closes it. The
 * other first runs the OnYesListener given through setOnYes and then closes it. The dialog cannot
 * be cancelled by the back key or an outside tap, so these buttons are the only way out.
 */
package com.cydavio.syrjys.personal.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydavio.syrjys.R;

/**
 * @fileName 退出账号弹窗
 */
class TuiChuZhangHaoDialog extends Dialog {

    private TextView mJiubu;
    private TextView mSongle;
    private OnYesListener onYesListener;

    public TuiChuZhangHaoDialog(Context context) {
        super(context);
    }

    public TuiChuZhangHaoDialog(Context context, int theme) {
        super(context, theme);
    }

    protected TuiChuZhangHaoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口布局
        setContentView(R.layout.tuichuzh_dialog);
        initView();
    }

    /**
     * Runs from onCreate after setContentView, so both findViewById lookups find views in the
     * inflated layout.
     */
    private void initView() {
        //设置点击外部窗口不关闭
        setCancelable(false);
        mJiubu  = (TextView) findViewById(R.id.jiubu);
        mSongle  = (TextView) findViewById(R.id.songle);
        mJiubu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSongle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnYes must have been called before the user can reach this button, because
                // the listener field is read here without a check.
                onYesListener.onClick();
                dismiss();
            }
        });
    }

    //提供一个方法给调用者通过回调来实现逻辑
    public void setOnYes(OnYesListener onYesListener) {
        this.onYesListener = onYesListener;
    }

    public interface OnYesListener {
        void onClick();
    }

}
