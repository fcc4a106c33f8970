/*
 * Robolectric tests for InformationActivity and the screens it opens. setUp stores a phone number
 * and an old avatar URL, answers the apply data and opens the activity. It keeps the activity in
 * info so tests can click it or call it directly. The tests cover the displayed certified fields,
 * an avatar taken through TakeHeadPhotoActivity and uploaded, a refused upload, editing a rejected
 * introduction on Per_CenterActivity, and changing the bound phone through the old-code and
 * new-phone screens.
 */
package com.cydavio.syrjys.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.view.InputWithCounterView;
import com.google.android.cameraview.TakeHeadPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My information (as a chat card opens it): the certified data, a new avatar, and the introduction edited from there. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    private static final String APPLY = "appDoctor/queryDoctorApplyData.action";
    private static final String UPLOAD = "appDoctor/uploadImgs.action";
    private static final String ABSTRACT = "appDoctor/queryLastAbstract.action";
    private static final String SAVE_ABSTRACT = "appDoctor/editDocAbstract.action";
    private static final String SEND_CODE = "appDoctor/getPhoneCode.action";
    private static final String CHECK_CODE = "appDoctor/validateCode.action";
    private static final String NEW_PHONE = "appDoctor/updateDocPhone.action";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppDriver driver;
    /**
     * This is the activity opened in setUp; later screens are reached through driver.current()
     * instead.
     */
    private Activity info;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        SPUtils.setSharedStringData(driver.app, "mobile", "13812345678");
        // The old avatar URL lets the tests see whether an upload replaced it.
        SPUtils.setSharedStringData(driver.app, "headicon", "https://h5.doctor.example/old.png");
        // docSex 1 is shown as 女, and no skill field is given, so the skill line shows its
        // empty-state text.
        driver.backend.answer(APPLY, Shell.ok("{\"docName\":\"张三\",\"docSex\":\"1\",\"infirmaryName\":\"第一医院\","
                + "\"positionName\":\"主任医师\",\"idCardNo\":\"11010519491231002X\",\"docAbstract\":\"从医二十年\"}"));
        info = driver.start(new Intent(driver.app, InformationActivity.class));
        assertTrue(driver.awaitRequest(APPLY, 10000));
        driver.settle(200, 3000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theCertifiedDataShowsAndANewAvatarIsUploadedAndKept() throws Exception {
        // The phone line masks the stored number to its first three and last four digits.
        assertEquals("手机号：138****5678", driver.text(R.id.phone_text));
        assertEquals("性别：女", driver.text(R.id.sex_tv));
        assertEquals("医院：第一医院", driver.text(R.id.hospital_tv));
        assertEquals("您没有填写擅长", driver.text(R.id.ill_class_name_tv));

        driver.backend.answer(UPLOAD, Shell.ok("{\"result\":\"https://h5.doctor.example/new.png\"}"));
        // Camera permission is granted before the click, and the test then expects the click to
        // start TakeHeadPhotoActivity for a result.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        info.findViewById(R.id.personl_fragment_relative_information).performClick();
        // Idling the main looper runs what the click posted, so the started activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(TakeHeadPhotoActivity.class.getName(), camera.getComponent().getClassName());

        // A real 40x40 JPEG is written so the upload has an image file to read.
        File photo = folder.newFile("head.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result is fed back with the photo path in the filePath extra, and that result
        // is what starts the upload.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getPath()));
        assertTrue(driver.awaitRequest(UPLOAD, 10000));
        driver.settle(100, 2000);
        // The body is read from a copy, which leaves the recorded request intact; it must mention
        // docUrl.
        assertTrue(driver.backend.last(UPLOAD).getBody().clone().readUtf8().contains("docUrl"));
        // The URL the server returns under result replaces the stored headicon.
        assertEquals("https://h5.doctor.example/new.png", SPUtils.getSharedStringData(driver.app, "headicon"));
    }

    @Test
    public void aRefusedAvatarUploadKeepsTheOldAvatar() throws Exception {
        // The refusal is written out in full with respCode 1002 and a message rather than through
        // Shell.ok.
        driver.backend.answer(UPLOAD, "{\"respCode\":1002,\"respMsg\":\"上传失败\"}");
        ((InformationActivity) info).successListener(folder.newFile("head.jpg").getPath());
        // successListener is called directly with an empty file, skipping the camera, and the
        // upload is still sent.
        assertTrue(driver.awaitRequest(UPLOAD, 10000));
        driver.settle(100, 2000);
        // A refused upload leaves headicon as it was.
        assertEquals("https://h5.doctor.example/old.png", SPUtils.getSharedStringData(driver.app, "headicon"));
    }

    @Test
    public void theIntroductionShowsWhyItWasRejectedAndIsResentWithoutBlanks() {
        // With state 2 the remark is shown as the rejection reason, and id P1 is what the save
        // must send back.
        driver.backend.answer(ABSTRACT, Shell.ok("{\"id\":\"P1\",\"docAbstract\":\"从医二十年\",\"state\":2,\"remark\":\"含联系方式\"}"));
        driver.backend.answer(SAVE_ABSTRACT, Shell.ok("{\"result\":\"\"}"));
        info.findViewById(R.id.personl_fragment_relati_profile).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof Per_CenterActivity, 5000));
        assertTrue(driver.awaitRequest(ABSTRACT, 10000));
        driver.settle(200, 3000);
        // The reason is the fixed prefix 审核失败原因: followed by remark.
        assertEquals("审核失败原因:含联系方式", driver.text(R.id.tv_error_info));

        ((InputWithCounterView) driver.current().findViewById(R.id.per_center_edit)).setContent("擅长 内科\n杂病");
        // tv_right saves, with the content set straight on the InputWithCounterView just before.
        driver.click(R.id.tv_right);
        assertTrue(driver.awaitRequest(SAVE_ABSTRACT, 10000));
        // Blanks are stripped before sending: the space and the newline in 擅长 内科\n杂病 are removed,
        // giving 擅长内科杂病.
        assertEquals("擅长内科杂病", Backend.fields(driver.backend.last(SAVE_ABSTRACT)).get("content"));
        // The id from the loaded introduction is sent back with the edit.
        assertEquals("P1", Backend.fields(driver.backend.last(SAVE_ABSTRACT)).get("id"));
    }

    @Test
    public void theBoundPhoneIsChangedAfterTheOldNumbersCode() {
        // All three steps of the phone change are answered up front, but only the send and the
        // final update requests are inspected.
        driver.backend.answer(SEND_CODE, Shell.ok("{\"result\":\"\"}"));
        driver.backend.answer(CHECK_CODE, Shell.ok("{\"result\":\"\"}"));
        driver.backend.answer(NEW_PHONE, Shell.ok("{\"result\":\"\"}"));
        driver.click(R.id.update_phone);
        assertTrue(driver.runUntil(() -> driver.current() instanceof Old_PhoneActivity, 5000));
        // The typed old number is what the send-code request carries.
        driver.type(R.id.old_phone_center, "13812345678");
        driver.click(R.id.old_phone_code);
        assertTrue(driver.runUntil(() -> driver.current() instanceof Old_CodeActivity, 10000));
        assertEquals("13812345678", Backend.fields(driver.backend.last(SEND_CODE)).get("phone"));

        driver.type(R.id.old_code_send_edit, "246810");
        driver.click(R.id.old_code_down);
        // A valid code moves on to New_PhoneActivity.
        assertTrue(driver.runUntil(() -> driver.current() instanceof New_PhoneActivity, 10000));
        driver.type(R.id.new_phone_edit, "13900001111");
        driver.type(R.id.new_code_send_edit, "135790");
        driver.click(R.id.new_code_confirm);
        // The new number and its code go up together in one updateDocPhone request.
        assertTrue(driver.awaitRequest(NEW_PHONE, 10000));
        assertEquals("13900001111", Backend.fields(driver.backend.last(NEW_PHONE)).get("phone"));
        assertEquals("135790", Backend.fields(driver.backend.last(NEW_PHONE)).get("code"));
        driver.settle(100, 2000);
        // After success the stored mobile becomes the new number.
        assertEquals("13900001111", SPUtils.getSharedStringData(driver.app, "mobile"));
    }
}
