/*
 * Opens the online prescription screen for a signed-in doctor through OnlineScreen and checks what
 * it sends to, and takes from, the fake backend. It covers the basic drug data load, the phone and
 * photo tabs, the send button's checks, the scheme card editor, and the goods handed back from the
 * chest. Each test sets the backend's replies for the paths it will hit before opening the screen,
 * so the first load finds its reply waiting. The tab tests open the popup by ticking the top bar's
 * switch and then click a radio button in the latest popup window.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.BASIC;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.DOSE;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.GF;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.SETTINGS;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.ui.ChestGoodsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import com.cydavio.syrjys.prescribe.fragment.PhotoFragment;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The online prescription screen, opened for a follower as the patient picker opens it (mode 3). */
@RunWith(RobolectricTestRunner.class)
public class PrescribeActivityTest {

    /**
     * These are the paths the fake backend is keyed by, while BASIC, DOSE, GF and SETTINGS come
     * from OnlineScreen.
     */
    private static final String PHONE = "appDoctor/phoneExtract.action";
    private static final String UPLOAD = "appDoctor/uploadImgs.action";
    private static final String PHOTO = "appDoctor/photoExtract.action";

    /**
     * Gives each test its own folder for the app's data, which is removed after the test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh driver built on the temporary folder, and tearDown closes it.
        driver = OnlineScreen.signedIn(data.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void loadsTheBasicDrugDataForThePatient() {
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{}}");
        PrescribeActivity screen = OnlineScreen.open(driver, BASIC);
        // The load is made for patient P1 with openId M1, the ids the screen was opened for.
        assertEquals("P1", Backend.fields(driver.backend.last(BASIC)).get("patientId"));
        assertEquals("M1", Backend.fields(driver.backend.last(BASIC)).get("openId"));
        // driver.screen() is passed as the message, so a failing check prints what was on screen.
        assertTrue(driver.screen(), !screen.isFinishing());
        assertTrue(driver.screen(), driver.screen().contains("李四"));
    }

    @Test
    public void closesWhenTheBasicDrugDataCannotBeLoaded() {
        // With a 500 on BASIC, the screen is expected to finish once the request has gone out.
        driver.backend.fail(BASIC, 500);
        PrescribeActivity screen = OnlineScreen.open(driver);
        assertTrue(driver.awaitRequest(BASIC, 10000));
        // Finishing follows the failed reply, so it is waited for rather than checked at once.
        assertTrue(driver.runUntil(screen::isFinishing, 5000));
    }

    @Test
    public void thePhoneTabAsksTheServerToCallTheDoctor() {
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{}}");
        driver.backend.answer(PHONE, "{\"respCode\":1001,\"data\":{}}");
        PrescribeActivity screen = OnlineScreen.open(driver, BASIC);
        // The top bar's switch opens the tab popup; the phone tab shows the phone fragment.
        ((CheckBox) screen.findViewById(R.id.switch_fragment_cb)).setChecked(true);
        // The popup is not in the activity's view tree, so it is fetched from the application's
        // shadow.
        PopupWindow tabs = shadowOf(driver.app).getLatestPopupWindow();
        tabs.getContentView().findViewById(R.id.rb_phone).performClick();
        // Gives the phone fragment time to appear before its button is clicked.
        driver.settle(200, 5000);
        driver.click(R.id.phone_ok_btn);
        assertTrue(driver.awaitRequest(PHONE, 10000));
        assertEquals("P1", Backend.fields(driver.backend.last(PHONE)).get("patientId"));
        assertEquals("M1", Backend.fields(driver.backend.last(PHONE)).get("openId"));
        // After the call request is answered, the screen closes and shows the toast checked below.
        assertTrue(driver.runUntil(screen::isFinishing, 5000));
        assertEquals("请准备接听电话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendingAsksForADiagnosisAndThenForAScheme() {
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{}}");
        // With state 0 from DOSE and nothing typed in demo_et1, the send ends in the toast asking
        // for a diagnosis.
        driver.backend.answer(DOSE, "{\"respCode\":1001,\"data\":{\"state\":\"0\"}}");
        OnlineScreen.open(driver, BASIC);
        driver.click(R.id.online_yulan_btn);
        assertTrue(driver.awaitRequest(DOSE, 10000));
        assertEquals("请输入辨证或辨病", ShadowToast.getTextOfLatestToast());

        // Once demo_et1 holds a diagnosis, the same click passes that check and stops at the next
        // one, since no scheme card has been added.
        driver.type(R.id.demo_et1, "感冒");
        driver.click(R.id.online_yulan_btn);
        assertTrue(driver.runUntil(() -> "请添加调理方".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void addingASchemeCardOpensTheDrugEditor() {
        // Code 1: fresh drug data, kept for the editor.
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{\"code\":1,\"lastUpdatedAt\":1}}");
        // GF is awaited along with BASIC when the screen opens. SETTINGS holds one agent type with
        // one label.
        driver.backend.answer(GF, "{\"respCode\":1001,\"data\":{\"price\":\"600\",\"basicDose\":\"30\"}}");
        driver.backend.answer(SETTINGS, "{\"respCode\":1001,\"data\":{\"agentList\":[{\"typeId\":\"1\",\"typeName\":\"饮片\",\"label\":[\"道地药材\"]}]}}");
        OnlineScreen.open(driver, BASIC, GF);
        driver.click(R.id.prescribe_online_add_scheme_card_btn);
        // The message joins the latest toast and the screen text, so a failure shows why no editor
        // was asked for.
        assertTrue(ShadowToast.getTextOfLatestToast() + driver.screen(), driver.runUntil(() -> driver.askedFor(EditPrescriptionPlusActivity.class.getName()), 10000));
        Intent editor = driver.current().getIntent();
        // The editor is opened with position -1 for an added card, and the default of 0 keeps a
        // missing extra from passing.
        assertEquals(-1, editor.getIntExtra("position", 0));
    }

    @Test
    public void thePhotoTabUploadsThePickedPhotosAndSubmitsTheirAddresses() throws Exception {
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{}}");
        // UPLOAD returns the stored image address, and the later PHOTO request must carry it in
        // imgUrls.
        driver.backend.answer(UPLOAD, "{\"respCode\":1001,\"data\":{\"result\":\"https://img.example/rx1.png\"}}");
        driver.backend.answer(PHOTO, "{\"respCode\":1001,\"data\":{}}");
        PrescribeActivity screen = OnlineScreen.open(driver, BASIC);
        ((CheckBox) screen.findViewById(R.id.switch_fragment_cb)).setChecked(true);
        shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.rb_photo).performClick();
        // A real file in the temporary folder, wrapped as the ImageItems the fragment receives.
        ArrayList<ImageItem> picked = AppDriver.picked(data.newFile("rx1.png"));
        PhotoFragment tab = (PhotoFragment) screen.getSupportFragmentManager().findFragmentByTag("photoFragment");
        // The picker is skipped: the fragment's onActivityResult gets request 1, result 1004 and
        // the items under extra_result_items directly.
        tab.onActivityResult(1, 1004, new Intent().putExtra("extra_result_items", picked));
        driver.settle(200, 5000);
        driver.click(R.id.photo_kaifang_btn);
        assertTrue(driver.awaitRequest(PHOTO, 15000));
        // The upload request must already exist by the time the PHOTO request is seen.
        assertTrue(driver.backend.last(UPLOAD) != null);
        assertEquals("https://img.example/rx1.png", Backend.fields(driver.backend.last(PHOTO)).get("imgUrls"));
        assertEquals("P1", Backend.fields(driver.backend.last(PHOTO)).get("patientId"));
        assertTrue(driver.runUntil(screen::isFinishing, 5000));
    }

    @Test
    public void aRefusedPhotoSubmissionKeepsThePrescriptionOpen() throws Exception {
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{}}");
        driver.backend.answer(UPLOAD, "{\"respCode\":1001,\"data\":{\"result\":\"https://img.example/rx1.png\"}}");
        // PHOTO answers respCode 1002 with no data, and the screen then shows 提交失败 and stays open.
        driver.backend.answer(PHOTO, "{\"respCode\":1002}");
        PrescribeActivity screen = OnlineScreen.open(driver, BASIC);
        ((CheckBox) screen.findViewById(R.id.switch_fragment_cb)).setChecked(true);
        shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.rb_photo).performClick();
        PhotoFragment tab = (PhotoFragment) screen.getSupportFragmentManager().findFragmentByTag("photoFragment");
        tab.onActivityResult(1, 1004, new Intent().putExtra("extra_result_items", AppDriver.picked(data.newFile("rx1.png"))));
        driver.settle(200, 5000);
        driver.click(R.id.photo_kaifang_btn);
        assertTrue(driver.awaitRequest(PHOTO, 15000));
        // Settled again so that the failure toast is shown before it is read.
        driver.settle(200, 5000);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void theGoodsHandedBackFromTheChestShowOnTheNewPrescription() {
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{}}");
        PrescribeActivity screen = OnlineScreen.open(driver, BASIC);
        driver.click(R.id.fragment_online_prescribe_chest_btn);
        // The chest is started for a result, so the test takes its intent and answers it itself.
        Intent chest = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ChestGoodsActivity.class.getName(), chest.getComponent().getClassName());
        // what the chest hands back: 3 × 黄芪 片 at 12.5
        shadowOf(screen).receiveResult(chest, 10001, new Intent().putExtra("bb", "[{\"id\":\"G1\",\"name\":\"黄芪\","
                + "\"type\":\"片\",\"typeId\":\"P1\",\"price\":12.5,\"num\":3,\"bean\":{\"id\":\"G1\",\"activity\":[]}}]"));
        shadowOf(Looper.getMainLooper()).idle();
        // 3 × 12.5 = 37.50, shown with two decimals after ¥ and a space.
        assertEquals("¥ 37.50", driver.text(R.id.online_goods_sum_tv));
        assertTrue(driver.screen(), driver.screen().contains("黄芪  片"));
    }

    @Test
    public void oneGoodsCutDoesNotShrinkAnotherGoodsFold() {
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{}}");
        PrescribeActivity screen = OnlineScreen.open(driver, BASIC);
        driver.click(R.id.fragment_online_prescribe_chest_btn);
        Intent chest = shadowOf(screen).getNextStartedActivityForResult().intent;
        // 黄芪 at 30 with 5 off above 20; 党参 at 50 with 20% off (fold 8) from 10
        shadowOf(screen).receiveResult(chest, 10001, new Intent().putExtra("bb", "[{\"id\":\"G1\",\"name\":\"黄芪\","
                + "\"type\":\"片\",\"typeId\":\"P1\",\"price\":30,\"num\":1,\"bean\":{\"id\":\"G1\",\"activity\":[{\"type\":1,"
                + "\"activityDetail\":[{\"activityPrice\":20,\"activityFold\":5}]}]}},{\"id\":\"G2\",\"name\":\"党参\",\"type\":\"段\","
                + "\"typeId\":\"P2\",\"price\":50,\"num\":1,\"bean\":{\"id\":\"G2\",\"activity\":[{\"type\":2,\"activityType\":1,"
                + "\"activityDetail\":[{\"activityPrice\":10,\"activityFold\":8}]}]}}]"));
        // 黄芪 comes to 30 − 5 = 25 and 党参 to 50 × 0.8 = 40, giving 65.00. Folding the whole sum
        // after the cut, (80 − 5) × 0.8, would give 60.00 instead, so this checks that each
        // activity is applied to its own goods only.
        shadowOf(Looper.getMainLooper()).idle();
        // 80 less 5 and less 20% of 50
        assertEquals("¥ 65.00", driver.text(R.id.online_goods_sum_tv));
    }
}
