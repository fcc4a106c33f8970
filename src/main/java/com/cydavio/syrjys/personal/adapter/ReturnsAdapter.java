/*
 * Binds one ReturnsBean to a returns-list row: four text values fill TextViews, and the bean's
 * nested list drives an inner ListView through ReturunsListAdapter with the item_returuns row
 * layout. Only convert is overridden here, and the holder and row layout handling stay in
 * CommonAdaper.
 */
package com.cydavio.syrjys.personal.adapter;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.personal.bean.ReturnsBean;

import java.util.List;

public class ReturnsAdapter extends CommonAdaper<ReturnsBean> {
    public ReturnsAdapter(Context context, List<ReturnsBean> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ReturnsBean item) {
        TextView tv_order_num =holder.getView(R.id.returuns_order_number);
        TextView tv_trading = holder.getView(R.id.returuns_yes_no);
        TextView tv_money = holder.getView(R.id.returns_order_money);
        TextView tv_Rebate = holder.getView(R.id.returns_list_rebate);
        ListView listView = holder.getView(R.id.returuns_listview);

        tv_order_num.setText(item.getDingdanhao());
        tv_trading.setText(item.getJiaoyi());
        tv_money.setText(item.getJine());
        tv_Rebate.setText(item.getFanli());
        // A fresh inner adapter is built on every bind, so a reused row drops the previous bean's
        // nested list and shows only the current one.
        listView.setAdapter(new ReturunsListAdapter(context,item.getList(),R.layout.item_returuns));
    }
}
