/*
 * Shows each MuBan_List_Bean.VisitBean as a row with its test name and a button, and hands the
 * tapped row's bean to the registered OnClickItemListener. A new row is inflated on every getView
 * call. The list given to the constructor is held by reference and supplies both the count and the
 * content.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;

import java.util.ArrayList;
import java.util.List;

public class IM_FuZhenDan_Adapter extends BaseAdapter {

    private Context mContext;

    List<MuBan_List_Bean.VisitBean> bean = new ArrayList<>();
    public String patientId;
    public OnClickItemListener listener;
    String doctorId;

    public IM_FuZhenDan_Adapter(Context mContext, List<MuBan_List_Bean.VisitBean> bean) {
        this.bean = bean;
        this.mContext = mContext;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so callers reach the bean by indexing their
        // own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.template_muban_item, null);

        TextView muban_name = (TextView) view.findViewById(R.id.muban_name);
        ImageButton kaifangmuban = (ImageButton) view.findViewById(R.id.kaifangmuban);

        muban_name.setText(bean.get(position).getTestName());
        // The listener is read at click time, so setOnClickItemListener must be called before any
        // button is tapped, or the click throws.
        kaifangmuban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFuZhenClick(v, bean.get(position));
            }
        });

        return view;
    }

    public interface OnClickItemListener {
        void onFuZhenClick(View v, MuBan_List_Bean.VisitBean bean);
    }

}
