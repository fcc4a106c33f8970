/*
 * Opens the patient's self-report screen from an intent that holds the patient bean and one
 * orderNo extra joining two ids. The test answers the report request, then checks that the screen
 * splits the extra into the orderNo and testId fields it sends and that it shows the reported
 * symptom.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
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

import java.util.Map;

/** A self-report the patient submitted, as a tap on it in the patient's file opens it. */
@RunWith(RobolectricTestRunner.class)
public class HuanzhezishuActivityTest {

    /**
     * The report request path the backend stub answers and records.
     */
    private static final String REPORT = "appDoctor/queryPatientSelfDefault.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        // The picture lists and specialLists are empty, so only the text fields of patientMap have
        // anything to show.
        driver.backend.answer(REPORT, "{\"respCode\":1001,\"data\":{\"patientMap\":{\"symptomDescribe\":\"夜间咳嗽加重\","
                + "\"his\":\"无\",\"recipePicList\":[],\"frontPicList\":[],\"tonguePicList\":[]},\"specialLists\":[]}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void loadsTheReportByItsOrderAndQuestionnaire() {
        PatientManageBean.PatientsBean patient = new Gson().fromJson(
                "{\"patientId\":\"P1\",\"memberId\":\"M1\",\"patientName\":\"李四\"}", PatientManageBean.PatientsBean.class);
        // The timeline row joins the order number and the questionnaire id around "9d4g5".
        driver.start(new Intent(driver.app, HuanzhezishuActivity.class)
                .putExtra("patientsBean", patient).putExtra("orderNo", "O1" + "9d4g5" + "T1"));
        assertTrue(driver.awaitRequest(REPORT, 10000));
        driver.settle(200, 5000);
        // Reads back the form fields of the last report request sent.
        Map<String, String> sent = Backend.fields(driver.backend.last(REPORT));
        // The part before the separator becomes orderNo.
        assertEquals("O1", sent.get("orderNo"));
        // The part after the separator becomes testId.
        assertEquals("T1", sent.get("testId"));
        // The symptomDescribe of the answer shows on the screen.
        assertTrue(driver.screen(), driver.screen().contains("夜间咳嗽加重"));
    }
}
