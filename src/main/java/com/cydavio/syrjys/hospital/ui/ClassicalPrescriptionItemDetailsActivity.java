/*
 * Shows one classical prescription passed in as JSON under the prescription extra. initView parses
 * it with Gson into a PrescriptionBean and fills the title with its name. It then fills one line
 * with provenance and author joined by a space, and two more with attending and drug text. A
 * missing extra gives a null bean, and only a toast is shown.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.PrescriptionBean;

/**
 * 经典处方详情页面
 **/
public class ClassicalPrescriptionItemDetailsActivity extends BaseActivity {
    @BindView(R.id.classical_prescription_item_details_bar)
    NormalTitleBar classicalPrescriptionItemDetailsBar;
    @BindView(R.id.Source_author_tv)
    TextView SourceAuthorTv;
    @BindView(R.id.attending_tv)
    TextView attendingTv;
    @BindView(R.id.taste_dosage_commonly_used_tv)
    TextView tasteDosageCommonlyUsedTv;
    @BindView(R.id.efficacy_tv)
    TextView efficacyTv;
    @BindView(R.id.prescriptions_class_tv)
    TextView prescriptionsClassTv;
    private PrescriptionBean prescriptionBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classical_prescription_item_details;
    }

    @Override
    public void initView() {
        classicalPrescriptionItemDetailsBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must pass the bean as a Gson JSON string; malformed JSON makes fromJson throw
        // instead of returning null.
        String prescription = getIntent().getStringExtra("prescription");
        Gson gson = new Gson();
        prescriptionBean = gson.fromJson(prescription, PrescriptionBean.class);
        if (prescriptionBean != null) {
            classicalPrescriptionItemDetailsBar.setTitleText(prescriptionBean.getName());
            // Java string concatenation renders a null provenance or author as the text null.
            SourceAuthorTv.setText(prescriptionBean.getProvenance() + " " + prescriptionBean.getAuthor());
            attendingTv.setText(prescriptionBean.getAttending());
            tasteDosageCommonlyUsedTv.setText(prescriptionBean.getDrug());

        } else {
            ToastUitl.show("信息错误请返回重试", Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void initData() {

    }
}
