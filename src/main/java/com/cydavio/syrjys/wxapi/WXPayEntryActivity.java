/*
 * Handles WeChat SDK callbacks for payments. Both onCreate and onNewIntent pass the incoming
 * intent to api.handleIntent, which reports back through onReq or onResp. For a payment response,
 * after a 100 ms delay the activity shows a toast, opens MyOrderActivity on a tab chosen by the
 * result code, closes PayActivity and finishes itself.
 */
package com.cydavio.syrjys.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.goods.ui.PayActivity;
import com.cydavio.syrjys.order.ui.MyOrderActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID"; //这是appid

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // api must exist before handleIntent runs; onNewIntent reuses this same instance.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so any later getIntent call returns the new one rather than
        // the launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    //请求回调
    @Override
    public void onReq(BaseReq req) {
    }

    //结果回调
    @Override
    public void onResp(final BaseResp resp) {
        //支付返回码type=5
        if (resp.getType() == 5) {
            // new Handler() binds to the looper of the thread that calls onResp, and the Runnable
            // runs on that thread 100 ms later.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Success (0) opens the order screen on tab 0. Failure (-1) and cancel (-2)
                    // both open tab 1. Any other errCode shows nothing, navigates nowhere and
                    // leaves this activity open.
                    if (resp.errCode == 0) {
                        ToastUitl.showLong("支付成功");
                        //跳转到订单界面，展示跳转
                        Bundle bundle = new Bundle();
                        bundle.putInt("currentTab", 0);
                        Intent intent = new Intent(WXPayEntryActivity.this, MyOrderActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Closes PayActivity through AppManager, so that back navigation from the
                        // order list skips the finished payment screen.
                        AppManager.getAppManager().finishActivity(PayActivity.class);
                        finish();
                    } else if (resp.errCode == -1) {
                        ToastUitl.showLong("支付失败,请重试");
                        //跳转到订单界面，展示跳转
                        Bundle bundle = new Bundle();
                        bundle.putInt("currentTab", 1);
                        Intent intent = new Intent(WXPayEntryActivity.this, MyOrderActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        AppManager.getAppManager().finishActivity(PayActivity.class);
                        finish();
                    } else if (resp.errCode == -2) {
                        ToastUitl.showLong("取消支付");
                        //跳转到订单界面，展示跳转
                        Bundle bundle = new Bundle();
                        bundle.putInt("currentTab", 1);
                        Intent intent = new Intent(WXPayEntryActivity.this, MyOrderActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        AppManager.getAppManager().finishActivity(PayActivity.class);
                        finish();
                    }
                }
            }, 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
