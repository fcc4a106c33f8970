/*
 * Binds each conditioning record to a row that shows its dosage-form label, usage, dose count,
 * instructions and fees, and nests a PvtsItemAdapter grid that lists the record's drugs. The drug
 * fee is summary × dose, rounded half-up to cents. A processing fee applies only to dosage forms
 * other than 1, 2 and 8, and it is charged per started batch using jgBasicDose and jgBasicPrice
 * read from shared preferences. Separately, getSumPrice totals (jgPrice + price) × dose across all
 * records.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;

import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.utils.MathArith;
import com.cydavio.syrjys.utils.NumberFormatUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class PvtsAdapter extends CommonAdaper<PreViewTonningSolutionsBean.ConditioningRecordBean> {

    public PvtsAdapter(Context context, List<PreViewTonningSolutionsBean.ConditioningRecordBean> mDatas,int line_ID) {
        super(context, mDatas,line_ID);
    }

    /**
     * 获取总价
     */
    public double getSumPrice() {
        // Running total across every record; an empty list returns 0.
        double money = 0;
        for (int i = 0; i < getData().size(); i++) {

            LogUtils.e("TAG", getData().get(i).getJgPrice()+getData().get(i).getPrice()+"----"+0.0);

            // jgPrice and price are both scaled to cents before they are summed.
            double cents = getData().get(i).getJgPrice()*100+getData().get(i).getPrice()*100;

            // The int cast truncates to whole cents, so a positive difference below means a
            // fraction of a cent remains.
            double wholeCents = (int)(getData().get(i).getJgPrice()*100+getData().get(i).getPrice()*100);

            double price=0.0;

            // Fractional cents round the unit price up to the next cent. For example, jgPrice
            // 1.234 and price 2 give 323.4 cents; truncated this is 323, plus 1 is 324, times 0.01
            // is 3.24. A sum already in whole cents is added unchanged.
            if(cents - wholeCents > 0.0){
                price = (((int)MathArith.add(MathArith.mul(getData().get(i).getJgPrice(),100),MathArith.mul(getData().get(i).getPrice(),100))+1)*0.01);
                LogUtils.e("TAG", getData().get(i).getJgPrice()+getData().get(i).getPrice()+"----"+price);
            }else {
                price = MathArith.add(getData().get(i).getJgPrice(),getData().get(i).getPrice());
            }
            LogUtils.e("TAG", getData().get(i).getJgPrice()+getData().get(i).getPrice()+"----"+price);
            // Each record adds unit price × dose to the total through MathArith, whatever its
            // agentType.
            if (getData().get(i).getAgentType() == 3) {
                money = MathArith.add(money,MathArith.mul(price,getData().get(i).getDose()));
            } else {
                money = MathArith.add(money,MathArith.mul(price , getData().get(i).getDose()));
            }
        }
        return money;
    }


    @Override
    public void convert(ViewHolder helper, PreViewTonningSolutionsBean.ConditioningRecordBean item) {
        //调理方案
        helper.setText(R.id.pvts_item_tv, "调理方案" + " (" + NumberFormatUtil.formatInteger(positions + 1) + ")");
        //用法
        helper.setText(R.id.pvts_item_yongfa_tv, item.getOutOrIn() + "");
        // Stays 0 for agent types 1, 2 and 8, so only the last branch charges a processing fee.
        double zhufanmoney = 0.0;
        if (item.getAgentType() == 1) {
            helper.setText(R.id.tv_fa_type, "颗粒");
            //剂型
            helper.setText(R.id.pvts_item_jixing_tv, "颗粒");
        } else if (item.getAgentType() == 2) {
            helper.setText(R.id.tv_fa_type, "优质饮片");
            //剂型
            helper.setText(R.id.pvts_item_jixing_tv, "优质饮片");
        } else if (item.getAgentType() == 8) {

            helper.setText(R.id.tv_fa_type, "普通饮片");
            //剂型
            helper.setText(R.id.pvts_item_jixing_tv, "普通饮片");
        } else {
            helper.setText(R.id.tv_fa_type, "膏方");
            //剂型
            helper.setText(R.id.pvts_item_jixing_tv, "膏方");
            //剂量
            if(item.getDose() % Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30")==0){
                zhufanmoney = (item.getDose() / Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30")) * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600");
            }else {
                zhufanmoney = (Math.floor(item.getDose() / Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30")) + 1) * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600");

            }
        }
        //加工服务
        String jgfuwu = "无";
        // Concatenating with "" lets either a numeric or a string 3 match.
        if (item.getJgServerType() != null && "3".equals(item.getJgServerType() + "")) {
            jgfuwu = "膏方";
        }

        helper.setText(R.id.pvts_item_jgfuwu_tv, jgfuwu);
        //用量说明
        helper.setText(R.id.pvts_item_ylshuoming_tv, "共" + item.getDose() + "付, " + "每日" + item.getUseCount() + "次");
        //医嘱
        helper.setText(R.id.pvts_item_yizhu_tv, (item.getWaring() != null && (item.getWaring() + "").length() > 0 && !"null".equals(item.getWaring() + "")) ? item.getWaring() + "" : "无");
        double tlmoney = 0.0;


        // Sums drugPrice × drugDose over the drug records; an empty list leaves 0.
        for (int f = 0; f < item.getDrugRecord().size(); f++) {

            double drugMoney = item.getDrugRecord().get(f).getDrugPrice() * item.getDrugRecord().get(f).getDrugDose();
            tlmoney = tlmoney + drugMoney;
        }
        //调理方费用
        helper.setText(R.id.pvts_item_tlfangfei_tv, NumberFormatUtil.df(item.getSummary() * item.getDose()) + "元");
        //加工费用
        helper.setText(R.id.pvts_item_jiagongfw_tv, NumberFormatUtil.df(zhufanmoney) + "元");
        // Single-dose price, shown before it is multiplied by the dose count.
        helper.setText(R.id.tv_dfyj, "¥ " + NumberFormatUtil.df(item.getSummary()));//单帖药价

        // The drug fee goes through its decimal string into BigDecimal and is rounded half-up to
        // two places. For example, a product of 1.125 becomes 1.13.
        double unitPrice = MathArith.mul(item.getSummary(), item.getDose());
        BigDecimal b1  = new BigDecimal(unitPrice+"");
        double result = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The pattern #0.00 keeps a leading zero and two decimals, so 0.5 prints as 0.50.
        DecimalFormat formatter = new DecimalFormat("#0.00");
        helper.setText(R.id.tv_money_type,"药费(¥ "+formatter.format(result)+")"+"+加工费("+"¥ "+NumberFormatUtil.df(zhufanmoney)+")");

        // The total is the rounded drug fee plus the processing fee, matching the two amounts
        // shown in tv_money_type.
        String allPrice = "" + NumberFormatUtil.df(result+zhufanmoney);
        helper.setText(R.id.tv_total_money, "¥ "+allPrice);


        // A fresh PvtsItemAdapter is set on every bind, so a recycled row's grid shows this
        // record's drug list.
        FillGridView fgv = (FillGridView) helper.getView(R.id.pvts_item_gridview);
        PvtsItemAdapter adapter = new PvtsItemAdapter(context, item.getDrugRecord(), R.layout.pvts_item_item);
        fgv.setAdapter(adapter);
    }

}
