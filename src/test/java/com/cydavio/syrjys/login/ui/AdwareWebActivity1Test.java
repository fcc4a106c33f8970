/*
 * Drives the path from an assistant chat card to doctor certification under Robolectric. A
 * logged-in shell is started, and the IM SDK, logged in as D1001, receives a custom message of
 * type 46 from A1 that carries one lookAudit button. The chat screen for patient A1 must show that
 * button as a clickable row, which opens AdwareWebActivity1 on the guide page. Calling the page's
 * bridge method must then open CertificationActivity. tearDown closes the driver and logs out of
 * the IM SDK, so no session carries into the next test.
 */
package com.cydavio.syrjys.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.personal.ui.CertificationActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The assistant's certification card in the chat opens the review guide, whose page leads back to certification. */
@RunWith(RobolectricTestRunner.class)
public class AdwareWebActivity1Test {

    private AppDriver driver;

    @After
    public void tearDown() throws Exception {
        // The driver is assigned only inside the test, so it is null here if Shell.start threw and
        // close would fail.
        driver.close();
        V2TIMManager.getInstance().logout(null);
    }

    @Test
    public void theReviewGuideOpensFromTheCardAndItsPageAsksForCertification() throws Exception {
        driver = Shell.start(true);
        // Written before any screen starts, so the chat and the card it builds read "0" from the
        // first moment.
        SPUtils.setSharedStringData(driver.app, "isNewDocApply", "0");
        // The fan check is answered with result 0 before the chat opens, so the reply is ready
        // when the screen asks for it.
        driver.backend.answer("im/queryIsFan.action", Shell.ok("{\"result\":0}"));
        // Logging in must come before the message is received, so the message lands in D1001's
        // session and not in an empty one.
        V2TIMManager.getInstance().login("D1001", "S1", null);
        V2TIMManager.receiveC2CMessage("A1", V2TIMManager.getMessageManager().createCustomMessage(
                "{\"msgType\":46,\"msgId\":\"Z1\",\"content\":\"您的资料正在审核\",\"btnArr\":[{\"btnTitle\":\"审核说明\",\"noticeType\":\"lookAudit\"}]}".getBytes()));
        Activity chat = driver.start(new Intent(driver.app, IMChatActivity.class).putExtra("patientId", "A1"));
        // Gives the chat list time to load the received message and lay it out before the row is
        // searched for.
        driver.settle(200, 10000);
        // The row text is the button's btnTitle with ">>" after it, so the search uses that exact
        // string.
        AppDriver.withText(chat.findViewById(R.id.im_list), "审核说明>>").performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof AdwareWebActivity1, 5000));

        WebView web = driver.current().findViewById(R.id.web_view);
        // Only the path and the doctorId query are checked, not the host. The loaded URL is passed
        // as the message, so a failure shows what was actually loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("weixin/guide/course.html?doctorId=D1001"));
        AppDriver.callBridge(web, "AndroidDocInvite", "quRenZheng");
        assertTrue(driver.runUntil(() -> driver.current() instanceof CertificationActivity, 5000));
        // With a default of 0, a missing extra fails the equality check instead of passing by
        // accident.
        assertEquals(9, driver.current().getIntent().getIntExtra("type", 0));
    }
}
