/*
 * Hosts two tabbed template screens in one container, keeping both fragments attached and
 * switching by showing one and hiding the other. initView builds the tab bar, then either creates
 * and adds both fragments or, after a restore, looks them up again by tag. It then picks the
 * starting tab from the launch intent. Tab taps and the initial choice both go through SwitchTo,
 * which keeps the tab bar and the visible fragment in step.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.bean.TabEntity;
import com.cydavio.syrjys.hospital.SetTemplate.fragment.KaiFangMuBan_Fragment;
import com.cydavio.syrjys.hospital.SetTemplate.fragment.WenZhenDan_Fragment;

import java.util.ArrayList;

/**
 * 分为问诊单模板 和 开方模板
 */
public class Template_Set_Activity extends BaseActivity {

    @BindView(R.id.template_set_activity)
    LinearLayout templateSetActivity;
    @BindView(R.id.template_set_back)
    ImageButton templateSetBack;
    @BindView(R.id.template_set_activity_tab)
    CommonTabLayout tabLayout;
    @BindView(R.id.template_fragment)
    FrameLayout templateFragment;
    @BindView(R.id.template_set_activity_tab1)
    TextView templateSetActivityTab1;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();//tab导航栏
    private final String[] mTitles = {
            "问诊单模板",
            "开方模板"
    };


    WenZhenDan_Fragment wenZhenDan_fragment;//问诊单模板
    KaiFangMuBan_Fragment kaiFangMuBan_fragment;//开方模板

    /**
     * Saved state from onCreate, kept so initView can tell a fresh start from a restore.
     */
    Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the super call because initView reads it to choose between new and restored
        // fragments, so it must hold the right value whenever initView runs.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutId() {
        return R.layout.template_set_activity;
    }


    @Override
    public void initView() {

        initTab();
        initFragment(savedInstanceState);

        // Any non-null value for this extra opens on position 1; a missing extra opens on position
        // 0.
        if (getIntent().getStringExtra("kaifangmoban") != null) {//开方
            SwitchTo(1);
            templateSetActivityTab1.setText("开方模板");
        } else {
            SwitchTo(0);//正常
            templateSetActivityTab1.setText("问诊单模板");
        }
    }

    @Override
    public void initData() {
    }


    @OnClick(R.id.template_set_back)
    public void onViewClicked() {
        finish();
    }


    /*按钮切换*/
    private void initTab() {

        // One tab entity per title, so tab positions 0 and 1 line up with the two cases handled in
        // SwitchTo.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        tabLayout.setTabData(mTabEntities);
        tabLayout.setIndicatorColor(Color.parseColor("#BF2626"));
        //切换
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                SwitchTo(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    /*Fragment指定*/
    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState != null) {
            // After a restore the fragment manager has already re-added both fragments, so they
            // are found by the same tags used in add below; the tags must stay identical in both
            // places.
            wenZhenDan_fragment = (WenZhenDan_Fragment) getSupportFragmentManager().findFragmentByTag("wenZhenDan_fragment");
            kaiFangMuBan_fragment = (KaiFangMuBan_Fragment) getSupportFragmentManager().findFragmentByTag("kaiFangMuBan_fragment");
        } else {
            wenZhenDan_fragment = new WenZhenDan_Fragment();
            kaiFangMuBan_fragment = new KaiFangMuBan_Fragment();

            transaction.add(R.id.template_fragment, wenZhenDan_fragment, "wenZhenDan_fragment");
            transaction.add(R.id.template_fragment, kaiFangMuBan_fragment, "kaiFangMuBan_fragment");

        }
        // On the restore path nothing was added, so this commits an empty transaction.
        transaction.commit();
    }

    /*Fragment根据position切换数据*/
    public void SwitchTo(int position) {

        // The tab bar is updated here as well, so a switch started from initView also shows the
        // matching tab; a position other than 0 or 1 moves the tab but leaves the fragments as
        // they are.
        tabLayout.setCurrentTab(position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                transaction.show(wenZhenDan_fragment);
                transaction.hide(kaiFangMuBan_fragment);
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved, where plain commit would throw.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                transaction.show(kaiFangMuBan_fragment);
                transaction.hide(wenZhenDan_fragment);
                transaction.commitAllowingStateLoss();
                break;
        }
    }



}
