/*
 * Lets the user pick a clinic time slot and hands the choice back to the screen that opened this
 * one. Four text views are bound by the generated view binding, and each maps to a code string
 * from "0" to "3" under the extra key "zzState". The code goes back with result code 1001, and the
 * screen closes at once.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Hospital_ZuoZhen_ShiDuan extends BaseActivity {
    @BindView(R.id.hospital_zuozhen_shiduan)
    NormalTitleBar titleBar;
    @BindView(R.id.zuozhen_shangwu)
    TextView zuozhenShangwu;
    @BindView(R.id.zuozhen_xiawu)
    TextView zuozhenXiawu;
    @BindView(R.id.zuozhen_wanshang)
    TextView zuozhenWanshang;

    @BindView(R.id.zuozhen_quantian)
    TextView zuozhen_quantian;

    @BindView(R.id.hospital_zuozhen_shiduan_activity)
    LinearLayout hospitalZuozhenShiduanActivity;
    /**
     * A single intent is shared by all four branches, and each branch writes "zzState" into it
     * before returning it.
     */
    Intent intent = new Intent();

    @Override
    public void initView() {
        titleBar.setTitleText("坐诊时段");
        // The listener is set on the whole title bar, so a tap anywhere on it closes the screen
        // without calling setResult.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void initData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.hospital_zuozhen_shiduan_activity;
    }


    /**
     * Example: tapping the afternoon view puts "1" under "zzState", sets result 1001 and finishes;
     * a view id that is not listed in the switch falls through and does nothing.
     */
    @OnClick({R.id.zuozhen_shangwu, R.id.zuozhen_xiawu, R.id.zuozhen_wanshang, R.id.zuozhen_quantian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zuozhen_shangwu://上午
                intent.putExtra("zzState", "0");
                setResult(1001, intent);
                finish();
                break;
            case R.id.zuozhen_xiawu://下午
                intent.putExtra("zzState", "1");
                setResult(1001, intent);
                finish();
                break;
            case R.id.zuozhen_wanshang://晚上
                intent.putExtra("zzState", "2");
                setResult(1001, intent);
                finish();
                break;
            case R.id.zuozhen_quantian://全天
                intent.putExtra("zzState", "3");
                setResult(1001, intent);
                finish();
                break;

        }
    }

}
