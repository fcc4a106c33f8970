/*
 * Shows an earnings-order list with a back button in the title bar, filled here with fixed sample
 * data instead of a server response. initView gives the adapter the list of orders, and initData
 * builds four identical item rows and wraps them in one order. The annotated views are assigned by
 * the companion ReturnsOrderActivity_ViewBinding class.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.adapter.ReturnsAdapter;
import com.cydavio.syrjys.personal.bean.ReturnsBean;
import com.cydavio.syrjys.personal.bean.ReturnsListBean;

import java.util.ArrayList;
import java.util.List;

public class ReturnsOrderActivity extends BaseActivity {

    @BindView(R.id.returns_order_titlebar)
    NormalTitleBar titleBar;
    @BindView(R.id.returns_order_listview)
    ListView listView;
    ImageView imageView;

    /**
     * Item rows that are nested inside an order through setList; the adapter never sees this list
     * directly.
     */
    List<ReturnsListBean> lists = new ArrayList<>();
    /**
     * Top-level orders shown by the ListView; this same instance is handed to the adapter.
     */
    List<ReturnsBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_returns_order;
    }

    @Override
    public void initView() {
        titleBar.setTitleText("收益订单");
        titleBar.setLeftImagSrc(R.drawable.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter gets the list object that initData appends to, so the orders reach the
        // screen only through this shared reference.
        ReturnsAdapter adapter = new ReturnsAdapter(this,list,R.layout.returuns_list);
        listView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        ReturnsListBean bean = new ReturnsListBean();
        bean.setMoney("123");
        bean.setName("张三");
        bean.setCount("x1");
        bean.setImageView("123");
        bean.setFangan("问诊");
        bean.setZhiwei("主任医师");
        lists.add(bean);

        ReturnsListBean bean1 = new ReturnsListBean();
        bean1.setMoney("123");
        bean1.setName("张三");
        bean1.setCount("x1");
        bean1.setImageView("123");
        bean1.setFangan("问诊");
        bean1.setZhiwei("主任医师");
        lists.add(bean1);

        ReturnsListBean bean2 = new ReturnsListBean();
        bean2.setMoney("123");
        bean2.setName("张三");
        bean2.setCount("x1");
        bean2.setImageView("123");
        bean2.setFangan("问诊");
        bean2.setZhiwei("主任医师");
        lists.add(bean2);

        ReturnsListBean bean3 = new ReturnsListBean();
        bean3.setMoney("123");
        bean3.setName("张三");
        bean3.setCount("x1");
        bean3.setImageView("123");
        bean3.setFangan("问诊");
        bean3.setZhiwei("主任医师");
        lists.add(bean3);

        ReturnsBean returnsBean = new ReturnsBean();
        returnsBean.setDingdanhao("123456789");
        returnsBean.setJiaoyi("交易成功");
        returnsBean.setJine("订单金额￥1245");
        returnsBean.setFanli("返利￥156");
        // Attaches all four item rows to the single order, so the ListView has one entry holding
        // four lines.
        returnsBean.setList(lists);

        list.add(returnsBean);
    }


}
