/*
 * Calls ImSdkUtils.getPhoneMessage with a doctor id and token stored, and follows the tips request
 * to the screen it opens. The request must carry the stored id, and ForceOfflineActivity must show
 * the returned tips. By then the stored id is wiped but the Is_Force_Offline_Failed flag is set.
 * Only confirming with phone_start_btn opens the login and clears the flag.
 */
package com.cydavio.syrjys.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.imutils.ImSdkUtils;
import com.cydavio.syrjys.login.ui.ForceOfflineActivity;
import com.cydavio.syrjys.login.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Kicked offline by a login elsewhere: the IM SDK's kick-out asks the server for the tips. */
@RunWith(RobolectricTestRunner.class)
public class ForceOfflineTest {

    private static final String TIPS = "您的账号于10:20在另一台设备登录";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(Backend.DATA);
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/doctorview/", "https://h5.doctor.example/doctorview/");
        driver.backend.answer("appDoctor/getOrtherLoginInfo.action", "{\"respCode\":1001,\"data\":{\"loginTips\":\"" + TIPS + "\"}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theTipsShowOverTheLoginScreenWithThePrefsWipedUntilConfirmed() {
        // Stored before the call, because the tips request takes its doctorId from here.
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        SPUtils.setSharedStringData(driver.app, "token", "T1001&E1001");

        ImSdkUtils.getPhoneMessage();
        assertTrue(driver.runUntil(() -> driver.current() instanceof ForceOfflineActivity, 10000));

        assertEquals("D1001", Backend.fields(driver.backend.last("appDoctor/getOrtherLoginInfo.action")).get("doctorId"));
        assertTrue(AppDriver.texts(driver.current().getWindow().getDecorView()).contains(TIPS));
        // The wipe happens before the doctor confirms, and the flag survives it; in
        // SplashActivityTest that flag keeps the splash from moving on at the next launch.
        assertNull(SPUtils.getSharedStringData(driver.app, "id"));
        assertTrue(SPUtils.getSharedBooleanData(driver.app, "Is_Force_Offline_Failed"));

        driver.click(R.id.phone_start_btn);
        // Checked with no wait, so the login has to be current as soon as the click has been
        // handled.
        assertTrue(driver.current() instanceof LoginActivity);
        assertFalse(SPUtils.getSharedBooleanData(driver.app, "Is_Force_Offline_Failed"));
    }
}
