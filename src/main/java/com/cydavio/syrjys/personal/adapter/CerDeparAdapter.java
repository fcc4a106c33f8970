/*
 * Shows grouped certificate options as a list of sections, each with an optional title and a
 * nested grid of CertiDataBean chips in flow layout, with one chip selected across all sections.
 * The outer adapter owns selectedBean and each inner ItemAdapter reads it. A chip click replaces
 * it and refreshes the outer adapter, which rebinds every section and pushes its list into the
 * existing inner adapter. Binding the selected chip also writes its name and id to
 * SharedPreferences under cerderart and cerderartid.
 */
package com.cydavio.syrjys.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.bean.CertiDataBean;
import com.cydavio.syrjys.personal.bean.CertiProDataBean;
import com.cydavio.syrjys.widgets.FlowLayoutManager;

import java.util.List;

public class CerDeparAdapter extends RecyclerView.Adapter<CerDeparAdapter.Holder> {


    private List<CertiProDataBean> list;
    private Context mContext;
    /**
     * ItemAdapter compares this by reference, so only the very instance contained in a section's
     * list is highlighted; an equal copy is not. When it is null, no chip is selected.
     */
    private CertiDataBean selectedBean;

    public CerDeparAdapter(List<CertiProDataBean> list, CertiDataBean selectedBean) {
        this.list = list;
        this.selectedBean = selectedBean;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must be assigned before the Holder is built, because the Holder constructor and
        // ItemAdapter both use mContext for layout and inflation.
        mContext = parent.getContext();
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cerdepar_dialog_item22, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CertiProDataBean certiProDataBean = list.get(position);

        // A section whose getA() equals 常 (case-insensitive) shows no title; any other value is
        // shown as its heading.
        if ("常".equalsIgnoreCase(certiProDataBean.getA())) {
            holder.mTvTitle.setVisibility(View.GONE);
        } else {
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mTvTitle.setText(certiProDataBean.getA());
        }
        if (certiProDataBean.getList() != null && certiProDataBean.getList().size() > 0) {
            holder.mRvList.setVisibility(View.VISIBLE);
            // Recycled holders keep their inner adapter, so only the data is swapped through
            // setdata; a fresh holder gets a new ItemAdapter.
            if (holder.mRvList.getAdapter() == null) {
                ItemAdapter adapter = new ItemAdapter(certiProDataBean.getList());
                holder.mRvList.setAdapter(adapter);
            } else {
                ((ItemAdapter) holder.mRvList.getAdapter()).setdata(certiProDataBean.getList());
            }
        } else {
            // A null or empty child list hides the grid entirely.
            holder.mRvList.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private RecyclerView mRvList;

        public Holder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mRvList = itemView.findViewById(R.id.rv_list);
            // FlowLayoutManager wraps the chips onto new lines inside each section.
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager(mContext, false);
            mRvList.setLayoutManager(flowLayoutManager);
        }
    }

    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder2> {
        private List<CertiDataBean> list;

        public ItemAdapter(List<CertiDataBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public Holder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder2(LayoutInflater.from(mContext).inflate(R.layout.cerdepar_dialog_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder2 holder, int position) {
            final CertiDataBean certiDataBean = list.get(position);
            holder.mCerdeparDialogItemId.setText(certiDataBean.getName());
            holder.itemView.setTag(certiDataBean);
            // This write happens during binding, so the stored selection is refreshed whenever the
            // selected chip is bound, even without a click.
            if (certiDataBean == selectedBean) {//选中
                holder.mCerdeparDialogItemId.setBackgroundResource(R.drawable.cerdepar_dialog_kuang2);
                holder.mCerdeparDialogItemId.setTextColor(Color.parseColor("#BF2626"));
                SPUtils.setSharedStringData(mContext, "cerderart", certiDataBean.getName());
                SPUtils.setSharedStringData(mContext, "cerderartid", certiDataBean.getId());
            } else {
                holder.mCerdeparDialogItemId.setBackgroundResource(R.drawable.cerdepar_dialog_kuang);
                holder.mCerdeparDialogItemId.setTextColor(Color.parseColor("#32333c"));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setdata(List<CertiDataBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        class Holder2 extends RecyclerView.ViewHolder {

            private TextView mCerdeparDialogItemId;

            public Holder2(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag set in onBindViewHolder carries the bean. Notifying the outer
                        // adapter, not this one, redraws every section, so a previously selected
                        // chip in another section also loses its highlight.
                        selectedBean = (CertiDataBean) view.getTag();
                        CerDeparAdapter.this.notifyDataSetChanged();
                    }
                });
                mCerdeparDialogItemId = itemView.findViewById(R.id.cerdepar_dialog_item_id);


            }
        }
    }
}
