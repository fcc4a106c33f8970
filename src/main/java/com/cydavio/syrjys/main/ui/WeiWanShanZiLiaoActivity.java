package com.cydavio.syrjys.main.ui;

import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.fragment.StayWellMaterialFragment;

/**
 * 未完善资料的患者：列出尚未完善资料的患者，可提醒患者完善（列表即 StayWellMaterialFragment）
 */
public class WeiWanShanZiLiaoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_wei_wan_shan_zi_liao;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("未完善资料");
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new StayWellMaterialFragment())
                    .commitAllowingStateLoss();
        }
    }
}
