/*
 * Shows a classical prescription read-only from intent extras: patient name, the texts "zzcc",
 * "zz" and "text", and a serialized ChangYongFang_Bean. The edit row opens KaiFang_Activity in
 * copy mode with that bean, then closes this screen. The three annotated views are filled by
 * ButterKnife.bind in onCreate.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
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

public class jingdianchufangActivity extends BaseActivity {
    @BindView(R.id.classical_prescription_item_details_bar)
    NormalTitleBar classicalPrescriptionItemDetailsBar;
    @BindView(R.id.attending_tv)
    TextView attendingTv;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    private ChangYongFang_Bean bean;
    private PrescriptionBean prescriptionBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jingdianchufang;
    }

    @Override
    public void initView() {
        classicalPrescriptionItemDetailsBar.setTitleText("经典处方");
        // The click listener is set on the whole title bar, so a tap anywhere on it closes the
        // screen.
        classicalPrescriptionItemDetailsBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView hzxm=findViewById(R.id.huan_zhe_xm);
        hzxm.setText(getIntent().getStringExtra("name"));

        TextView zzcc=findViewById(R.id.zzcc);
        zzcc.setText(getIntent().getStringExtra("zzcc"));

        TextView zz=findViewById(R.id.zz);
        zz.setText(getIntent().getStringExtra("zz"));


     // The bean is only used when the edit row is clicked. A missing "bean" extra fails at that
     // point, when getName is called, not when the screen opens.
     bean = (ChangYongFang_Bean) getIntent().getSerializableExtra("bean");

        attendingTv.setText(getIntent().getStringExtra("text"));

        rlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes type "2", goHome "goJi", the copy marker, the bean's name and a one-item
                // list under "be". The empty Bundle adds no extras.
                Intent intent = new Intent(mContext, KaiFang_Activity.class);
                Bundle bundle = new Bundle();
                List<ChangYongFang_Bean> beans = new ArrayList<>();
                beans.add(bean);
                intent.putExtras(bundle);
                intent.putExtra("type", "2");
                intent.putExtra("goHome", "goJi");
                intent.putExtra("copy", "copy");
                intent.putExtra("copyName", bean.getName());
                // The cast holds because beans is created as an ArrayList, which is Serializable.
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
