/*
 * Renders a record's drugs in a two-column grid. Each cell shows the drug name, the dose as a
 * whole number and the unit. Even positions align left and odd ones right, and the divider under a
 * cell is hidden for cells in the final row.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;

import java.util.ArrayList;
import java.util.List;

public class PvtsItemAdapter extends CommonAdaper<PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean> {


    List<PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean> mList = new ArrayList<>();

    public PvtsItemAdapter(Context context, List<PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean> mDatas, int line_ID) {
        super(context, mDatas, line_ID);
        // Holds the same list object that was passed to the base adapter.
        this.mList = mDatas;
    }

    @Override
    public void convert(ViewHolder helper, PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean item) {
        TextView tv1 = (TextView) helper.getView(R.id.pvts_item_item_tv1);
        // The int cast drops any fraction, so a dose of 9.5 shows as 9.
        helper.setText(R.id.pvts_item_item_tv1, item.getDrugName() + (int) item.getDrugDose() + item.getUtil());

        View view_line = helper.getView(R.id.view_line);

        if (helper.getPosition() % 2 == 0) {
            tv1.setGravity(Gravity.LEFT);
            // A left cell is in the final row when it is one of the last two items. With 4 items,
            // index 2 hides its line; with 5 items, only index 4 does.
            if (helper.getPosition() != getData().size() - 1 && helper.getPosition() != getData().size() - 2) {
                view_line.setVisibility(View.VISIBLE);
            } else {
                view_line.setVisibility(View.GONE);
            }

        } else {
            tv1.setGravity(Gravity.RIGHT);
            // A right cell closes the list only when it is the last item, because an odd count
            // puts the final cell on the left.
            if (helper.getPosition() == getData().size() - 1) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }
        }

    }
}
