/*
 * Shows a patient self-report: its text, hidden when empty, and a picture grid through
 * jiluadapter, hidden when there are no pictures. It also carries its own details link that opens
 * HuanzhezishuActivity with the patient and the report's order number. A parent that handles taps
 * itself calls setXiangqing(true) to hide that link.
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

public class huanzhezishu extends FrameLayout {

    private Context mCon;
    private TextView xiangqing;
    private TextView context;
    private RecyclerView rvImage;
    private PatientManageBean.PatientsBean mPatientsBean;

    public huanzhezishu(Context context) {
        super(context);
        mCon = context;
        init();
    }

    public huanzhezishu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCon = context;
        init();
    }

    public huanzhezishu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCon = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mCon).inflate(R.layout.huanzhezishu, this);
        xiangqing=findViewById(R.id.xiangqing);

        context = findViewById(R.id.context);
        rvImage = findViewById(R.id.rv_image);


    }

    /**
     * Only hides the link. Passing false leaves the current visibility unchanged, so a hidden link
     * is not shown again.
     */
    public void setXiangqing(boolean is) {
        if (is) {
            xiangqing.setVisibility(GONE);
        }
    }

    /**
     * patientSelfReport must not be null, because its fields are read straight away. The details
     * listener is bound here, so it captures this particular report's order number.
     */
    public void setData(FileInfoBean.PatientSelfReportBean patientSelfReport, PatientManageBean.PatientsBean patientsBean) {
        this.mPatientsBean = patientsBean;

        // Empty or null text hides the text view instead of showing a blank line.
        if (TextUtils.isEmpty(patientSelfReport.getPatientCentent())) {
            context.setVisibility(GONE);
        } else {
            context.setText(patientSelfReport.getPatientCentent());
        }
        // A null or empty picture list hides the grid, so no adapter is set for it.
        if (patientSelfReport.getPictureInfoArr()!=null&&patientSelfReport.getPictureInfoArr().size()>0){
            rvImage.setAdapter(new jiluadapter(R.layout.image, patientSelfReport.getPictureInfoArr()));
        }else{
            rvImage.setVisibility(GONE);
        }


        xiangqing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCon, HuanzhezishuActivity.class);
                intent.putExtra("patientsBean", mPatientsBean);
                // Only the plain order number is passed here, unlike the combined key the parent
                // item stores in its tag.
                intent.putExtra("orderNo", patientSelfReport.getOrderNo());
                mCon.startActivity(intent);
            }
        });
    }
}
