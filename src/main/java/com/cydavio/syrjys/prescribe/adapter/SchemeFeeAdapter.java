/*
 * Shows each prescription scheme card as a numbered row with its fee, computed as the card's
 * summary times its dose. Type 3 cards add a processing charge read from shared preferences, with
 * defaults of 30 for the basic dose and 600 for the basic price. getSumPrice gives callers a
 * total, and both the displayed prices and that total round half-up to two decimals through
 * BigDecimal.
 */
package com.cydavio.syrjys.prescribe.adapter;

import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.fragment.OnlineFragment;
import com.cydavio.syrjys.utils.NumberFormatUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class SchemeFeeAdapter extends CommonAdaper<SchemeCardBean> {
   OnlineFragment mFragment;

    public SchemeFeeAdapter(OnlineFragment fragment, List<SchemeCardBean> data, int layoutId) {
        super(fragment.getContext(), data, layoutId);
        this.mFragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, SchemeCardBean itemData) {
        TextView item_scheme_fee_no_tv = holder.getView(R.id.item_scheme_fee_no_tv);
        TextView item_scheme_fee_fee_tv = holder.getView(R.id.item_scheme_fee_fee_tv);
        // The number is indexOf plus one, so it follows the first equal card in the data list.
        item_scheme_fee_no_tv.setText("调理方"+"("+ NumberFormatUtil.formatInteger(getData().indexOf(itemData)+1)+")");
        LogUtils.e("ceshi",itemData.getProcessFee()+ "----------" + holder.getPosition() + "======");
        if(itemData.getType() == 3){
            //按基础剂量向上取整的份数乘以基础价格
            int jgBasicDose;
            // The branches together round dose divided by the basic dose up to a whole number.
            // With a basic dose of 30, dose 45 gives 45/30 = 1 plus 1 = 2 portions, dose 60 gives
            // exactly 2, and dose 0 gives 0.
            if (itemData.getDose()%Integer.parseInt(SPUtils.getSharedStringData(context,"jgBasicDose") != null ? SPUtils.getSharedStringData(context,"jgBasicDose") : "30") == 0){
                jgBasicDose = itemData.getDose()/Integer.parseInt(SPUtils.getSharedStringData(context,"jgBasicDose") != null ? SPUtils.getSharedStringData(context,"jgBasicDose") : "30");
            }else {
                jgBasicDose = (int) Math.floor(itemData.getDose()/Integer.parseInt(SPUtils.getSharedStringData(context,"jgBasicDose") != null ? SPUtils.getSharedStringData(context,"jgBasicDose") : "30"))+1;
            }
            double jgBasicPrice = Double.parseDouble(SPUtils.getSharedStringData(context,"jgBasicPrice") != null ? SPUtils.getSharedStringData(context,"jgBasicPrice") : "600");
            // With the default price 600, two portions add 1200 to summary × dose.
            double jgPrice = jgBasicDose*jgBasicPrice;
            item_scheme_fee_fee_tv.setText("￥ " + formatPrice(itemData.getSummary() * itemData.getDose() + jgPrice));
        }else {
            item_scheme_fee_fee_tv.setText("￥ " +formatPrice(itemData.getSummary() * itemData.getDose()));
        }
    }
    /**
     * Each card adds only summary × dose, and each term is rounded to two decimals before it is
     * added.
     */
    public double getSumPrice(){
        double sumPrice = 0.0;
        for (int i = 0; i < getData().size(); i++){
            sumPrice = sumPrice + roundPrice(getData().get(i).getSummary() * getData().get(i).getDose());
        }
        return sumPrice;
    }
    private String formatPrice(double price) {
        // Building the BigDecimal from the double's string form keeps its short decimal text, so
        // 12.345 rounds half-up to 12.35. The #0.00 pattern then keeps two decimals and a leading
        // zero, so 0.5 shows as 0.50.
        BigDecimal bigDecimal = new BigDecimal(price+"");
        double decimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(decimal);
    }
    /**
     * Uses the same rounding as formatPrice but returns a number, so getSumPrice can keep adding
     * to it.
     */
    private double roundPrice(double price) {
        BigDecimal bigDecimal = new BigDecimal(price+"");
        double decimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        DecimalFormat df = new DecimalFormat("#0.00");
        return decimal;
    }
}
