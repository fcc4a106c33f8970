/*
 * Tests the offline sitting screens. setUp stubs the week, 14-day status, session-list and save
 * endpoints, opens the sitting screen and waits for the session list, which is requested for the
 * first day shown. The first test reads that day and its session row, then opens the add screen.
 * It feeds the add screen the results of the slot and hospital screens through onActivityResult
 * and shared preferences, sets a fee and saves through the confirm dialog. The second test opens
 * the set screen for an existing session and checks that an edited slot count is saved under the
 * session's id.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.cydavio.mylibrary.commonutils.SPUtils;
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

import java.util.Map;

/** Publishing an offline sitting: the 14-day view with its sessions, then a new session. */
@RunWith(RobolectricTestRunner.class)
public class Hospital_ZuoZhen_ActivityTest {

    private static final String DAYS = "appDoctor/queryFourTeenZzStatus.action";
    private static final String LIST = "appDoctor/queryDoctorZzList.action";
    private static final String SAVE = "appDoctor/editDoctorZzData.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // Stubbed so the screen has week data to load; no assertion reads it.
        driver.backend.answer("appDoctor/queryWeekData.action", "{\"respCode\":1001,\"data\":[{\"weeks\":\"一\"},{\"weeks\":\"二\"}]}");
        // Two days with different status signs; the first is the day selected on open, so the list
        // request carries its tdate.
        driver.backend.answer(DAYS, "{\"respCode\":1001,\"data\":["
                + "{\"tdate\":\"2024-03-04\",\"tday\":\"4\",\"showDate\":\"2024年03月04日\",\"zzStausSign\":\"cz\"},"
                + "{\"tdate\":\"2024-03-05\",\"tday\":\"5\",\"showDate\":\"2024年03月05日\",\"zzStausSign\":\"kyy\"}]}");
        // totalNum 10 and sjNum 3 render as 剩余3/10, and price 50 renders as 50元/次.
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":[{\"czTime\":\"上午出诊\",\"zzData\":[{\"id\":\"Z1\","
                + "\"infirmaryName\":\"市中医院\",\"totalNum\":10,\"sjNum\":3,\"price\":\"50\",\"isHis\":1,\"address\":\"人民路1号\"}]}]}");
        driver.backend.answer(SAVE, "{\"respCode\":1001,\"data\":{}}");
        driver.start(new Intent(driver.app, Hospital_ZuoZhen_Activity.class));
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(300, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void showsTheDaysSessionsAndAddsOne() {
        String screen = driver.screen();
        assertTrue(screen, screen.contains("2024年03月04日"));
        assertTrue(screen, screen.contains("市中医院"));
        assertTrue(screen, screen.contains("剩余3/10"));
        assertTrue(screen, screen.contains("50元/次"));
        assertEquals("2024-03-04", Backend.fields(driver.backend.last(LIST)).get("zzDate"));

        driver.click(R.id.add_zuozhenxinxi);
        assertTrue(driver.runUntil(() -> driver.current() instanceof Hospital_ZuoZhen_Add_Activity, 5000));
        Hospital_ZuoZhen_Add_Activity add = (Hospital_ZuoZhen_Add_Activity) driver.current();
        // what the slot screen and the hospital picker hand back
        add.onActivityResult(1001, 1001, new Intent().putExtra("zzState", "1"));
        // The hospital choice is read from shared preferences, so both keys must be written before
        // the 1011 result with a null intent arrives.
        SPUtils.setSharedStringData(driver.app, "cerinfirmary", "市中医院");
        SPUtils.setSharedStringData(driver.app, "cerinfirmaryid", "H8");
        add.onActivityResult(1011, Activity.RESULT_OK, null);
        driver.type(R.id.zuozhen_zuozhenfei, "60");
        // Saving first shows a confirm dialog; only its notice_baocun button sends the request.
        driver.click(R.id.tv_right);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.notice_baocun).performClick();
        assertTrue(driver.awaitRequest(SAVE, 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        // zzDate comes from the day selected on the list screen, not from any input on the add
        // screen.
        assertEquals("2024-03-04", sent.get("zzDate"));
        assertEquals("1", sent.get("zzState"));
        assertEquals("H8", sent.get("infirmaryId"));
        assertEquals("60", sent.get("price"));
        // The test never sets repeatWay, so 0 is the add screen's default.
        assertEquals("0", sent.get("repeatWay"));
    }

    @Test
    public void savesTheEditedSlotCountOfASession() {
        // Stubbed before start so the set screen loads an existing session with num 10.
        driver.backend.answer("appDoctor/queryDoctorZzDataById.action", "{\"respCode\":1001,\"data\":{\"zzDate\":\"2024-03-04\","
                + "\"zzState\":\"0\",\"repeatWay\":\"0\",\"infirmaryId\":\"H8\",\"infirmaryName\":\"市中医院\",\"price\":\"50\",\"num\":\"10\"}}");
        // as a session row of the list opens it
        driver.start(new Intent(driver.app, Hospital_ZuoZhen_Set_Activity.class).putExtra("id", "Z1"));
        driver.settle(200, 5000);
        // Changing the slot count from the loaded 10 to 8 is the only edit this test makes.
        driver.type(R.id.zuozhen_set_haoyuanshezhi, "8");
        driver.click(R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_baocun).performClick();
        assertTrue(driver.awaitRequest(SAVE, 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        // The edit goes to the same endpoint as adding, told apart by the id Z1 taken from the
        // intent.
        assertEquals("Z1", sent.get("id"));
        assertEquals("8", sent.get("num"));
    }
}
