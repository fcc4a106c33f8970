/*
 * Shows the monthly statement list and opens the detail screen on any row tap. initView sets up
 * the title bar, attaches MonthAdapter with the item_month row layout to a list shared with
 * initData, and registers the item click. initData binds the views with ButterKnife and appends
 * three beans that all carry the same note, dates, company and amount. Both views are read in
 * initView, so binding must be done before that method runs.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.adapter.MonthAdapter;
import com.cydavio.syrjys.personal.bean.MonthBean;

import java.util.ArrayList;
import java.util.List;

public class MonthlystatementbillActivity extends BaseActivity {

    /**
     * Assigned by MonthlystatementbillActivity_ViewBinding during ButterKnife.bind and cleared by
     * its unbind.
     */
    @BindView(R.id.month_title_bar)
    NormalTitleBar monthTitleBar;
    @BindView(R.id.month_list)
    ListView monthList;
    /**
     * The adapter holds this same instance, so rows come only from entries added to it.
     */
    List<MonthBean> list = new ArrayList<>();

    @Override
    public void initView() {
        // The listener covers the whole title bar, so any tap on it closes the screen.
        monthTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        monthTitleBar.setTitleText("月结账单");

        MonthAdapter adapter = new MonthAdapter(this, list, R.layout.item_month);
        monthList.setAdapter(adapter);
        monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position and id are not passed on, so every row opens the same
                // MonthDetailsActivity with no extras.
                startActivity(MonthDetailsActivity.class);
            }
        });

    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        // Three separate beans with identical values are appended, giving three identical rows.
        MonthBean monthBean = new MonthBean();
        monthBean.setBeizhu("啥备注");
        monthBean.setDate("2018.1.1");
        monthBean.setGongsi("示例公司");
        monthBean.setJiesuan("2018.1.1");
        monthBean.setMoney("+10000");
        list.add(monthBean);
        MonthBean monthBean1 = new MonthBean();
        monthBean1.setBeizhu("啥备注");
        monthBean1.setDate("2018.1.1");
        monthBean1.setGongsi("示例公司");
        monthBean1.setJiesuan("2018.1.1");
        monthBean1.setMoney("+10000");
        list.add(monthBean1);
        MonthBean monthBean2 = new MonthBean();
        monthBean2.setBeizhu("啥备注");
        monthBean2.setDate("2018.1.1");
        monthBean2.setGongsi("示例公司");
        monthBean2.setJiesuan("2018.1.1");
        monthBean2.setMoney("+10000");
        list.add(monthBean2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_monthlystatementbill;
    }

}
