/*
 * Binds hospital rows to a list. Each row shows the name, a circular image with a default
 * drawable, and the straight-line distance from the location stored in shared preferences.
 * getDistance computes that distance on every bind. Row taps go to the listener given through
 * onclick(...), which must be set before any tap.
 */
package com.cydavio.syrjys.hospital.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;

import java.util.List;

public class Hospital_ZuoZhen_Search_Adapter11 extends BaseQuickAdapter<Hospital_ZuoZhen_Search_Bean11> {
    onclick listener;
    String Latitude;
    String Longitude;
    public Hospital_ZuoZhen_Search_Adapter11(int layoutResId, List<Hospital_ZuoZhen_Search_Bean11> data) {
        super(layoutResId, data);

    }

    public void onclick(onclick listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Hospital_ZuoZhen_Search_Bean11 item) {


        helper.setText(R.id.zuozhen_search_name, item.getInfirmaryName());

        TextView textView = helper.getView(R.id.zuozhen_search_juli);
        ImageView img = helper.getView(R.id.zuozhen_yiyuanimg);
        String url = item.getImageUrl();
        ImageLoaderUtils.displayCircle(mContext, img, url, R.drawable.ic_hospital_head);
        // The location is read from preferences again on every bind, so a newly saved position
        // applies to rows bound afterwards.
        Latitude = SPUtils.getSharedStringData(mContext, "Latitude");
        Longitude = SPUtils.getSharedStringData(mContext, "Longitude");
        // The distance is shown only when both the stored location and the item's coordinates are
        // present; the strings are parsed as decimal degrees.
        if (Latitude != null && Longitude != null) {
            if (item.getLatitude() != null && item.getLongitude() != null) {
                textView.setVisibility(View.VISIBLE);
                int distance = (int) getDistance(new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude)), new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude())));
                // getDistance returns metres, cast to int first. Dividing by 100, rounding, then
                // dividing by 10 gives kilometres with one decimal, e.g. 12345 becomes 123.45,
                // then 123, then "12.3/km".
                textView.setText(Math.round(distance / 100.0) / 10.0 + "/km");
            } else {
                textView.setVisibility(View.GONE);
            }
        }


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are forwarded only when the adapter's context is an Activity.
                if (Activity.class.isInstance(mContext)) {
                    listener.OnItemClick(v, item);
                }
            }
        });


    }

    //计算距离
    public double getDistance(LatLng end, LatLng start) {

        // Degrees become radians for the trig calls. The result uses the spherical law of cosines
        // with a 6371 km radius times 1000, and since the formula is symmetric, the order of end
        // and start does not change it.
        double lat1 = (Math.PI / 180) * end.latitude;
        double lat2 = (Math.PI / 180) * start.latitude;

        double lon1 = (Math.PI / 180) * end.longitude;
        double lon2 = (Math.PI / 180) * start.longitude;

        //地球半径（km）
        double R = 6371;

        //两点间距离，单位米
        double d = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)) * R * 1000;

        return d;

    }

    /**
     * Row-tap callback, implemented by whoever registers through onclick(...).
     */
    public interface onclick {
        public void OnItemClick(View v, Hospital_ZuoZhen_Search_Bean11 item);
    }
}
