/*
 * Shows one order fetched by its number. initView reads the "orderNo" extra and attaches an empty
 * item adapter. initData then posts that number and the stored member id, with a signature, and
 * fills the header, item list, price lines and four bottom buttons from the returned MyOrderBean.
 * The labels initData writes on the buttons drive onViewClicked, which matches on the trimmed text
 * to pay, cancel, confirm receipt, delete, review, open logistics or open after-sales. myOrderBean
 * is set by each successful load and read by the click actions that contact the server or pass
 * order data on.
 */
package com.cydavio.syrjys.order.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.ServiceActivity;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.goods.ui.LogisticsInformationActivity;
import com.cydavio.syrjys.goods.ui.PayActivity;
import com.cydavio.syrjys.order.bean.MyOrderBean;
import com.cydavio.syrjys.order.bean.MyOrderItemBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class MyOrderDetailsActivity extends BaseActivity {


    @BindView(R.id.my_order_details_titleBar)
    NormalTitleBar myOrderDetailsTitleBar;
    @BindView(R.id.my_order_details_state)
    TextView myOrderDetailsState;
    @BindView(R.id.my_order_details_orderNo)
    TextView myOrderDetailsOrderNo;
    @BindView(R.id.my_order_details_time)
    TextView myOrderDetailsTime;
    @BindView(R.id.my_order_details_name_phone)
    TextView myOrderDetailsNamePhone;
    @BindView(R.id.my_order_details_name_address)
    TextView myOrderDetailsNameAddress;
    @BindView(R.id.my_order_details_name_listView)
    FillListView listView;
    @BindView(R.id.my_order_details_totalPrice)
    TextView myOrderDetailsTotalPrice;
    @BindView(R.id.my_order_details_reducedPrice)
    TextView myOrderDetailsReducedPrice;
    @BindView(R.id.my_order_details_freight)
    TextView myOrderDetailsFreight;
    @BindView(R.id.my_order_details_readPrice)
    TextView myOrderDetailsReadPrice;


    /**
     * Created with no data in initView; each successful load replaces its rows through setData.
     */
    MyOrderDetailsItemAdapter adapter;
    /**
     * Order number from the launching intent; sent to the detail query and used directly by the
     * logistics actions.
     */
    private String orderNo;
    /**
     * Null until the first successful load; the click handlers dereference it, so they rely on
     * that load having completed.
     */
    private MyOrderBean myOrderBean;
    /**
     * The four action buttons. initData sets their text and visibility per order state, and
     * onViewClicked chooses the action from that text, so labels here and in the handlers must
     * match exactly.
     */
    @BindView(R.id.bootom_1)
    TextView bottom1;
    @BindView(R.id.bootom_2)
    TextView bottom2;
    @BindView(R.id.bootom_3)
    TextView bottom3;
    @BindView(R.id.bootom_4)
    TextView bottom4;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order_details;
    }

    @Override
    public void initView() {
        orderNo = getIntent().getStringExtra("orderNo");
        myOrderDetailsTitleBar.setTitleText("订单详情");
        // The listener is on the whole title bar, so a tap anywhere on it closes the screen.
        myOrderDetailsTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with null data; rows appear only once initData's response calls setData.
        adapter = new MyOrderDetailsItemAdapter(mContext, null, R.layout.my_order_item_item);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Request parameters: the order to query and the member id stored under "id" in shared
        // preferences.
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        // Signature map derived from param; both maps are added to the same request.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(param);

        // Tagging the request with the activity lets OkGo cancel it by that tag.
        OkGo.<BaseResponse<MyOrderBean>>post(AppConstant.URL.QUERY_ORDER_BY_ORDER_NO)
                .params(paramsSign)
                .params(param)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<MyOrderBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<MyOrderBean>> response) {
                        // Overwrites the previous order on every reload, for example the one that
                        // follows confirming receipt.
                        myOrderBean = response.body().data;

                        List<MyOrderItemBean> data = new ArrayList<>();

                        // initData runs again after receipt is confirmed, so buttons made
                        // INVISIBLE by the previous state are shown again before the new state is
                        // applied; without this they would stay hidden.
                        if (bottom1.getVisibility() == View.INVISIBLE) {
                            bottom1.setVisibility(View.VISIBLE);
                        }
                        if (bottom2.getVisibility() == View.INVISIBLE) {
                            bottom2.setVisibility(View.VISIBLE);
                        }
                        if (bottom3.getVisibility() == View.INVISIBLE) {
                            bottom3.setVisibility(View.VISIBLE);
                        }
                        if (bottom4.getVisibility() == View.INVISIBLE) {
                            bottom4.setVisibility(View.VISIBLE);
                        }
                        // Payment status 1 offers pay and cancel only. Combinations matched by no
                        // branch, such as payment 5 with another order status, leave all four
                        // buttons visible with their current labels.
                        if (myOrderBean.getPaymentStatus() == 1) {//未支付
                            bottom1.setText("立即支付");
                            bottom2.setText("取消订单");
                            bottom3.setVisibility(View.INVISIBLE);
                            bottom4.setVisibility(View.INVISIBLE);
                        } else if (myOrderBean.getPaymentStatus() == 2) {//已支付
                            // When paid, order status 2 offers confirm receipt, logistics and
                            // after-sales, and status 1 offers only after-sales on the second
                            // button. Any other order status leaves the first three buttons as
                            // they are; the fourth is always hidden.
                            if (myOrderBean.getOrderStatus() == 2) {//待收货
                                bottom1.setText("确认收货");
                                bottom2.setText("查看物流");
                                bottom3.setText("售后");
                            } else if (myOrderBean.getOrderStatus() == 1) {//待发货
                                bottom1.setVisibility(View.INVISIBLE);
                                bottom2.setText("售后");
                                bottom3.setVisibility(View.INVISIBLE);
                            }
                            bottom4.setVisibility(View.INVISIBLE);
                        } else if (myOrderBean.getPaymentStatus() == 5 && myOrderBean.getOrderStatus() == 5) {//已完成
                            // An empty evaluation id means no review yet, so the first button
                            // offers one; otherwise it is hidden.
                            if (TextUtils.isEmpty(myOrderBean.getEvalId())) {
                                bottom1.setText("评价");
                            } else {
                                bottom1.setVisibility(View.INVISIBLE);
                            }
                            bottom2.setText("删除");
                            bottom3.setText("查看物流");
                            // A null isCustomer counts as empty, so only the exact string "0"
                            // shows after-sales. Any other value hides the fourth button with
                            // GONE, which also gives up its space.
                            String customer = myOrderBean.getIsCustomer() == null ? "" : myOrderBean.getIsCustomer();
                            if ("0".equals(customer+"")) {
                                bottom4.setText("售后");
                            }else {
                                bottom4.setVisibility(View.GONE);
                            }

                        } else if (myOrderBean.getPaymentStatus() == 6) {//已取消
                            // Payment status 6 is the state that cancelling sends; only delete
                            // remains.
                            bottom1.setVisibility(View.INVISIBLE);
                            bottom2.setText("删除");
                            bottom3.setVisibility(View.INVISIBLE);
                            bottom4.setVisibility(View.INVISIBLE);
                        }
                        // Goods arrive as one string: entries separated by "&", each holding id,
                        // name, price, count, picture and description separated by ",".
                        String goods = myOrderBean.getGoods();

                        try {
                            // For example, "7,Tea,12.50,2,p.png,500g&8,Cup" yields the Tea item,
                            // then the second entry throws on its missing fields. The catch keeps
                            // items already added, so the list shows one row. A null goods string
                            // throws at once and leaves the list empty.
                            String[] split = goods.split("&");
                            for (int i = 0; i < split.length; i++) {
                                MyOrderItemBean myOrderItemBean = new MyOrderItemBean();
                                String[] split1 = split[i].split(",");
                                myOrderItemBean.setId(split1[0]);
                                myOrderItemBean.setName(split1[1]);
                                myOrderItemBean.setPrice(split1[2]);
                                myOrderItemBean.setCount(split1[3]);
                                myOrderItemBean.setPicture(split1[4]);
                                myOrderItemBean.setDescription(split1[5]);
                                data.add(myOrderItemBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Replaces the rows even when parsing produced nothing, so a failed parse
                        // shows an empty list.
                        adapter.setData(data);
                        myOrderDetailsState.setText(myOrderBean.getPayState());
                        myOrderDetailsOrderNo.setText("订单编号：" + myOrderBean.getOrderNo());
                        myOrderDetailsTime.setText("下单时间：" + myOrderBean.getTime());
                        myOrderDetailsNamePhone.setText(myOrderBean.getConsignee());
                        // Joins province, city, area and detailed address with single spaces.
                        myOrderDetailsNameAddress.setText(myOrderBean.getProvince() + " " + myOrderBean.getCity() + " " + myOrderBean.getArea() + " " + myOrderBean.getDetailedAddress());
                        //商品总额

                        DecimalFormat d = new DecimalFormat("##0.00");
                        // Always two decimals with at least one integer digit, for example 12.5
                        // becomes "12.50" and 0.456 becomes "0.46".
                        String format1 = d.format(myOrderBean.getOrderPrice());

                        myOrderDetailsTotalPrice.setText("￥" + format1);
                        // The reduced amount is BigDecimalUtils.jian applied to order price and
                        // receipts price, both turned into strings by concatenation, and shown
                        // after a "-￥" prefix.
                        myOrderDetailsReducedPrice.setText("-￥" + BigDecimalUtils.jian(myOrderBean.getOrderPrice() + "", myOrderBean.getReceiptsPrice() + ""));
                        // Postage is shown as it is, without the two-decimal formatting used for
                        // the total.
                        myOrderDetailsFreight.setText("￥" + myOrderBean.getPostage() + "");
                        // The paid amount is BigDecimalUtils.jia applied to the receipts price and
                        // the postage.
                        myOrderDetailsReadPrice.setText("实付金额：￥" + BigDecimalUtils.jia(myOrderBean.getReceiptsPrice() + "", myOrderBean.getPostage()));

                    }
                });
    }


    /**
     * Dispatches first on the button id, then on the trimmed label initData wrote; a label with no
     * matching branch does nothing.
     */
    @OnClick({R.id.bootom_1, R.id.bootom_2, R.id.bootom_3, R.id.bootom_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bootom_1:
                TextView bottom1 = (TextView) view;
                // Confirming receipt sends payment and order status 5, the pair the completed
                // branch of initData expects. A result of "1" reloads, so the buttons switch to
                // review, delete and logistics; any other result leaves the screen unchanged.
                if ("确认收货".equals(bottom1.getText().toString().trim())) {
                    //确认收货
                    Map<String, String> param1 = new HashMap<>();
                    param1.put("orderNo", myOrderBean.getOrderNo());
                    param1.put("paymentStatus", "5");
                    param1.put("orderStatus", "5");

                    // Signed the same way as the detail query: the signature map and the raw
                    // parameters are both posted.
                    Map<String, String> paramsSign1 = ParamsSignUtils.getParamsSign(param1);

                    OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.OK_ORDER)
                            .params(paramsSign1)
                            .params(param1)
                            .tag(this)
                            .execute(new JsonCallback<BaseResponse<CommStringBean>>() {

                                @Override
                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                    CommStringBean data = response.body().data;
                                    String result = data.getResult();
                                    if ("1".equals(result)) {
                                        initData();
                                    }
                                }
                            });
                } else if ("评价".equals(bottom1.getText().toString().trim())) {
                    //评价
                    Intent intent = new Intent(mContext, EvaluateActivity.class);
                    // Review and payment screens receive only the order number from the loaded
                    // bean.
                    intent.putExtra("orderNo", myOrderBean.getOrderNo());
                    mContext.startActivity(intent);
                } else if ("立即支付".equals(bottom1.getText().toString().trim())) {
                    //立即支付
                    Intent intent = new Intent(mContext, PayActivity.class);
                    intent.putExtra("orderNo", myOrderBean.getOrderNo());
                    mContext.startActivity(intent);
                }

                break;
            case R.id.bootom_2:
                TextView bootom2 = (TextView) view;
                // Deleting sends state "2" with the member id; a result of "1" closes this screen
                // rather than reloading it.
                if ("删除".equals(bootom2.getText().toString().trim())) {
                    //删除订单
                    Map<String, String> param1 = new HashMap<>();
                    param1.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                    param1.put("state", "2");
                    param1.put("orderNo", myOrderBean.getOrderNo());
                    Map<String, String> paramsSign1 = ParamsSignUtils.getParamsSign(param1);

                    OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.DELETE_ORDER)
                            .params(paramsSign1)
                            .params(param1)
                            .tag(this)
                            .execute(new JsonCallback<BaseResponse<CommStringBean>>() {

                                @Override
                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                    CommStringBean data = response.body().data;
                                    String result = data.getResult();
                                    if ("1".equals(result)) {
                                        finish();
                                    }
                                }
                            });
                } else if ("售后".equals(bootom2.getText().toString().trim())) {
                    //售后
                    String data = "?orderNo=" + myOrderBean.getOrderNo();
                    data += "&orderPrice=" + myOrderBean.getOrderPrice();
                    data += "&orderDate=" + myOrderBean.getTime();
                    data += "&orderType=" + myOrderBean.getOrderStatus();
                    data += "&serverType=" + myOrderBean.getOrderStatus();
                    data += "&receiverName=" + myOrderBean.getConsignee();
                    data += "&TrackStatus=" + myOrderBean.getPayState();
                    data += "&TradeStatus=" + myOrderBean.getPayState();
                    data += "&orderStatus=" + myOrderBean.getPayState();
                    data += "&supplierId=";
                    data += "&patientName=";
                    data += "&detailNo=";
                    Intent intent = new Intent(this, ServiceActivity.class);
                    intent.putExtra("url", data);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                } else if ("取消订单".equals(bootom2.getText().toString().trim())) {
                    //取消订单
                    Map<String, String> param1 = new HashMap<>();
                    param1.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                    param1.put("paymentStatus", "6");
                    param1.put("orderNo", myOrderBean.getOrderNo());
                    Map<String, String> paramsSign1 = ParamsSignUtils.getParamsSign(param1);
                    OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CANCEL_ORDER)
                            .params(paramsSign1)
                            .params(param1)
                            .tag(this)
                            .execute(new JsonCallback<BaseResponse<CommStringBean>>() {

                                @Override
                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                    CommStringBean data = response.body().data;
                                    String result = data.getResult();
                                    if ("1".equals(result)) {
                                        finish();
                                    }
                                }
                            });
                } else if ("查看物流".equals(bootom2.getText().toString().trim())) {
                    //查看物流
                    Intent intent = new Intent(mContext, LogisticsInformationActivity.class);
                    // Uses the order number from the intent, not the one in myOrderBean.
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                }


                break;
            case R.id.bootom_3:
                TextView bootom3 = (TextView) view;
                // After-sales on the third or fourth button only shows a short toast; no screen is
                // opened.
                if ("售后".equals(bootom3.getText().toString().trim())) {
                    //售后
                    ToastUitl.show("售后界面", Toast.LENGTH_SHORT);
                } else if ("查看物流".equals(bootom3.getText().toString().trim())) {
                    //查看物流
                    Intent intent = new Intent(mContext, LogisticsInformationActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                }

                break;
            case R.id.bootom_4:
                TextView bootom4 = (TextView) view;
                if ("售后".equals(bootom4.getText().toString().trim())) {
                    //售后
                    ToastUitl.show("售后界面", Toast.LENGTH_SHORT);
                }
                break;
        }
    }


    /**
     * Binds one parsed goods entry per row: name, price prefixed with "￥", count after "× ",
     * description, and the picture loaded with default_png passed as the fallback drawable.
     */
    class MyOrderDetailsItemAdapter extends CommonAdaper<MyOrderItemBean> {

        /**
         * 构造函数。
         *
         * @param mContext  上下文
         * @param mDates    填充数据。
         * @param layoutRes 布局。
         */
        public MyOrderDetailsItemAdapter(Context mContext, List<MyOrderItemBean> mDates, int layoutRes) {
            super(mContext, mDates, layoutRes);
        }

        @Override
        public void convert(ViewHolder holder, MyOrderItemBean myOrderItemBean) {
            holder
                    .setText(R.id.my_order_item_item_name, myOrderItemBean.getName())
                    .setText(R.id.my_order_item_item_price, "￥" + myOrderItemBean.getPrice())
                    .setText(R.id.my_order_item_item_num, "× " + myOrderItemBean.getCount())
                    .setText(R.id.my_order_item_item_spe, myOrderItemBean.getDescription());
            ImageView my_order_item_item_image = (ImageView) holder.getView(R.id.my_order_item_item_image);
            // Uses the enclosing activity's context for the image loader.
            ImageLoaderUtils.display(MyOrderDetailsActivity.this.mContext, my_order_item_item_image, myOrderItemBean.getPicture(), R.drawable.default_png);
        }
    }
}
