/*
 * Prices each prescription scheme in a list and shows one fee row per scheme in a RecyclerView.
 * setData keeps the list and writes each bean's total from its type: for type 3, a stepped
 * processing fee based on dose; for types 11 and 10, stepped milling fees based on total weight;
 * for types 8 and 2, per-dose decoction prices when the fragment's checkbox is on; for the rest,
 * the drug fee alone. onBindViewHolder applies the same rules again to fill each row's text and
 * stores the process fee on the bean. The public getters then sum or compare the beans' figures.
 * Block sizes and prices are read from shared preferences through the context, and fall back to 30
 * and 600 when a key is missing.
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
import com.cydavio.syrjys.prescribe.fragment.OnlineFragment;
import com.cydavio.syrjys.utils.MathArith;
import com.cydavio.syrjys.utils.NumberFormatUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * The fragment is asked for its DosePrice and checkbox state during construction, in setData and
 * on every bind, so both must be available before the adapter is built.
 */
public class SchemeFeeAdapterNew extends RecyclerView.Adapter<SchemeFeeAdapterNew.SchemeFeeViewHolder> {

    /**
     * The caller's list is held by reference, so rows and getters always read its current
     * contents, but bean totals change only when setData runs.
     */
    private List<SchemeCardBean> list;
    private Context context;
    private OnlineFragment fragment;

    /**
     * Holds the last result of getAllMoney, and only that method reads it.
     */
    private double allMoney;

