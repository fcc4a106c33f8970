/*
 * Binds each conditioning record to a row of name, dose count and line price, and totals those
 * line prices for the plan. convert and sum both go through price, so a row's shown price and its
 * share of the total always agree. sum walks getData() at call time, so it reflects whatever list
 * the adapter holds at that moment.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.utils.MathArith;
import com.cydavio.syrjys.utils.NumberFormatUtil;

import java.util.List;

/**
 * 调理方费用: one row per conditioning record of the plan, its name, doses and price.
 */
public class TlfAdapter extends CommonAdaper<PreViewTonningSolutionsBean.ConditioningRecordBean> {

    public TlfAdapter(Context context, List<PreViewTonningSolutionsBean.ConditioningRecordBean> list) {
        super(context, list, R.layout.item_tlf);
    }

    @Override
    public void convert(ViewHolder helper, PreViewTonningSolutionsBean.ConditioningRecordBean item) {
        helper.setText(R.id.item_tlf_name_tv, item.getRecipeName());
        // Shows the dose count as, for example, "x7剂" for a dose of 7.
        helper.setText(R.id.item_tlf_dose_tv, "x" + item.getDose() + "剂");
        // The line price, not the per-dose price, is what is formatted here, e.g. "¥87.5" for 12.5
        // times 7.
        helper.setText(R.id.item_tlf_price_tv, "¥" + NumberFormatUtil.df(price(item)));
    }

    /**
     * The records' prices together: the plan's conditioning fee.
     */
    public double sum() {
        double sum = 0;
        for (PreViewTonningSolutionsBean.ConditioningRecordBean item : getData()) {
            // Adds through MathArith like price does; with an empty list the loop never runs and
            // the fee is 0.
            sum = MathArith.add(sum, price(item));
        }
        return sum;
    }

    /**
     * One dose's drug price times the doses, e.g. 12.5 a dose for 7 doses costs 87.5.
     */
    private static double price(PreViewTonningSolutionsBean.ConditioningRecordBean item) {
        return MathArith.mul(item.getSummary(), item.getDose());
    }
}
