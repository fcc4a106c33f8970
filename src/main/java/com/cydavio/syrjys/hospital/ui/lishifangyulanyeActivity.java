/*
 * Shows one of the user's earlier prescriptions read-only from intent extras: time, patient name,
 * dose multiple, prescription text, drug type name and a Parcelable ChangYongFang_Bean. The edit
 * row reopens it in KaiFang_Activity in copy mode, then closes this screen. ButterKnife.bind in
 * onCreate fills the three annotated views.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChangYongFang_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.ui.KaiFang_Activity;
import com.cydavio.syrjys.hospital.bean.PrescriptionBean;

import java.util.ArrayList;
import java.util.List;

public class lishifangyulanyeActivity extends BaseActivity {

    @BindView(R.id.classical_prescription_item_details_bar)
    NormalTitleBar classicalPrescriptionItemDetailsBar;
    @BindView(R.id.attending_tv)
    TextView attendingTv;
    @BindView(R.id.ttttttt)
    TextView tvTime;
    private ChangYongFang_Bean bean;
    private PrescriptionBean prescriptionBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lishifangyulanye;
    }

    @Override
    public void initView() {

        classicalPrescriptionItemDetailsBar.setTitleText("我的历史开方");
        // The click listener is set on the whole title bar, so a tap anywhere on it closes the
        // screen.
        classicalPrescriptionItemDetailsBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
      String  time=getIntent().getStringExtra("time");
      tvTime.setText(time);
        TextView hzxm=findViewById(R.id.huan_zhe_xm);
        hzxm.setText(getIntent().getStringExtra("name"));
        TextView tvTimes =findViewById(R.id.tv_times);
        // The dose line is shown only for agent types 10 and 11. A missing extra reads as 0, which
        // hides it.
        int getAgentType=getIntent().getIntExtra("getAgentType",0);
        tvTimes.setVisibility(getAgentType ==10||getAgentType ==11?View.VISIBLE:View.GONE);
        // times defaults to 1. For example, a times extra of 2 gives "以下为2倍剂量".
        tvTimes.setText("以下为"+getIntent().getIntExtra("times",1)+"倍剂量");
        attendingTv.setText(getIntent().getStringExtra("text"));
        TextView tvDrugType =findViewById(R.id.tv_drug_type);
        String getAgentTypeName=getIntent().getStringExtra("getAgentTypeName");
        tvDrugType.setText(getAgentTypeName);
     // Unlike the classical screen, here the bean is read as a Parcelable extra. It is used only
     // on click, where getName fails if it is missing.
     bean = getIntent().getParcelableExtra("bean");
        findViewById(R.id.rl_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, KaiFang_Activity.class);
                Bundle bundle = new Bundle();
                List<ChangYongFang_Bean> beans = new ArrayList<>();
                beans.add(bean);
                intent.putExtras(bundle);
                // Passes type "0", goHome "goLi", the copy marker, the bean's name and a one-item
                // list under "be". The empty Bundle adds nothing.
                intent.putExtra("type", "0");
                intent.putExtra("copy", "copy");
                intent.putExtra("goHome", "goLi");
                intent.putExtra("copyName", bean.getName());
                intent.putExtra("be", (ArrayList<ChangYongFang_Bean>) beans);
                startActivity(intent);
                // Closes this preview so that back from the editor does not return here.
                finish();
            }
        });
    }
    @Override
    public void initData() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
