package com.cydavio.syrjys.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.fragment.StayReplyFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 未完善资料, opened from the head of 我的患者: the patients without a profile, each one reminded once a day;
 * and 待回复, a sibling waiting list, whose rows are ignored with a second tap.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiWanShanZiLiaoActivityTest {

    private static final String REMIND = "doctorOrder/remindPerfect.action";

    private AppDriver driver;

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void thePatientsAreListedAndOneNotYetRemindedIsReminded() throws Exception {
        driver = Shell.start(true);
        driver.backend.answer("doctor/queryFansBydoctor.action", Shell.ok("[{\"patientId\":\"P1\",\"memberId\":\"M1\",\"name\":\"王小明\",\"scanTime\":1700000000,\"remind\":\"1\"},"
                + "{\"patientId\":\"P2\",\"memberId\":\"M2\",\"name\":\"李四\",\"scanTime\":1700000000,\"remind\":\"0\"}]"));
        driver.backend.answer(REMIND, Shell.ok("null"));
        driver.backend.answer("appDoctor/queryMyPatientCountAndInit.action", Shell.ok("{\"patientCount\":1,\"lasttime\":0}"));
        driver.backend.answer("doctor/appQueryPatientListById.action", Shell.ok("{\"total\":1,\"lasttime\":1700000000,\"patients\":["
                + "{\"patientId\":\"P9\",\"patientName\":\"张三\",\"name\":\"张三\",\"initialNum\":\"Z\"}]}"));
        MainActivity main = (MainActivity) Shell.open(driver, MainActivity.class);
        driver.settle(300, 10000);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        driver.settle(300, 10000);
        View tab = main.getSupportFragmentManager().findFragmentByTag("messageFragment").getView();
        tab.findViewById(R.id.rb_my_patients).performClick();
        driver.settle(300, 10000);
        RecyclerView patients = tab.findViewById(R.id.rv_all_patients_list);
        AppDriver.layOut(patients);
        patients.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_weiwanshanziliao).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof WeiWanShanZiLiaoActivity, 5000));
        assertTrue(driver.awaitRequest("doctor/queryFansBydoctor.action", 10000));
        driver.settle(200, 5000);

        RecyclerView rows = driver.current().findViewById(R.id.stay_recycle_view);
        AppDriver.layOut(rows);
        String shown = AppDriver.texts(rows).toString();
        assertTrue(shown, shown.contains("王小明") && shown.contains("提醒患者完善资料") && shown.contains("今日已提醒"));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tixing).performClick();
        assertTrue(driver.awaitRequest(REMIND, 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last(REMIND));
        assertEquals("P1", sent.get("patientId"));
        assertEquals("M1", sent.get("memberId"));
        assertEquals("D1001", sent.get("doctorId"));
    }

    @Test
    public void aReloadThatComesBackEmptyClearsTheListAndShowsTheEmptyView() throws Exception {
        driver = Shell.start(true);
        driver.backend.answer("doctor/queryFansBydoctor.action", Shell.ok("[{\"patientId\":\"P1\",\"memberId\":\"M1\",\"name\":\"王小明\",\"scanTime\":1700000000,\"remind\":\"1\"}]"));
        driver.backend.answer(REMIND, Shell.ok("null"));
        Activity screen = Shell.open(driver, WeiWanShanZiLiaoActivity.class);
        driver.settle(200, 5000);
        RecyclerView rows = screen.findViewById(R.id.stay_recycle_view);
        AppDriver.layOut(rows);

        driver.backend.answer("doctor/queryFansBydoctor.action", Shell.ok("[]"));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tixing).performClick();
        assertTrue(driver.awaitRequest(REMIND, 10000));
        driver.settle(200, 5000);
        AppDriver.layOut(rows);
        String shown = AppDriver.texts(rows).toString();
        assertTrue(shown, !shown.contains("王小明") && shown.contains("没有患者待完善资料"));
    }

    @Test
    public void aReplyRowReusedForAnotherPatientAsksAgainBeforeIgnoring() throws Exception {
        driver = Shell.start(true);
        driver.backend.answer("appDoctor/queryToReply.action", Shell.ok("[{\"patientId\":\"P1\",\"name\":\"王小明\",\"msgTime\":1700000000}]"));
        FragmentActivity screen = (FragmentActivity) Shell.open(driver, PatientClassifyListActivity.class);
        driver.settle(200, 5000);
        StayReplyFragment reply = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            reply = f instanceof StayReplyFragment ? (StayReplyFragment) f : reply;
        }
        RecyclerView rows = reply.getView().findViewById(R.id.stay_recycle_view);
        AppDriver.layOut(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_hulue).performClick();

        driver.backend.answer("appDoctor/queryToReply.action", Shell.ok("[{\"patientId\":\"P2\",\"name\":\"李四\",\"msgTime\":1700000000}]"));
        reply.onRefresh();
        driver.settle(200, 5000);
        AppDriver.layOut(rows);
        TextView ignore = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_hulue);
        assertEquals("忽略", ignore.getText().toString());
        ignore.performClick();
        driver.settle(200, 5000);
        assertNull(driver.backend.last("appDoctor/updateIgnore.action"));
    }
}
