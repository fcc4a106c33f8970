/*
 * Lists hospitals for selection, with each row showing a bean's name and address, plus its
 * distance in km when that distance is positive. getView reuses rows through a ViewHolder stored
 * as the view's tag, and getData swaps the list and redraws. getDistance is a standalone helper
 * that computes a great-circle distance in meters between two LatLng points.
 */
package com.cydavio.syrjys.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_Search_Bean;

import java.util.List;

/**
 * 挑选医院-adapter
 */

public class SelectHospitalAdapter2 extends BaseAdapter {
    private Context mContext;
    private List<Hospital_ZuoZhen_Search_Bean> mList;

    private String Longitude;
    private String Latitude;

    public SelectHospitalAdapter2(Context context, List<Hospital_ZuoZhen_Search_Bean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    public void getData(List<Hospital_ZuoZhen_Search_Bean> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }
    /**
     * Returns the adapter's own list, not a copy, so edits made through it reach the rows once
     * notifyDataSetChanged runs.
     */
    public List<Hospital_ZuoZhen_Search_Bean> setmList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean, so a caller must read the bean from the list
        // by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_select_hospital2, null);
            holder = new ViewHolder(convertView);
            // The holder rides on the row view, so recycled rows skip the id lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvHospitalName.setText(mList.get(position).getInfirmaryName());
        // distance is in meters, shown in km
        if (mList.get(position).getDistance() > 0){
            holder.zuozhenSearchJuli.setVisibility(View.VISIBLE);
            // For a distance of 1234.5, the division gives 1.2345 and %.2f prints 1.23km.
            // String.format uses the default locale, so the decimal mark follows the device.
            holder.zuozhenSearchJuli.setText(String.format("%.2f",mList.get(position).getDistance()/1000) + "km");
        }else{
            holder.zuozhenSearchJuli.setVisibility(View.GONE);
        }
        holder.tv_location.setText(mList.get(position).getAddress());
        return convertView;
    }

    /**
     * Uses the spherical law of cosines on a sphere of radius 6371 km. Identical points give
     * acos(1) = 0 meters, and two equator points one degree of longitude apart give π/180 × 6371 ×
     * 1000 ≈ 111195 meters.
     */
    public double getDistance(LatLng point1, LatLng point2) {
        double lat1 = Math.PI / 180 * point1.latitude;
        double lat2 = Math.PI / 180 * point2.latitude;
        double lon1 = Math.PI / 180 * point1.longitude;
        double lon2 = Math.PI / 180 * point2.longitude;
        //地球半径 km
        double R = 6371;
        //两点间距离，单位米
        return Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)) * R * 1000;
    }

    static class ViewHolder {
        @BindView(R.id.tv_hospital_name)
        TextView tvHospitalName;
        @BindView(R.id.zuozhen_search_juli)
        TextView zuozhenSearchJuli;
        @BindView(R.id.tv_location)
        TextView tv_location;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
