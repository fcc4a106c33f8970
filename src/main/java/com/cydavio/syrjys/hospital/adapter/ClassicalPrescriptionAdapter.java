/*
 * A BaseQuickAdapter that lists PrescriptionBean names, hides the divider on the last row, and
 * opens ClassicalPrescriptionItemDetailsActivity on a row tap with the item serialized to JSON by
 * Gson under "prescription".
 */
package com.cydavio.syrjys.hospital.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.PrescriptionBean;
import com.cydavio.syrjys.hospital.ui.ClassicalPrescriptionItemDetailsActivity;

import java.util.List;

/**
 * Describe：经典方
 */

public class ClassicalPrescriptionAdapter extends BaseQuickAdapter<PrescriptionBean> {

    /**
     * All three constructors pass straight to BaseQuickAdapter: the first takes a row layout id,
     * and the third takes a content view.
     */
    public ClassicalPrescriptionAdapter(int layoutResId, List<PrescriptionBean> data) {
        super(layoutResId, data);
    }

    public ClassicalPrescriptionAdapter(List<PrescriptionBean> data) {
        super(data);
    }

    public ClassicalPrescriptionAdapter(View contentView, List<PrescriptionBean> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PrescriptionBean item) {
        holder.setText(R.id.classical_prescription_item_name_tv, item.getName());
        // The last row is the one where position equals size minus one; with 5 items, row 4 hides
        // its divider. Visibility is set in both branches because rows are recycled.
        if (holder.getPosition() == getData().size() - 1) {
            holder.getView(R.id.classical_prescription_item_line_tv).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.classical_prescription_item_line_tv).setVisibility(View.VISIBLE);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ClassicalPrescriptionItemDetailsActivity.class);
                // The item travels as a JSON string, so the receiving activity must parse the
                // "prescription" extra back into a PrescriptionBean.
                intent.putExtra("prescription", new Gson().toJson(item));
                mContext.startActivity(intent);
            }
        });
    }
}