    /**
     * Sums the per-bean totals written by setData, so the result follows the fee rules and
     * checkbox state as of the last setData call, not the last bind. An empty list gives 0.
     */
    public double getAllMoney() {
        allMoney = 0;
        for (SchemeCardBean bean : list) {
            allMoney += bean.getAllMoney();
        }
        // Rounds twice, half-up to two places: first from the exact binary value of the double,
        // then through roundMoney from its decimal string.
        allMoney = roundMoney(new BigDecimal(allMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());

        return allMoney;
    }

    public SchemeFeeAdapterNew(OnlineFragment fragment, List<SchemeCardBean> list) {
        this.fragment = fragment;
        // context must be set before setData, because setData reads shared preferences with it to
        // get block sizes and prices.
        this.context = fragment.getContext();
        setData(list);

    }

    @NonNull
    @Override
    public SchemeFeeAdapterNew.SchemeFeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the fragment's context with the parent's, so later preference reads in bind and
        // in the getters use this one.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_scheme_fee_new, parent, false);
        return new SchemeFeeViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull SchemeFeeAdapterNew.SchemeFeeViewHolder holder, int position) {
        // Fragment state is read again on each bind, so notifyDataSetChanged alone refreshes the
        // row text after the checkbox or prices change.
        DosePrice dosePrice = fragment.getDosePrice();
        boolean cb_daijian_IsCheck = fragment.getCb_daijian_IsCheck();
        SchemeCardBean bean = list.get(position);
        // indexOf returns the first equal bean, so two equal beans share the first one's number;
        // numbering starts at 1.
        holder.mItemSchemeFeeNoTv.setText("方案" + NumberFormatUtil.formatInteger(list.indexOf(bean) + 1));
        if (bean.getType() == 3) {
            double fee;
            // Charges the base price for each started block of the base dose. With the defaults 30
            // and 600, a dose of 60 gives 2 × 600 = 1200, and a dose of 45 gives (1 + 1) × 600 =
            // 1200. A non-numeric stored value makes parseInt or parseDouble throw
            // NumberFormatException.
            if (bean.getDose() % Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30") == 0) {
                fee = (bean.getDose() / Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30"))
                        * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600");
            } else {
                fee = (Math.floor(bean.getDose() / Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30")) + 1)
                        * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600");
            }
            // Stores the fee so the process-fee label below can show it.
            bean.setProcessFee(fee);
            // The row total is the drug fee (summary × dose) plus the processing fee.
            holder.mItemSchemeFeeFeeTv.setText("¥ " + formatMoney(MathArith.mul(bean.getSummary(), bean.getDose()) + fee));
        } else if (bean.getType() == 11) {
            double fee;
            // Applies the same stepped rule to the int total weight, using the milling keys. With
            // the defaults, a weight of 70 gives (2 + 1) × 600 = 1800 and a weight of 0 gives 0. A
            // stored block size of "0" throws ArithmeticException.
            if (bean.getAllWeight() % Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30") == 0) {
                fee = (bean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30"))
                        * Double.parseDouble(SPUtils.getSharedStringData(context, "millingPrice") != null ? SPUtils.getSharedStringData(context, "millingPrice") : "600");
            } else {
                fee = (Math.floor(bean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30")) + 1)
                        * Double.parseDouble(SPUtils.getSharedStringData(context, "millingPrice") != null ? SPUtils.getSharedStringData(context, "millingPrice") : "600");
            }
            bean.setProcessFee(fee);
            // Adds the rounded dafen-times drug fee to the milling fee and rounds the sum. The
            // result is printed with the double's own string form, so 12.5 shows as ¥ 12.5 rather
            // than 12.50.
            fee = roundMoney(MathArith.add(roundMoney(bean.getDaFenTimeSummary()), fee));
            holder.mItemSchemeFeeFeeTv.setText("¥ " + fee);
        } else if (bean.getType() == 10) {
            double all = bean.getAllWeight();
            double fee2;
            // Type 10 uses the type 11 rule with the excellent-milling keys instead.
            if (bean.getAllWeight() % Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30") == 0) {
                fee2 = (bean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30"))
                        * Double.parseDouble(SPUtils.getSharedStringData(context, "excellentMillingPrice") != null ? SPUtils.getSharedStringData(context, "excellentMillingPrice") : "600");
            } else {
                fee2 = (Math.floor(bean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30")) + 1)
                        * Double.parseDouble(SPUtils.getSharedStringData(context, "excellentMillingPrice") != null ? SPUtils.getSharedStringData(context, "excellentMillingPrice") : "600");
            }
            bean.setProcessFee(fee2);
            fee2 =roundMoney(MathArith.add(roundMoney(bean.getDaFenTimeSummary()), fee2));
            holder.mItemSchemeFeeFeeTv.setText("¥ " + fee2);
        } else {
            // Decoction is added only when the checkbox is on. Type 8 uses the decoction price and
            // type 2 the excellent decoction price, each multiplied by the dose.
            if (cb_daijian_IsCheck && (bean.getType() == 2 || bean.getType() == 8)) {
                if (bean.getType() == 8) {
                    holder.mItemSchemeFeeFeeTv.setText("¥ " + formatMoney(MathArith.add(MathArith.mul(bean.getSummary(), bean.getDose()), MathArith.mul(dosePrice.getDecoctionPrice(), bean.getDose()))));
                } else {
                    holder.mItemSchemeFeeFeeTv.setText("¥ " + formatMoney(MathArith.add(MathArith.mul(bean.getSummary(), bean.getDose()), MathArith.mul(dosePrice.getExcellentDecoctionPrice(), bean.getDose()))));
                }
            } else {
                // Every other case shows the drug fee alone.
                holder.mItemSchemeFeeFeeTv.setText("¥ " + formatMoney(MathArith.mul(bean.getSummary(), bean.getDose())));
            }
        }

        // Milled types multiply the summary by dafen times, and all others multiply it by dose.
        if (bean.getType() == 11 || bean.getType() == 10) {
            holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(" + formatMoney(bean.getSummary()) + "×" + bean.getDafenTimes() + ")");
        } else {
            holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(" + formatMoney(bean.getSummary()) + "×" + bean.getDose() + ")");
        }
        // Makes the same decoction choice as above, for the process-fee label.
        if (cb_daijian_IsCheck && (bean.getType() == 2 || bean.getType() == 8)) {
            if (bean.getType() == 8) {
                holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(" + formatMoney(MathArith.mul(dosePrice.getDecoctionPrice(), bean.getDose())) + ")");
            } else {
                holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(" + formatMoney(MathArith.mul(dosePrice.getExcellentDecoctionPrice(), bean.getDose())) + ")");
            }
        } else {
            // Shows the fee stored on the bean. For types 3, 10 and 11 it was just set above; for
            // other types it is whatever the bean already holds.
            holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(" + formatMoney(bean.getProcessFee()) + ")");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Rounds half-up to two places from the value's decimal string, then pads to exactly two
     * decimals with at least one integer digit: 5.5 gives "5.50" and 0.125 gives "0.13".
     */
    private String formatMoney(double val) {
        BigDecimal big = new BigDecimal("" + val);
        BigDecimal dff = big.setScale(2, BigDecimal.ROUND_HALF_UP);
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(dff.doubleValue());
    }

    /**
     * Building the BigDecimal from the string form rounds the printed decimal, so 2.675 becomes
     * 2.68. new BigDecimal(2.675) would see a value just below it and give 2.67.
     */
    private double roundMoney(double val) {
        BigDecimal big = new BigDecimal("" + val);
        BigDecimal dff = big.setScale(2, BigDecimal.ROUND_HALF_UP);
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return dff.doubleValue();
    }


    /**
     * Adds the drug fee plus a milling fee for types 11 and 10, and the drug fee alone for all
     * others. Each scheme is rounded, but the total is not. Type 3 processing and decoction are
     * not included.
     */
    public double getSumPrice() {
        double costPrice = 0;
        int allWeight;
        for (int i = 0; i < list.size(); i++) {
            double fee2;
            allWeight = list.get(i).getAllWeight();
            // milling fee uses the plain milling settings for type 11 and the excellent ones otherwise
            String numKey = list.get(i).getType() == 11 ? "millingNum" : "excellentMillingNum";
            String priceKey = list.get(i).getType() == 11 ? "millingPrice" : "excellentMillingPrice";
            // The milling fee is computed for every bean, but only types 11 and 10 add it.
            if (allWeight % Integer.parseInt(SPUtils.getSharedStringData(context, numKey) != null ? SPUtils.getSharedStringData(context, numKey) : "30") == 0) {
                fee2 = (list.get(i).getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, numKey) != null ? SPUtils.getSharedStringData(context, numKey) : "30"))
                        * Double.parseDouble(SPUtils.getSharedStringData(context, priceKey) != null ? SPUtils.getSharedStringData(context, priceKey) : "600");
            } else {
                fee2 = (Math.floor(list.get(i).getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, numKey) != null ? SPUtils.getSharedStringData(context, numKey) : "30")) + 1)
                        * Double.parseDouble(SPUtils.getSharedStringData(context, priceKey) != null ? SPUtils.getSharedStringData(context, priceKey) : "600");
            }
            if (list.get(i).getType() == 11 || list.get(i).getType() == 10) {
                // With the defaults, summary 10, dafen times 3 and weight 70 give 30 + 1800 =
                // 1830.
                costPrice = costPrice + roundMoney(list.get(i).getSummary() * list.get(i).getDafenTimes() + fee2);
            } else {
                costPrice = costPrice + roundMoney(list.get(i).getSummary() * list.get(i).getDose());
            }

        }

        return costPrice;

    }

    /**
     * 获取处方药费总计
     */
    public double getDrugSumPrice() {
        // Each scheme's drug fee is rounded before adding, in the same way as the rows. An empty
        // list gives 0.
        double costPrice = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 11 || list.get(i).getType() == 10) {
                costPrice = costPrice + roundMoney(MathArith.mul(list.get(i).getSummary(), list.get(i).getDafenTimes()));
            } else {
                costPrice = costPrice + roundMoney(MathArith.mul(list.get(i).getSummary(), list.get(i).getDose()));
            }

        }
        return costPrice;
    }

    /**
     * 获取大方的药费
     */
    public double getDrugTallPrice() {
        // An empty list returns 0. Otherwise the first scheme seeds the maximum, and the loop,
        // which starts again at index 0, keeps the largest rounded drug fee.
        double maxPrice;
        if (list.size() > 0) {
            if (list.get(0).getType() == 11 || list.get(0).getType() == 10) {
                maxPrice = roundMoney(MathArith.mul(list.get(0).getSummary(), list.get(0).getDafenTimes()));
            } else {
                maxPrice = roundMoney(MathArith.mul(list.get(0).getSummary(), list.get(0).getDose()));
            }
        } else {
            return 0;
        }

        double maxPrice2;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 11 || list.get(i).getType() == 10) {
                maxPrice2 = roundMoney(MathArith.mul(list.get(i).getSummary(), list.get(i).getDafenTimes()));
            } else {
                maxPrice2 = roundMoney(MathArith.mul(list.get(i).getSummary(), list.get(i).getDose()));
            }

            if (maxPrice2 > maxPrice) {
                maxPrice = maxPrice2;
            }

        }

        return maxPrice;
    }

    /**
     * Keeps the list and writes each bean's total from the fragment's current DosePrice and
     * checkbox. This is the only method that updates allMoney, so getAllMoney follows later
     * changes only after this runs again.
     */
    public void setData(List<SchemeCardBean> list) {
        DosePrice dosePrice = fragment.getDosePrice();
        boolean cb_daijian_IsCheck = fragment.getCb_daijian_IsCheck();
        this.list = list;
        for (int i = 0; i < this.list.size(); i++) {
            SchemeCardBean bean = this.list.get(i);
            if (bean.getType() == 3) {
                double fee;
                if (bean.getDose() % Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30") == 0) {
                    fee = (bean.getDose() / Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30"))
                            * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600");
                } else {
                    fee = (Math.floor(bean.getDose() / Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30")) + 1)
                            * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600");
                }
                // Unlike bind, rounds the type 3 total before storing it. processFee for type 3 is
                // set only during bind.
                bean.setAllMoney(roundMoney(MathArith.add(MathArith.mul(bean.getSummary(), bean.getDose()), fee)));
            } else if (bean.getType() == 11) {
                double fee;
                if (bean.getAllWeight() % Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30") == 0) {
                    fee = (bean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30"))
                            * Double.parseDouble(SPUtils.getSharedStringData(context, "millingPrice") != null ? SPUtils.getSharedStringData(context, "millingPrice") : "600");
                } else {
                    fee = (Math.floor(bean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30")) + 1)
                            * Double.parseDouble(SPUtils.getSharedStringData(context, "millingPrice") != null ? SPUtils.getSharedStringData(context, "millingPrice") : "600");
                }
                bean.setProcessFee(fee);
                // The milled total is the rounded dafen-times drug fee plus the milling fee,
                // rounded again.
                bean.setAllMoney(roundMoney(roundMoney(bean.getDaFenTimeSummary()) + fee));
            } else if (bean.getType() == 10) {
                double all = bean.getAllWeight();
                double fee2;
                if (bean.getAllWeight() % Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30") == 0) {
                    fee2 = (bean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30"))
                            * Double.parseDouble(SPUtils.getSharedStringData(context, "excellentMillingPrice") != null ? SPUtils.getSharedStringData(context, "excellentMillingPrice") : "600");
                } else {
                    fee2 = (Math.floor(bean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30")) + 1)
                            * Double.parseDouble(SPUtils.getSharedStringData(context, "excellentMillingPrice") != null ? SPUtils.getSharedStringData(context, "excellentMillingPrice") : "600");
                }
                bean.setProcessFee(fee2);
                bean.setAllMoney(roundMoney(roundMoney(bean.getDaFenTimeSummary()) + fee2));
            } else {
                if (cb_daijian_IsCheck && (bean.getType() == 2 || bean.getType() == 8)) {
                    if (bean.getType() == 8) {
                        bean.setAllMoney(roundMoney(MathArith.add(MathArith.mul(bean.getSummary(), bean.getDose()), MathArith.mul(dosePrice.getDecoctionPrice(), bean.getDose()))));
                    } else {
                        bean.setAllMoney(roundMoney(MathArith.add(MathArith.mul(bean.getSummary(), bean.getDose()), MathArith.mul(dosePrice.getExcellentDecoctionPrice(), bean.getDose()))));
                    }
                } else {
                    bean.setAllMoney(roundMoney(MathArith.mul(bean.getSummary(), bean.getDose())));
                }
            }
        }
        // Redraws every row so the labels match the new totals.
        notifyDataSetChanged();
    }

    /**
     * Both arguments are ignored. Redrawing still works because bind reads the fragment's state
     * itself, but the bean totals used by getAllMoney stay as setData left them.
     */
    public void setDj(boolean isPoDj, DosePrice dosePrice) {
        notifyDataSetChanged();
    }


    /**
     * Looks up the four row views once, so bind does not search the layout again.
     */
    class SchemeFeeViewHolder extends RecyclerView.ViewHolder {

        public TextView mItemSchemeFeeFeeTv;//金额
        public TextView mItemSchemeFeeNoTv;//方案
        public TextView mViewSchemeCardTotalDrugFeeTv;
        public TextView mViewSchemeCardTotalProcessFeeTv;

        public SchemeFeeViewHolder(View itemView) {
            super(itemView);

            mItemSchemeFeeNoTv = itemView.findViewById(R.id.item_scheme_fee_no_tv);
            mItemSchemeFeeFeeTv = itemView.findViewById(R.id.item_scheme_fee_fee_tv);
            mViewSchemeCardTotalDrugFeeTv = itemView.findViewById(R.id.view_scheme_card_total_drug_fee_tv);
            mViewSchemeCardTotalProcessFeeTv = itemView.findViewById(R.id.view_scheme_card_total_process_fee_tv);
        }
    }

}
