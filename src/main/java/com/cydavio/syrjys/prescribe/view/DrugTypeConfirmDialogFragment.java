/*
 * A confirm dialog offering a choice between two drug types. Each button either names a type as
 * "使用" plus the type name, or falls back to "取消" on the left or "重选剂型" on the right when
 * createDrugTypeName finds the type invalid. The click handler chooses the listener method by
 * comparing a button's text with these fallback strings, and every click then dismisses.
 * setBaseData must run before the dialog is created, because onCreateDialog reads those fields.
 */
package com.cydavio.syrjys.prescribe.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;

import java.util.List;

public class DrugTypeConfirmDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    private BaseConfirmListener baseConfirmListener;
    private TextView tv_title;
    private TextView tv_message;
    private Button bt_change_cancel;
    private Button bt_change_confirm;
    private String title;
    private String message;
    private int leftDrugType;
    private int rightDrugType;
    private List<AllHealthProductsBean> allTypeList;

    public void setBaseConfirmListener(BaseConfirmListener baseConfirmListener) {
        this.baseConfirmListener = baseConfirmListener;
    }

    /**
     * Stores the values in plain fields; call this before showing the fragment, or the title,
     * message and buttons are built from null and zero.
     */
    public void setBaseData(List<AllHealthProductsBean> allTypeList, String title, String message, int leftDrugType, int rightDrugType) {
        this.allTypeList = allTypeList;
        this.title = title;
        this.message = message;
        this.leftDrugType = leftDrugType;
        this.rightDrugType = rightDrugType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置背景透明
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back presses and outside taps do not close the dialog; only the two buttons do.
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_confirm_base, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        bt_change_cancel = (Button) view.findViewById(R.id.bt_change_cancel);
        bt_change_cancel.setOnClickListener(this);
        bt_change_confirm = (Button) view.findViewById(R.id.bt_change_confirm);
        bt_change_confirm.setOnClickListener(this);

        tv_title.setText(title);
        tv_message.setText(message);
        bt_change_cancel.setText(createDrugTypeName(leftDrugType, true));
        bt_change_confirm.setText(createDrugTypeName(rightDrugType, false));

        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Asks for the soft keyboard to be shown when the dialog window appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    /**
     * 药物类型按钮
     *
     * @param type     药物类型
     * @param isLetfBt 是否是左边按钮
     */
    private String createDrugTypeName(int type, boolean isLetfBt) {
        // Only a type that checkIsRightDrugType accepts gets a "使用" label; any other type gets the
        // side's fallback text.
        if (PrescribeOnlineBasicBean.checkIsRightDrugType(type)) {
            String leftName = PrescribeOnlineBasicBean.getDrugTypeNameByType(type, allTypeList);
            return "使用" + leftName;
        }
        return isLetfBt ? "取消" : "重选剂型";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_change_cancel:
                if (baseConfirmListener != null) {
                    // This depends on the exact fallback strings in createDrugTypeName, so
                    // changing that text there also means changing it here and at the right-hand
                    // check.
                    if (TextUtils.equals("取消", bt_change_cancel.getText())) {
                        baseConfirmListener.onCancel();
                    } else {
                        baseConfirmListener.onCheckLeftType(leftDrugType);
                    }
                }
                break;
            case R.id.bt_change_confirm:
                if (baseConfirmListener != null) {
                    if (TextUtils.equals("重选剂型", bt_change_confirm.getText())) {
                        baseConfirmListener.onReselection();
                    } else {
                        baseConfirmListener.onCheckRightType(rightDrugType);
                    }
                }
                break;
        }
        // Runs after every click, so the dialog closes even when no listener is set.
        dismiss();
    }

    public interface BaseConfirmListener {
        /**
         * 用户点击了左边的剂型按钮
         */
        void onCheckLeftType(int leftDrugType);

        /**
         * 用户点击了右边的剂型按钮
         */
        void onCheckRightType(int rightDrugType);

        /**
         * 左边按钮为取消时，点击触发取消事件
         */
        void onCancel();

        /**
         * 右边按钮为重选剂型时，点击触发重选事件
         */
        void onReselection();
    }
}
