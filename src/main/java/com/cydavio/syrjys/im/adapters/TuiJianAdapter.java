/*
 * Binds each recommended goods item to a row of name, specification, unit price and buy count, in
 * the item_tui_jian layout. Unlike TlfAdapter it shows the unit price as given and works out no
 * line total or overall sum.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.utils.NumberFormatUtil;

import java.util.List;

/**
 * 推荐商品: the goods recommended with a conditioning plan, each with its price and count.
 */
public class TuiJianAdapter extends CommonAdaper<PreViewTonningSolutionsBean.GoodsBean> {

    public TuiJianAdapter(Context context, List<PreViewTonningSolutionsBean.GoodsBean> list) {
        super(context, list, R.layout.item_tui_jian);
    }

    @Override
    public void convert(ViewHolder helper, PreViewTonningSolutionsBean.GoodsBean item) {
        helper.setText(R.id.item_tui_jian_name_tv, item.getName());
        // A null specification is replaced by an empty string, so the field shows nothing instead
        // of being handed null.
        helper.setText(R.id.item_tui_jian_spec_tv, item.getSpecifications() == null ? "" : item.getSpecifications());
        helper.setText(R.id.item_tui_jian_price_tv, "¥" + NumberFormatUtil.df(item.getPrice()));
        // The count is prefixed with "x", e.g. "x3" for three items; it is not multiplied into the
        // price shown above.
        helper.setText(R.id.item_tui_jian_count_tv, "x" + item.getBuyCount());
    }
}
