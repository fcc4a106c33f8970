/*
 * Drives the supplementary record screens for one patient against canned backend answers. A new
 * record is opened from the patient's file, filled in, dated, given a photo and saved; the saved
 * record is then shown in its detail screen and deleted. Edits start from the detail screen, carry
 * the record's id and date, are refused when empty, stay open when the server refuses them, and
 * close both themselves and the detail when accepted. The photo list is checked both when an
 * upload is followed by a retried save and when the only photo is removed.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.view.InputWithCounterView;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A supplementary record on a patient: added from the patient's file, shown, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class BuchongjiluActivityTest {

    /**
     * The patient's file answer holds the one record that the timeline shows and that is deleted
     * later.
     */
    private static final String FILE = "appDoctor/queryPatientFileInfo.action";
    private static final String UPLOAD = "appDoctor/uploadImgs.action";
    private static final String SAVE = "appDoctor/addSupplementFiels.action";
    private static final String RECORD = "appDoctor/querySupplementFielsDefault.action";
    private static final String DELETE = "appDoctor/deleteSupplementFielsInfo.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private PatientManageBean.PatientsBean patient;

    @Before
    public void setUp() throws Exception {
        // The signed-in driver supplies the doctor id D1001 that the save must send.
        driver = Doctor.signedIn(data.getRoot());
        // The patient is built from JSON as the screens receive it through the patientsBean extra.
        patient = new Gson().fromJson("{\"patientId\":\"P1\",\"memberId\":\"M1\",\"patientName\":\"李四\",\"patientSex\":\"女\",\"age\":\"32\"}",
                PatientManageBean.PatientsBean.class);
        driver.backend.answer(FILE, "{\"respCode\":1001,\"data\":[{\"fileId\":\"F9\",\"dataType\":9003,\"specialTime\":\"2024-01-01\","
                + "\"patientCentent\":\"咳嗽三天\",\"diagnostic\":\"风寒感冒\",\"picInfoArr\":[]}]}");
        // A successful save returns the record id F9 as its result, which the screen hands back to
        // its caller.
        driver.backend.answer(SAVE, "{\"respCode\":1001,\"data\":{\"result\":\"F9\"}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    private static void content(BuchongjiluActivity screen, int id, String text) {
        ((InputWithCounterView) screen.findViewById(id)).setContent(text);
    }

    private static long noon(String date) {
        // Timestamp.valueOf reads the date at noon in the default time zone, and the division
        // turns milliseconds into the seconds sent as fileTime.
        return Timestamp.valueOf(date + " 12:00:00").getTime() / 1000;
    }

    @Test
    public void savesARecordWithAPhotoThenShowsAndDeletesIt() throws Exception {
        driver.backend.answer(UPLOAD, "{\"respCode\":1001,\"data\":{\"result\":\"https://img.example/b1.png\"}}");
        driver.backend.answer(DELETE, "{\"respCode\":1001,\"data\":{}}");
        HuanZheDangAn file = (HuanZheDangAn) driver.start(new Intent(driver.app, HuanZheDangAn.class).putExtra("patientsBean", patient));
        assertTrue(driver.awaitRequest(FILE, 10000));
        driver.settle(200, 5000);
        // This click on the patient's file is what asks for the record screen.
        driver.click(R.id.buchongjilu);
        assertTrue(driver.runUntil(() -> driver.askedFor(BuchongjiluActivity.class.getName()), 5000));
        BuchongjiluActivity screen = (BuchongjiluActivity) driver.current();
        content(screen, R.id.edit_zhengzhuangmiaoshu, "咳嗽三天");
        content(screen, R.id.edit_zhenduan, "风寒感冒");
        content(screen, R.id.edit_zhiliao, "桂枝汤三剂");
        // The date dialog opens two years back; a tap on the year wheel takes January 1st of it.
        driver.click(R.id.genggaishijian);
        // The dialog's year wheel is found inside the latest dialog, not inside the activity.
        View years = ShadowDialog.getLatestDialog().findViewById(R.id.nian);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same instant and point make a tap, not a fling, so the wheel
        // selects rather than scrolls.
        years.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // The year is computed the way the dialog does, two years back from now, so the test works
        // whatever the current year is.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2);
        // The shown date has no zero padding on month and day.
        assertTrue(driver.screen(), driver.screen().contains("添加时间     " + year + "-1-1"));
        ArrayList<ImageItem> picked = AppDriver.picked(data.newFile("b1.png"));
        // Request code 1 with the picker's result code is how the screen receives picked images;
        // the test calls it directly in place of the picker.
        screen.onActivityResult(1, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        driver.settle(200, 5000);

        driver.click(R.id.save);
        assertTrue(driver.awaitRequest(SAVE, 15000));
        // The photo must be uploaded before the save is sent, because the save carries the
        // uploaded address.
        assertTrue(driver.backend.last(UPLOAD) != null);
        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        assertEquals("P1", sent.get("patientId"));
        assertEquals("D1001", sent.get("doctorId"));
        assertEquals("咳嗽三天", sent.get("symptomDescribe"));
        assertEquals("风寒感冒", sent.get("diagnostic"));
        assertEquals("桂枝汤三剂", sent.get("treatmentPlan"));
        // Each uploaded address is followed by a comma, so one photo still ends in a comma.
        assertEquals("https://img.example/b1.png,", sent.get("picInfo"));
        // The chosen day is sent as noon of that day in seconds.
        assertEquals(String.valueOf(noon(year + "-01-01")), sent.get("fileTime"));
        // A new record sends no id.
        assertNull(sent.get("id"));
        assertTrue(driver.runUntil(screen::isFinishing, 5000));
        // Result code 222 with the saved id is what the record screen returns to its caller.
        assertEquals(222, shadowOf(screen).getResultCode());
        assertEquals("F9", shadowOf(screen).getResultIntent().getStringExtra("result"));
        assertEquals("补充记录已保存", ShadowToast.getTextOfLatestToast());

        // The timeline's row opens the record's detail; deleting it closes the detail.
        driver.backend.answer(RECORD, "{\"respCode\":1001,\"data\":{\"fileTime\":" + noon(year + "-01-01") + ",\"symptomDescribe\":\"咳嗽三天\","
                + "\"diagnostic\":\"风寒感冒\",\"treatmentPlan\":\"桂枝汤三剂\",\"picInfo\":\"https://img.example/b1.png,\"}}");
        file.findViewById(R.id.xiangqing_layout).performClick();
        assertTrue(driver.awaitRequest(RECORD, 10000));
        assertTrue(driver.askedFor(BuchongjiluXiangQingActivity.class.getName()));
        BuchongjiluXiangQingActivity detail = (BuchongjiluXiangQingActivity) driver.current();
        driver.settle(200, 5000);
        String shown = driver.screen();
        assertTrue(shown, shown.contains("添加时间     " + year + "-1-1") && shown.contains("桂枝汤三剂") && shown.contains("李四"));
        driver.click(R.id.delete);
        // Deleting needs the confirmation in the dialog; the first click alone sends nothing.
        Doctor.clickText(ShadowDialog.getLatestDialog(), "确认删除");
        assertTrue(driver.awaitRequest(DELETE, 10000));
        // The delete request is keyed by fileId, taken from the record id F9.
        assertEquals("F9", Backend.fields(driver.backend.last(DELETE)).get("fileId"));
        assertTrue(driver.runUntil(detail::isFinishing, 5000));
    }

    @Test
    public void anEditNeedsSomeContentKeepsTheRecordsDateAndStaysWhenRefused() {
        // The record's date in seconds, which an edit must send back unchanged.
        long fileTime = noon("2025-03-05");
        driver.backend.answer(RECORD, "{\"respCode\":1001,\"data\":{\"fileTime\":" + fileTime + ",\"symptomDescribe\":\"咳嗽\"}}");
        // As the timeline's row opens the detail.
        BuchongjiluXiangQingActivity detail = (BuchongjiluXiangQingActivity) driver.start(new Intent(driver.app, BuchongjiluXiangQingActivity.class)
                .putExtra("fileId", "F9").putExtra("patientsBean", patient));
        assertTrue(driver.awaitRequest(RECORD, 10000));
        driver.settle(200, 5000);
        driver.click(R.id.compile_tv);
        assertTrue(driver.runUntil(() -> driver.askedFor(BuchongjiluActivity.class.getName()), 5000));
        BuchongjiluActivity edit = (BuchongjiluActivity) driver.current();
        // The edit screen opens prefilled with the record's text and date.
        assertTrue(driver.screen(), driver.screen().contains("咳嗽") && driver.screen().contains("添加时间     2025-3-5"));

        // Nothing typed and no photo: not sent.
        content(edit, R.id.edit_zhengzhuangmiaoshu, "");
        driver.click(R.id.save);
        assertEquals("本页中至少填写一项或上传照片", ShadowToast.getTextOfLatestToast());
        driver.settle(200, 2000);
        // The refusal happens before any request, so no save is recorded.
        assertNull(driver.backend.last(SAVE));

        // The server refuses: the screen stays open.
        driver.backend.answer(SAVE, "{\"respCode\":4001,\"respMsg\":\"保存失败\"}");
        // With one field filled, the save is sent, and the server's refusal is answered.
        content(edit, R.id.edit_zhenduan, "风热");
        driver.click(R.id.save);
        assertTrue(driver.awaitRequest(SAVE, 10000));
        driver.settle(200, 5000);
        // A refused save keeps the screen open so nothing typed is lost.
        assertFalse(edit.isFinishing());
        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        // The edit carries the record id, so it updates the record rather than adding one.
        assertEquals("F9", sent.get("id"));
        assertEquals(String.valueOf(fileTime), sent.get("fileTime"));
        assertEquals("风热", sent.get("diagnostic"));

        // Accepted: the edit and the stale detail both close.
        driver.backend.answer(SAVE, "{\"respCode\":1001,\"data\":{\"result\":\"F9\"}}");
        driver.click(R.id.save);
        // Success must also close the detail screen, whose contents are now stale.
        assertTrue(driver.runUntil(() -> edit.isFinishing() && detail.isFinishing(), 10000));
        assertEquals(222, shadowOf(edit).getResultCode());
    }

    @Test
    public void aSaveRetriedAfterARefusalKeepsTheUploadedPhoto() throws Exception {
        driver.backend.answer(UPLOAD, "{\"respCode\":1001,\"data\":{\"result\":\"https://img.example/b1.png\"}}");
        // The first save is refused, so the retry below sends with the photo already uploaded.
        driver.backend.answer(SAVE, "{\"respCode\":4001,\"respMsg\":\"保存失败\"}");
        // As the patient file's 补充记录 opens it.
        BuchongjiluActivity screen = (BuchongjiluActivity) driver.start(new Intent(driver.app, BuchongjiluActivity.class).putExtra("patientsBean", patient));
        content(screen, R.id.edit_zhenduan, "风寒感冒");
        screen.onActivityResult(1, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, AppDriver.picked(data.newFile("b1.png"))));
        driver.settle(200, 5000);
        driver.click(R.id.save);
        assertTrue(driver.awaitRequest(SAVE, 15000));
        driver.settle(200, 5000);
        // After the refusal the screen is still open and still holds the uploaded address.
        assertFalse(screen.isFinishing());

        driver.backend.answer(SAVE, "{\"respCode\":1001,\"data\":{\"result\":\"F9\"}}");
        driver.click(R.id.save);
        assertTrue(driver.runUntil(screen::isFinishing, 15000));
        // The retried save still carries the address from the first upload.
        assertEquals("https://img.example/b1.png,", Backend.fields(driver.backend.last(SAVE)).get("picInfo"));
    }

    @Test
    public void removingTheRecordsOnlyPhotoIsSaved() {
        // The intent the detail's 编辑 builds for a record with one photo.
        BuchongjiluActivity edit = (BuchongjiluActivity) driver.start(new Intent(driver.app, BuchongjiluActivity.class)
                .putExtra("fileId", "F9").putExtra("patientsBean", patient).putExtra("symptom", "咳嗽")
                .putExtra("picInfo", "https://img.example/uploadFiles/drugPhoto/b1.png,"));
        driver.settle(200, 5000);
        // The photo preview hands the list back without it.
        edit.onActivityResult(PhotoPreViewActivity.Photo_Preview_Request, Activity.RESULT_OK, new Intent().putExtra("imageList", new ArrayList<ImageItem>()));
        driver.click(R.id.save);
        assertTrue(driver.awaitRequest(SAVE, 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        assertEquals("F9", sent.get("id"));
        // With the only photo removed, picInfo is sent empty instead of keeping the old address.
        assertEquals("", sent.get("picInfo"));
    }
}
