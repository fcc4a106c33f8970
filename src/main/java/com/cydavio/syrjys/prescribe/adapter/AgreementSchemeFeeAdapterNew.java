/*
 * Shows one row per scheme card with its fee breakdown, and computes fee totals over the same
 * cards for the fragment that owns the adapter. setData stores the list and writes each card's
 * total into its allMoney, using the fragment's decoction checkbox, its dose prices and pricing
 * values from shared preferences. getAllMoney sums those stored totals, while onBindViewHolder
 * recomputes each row's shown fee from the fragment's current state. Processing fees are charged
 * per started block, ceiling(quantity / block size) × block price, with block size "30" and price
 * "600" when a preference is missing.
 */
package com.cydavio.syrjys.prescribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.fragment.AgreementOnlineFragment;
import com.cydavio.syrjys.utils.MathArith;
import com.cydavio.syrjys.utils.NumberFormatUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class AgreementSchemeFeeAdapterNew extends RecyclerView
        .Adapter<AgreementSchemeFeeAdapterNew.SchemeFeeViewHolder> {

    /**
     * Used to inflate rows and for every shared-preference lookup. It is first taken from the
     * fragment, then replaced by the parent's context in onCreateViewHolder.
     */
    private Context context;
    private List<SchemeCardBean> list;

    /**
     * Sums the allMoney values that setData stored, so the result reflects the fragment state at
     * the last setData call, not at the last bind. An empty list gives 0.0.
     */
    public double getAllMoney() {
        allMoney = 0.00;
        for (SchemeCardBean schemeCardBean : list) {
            allMoney += schemeCardBean.getAllMoney();
        }
        // new BigDecimal(double) rounds the exact binary value, so a sum stored as 2.675 becomes
        // 2.67. roundMoney then rounds the decimal text, which leaves 2.67 unchanged.
        return roundMoney(new BigDecimal(allMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * Accumulator for getAllMoney. It is reset on each call and keeps the last sum.
     */
    private double allMoney;
    private AgreementOnlineFragment actFragment;

    public AgreementSchemeFeeAdapterNew(AgreementOnlineFragment actFragment, List<SchemeCardBean> list) {

        // Both fields must be set before setData runs, because setData reads the fragment's dose
        // price and checkbox and looks up preferences through context.
        this.actFragment = actFragment;
        this.context = actFragment.getContext();
        setData(list);
    }

    @NonNull
    @Override
    public SchemeFeeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Rows inflated with the parent's context; later preference lookups also go through this
        // context.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_scheme_fee_new, viewGroup, false);
        return new SchemeFeeViewHolder(view);
    }

    /**
     * Rebinding recalculates the displayed fee from the fragment's current state. For types 3, 10
     * and 11 it also overwrites the card's processFee.
     */
    @Override
    public void onBindViewHolder(@NonNull SchemeFeeViewHolder schemeFeeViewHolder, int i) {

        // Read on every bind, so calling notifyDataSetChanged after the fragment changes is enough
        // to refresh the shown fees.
        DosePrice dosePrice = actFragment.getDosePrice();
        boolean cb_daijian_IsCheck = actFragment.getCb_daijian_IsCheck();
        SchemeCardBean schemeCardBean = list.get(i);
        // The row label is the card's 1-based position, for example 方案1 for the first card.
        schemeFeeViewHolder.mItemSchemeFeeNoTv.setText("方案" + NumberFormatUtil.formatInteger(list.indexOf(schemeCardBean) + 1));
        //判断类型如果是代煎的话拿 代煎的价格相加(已经真实加上代煎价格的总价)
        if (schemeCardBean.getType() == 3) {
            double price = 0;
            // Type 3 fee from dose. With jgBasicDose 30 and jgBasicPrice 600, dose 45 gives 45 %
            // 30 = 15, so the fee is (floor(45 / 30) + 1) × 600 = 1200. Dose 60 divides exactly,
            // giving 2 × 600 = 1200, and dose 0 gives 0. A non-numeric preference makes parseInt
            // throw NumberFormatException.
            if (schemeCardBean.getDose() % Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30") == 0) {
                price = (schemeCardBean.getDose() / (Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30")) * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600"));
            } else {
                price = ((Math.floor(schemeCardBean.getDose() / (Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30"))) + 1) * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600"));
            }
            // Stored so that the process-fee label below can read it. setData computes the same
            // type-3 fee without storing it, so the card's processFee for type 3 comes from
            // binding.
            schemeCardBean.setProcessFee(price);
            schemeFeeViewHolder.mItemSchemeFeeFeeTv.setText("¥ " + formatMoney(MathArith.mul(schemeCardBean.getSummary(), schemeCardBean.getDose()) + price));
        } else if (schemeCardBean.getType() == 11) {
            double price = 0;
            // Type 11 uses total weight and the milling keys. With 100 and 30, 100 % 30 = 10 and
            // 100 / 30 is 3 as integer division, so the fee is (3 + 1) × 600 = 2400.
            if (schemeCardBean.getAllWeight() % Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30") == 0) {
                price = (schemeCardBean.getAllWeight() / (Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30")) * Double.parseDouble(SPUtils.getSharedStringData(context, "millingPrice") != null ? SPUtils.getSharedStringData(context, "millingPrice") : "600"));
            } else {
                price = ((Math.floor(schemeCardBean.getAllWeight() / (Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30")))) + 1) * Double.parseDouble(SPUtils.getSharedStringData(context, "millingPrice") != null ? SPUtils.getSharedStringData(context, "millingPrice") : "600");
            }
            schemeCardBean.setProcessFee(price);
            // The drug part is rounded to cents before the fee is added, and the sum is rounded
            // again. The double is appended as is, so 12.50 shows as "¥ 12.5".
            double v = roundMoney(MathArith.add(roundMoney(schemeCardBean.getDaFenTimeSummary()), price));
            schemeFeeViewHolder.mItemSchemeFeeFeeTv.setText("¥ " + v);
        } else if (schemeCardBean.getType() == 10) {
            double price = 0;
            // Same block formula as type 11, but with the excellentMilling keys.
            if (schemeCardBean.getAllWeight() % Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30") == 0) {
                price = (schemeCardBean.getAllWeight() / (Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30")) * Double.parseDouble(SPUtils.getSharedStringData(context, "excellentMillingPrice") != null ? SPUtils.getSharedStringData(context, "excellentMillingPrice") : "600"));
            } else {
                price = ((Math.floor(schemeCardBean.getAllWeight() / (Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30"))) + 1) * Double.parseDouble(SPUtils.getSharedStringData(context, "excellentMillingPrice") != null ? SPUtils.getSharedStringData(context, "excellentMillingPrice") : "600"));
            }
            schemeCardBean.setProcessFee(price);
            double v = roundMoney(MathArith.add(roundMoney(schemeCardBean.getDaFenTimeSummary()), price));
            schemeFeeViewHolder.mItemSchemeFeeFeeTv.setText("¥ " + v);
        } else {
            // Decoction is charged only when the checkbox is on and the type is 2 or 8. Type 8
            // uses getDecoctionPrice and type 2 uses getExcellentDecoctionPrice, each per dose.
            // For example, summary 20, dose 7 and price 5 give 140 + 35, shown as "¥ 175.00".
            if (cb_daijian_IsCheck && (schemeCardBean.getType() == 2 || schemeCardBean.getType() == 8)) {

                if (schemeCardBean.getType() == 8) {

                    schemeFeeViewHolder.mItemSchemeFeeFeeTv.setText("¥ " + formatMoney(MathArith.add(MathArith.mul(schemeCardBean.getSummary(), schemeCardBean.getDose()), MathArith.mul(dosePrice.getDecoctionPrice(), schemeCardBean.getDose()))));
                } else {
                    schemeFeeViewHolder.mItemSchemeFeeFeeTv.setText("¥ " + formatMoney(MathArith.add(MathArith.mul(schemeCardBean.getSummary(), schemeCardBean.getDose()), MathArith.mul(dosePrice.getExcellentDecoctionPrice(), schemeCardBean.getDose()))));
                }
            } else {
                // Any other type, or an unchecked box, shows the drug fee alone.
                schemeFeeViewHolder.mItemSchemeFeeFeeTv.setText("¥ " + formatMoney(MathArith.mul(schemeCardBean.getSummary(), schemeCardBean.getDose())));
            }
        }
        //打粉类型按打粉次数展示药费
        if (schemeCardBean.getType() == 11 || schemeCardBean.getType() == 10) {
            schemeFeeViewHolder.mViewSchemeCardTotalDrugFeeTv.setText("药费(" + formatMoney(schemeCardBean.getSummary()) + "×" + schemeCardBean.getDafenTimes() + ")");
        } else {
            schemeFeeViewHolder.mViewSchemeCardTotalDrugFeeTv.setText("药费(" + formatMoney(schemeCardBean.getSummary()) + "×" + schemeCardBean.getDose() + ")");
        }

        // Mirrors the decoction choice made for the row total, so the process-fee label matches
        // the fee included above.
        if (cb_daijian_IsCheck && (schemeCardBean.getType() == 2 || schemeCardBean.getType() == 8)) {
            if (schemeCardBean.getType() == 8) {

                schemeFeeViewHolder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(" + formatMoney(MathArith.mul(dosePrice.getDecoctionPrice(), schemeCardBean.getDose())) + ")");

            } else {
                schemeFeeViewHolder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(" + formatMoney(MathArith.mul(dosePrice.getExcellentDecoctionPrice(), schemeCardBean.getDose())) + ")");

            }
        } else {
            // Falls back to the fee stored on the card, which this adapter sets for types 3, 10
            // and 11.
            schemeFeeViewHolder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(" + formatMoney(schemeCardBean.getProcessFee()) + ")");

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private String formatMoney(double money) {

        // The string constructor rounds the printed decimal, so 2.675 gives "2.68" rather than the
        // binary 2.67499… rounded down. The "#0.00" pattern pads, so 5.0 becomes "5.00".
        BigDecimal bigDecimal = new BigDecimal("" + money).setScale(2, BigDecimal.ROUND_HALF_UP);
        double s = bigDecimal.doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(s);
    }

    private double roundMoney(double money) {

        // Same half-up rounding as formatMoney, but it returns a double, so trailing zeros
        // disappear when the value is turned into text.
        BigDecimal bigDecimal = new BigDecimal("" + money).setScale(2, BigDecimal.ROUND_HALF_UP);
        double s = bigDecimal.doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return s;
    }

    /**
     * Grand total that includes the milling fee only for types 10 and 11. Other types contribute
     * summary × dose with no decoction or type-3 processing fee, so the result can differ from
     * getAllMoney. Each card is rounded, but the sum is not.
     */
    public double getSumPrice() {
        //每一个数据变为 单日的总和*服用天数
        double sumPrice = 0.00;

        for (int i = 0; i < list.size(); i++) {
            int allWeight = list.get(i).getAllWeight();
            // The milling fee is computed for every card, from the milling settings for type 11
            // and the excellentMilling settings otherwise, and it is used only when the card's
            // type is 10 or 11.
            String numKey = list.get(i).getType() == 11 ? "millingNum" : "excellentMillingNum";
            String priceKey = list.get(i).getType() == 11 ? "millingPrice" : "excellentMillingPrice";
            // A non-zero remainder means a partly used block, which is charged as a whole one.
            int countNum = allWeight % Integer.parseInt(SPUtils.getSharedStringData(context, numKey) != null ? SPUtils.getSharedStringData(context, numKey) : "30");
            double price = 0;
            int num1 = 0;
            if (countNum == 0) {
                num1 = (allWeight / (Integer.parseInt(SPUtils.getSharedStringData(context, numKey) != null ? SPUtils.getSharedStringData(context, numKey) : "30")));
                price = (num1 * Double.parseDouble(SPUtils.getSharedStringData(context, priceKey) != null ? SPUtils.getSharedStringData(context, priceKey) : "600"));
            } else {
                // Example: allWeight 100 with block 30 gives 100 / 30 = 3, plus 1 is 4 blocks, so
                // 4 × 600 = 2400.
                num1 = ((int) Math.floor((allWeight) / (Integer.parseInt(SPUtils.getSharedStringData(context, numKey) != null ? SPUtils.getSharedStringData(context, numKey) : "30"))) + 1);
                price = (num1 * Double.parseDouble(SPUtils.getSharedStringData(context, priceKey) != null ? SPUtils.getSharedStringData(context, priceKey) : "600"));
            }
            // Types 10 and 11 multiply by the milling times (for example 20 × 3 + 2400 = 2460.00).
            // Other types multiply by dose.
            double sumMoney = ((list.get(i).getType() == 11 || list.get(i).getType() == 10) ? roundMoney(list.get(i).getSummary() * list.get(i).getDafenTimes() + price) : roundMoney(list.get(i).getSummary() * list.get(i).getDose()));
            sumPrice += sumMoney;

        }

        return sumPrice;
    }

    /**
     * Drug fees only, counted by milling times for types 10 and 11 and by dose otherwise. Each
     * card is rounded before summing.
     */
    public double getDrugSumPrice() {
        //每一个数据变为 单日的总和*服用天数
        double sumPrice = 0.00;
        for (int i = 0; i < list.size(); i++) {

            double sumMoney = ((list.get(i).getType() == 11 || list.get(i).getType() == 10) ? roundMoney(MathArith.mul(list.get(i).getSummary(), list.get(i).getDafenTimes())) : roundMoney(MathArith.mul(list.get(i).getSummary(), list.get(i).getDose())));
            sumPrice += sumMoney;

        }

        return sumPrice;
    }

    /**
     * Returns the largest single card drug fee, or 0.00 for an empty list. Fees of 120.00, 95.50
     * and 130.25 give 130.25.
     */
    public double getDrugTallPrice() {
        //每一个数据变为 单日的总和*服用天数
        if (list.size() <= 0) return 0.00;
        // Seeded with the first card's fee, so the loop only has to raise it.
        double sumPrice = ((list.get(0).getType() == 11 || list.get(0).getType() == 10) ? roundMoney(MathArith.mul(list.get(0).getSummary(), list.get(0).getDafenTimes())) : roundMoney(MathArith.mul(list.get(0).getSummary(), list.get(0).getDose())));
        for (int i = 0; i < list.size(); i++) {
            double sumMoney = ((list.get(i).getType() == 11 || list.get(i).getType() == 10) ? roundMoney(MathArith.mul(list.get(i).getSummary(), list.get(i).getDafenTimes())) : roundMoney(MathArith.mul(list.get(i).getSummary(), list.get(i).getDose())));
            if (sumMoney > sumPrice) {
                sumPrice = sumMoney;
            }
        }

        return sumPrice;
    }

    /**
     * Keeps the caller's list, whose beans are then updated in place, and stores each card's total
     * using the fragment state at this moment. It must be called again after the checkbox or the
     * dose prices change for getAllMoney to follow.
     */
    public void setData(List<SchemeCardBean> list) {

        DosePrice dosePrice = actFragment.getDosePrice();
        boolean cb_daijian_IsCheck = actFragment.getCb_daijian_IsCheck();
        this.list = list;

        for (int i = 0; i < list.size(); i++) {

            SchemeCardBean schemeCardBean = list.get(i);

            if (schemeCardBean.getType() == 3) {
                double price = 0;
                if (schemeCardBean.getDose() % Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30") == 0) {
                    price = (schemeCardBean.getDose() / (Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30")) * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600"));
                } else {
                    price = ((Math.floor(schemeCardBean.getDose() / (Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30"))) + 1) * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600"));
                }
                // Type 3 total is summary × dose plus the block fee, so summary 20 and dose 45
                // give 900 + 1200 = 2100.00.
                schemeCardBean.setAllMoney(roundMoney(MathArith.add(MathArith.mul(schemeCardBean.getSummary(), schemeCardBean.getDose()), price)));
            } else if (schemeCardBean.getType() == 11) {
                double price = 0;

                if (schemeCardBean.getAllWeight() % Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30") == 0) {
                    price = (schemeCardBean.getAllWeight() / (Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30")) * Double.parseDouble(SPUtils.getSharedStringData(context, "millingPrice") != null ? SPUtils.getSharedStringData(context, "millingPrice") : "600"));
                } else {
                    price = ((Math.floor(schemeCardBean.getAllWeight() / (Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30")))) + 1) * Double.parseDouble(SPUtils.getSharedStringData(context, "millingPrice") != null ? SPUtils.getSharedStringData(context, "millingPrice") : "600");
                }
                schemeCardBean.setProcessFee(price);
                // Matches the row text: the rounded drug part plus the milling fee, rounded again.
                schemeCardBean.setAllMoney(roundMoney((roundMoney(schemeCardBean.getDaFenTimeSummary()) + price)));

            } else if (schemeCardBean.getType() == 10) {
                double price = 0;
                int countNum = schemeCardBean.getAllWeight();

                if (schemeCardBean.getAllWeight() % Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30") == 0) {
                    price = (schemeCardBean.getAllWeight() / (Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30")) * Double.parseDouble(SPUtils.getSharedStringData(context, "excellentMillingPrice") != null ? SPUtils.getSharedStringData(context, "excellentMillingPrice") : "600"));
                } else {
                    price = ((Math.floor(schemeCardBean.getAllWeight() / (Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30"))) + 1) * Double.parseDouble(SPUtils.getSharedStringData(context, "excellentMillingPrice") != null ? SPUtils.getSharedStringData(context, "excellentMillingPrice") : "600"));
                }
                schemeCardBean.setProcessFee(price);
                schemeCardBean.setAllMoney(roundMoney((roundMoney(schemeCardBean.getDaFenTimeSummary()) + price)));

            } else {
                // Same decoction rule as onBindViewHolder, so the stored total equals the shown
                // fee while the fragment state is unchanged.
                if (cb_daijian_IsCheck && (schemeCardBean.getType() == 2 || schemeCardBean.getType() == 8)) {
                    if (schemeCardBean.getType() == 8) {

                        schemeCardBean.setAllMoney(roundMoney(MathArith.add(MathArith.mul(schemeCardBean.getSummary(), schemeCardBean.getDose()), MathArith.mul(dosePrice.getDecoctionPrice(), schemeCardBean.getDose()))));

                    } else {

                        schemeCardBean.setAllMoney(roundMoney(MathArith.add(MathArith.mul(schemeCardBean.getSummary(), schemeCardBean.getDose()), MathArith.mul(dosePrice.getExcellentDecoctionPrice(), schemeCardBean.getDose()))));

                    }
                } else {
                    schemeCardBean.setAllMoney(roundMoney(MathArith.mul(schemeCardBean.getSummary(), schemeCardBean.getDose())));
                }
            }
        }
        // Rebinds every row so that the labels are recomputed.
        notifyDataSetChanged();
    }

    /**
     * Only rebinds the rows, which then pick up the fragment's current state. The cards' allMoney
     * values stay as the last setData computed them.
     */
    public void setDj(boolean cb_daijian_IsCheck, DosePrice dj) {
        notifyDataSetChanged();

    }

    /**
     * Caches the four labels of a row: the scheme number, the row total, the drug-fee breakdown
     * and the processing fee.
     */
    class SchemeFeeViewHolder extends RecyclerView.ViewHolder {

        public TextView mItemSchemeFeeNoTv;
        public TextView mItemSchemeFeeFeeTv;
        public TextView mViewSchemeCardTotalDrugFeeTv;
        public TextView mViewSchemeCardTotalProcessFeeTv;

        public SchemeFeeViewHolder(@NonNull View itemView) {

            super(itemView);
            mItemSchemeFeeNoTv = itemView.findViewById(R.id.item_scheme_fee_no_tv);
            mItemSchemeFeeFeeTv = itemView.findViewById(R.id.item_scheme_fee_fee_tv);
            mViewSchemeCardTotalDrugFeeTv = itemView.findViewById(R.id.view_scheme_card_total_drug_fee_tv);
            mViewSchemeCardTotalProcessFeeTv = itemView.findViewById(R.id.view_scheme_card_total_process_fee_tv);


        }
    }
}
