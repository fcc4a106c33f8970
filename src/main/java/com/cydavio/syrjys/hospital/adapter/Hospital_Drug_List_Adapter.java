/*
 * Binds herb rows with a name, an optional alias line and a per-gram price taken from each item's
 * getPrice.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Drug_List_Bean;

import java.util.List;

public class Hospital_Drug_List_Adapter extends BaseQuickAdapter<Hospital_Drug_List_Bean> {

    public Hospital_Drug_List_Adapter(int layoutResId, List<Hospital_Drug_List_Bean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, Hospital_Drug_List_Bean item) {
        helper.setText(R.id.drug_list_name_item, item.getName());

        // The alias line is hidden when the alias is null or empty. Otherwise it is trimmed and
        // wrapped in parentheses after "别名".
        if(item.getOtherName()!=null&&!item.getOtherName().equals("")){
            helper.getView(R.id.drug_list_alisa_item).setVisibility(View.VISIBLE);
            helper.setText(R.id.drug_list_alisa_item, "别名  "+"("+item.getOtherName().trim()+")"+"");
        }else{
            // Hiding it explicitly keeps a recycled row from showing the previous item's alias.
            helper.getView(R.id.drug_list_alisa_item).setVisibility(View.GONE);
        }      helper.setText(R.id.drug_list_keshu_item, "￥"+item.getPrice()+"/克");
    }
}
