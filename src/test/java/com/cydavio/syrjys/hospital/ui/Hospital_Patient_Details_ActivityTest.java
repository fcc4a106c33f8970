/*
 * Checks the older patient record screen, which is fed a PatientsBean extra. setUp stubs the
 * visit-archive and image endpoints, starts the screen with both the bean and a patientId extra,
 * and waits for the archive request. The first test reads the header and archive, switches to the
 * image tab, then opens the settings screen and checks the id is passed on. The second starts
 * without the patientId extra and checks the bean's id is used for the request.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older patient record: header, visit archive and image tabs, and the way to its settings. */
@RunWith(RobolectricTestRunner.class)
public class Hospital_Patient_Details_ActivityTest {

    private static final String FILE = "appDoctor/queryPatientServerRecords.action";
    private static final String IMAGES = "appDoctor/queryPatientImg.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // One archive entry and one image group are enough to show that each tab renders data from
        // its own endpoint.
        driver.backend.answer(FILE, "{\"respCode\":1001,\"data\":[{\"ghDate\":\"2024-03\",\"serverDay\":\"01\",\"serverName\":\"图文调理\",\"orderNo\":\"R1\"}]}");
        driver.backend.answer(IMAGES, "{\"respCode\":1001,\"data\":[{\"time\":\"03-01\",\"serverName\":\"舌苔照片\",\"imgs\":[{\"picPathUrl\":\"https://img.example/t.jpg\"}]}]}");
        PatientManageBean.PatientsBean patient = new PatientManageBean.PatientsBean();
        patient.setPatientId("P9");
        patient.setPatientName("李娜");
        patient.setPatientSex("女");
        patient.setAge("31");
        Intent intent = new Intent(driver.app, Hospital_Patient_Details_Activity.class);
        // putExtra accepts the bean only because it is Parcelable or Serializable.
        intent.putExtra("patientBean", patient);
        // Both the bean and this extra carry P9 here; the second test drops this extra to exercise
        // the fallback to the bean.
        intent.putExtra("patientId", "P9");
        driver.start(intent);
        assertTrue(driver.awaitRequest(FILE, 10000));
        driver.settle(300, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void showsThePatientTheirVisitsAndImages() {
        String screen = driver.screen();
        assertTrue(screen, screen.contains("李娜"));
        assertTrue(screen, screen.contains("图文调理"));
        // The archive request is keyed by the patientId taken from the extras.
        assertEquals("P9", Backend.fields(driver.backend.last(FILE)).get("patientId"));

        // Radio button 3 selects the images tab; the settle lets its content bind before the
        // screen text is read.
        driver.click(R.id.patient_radiobutton3);
        driver.settle(300, 3000);
        assertTrue(driver.screen(), driver.screen().contains("舌苔照片"));

        driver.click(R.id.patient_details_guanli);
        assertTrue(driver.runUntil(() -> driver.current() instanceof Hospital_Patient_GuanLi_Activity, 5000));
        // The settings screen receives the id as a patientId string extra.
        assertEquals("P9", driver.current().getIntent().getStringExtra("patientId"));
    }

    @Test
    public void takesThePatientIdFromTheRecordWhenNoIdIsGiven() {
        PatientManageBean.PatientsBean patient = new PatientManageBean.PatientsBean();
        patient.setPatientId("P10");
        patient.setPatientName("王芳");
        patient.setPatientSex("女");
        patient.setAge("40");
        // A second start in the same driver, with no patientId extra; last(FILE) is then this
        // screen's request, so it must carry the bean's P10.
        driver.start(new Intent(driver.app, Hospital_Patient_Details_Activity.class).putExtra("patientBean", patient));
        driver.settle(300, 5000);

        assertEquals("P10", Backend.fields(driver.backend.last(FILE)).get("patientId"));
    }
}
