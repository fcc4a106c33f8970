/*
 * Shows a monthly bill detail list with a title bar whose tap closes the screen. One ArrayList is
 * shared by both lifecycle methods: initView wraps it in MonthDetailsAdapter with the
 * item_month_details row layout, and initData binds the views with ButterKnife and appends four
 * entries built with identical fixed values. The adapter is never told about the additions, so
 * what it shows depends on the list contents when the ListView first lays out.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.adapter.MonthDetailsAdapter;
import com.cydavio.syrjys.personal.bean.MonthDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class MonthDetailsActivity extends BaseActivity {

    /**
     * Assigned by MonthDetailsActivity_ViewBinding when ButterKnife.bind runs, and null again
     * after unbind.
     */
    @BindView(R.id.month_details_title_bar)
    NormalTitleBar monthDetailsTitleBar;
    @BindView(R.id.month_details_list)
    ListView monthDetailsList;
    /**
     * The adapter keeps this same instance, so entries must be added to it, not to a replacement
     * list, to reach the screen.
     */
    List<MonthDetailsBean> list = new ArrayList<>();

    @Override
    public void initView() {
        // The listener is on the whole title bar, so a tap anywhere on it finishes the activity.
        monthDetailsTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        monthDetailsTitleBar.setTitleText("月结账单详情");
        MonthDetailsAdapter adapter=new MonthDetailsAdapter(this,list,R.layout.item_month_details);
        monthDetailsList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // initView dereferences both bound fields, so this binding has to happen before initView
        // runs.
        ButterKnife.bind(this);

        // Each entry is a separate bean with the same money, name, income type and date, giving
        // four identical rows.
        MonthDetailsBean monthDetailsBean=new MonthDetailsBean();
        monthDetailsBean.setMoney("+123");
        monthDetailsBean.setName("张三");
        monthDetailsBean.setShouyitype("问诊收入");
        monthDetailsBean.setDate("2018.8.2");
        list.add(monthDetailsBean);
        MonthDetailsBean monthDetailsBean1=new MonthDetailsBean();
        monthDetailsBean1.setMoney("+123");
        monthDetailsBean1.setName("张三");
        monthDetailsBean1.setShouyitype("问诊收入");
        monthDetailsBean1.setDate("2018.8.2");
        list.add(monthDetailsBean1);
        MonthDetailsBean monthDetailsBean2=new MonthDetailsBean();
        monthDetailsBean2.setMoney("+123");
        monthDetailsBean2.setName("张三");
        monthDetailsBean2.setShouyitype("问诊收入");
        monthDetailsBean2.setDate("2018.8.2");
        list.add(monthDetailsBean2);
        MonthDetailsBean monthDetailsBean3=new MonthDetailsBean();
        monthDetailsBean3.setMoney("+123");
        monthDetailsBean3.setName("张三");
        monthDetailsBean3.setShouyitype("问诊收入");
        monthDetailsBean3.setDate("2018.8.2");
        list.add(monthDetailsBean3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_month_details;
    }
}
