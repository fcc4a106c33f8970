/*
 * A RecyclerView adapter that shows patients in item_city rows and forwards each row tap to an
 * OnClickItemListener with the position and the bean. Each bind fills the name, time, sex, age and
 * remarks line, service name and round avatar. Every field is checked against both null and the
 * literal string "null" before it is shown. The listener must be set through
 * setOnClickItemListener before any row is tapped.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List12_Bean;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
    private Context mContext;
    private List<Hospital_Patient_List12_Bean.PatientsBean> mDatas;
    private LayoutInflater mInflater;
    /**
     * The tap handler calls this field directly, so it has to be assigned before the first click.
     */
    OnClickItemListener listener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }


    public ContactAdapter(Context context, List<Hospital_Patient_List12_Bean.PatientsBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_city, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Hospital_Patient_List12_Bean.PatientsBean data = mDatas.get(position);
        //姓名防止空处理
        if (data.getPatientName() == null||data.getPatientName().equals("null")) {
            holder.tvName.setText("  ");
        } else {
            holder.tvName.setText(data.getPatientName() + "");
        }
        //时间防止空处理
        if (data.getTime() == null||data.getTime().equals("null")) {
            holder.tvTime.setText(" ");
        } else {
            holder.tvTime.setText(data.getTime() + "");
        }
        //性别年龄角色防止空处理
        holder.hospital_patient_shuxing.setText("");
        // The line is filled only when both sex and age are present, and remarks are optional; for
        // example, "女" with age "45" and no remarks gives "女  45  岁 ".
        if (data.getPatientSex() == null||data.getPatientSex().equals("null")) {

        } else {
            if (data.getAge() == null||data.getAge().equals("null")) {

            } else {
                if (data.getRemarks() == null||data.getRemarks().equals("null")) {
                    holder.hospital_patient_shuxing.setText(data.getPatientSex() + "  " + data.getAge() + "  岁 ");
                } else {
                    holder.hospital_patient_shuxing.setText(data.getPatientSex() + "  " + data.getAge() + "  岁·" + data.getRemarks());
                }
            }
        }
        //科室类型防止空处理
        if (data.getServerName() == null||data.getServerName().equals("null")){

        }else {
            holder.tvServer.setText(data.getServerName() + "");

        }
        //头像加载
        holder.touxiang.setImageDrawable(null);
        if (data.getPatientSex() != null) {
            // Each sex has its own default head drawable, used by displayCircle as the placeholder
            // for that row's image URL.
            switch (data.getPatientSex()) {
                case "男":
                    ImageLoaderUtils.displayCircle(mContext, holder.touxiang, data.getImgUrl(), R.drawable.head_male_default);
                    break;
                case "女":
                    ImageLoaderUtils.displayCircle(mContext, holder.touxiang, data.getImgUrl(), R.drawable.head_female_default);
                    break;
            }
        }
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position and bean captured at bind time, together with the tapped
                // view.
                listener.onShareClick(v, position, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView hospital_patient_shuxing;
        ImageView touxiang;
        TextView tvServer;

        public ViewHolder(View itemView) {
            super(itemView);
            hospital_patient_shuxing = (TextView) itemView.findViewById(R.id.hospital_patient_shuxing);//属性
            tvName = (TextView) itemView.findViewById(R.id.tv_name);//姓名城市
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvServer = (TextView) itemView.findViewById(R.id.tv_server);
            touxiang = (ImageView) itemView.findViewById(R.id.touxiang);
        }
    }

    /**
     * The single callback for row taps, with the tapped view, its bound position and its patient
     * bean.
     */
    public interface OnClickItemListener {
        public void onShareClick(View view, int position, Hospital_Patient_List12_Bean.PatientsBean bean);
    }

}
