/*
 * Shows a list of interrogation templates, one row per entry of the list given to the constructor,
 * with that entry's test name as the row text. Tapping a row's wenzhenfang layout hands the tapped
 * view and that row's bean to the listener set through IM_WenZhenDan_OnClickItemListener(...). The
 * listener is called with no null check, so it must be registered before any row can be tapped.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;

import java.util.ArrayList;
import java.util.List;

public class IM_WenZhenDan_Adapter extends BaseAdapter {
    private Context mContext;
    protected LayoutInflater inflater; //布局装载器对象
    List<MuBan_List_Bean.InterrogationBean> bean=new ArrayList<>();
    String doctorId;
    String patientId;
    View view;
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
    public IM_WenZhenDan_Adapter(Context mContext, List<MuBan_List_Bean.InterrogationBean> bean) {

        // The caller's list is held by reference, so the row count follows later changes to it
        // once notifyDataSetChanged runs.
        this.bean = bean;
        this.mContext=mContext;
    }


    public void IM_WenZhenDan_OnClickItemListener(IM_WenZhenDan_OnClickItemListener listener){
        this.listener=listener;
    }


    public interface IM_WenZhenDan_OnClickItemListener{
        void onItemClicks(View view, MuBan_List_Bean.InterrogationBean bean);
    }
    public IM_WenZhenDan_OnClickItemListener listener;
    @Override
    public int getCount() {
        return bean.size();
    }


    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is not consulted; every call inflates a new row.
        view = LayoutInflater.from(mContext).inflate(R.layout.template_muban_item, null);

        TextView muban_name = (TextView) view.findViewById(R.id.muban_name);

        muban_name.setText(bean.get(position).getTestName());


        RelativeLayout wenzhenfang = (RelativeLayout) view.findViewById(R.id.wenzhenfang);

        wenzhenfang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is final and captured per row, so a tap reports the bean at that row's
                // own index.
                listener.onItemClicks(view,bean.get(position));

            }
        });

        return view;
    }
}
