/*
 * Robolectric tests for Yzfw_CardActivity, the free-clinic card, built on an AppDriver over a
 * temporary data folder instead of Shell.start. setUp fixes the base URLs, the stored doctor id
 * and the doctor answer. Each test then adds the clinic answer and calls open, which waits for
 * both requests before the card's texts are read.
 */
package com.cydavio.syrjys.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The free-clinic card: the doctor's card plus the clinic's hospital and activity end time. */
@RunWith(RobolectricTestRunner.class)
public class FreeClinicCardTest {

    private static final String PERSONAL = "appDoctor/queryOneDoctor.action";
    private static final String FREE_CLINIC = "appDoctor/sharingFreeClinic.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // The driver is given the rule's folder, which JUnit deletes after each test.
        driver = new AppDriver(data.getRoot());
        // The object is built only for what its constructor does with the API base and the two H5
        // bases; the instance is not kept.
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        // Answers here are written with the full envelope, respCode 1001 and the payload under
        // data.
        driver.backend.answer(PERSONAL, "{\"respCode\":1001,\"data\":{\"docName\":\"张三\",\"positionName\":\"主任医师\"}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theCardShowsTheDoctorHospitalAndEndTime() {
        driver.backend.answer(FREE_CLINIC, "{\"respCode\":1001,\"data\":{\"actEndTime\":\"2024-06-30\",\"infirmaryName\":\"仁济医院\"}}");
        open();

        assertEquals("张三", driver.text(R.id.business_card_name));
        assertEquals("主任医师", driver.text(R.id.business_card_zhiwei));
        assertEquals("仁济医院", driver.text(R.id.tv_hospital_name));
        // The end time is shown after the fixed prefix 活动结束时间 followed by a colon and a space.
        assertEquals("活动结束时间: 2024-06-30", driver.text(R.id.skgksk));
    }

    @Test
    public void aNullHospitalNameIsNotShown() {
        // infirmaryName is the four-letter string null, not JSON null. The card shows an empty
        // hospital name for it but still shows the end time.
        driver.backend.answer(FREE_CLINIC, "{\"respCode\":1001,\"data\":{\"actEndTime\":\"2024-06-30\",\"infirmaryName\":\"null\"}}");
        open();

        assertEquals("", driver.text(R.id.tv_hospital_name));
        assertEquals("活动结束时间: 2024-06-30", driver.text(R.id.skgksk));
    }

    private void open() {
        // YzfwActivity's "share" button: startActivity(Yzfw_CardActivity.class), no extras.
        driver.start(new Intent(driver.app, Yzfw_CardActivity.class));
        // Both requests must arrive before the card is read, and a missing one fails the test
        // after ten seconds.
        assertTrue(driver.awaitRequest(PERSONAL, 10000));
        assertTrue(driver.awaitRequest(FREE_CLINIC, 10000));
        driver.settle(200, 3000);
    }
}
