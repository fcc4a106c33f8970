/*
 * Non-cancelable two-button dialog. One button only closes it. The other closes it and also exits
 * the app through AppManager, but only when the dialog was built with exitType set to true.
 */
package com.cydavio.syrjys.hospital.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.syrjys.R;

public class TuiChuDialog extends Dialog {

    private TextView mJiubu;
    private TextView mSongle;
    /**
     * Only the first two constructors store the context, which AppExit later receives.
     */
    private Context context;
    /**
     * Defaults to false, so dialogs built with the one-argument constructor never exit the app.
     */
    private boolean exitType;

    public TuiChuDialog(Context context) {
        super(context);
        this.context = context;
    }


    public TuiChuDialog(Context context,boolean exitType) {
        super(context);
        this.context = context;
        this.exitType = exitType;
    }

    public TuiChuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TuiChuDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuichu_dialog);
        initView();
    }

    private void initView() {
        // Back presses and outside touches are ignored, so the two buttons are the only way to
        // close it.
        setCancelable(false);
        mJiubu = (TextView) findViewById(R.id.jiubu);
        mSongle = (TextView) findViewById(R.id.songle);
        mSongle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        mJiubu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the exit call, so it is already closed by the
                // time the app shuts down.
                dismiss();
                // only exit the app when the dialog was opened in exit mode
                if(exitType) {
                    AppManager.AppExit(context, false);
                }
            }
        });

    }

}
