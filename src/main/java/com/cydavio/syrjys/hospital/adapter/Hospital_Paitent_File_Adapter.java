/*
 * Binds each patient-file record into a row that shows its registration date, day and service
 * name, with a dot icon that is red when the date's first four characters match the current
 * calendar year and grey otherwise. One shared patientBean, set through setPatientBean, supplies
 * the patient identity for every row. When a row is clicked, that patient is copied into an
 * IMPatientBean, both the patient and the clicked record are serialized to JSON with Gson, and
 * IMChatHistoryActivity is started with those two strings and a year extra.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_File_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List12_Bean;
import com.cydavio.syrjys.im.ui.IMChatHistoryActivity;
import com.cydavio.syrjys.main.bean.IMPatientBean;

import java.util.Calendar;
import java.util.List;

public class Hospital_Paitent_File_Adapter extends BaseQuickAdapter<Hospital_Patient_File_Bean> {

    public Hospital_Paitent_File_Adapter(int layoutResId, List<Hospital_Patient_File_Bean> data) {
        super(layoutResId, data);
    }

    /**
     * Patient that the whole list belongs to; every row's click sends this same object, and it
     * stays null until setPatientBean is called.
     */
    Hospital_Patient_List12_Bean.PatientsBean patientBean;

    @Override
    protected void convert(BaseViewHolder helper, final Hospital_Patient_File_Bean bean) {
        if (bean.getGhDate() != null && !bean.getGhDate().equals("null")) {
            helper.setText(R.id.patient_file_nianyue, bean.getGhDate() + "");
        }
        if (bean.getServerDay() != null && !bean.getServerDay().equals("null")) {
            helper.setText(R.id.patient_file_ri, bean.getServerDay() + "");
        }
        if (bean.getServerName() != null && !bean.getServerName().equals("null")) {
            helper.setText(R.id.patient_file_leixing, bean.getServerName() + "");
        }
        ImageView patient_file_dian = (ImageView) helper.getView(R.id.patient_file_dian);
        Calendar calendar = Calendar.getInstance();
        String currentYear = calendar.get(Calendar.YEAR) + "";
        if (bean.getGhDate() != null && !bean.getGhDate().equals("null")) {
            // The date is expected to begin with a four-digit year, so a value of the form
            // YYYY/... yields YYYY for comparison with the current year; a value shorter than four
            // characters throws StringIndexOutOfBoundsException here.
            String year = bean.getGhDate().substring(0, 4);
            if (year.equals(currentYear)) {
                patient_file_dian.setImageResource(R.drawable.time_red);
            } else {
                patient_file_dian.setImageResource(R.drawable.time_hui);
            }
        }
        helper.setOnClickListener(R.id.patient_file_rl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click goes ahead when either the service day or the registration date holds
                // a real value (not null and not the text "null"); otherwise the toast below is
                // shown.
                if (bean.getServerDay() != null && !bean.getServerDay().equals("null")
                        || bean.getServerDay() != null && !bean.getServerDay().equals("null")
                        || bean.getGhDate() != null && !bean.getGhDate().equals("null")) {
                    // With no patient set, the click is ignored without any message.
                    if (patientBean==null){
                        return;
                    }
                    IMPatientBean imPatientBean = new IMPatientBean();
                    // Numeric fields such as lastTime and id become strings through concatenation
                    // with an empty string.
                    imPatientBean.setLastTime(patientBean.getLastTime()+"");
                    imPatientBean.setServerName(patientBean.getServerName());
                    imPatientBean.setServerId(patientBean.getId()+"");
                    imPatientBean.setImgUrl(patientBean.getImgUrl());
                    imPatientBean.setPatientName(patientBean.getPatientName());
                    imPatientBean.setPatientId(patientBean.getPatientId());
                    imPatientBean.setDoctorId(patientBean.getDoctorId());
                    imPatientBean.setPhone(patientBean.getPatientPhone());
                    imPatientBean.setSex(patientBean.getPatientSex());
                    imPatientBean.setAge(patientBean.getAge());
                    // Extra "json" carries the patient and "json2" carries the clicked file
                    // record, both as Gson JSON.
                    String jsonPatient = new Gson().toJson(imPatientBean);
                    String json = new Gson().toJson(bean);
                    Intent intent1 = new Intent(mContext, IMChatHistoryActivity.class);
                    intent1.putExtra("json", jsonPatient);
                    intent1.putExtra("json2", json);
                    // The record's own year wins; if it is empty, the text before the first '/' in
                    // the registration date is used, and if both are missing no year extra is
                    // added.
                    if (TextUtils.isEmpty(bean.getYear())){
                        if (bean.getGhDate() != null) {
                            intent1.putExtra("year", bean.getGhDate().split("/")[0]);
                        }
                    }else {
                        intent1.putExtra("year", bean.getYear());
                    }
                    mContext.startActivity(intent1);
                }else {
                    Toast.makeText(mContext, "暂无信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only stores the reference and does not rebind rows, so it must be called before the user
     * taps a row.
     */
    public void setPatientBean(Hospital_Patient_List12_Bean.PatientsBean patientBean) {
        this.patientBean = patientBean;
    }
}
