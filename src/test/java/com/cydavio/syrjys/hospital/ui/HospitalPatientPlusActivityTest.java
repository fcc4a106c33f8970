/*
 * Starts HospitalPatientPlusActivity against a scripted list of two patients, one followed and one
 * blacklisted, and waits until the adapter holds rows. The first test checks the group headings
 * and the seven-row layout. It then taps the followed patient's row and expects a fan query for
 * that patient, followed by a request for the patient file screen. The second test toggles the
 * filter view and expects only the patient whose vis is 0 to remain.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browsing my patients: special follow, all and blacklist groups, and a tap into the record. */
@RunWith(RobolectricTestRunner.class)
public class HospitalPatientPlusActivityTest {

    private static final String PATIENTS = "appDoctor/newqueryPatientListById.action";
    private static final String IS_FAN = "im/queryIsFan.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // P3 appears both in patients and as the only newpatients entry, which matches newtotal 1.
        driver.backend.answer(PATIENTS, "{\"respCode\":1001,\"data\":{\"total\":2,\"newtotal\":1,"
                + "\"patients\":[{\"patientId\":\"P2\",\"patientName\":\"李娜\",\"name\":\"李娜\",\"patientSex\":\"女\",\"age\":\"31\",\"isFollow\":1,\"vis\":0},"
                + "{\"patientId\":\"P3\",\"patientName\":\"张伟\",\"name\":\"张伟\",\"patientSex\":\"男\",\"age\":\"52\",\"isBlack\":1,\"vis\":1}],"
                + "\"newpatients\":[{\"patientId\":\"P3\",\"isRead\":0}]}}");
        driver.backend.answer(IS_FAN, "{\"respCode\":1001,\"data\":{\"result\":0}}");
        driver.start(new Intent(driver.app, HospitalPatientPlusActivity.class));
        assertTrue(driver.awaitRequest(PATIENTS, 10000));
        list = driver.current().findViewById(R.id.rv_patients_list);
        // Polls for up to five seconds until an adapter exists and holds at least one row, since
        // both tests index rows from it.
        assertTrue(driver.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000));
        driver.settle(200, 3000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void groupsThePatientsAndOpensTheTappedOnesRecord() {
        String screen = driver.screen();
        assertTrue(screen, screen.contains("全部患者(2人)"));
        // The new-patient heading shows newtotal 1 from the reply.
        assertTrue(screen, screen.contains("新增患者(1人)"));
        assertTrue(screen, screen.contains("特别关注（1人)"));
        assertTrue(screen, screen.contains("患者（2人)"));
        // follow title and patient, all title and 2 patients, blacklist title and patient
        assertEquals(7, list.getAdapter().getItemCount());

        // the first row is the special-follow title, the second its patient
        list.getChildAt(1).performClick();
        assertTrue(driver.awaitRequest(IS_FAN, 10000));
        // The fan query names P2, the followed patient, which confirms that child 1 was her row.
        assertEquals("P2", Backend.fields(driver.backend.last(IS_FAN)).get("patientId"));
        assertTrue(driver.runUntil(() -> driver.askedFor("com.cydavio.syrjys.prescribe.ui.HuanZheDangAn"), 5000));
    }

    @Test
    public void leavingOutTheUnseenShowsOnlyThoseSeen() {
        driver.click(R.id.tv_un_jiuzheng);
        driver.settle(300, 3000);

        String screen = driver.screen();
        // After filtering, the heading count drops from 2 to 1.
        assertTrue(screen, screen.contains("患者（1人)"));
        assertTrue(screen, screen.contains("李娜"));
        assertFalse(screen, screen.contains("张伟"));
    }
}
