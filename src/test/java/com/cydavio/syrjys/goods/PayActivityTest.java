/*
 * Checks the pay screen for an order. setUp stubs the order detail and both payment actions, opens
 * the screen for NO1, then waits for the detail request and lets it render so each test starts
 * with the price on screen. The WeChat test pays with the default choice and expects the toast
 * saying WeChat is missing, with the pay screen still on top. The Alipay test first picks the
 * Alipay row; a payment left unpaid must close the pay screen and open the order list on tab 1.
 */
package com.cydavio.syrjys.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.PartRun;
import com.cydavio.syrjys.goods.ui.PayActivity;
import com.cydavio.syrjys.order.ui.MyOrderActivity;
import com.cydavio.syrjys.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Paying an order (extra "orderNo"): neither WeChat nor Alipay can pay here, and the screens say so. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private static final String DETAIL = "order/queryPayOrderDetail.action";
    private static final String WX = "wx/wxAppPay.action";
    private static final String ALIPAY = "alipay/alipayAppPay.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private Activity pay;

    @Before
    public void setUp() throws Exception {
        driver = PartRun.signedIn(data.getRoot());
        // The price "155.50" is shown with a ￥ prefix, which the WeChat test checks.
        driver.backend.answer(DETAIL, "{\"respCode\":1001,\"data\":{\"price\":\"155.50\"}}");
        driver.backend.answer(WX, "{\"respCode\":1001,\"payInfo\":{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\","
                + "\"noncestr\":\"n\",\"timestamp\":1700000000,\"package\":\"Sign=WXPay\",\"sign\":\"s\"}}");
        driver.backend.answer(ALIPAY, "{\"respCode\":1001,\"payInfo\":\"app_id=1&sign=s\"}");
        // The started activity is kept so the tests can compare it by identity with
        // driver.current() and check whether it is finishing.
        pay = PartRun.start(driver, PartRun.intent(driver, PayActivity.class).putExtra("orderNo", "NO1"));
        assertTrue(driver.awaitRequest(DETAIL, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        if (driver != null) {
            driver.close();
        }
    }

    @Test
    public void weChatPayIsRefusedWithoutTheWeChatApp() throws Exception {
        assertTrue(driver.screen(), driver.screen().contains("￥155.50"));
        driver.click(R.id.pay_btn);
        assertTrue(driver.awaitRequest(WX, 10000));
        driver.settle(200, 5000);

        assertEquals("NO1", Backend.fields(driver.backend.last(WX)).get("orderNo"));
        assertEquals("您没有安装微信或者您的微信版本比较低不支持支付！", ShadowToast.getTextOfLatestToast());
        // Identity with the started screen shows that no other screen was opened after the
        // refusal.
        assertTrue(driver.current() == pay);
        // WeChat, another app, opens the result screen
        assertTrue(driver.app.getPackageManager().getActivityInfo(new ComponentName(driver.app, WXPayEntryActivity.class), 0).exported);
    }

    @Test
    public void anUnpaidAlipayPaymentOpensTheUnpaidOrders() {
        // Without this tap, pay_btn goes to the WeChat action, as the first test shows.
        driver.click(R.id.pay_zhi_fu_bao_layout);
        driver.click(R.id.pay_btn);
        assertTrue(driver.awaitRequest(ALIPAY, 10000));
        driver.settle(200, 5000);
        assertTrue(pay.isFinishing());
        assertTrue(driver.current() instanceof MyOrderActivity);
        // The default of -1 makes a missing extra fail instead of passing by chance.
        assertEquals(1, driver.current().getIntent().getIntExtra("currentTab", -1));
    }
}
