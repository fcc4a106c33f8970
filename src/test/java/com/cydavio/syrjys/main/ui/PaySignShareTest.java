/*
 * Covers three small pieces that report results outward. KeepPinDialogActivity hands signing to
 * KeepPinResultActivity and acts on the bean that comes back. WXPayEntryActivity turns a PayResp
 * errCode into a launch of the order list on a chosen tab. ShareDialog passes the tapped target to
 * a listener. Results are read from Robolectric's recorded launches and toasts, with the main
 * looper advanced by hand after each call that posts work.
 */
package com.cydavio.syrjys.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.view.ShareDialog;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password-free signing, the WeChat Pay result and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class PaySignShareTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void turningOnPasswordFreeSigningReportsTheSdksAnswer() {
        Activity ask = Shell.open(driver, KeepPinDialogActivity.class);
        driver.click(R.id.yes);
        // The launch is captured rather than run. The returned bjcasdkBaseBean extra is a JSON
        // string with status 0, which the dialog must report as a toast before finishing.
        Intent signing = shadowOf(ask).getNextStartedActivityForResult().intent;
        assertEquals(KeepPinResultActivity.class.getName(), signing.getComponent().getClassName());

        shadowOf(ask).receiveResult(signing, Activity.RESULT_OK, new Intent().putExtra("bjcasdkBaseBean", "{\"status\":\"0\",\"message\":\"成功\"}"));
        assertEquals("免密开方已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
    }

    @Test
    public void aPaidOrderOpensThePaidOrdersAndACancelledOneTheUnpaid() {
        WXPayEntryActivity result = (WXPayEntryActivity) Shell.open(driver, WXPayEntryActivity.class);
        PayResp paid = new PayResp();
        // errCode 0 is the WeChat SDK's success code, which must open MyOrderActivity on tab 0
        // with a 支付成功 toast.
        paid.errCode = 0;
        result.onResp(paid);
        // The launch and the toast are posted, so the main looper is advanced 200 ms before either
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent orders = shadowOf(driver.app).getNextStartedActivity();
        assertEquals("com.cydavio.syrjys.order.ui.MyOrderActivity", orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("currentTab", -1));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // A fresh WXPayEntryActivity takes the second response; errCode -2, a user cancel, must
        // lead to currentTab 1.
        WXPayEntryActivity again = (WXPayEntryActivity) Shell.open(driver, WXPayEntryActivity.class);
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        again.onResp(cancelled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, shadowOf(driver.app).getNextStartedActivity().getIntExtra("currentTab", -1));
    }

    @Test
    public void theShareSheetReportsTheChoiceAndCloses() {
        Activity page = Shell.open(driver, KeepPinDialogActivity.class);
        // With true passed as the second argument, tv_stroe_photo must be GONE.
        ShareDialog sheet = new ShareDialog(page, true);
        // A one-element array lets the lambda write the reported position; -1 means nothing has
        // been chosen yet.
        final int[] chosen = {-1};
        sheet.setOnClickListener(position -> chosen[0] = position);
        sheet.show();
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_stroe_photo).getVisibility());
        // Tapping tv_share_vxin_cricle must report position 1 and dismiss the sheet once the
        // looper has run.
        sheet.findViewById(R.id.tv_share_vxin_cricle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chosen[0]);
        assertFalse(sheet.isShowing());
    }
}
