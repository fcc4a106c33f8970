/*
 * Shows a confirm-order screen for either a shopping-cart selection or a single goods item, chosen
 * by the TAG extra, and places the order. initView reads the intent extras and registers for
 * events; initData requests the goods list and then the default address, whose reply fills the
 * address block and starts a freight query. The goods reply and the freight reply each recompute
 * the shown total from the shared fields allPrice and freight, so whichever arrives last shows
 * both. The order button posts the order with the chosen address and opens PayActivity with the
 * returned order number.
 */
package com.cydavio.syrjys.goods.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.adapter.ConfrimOrderAdapter;
import com.cydavio.syrjys.goods.bean.DetailsAddressBean;
import com.cydavio.syrjys.goods.bean.PayGoodsBean;
import com.cydavio.syrjys.goods.event.AddressEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Cart mode posts payId as the cart ids; goods mode, when TAG equals "GoodsDetailsActivity", posts
 * goodsId, priceNumId and buyCount instead, and every request method branches on this same test.
 */
public class ConfrimOrderActivity extends BaseActivity {


    @BindView(R.id.confirm_order_titleBar)
    NormalTitleBar confirmOrderTitleBar;
    @BindView(R.id.confirm_order_name)
    TextView confirmOrderName;
    @BindView(R.id.confirm_order_no_address)
    TextView confirmOrderNoAddress;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.confirm_order_address)
    TextView confirmOrderAddress;
    @BindView(R.id.confirm_order_phone)
    TextView confirmOrderPhone;
    @BindView(R.id.confirm_order_listView)
    FillListView confirmOrderListView;
    @BindView(R.id.confirm_order_freight)
    TextView confirmOrderFreight;
    @BindView(R.id.confirm_order_total_price)
    TextView confirmOrderTotalPrice;
    @BindView(R.id.confirm_order_num)
    TextView confirmOrderNum;
    @BindView(R.id.confirm_order_btn)
    TextView confirmOrderBtn;
    @BindView(R.id.confirm_order_address_layout)
    RelativeLayout confirmOrderAddressLayout;
    @BindView(R.id.confirm_order_true_price)
    TextView confirmOrderTruePrice;
    /**
     * Net goods total set by the goods-list reply; it starts at "0" so a freight reply that lands
     * first still shows a figure.
     */
    String allPrice = "0";
    /**
     * Last freight reply, added to allPrice whenever either reply arrives.
     */
    private String freight = "0";
    /**
     * Created empty in initView and filled once by the goods-list reply.
     */
    private ConfrimOrderAdapter adapter;
    /**
     * Mode switch read from the extras and compared with "GoodsDetailsActivity" in getFreight,
     * initData and the order button, so it must not be null.
     */
    String TAG;
    /**
     * goodsId, priceNumId and buyCount are used only in goods mode, except that getFreight also
     * sends a non-empty buyCount in cart mode.
     */
    String goodsId;
    String priceNumId;
    /**
     * Cart ids, sent as ids for freight, id for the goods list and shopCarts for the order, all in
     * cart mode only.
     */
    private String payId;
    String buyCount;
    /**
     * Id of the default address from getDefaultAddress, handed to ReceiveAddressActivity; null if
     * no usable default address was returned.
     */
    private String adressId;

    /**
     * Only the "send_address" message is acted on; a null bean clears addressBean, which makes the
     * order button refuse to submit, and leaves freight as it was.
     */
    @Subscribe
    public void onEventMainThread(AddressEvent event) {
        switch (event.getMsg()) {
            case "send_address":
                addressBean = event.getBean();
                if (addressBean != null) {
                    addressLayout.setVisibility(View.VISIBLE);
                    confirmOrderNoAddress.setVisibility(View.GONE);
                    // Re-queries freight for the new address's city through setAddressData.
                    setAddressData(addressBean);
                } else {
                    addressLayout.setVisibility(View.GONE);
                    confirmOrderNoAddress.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 查询运费
     *
     * @param city
     */
    private void getFreight(String city) {
        // Cart mode sends city, ids and an optional buyCount; goods mode clears the map so only
        // city and goodsId are sent.
        String url = AppConstant.URL.QUERY_POSTAGE_BY_ART_IDS;
        Map<String, String> params = new HashMap<>();
        params.put("city", city);
        params.put("ids", payId);
        if (!TextUtils.isEmpty(buyCount)) {
            params.put("buyCount",buyCount);
        }
        if (TAG.equals("GoodsDetailsActivity")) {
            url = AppConstant.URL.QUERY_POSTAGE_BY_CITY_ANME;
            params.clear();
            params.put("city", city);
            params.put("goodsId", goodsId);
        }
        // Signed after the mode branch so the signature covers exactly the map that is posted;
        // both the signature map and the raw params go into the request.
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(url).
                params(signMap).params(params).
                tag(this).
                execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Assumes data is non-null; its result string is both shown in the freight
                        // label and kept in freight for the goods reply to use.
                        CommStringBean bean = response.body().data;
                        confirmOrderFreight.setText("（含运费￥" + bean.getResult() + "）");
                        freight = bean.getResult();
                        // Same jia of allPrice and freight that the goods reply writes; if the
                        // goods list hasn't arrived yet, allPrice is still "0".
                        confirmOrderTotalPrice.setText(BigDecimalUtils.jia(allPrice, freight));
                        confirmOrderTruePrice.setText("￥ " + BigDecimalUtils.jia(allPrice, freight));
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in initView so
        // EventBus no longer holds this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Registered here so AddressEvent posts reach onEventMainThread for as long as the
        // activity lives.
        EventBus.getDefault().register(this);
        confirmOrderTitleBar.setTitleText("确认订单");
        // A click anywhere on the title bar closes the screen.
        confirmOrderTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getExtras() must be non-null, and each value is cast to String, so a non-String extra
        // under one of these keys throws ClassCastException.
        TAG = (String) getIntent().getExtras().get("TAG");
        payId = (String) getIntent().getExtras().get("payId");
        priceNumId = (String) getIntent().getExtras().get("priceNumId");
        goodsId = (String) getIntent().getExtras().get("goodsId");
        buyCount = (String) getIntent().getExtras().get("buyCount");
        // Starts with no data; the goods reply in initData supplies it through addData.
        adapter = new ConfrimOrderAdapter(mContext, null, R.layout.confrim_order_item);
        confirmOrderListView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Relies on initView having already set TAG, payId and the adapter. Cart mode sends
        // memberId and id; goods mode rebuilds the map with goodsId, priceNumId, an optional
        // buyCount and memberId, where memberId is the stored value under key "id".
        String url = AppConstant.URL.QUERY_SHOP_CART_BY_ID;
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("id", payId);
        if (TAG.equals("GoodsDetailsActivity")) {
            url = AppConstant.URL.QUERY_GOODS_BY_ID;
            params.clear();
            params.put("goodsId", goodsId);
            params.put("priceNumId", priceNumId);
            if (!TextUtils.isEmpty(buyCount)) {
                params.put("buyCount",buyCount);
            }
            params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        }
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<PayGoodsBean>>>post(url).
                params(signMap).params(params).
                tag(this).
                execute(new DialogCallback<BaseResponse<List<PayGoodsBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<PayGoodsBean>>> response) {
                        // The list must be non-null; an empty list gives a count of 0 and three
                        // sums of "0.00" from getTotalPrice3.
                        List<PayGoodsBean> beans = response.body().data;
                        adapter.addData(beans);
                        String[] prices = getTotalPrice3(beans);
                        // The item count sums buyCount over all lines, e.g. lines with 2 and 3
                        // show 5.
                        int count = 0;
                        for (PayGoodsBean b : beans) {
                            count += b.getBuyCount();
                        }
                        confirmOrderNum.setText("共" + count + "件物品 合计：￥");
                        // Combines the fixed type-1 amounts (prices[1]) and the threshold
                        // discounts (prices[2]) with jia, passes that through rounding, then takes
                        // jian of the gross total prices[0] and the result.
                        allPrice = BigDecimalUtils.jian(prices[0], BigDecimalUtils.rounding(BigDecimalUtils.jia(prices[1], prices[2])));
                        confirmOrderTotalPrice.setText(BigDecimalUtils.jia(allPrice, freight));
                        confirmOrderTruePrice.setText("￥ " + BigDecimalUtils.jia(allPrice, freight));
                    }
                });
        // Sent right after the goods request, without waiting for its reply, so the freight reply
        // can arrive before or after the goods reply.
        getDefaultAddress();
    }

    /**
     * 获取订单总金额
     *
     * @param beans
     * @return
     */
    public String[] getTotalPrice3(List<PayGoodsBean> beans) {
        //每个物品合计价格的总和
        String totalPrice = "0.00";
        //每个物品《折扣品》的优惠总和
        String foldTotal = "0.00";
        //满折优惠总和
        String couponTotal = "0.00";
        // Works in two passes. The first sums each line's price times buyCount into totalPrice,
        // adds qualifying type-1 tiers to foldTotal and collects lines that have a type-2
        // activity; the second adds at most one type-2 discount per collected line to couponTotal.
        // Returns {totalPrice, foldTotal, couponTotal}.
        List<PayGoodsBean> couponList = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            PayGoodsBean bean = beans.get(i);
            // Line total as a string from cheng; it is reparsed with Double.parseDouble for each
            // threshold comparison.
            String price = BigDecimalUtils.cheng(bean.getPrice() + "", bean.getBuyCount() + "");
            //每个物品的总价格
            totalPrice = BigDecimalUtils.jia(totalPrice, price);
            List<PayGoodsBean.ActivityBean> list = bean.getActivity();
            // Reset for each line so one line's type-1 amounts never lower another line's
            // subPrice.
            String itemFold = "0.00";

            for (int j = 0; j < list.size(); j++) {

                // At most one tier applies per type-1 activity: the first in sorted order whose
                // threshold the line total reaches. Its activityFold is added as a fixed
                // amount.
                if (list.get(j).getType() == 1) {
                    List<PayGoodsBean.ActivityBean.ActivityDetailBean> discountList = list.get(j).getActivityDetail();
                    // Sorts the bean's own list in place by ActivityDetailBean's compareTo, so the
                    // tier picked depends on that order, e.g. with thresholds 100 then 200, a line
                    // total of 250 takes the 100 tier.
                    Collections.sort(discountList);
                    for (int k = 0; k < discountList.size(); k++) {
                        PayGoodsBean.ActivityBean.ActivityDetailBean activityDetailBean = discountList.get(k);
                        //优惠价格
                        if (Double.parseDouble(price) >= activityDetailBean.getActivityPrice()) {
                            //优惠金额
                            foldTotal = BigDecimalUtils.jia(foldTotal, activityDetailBean.getActivityFold() + "");
                            itemFold = BigDecimalUtils.jia(itemFold, activityDetailBean.getActivityFold() + "");
                            break;
                        }
                    }
                } else if (list.get(j).getType() == 2) {
                    //如果是可以叠加的满折活动的话 减去优惠金额 打折用
                    double subPrice = Double.parseDouble(price);
                    // Stored on the bean so the second pass can read it back. subPrice subtracts
                    // the type-1 amounts from earlier activities of this bean only.
                    bean.setTotalPrice(subPrice);
                    bean.setSubPrice(Double.parseDouble(BigDecimalUtils.jian(subPrice + "", itemFold)));
                    // contains relies on PayGoodsBean's equals; it keeps a line with several
                    // type-2 activities from being queued twice, while its totalPrice and subPrice
                    // are still rewritten for each one.
                    if (!couponList.contains(bean)) {
                        couponList.add(bean);
                    }
                }

            }
        }
        //满折优惠
        for (int i = 0; i < couponList.size(); i++) {
            // Reads back the totalPrice and subPrice stored on the bean in the first pass.
            PayGoodsBean goodsBean = couponList.get(i);
            List<PayGoodsBean.ActivityBean> list = goodsBean.getActivity();
            for (int j = 0; j < list.size(); j++) {
                PayGoodsBean.ActivityBean activityBean = list.get(j);
                if (activityBean.getType() == 2) {
                    List<PayGoodsBean.ActivityBean.ActivityDetailBean> discountList = list.get(j).getActivityDetail();
                    Collections.sort(discountList);

                    if (discountList.size() > 0) {
                        // Only the first tier after sorting is tested; later tiers are never
                        // considered in this pass.
                        PayGoodsBean.ActivityBean.ActivityDetailBean activityDetailBean = discountList.get(0);
                        // The threshold is checked against the full line total, not subPrice; e.g.
                        // a line total of 100 against a threshold of 100 qualifies.
                        if (goodsBean.getTotalPrice() >= activityDetailBean.getActivityPrice()) {
                            //优惠价格
                            if (activityBean.getActivityType() == 1) {


                                // Rate case: the amount is cheng of subPrice and (100 -
                                // fold*10)/100, e.g. fold 8 gives (100 - 80)/100 = 0.2, so a
                                // subPrice of 90 adds cheng of 90 and 0.2.
                                couponTotal = BigDecimalUtils.jia(couponTotal, BigDecimalUtils.cheng(goodsBean.getSubPrice() + "", (100.0 - activityDetailBean.getActivityFold() * 10.0) / 100.0 + ""));
                            } else if (activityBean.getActivityType() == 2) {
                                //满减
                                couponTotal = BigDecimalUtils.jia(couponTotal, activityDetailBean.getActivityFold() + "");
                            }

                        }
                    }
                    // Stops after the first type-2 activity of the line, even one with no tiers,
                    // so at most one threshold discount is counted per line.
                    break;
                }
            }
        }
        return new String[]{totalPrice, foldTotal, couponTotal};
    }

    /**
     * Address used for the order, set from the default-address reply or from an AddressEvent, and
     * required by the order button.
     */
    private DetailsAddressBean addressBean;

    /**
     * 查询默认收货地址
     */
    private void getDefaultAddress() {
        // Only memberId is sent; a reply counts as an address only when data is non-null and its
        // province is non-empty.
        String url = AppConstant.URL.SHIPPING_ADDRESS_QUERY_SHIPPING_ADDRESS_BY_DEFAULT;
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<DetailsAddressBean>>post(url).
                params(signMap).params(params).
                tag(this).
                execute(new JsonCallback<BaseResponse<DetailsAddressBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DetailsAddressBean>> response) {
                        DetailsAddressBean bean = response.body().data;
                        if (bean != null && !TextUtils.isEmpty(bean.getProvince())) {
                            // setAddressData runs first and starts the freight query for the city;
                            // with no usable address, no freight query is made and freight stays
                            // "0".
                            setAddressData(bean);
                            addressBean = bean;
                            adressId = bean.getId();
                        } else {
                            addressLayout.setVisibility(View.GONE);
                            confirmOrderNoAddress.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Fills the name, the space-joined province, city, area and detailed address, and the phone,
     * then requests freight for the city, so every address change also refreshes the totals.
     */
    private void setAddressData(DetailsAddressBean bean) {
        confirmOrderName.setText(bean.getConsignee());
        confirmOrderAddress.setText(bean.getProvince() + " " + bean.getCity() + " " + bean.getArea() + " " + bean.getDetailedAddress());
        confirmOrderPhone.setText(bean.getPhone());
        getFreight(bean.getCity());
    }

    /**
     * 获取订单总金额
     *
     * @param beans
     * @return
     */
    public String[] getTotalPrice2(List<PayGoodsBean> beans) {
        //每个物品合计价格的总和
        String totalPrice = "0.00";
        //每个物品《折扣品》的优惠总和
        String foldTotal = "0.00";
        //满折优惠总和
        String couponTotal = "0.00";
        // Mirrors getTotalPrice3 step for step; the only difference is the threshold test in the
        // second pass.
        List<PayGoodsBean> couponList = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            PayGoodsBean bean = beans.get(i);
            String price = BigDecimalUtils.cheng(bean.getPrice() + "", bean.getBuyCount() + "");
            //每个物品的总价格
            totalPrice = BigDecimalUtils.jia(totalPrice, price);
            List<PayGoodsBean.ActivityBean> list = bean.getActivity();
            String itemFold = "0.00";

            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getType() == 1) {
                    List<PayGoodsBean.ActivityBean.ActivityDetailBean> discountList = list.get(j).getActivityDetail();
                    Collections.sort(discountList);
                    for (int k = 0; k < discountList.size(); k++) {
                        PayGoodsBean.ActivityBean.ActivityDetailBean activityDetailBean = discountList.get(k);
                        //优惠价格
                        if (Double.parseDouble(price) >= activityDetailBean.getActivityPrice()) {
                            //优惠金额
                            foldTotal = BigDecimalUtils.jia(foldTotal, activityDetailBean.getActivityFold() + "");
                            itemFold = BigDecimalUtils.jia(itemFold, activityDetailBean.getActivityFold() + "");
                            break;
                        }
                    }
                } else if (list.get(j).getType() == 2) {
                    //如果是可以叠加的满折活动的话 减去优惠金额 打折用
                    double subPrice = Double.parseDouble(price);
                    bean.setTotalPrice(subPrice);
                    bean.setSubPrice(Double.parseDouble(BigDecimalUtils.jian(subPrice + "", itemFold)));
                    if (!couponList.contains(bean)) {
                        couponList.add(bean);
                    }
                }

            }
        }
        //满折优惠
        for (int i = 0; i < couponList.size(); i++) {
            PayGoodsBean goodsBean = couponList.get(i);
            List<PayGoodsBean.ActivityBean> list = goodsBean.getActivity();
            for (int j = 0; j < list.size(); j++) {
                PayGoodsBean.ActivityBean activityBean = list.get(j);
                if (activityBean.getType() == 2) {
                    List<PayGoodsBean.ActivityBean.ActivityDetailBean> discountList = list.get(j).getActivityDetail();
                    Collections.sort(discountList);

                    if (discountList.size() > 0) {
                        PayGoodsBean.ActivityBean.ActivityDetailBean activityDetailBean = discountList.get(0);
                        // The test is strict here: a line total of 100 against a threshold of 100
                        // earns a discount in getTotalPrice3 but not in this method.
                        if (goodsBean.getTotalPrice() > activityDetailBean.getActivityPrice()) {
                            //优惠价格
                            if (activityBean.getActivityType() == 1) {


                                couponTotal = BigDecimalUtils.jia(couponTotal, BigDecimalUtils.cheng(goodsBean.getSubPrice() + "", (100.0 - activityDetailBean.getActivityFold() * 10.0) / 100.0 + ""));
                            } else if (activityBean.getActivityType() == 2) {
                                //满减
                                couponTotal = BigDecimalUtils.jia(couponTotal, activityDetailBean.getActivityFold() + "");
                            }

                        }
                    }
                    break;
                }
            }
        }
        return new String[]{totalPrice, foldTotal, couponTotal};
    }

    /**
     * Clicks arrive through the view binding's debounced listeners; the address row opens
     * ReceiveAddressActivity and the button submits the order.
     */
    @OnClick({R.id.confirm_order_address_layout, R.id.confirm_order_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_order_address_layout:
                Bundle bundle = new Bundle();
                // adressId is null when no default address was found.
                bundle.putString("addressId", adressId);
                startActivity(ReceiveAddressActivity.class, bundle);
                break;
            case R.id.confirm_order_btn:
                String url = AppConstant.URL.ADD_GOODS_ORDER;
                Map<String, String> params = new HashMap<>();
                params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                // Without an address, no request is sent and the user sees only a toast.
                if (addressBean != null) {
                    params.put("shippingAddressId", addressBean.getId());
                } else {
                    ToastUitl.showShort("请选择地址");
                    return;
                }


                // Cart mode sends the cart ids as shopCarts; goods mode below clears the map and
                // rebuilds it with memberId, the address id, goodsId, buyCount and priceNumId.
                params.put("shopCarts", payId);
                if (TAG.equals("GoodsDetailsActivity")) {
                    url = AppConstant.URL.ADD_GOODS_ORDER_BY_GOODS;
                    params.clear();
                    params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                    if (addressBean != null) {
                        params.put("shippingAddressId", addressBean.getId());
                    } else {
                        ToastUitl.showShort("请选择收货地址");
                        return;
                    }

                    params.put("goodsId", goodsId);
                    params.put("buyCount", buyCount);
                    params.put("priceNumId", priceNumId);
                }
                Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
                OkGo.<BaseResponse<CommStringBean>>post(url).
                        params(signMap).params(params).
                        tag(ConfrimOrderActivity.this).
                        execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {

                            @Override
                            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                // The order number from the reply's result is the only value
                                // passed on to PayActivity.
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNo", response.body().data.getResult());
                                startActivity(PayActivity.class, bundle);
                            }
                        });


                break;
        }
    }
}
