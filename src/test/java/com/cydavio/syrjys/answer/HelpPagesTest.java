/*
 * Signs in through Shell with a stubbed doctor profile, opens the main screen, switches to the
 * fourth tab and clicks its two help rows in turn. For each row it checks which activity opens and
 * the last URL that activity's web view loaded. The tab fragment's view is looked up once and
 * reused after the first help page is left through its left title image.
 */
package com.cydavio.syrjys.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The help rows of the 个人中心 tab: 常见问题 and 联系客服 open their H5 pages for this doctor. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    private AppDriver driver;

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /**
     * Reads the URL last loaded into the current activity's web_view, so it is only meaningful
     * once runUntil has seen the expected activity on top.
     */
    private String page() {
        return shadowOf((WebView) driver.current().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void theFaqAndCustomerServiceRowsOpenTheirPagesForThisDoctor() throws Exception {
        driver = Shell.start(true);
        driver.backend.answer("appDoctor/queryOneDoctor.action", Shell.ok("{\"docName\":\"张三\",\"type\":\"1\",\"agreeRemindState\":1,\"docUrl\":\"a.png\"}"));
        MainActivity main = (MainActivity) Shell.open(driver, MainActivity.class);
        driver.settle(300, 10000);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        driver.settle(300, 10000);
        View me = main.getSupportFragmentManager().findFragmentByTag("personalFragment").getView();

        me.findViewById(R.id.personl_fragment_relative_problems).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof AnswerActivity, 5000));
        // page() is also the failure message, so a mismatch prints the URL actually loaded; only
        // the path and query at the end are checked.
        assertTrue(page(), page().endsWith("/weixin/question/faq.html?doctorId=D1001"));
        assertEquals("常见问题", ((TextView) driver.current().findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.GONE, driver.current().findViewById(R.id.tv_right).getVisibility());
        driver.current().findViewById(R.id.image_left).performClick();

        me.findViewById(R.id.personl_fragment_relative_customer_service).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof ServiceActivity, 5000));
        assertTrue(page(), page().endsWith("/weixin/serverOnline/service.html?doctorId=D1001"));
    }
}
