/*
 * Binds each MyOrderBean to an order card in a BaseQuickAdapter list. convert formats the total
 * and picks labels and visibility for up to four action buttons from paymentStatus and
 * orderStatus. It also parses the packed goods string into a nested list. Click handlers act on
 * each button's current label text, so the labels set during binding decide the action. Delete,
 * cancel and confirm-receipt go to the OrderDc callback the host registers with setOrderDc; the
 * other actions start activities carrying the order number, and each goods row opens that order's
 * details.
 */
package com.cydavio.syrjys.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.ServiceActivity;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.goods.ui.LogisticsInformationActivity;
import com.cydavio.syrjys.goods.ui.PayActivity;
import com.cydavio.syrjys.order.bean.MyOrderBean;
import com.cydavio.syrjys.order.bean.MyOrderItemBean;
import com.cydavio.syrjys.order.ui.EvaluateActivity;
import com.cydavio.syrjys.order.ui.MyOrderDetailsActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean> {

    /**
     * Host callback for the delete, cancel and confirm-receipt clicks; the handlers call it
     * directly, so it must be set before any of those buttons is tapped.
     */
    private OrderDc orderDc;
    /**
     * A separate list reference supplied by the host; convert works from the item passed in by the
     * base adapter, not from this field.
     */
    private List<MyOrderBean> listDatas;

    public void setOrderDc(OrderDc orderDc) {
        this.orderDc = orderDc;
    }

    public void setListDatas(List<MyOrderBean> listDatas) {
        this.listDatas = listDatas;
    }

    /**
     * Appends into the list last given to setListDatas, changing that list in place; if none was
     * given yet, the call does nothing.
     */
    public void setListDatasAll(List<MyOrderBean> listDatas) {
        if (this.listDatas != null) {
            this.listDatas.addAll(listDatas);
        }
    }


    public MyOrderAdapter(int layoutResId, List<MyOrderBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final MyOrderBean item) {
        // Always two decimals and at least one integer digit: 12.5 becomes "12.50", 0.5 becomes
        // "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");//格式化
        String allPrice = decimalFormat.format(item.getReceiptsPrice());
        helper
                .setText(R.id.my_order_item_orderNo, "订单编号:" + item.getOrderNo())
                .setText(R.id.my_order_item_state, item.getPayState())
                .setText(R.id.my_order_item_freight, "(含运费￥" + item.getPostage() + ")")
                .setText(R.id.my_order_item_total_price, allPrice);

        // The labels written onto these four views below are exactly what the click listeners
        // later compare against to choose an action.
        final TextView btn1 = helper.getView(R.id.my_order_item_bottom_btn1);
        final TextView btn2 = helper.getView(R.id.my_order_item_bottom_btn2);
        final TextView btn3 = helper.getView(R.id.my_order_item_bottom_btn3);
        TextView rightBtn = helper.getView(R.id.my_order_item_bottom_right_btn);
        //判断支付状态
        if (item.getPaymentStatus() == 1) {//待付款
            rightBtn.setText("立即支付");
            btn1.setText("取消订单");
            rightBtn.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);

        } else if (item.getPaymentStatus() == 2) {
            // orderStatus 2 shows confirm-receipt on the right and orderStatus 1 hides it; both
            // show logistics on btn1. Any other orderStatus leaves btn1 and the right button as
            // previously bound, while btn2 becomes after-sales in every case.
            if (item.getOrderStatus() == 2) {//配送中
                rightBtn.setText("确认收货");
                btn1.setText("查看物流");//查看  物流信息

                rightBtn.setVisibility(View.VISIBLE);
            } else if (item.getOrderStatus() == 1) {
                rightBtn.setVisibility(View.GONE);
                btn1.setText("查看物流");//查看  物流信息
                btn1.setVisibility(View.VISIBLE);

            }
            btn2.setVisibility(View.VISIBLE);
            btn2.setText("售后");//售后
            btn3.setVisibility(View.GONE);

        } else if (item.getPaymentStatus() == 5)  //完成
        {
            // Buttons change only when orderStatus is also 5; a null or empty evalId means no
            // evaluation exists yet, so the evaluate button is shown.
            if (item.getOrderStatus() == 5) {	//完成
                if (TextUtils.isEmpty(item.getEvalId())) {
                    rightBtn.setText("评价");//评价
                    rightBtn.setVisibility(View.VISIBLE);
                } else
                    rightBtn.setVisibility(View.GONE);
                btn1.setText("删除");
                btn2.setText("查看物流");//查看  物流信息
                btn2.setVisibility(View.VISIBLE);
                // A null isCustomer counts like any value other than "0", so the after-sales
                // button stays hidden.
                String status = item.getIsCustomer()==null?"":item.getIsCustomer();
                if ("0".equals(status)) {
                    btn3.setText("售后");//售后
                    btn3.setVisibility(View.VISIBLE);
                } else {
                    btn3.setVisibility(View.GONE);
                }

            }

        } else if (item.getPaymentStatus() == 6) //已失效
        {

            // Expired orders keep only the delete action on btn1.
            rightBtn.setVisibility(View.GONE);
            btn1.setText("删除");
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
        }



        // The listener is replaced on every bind, so it always captures the current item, and it
        // reads the trimmed label rather than the order status.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView btn= (TextView) v;
                if ("删除".equals(btn.getText().toString().trim())) {
                    orderDc.deleteOrder(item);
                } else if ("售后".equals(btn.getText().toString().trim())) {//售后
                    ToastUitl.show("售后界面", Toast.LENGTH_SHORT);
                }else if ("取消订单".equals(btn.getText().toString().trim())) {  //取消订单
                    orderDc.cancelOrder(item);
                }else if ("查看物流".equals(btn.getText().toString().trim())) {  //查看物流
                    Intent intent = new Intent(mContext, LogisticsInformationActivity.class);
                    intent.putExtra("orderNo", item.getOrderNo());
                    mContext.startActivity(intent);
                }
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView btn= (TextView) v;
                if ("售后".equals(btn.getText().toString().trim())) {
                    // Builds a query string that starts with "?", e.g. orderNo A1 gives
                    // "?orderNo=A1&orderPrice=...". Values are concatenated as they are. orderType
                    // and serverType both take orderStatus, the three status keys all take
                    // payState, and the last three keys are sent empty.
                    String orderNo = "?orderNo=" + item.getOrderNo();
                    String orderPrice = "&orderPrice=" + item.getOrderPrice();
                    String orderDate = "&orderDate=" + item.getTime();
                    String orderType = "&orderType=" + item.getOrderStatus();
                    String serverType = "&serverType=" + item.getOrderStatus();
                    String receiverName = "&receiverName=" + item.getConsignee();
                    String trackStatus = "&TrackStatus=" + item.getPayState();
                    String tradeStatus = "&TradeStatus=" + item.getPayState();
                    String orderStatus = "&orderStatus=" + item.getPayState();
                    String supplierId = "&supplierId=";
                    String patientName = "&patientName=";
                    String detailNo = "&detailNo=";
                    String url = orderNo + orderPrice + orderDate + orderType + serverType + receiverName + trackStatus + tradeStatus + orderStatus + supplierId + patientName + detailNo;
                    Intent intent = new Intent(mContext, ServiceActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("type", "3");
                    mContext.startActivity(intent);
                } else if ("查看物流".equals(btn.getText().toString().trim())) {  //查看物流
                    Intent intent = new Intent(mContext, LogisticsInformationActivity.class);
                    intent.putExtra("orderNo", item.getOrderNo());
                    mContext.startActivity(intent);
                }
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView btn= (TextView) v;
                if ("售后".equals(btn.getText().toString().trim())) {//售后
                    ToastUitl.show("售后界面", Toast.LENGTH_SHORT);
                }
            }
        });

        // Confirm-receipt goes through OrderDc; evaluate and pay each open their own activity
        // keyed by orderNo.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView btn= (TextView) v;
                if ("确认收货".equals(btn.getText().toString().trim())) {  //确认收货
                    orderDc.okGoods(item);
                } else if ("评价".equals(btn.getText().toString().trim())) {  //评价
                    Intent intent = new Intent(mContext, EvaluateActivity.class);
                    intent.putExtra("orderNo", item.getOrderNo());
                    mContext.startActivity(intent);
                } else if ("立即支付".equals(btn.getText().toString().trim())) {  //立即支付
                    Intent intent = new Intent(mContext, PayActivity.class);
                    intent.putExtra("orderNo", item.getOrderNo());
                    mContext.startActivity(intent);

                }
            }
        });


        //----------------------------------------商品 数据操作
        //商品之间以&分隔，字段以,分隔：id,名称,价格,数量,图片,规格
        List<MyOrderItemBean> goodsDatas = new ArrayList<>();
        String str = item.getGoods();
        // Any failure is caught and swallowed, such as a null goods string or a record with fewer
        // than six comma fields; records parsed before it stay and the rest are dropped.
        // "1,Pen,2.00,3,p.png,red&2,Ink,1.00,1,i.png,blue" yields two items, and an empty string
        // yields none.
        try {
            String[] goods = str.split("&");
            for (int i = 0; i < goods.length; i++) {
                MyOrderItemBean mybean = new MyOrderItemBean();
                String[] good = goods[i].split(",");
                mybean.setId(good[0]);
                mybean.setName(good[1]);
                mybean.setPrice(good[2]);
                mybean.setCount(good[3]);
                mybean.setPicture(good[4]);
                mybean.setDescription(good[5]);
                goodsDatas.add(mybean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Counts goods records, not quantities: two records with counts 3 and 1 still show 2.
        helper.setText(R.id.my_order_item_num, "共" + goodsDatas.size() + "件物品 合计：");


        FillListView listView = helper.getView(R.id.my_order_item_listView);
        // A new item adapter is built on every bind and carries this order's number for its row
        // clicks.
        MyOrderItemAdapter myOrderItemAdapter = new MyOrderItemAdapter(mContext, goodsDatas, R.layout.my_order_item_item, item.getOrderNo());
        listView.setAdapter(myOrderItemAdapter);
    }

    /**
     * Inner, non-static class, so rows can use the outer adapter's mContext; each bound order gets
     * its own instance.
     */
    class MyOrderItemAdapter extends CommonAdaper<MyOrderItemBean> {
        String orderNo;
        public MyOrderItemAdapter(Context context, List<MyOrderItemBean> mDatas, int layoutId, String orderNo) {
            super(context, mDatas, layoutId);
            this.orderNo = orderNo;
        }

        @Override
        public void convert(ViewHolder holder, MyOrderItemBean item) {
            holder.setText(R.id.my_order_item_item_name, item.getName())
                    .setText(R.id.my_order_item_item_price, "￥" + item.getPrice())
                    .setText(R.id.my_order_item_item_num, "× " + item.getCount())
                    .setText(R.id.my_order_item_item_spe, item.getDescription());
            ImageView iconImage = holder.getView(R.id.my_order_item_item_image);
            // Loads the picture string into the row image, passing default_png as the default
            // drawable.
            ImageLoaderUtils.display(MyOrderAdapter.this.mContext,iconImage,item.getPicture(),R.drawable.default_png);
            // Tapping any goods row opens the details screen for the whole order, not for that
            // single item.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyOrderAdapter.this.mContext, MyOrderDetailsActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    MyOrderAdapter.this.mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * Implemented by the host; the adapter only hands over the clicked order and leaves the work
     * itself to the implementation.
     */
    public interface OrderDc {
        void deleteOrder(MyOrderBean item);

        void okGoods(MyOrderBean item);

        void cancelOrder(MyOrderBean item);
    }

}
