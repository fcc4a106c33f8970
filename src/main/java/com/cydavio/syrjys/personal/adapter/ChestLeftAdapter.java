/*
 * Fills a left-hand category list from ChestLeftBean items: each row shows getString() at text
 * size 20 in scaled pixels, the default unit of TextView.setTextSize. The background is white when
 * select is 1 and light gray otherwise.
 */
package com.cydavio.syrjys.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.personal.bean.ChestLeftBean;

import java.util.List;

public class ChestLeftAdapter extends CommonAdaper<ChestLeftBean> {

    public ChestLeftAdapter(Context context, List<ChestLeftBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ChestLeftBean chestLeftBean) {

        final TextView goods_left_item_text = holder.getView(R.id.goods_left_item_text);

        // Setting the size on every bind overrides any size the layout declares for
        // goods_left_item_text.
        goods_left_item_text.setTextSize(20);
        goods_left_item_text.setText(chestLeftBean.getString());


        if (chestLeftBean.getSelect() == 1) {//选中
            goods_left_item_text.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            goods_left_item_text.setBackgroundColor(Color.parseColor("#eae8e8"));
        }

    }
}
