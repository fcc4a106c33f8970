/*
 * Launches from the launcher with isFirst already set, and checks what the splash stores and where
 * it goes under four config outcomes. These are an answered config, an HTTP 500, a reply with
 * respCode 1002 and no data, and a leftover force-offline flag. Without usable config the stored
 * base address falls back to a default, and the ad request is built on whichever base was stored.
 * With the flag set the splash stays put and no ad request is made.
 */
package com.cydavio.syrjys.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/**
 * The start from the launcher: the config request, the addresses and IM ids it stores, and the
 * screen it routes to.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(Backend.DATA);
        // not the first run: the first-run notice was agreed to
        SPUtils.setSharedBooleanDataNotDel("isFirst", true);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theConfigAnsweredStoresItsAddressesAndTheLoginScreenOpens() {
        driver.launch();
        assertTrue(driver.runUntil(() -> driver.current() instanceof LoginActivity, 20000));

        // The ad request's asked URL, checked below, shows that later requests are built on the
        // stored base address.
        assertEquals("https://api.doctor.example/doctorApi/", SPUtils.getSharedStringData(driver.app, "base_url_init"));
        assertEquals("https://h5.doctor.example/doctorview/", SPUtils.getSharedStringData(driver.app, "web_url_init"));
        assertEquals("https://h5.doctor.example/doctorview/", SPUtils.getSharedStringData(driver.app, "share_url_init"));
        assertEquals(1400000001, SPUtils.getSharedIntData(driver.app, "tencentImSdkAppId"));
        assertEquals("https://api.doctor.example/doctorApi/app/queryAdvertising.action",
                driver.backend.last("app/queryAdvertising.action").getHeader(Backend.ASKED_URL));
        // The config request itself has to carry this platform field.
        assertEquals("sampleplatform", Backend.fields(driver.backend.last("configcenter/properties/init.action")).get("platform"));
        // no doctor signed in: no H5 address request
        assertNull(driver.backend.last("configcenter/properties/htmlurl.action"));
    }

    @Test
    public void theConfigFailingStoresTheDefaultsAndStillMovesOn() {
        // Answers the config path with HTTP status 500.
        driver.backend.fail("configcenter/properties/init.action", 500);
        driver.launch();
        assertTrue(driver.runUntil(() -> driver.current() instanceof LoginActivity, 20000));

        assertEquals("https://mobile.config-host.example/doctorApi/", SPUtils.getSharedStringData(driver.app, "base_url_init"));
        // Defaults are stored for the IM settings as well as for the addresses, even when the
        // config fails.
        assertEquals(3903, SPUtils.getSharedIntData(driver.app, "tencentImHuaWeiZs"));
        assertEquals("https://mobile.config-host.example/doctorApi/app/queryAdvertising.action",
                driver.backend.last("app/queryAdvertising.action").getHeader(Backend.ASKED_URL));
    }

    @Test
    public void theConfigAnsweredWithoutDataStoresTheDefaultsAndStillMovesOn() {
        driver.backend.answer("configcenter/properties/init.action", "{\"respCode\":1002,\"respMsg\":\"失败\"}");
        driver.launch();
        assertTrue(driver.runUntil(() -> driver.current() instanceof LoginActivity, 20000));

        assertEquals("https://mobile.config-host.example/doctorApi/", SPUtils.getSharedStringData(driver.app, "base_url_init"));
    }

    @Test
    public void aForcedOfflineNotYetConfirmedKeepsTheSplash() {
        SPUtils.setSharedBooleanData(driver.app, "Is_Force_Offline_Failed", true);
        driver.launch();
        // The wait's result is not asserted; settle then gives the splash time to move on if it
        // were going to.
        driver.awaitRequest("configcenter/properties/init.action", 20000);
        driver.settle(1000, 20000);

        assertEquals("SplashActivity", driver.current().getClass().getSimpleName());
        // No ad request means the flow stopped before the ad step, not merely before the login.
        assertNull(driver.backend.last("app/queryAdvertising.action"));
    }
}
