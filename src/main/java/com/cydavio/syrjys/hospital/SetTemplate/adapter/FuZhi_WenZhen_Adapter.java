/*
 * Lists copyable templates in a BaseAdapter. Each row shows the template's name, a default badge
 * and a prescribe button according to its flags. A tap on that button hands the row's bean to the
 * listener set through setOnClickItemListener.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.FuZhiMuBanBean;

import java.util.ArrayList;
import java.util.List;

public class FuZhi_WenZhen_Adapter extends BaseAdapter {
    private Context mContext;
    List<FuZhiMuBanBean> bean = new ArrayList<>();

    public FuZhi_WenZhen_Adapter(Context context, List<FuZhiMuBanBean> myDataList) {
        this.bean = myDataList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so the visibility changes below always start from
        // the layout's own defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.template_muban_item, null);
        TextView mubanName = (TextView) view.findViewById(R.id.muban_name);
        TextView mubanDefault = view.findViewById(R.id.muban_default);
        ImageButton kaiFangMuBan = view.findViewById(R.id.kaifangmuban);
        RelativeLayout mubanItem = view.findViewById(R.id.jiahao);
        mubanName.setText(bean.get(position).getTestName());
        // The add-entry area is hidden on every row.
        mubanItem.setVisibility(View.GONE);
        // Flag 1 shows the badge and 2 hides it; any other value leaves the layout's default.
        switch (bean.get(position).getIsDefault()) {
            case 1:
                mubanDefault.setVisibility(View.VISIBLE);
                break;
            case 2:
                mubanDefault.setVisibility(View.GONE);
                break;
        }
        switch (bean.get(position).getIsDoctor()) {
            case 1:
                kaiFangMuBan.setVisibility(View.VISIBLE);
                break;
            case 2:
                kaiFangMuBan.setVisibility(View.GONE);
                break;
        }

        kaiFangMuBan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing. The bean is read by the position
                // captured when this row was built.
                if (listener != null) {
                    listener.onItemClick(v, bean.get(position));
                }
            }
        });
        return view;
    }

    public interface OnItemOnclick {
        void onItemClick(View view, FuZhiMuBanBean item);
    }

    public OnItemOnclick listener;

    public void setOnClickItemListener(OnItemOnclick listener) {
        this.listener = listener;
    }
}
