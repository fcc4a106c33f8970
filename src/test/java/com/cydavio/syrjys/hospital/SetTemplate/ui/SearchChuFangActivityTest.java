/*
 * Checks the search over issued prescriptions. setUp signs a doctor in under a fresh folder and
 * stubs the prescription count and list. The test opens Hospital_Doctor_Activity, taps its search
 * bar and waits for SearchChuFangActivity. It then counts the requests already made, so the search
 * requests are found by index after that count: an empty term sends nothing, and a typed term is
 * trimmed, sent, shown and saved in the history.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.hospital.ui.Hospital_Doctor_Activity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Searching my issued prescriptions, from the search bar of 处方管理: the term is sent, kept in the history, and the rows shown. */
@RunWith(RobolectricTestRunner.class)
public class SearchChuFangActivityTest {

    private static final String LIST = "appDoctor/queryPrescriptionsNew.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        driver.backend.answer("appDoctor/queryPrescriptionCount.action", "{\"respCode\":1001,\"data\":{\"allNum\":1}}");
        // One row priced 120.00, which the result list shows as ¥ 120.00.
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":[{\"orderNO\":\"R1\",\"patientName\":\"王芳\",\"sex\":\"1\","
                + "\"age\":\"35\",\"status\":\"待付款\",\"receiptsPrice\":\"120.00\",\"createTime\":1700000000}]}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void aTermIsSearchedAndKeptInTheHistory() {
        driver.start(new Intent(driver.app, Hospital_Doctor_Activity.class));
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(200, 5000);
        driver.click(R.id.search_tv);
        // runUntil polls for up to 5 s until the current activity is the search screen.
        assertTrue(driver.runUntil(() -> driver.current() instanceof SearchChuFangActivity, 5000));
        driver.settle(200, 5000);
        // Requests made before this point are skipped: index asked is the first search request and
        // asked + 1 the one after it.
        int asked = driver.backend.requests().size();

        // An empty term is refused.
        driver.click(R.id.tv_right_text);
        assertTrue(ShadowToast.showedToast("搜索内容不能为空"));
        // Same count as before the tap, so the refused search sent no request.
        assertEquals(asked, driver.backend.requests().size());

        // The spaces around the term are trimmed before it is sent.
        driver.type(R.id.et_input, " 王芳 ");
        driver.click(R.id.tv_right_text);
        driver.settle(300, 5000);
        Map<String, String> sent = Backend.fields(driver.backend.requests().get(asked));
        assertEquals("王芳", sent.get("name"));
        assertEquals("0", sent.get("type"));
        assertEquals("1", sent.get("page"));
        assertEquals("D1001", sent.get("doctorId"));
        // The short first page shows its end, and the next page is asked for the same term.
        Map<String, String> more = Backend.fields(driver.backend.requests().get(asked + 1));
        assertEquals("2", more.get("page"));
        assertEquals("王芳", more.get("name"));
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.recycler_search).getVisibility());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("王芳") && screen.contains("¥ 120.00"));
        // The term is kept in shared preferences under chu_fang_history_search.
        assertTrue(SPUtils.getSharedStringData(driver.app, "chu_fang_history_search").contains("王芳"));
    }
}
