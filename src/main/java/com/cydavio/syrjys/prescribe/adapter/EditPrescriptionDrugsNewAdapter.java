/*
 * Shows drug search results as tappable labels for the prescription edit screen. A tap replaces
 * the drug at the activity's mPosition in its listDrugData, unless the chosen drug matches any
 * entry there by name or by masterId. seteditPreActivity must be called before any label is
 * tapped, because the click handler reads the activity's list and position directly. The adapter
 * keeps its own copy of the results, refilled by setmResultList.
 */
package com.cydavio.syrjys.prescribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.ui.EditPrescriptionNewActivity;

import java.util.ArrayList;
import java.util.List;

public class EditPrescriptionDrugsNewAdapter extends RecyclerView.Adapter<EditPrescriptionDrugsNewAdapter.DrugViewHolder> {

    private Context mContext;
    private List<DrugBean> mResultList;
    private EditPrescriptionNewActivity editPreActivity;
    public EditPrescriptionNewActivity geteditPreActivity() {
        return editPreActivity;
    }

    public void seteditPreActivity(EditPrescriptionNewActivity editPreActivity) {
        this.editPreActivity = editPreActivity;
    }

    public EditPrescriptionDrugsNewAdapter(Context context) {
        mContext = context;
        mResultList = new ArrayList<>();
    }

    public List<DrugBean> getmResultList() {
        return mResultList;
    }

    /**
     * Copies the given results into the adapter's own list rather than keeping the caller's
     * reference.
     */
    public void setmResultList(List<DrugBean> mResultList) {
        if (this.mResultList == null) {
            this.mResultList = new ArrayList<>();
            this.mResultList.addAll(mResultList);
        } else {
            this.mResultList.clear();
            this.mResultList.addAll(mResultList);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        mResultList.clear();
        notifyDataSetChanged();
    }

    @Override
    public DrugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label, parent, false);
        return new DrugViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DrugViewHolder holder, int position) {
        final DrugBean bean = mResultList.get(position);
        holder.contentTV.setText(bean.getName());
        // A new listener is set on each bind and captures this row's bean, so a recycled view acts
        // on the drug it currently shows.
        holder.contentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the activity's drug list is empty, a tap does nothing.
                if (editPreActivity.listDrugData.size() > 0) {
                    boolean repetFlag = false;
                    DrugBean bean2 = bean;
                    // Checks every entry, including the one at mPosition, so picking the drug
                    // already in that slot also counts as a repeat.
                    for (int i = 0; i < editPreActivity.listDrugData.size(); i++) {
                        if (bean2.getName().equals(editPreActivity.listDrugData.get(i).getName())) {
                            repetFlag = true;
                        }
                        if (bean2.getMasterId().equals(editPreActivity.listDrugData.get(i).getMasterId())) {
                            repetFlag = true;
                        }
                    }
                    if (!repetFlag) {
                        editPreActivity.hideRecyc();
                        // Copies the weight of the row being replaced onto the chosen bean before
                        // its data is copied into a fresh bean of the current prescription type.
                        // The fresh bean's weight is then set to 0 and its name flag to true.
                        int weight = editPreActivity.listDrugData.get(editPreActivity.mPosition).getWeight();
                        bean2.setWeight(weight);
                        DrugBean bean1 = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                        bean1.setDatas(bean2);
                        bean1.setWeight(0);
                        bean1.setNameFlag(true);
                        // The new bean replaces the entry at mPosition rather than being appended,
                        // so the list size does not change.
                        editPreActivity.listDrugData.set(editPreActivity.mPosition, bean1);
                        editPreActivity.fuzhi();
                    } else {
                        // A duplicate shows a toast and then calls fuzhi2, leaving listDrugData
                        // unchanged.
                        ToastUitl.show("药品添加重复，请选择其他药品", 0);
                        editPreActivity.fuzhi2();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mResultList == null ? 0 : mResultList.size();
    }

    public class DrugViewHolder extends RecyclerView.ViewHolder {
        TextView contentTV;

        public DrugViewHolder(View itemView) {
            super(itemView);
            contentTV = (TextView) itemView.findViewById(R.id.item_label_content_tv);
        }
    }
}
