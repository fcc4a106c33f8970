/*
 * Shows the member's shopping cart in a RecyclerView backed by ShoppingCarAdapter and handles
 * three adapter callbacks: totals, select-all state and the empty-cart case. initData loads the
 * cart from the server, fills the adapter and shows one promotion line built from type-2
 * activities. An empty result shows the empty-cart layout and disables checkout. The select field
 * is shared: the bottom select-all toggle pushes it into the adapter, and the adapter reports it
 * back through selectListener. Checkout asks the adapter for a pay id and opens
 * ConfrimOrderActivity with it.
 */
package com.cydavio.syrjys.goods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.ServiceActivity;
import com.cydavio.syrjys.goods.adapter.ShoppingCarAdapter;
import com.cydavio.syrjys.goods.bean.ShoppingCarBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCarActivity extends BaseActivity implements ShoppingCarAdapter.SendTotalMoney, ShoppingCarAdapter.SelectListener, ShoppingCarAdapter.DeleteCart {
    @BindView(R.id.shopping_car_titleBar)
    NormalTitleBar shoppingCarTitleBar;
    @BindView(R.id.shopping_car_clearing)
    TextView shoppingCarClearing;
    @BindView(R.id.shopping_car_bottom_select)
    ImageView shoppingCarBottomSelect;
    @BindView(R.id.shopping_car_totalMoney)
    TextView shoppingCarTotalMoney;
    @BindView(R.id.shopping_car_listViwe)
    RecyclerView recyclerView;
    @BindView(R.id.cart_rltilayout)
    RelativeLayout cartRelativeLayout;
    @BindView(R.id.shopping_car_activity_des)
    TextView shoppingCarDes;
    @BindView(R.id.shopping_car_activity_des_layout)
    LinearLayout shoppingCarDesLLayout;
    @BindView(R.id.shopping_car_totalMoney1)
    TextView shoppingCarTotalMoney1;
    @BindView(R.id.shopping_car_totalMoney2)
    TextView shoppingCarTotalMoney2;

    @BindView(R.id.cart_quguangugang)
    TextView quguangguangTv;
    /**
     * Select-all state, 0 or 1. selectListener keeps it in step with the adapter, so the next
     * toggle flips from the right value.
     */
    private int select;
    private ShoppingCarAdapter adapter;
    @BindView(R.id.bottom_layout1)
    LinearLayout BottomLayout1;
    /**
     * Type-2 activities gathered from the latest cart load. initData clears it first, so reloads
     * don't append to entries from earlier loads.
     */
    List<ShoppingCarBean.GoodsBean.ActivityBean> tempActivityList = new ArrayList<>();

    @Override
    public void initView() {
        shoppingCarTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shoppingCarTitleBar.setTitleText("购物车");
        // Starts with no data, which initData supplies later. The adapter receives this activity
        // for each of its callbacks before it is attached to the list.
        adapter = new ShoppingCarAdapter(R.layout.shopping_car_item, null);
        adapter.setSendTotalMoney(this);
        adapter.setSelectListener(this);
        adapter.setDeleteCart(this);
        adapter.setActivity(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        tempActivityList.clear();
        // Only the stored member id is sent, signed the same way as the other requests.
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<ShoppingCarBean>>>post(AppConstant.URL.QUERY_SHOP_CART).params(signMap).params(params).tag(this).execute(new DialogCallback<BaseResponse<List<ShoppingCarBean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<ShoppingCarBean>>> response) {
                List<ShoppingCarBean> resultData = response.body().data;
                // Checkout is enabled and recoloured only when the server returned at least one
                // cart group; otherwise the empty-cart layout replaces the list.
                if (resultData != null && resultData.size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    cartRelativeLayout.setVisibility(View.GONE);
                    adapter.setNewData(resultData);
                    showActivityStr(resultData);
                    shoppingCarClearing.setBackgroundResource(R.color.color_cc0422);
                    shoppingCarClearing.setEnabled(true);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    cartRelativeLayout.setVisibility(View.VISIBLE);
                    shoppingCarClearing.setBackgroundResource(R.color.color_d0d0d0);
                    shoppingCarClearing.setEnabled(false);
                }

            }
        });
    }

    /**
     * Walks every group, goods item and activity, keeps those of type 2 in order, and builds the
     * banner from the last one kept. Example: goods A with activity types [1, 2] and goods B with
     * [2] collect two entries, and B's entry is used.
     */
    private void showActivityStr(List<ShoppingCarBean> datas) {
        //筛选出type为2的活动
        for (int i = 0; i < datas.size(); i++) {
            List<ShoppingCarBean.GoodsBean> goods = datas.get(i).getGoods();
            for (int j = 0; j < goods.size(); j++) {
                List<ShoppingCarBean.GoodsBean.ActivityBean> activity = goods.get(j).getActivity();
                for (int k = 0; k < activity.size(); k++) {
                    if (activity.get(k).getType() == 2) {
                        tempActivityList.add(activity.get(k));
                    }
                }
            }
        }
        if (tempActivityList.size() > 0) {
            ShoppingCarBean.GoodsBean.ActivityBean activityBean = tempActivityList.get(tempActivityList.size() - 1);
            List<ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean> activityDetail = activityBean.getActivityDetail();
            // Sorts the detail list in place by the beans' own ordering and shows the first tier.
            // An empty detail list hides the banner.
            Collections.sort(activityDetail);
            if (activityDetail.size() > 0) {
                shoppingCarDesLLayout.setVisibility(View.VISIBLE);
                ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean detailBean = activityDetail.get(0);
                // Activity type 1 formats the tier as a discount ratio and type 2 as an amount
                // off. Both read price and fold from the same detail bean.
                if (activityBean.getActivityType() == 1) {
                    //打折活动
                    shoppingCarDes.setText("满" + detailBean.getActivityPrice() + "打" + detailBean.getActivityFold() + "折");
                } else if (activityBean.getActivityType() == 2) {
                    //满减活动
                    shoppingCarDes.setText("满" + detailBean.getActivityPrice() + "减" + detailBean.getActivityFold() + "元");
                }
            } else {
                shoppingCarDesLLayout.setVisibility(View.GONE);
            }

        } else {
            shoppingCarDesLLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.cart_ll2, R.id.shopping_car_clearing, R.id.shopping_car_bottom_select,R.id.cart_quguangugang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shopping_car_bottom_select:
                // Flips 0/1, updates the icon, then applies the new state to every row through the
                // adapter.
                if (select == 0) {
                    shoppingCarBottomSelect.setImageResource(R.drawable.checked);
                    select = 1;
                } else {
                    shoppingCarBottomSelect.setImageResource(R.drawable.checked_n);
                    select = 0;
                }
                adapter.upDataAllSelect(select);
                break;
            case R.id.shopping_car_clearing:
                // An empty pay id means no item is checked, so checkout stops here with a toast.
                String id = adapter.getPayId();
                if (TextUtils.isEmpty(id)) {
                    ToastUitl.showShort("至少勾选一种商品");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("payId", id);
                bundle.putString("TAG", "ShoppingCarActivity");
                startActivity(ConfrimOrderActivity.class, bundle);
                break;
            case R.id.cart_ll2:
                Intent i = new Intent(mContext, ServiceActivity.class);
                i.putExtra("type", "1");
                startActivity(i);
                break;
            case R.id.cart_quguangugang://去逛一逛
                finish();
                break;
        }
    }


    @Override
    public void sendTotalMoney(String money, String moneyMj, String moneyXj) {
        if (money.equals("0.00")) {
            BottomLayout1.setVisibility(View.GONE);
        } else {
            BottomLayout1.setVisibility(View.VISIBLE);
        }
        shoppingCarTotalMoney.setText("合计：￥" + BigDecimalUtils.jian(money, BigDecimalUtils.rounding(BigDecimalUtils.jia(moneyMj, moneyXj))));
        shoppingCarTotalMoney1.setText("总额：￥" + BigDecimalUtils.jian(money, BigDecimalUtils.rounding(BigDecimalUtils.jia(moneyMj, moneyXj))));
        shoppingCarTotalMoney2.setText("优惠：-￥" + BigDecimalUtils.rounding(BigDecimalUtils.jia(moneyMj, moneyXj)));
    }

    @Override
    public void selectListener(int isSelect) {
        this.select = isSelect;
        if (isSelect == 0) {
            shoppingCarBottomSelect.setImageResource(R.drawable.checked_n);
        } else {
            shoppingCarBottomSelect.setImageResource(R.drawable.checked);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_car;
    }

    @Override
    public void deleteNoCart() {
        recyclerView.setVisibility(View.GONE);
        cartRelativeLayout.setVisibility(View.VISIBLE);
        shoppingCarClearing.setBackgroundResource(R.color.color_d0d0d0);
        shoppingCarClearing.setEnabled(false);
    }
}
