/*
 * Binds each DrugBean of a prescription scheme card into a RecyclerView row that shows the drug
 * name, its dose with unit, and a note. A row is flagged as missing when its shortage state is set
 * or when its health-product type differs from the adapter's drugType. A missing row hides the
 * dose, shows a red "(缺)" note and appends a keyId#drugType#name record to the shared
 * OnlinePrescriptionDatas singleton's emptyDrugList. Other rows take red or dark text colors from
 * the warning type, and may show a special-decoction name as an orange note.
 */
package com.cydavio.syrjys.prescribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;

import java.util.List;

public class SchemeCardItemDrugAdapter extends RecyclerView.Adapter<SchemeCardItemDrugAdapter.ItemDrugViewHolder> {
    /**
     * Multiplier for the dose weights of type 10 and 11 drugs; a stored 0 is read as 1 during
     * binding.
     */
    private int dafenTimes;
    private Context context;
    private List<DrugBean> drugBeanList;
    /**
     * Compared as text with each drug's health-product type and written into shortage records;
     * stays 0 when the three-argument constructor is used.
     */
    private int drugType;

    public SchemeCardItemDrugAdapter(Context context, List<DrugBean> drugBeanList, int dafenTimes) {
        this.context = context;
        this.drugBeanList = drugBeanList;
        this.dafenTimes = dafenTimes;
    }

    public SchemeCardItemDrugAdapter(Context context, List<DrugBean> drugBeanList, int dafenTimes, int drugType) {
        this.context = context;
        this.drugBeanList = drugBeanList;
        this.dafenTimes = dafenTimes;
        this.drugType = drugType;
    }

    @Override
    public ItemDrugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_drug_layout, parent, false);
        return new ItemDrugViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemDrugViewHolder holder, int position) {
        DrugBean drugBean = drugBeanList.get(position);

        //只有类型10和11的药品按大粉次数计量，其余默认为1次
        int times = dafenTimes;
        // Without this step a stored 0 would show a zero dose instead of the plain weight.
        if (times == 0)
            times = 1;
        // Only types 10 and 11 keep the stored multiplier; any other type uses 1 for this row only.
        if (drugBean.getType() != 11) {
            if (drugBean.getType() != 10) {
                times = 1;
            }
        }

        holder.drug_name_tv.setText(drugBean.getName());
        // The weight is multiplied first and then joined to the unit text, so times 3 with weight
        // 5 shows 15 followed by the unit.
        holder.drug_util_tv.setText(drugBean.getWeight() * times + drugBean.getUtil());


        // For example, drugType 2 with health-product type "3" flags the row as missing. An empty
        // health-product type never flags a row, so only drugTypeState == 1 can then flag it.
        if (drugBean.getDrugTypeState() == 1 || ( !TextUtils.isEmpty(drugBean.getHealthProType()) && !(TextUtils.equals(drugType +"", drugBean.getHealthProType())) )){
            holder.drug_util_tv.setVisibility(View.GONE);
            holder.drug_commit_tv.setVisibility(View.VISIBLE);
            holder.drug_commit_tv.setText("(缺)");
            holder.drug_commit_tv.setTextColor(Color.parseColor("#DA0428"));//缺药状态文字为红色

            //缺药记录（keyId#drugType#Name）
            OnlinePrescriptionDatas.getInstance().emptyDrugList.add((TextUtils.isEmpty(drugBean.getMasterId()) ? drugBean.getId() : drugBean.getMasterId()) + "#" + drugType + "#" + drugBean.getName());

        }else {
            holder.drug_util_tv.setVisibility(View.VISIBLE);
            holder.drug_commit_tv.setVisibility(View.GONE);
            // A non-empty waringType must be integer text because it is parsed. A value of 3 turns
            // both name and dose red, 1 turns only the dose red, 2 turns only the name red, and
            // anything else sets both to dark.
            if (!TextUtils.isEmpty(drugBean.getWaringType())&&Integer.parseInt(drugBean.getWaringType()) == 3) {
                holder.drug_name_tv.setTextColor(Color.parseColor("#DA0428"));
                holder.drug_util_tv.setTextColor(Color.parseColor("#DA0428"));
            } else if (!TextUtils.isEmpty(drugBean.getWaringType())&&Integer.parseInt(drugBean.getWaringType()) == 1) {
                holder.drug_util_tv.setTextColor(Color.parseColor("#DA0428"));
            }else if (!TextUtils.isEmpty(drugBean.getWaringType())&&Integer.parseInt(drugBean.getWaringType()) == 2) {
                holder.drug_name_tv.setTextColor(Color.parseColor("#DA0428"));
            } else {
                holder.drug_name_tv.setTextColor(Color.parseColor("#0A0D0F"));
                holder.drug_util_tv.setTextColor(Color.parseColor("#0A0D0F"));
            }

            // The orange note appears only for type 8 or 2 drugs with specialDecoctionId above 1
            // and a non-empty decoction name; otherwise it stays hidden as set above.
            if (drugBean.getSpecialDecoctionId() > 1&&(drugBean.getType() == 8||drugBean.getType() == 2)){
                if (!TextUtils.isEmpty(drugBean.getSpecialDecoctionName())) {
                    holder.drug_commit_tv.setVisibility(View.VISIBLE);
                    holder.drug_commit_tv.setText("(" + drugBean.getSpecialDecoctionName() + ")");
                    holder.drug_commit_tv.setTextColor(Color.parseColor("#F1652A"));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return drugBeanList.size();
    }

    class ItemDrugViewHolder extends RecyclerView.ViewHolder {
        public TextView drug_name_tv; //药品名称
        public TextView drug_util_tv;
        public TextView drug_commit_tv; //备注

        public ItemDrugViewHolder(View itemView) {
            super(itemView);
            drug_name_tv = itemView.findViewById(R.id.drug_name_tv);
            drug_util_tv = itemView.findViewById(R.id.drug_util_tv);
            drug_commit_tv = itemView.findViewById(R.id.drug_commit_tv);
        }
    }
}
