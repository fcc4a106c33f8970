/*
 * Shows drug search results as tappable labels. The owner fills them with setmResultList and must
 * register its KaiFang_Activity, which receives each tapped drug.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.ui.KaiFang_Activity;
import com.cydavio.syrjys.prescribe.bean.DrugBean;

import java.util.ArrayList;
import java.util.List;

public class KaiFang_Adapter extends RecyclerView.Adapter<KaiFang_Adapter.DrugViewHolder> {

    private Context mContext;
    private List<DrugBean> mResultList;
    private KaiFang_Activity editPreActivity;

    public KaiFang_Activity geteditPreActivity() {
        return editPreActivity;
    }

    public void seteditPreActivity(KaiFang_Activity editPreActivity) {
        this.editPreActivity = editPreActivity;
    }

    public KaiFang_Adapter(Context context) {
        mContext = context;
        // 实例化标签组
        mResultList = new ArrayList<>();
    }

    /**
     * Returns the live internal list, so changes made through it are not announced to the
     * RecyclerView.
     */
    public List<DrugBean> getmResultList() {
        return mResultList;
    }

    /**
     * Copies the given items into the adapter's own list, replacing what was there, then redraws
     * everything; the caller's list itself is not kept.
     */
    public void setmResultList(List<DrugBean> result) {
        if (mResultList == null) {
            mResultList = new ArrayList<>();
            this.mResultList.addAll(result);
        } else {
            this.mResultList.clear();
            this.mResultList.addAll(result);
        }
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

        holder.contentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unit is set to a fixed value on the shared bean just before it is handed
                // over. seteditPreActivity must have been called, since this call has no null
                // check.
                bean.setUtil("克");
                editPreActivity.onCheckedSearchDrug(bean);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Guards against a null list, although the constructor always creates one.
        return mResultList == null ? 0 : mResultList.size();
    }

    public class DrugViewHolder extends RecyclerView.ViewHolder {
        TextView contentTV;

        public DrugViewHolder(View view) {
            super(view);
            contentTV = (TextView) view.findViewById(R.id.item_label_content_tv);
        }
    }
}
