/*
 * Walks the add-to-group flow end to end under Robolectric, from GroupManagerActivity to
 * AddNewGroupActivity to GroupChoosePatientActivity and back. setUp stubs every request the walk
 * makes: one group G1 with its single member P1, a patient count and a two-patient list. The
 * picker's result code and intent are handed back to the group screen by the test itself before
 * the group is saved. The last step checks that the save request carries both the old member and
 * the new pick.
 */
package com.cydavio.syrjys.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding patients to a group: the picker lists all patients A–Z, members already in the group locked, and the picked ones join it. */
@RunWith(RobolectricTestRunner.class)
public class GroupChoosePatientActivityTest {

    /**
     * Kept as a field because setUp stubs this endpoint and the test later waits on it and reads
     * its fields.
     */
    private static final String SAVE = "doctor/addGropPatientscon.action";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        // The group list and its member list fix P1 as already in G1, so the picker has to show P1
        // as locked.
        driver.backend.answer("doctor/queryGropBydoctorIdcon.action", Shell.ok("[{\"id\":\"G1\",\"grouping\":\"失眠组\",\"count\":1,\"patientNames\":\"张三\"}]"));
        driver.backend.answer("doctor/queryByGropByidPatientscon.action", Shell.ok("[{\"patientId\":\"P1\",\"name\":\"张三\"}]"));
        driver.backend.answer("appDoctor/queryMyPatientCountAndInitG.action", Shell.ok("{\"patientCount\":2}"));
        // P1 has initial Z and P2 has initial L, so an A–Z order puts 李四 at index 0 and 张三 at
        // index 1, which the index checks below rely on.
        driver.backend.answer("doctor/queryAttentionPatientcon.action", Shell.ok("{\"patients\":["
                + "{\"patientId\":\"P1\",\"name\":\"张三\",\"nameShort\":\"ZS\",\"initialNum\":\"Z\",\"patientPhone\":\"13800001234\"},"
                + "{\"patientId\":\"P2\",\"name\":\"李四\",\"nameShort\":\"LS\",\"initialNum\":\"L\",\"patientSex\":\"女\",\"age\":\"30\"}]}"));
        driver.backend.answer(SAVE, Shell.ok("null"));
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void aPickedPatientJoinsTheGroupBesideItsMembers() {
        Shell.open(driver, GroupManagerActivity.class);
        // Gives the group list request time to finish and its rows time to appear before the first
        // row is clicked.
        driver.settle(200, 10000);
        RecyclerView groups = driver.current().findViewById(R.id.rv_group_list);
        groups.getChildAt(0).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof AddNewGroupActivity, 5000));
        Activity group = driver.current();
        driver.settle(200, 5000);
        RecyclerView members = group.findViewById(R.id.rv_patient_list);
        // This click on the second row of the member list must lead to the picker, or the next
        // assertion fails after 5000 ms.
        members.getChildAt(1).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof GroupChoosePatientActivity, 5000));
        Activity picker = driver.current();
        driver.settle(300, 10000);

        // A–Z: 李四 first; 张三, already a member, cannot be unticked or ticked again.
        RecyclerView all = picker.findViewById(R.id.rv_all_patients_list);
        assertEquals(2, all.getChildCount());
        assertEquals("李四", ((TextView) all.getChildAt(0).findViewById(R.id.patient_name_tv)).getText().toString());
        assertFalse(all.getChildAt(1).findViewById(R.id.cb_is_checked).isEnabled());
        // With nothing newly ticked, tapping tv_add must only toast 请选择患者 and leave the picker
        // open.
        driver.click(R.id.tv_add);
        assertTrue(ShadowToast.showedToast("请选择患者"));
        assertFalse(picker.isFinishing());

        // Only 李四 is newly ticked, so the label counts one person even though the locked member 张三
        // is also shown as ticked.
        all.getChildAt(0).findViewById(R.id.cb_is_checked).performClick();
        driver.settle(100, 3000);
        assertEquals("完成(1人)", ((TextView) picker.findViewById(R.id.tv_add)).getText().toString());
        driver.click(R.id.tv_add);
        assertTrue(picker.isFinishing());
        // receiveResult passes the picker's result code and intent to the group screen as its
        // onActivityResult would get them; without it the group screen would never list 李四.
        shadowOf(group).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        driver.settle(200, 5000);
        assertTrue(driver.screen(), driver.screen().contains("李四"));

        driver.click(R.id.tv_save);
        assertTrue(driver.awaitRequest(SAVE, 10000));
        // The ids are comma-joined with the existing member first, so the sent list is P1,P2: the
        // old member plus the new pick.
        assertEquals("P1,P2", Backend.fields(driver.backend.last(SAVE)).get("PatientsId"));
        assertEquals("G1", Backend.fields(driver.backend.last(SAVE)).get("id"));
    }
}
