/*
 * Exercises the platform pharmacist's request list. setUp answers the list, read-mark and photo
 * endpoints, then starts the screen with two items: an unread type-1 photo request and a read
 * type-3 finished prescription. The first test checks how each kind renders. It also checks that
 * tapping the unread row marks it read and then opens the waiting-prescription screen, which asks
 * for that request's photos. The second test checks that the row's red dot goes once the read mark
 * is answered.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The platform pharmacist's requests, as the home screen's "平台药师" tile opens them. */
@RunWith(RobolectricTestRunner.class)
public class PtysActivityTest {

    private static final String LIST = "appDoctor/queryPharmacistMsg.action";
    private static final String READ = "appDoctor/updatePharmacistIsLook.action";
    private static final String PHOTOS = "appDoctor/queryPhotos.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // isLook 0 against 1 decides which row shows the red dot, and the second item's empty name
        // is expected to show as 暂无患者信息.
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":["
                + "{\"type\":1,\"recordId\":\"M1\",\"photoId\":\"PH1\",\"patientId\":\"P9\",\"name\":\"张三\",\"sex\":\"0\","
                + "\"age\":\"40\",\"isLook\":0,\"createTime\":\"1700000000000\"},"
                + "{\"type\":3,\"recordId\":\"M2\",\"orderNo\":\"R8\",\"name\":\"\",\"isLook\":1,\"typeMsg\":\"拍照开方已完成\","
                + "\"otherDia\":\"脾胃虚弱\",\"drug\":\"党参 10g 白术 10g\",\"price\":\"86.5\",\"createTime\":\"1700000000000\"}]}");
        driver.backend.answer(READ, "{\"respCode\":1001}");
        // Two comma-joined image URLs, returned when the waiting-prescription screen asks for
        // photo PH1.
        driver.backend.answer(PHOTOS, "{\"respCode\":1001,\"data\":{\"imgUrl\":\"https://img.example/a.jpg,https://img.example/b.jpg\"}}");
        driver.start(new Intent(driver.app, PtysActivity.class));
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(200, 5000);
        list = driver.current().findViewById(R.id.rv_list);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void listsTheRequestsAndOpensAWaitingPhotoPrescription() {
        String screen = driver.screen();
        assertTrue(screen, screen.contains("已拍照开方"));
        assertTrue(screen, screen.contains("暂无患者信息"));
        assertTrue(screen, screen.contains("86.5元"));
        // The first page request asks for page 1 with 10 rows.
        assertEquals("1", Backend.fields(driver.backend.last(LIST)).get("page"));
        assertEquals("10", Backend.fields(driver.backend.last(LIST)).get("row"));

        list.getChildAt(0).performClick();
        // The read mark is awaited first, then the screen change is awaited.
        assertTrue(driver.awaitRequest(READ, 10000));
        assertTrue(driver.runUntil(() -> driver.current() instanceof PtysWaitKaiFangActivity, 5000));
        assertTrue(driver.awaitRequest(PHOTOS, 10000));

        // The read mark names the tapped row by its recordId.
        assertEquals("M1", Backend.fields(driver.backend.last(READ)).get("recordId"));
        Map<String, String> asked = Backend.fields(driver.backend.last(PHOTOS));
        assertEquals("PH1", asked.get("photoId"));
        // The opened screen receives the tapped item as a Serializable extra under ptysItemBean,
        // and its recordId must match the row.
        PtysItemBean opened = (PtysItemBean) driver.current().getIntent().getSerializableExtra("ptysItemBean");
        assertEquals("M1", opened.getRecordId());
        // The patient name on the opened screen comes from the list item, not from the photo
        // answer.
        assertTrue(driver.screen().contains("张三"));
    }

    @Test
    public void theRedDotGoesOnceTheServerMarksTheItemRead() {
        // Visible because the first item arrived with isLook 0.
        View dot = list.getChildAt(0).findViewById(R.id.iv_red_point);
        assertEquals(View.VISIBLE, dot.getVisibility());

        list.getChildAt(0).performClick();
        assertTrue(driver.awaitRequest(READ, 10000));
        driver.settle(200, 3000);

        // The row is looked up again after settling instead of reusing the dot fetched earlier.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_red_point).getVisibility());
    }
}
