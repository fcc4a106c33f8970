/*
 * Payment screen for one order: it reads the order number from the launching intent, loads the
 * order's price from the server, and lets the user pick WeChat Pay, Alipay or a share link for
 * someone else to pay. selectPayType keeps the chosen method in payType, and the pay button
 * dispatches on that string to one of three flows. The WeChat and Alipay flows each post the order
 * number to their own server endpoint, parse the reply and hand it to the matching payment SDK.
 * The third flow only builds a link and opens a share dialog.
 */
package com.cydavio.syrjys.goods.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.alipay.AlipayUtils;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.goods.bean.AlipayPayBean;
import com.cydavio.syrjys.goods.bean.OrderDetailsBean;
import com.cydavio.syrjys.goods.bean.WxPayBean;
import com.cydavio.syrjys.order.ui.MyOrderActivity;
import com.cydavio.syrjys.personal.util.JsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity {
    @BindView(R.id.pay_titleBar)
    NormalTitleBar payTitleBar;
    @BindView(R.id.pay_wein_xin_select)
    ImageView payWeinXinSelect;
    @BindView(R.id.pay_zhi_fu_bao_select)
    ImageView payZhiFuBaoSelect;
    @BindView(R.id.pay_other_select)
    ImageView payOtherSelect;
    @BindView(R.id.pay_price)
    TextView payPrice;
    /**
     * Defaults to WeChat Pay, and initView also selects index 0 so the icons match. These string
     * values must stay equal to the ones compared in onViewClicked, or the pay button does
     * nothing.
     */
    private String payType = "wx";
    /**
     * Set once in initView from the intent extras, then sent with every request and placed in the
     * share link.
     */
    private String orderNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        payTitleBar.setTitleText("支付");
        // The listener is on the whole title bar, so tapping anywhere on it closes the screen.
        payTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle extras = getIntent().getExtras();
        // initData sends this value to the server, so it has to be set before that request is
        // built.
        orderNo = (String) extras.get("orderNo");
        selectPayType(0);
    }

    /**
     * Marks one of the three options checked and the other two unchecked, and records the matching
     * payType: 0 is WeChat, 1 is Alipay, 2 is pay by another person. Any other index changes
     * nothing.
     */
    private void selectPayType(int type) {
        switch (type) {
            case 0:
                payWeinXinSelect.setBackgroundResource(R.drawable.checked);
                payZhiFuBaoSelect.setBackgroundResource(R.drawable.checked_n);
                payOtherSelect.setBackgroundResource(R.drawable.checked_n);
                payType = "wx";
                break;
            case 1:
                payWeinXinSelect.setBackgroundResource(R.drawable.checked_n);
                payZhiFuBaoSelect.setBackgroundResource(R.drawable.checked);
                payOtherSelect.setBackgroundResource(R.drawable.checked_n);
                payType = "alipay";
                break;
            case 2:
                payWeinXinSelect.setBackgroundResource(R.drawable.checked_n);
                payZhiFuBaoSelect.setBackgroundResource(R.drawable.checked_n);
                payOtherSelect.setBackgroundResource(R.drawable.checked);
                payType = "other";
                break;
        }
    }

    @Override
    public void initData() {
        // The order details are fetched only to show the price; a null data field leaves the price
        // text as the layout set it.
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("orderNo", orderNo);
        // Both the map returned by ParamsSignUtils and the raw params are added to the same post,
        // so the request carries both sets of fields.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<OrderDetailsBean>> postRequest = OkGo.<BaseResponse<OrderDetailsBean>>post(AppConstant.URL.QUERY_ORDER_FOR_DETAIL)
                .params(paramsSign).params(params).tag(this);
        postRequest.execute(new DialogCallback<BaseResponse<OrderDetailsBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<OrderDetailsBean>> response) {
                OrderDetailsBean data = response.body().data;
                if (null != data) {
                    // The price is shown as the bean returns it, with no formatting; for example,
                    // a price of 99.5 reads ￥99.5.
                    payPrice.setText("￥" + data.getPrice());
                }
            }
        });


    }

    /**
     * The three option rows only change the selection. The pay button reads payType at click time,
     * so the last tapped option wins.
     */
    @OnClick({R.id.pay_wei_xin_layout, R.id.pay_zhi_fu_bao_layout, R.id.pay_other_layout
            , R.id.pay_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_wei_xin_layout:
                selectPayType(0);
                break;
            case R.id.pay_zhi_fu_bao_layout:
                selectPayType(1);
                break;
            case R.id.pay_other_layout:
                selectPayType(2);
                break;
            case R.id.pay_btn:
                if (payType.equals("wx")) {
                    payWx();
                } else if (payType.equals("alipay")) {
                    payAlipay();
                } else if (payType.equals("other")) {
                    payOther();
                }
                break;
        }
    }

    /*
      微信支付
   */
    private void payWx() {
        // Only orderNo is sent here, while initData also sends memberId.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<String> postRequest = OkGo.<String>post(AppConstant.URL.WX_PAY)
                .params(paramsSign).params(params).tag(this);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The raw body is parsed into WxPayBean by hand rather than through a typed
                // callback. Its payInfo carries the fields WeChat needs to open its pay screen.
                WxPayBean wxPayBean = JsonUtil.json2Bean(response.body(), WxPayBean.class);
                WxPayBean.PayInfoBean payInfo = wxPayBean.getPayInfo();
                WxPay(payInfo);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only request errors reach this toast; a reply that arrives is passed straight on
                // to WxPay.
                ToastUitl.showShort("网络请求失败");
            }
        });
    }

    private void WxPay(WxPayBean.PayInfoBean payInfo) {
        // getWXAppSupportAPI reports the API level of the installed WeChat app. A missing app, or
        // one below the pay-capable level, stops here with a toast before any PayReq is built.
        boolean isPaySupported = MyApplication.api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (!isPaySupported) {
            Toast.makeText(this, "您没有安装微信或者您的微信版本比较低不支持支付！", Toast.LENGTH_SHORT).show();
            return;
        }
        String appId = payInfo.getAppid();
        String nonceStr = payInfo.getNoncestr();
        String aPackage = payInfo.getPackageX();
        String partnerId = payInfo.getPartnerid();
        String prepayId = payInfo.getPrepayid();
        String sign = payInfo.getSign();
        // The server sends the timestamp as an int, and it is converted with String.valueOf
        // because PayReq.timeStamp is a String.
        int timestamp = payInfo.getTimestamp();
        PayReq request = new PayReq();
        request.appId = appId;
        //微信支付分配的商户号
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = String.valueOf(timestamp);
        request.packageValue = aPackage;
        // The server-supplied sign is passed through unchanged, alongside the fields it was made
        // from.
        request.sign = sign;
        request.extData = "app data";
        // Hands the request to the WeChat app through the shared api object in MyApplication; no
        // code in this activity receives the pay result.
        MyApplication.api.sendReq(request);
    }

    /*
   支付宝支付
    */
    private void payAlipay() {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<String> postRequest = OkGo.<String>post(AppConstant.URL.ALIPAY_PAY)
                .params(paramsSign).params(params).tag(this);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The payInfo string from the server is passed as it is to AlipayUtils.doPay.
                AlipayPayBean alipayPayBean = JsonUtil.json2Bean(response.body(), AlipayPayBean.class);
                String payInfo = alipayPayBean.getPayInfo();
                alipayPay(payInfo);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUitl.showShort("网络请求失败");
            }
        });

    }

    /**
     * Both outcomes open MyOrderActivity and close this screen. They differ only in the currentTab
     * extra: 0 after success and 1 after failure.
     */
    private void alipayPay(String payInfo) {
        AlipayUtils.getInstance().doPay(this, payInfo, new AlipayUtils.IPayCallback() {
            @Override
            public void onPaySucceed(String name, String message) {
                Bundle bundle = new Bundle();
                bundle.putInt("currentTab", 0);
                startActivity(MyOrderActivity.class, bundle);
                finish();
            }

            @Override
            public void onPayFail(String name, String message) {
                Bundle bundle = new Bundle();
                bundle.putInt("currentTab", 1);
                startActivity(MyOrderActivity.class, bundle);
                finish();
            }
        });
    }

    /*
    生成代付链接，打开分享弹窗
     */

    private void payOther() {
        // Builds a share card whose link points at a web pay page for this order; for example,
        // orderNo 123 gives SHARE_IP + "weixin/pay/pay.html?orderNo=123". ClubUtils shows the
        // share dialog, and this screen stays open.
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle("他人代付");
        shareBean.setContent("上医明家商品请你代付");
        shareBean.setImageUrl("");
        shareBean.setUrl(AppConstant.URL.SHARE_IP + "weixin/pay/pay.html?orderNo=" + orderNo);
        ClubUtils.showShare(mContext, shareBean);
    }
}
