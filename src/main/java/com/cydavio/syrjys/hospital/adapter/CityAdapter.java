/*
 * A RecyclerView adapter that shows a caller-supplied list of patients in hospital_patient_item1
 * rows. Each bind fills the name, the service name, a sex, age and remarks line and the last time,
 * and loads the avatar only for sex "男" or "女". A null list counts as empty, and tapping a row
 * shows a toast with the row's position.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List12_Bean;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference and not copied, so the caller must notify the adapter after changing the
     * list.
     */
    private List<Hospital_Patient_List12_Bean.PatientsBean> mDatas;
    private LayoutInflater mInflater;

    public CityAdapter(Context context, List<Hospital_Patient_List12_Bean.PatientsBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.hospital_patient_item1, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Hospital_Patient_List12_Bean.PatientsBean data = mDatas.get(position);
        holder.tvCity.setText(data.getPatientName());
        // The toast shows the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "pos:" + position, Toast.LENGTH_SHORT).show();
            }
        });
        // The + "" concatenation turns a null server name into the visible text "null".
        holder.hospital_patient_leixing.setText(mDatas.get(position).getServerName()+"");
        // For example, sex "男", age 30 and remarks "x" produce "男     30·x", with five spaces
        // after the sex.
        holder.hospital_patient_shuxing.setText( mDatas.get(position).getPatientSex()+"     "+
                mDatas.get(position).getAge()+"·"+mDatas.get(position).getRemarks());
        holder.hospital_patient_time.setText(mDatas.get(position).getLastTime()+"");

        //判断性别并加载头像
        switch (String.valueOf(mDatas.get(position).getPatientSex())) {
            case "男":
                ImageLoaderUtils.display(mContext, holder.hospital_patient_touxiang, mDatas.get(position).getImgUrl(), R.drawable.default_head_image);
                break;
            case "女":
                ImageLoaderUtils.display(mContext, holder.hospital_patient_touxiang, mDatas.get(position).getImgUrl(), R.drawable.default_head_image);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, so the RecyclerView shows no rows instead of failing.
        return mDatas != null ? mDatas.size() : 0;
    }


    /**
     * Looks up the row's five views once when the row is inflated, so binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        ImageView hospital_patient_touxiang;
        TextView hospital_patient_time;
        TextView hospital_patient_leixing;
        TextView hospital_patient_shuxing;

        public ViewHolder(View itemView) {
            super(itemView);
            hospital_patient_touxiang=(ImageView)itemView.findViewById(R.id.hospital_patient_touxiang);//头像
            hospital_patient_time=(TextView)itemView.findViewById(R.id.hospital_patient_time);//最近医嘱时间
            hospital_patient_leixing=(TextView)itemView.findViewById(R.id.hospital_patient_leixing);//病人类型
            hospital_patient_shuxing=(TextView)itemView.findViewById(R.id.hospital_patient_shuxing);//属性
            tvCity = (TextView) itemView.findViewById(R.id.tvCity);//姓名城市
        }
    }

}
