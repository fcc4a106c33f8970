/*
 * Shows each CertiProDataBean's department name as a checkable tag and keeps at most one row
 * marked as selected through the index end. Clicking a tag stores that row's index, reports the
 * bean to the registered listener, then redraws every row so the old mark clears. getData swaps in
 * new lists and redraws.
 */
package com.cydavio.syrjys.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.bean.CertiDataBean;
import com.cydavio.syrjys.personal.bean.CertiProDataBean;

import java.util.List;

public class SelectGoodJobAdapter  extends RecyclerView.Adapter<SelectGoodJobAdapter.MyViewHolder>{
        private Context mContext;
        private List<CertiProDataBean> mList;
        private List<CertiDataBean> topList;
        /**
         * Index of the selected row. It starts at 0, so the first tag is marked before any click,
         * and getData leaves it as it is; after a swap to a shorter list, no row matches and none
         * is marked.
         */
        private int end = 0;
        public OnIllClickListener listener;
    public SelectGoodJobAdapter(Context mContext, List<CertiProDataBean> mList, List<CertiDataBean> topList) {
            this.mContext = mContext;
        this.mList = mList;

        this.topList = topList;
        }

        public void getData(List<CertiProDataBean> mList, List<CertiDataBean> topList){
            this.mList = mList;

            this.topList = topList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // mList must be non-null, since a null list throws here.
            return mList.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_shanchang_tag, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final String tag = mList.get(position).getDepartName();
            // Stores the bound position so the click handler, attached once per holder, reads the
            // row the holder shows now rather than the one it was first bound to.
            holder.tvDepartName.setTag(position);

            // the selected item gets a leading indent and a white background
            if (end == position) {
                holder.tvDepartName.setChecked(true);
                holder.tvDepartName.setText("  " + tag);
                holder.ll.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.tvDepartName.setChecked(false);
                holder.tvDepartName.setText(tag);
                holder.ll.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }



        }
        public void setListener(OnIllClickListener listener) {
            this.listener = listener;
        }
        /**
         * Inner rather than static, so its click handler can write end, read mList and listener,
         * and call notifyDataSetChanged.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            private CheckBox tvDepartName;
            private LinearLayout ll;


            public MyViewHolder(View itemView) {
                super(itemView);
                ll = itemView.findViewById(R.id.ll);
                tvDepartName = itemView.findViewById(R.id.tv_depart_name);
                tvDepartName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        end = (int) view.getTag();
                        if (listener != null) {
                            // The listener hears of the click before the redraw runs.
                            listener.onClickTag(mList.get(end));
                        }
                        // Redraws all rows so only the new index shows checked, indented and
                        // white.
                        notifyDataSetChanged();
                    }
                });

            }
        }
        public interface OnIllClickListener{
            void onTopClick(int position);
            void onClickTag(CertiProDataBean mCertiProDataBean);


        }
    }
