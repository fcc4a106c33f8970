/*
 * Renders each drug of a card as "name weight unit", treating the items as left and right pairs.
 * Even positions are left-aligned and odd positions right-aligned, and the divider below an item
 * is hidden only on the last pair.
 */
package com.cydavio.syrjys.prescribe.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.prescribe.bean.DrugBean;

import java.util.List;

public class SchemeCardDrugAdapter extends CommonAdaper<DrugBean>{

    public SchemeCardDrugAdapter
            (Context context, List<DrugBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, DrugBean drugBean) {
        TextView name = holder.getView(R.id.item_scheme_card_drug_name_tv);
        View viewLine = holder.getView(R.id.view_line);
        // With 4 items, items 2 and 3 hide their divider; with 5, only item 4 does, since item 3
        // shares a pair with item 2.
        if (holder.getPosition() % 2 == 0){
            name.setGravity(Gravity.LEFT);
            if ((holder.getPosition() == getData().size()-1) || (holder.getPosition() == getData().size()-2)){
                viewLine.setVisibility(View.GONE);
            }else {
                viewLine.setVisibility(View.VISIBLE);
            }
        }else {
            name.setGravity(Gravity.RIGHT);
            if (holder.getPosition() == getData().size()-1){
                viewLine.setVisibility(View.GONE);
            }else {
                viewLine.setVisibility(View.VISIBLE);

            }
        }
        name.setText(drugBean.getName()+" "+drugBean.getWeight()+" "+drugBean.getUtil());
    }
}
