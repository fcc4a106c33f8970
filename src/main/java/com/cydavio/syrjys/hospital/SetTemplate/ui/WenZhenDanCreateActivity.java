/*
 * Offers two ways to start a new questionnaire template: building one from scratch or copying an
 * existing one. Each choice registers this screen with ActivityCollector and opens the next screen
 * with the "wenzhen" extra set to "1".
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.utils.ActivityCollector;

//问诊单 创建
public class WenZhenDanCreateActivity extends BaseActivity {
    @BindView(R.id.rl_create_wen_zhen_dan)
    RelativeLayout rlCreateWenZhenDan;
    @BindView(R.id.rl_copy_wen_zhen_dan)
    RelativeLayout rlCopyWenZhenDan;


    @Override
    public int getLayoutId() {
        return R.layout.activity_wen_zhen_dan_create;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        rlCreateWenZhenDan.setOnClickListener(v -> {
            // Registered with the same collector whose finishActivity WenZhenDanCreateOkActivity
            // calls after a successful save.
            ActivityCollector.addActivity(this);
            Intent intent = new Intent(this, CompileInquiryActivity.class);
            intent.putExtra("wenzhen", "1");
            startActivity(intent);
        });

        rlCopyWenZhenDan.setOnClickListener(v -> {
            ActivityCollector.addActivity(this);
            Intent intent = new Intent(this, CopyWenZhenDanActivity.class);
            intent.putExtra("wenzhen", "1");
            startActivity(intent);
        });
    }


    /**
     * The View argument is not used; any call simply closes this screen.
     */
    public void finish(View view) {
        finish();
    }
}
