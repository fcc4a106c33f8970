/*
 * Walks through the UI from MainActivity to HospitalNewAddPatientActivity: the second tab, then
 * the my-patients button, then the recently added entry. Every reply is scripted before
 * MainActivity opens, and settle calls sit between the steps so each screen's requests are
 * answered before the next tap. The test then checks the doctorId that was sent and the row text
 * for a full patient and a follower-only entry. Last, it taps the first row and expects a fan
 * query for that patient and a request for the patient file screen.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 最近新增 of the 我的患者 tab: the last 30 days' new patients, and a tap opens the patient's file. */
@RunWith(RobolectricTestRunner.class)
public class HospitalNewAddPatientActivityTest {

    private static final String RECENT = "doctor/appRecentlyAddedListById.action";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void listsTheNewPatientsAndOpensOnesFile() {
        // The first entry has a long patientName, a phone number and counts; the second has
        // isVirtual 1, a payTime and a serverName. Together they cover both kinds of row.
        driver.backend.answer(RECENT, Shell.ok("{\"patients\":["
                + "{\"patientId\":\"P1\",\"patientName\":\"欧阳娜娜娜娜娜娜娜\",\"name\":\"欧阳娜娜\",\"patientSex\":\"女\",\"age\":\"30\","
                + "\"patientPhone\":\"13800005678\",\"decount\":2,\"recount\":1,\"tag\":\"0\"},"
                + "{\"patientId\":\"P2\",\"patientName\":\"关注者\",\"isVirtual\":1,\"payTime\":1700000000,\"serverName\":\"图文问诊\"}]}"));
        driver.backend.answer("appDoctor/queryMyPatientCountAndInit.action", Shell.ok("{\"patientCount\":1,\"lasttime\":0}"));
        driver.backend.answer("doctor/appQueryPatientListById.action", Shell.ok("{\"total\":1,\"lasttime\":1700000000,\"patients\":["
                + "{\"patientId\":\"P9\",\"patientName\":\"张三\",\"name\":\"张三\",\"initialNum\":\"Z\"}]}"));
        driver.backend.answer("im/queryIsFan.action", Shell.ok("{\"result\":0}"));
        MainActivity main = (MainActivity) Shell.open(driver, MainActivity.class);
        driver.settle(300, 10000);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        driver.settle(300, 10000);
        View tab = main.getSupportFragmentManager().findFragmentByTag("messageFragment").getView();
        tab.findViewById(R.id.rb_my_patients).performClick();
        driver.settle(300, 10000);
        AppDriver.layOut(tab.findViewById(R.id.rv_all_patients_list));
        tab.findViewById(R.id.tv_zuijin_xinzheng).performClick();
        // The recent-patients request is awaited only after the new activity is current, so the
        // list it fills belongs to that screen.
        assertTrue(driver.runUntil(() -> driver.current() instanceof HospitalNewAddPatientActivity, 5000));
        assertTrue(driver.awaitRequest(RECENT, 10000));
        driver.settle(200, 5000);
        assertEquals("D1001", Backend.fields(driver.backend.last(RECENT)).get("doctorId"));

        RecyclerView list = driver.current().findViewById(R.id.rv_patients_list);
        AppDriver.layOut(list);
        String shown = driver.screen();
        assertTrue(shown, shown.contains("最近30天新增患者2人"));
        // The nine-character patientName is cut to its first seven characters followed by an
        // ellipsis.
        assertTrue(shown, shown.contains("欧阳娜娜娜娜娜..."));
        // Only the last four digits of 13800005678 are asserted, so the check holds whether or not
        // the rest is masked.
        assertTrue(shown, shown.contains("5678"));
        // decount 2 and recount 1 appear as the service and prescription counts.
        assertTrue(shown, shown.contains("服务:2 开方:1"));
        assertTrue(shown, shown.contains("无处方记录"));
        assertTrue(shown, shown.contains("图文问诊"));
        // The fan marker must come after the follower's name in the screen text, not before it.
        assertTrue(shown, shown.indexOf("粉丝") > shown.indexOf("关注者"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(driver.runUntil(() -> driver.askedFor("com.cydavio.syrjys.prescribe.ui.HuanZheDangAn"), 10000));
        // The fan query carries the patientId of the tapped row, P1 for position 0.
        assertEquals("P1", Backend.fields(driver.backend.last("im/queryIsFan.action")).get("patientId"));
    }
}
