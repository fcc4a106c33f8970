package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The online prescription screen, opened for a follower as the patient picker opens it (mode 3). */
@RunWith(RobolectricTestRunner.class)
public class PrescribeActivityTest {

    private static final String BASIC = "appDoctor/queryExtractBasicData.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        SPUtils.setSharedStringData(driver.app, "isConformance", "1");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    private PrescribeActivity open() {
        // The intent PrescribeActivity.startActivityFromZJ builds for mode 3.
        Intent intent = new Intent(driver.app, PrescribeActivity.class)
                .putExtra("memberId", "M1").putExtra("name", "李四").putExtra("gender", "女")
                .putExtra("age", "32").putExtra("ageM", "").putExtra("fromType", "3")
                .putExtra("orderNo", "P1").putExtra("patientId", "P1").putExtra("type", "2")
                .putExtra("isFromShouYeKaiFang", true);
        return (PrescribeActivity) driver.start(intent);
    }

    @Test
    public void loadsTheBasicDrugDataForThePatient() {
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{}}");
        PrescribeActivity screen = open();
        assertTrue(driver.awaitRequest(BASIC, 10000));
        driver.settle(200, 5000);
        assertEquals("P1", Backend.fields(driver.backend.last(BASIC)).get("patientId"));
        assertEquals("M1", Backend.fields(driver.backend.last(BASIC)).get("openId"));
        assertTrue(driver.screen(), !screen.isFinishing());
        assertTrue(driver.screen(), driver.screen().contains("李四"));
    }

    @Test
    public void closesWhenTheBasicDrugDataCannotBeLoaded() {
        driver.backend.fail(BASIC, 500);
        PrescribeActivity screen = open();
        assertTrue(driver.awaitRequest(BASIC, 10000));
        assertTrue(driver.runUntil(screen::isFinishing, 5000));
    }
}
