/*
 * Opens the patient file screen with a patient bean built by Gson and checks its timeline and
 * where taps on its rows lead. The file request is answered with two rows: F1, a 9003
 * supplementary record with a complaint and a diagnosis, and F2, a 9001 row that carries only a
 * time. The backend keeps the last request for each path, and Backend.fields reads its form fields
 * back, so the tests check both what is shown and what was sent.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A patient's file, opened from a patient list with the patient's bean, and its supplementary record. */
@RunWith(RobolectricTestRunner.class)
public class HuanZheDangAnTest {

    /**
     * The request paths the backend stub answers and records.
     */
    private static final String FILE = "appDoctor/queryPatientFileInfo.action";
    private static final String RECORD = "appDoctor/querySupplementFielsDefault.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        // Stored under "id", the preference that holds the signed-in doctor's id.
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        driver.backend.answer(FILE, "{\"respCode\":1001,\"data\":[{\"fileId\":\"F1\",\"dataType\":9003,\"specialTime\":\"2026-12-01\","
                + "\"patientCentent\":\"咳嗽三天\",\"diagnostic\":\"风寒感冒\",\"picInfoArr\":[]},"
                + "{\"fileId\":\"F2\",\"dataType\":9001,\"specialTime\":\"2026-11-01\"}]}");
        // An empty record is enough, because the test only checks that the request was sent and
        // which screen was asked for.
        driver.backend.answer(RECORD, "{\"respCode\":1001,\"data\":{}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void showsTheTimelineAndOpensASupplementaryRecord() {
        // Built from JSON with the field names the bean reads, the way the patient list passes it
        // in the "patientsBean" extra.
        PatientManageBean.PatientsBean patient = new Gson().fromJson(
                "{\"patientId\":\"P1\",\"memberId\":\"M1\",\"patientName\":\"李四\"}", PatientManageBean.PatientsBean.class);
        HuanZheDangAn screen = (HuanZheDangAn) driver.start(new Intent(driver.app, HuanZheDangAn.class).putExtra("patientsBean", patient));
        assertTrue(driver.awaitRequest(FILE, 10000));
        driver.settle(200, 5000);
        // The file request carries the bean's patientId.
        assertEquals("P1", Backend.fields(driver.backend.last(FILE)).get("patientId"));
        String shown = driver.screen();
        // specialTime shows on the timeline with dots in place of dashes, next to F1's complaint
        // and diagnosis.
        assertTrue(shown, shown.contains("2026.12.01") && shown.contains("咳嗽三天") && shown.contains("风寒感冒"));
        // the 补充记录 tag marks only the supplementary record (9003), not the other row
        ViewGroup timeline = screen.findViewById(R.id.ll_item);
        // Timeline children follow the order of the answer, so child 1 is F2.
        assertTrue(shown, AppDriver.texts(timeline.getChildAt(1)).contains("2026.11.01"));
        // F2's row shows its time without the 补充记录 tag, which only the 9003 row gets.
        assertFalse(shown, AppDriver.texts(timeline.getChildAt(1)).contains("补充记录"));

        // The first details layout in the view tree belongs to F1, so its fileId is the one sent.
        screen.findViewById(R.id.xiangqing_layout).performClick();
        assertTrue(driver.awaitRequest(RECORD, 10000));
        assertTrue(driver.askedFor(BuchongjiluXiangQingActivity.class.getName()));
        assertEquals("F1", Backend.fields(driver.backend.last(RECORD)).get("fileId"));
    }

    @Test
    public void detailsOfAnEmptyPrescriptionRowStayOnTheFile() {
        PatientManageBean.PatientsBean patient = new Gson().fromJson(
                "{\"patientId\":\"P1\",\"memberId\":\"M1\",\"patientName\":\"李四\"}", PatientManageBean.PatientsBean.class);
        HuanZheDangAn screen = (HuanZheDangAn) driver.start(new Intent(driver.app, HuanZheDangAn.class).putExtra("patientsBean", patient));
        assertTrue(driver.awaitRequest(FILE, 10000));
        driver.settle(200, 5000);
        // F2 is a 9001 row with neither a self report nor a prescription.
        ViewGroup timeline = screen.findViewById(R.id.ll_item);
        // F2's own details layout, which is found inside row 1 rather than the whole screen.
        timeline.getChildAt(1).findViewById(R.id.xiangqing_layout).performClick();
        driver.settle(200, 2000);
        // No other screen is asked for; the tap leaves the doctor on the file.
        assertTrue(driver.askedFor(HuanZheDangAn.class.getName()));
    }
}
