/*
 * Follows a pharmacist's request from the list into the prescription screen and then to its photo
 * viewer. It uses OnlineScreen's signed-in driver, with answers for every endpoint that path
 * calls. The single test walks two rows. A type-18 order shows the photo link, and the link opens
 * the viewer with the record's photo id. A type-16 order hides the link. OnlinePrescriptionDatas
 * is a shared singleton, so its scheme-card list is emptied before each prescription is opened.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.ui.OnlineScreen;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The photos behind a pharmacist's prescription: from the prescription the pharmacist's request opens, its 查看处方照片 link shows them. */
@RunWith(RobolectricTestRunner.class)
public class PtysChaKanYaoFangInfoActivityTest {

    private static final String PHOTOS = "appDoctor/queryPhotos.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = OnlineScreen.signedIn(data.getRoot());
        // Both rows are read type-3 items for the same patient; only orderType (18 against 16) and
        // order number set them apart.
        driver.backend.answer("appDoctor/queryPharmacistMsg.action", "{\"respCode\":1001,\"data\":["
                + "{\"type\":3,\"recordId\":\"M2\",\"orderNo\":\"R8\",\"orderType\":\"18\",\"patientId\":\"P9\",\"memberId\":\"U9\",\"name\":\"张三\","
                + "\"sex\":\"0\",\"age\":\"40\",\"isLook\":1,\"typeMsg\":\"拍方抓药\",\"drug\":\"党参 10g\",\"price\":\"86.5\",\"createTime\":\"1700000000000\"},"
                + "{\"type\":3,\"recordId\":\"M3\",\"orderNo\":\"R9\",\"orderType\":\"16\",\"patientId\":\"P9\",\"memberId\":\"U9\",\"name\":\"张三\",\"isLook\":1}]}");
        driver.backend.answer("appDoctor/updatePharmacistIsLook.action", "{\"respCode\":1001}");
        // The record answer supplies photoId PH7, which the photo request must carry. The same
        // body answers both orders, with empty records and goods.
        driver.backend.answer("appDoctor/queryRecord.action", "{\"respCode\":1001,\"data\":{\"orderNo\":\"R8\",\"photoId\":\"PH7\",\"otherDia\":\"失眠\",\"conditioningRecord\":[],\"goods\":[]}}");
        // BASIC and GF are answered because the prescription screen calls them while it loads; the
        // drug list is empty.
        driver.backend.answer(OnlineScreen.BASIC, "{\"respCode\":1001,\"data\":{\"code\":1,\"lastUpdatedAt\":1,\"druglist\":[]}}");
        driver.backend.answer(OnlineScreen.GF, "{\"respCode\":1001,\"data\":{\"price\":\"600\",\"basicDose\":\"30\"}}");
        // Two URLs, which the viewer is expected to count as 2张, plus the remark it must show.
        driver.backend.answer(PHOTOS, "{\"respCode\":1001,\"data\":{\"imgUrl\":\"https://img.example/a.jpg,https://img.example/b.jpg\","
                + "\"remarks\":\"请按方抓药\",\"createTime\":\"1700000000000\"}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void aPatientsPhotoRequestShowsItsPhotosAndRemarkAndType16HasNoLink() {
        // Emptied first so cards left in the singleton by an earlier screen or test do not show on
        // this prescription.
        OnlinePrescriptionDatas.getInstance().mSchemeCardList = new ArrayList<>();
        driver.start(new Intent(driver.app, PtysActivity.class));
        driver.settle(200, 10000);
        RecyclerView list = driver.current().findViewById(R.id.rv_list);
        list.getChildAt(0).performClick();
        // The screen text is passed as the failure message, so a wrong screen is visible in the
        // report.
        assertTrue(driver.screen(), driver.runUntil(() -> driver.current() instanceof PrescribeActivity, 10000));
        driver.settle(300, 10000);
        // A type-18 order (拍方抓药) carries its pick-up note above the photo link.
        assertTrue(driver.screen(), driver.screen().contains("患者申请拍方抓药，请查看处方照片"));

        driver.click(R.id.ll_chakan_zhaopian);
        assertTrue(driver.screen(), driver.runUntil(() -> driver.current() instanceof PtysChaKanYaoFangInfoActivity, 5000));
        assertTrue(driver.awaitRequest(PHOTOS, 10000));
        driver.settle(200, 5000);
        Map<String, String> asked = Backend.fields(driver.backend.last(PHOTOS));
        assertEquals("PH7", asked.get("photoId"));
        // The viewer asks with type 4, checked as the literal value sent.
        assertEquals("4", asked.get("type"));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("患者申请拍方抓药") && screen.contains("2张") && screen.contains("请按方抓药"));
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.rv_photos).getVisibility());

        // An order of type 16 has no photos to link to.
        driver.current().finish();
        // Two finishes close the photo viewer and then the prescription, back to the list whose
        // rows the test holds.
        driver.current().finish();
        // Emptied again, because the first prescription may have filled the singleton.
        OnlinePrescriptionDatas.getInstance().mSchemeCardList = new ArrayList<>();
        list.getChildAt(1).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof PrescribeActivity, 10000));
        driver.settle(300, 10000);
        // Checking that R9 was loaded proves the hidden link belongs to the second order and not a
        // leftover view of the first.
        assertEquals("R9", Backend.fields(driver.backend.last("appDoctor/queryRecord.action")).get("orderNo"));
        assertEquals(View.GONE, driver.current().findViewById(R.id.ll_chakan_zhaopian).getVisibility());
    }
}
