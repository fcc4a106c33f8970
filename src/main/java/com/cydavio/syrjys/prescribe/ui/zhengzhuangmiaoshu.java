/*
 * Shows a patient's self-report card. init inflates the layout and adds one reusable plan row, and
 * setData then fills the text, images and that row from a FileInfoBean, hiding each section whose
 * text is empty. Tapping the details view opens BuchongjiluXiangQingActivity with the file id and
 * the PatientManageBean.PatientsBean. Pictures are converted into PictureInfoArrBean items and
 * shown in rvImage through jiluadapter.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;

import java.util.ArrayList;
import java.util.List;

public class zhengzhuangmiaoshu extends FrameLayout {
    private Context mCon;
    private TextView xiangqing;
    private TextView context;
    private RecyclerView rvImage;
    private TextView zhenduan;
    private LinearLayout context_rlay;
    private LinearLayout llLayout;
    private LinearLayout zhenduan_raly;
    /**
     * A single plan row, created and added in init. setData either fills it or hides it, so repeat
     * calls reuse this row rather than adding new ones.
     */
    private View view1;

    public zhengzhuangmiaoshu(Context mCon) {
        super(mCon);
        this.mCon = mCon;
        init();
    }

    public zhengzhuangmiaoshu(Context mCon, AttributeSet attrs) {
        super(mCon, attrs);
        this.mCon = mCon;
        init();
    }

    public zhengzhuangmiaoshu(Context mCon, AttributeSet attrs, int defStyleAttr) {
        super(mCon, attrs, defStyleAttr);
        this.mCon = mCon;
        init();
    }


    private void init() {
        LayoutInflater.from(mCon).inflate(R.layout.zhengzhuangmiaoshu, this);
        xiangqing = findViewById(R.id.xiangqing);
        context = findViewById(R.id.context);
        rvImage = findViewById(R.id.rv_image);
        zhenduan = findViewById(R.id.zhenduan);
        context_rlay = findViewById(R.id.context_rlay);
        llLayout = findViewById(R.id.ll_layout);
        zhenduan_raly = findViewById(R.id.zhenduan_raly);
        // The row is inflated without a parent and only then added to llLayout, so it takes its
        // place among that layout's children.
        view1 = LayoutInflater.from(mCon).inflate(R.layout.yishengchufang_fangan, null);
        llLayout.addView(view1);
    }

    /**
     * Only true has an effect, which is to hide the details link; false leaves it as it is.
     */
    public void setXiangqing(boolean isVisible) {
        if (isVisible) {
            xiangqing.setVisibility(GONE);
        }
    }

    public void setData(FileInfoBean patientSelfReport, PatientManageBean.PatientsBean mPatientsBean) {
        // The listener reads patientSelfReport and mPatientsBean when tapped, so it always uses
        // the objects from the latest setData call.
        xiangqing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mCon, BuchongjiluXiangQingActivity.class);
                mIntent.putExtra("fileId", patientSelfReport.getFileId());
                mIntent.putExtra("patientsBean", mPatientsBean);
                mCon.startActivity(mIntent);
            }
        });
        // Each picture's supp URL becomes picPathUrl, and its supp time string is parsed to an int
        // status date. A time that is not a decimal integer makes Integer.parseInt throw
        // NumberFormatException, and setData stops before the adapter is set.
        List<FileInfoBean.PatientSelfReportBean.PictureInfoArrBean> zhenduanpicPathUrlBeans = new ArrayList<>();
        for (int i = 0; i < patientSelfReport.getPicInfoArr().size(); i++) {
            FileInfoBean.PatientSelfReportBean.PictureInfoArrBean pictureInfoArrBean = new FileInfoBean.PatientSelfReportBean.PictureInfoArrBean();
            pictureInfoArrBean.setPicPathUrl(patientSelfReport.getPicInfoArr().get(i).getSuppUrl());
            pictureInfoArrBean.setStatusDate(Integer.parseInt(patientSelfReport.getPicInfoArr().get(i).getSuppTime()));
            zhenduanpicPathUrlBeans.add(pictureInfoArrBean);
        }
        // A new adapter replaces any earlier one on every call.
        jiluadapter jiluadapter = new jiluadapter(R.layout.image, zhenduanpicPathUrlBeans);
        rvImage.setAdapter(jiluadapter);
        // Empty or null content hides both the container and the text view itself.
        if (TextUtils.isEmpty(patientSelfReport.getPatientCentent())) {
            context_rlay.setVisibility(GONE);
            context.setVisibility(GONE);
        } else {
            context.setText(patientSelfReport.getPatientCentent() + "");
        }
        // An empty diagnosis hides only its container, leaving the zhenduan text unset.
        if (TextUtils.isEmpty(patientSelfReport.getDiagnostic())) {
            zhenduan_raly.setVisibility(GONE);
        } else {
            zhenduan.setText(patientSelfReport.getDiagnostic());
        }
        if (TextUtils.isEmpty(patientSelfReport.getTreatmentPlan())) {
            view1.setVisibility(GONE);
        } else {
            // This local context is the plan row's text view and shadows the field of the same
            // name.
            TextView context = view1.findViewById(R.id.context);
            TextView fangan = view1.findViewById(R.id.fangan);
            fangan.setText("治疗方案");
            fangan.setTextSize(15);
            fangan.setTextColor(Color.parseColor("#434649"));
            context.setText(patientSelfReport.getTreatmentPlan() + "");

        }


    }
}
