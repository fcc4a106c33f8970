/*
 * Plain RecyclerView adapter that inflates hospital_drug_list_item for each herb and shows its
 * name and an optional alias, with no price. Each row's visibility is reset on every bind.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Drug_List_Bean;

import java.util.List;

public class Hospital_Drug_kl_Adapter extends RecyclerView.Adapter<Hospital_Drug_kl_Adapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Hospital_Drug_List_Bean> mDatas;


    public Hospital_Drug_kl_Adapter(Context mContext, List<Hospital_Drug_List_Bean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * Looks the two text views up once per inflated row so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView  drug_list_name_item;
        TextView  drug_list_alisa_item;

        public ViewHolder(View itemView) {
            super(itemView);
            drug_list_name_item=itemView.findViewById(R.id.drug_list_name_item);
            drug_list_alisa_item=itemView.findViewById(R.id.drug_list_alisa_item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.hospital_drug_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null name or the literal text "null" hides the name view, and any other value is
        // shown.
        final Hospital_Drug_List_Bean bean = mDatas.get(position);        if(bean.getName()!=null && !bean.getName().equals("null")){
            holder.drug_list_name_item.setVisibility(View.VISIBLE);
            holder.drug_list_name_item.setText(""+ bean.getName());
        }else{
            holder.drug_list_name_item.setVisibility(View.GONE);
        }
        // Unlike the name, the alias is also hidden when empty. Its text is trimmed before being
        // put in parentheses.
        if(bean.getOtherName()!=null && !bean.getOtherName().equals("null") && !bean.getOtherName().equals("")){
            holder.drug_list_alisa_item.setVisibility(View.VISIBLE);
            holder.drug_list_alisa_item.setText("别名  ("+bean.getOtherName().trim()+")");
        }else{
            holder.drug_list_alisa_item.setVisibility(View.GONE);
        }

    }

    /**
     * A null list yields zero rows, whereas onBindViewHolder itself would fail on a null list.
     */
    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }
}
