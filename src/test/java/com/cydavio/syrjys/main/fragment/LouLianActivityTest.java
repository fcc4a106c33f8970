/*
 * Starts the app cold with driver.launch and no Shell. The only seeding is the isFirst, id and
 * token prefs, plus a profile answer whose agreeRemindState is 0. The home flow must then bring up
 * LouLianActivity. The test takes the clickable spans from the notice's tv1 text and opens the
 * service agreement and the privacy page in turn, checking that each loads a URL carrying doctorId
 * D1001. It then presses yes and checks that the agree request reaches the configured address with
 * the doctor id before the notice finishes. The notice instance is kept across both sub-screens,
 * so its spans and button are still usable afterwards.
 */
package com.cydavio.syrjys.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.login.ui.ServicePactActivity;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The agreement notice the home tab opens for a doctor who has not agreed yet, on the start's own
 * data: the two agreements, then agreeing.
 */
@RunWith(RobolectricTestRunner.class)
public class LouLianActivityTest {

    /**
     * One constant serves for awaiting the request, for reading its header and for reading its
     * fields, so all three match the same recorded call.
     */
    private static final String AGREE = "appDoctor/doctorAgreeRemind.action";

    private AppDriver driver;

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theNoticeShowsBothAgreementsAndAgreeingIsReportedAndClosesIt() throws Exception {
        driver = new AppDriver(Backend.DATA);
        // These prefs are written before launch because the start path reads them as it runs.
        // Setting them afterwards would be too late for the first screen.
        SPUtils.setSharedBooleanDataNotDel("isFirst", true);
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        SPUtils.setSharedStringData(driver.app, "token", "T1001&E1001");
        // agreeRemindState 0 marks a doctor who has not agreed yet. That is the profile the notice
        // is shown for.
        driver.backend.answer("appDoctor/queryOneDoctor.action", Shell.ok("{\"docName\":\"张三\",\"type\":\"1\",\"agreeRemindState\":0,\"docUrl\":\"a.png\"}"));
        driver.launch();
        // The timeout is longer than elsewhere because launch passes through the start screens
        // before the notice appears.
        assertTrue(driver.runUntil(() -> driver.current() instanceof LouLianActivity, 20000));
        LouLianActivity notice = (LouLianActivity) driver.current();

        TextView text = notice.findViewById(R.id.tv1);
        // The test relies on links[0] being the service agreement and links[1] the privacy link.
        // Only the first is confirmed by its covered text.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        Spanned shown = (Spanned) text.getText();
        assertEquals("《服务协议》", shown.subSequence(shown.getSpanStart(links[0]), shown.getSpanEnd(links[0])).toString());
        links[0].onClick(text);
        assertTrue(driver.runUntil(() -> driver.current() instanceof ServicePactActivity, 5000));
        String page = shadowOf((WebView) driver.current().findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/weixin/myself/user_agreement.html?doctorId=D1001"));
        // Going back from the agreement page returns to the notice, so the next span click starts
        // from it.
        driver.current().findViewById(R.id.image_left).performClick();

        // the privacy page the start's config gives
        links[1].onClick(text);
        assertTrue(driver.runUntil(() -> driver.current() instanceof ZhaiWebActivity, 5000));
        // The full address is compared here, so both the base the start's config gives and the
        // doctorId query must match exactly.
        assertEquals("https://h5.doctor.example/doctorview/weixin/myself/privacyPolicy.html?doctorId=D1001",
                shadowOf((WebView) driver.current().findViewById(R.id.agreementWebview)).getLastLoadedUrl());
        // The page is finished directly rather than through a back button.
        driver.current().finish();

        notice.findViewById(R.id.yes).performClick();
        assertTrue(driver.awaitRequest(AGREE, 10000));
        // Backend.ASKED_URL holds the address the app requested, so this proves the call went to
        // AppConstant.URL.doctorAgreeRemind.
        assertEquals(AppConstant.URL.doctorAgreeRemind, driver.backend.last(AGREE).getHeader(Backend.ASKED_URL));
        assertEquals("D1001", Backend.fields(driver.backend.last(AGREE)).get("doctorId"));
        // runUntil polls notice::isFinishing until it turns true or 5000 ms pass.
        assertTrue(driver.runUntil(notice::isFinishing, 5000));
    }
}
