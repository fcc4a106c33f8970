/*
 * Drives the sharing flow through the full app shell. A template detail's 分享 opens a dialog whose
 * patient choice opens the patient list. Picking a patient asks for confirmation before the share
 * request goes out. setUp registers answers for the template list, the template detail, the
 * patient list and the share, and a test may replace the share answer before a step. Both tests
 * use sharePatients, row and pickAndConfirm. They differ in how the detail is reached and in
 * whether the patient comes from the list or from a search.
 */
package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.hospital.SetTemplate.ui.WenZhenDanNewActivity;
import com.cydavio.syrjys.hospital.ui.Hospital_Patient_Search_Activity;
import com.cydavio.syrjys.im.ListTexts;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.widgets.SearchInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Sharing a questionnaire template with a patient: from its detail's 分享, a patient from the list or a search. */
@RunWith(RobolectricTestRunner.class)
public class ShareWenZhenActivityTest {

    private static final String PATIENTS = "doctor/querySpecialPatients.action";
    /**
     * The share itself is sent through this path, whose fields name the template and the patient.
     */
    private static final String SEND = "im/queryLastOrderNo.action";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        // A single template T1, so the template list has one row to open.
        driver.backend.answer("appDoctor/querySpecialTest.action", "{\"respCode\":1001,\"data\":{\"interrogation\":[{\"id\":\"T1\",\"testName\":\"失眠问诊单\",\"isDefault\":0}]}}");
        driver.backend.answer("appDoctor/querySpecialTestDetailById.action", "{\"respCode\":1001,\"data\":{\"id\":\"T1\",\"testName\":\"失眠问诊单\",\"state\":\"1\","
                + "\"isTongue\":\"1\",\"isSurface\":\"0\",\"isOther\":\"0\",\"testOption\":[]}}");
        // P1 carries an age and a sex, while P2 is marked virtual with a paid service and shows
        // that service's name. total 2 feeds the patient count line.
        driver.backend.answer(PATIENTS, "{\"respCode\":1001,\"data\":{\"total\":2,\"patients\":[{\"patientId\":\"P1\",\"patientName\":\"张三\",\"age\":\"40\",\"patientSex\":\"0\"},"
                + "{\"patientId\":\"P2\",\"patientName\":\"李四\",\"isVirtual\":1,\"payTime\":1600000000,\"serverName\":\"图文问诊\"}]}}");
        // The default share answer succeeds, which is what makes the first test's list close.
        driver.backend.answer(SEND, Shell.ok("{\"testId\":\"T1\",\"orderNo\":\"WZ1\"}"));
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** From the template detail's 分享, the dialog's patient choice opens the patient list. */
    private ShareWenZhenActivity sharePatients() {
        // The 分享 text is looked up only after the detail request has settled, so the tap lands on
        // the loaded detail.
        assertTrue(driver.awaitRequest("appDoctor/querySpecialTestDetailById.action", 10000));
        driver.settle(200, 5000);
        Doctor.findText(driver.current().getWindow().getDecorView(), "分享").performClick();
        driver.settle(100, 2000);
        // Of the dialog's share targets, patient_tv is the one that opens the patient list.
        ShadowDialog.getLatestDialog().findViewById(R.id.patient_tv).performClick();
        assertTrue(driver.awaitRequest(PATIENTS, 10000));
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(ShareWenZhenActivity.class.getName()));
        // The cast holds because the patient list is checked above as the requested screen and is
        // the current activity.
        return (ShareWenZhenActivity) driver.current();
    }

    /** The list's row that shows this text. */
    private static View row(RecyclerView rows, String text) {
        View row = Doctor.findText(rows, text);
        // findText returns the text view inside a row. Climbing until the parent is the
        // RecyclerView gives the row's item view, which is the view the test clicks. The loop
        // relies on the text being inside one of the list's rows.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the row showing name and confirms the share in the dialog that asks. */
    private void pickAndConfirm(RecyclerView rows, String name) {
        row(rows, name).performClick();
        driver.settle(100, 2000);
        // The confirmation dialog quotes the template name from the detail answer.
        assertTrue(driver.screen(), driver.screen().contains("您是否确认要给患者分享“失眠问诊单”？"));
        Doctor.clickText(ShadowDialog.getLatestDialog(), "确认");
        // The share request is only awaited after 确认 is clicked, so it is the confirmation that
        // sends it.
        assertTrue(driver.awaitRequest(SEND, 10000));
        driver.settle(200, 5000);
    }

    @Test
    public void sharesATemplateWithAPatientPickedFromTheList() {
        MainActivity main = (MainActivity) Shell.open(driver, MainActivity.class);
        driver.settle(300, 10000);
        // The template list is reached through the wenzhendan entry of the fragment tagged
        // "hospitalFragement".
        main.getSupportFragmentManager().findFragmentByTag("hospitalFragement").getView()
                .findViewById(R.id.wenzhendan).performClick();
        driver.settle(300, 10000);
        assertTrue(driver.askedFor(WenZhenDanNewActivity.class.getName()));
        RecyclerView templates = driver.current().findViewById(R.id.recycler);
        assertTrue(driver.runUntil(() -> ListTexts.of(templates).contains("失眠问诊单"), 10000));
        // Each template row has its own ll_chakan_wenzhendan button, which opens the template's
        // detail.
        row(templates, "失眠问诊单").findViewById(R.id.ll_chakan_wenzhendan).performClick();
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(IM_MuBan_Details_Activity.class.getName()));
        // The detail activity is kept here to check later that it is in front again after the
        // share.
        Activity detail = driver.current();

        ShareWenZhenActivity share = sharePatients();
        // The first page of 100 (the stand-in answers the next page, asked as the list's end shows, alike).
        Map<String, String> first = driver.backend.requests().stream().filter(r -> r.getPath().contains(PATIENTS))
                .findFirst().map(Backend::fields).get();
        assertEquals("D1001", first.get("doctorId"));
        assertEquals("1", first.get("page"));
        // row "100" is the page size, and page "1" is the first page.
        assertEquals("100", first.get("row"));
        RecyclerView rows = share.findViewById(R.id.share_patient_rv);
        // "40岁" comes from P1's age "40". P2's row shows its serverName instead.
        assertTrue(ListTexts.of(rows).containsAll(java.util.Arrays.asList("张三", "40岁", "李四", "图文问诊")));
        assertTrue(driver.screen().contains("共2位患者"));

        pickAndConfirm(rows, "张三");
        Map<String, String> sent = Backend.fields(driver.backend.last(SEND));
        assertEquals("T1", sent.get("testId"));
        assertEquals("P1", sent.get("patientId"));
        assertEquals("D1001", sent.get("doctorId"));
        // Besides testId, patientId and doctorId, the share sends sendImData "1".
        assertEquals("1", sent.get("sendImData"));
        // The server sends the form; the list closes, back on the template's detail.
        assertTrue(share.isFinishing());
        assertEquals(detail, driver.current());
    }

    @Test
    public void aRefusedShareKeepsTheListAndASearchedPatientClosesIt() {
        // Here the detail is opened directly with testId T1, title "问诊单" and type "2", skipping
        // the template list.
        Shell.open(driver, IM_MuBan_Details_Activity.class, "testId", "T1", "title", "问诊单", "type", "2");
        ShareWenZhenActivity share = sharePatients();

        // Refused: the list stays open so that another patient can be picked.
        driver.backend.answer(SEND, "{\"respCode\":1002,\"respMsg\":\"患者暂无订单\"}");
        // 李四 is P2, so the refused share can be traced by its patientId below.
        pickAndConfirm(share.findViewById(R.id.share_patient_rv), "李四");
        assertEquals("P2", Backend.fields(driver.backend.last(SEND)).get("patientId"));
        assertFalse(share.isFinishing());

        // By search: the search screen shares and returns OK, and both screens close.
        driver.backend.answer(SEND, Shell.ok("{\"testId\":\"T1\"}"));
        // The search answers with one patient, P3, who appears in the search screen's list.
        driver.backend.answer("doctor/appQueryPatientListById.action", Shell.ok("{\"patients\":[{\"patientId\":\"P3\",\"patientName\":\"王五\"}]}"));
        // The iv_fangdajing button on the patient list opens the patient search screen.
        driver.click(R.id.iv_fangdajing);
        driver.settle(200, 5000);
        Activity search = driver.current();
        assertTrue(driver.askedFor(Hospital_Patient_Search_Activity.class.getName()));
        ((SearchInputView) search.findViewById(R.id.siv_search)).setSearchTextAndSearch("王");
        assertTrue(driver.awaitRequest("doctor/appQueryPatientListById.action", 10000));
        driver.settle(200, 5000);
        pickAndConfirm(search.findViewById(R.id.rv_patients_list), "王五");
        Map<String, String> sent = Backend.fields(driver.backend.last(SEND));
        assertEquals("P3", sent.get("patientId"));
        assertEquals("T1", sent.get("testId"));
        assertEquals("1", sent.get("sendImData"));
        // After a successful share, the search screen finishes itself and leaves a result.
        assertTrue(search.isFinishing());
        // Robolectric does not deliver a finished activity's result to the screen that started it.
        // The search screen's result code and intent are therefore handed to the list by hand, and
        // the list then finishes as well.
        shadowOf(share).receiveResult(new Intent(share, Hospital_Patient_Search_Activity.class),
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(share.isFinishing());
    }
}
