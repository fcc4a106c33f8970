/*
 * Binds patient rows for a list: name, service name, time, a line of sex, age and remarks, and a
 * round avatar chosen by sex. A tap on the whole row is passed, together with its PatientsBean, to
 * the OnClickItemListener registered through setOnClickItemListener.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List12_Bean;

import java.util.List;

public class Hospital_Patient_List_Adapter extends BaseQuickAdapter<Hospital_Patient_List12_Bean.PatientsBean> {


    public Hospital_Patient_List_Adapter(int layoutResId, List<Hospital_Patient_List12_Bean.PatientsBean> data) {
        super(layoutResId, data);
    }

    /**
     * One listener shared by all rows; it stays null until setOnClickItemListener is called.
     */
    OnClickItemListener listener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Hospital_Patient_List12_Bean.PatientsBean bean) {
        if (bean.getPatientName() != null && !bean.getPatientName().equals("null")) {
            helper.setText(R.id.tvCity, bean.getPatientName() + "");
        }
        if (bean.getServerName() != null && !bean.getServerName().equals("null")) {
            helper.setText(R.id.hospital_patient_leixing, bean.getServerName() + "");
        }
        // The time is cleared when missing, so a recycled row does not keep the previous item's
        // time.
        if (bean.getTime() != null && !bean.getTime().equals("null")) {
            helper.setText(R.id.hospital_patient_time, bean.getTime() + "");
        }else {
            helper.setText(R.id.hospital_patient_time, "");
        }
        // Reset first; the line is filled only when both sex and age are present, with the remarks
        // appended after the years suffix when they exist and the plain years suffix used
        // otherwise.
        helper.setText(R.id.hospital_patient_shuxing, "");
        if (bean.getPatientSex() != null && !bean.getPatientSex().equals("null")) {
            if (bean.getAge() != null && !bean.getAge().equals("null")) {
                if (bean.getRemarks() != null && !bean.getRemarks().equals("null")) {
                    helper.setText(R.id.hospital_patient_shuxing, bean.getPatientSex() + "  " + bean.getAge() + "  岁·" + bean.getRemarks());
                } else {
                    helper.setText(R.id.hospital_patient_shuxing, bean.getPatientSex() + "  " + bean.getAge() + " 岁 ");
                }
            }
        }
        ImageView patient_touxiang = helper.getView(R.id.hospital_patient_touxiang);
        // Only "男" and "女" choose a default avatar; other values leave the image empty.
        patient_touxiang.setImageDrawable(null);
        // String.valueOf maps a null sex to the text "null", which matches neither case and leaves
        // the avatar empty.
        switch (String.valueOf(bean.getPatientSex())) {
            case "男":
                ImageLoaderUtils.displayCircle(mContext, patient_touxiang, bean.getImgUrl(), R.drawable.head_male_default);
                break;
            case "女":
                ImageLoaderUtils.displayCircle(mContext, patient_touxiang, bean.getImgUrl(), R.drawable.head_female_default);
                break;
        }

        // The whole row view is the tap target; every rebind replaces this listener with one bound
        // to the current bean.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onitemClick(view, bean);
            }
        });
    }

    /**
     * Callback that receives the tapped row view and its patient bean.
     */
    public interface OnClickItemListener {
        void onitemClick(View view, Hospital_Patient_List12_Bean.PatientsBean bean);
    }
}
