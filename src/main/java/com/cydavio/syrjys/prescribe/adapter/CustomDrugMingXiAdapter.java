/*
 * Lists chosen custom drugs as fee lines: each row shows the name, the line total (count × price
 * of the checked specification, at two decimals) and a "price×count" text. getSumPrice adds up the
 * same line totals, each rounded to two places, for the overall fee. Every drug must have a
 * checked specification, since both binding and summing read its price.
 */
package com.cydavio.syrjys.prescribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomDrugMingXiAdapter extends RecyclerView.Adapter<CustomDrugMingXiAdapter.SchemeFeeViewHolder> {

    private List<CustomDrug> list;

    private Context context;


    public CustomDrugMingXiAdapter(Context context, List<CustomDrug> list) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and getSumPrice always have a list to
        // iterate.
        this.list = list == null ? new ArrayList<>() : list;
    }

    class SchemeFeeViewHolder extends RecyclerView.ViewHolder {
        public TextView mItemSchemeFeeNoTv;
        public TextView mItemSchemeFeeFeeTv;
        public TextView mViewSchemeCardTotalDrugFeeTv;
        public TextView mViewSchemeCardTotalProcessFeeTv;

        public SchemeFeeViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemSchemeFeeNoTv = itemView.findViewById(R.id.item_scheme_fee_no_tv);
            mItemSchemeFeeFeeTv= itemView.findViewById(R.id.item_scheme_fee_fee_tv);

            mViewSchemeCardTotalDrugFeeTv = itemView.findViewById(R.id.view_scheme_card_total_drug_fee_tv);
            mViewSchemeCardTotalProcessFeeTv = itemView.findViewById(R.id.view_scheme_card_total_process_fee_tv);
        }
    }

    @Override
    public SchemeFeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_drug_mingxi, parent, false);
        return new SchemeFeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SchemeFeeViewHolder holder, int position) {
        CustomDrug bean = list.get(position);
        holder.mItemSchemeFeeNoTv.setText(bean.getName());
        // For example, price 12.5 and count 3 give 37.5, shown as "¥ 37.50".
        holder.mItemSchemeFeeFeeTv.setText("¥ " + formatAmount(bean.getChecknum() * bean.getCheckSpecification().getPrice()));
        holder.mViewSchemeCardTotalDrugFeeTv.setText(bean.getCheckSpecification().getPrice() + "×" + bean.getChecknum());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private String formatAmount(double amount) {
        // Building the BigDecimal from the double's string form rounds the printed decimal value.
        // For example, 2.675 becomes 2.68 with HALF_UP at two places, and the pattern then pads to
        // two decimals.
        BigDecimal amountBg = new BigDecimal(amount + "");
        double value = amountBg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(value);
    }

    private double roundAmount(double amount) {
        BigDecimal amountBg = new BigDecimal(amount + "");
        // Gives the same two-place HALF_UP rounding as formatAmount, but returns a number for
        // summing.
        double value = amountBg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return value;
    }

    public double getSumPrice() {
        double sumPrice = 0;
        for (int i = 0; i < list.size(); i++) {
            // Rounding each line before adding makes the total match the sum of the per-row
            // amounts shown.
            sumPrice += roundAmount(list.get(i).getCheckSpecification().getPrice() * list.get(i).getChecknum());
        }
        return sumPrice;
    }

    public void setData(List<CustomDrug> customDrugList) {
        this.list = customDrugList == null ? new ArrayList<>() : customDrugList;
        notifyDataSetChanged();
    }
}
