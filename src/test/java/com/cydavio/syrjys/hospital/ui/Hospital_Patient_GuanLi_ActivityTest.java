/*
 * Tests the patient management screen: a remark, a blacklist checkbox and a special-follow
 * checkbox. setUp stubs the load and save endpoints, starts the screen for one patient and waits
 * for the load. The tests show that the loaded values fill the form and that checking the
 * blacklist box asks for confirmation, staying checked only after 确定. Saving sends the management
 * record's id rather than the patient id, and a successful save broadcasts a refresh action. A
 * patient who loads already blacklisted gets no warning and keeps the flag on save.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** A patient's remark, blacklist and special follow, as the patient record's "管理" opens it. */
@RunWith(RobolectricTestRunner.class)
public class Hospital_Patient_GuanLi_ActivityTest {

    private static final String LOAD = "appDoctor/queryPatientManageById.action";
    private static final String SAVE = "appDoctor/editPatientManage.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // M3 is the management record's id and the save must echo it, while the load itself is
        // keyed by patientId P9.
        driver.backend.answer(LOAD, "{\"respCode\":1001,\"data\":{\"id\":\"M3\",\"remarks\":\"老病号\",\"isBlack\":0,\"isFollow\":1}}");
        driver.backend.answer(SAVE, "{\"respCode\":1001,\"data\":{\"result\":\"1\"}}");
        Intent intent = new Intent(driver.app, Hospital_Patient_GuanLi_Activity.class);
        intent.putExtra("patientId", "P9");
        driver.start(intent);
        assertTrue(driver.awaitRequest(LOAD, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void showsTheSettingsAndSavesTheChangedOnes() {
        assertEquals("P9", Backend.fields(driver.backend.last(LOAD)).get("patientId"));
        assertEquals("老病号", ((EditText) driver.current().findViewById(R.id.patient_guanli_beizhu)).getText().toString());
        // isFollow 1 loads as a checked special-follow box; isBlack 0 leaves the blacklist box
        // unchecked.
        assertTrue(((CheckBox) driver.current().findViewById(R.id.patient_guanli_tebieguanzhu)).isChecked());

        driver.type(R.id.patient_guanli_beizhu, "复诊患者");
        driver.click(R.id.patient_guanli_geimingdan);
        // Checking the blacklist box opens a warning; confirming with 确定 keeps it checked, which
        // is why isBlack goes out as 1.
        Doctor.clickText(ShadowDialog.getLatestDialog(), "确定");
        driver.click(R.id.tv_right);
        assertTrue(driver.awaitRequest(SAVE, 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        assertEquals("M3", sent.get("id"));
        assertEquals("复诊患者", sent.get("remarks"));
        assertEquals("1", sent.get("isBlack"));
        // isFollow was never touched, so the save resends the loaded value.
        assertEquals("1", sent.get("isFollow"));
        driver.settle(200, 5000);
        List<Intent> sentBroadcasts = shadowOf(driver.app).getBroadcastIntents();
        // The broadcast goes out after the save response, hence the settle; it must be the most
        // recent one sent.
        assertEquals("HospitalPatient_Refresh_BroadcastReceiver", sentBroadcasts.get(sentBroadcasts.size() - 1).getAction());
    }

    @Test
    public void decliningTheBlacklistWarningLeavesThePatientOffIt() {
        driver.click(R.id.patient_guanli_geimingdan);
        // 取消 reverts the checkbox, so the declined choice never reaches the save.
        Doctor.clickText(ShadowDialog.getLatestDialog(), "取消");

        assertTrue(!((CheckBox) driver.current().findViewById(R.id.patient_guanli_geimingdan)).isChecked());
        driver.click(R.id.tv_right);
        assertTrue(driver.awaitRequest(SAVE, 10000));
        assertEquals("0", Backend.fields(driver.backend.last(SAVE)).get("isBlack"));
    }

    @Test
    public void aBlacklistedPatientOpensWithoutTheWarningAndStaysOnTheList() {
        // Re-stubbed before the second start so the new screen loads M4 with isBlack 1.
        driver.backend.answer(LOAD, "{\"respCode\":1001,\"data\":{\"id\":\"M4\",\"remarks\":\"\",\"isBlack\":1,\"isFollow\":0}}");
        driver.start(new Intent(driver.app, Hospital_Patient_GuanLi_Activity.class).putExtra("patientId", "P8"));
        driver.settle(200, 5000);

        assertTrue(((CheckBox) driver.current().findViewById(R.id.patient_guanli_geimingdan)).isChecked());
        // Loading isBlack 1 checks the box without raising the warning dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        driver.click(R.id.tv_right);
        driver.settle(200, 5000);
        // This test's only save comes from the second screen, so last(SAVE) carries M4.
        assertEquals("M4", Backend.fields(driver.backend.last(SAVE)).get("id"));
        assertEquals("1", Backend.fields(driver.backend.last(SAVE)).get("isBlack"));
    }
}
