/*
 * Launches the app with the first-run notice already agreed to and an ad reply whose fields ask
 * for a 3-second countdown and skipping after 1 second. It then checks three stages in order: the
 * 3秒 text, then 跳过, then LoginActivity. Each wait is asserted, so a stage not reached within 20
 * seconds fails the test.
 */
package com.cydavio.syrjys.login;

import static org.junit.Assert.assertTrue;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.login.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launch ad: counts down, offers 跳过, then moves on to the login (nobody signed in). */
@RunWith(RobolectricTestRunner.class)
public class AdwareActivityTest {

    private static final String AD = "{\"respCode\":1001,\"data\":{\"imageUrl\":\"https://img.doctor.example/ad.png\","
            + "\"name\":\"义诊周\",\"seconds\":3,\"skipSeconds\":1,\"linkType\":5,\"url\":\"https://h5.doctor.example/ad.html\"}}";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(Backend.DATA);
        // With isFirst set, the launch skips the notice and guide and reaches the ad.
        SPUtils.setSharedBooleanDataNotDel("isFirst", true);
        driver.backend.answer("app/queryAdvertising.action", AD);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theAdCountsDownOffersSkipAndMovesOnToTheLogin() {
        driver.launch();
        assertTrue(driver.runUntil(() -> shows("3秒"), 20000));
        assertTrue(driver.runUntil(() -> shows("跳过"), 20000));
        assertTrue(driver.runUntil(() -> driver.current() instanceof LoginActivity, 20000));
    }

    private boolean shows(String text) {
        // The text has to be found on the ad screen itself; text from any other screen does not
        // count.
        return driver.current() != null && driver.current().getClass().getSimpleName().equals("AdwareActivity")
                && AppDriver.texts(driver.current().getWindow().getDecorView()).contains(text);
    }
}
