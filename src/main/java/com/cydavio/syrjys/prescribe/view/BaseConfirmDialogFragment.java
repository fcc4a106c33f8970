/*
 * Shows a two-button confirmation dialog. Its title, message and button labels come from
 * setBaseData, which must run before the dialog is built, because onCreateDialog copies those
 * fields into the views only once. onCreateDialog inflates the layout into an AlertDialog and
 * routes both buttons to this fragment. onClick passes the press to the optional
 * BaseConfirmListener and then dismisses in every case.
 */
package com.cydavio.syrjys.prescribe.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.cydavio.syrjys.R;

/**
 * Description: 通用提示框
 * Note: 包含取消、确认按钮
 * -----------------------------------------------------------------
 */

public class BaseConfirmDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {


    // 标题
    private TextView tv_title;
    // message
    private TextView tv_message;
    // 取消按钮
    private Button bt_change_cancel;
    // 确认按钮
    private Button bt_change_confirm;
    // 回调
    private BaseConfirmListener baseConfirmListener;

    // 标题 message 按钮文字
    private String title, message, cancelBtName, confiBtName;

    // 设置回调
    public void setBaseConfirmListener(BaseConfirmListener baseConfirmListener){
        // Optional. onClick checks it for null, so without it the buttons only close the dialog.
        this.baseConfirmListener = baseConfirmListener;
    }

    // 赋值
    public void setBaseData(String title, String message, String cancelBtName, String confiBtName){
        // Call before the fragment builds its dialog. Later calls update these fields but not
        // views that were already filled. A null value reaches setText and shows empty text.
        this.title = title;
        this.message = message;
        this.cancelBtName = cancelBtName;
        this.confiBtName = confiBtName;
    }



    // 回调
    public interface BaseConfirmListener{
        /**
         * Each callback fires at most once per click, just before the fragment dismisses itself.
         */
        void onChangeCancel();
        void onChangeConfirm();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateDialog, so getDialog() returns the AlertDialog built there. Dropping
        // the title and clearing the window background lets the inflated layout's own shape show
        // without the default frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Back presses and outside taps cannot close the dialog, so closing goes through onClick.
        setCancelable(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because setView on the builder supplies the container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_confirm_base, null);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        bt_change_cancel = (Button) view.findViewById(R.id.bt_change_cancel);
        // Both buttons share this fragment as listener, and onClick tells them apart by view id.
        bt_change_cancel.setOnClickListener(this);
        bt_change_confirm = (Button) view.findViewById(R.id.bt_change_confirm);
        bt_change_confirm.setOnClickListener(this);


        //设置数据
        tv_title.setText(title);
        tv_message.setText(message);
        bt_change_cancel.setText(cancelBtName);
        bt_change_confirm.setText(confiBtName);


        builder.setView(view);

        AlertDialog dialog = builder.create();
        // Asks the window to show the soft keyboard when the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_change_cancel:
                // 取消
                if (baseConfirmListener != null) {
                    baseConfirmListener.onChangeCancel();
                }

                break;
            case R.id.bt_change_confirm:
                // 确认
                if (baseConfirmListener != null) {
                    baseConfirmListener.onChangeConfirm();
                }
                break;
            default:
                break;
        }
        // Reached on every click, so the dialog closes after the listener runs, even when none is
        // set.
        dismiss();
    }
}
