/*
 * Fills list rows from MonthDetailsBean records by extending CommonAdaper. The constructor passes
 * the data and the row layout id to the base class, and convert sets a row's four text views from
 * one bean.
 */
package com.cydavio.syrjys.personal.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.personal.bean.MonthDetailsBean;

import java.util.List;

public class MonthDetailsAdapter extends CommonAdaper<MonthDetailsBean> {

    public MonthDetailsAdapter(Context context, List<MonthDetailsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MonthDetailsBean data) {
        TextView item_month_details_name = holder.getView(R.id.item_month_details_name);
        TextView item_month_details_type = holder.getView(R.id.item_month_details_type);
        TextView item_month_details_date = holder.getView(R.id.item_month_details_date);
        TextView item_month_details_money = holder.getView(R.id.item_month_details_money);
        item_month_details_name.setText(data.getName());
        item_month_details_type.setText(data.getShouyitype());
        item_month_details_date.setText(data.getDate());
        item_month_details_money.setText(data.getMoney());
    }

}
