/*
 * Shows one uploaded visit record: its text, hidden when empty, and a picture grid made from at
 * most the first 16 visit image entries. Each entry becomes a picture bean for jiluadapter, which
 * takes the cond URL and time and falls back to the ex values when those are empty or zero. Its
 * own details link opens shangchuanmenzhenxinxiActivity without extras, and setXiangqing(true)
 * hides it when a parent handles taps.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;

import java.util.ArrayList;
import java.util.List;

public class shangchuanmenzhenxinxi extends FrameLayout {

    private Context mCon;
    private TextView xiangqing;
    private TextView context;
    private RecyclerView rvImage;

    public shangchuanmenzhenxinxi(Context context) {
        super(context);
        mCon = context;
        init();
    }

    public shangchuanmenzhenxinxi(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCon = context;
        init();
    }

    public shangchuanmenzhenxinxi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCon = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mCon).inflate(R.layout.shangchuangmenzhenxinxi, this);
        context = findViewById(R.id.context);
        rvImage = findViewById(R.id.rv_image);
        xiangqing = findViewById(R.id.xiangqing);
        // This link passes no patient or visit id, unlike the parent item's handler for type 9002.
        xiangqing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCon, shangchuanmenzhenxinxiActivity.class);
                mCon.startActivity(intent);
            }
        });

    }

    /**
     * Only hides the link. Passing false leaves the current visibility unchanged.
     */
    public void setXiangqing(boolean is) {
        if (is) {
            xiangqing.setVisibility(GONE);
        }
    }

    /**
     * getVisitUrl must return a non-null list, because its size is read without a check.
     */
    public void setData(FileInfoBean fileInfoBean, PatientManageBean.PatientsBean patientsBean) {
        if (TextUtils.isEmpty(fileInfoBean.getVisitContent())) {
            context.setVisibility(GONE);
        } else {
            context.setText(fileInfoBean.getVisitContent());
        }
        List<FileInfoBean.PatientSelfReportBean.PictureInfoArrBean> datas = new ArrayList<>();

        // More than 16 entries are cut to the first 16. With 20, for example, items 0 to 15 are
        // converted, and jiluadapter then shows positions 0 to 13, marks 13 with its margin view
        // and hides 14 and 15. Both branches convert each entry the same way.
        if (fileInfoBean.getVisitUrl().size() > 16) {
            for (int i = 0; i < 16; i++) {
                FileInfoBean.PatientSelfReportBean.PictureInfoArrBean iamge = new FileInfoBean.PatientSelfReportBean.PictureInfoArrBean();
                FileInfoBean.VisitUrlBean visitUrlBean = fileInfoBean.getVisitUrl().get(i);
                // An empty or null cond URL falls back to the ex URL.
                if (TextUtils.isEmpty(visitUrlBean.getCondUrl())) {
                    iamge.setPicPathUrl(visitUrlBean.getExUrl());
                } else {
                    iamge.setPicPathUrl(visitUrlBean.getCondUrl());
                }
                // A cond time of 0 counts as missing, and the ex time is used instead.
                if (visitUrlBean.getCondTime() == 0) {
                    iamge.setStatusDate(visitUrlBean.getExTime());
                } else {
                    iamge.setStatusDate(visitUrlBean.getCondTime());
                }
                datas.add(iamge);
            }
        } else {
            for (int i = 0; i < fileInfoBean.getVisitUrl().size(); i++) {
                FileInfoBean.PatientSelfReportBean.PictureInfoArrBean iamge = new FileInfoBean.PatientSelfReportBean.PictureInfoArrBean();
                FileInfoBean.VisitUrlBean visitUrlBean = fileInfoBean.getVisitUrl().get(i);
                if (TextUtils.isEmpty(visitUrlBean.getCondUrl())) {
                    iamge.setPicPathUrl(visitUrlBean.getExUrl());
                } else {
                    iamge.setPicPathUrl(visitUrlBean.getCondUrl());
                }
                if (visitUrlBean.getCondTime() == 0) {
                    iamge.setStatusDate(visitUrlBean.getExTime());
                } else {
                    iamge.setStatusDate(visitUrlBean.getCondTime());
                }
                datas.add(iamge);
            }
        }
        // The adapter is set even when the list is empty, and the grid stays visible, unlike in
        // the self-report view.
        rvImage.setAdapter(new jiluadapter(R.layout.image, datas));

    }
}
