/*
 * Feeds the shared tip dialog the special-drug groups. message() flattens each SpecialDrugData
 * into its title followed by its drug names, one a line. The two buttons forward to a
 * SpecialDrugConfirmDialogListener, after which the base class dismisses the dialog. The data and
 * listener must be set before the dialog is created, because onCreateDialog reads message() only
 * once.
 */
package com.cydavio.syrjys.prescribe.view;

import android.view.View;

import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.SpecialDrugData;

import java.util.List;

/**
 * Lists the drugs over their usual dose and those in the eighteen incompatibilities / nineteen
 * fears, each group under its title; the doctor confirms (signs for) them or goes back.
 */
public class SpecialDrugConfirmDialogFragment extends TipListDialogFragment {

    private List<SpecialDrugData> specialDrugData;
    private SpecialDrugConfirmDialogListener listener;

    public void setSpecialDrugData(List<SpecialDrugData> specialDrugData) {
        this.specialDrugData = specialDrugData;
    }

    public void setListener(SpecialDrugConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    String title() {
        return "特殊药味确认";
    }

    @Override
    String message() {
        // Two groups, A with drugs x and y and B with drug z, give "A\nx\ny\nB\nz". The newline
        // before every title after the first keeps a title off the previous drug's line. A null
        // list gives an empty message, and a group with a null drug list shows only its title.
        StringBuilder sb = new StringBuilder();
        if (specialDrugData != null) {
            for (SpecialDrugData data : specialDrugData) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(data.title);
                if (data.drugBeanList != null) {
                    for (DrugBean drug : data.drugBeanList) {
                        sb.append('\n').append(drug.getName());
                    }
                }
            }
        }
        return sb.toString();
    }

    @Override
    String cancelText() {
        return "返回修改";
    }

    @Override
    String confirmText() {
        return "确认使用";
    }

    @Override
    void onCancelClick(View view) {
        if (listener != null) {
            listener.onSpecialDialogCancel();
        }
    }

    @Override
    void onConfirmClick(View view) {
        if (listener != null) {
            listener.onSpecialDialogConfirm();
        }
    }

    public interface SpecialDrugConfirmDialogListener {
        void onSpecialDialogCancel();

        void onSpecialDialogConfirm();
    }
}
