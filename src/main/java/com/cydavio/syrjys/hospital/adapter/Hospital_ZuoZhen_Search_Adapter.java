/*
 * Lists clinics found by a search, each with a circular image, a name and an optional distance
 * from the user's stored position. Each bind reads the saved latitude and longitude from
 * SharedPreferences and posts a sticky UserEvent with the clinic's name and id. It computes the
 * great-circle distance when both positions are known. A row tap is forwarded to the registered
 * onclick listener.
 */
package com.cydavio.syrjys.hospital.adapter;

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
import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_Search_Bean;
import com.cydavio.syrjys.hospital.bean.UserEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Hospital_ZuoZhen_Search_Adapter extends BaseQuickAdapter<Hospital_ZuoZhen_Search_Bean> {

    String Latitude;
    String Longitude;


    public Hospital_ZuoZhen_Search_Adapter(int layoutResId, List<Hospital_ZuoZhen_Search_Bean> data) {
        super(layoutResId, data);

    }

    onclick listener;

    public void onclick(onclick click) {
        this.listener = click;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Hospital_ZuoZhen_Search_Bean item) {
        helper.setText(R.id.zuozhen_search_name, item.getInfirmaryName());
        TextView zuozhen_search_juli = helper.getView(R.id.zuozhen_search_juli);
        ImageView zuozhen_yiyuanimg = (ImageView) helper.getView(R.id.zuozhen_yiyuanimg);
        ImageLoaderUtils.displayCircle(mContext, zuozhen_yiyuanimg, item.getImageUrl(), R.drawable.ic_hospital_head);
        final String Name = item.getInfirmaryName().toString();
        final String Id = item.getInfirmaryId().toString();
        // The position is re-read on every bind, so an update to the stored coordinates shows on
        // the next scroll.
        Latitude = SPUtils.getSharedStringData(mContext, "Latitude");
        Longitude = SPUtils.getSharedStringData(mContext, "Longitude");
        EventBus.getDefault().postSticky(new UserEvent(Name, Id));
        // If either stored coordinate is missing, the distance view's visibility is left as it
        // was.
        if (Latitude != null && Longitude != null) {
            if (item.getLatitude() != null && item.getLongitude() != null) {
                zuozhen_search_juli.setVisibility(View.VISIBLE);
                double distance = getDistance(new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude)), new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude())));
                // The distance in metres is truncated, divided by 100, rounded and divided by 10,
                // giving kilometres to one decimal place. For example, 12345.6 m becomes 12345,
                // then 123.45, then 123, and displays as 12.3/km.
                zuozhen_search_juli.setText(((double) Math.round(((int) distance) / ((double) 100)) / 10.0) + "/km");
            } else {
                zuozhen_search_juli.setVisibility(View.GONE);
            }
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reaches the listener only when the adapter's context is an Activity.
                if (Activity.class.isInstance(mContext)) {
                    listener.OnItemClick(v, item);
                }
            }
        });


    }

    // 球面余弦公式，返回米
    public double getDistance(LatLng p1, LatLng p2) {
        // Multiplying by this factor converts degrees to radians for the trigonometric calls
        // below.
        double Lat1 = p1.latitude * 0.017453292519943295;
        double Lat2 = p2.latitude * 0.017453292519943295;
        double Lng1 = p1.longitude * 0.017453292519943295;
        double Lng2 = p2.longitude * 0.017453292519943295;
        // The central angle from the spherical law of cosines is scaled by 6371 km and then by
        // 1000 to give metres.
        return Math.acos(Math.sin(Lat1) * Math.sin(Lat2) + Math.cos(Lat1) * Math.cos(Lat2) * Math.cos(Lng2 - Lng1)) * 6371.0 * 1000.0;
    }

    public interface onclick {
        void OnItemClick(View view, Hospital_ZuoZhen_Search_Bean item);
    }
}
