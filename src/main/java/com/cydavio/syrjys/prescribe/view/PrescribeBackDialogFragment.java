/*
 * Dialog fragment that shows a custom two-button layout and forwards the presses to a
 * DialogListener. onCreateDialog inflates the layout into an AlertDialog, optionally replaces its
 * title, and wires ok and cancel to the listener. onCreateView then removes the window title and
 * background. The buttons do not dismiss the dialog themselves, so the listener decides what
 * happens next.
 */
package com.cydavio.syrjys.prescribe.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cydavio.syrjys.R;

public class PrescribeBackDialogFragment extends AppCompatDialogFragment {

    private DialogListener listener;

    private String title;

    public DialogListener getListener() {
        return listener;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment builds the dialog before onCreateView runs, so getDialog() is available
        // here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, so only the custom layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The base implementation returns no view, so the dialog keeps the content set in
        // onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //得到自定义的dialog容器  对话框
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_prescribe_dialog_back, null);
        //获取xml中的控件
        final Button btnok = (Button) view.findViewById(R.id.prescribe_ok);
        final Button btncancel = (Button) view.findViewById(R.id.prescribe_cancel);
        TextView tv = (TextView) view.findViewById(R.id.prescribe_dialog_title1);
        // The layout's default title text stays unless title is non-null.
        if (title != null) {
            tv.setText(title);
        }
        //设置按钮监听
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setListener must be called before the dialog is shown, because both buttons call
                // listener without a null check.
                listener.ok();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancle();
            }
        });

        builder.setView(view);
        AlertDialog dialog= builder.create();
        //弹出对话框的时候显示软键盘
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }


    public interface DialogListener {
        void ok();

        void cancle();
    }
}
