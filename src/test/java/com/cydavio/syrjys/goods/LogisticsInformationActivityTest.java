/*
 * Opens the logistics screen for order NO1 and reads the last URL its WebView was asked to load,
 * through Robolectric's shadow. The expected URL is the H5 host's logistics page with the order
 * number as its query.
 */
package com.cydavio.syrjys.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.PartRun;
import com.cydavio.syrjys.goods.ui.LogisticsInformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 查看物流 of an order (extra "orderNo"): the H5 logistics page of that order. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsInformationActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = PartRun.signedIn(data.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        // The null check keeps a failure inside setUp from hiding behind a second error here.
        if (driver != null) {
            driver.close();
        }
    }

    @Test
    public void loadsTheOrdersLogisticsPage() {
        Activity screen = PartRun.start(driver, PartRun.intent(driver, LogisticsInformationActivity.class)
                .putExtra("orderNo", "NO1"));
        WebView web = screen.findViewById(R.id.logisics_information_webview);
        // The shadow records the loadUrl argument without fetching anything, so this checks only
        // the address that was built.
        assertEquals("https://h5.doctor.example/weixin/logistics/logistics.html?orderNo=NO1", shadowOf(web).getLastLoadedUrl());
    }
}
