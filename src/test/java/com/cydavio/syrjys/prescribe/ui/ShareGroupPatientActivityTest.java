/*
 * Opens the share screen for record R88 against a fake backend with two patient groups, ids 3 and
 * 7. It checks what SHARE receives: the ticked group ids joined, or group 1 when all patients is
 * ticked, including when no groups came back. setUp waits for the group request and lets the list
 * settle, so each test starts with the groups shown.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Sharing an agreement formula with patient groups, as the agreement list's "分享" opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShareGroupPatientActivityTest {

    private static final String GROUPS = "doctor/queryGropBydoctorIdcon.action";
    private static final String SHARE = "appDoctor/shareCheckGroup.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        // Here data is a list of groups, each with an id, a name, a count and the names shown
        // under it.
        driver.backend.answer(GROUPS, "{\"respCode\":1001,\"data\":["
                + "{\"id\":\"3\",\"grouping\":\"失眠\",\"count\":2,\"patientNames\":\"王芳、李雷\"},"
                + "{\"id\":\"7\",\"grouping\":\"脾胃\",\"count\":1,\"patientNames\":\"韩梅梅\"}]}");
        driver.backend.answer(SHARE, "{\"respCode\":1001,\"data\":{}}");
        // The intent ShareGroupPatientActivity.startActivity builds for the agreement list.
        driver.start(new Intent(driver.app, ShareGroupPatientActivity.class).putExtra("recordId", "R88"));
        assertTrue(driver.awaitRequest(GROUPS, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void sharesWithTheTickedGroups() {
        // The screen text is reused as the failure message, so a missing group prints what was
        // shown.
        String screen = driver.screen();
        assertTrue(screen, screen.contains("失眠"));
        assertTrue(screen, screen.contains("韩梅梅"));

        RecyclerView list = driver.current().findViewById(R.id.rv_group_list);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.item_cb)).performClick();
        ((CheckBox) list.getChildAt(1).findViewById(R.id.item_cb)).performClick();
        // Groups ticked in list order give 3,7: the ids joined by commas, with no spaces.
        driver.click(R.id.share_group_tv);
        assertTrue(driver.awaitRequest(SHARE, 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last(SHARE));
        // recordId comes from the launch intent and doctorId from shared preferences.
        assertEquals("3,7", sent.get("groupId"));
        assertEquals("R88", sent.get("recordId"));
        assertEquals("D1001", sent.get("doctorId"));
        // The screen closes after the reply, leaving no current activity.
        assertTrue(driver.runUntil(() -> driver.current() == null, 5000));
    }

    @Test
    public void allPatientsSendsGroupOne() {
        // Ticking all patients sends groupId 1 in place of any group ids.
        driver.click(R.id.all_patients_cb);
        driver.click(R.id.share_group_tv);
        assertTrue(driver.awaitRequest(SHARE, 10000));
        assertEquals("1", Backend.fields(driver.backend.last(SHARE)).get("groupId"));
    }

    @Test
    public void allPatientsSharesWhenNoGroupsCame() {
        // A null data list must not stop the share. The R88 screen from setUp stays, and the last
        // SHARE request is told apart as the new screen's by its recordId R89.
        driver.backend.answer(GROUPS, "{\"respCode\":1001,\"data\":null}");
        driver.start(new Intent(driver.app, ShareGroupPatientActivity.class).putExtra("recordId", "R89"));
        driver.settle(200, 5000);
        driver.click(R.id.all_patients_cb);
        driver.click(R.id.share_group_tv);
        assertTrue(driver.awaitRequest(SHARE, 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last(SHARE));
        assertEquals("R89", sent.get("recordId"));
        assertEquals("1", sent.get("groupId"));
    }
}
