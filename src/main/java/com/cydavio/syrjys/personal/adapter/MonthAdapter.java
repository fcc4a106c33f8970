/*
 * Fills list rows from MonthBean records by extending CommonAdaper. The constructor hands the data
 * and the row layout id to the base class, and convert sets one row's five text views from one
 * bean.
 */
package com.cydavio.syrjys.personal.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.personal.bean.MonthBean;

import java.util.List;

public class MonthAdapter extends CommonAdaper<MonthBean> {

    public MonthAdapter(Context context, List<MonthBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MonthBean data) {
        TextView item_month_date = holder.getView(R.id.item_month_date);
        TextView item_month_money = holder.getView(R.id.item_month_money);
        TextView item_month_company = holder.getView(R.id.item_month_company);
        TextView item_month_settlement = holder.getView(R.id.item_month_settlement);
        TextView item_month_note = holder.getView(R.id.item_month_note);
        item_month_date.setText(data.getDate());
        item_month_money.setText(data.getMoney());
        item_month_company.setText(data.getGongsi());
        item_month_settlement.setText(data.getJiesuan());
        item_month_note.setText(data.getBeizhu());
    }

}
