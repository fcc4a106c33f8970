/*
 * Opens the history scheme list for patient P9 against a fake backend with one past record, and
 * checks both picking it and paging past the end. Picking a record makes a second request, RECORD,
 * keyed by that record's orderNo, and the screen finishes with the scheme as a JSON string under
 * solutionsBean. The load-more test swaps RECORDS for a null page and drags the refresh layout
 * upward so that the screen asks for page 2.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Reusing a scheme from the patient's history, as the online prescription's "从历史方案创建" opens it. */
@RunWith(RobolectricTestRunner.class)
public class SomeoneHistorySchemeActivityTest {

    private static final String RECORDS = "appDoctor/queryPatientRecords.action";
    private static final String RECORD = "appDoctor/queryRecord.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        // otherDia joins two diagnoses with ||, and the list shows them with a space between. The
        // drug text in conditions is shown as it is.
        driver.backend.answer(RECORDS, "{\"respCode\":1001,\"data\":[{\"recordId\":\"C1\",\"orderNo\":\"RX77\","
                + "\"createTime\":\"2024-03-02 09:30:00\",\"otherDia\":\"失眠||心脾两虚\","
                + "\"conditions\":[{\"agentType\":2,\"drug\":\"党参10克 白术9克\"}]}]}");
        // The RECORD reply has visitTime 3, but the returned JSON is expected to carry visitTime
        // 0.
        driver.backend.answer(RECORD, "{\"respCode\":1001,\"data\":{\"orderNo\":\"RX77\",\"otherDia\":\"失眠\",\"visitTime\":3}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void returnsThePickedSchemeAsJson() {
        // The intent SomeoneHistorySchemeActivity.startActivityForResult builds for an empty form.
        Activity screen = driver.start(new Intent(driver.app, SomeoneHistorySchemeActivity.class)
                .putExtra("patientId", "P9").putExtra("name", "王芳").putExtra("gender", "女")
                .putExtra("age", "36").putExtra("isShowNoticeDialog", false));
        // RECORDS is sent with the patientId from the launch intent.
        assertTrue(driver.awaitRequest(RECORDS, 10000));
        driver.settle(200, 5000);
        assertEquals("P9", Backend.fields(driver.backend.last(RECORDS)).get("patientId"));
        String shown = driver.screen();
        assertTrue(shown, shown.contains("失眠 心脾两虚"));
        assertTrue(shown, shown.contains("党参10克 白术9克"));

        ((RecyclerView) screen.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        // The row click asks RECORD for that record before anything is returned.
        assertTrue(driver.awaitRequest(RECORD, 10000));
        // The wait's result is not asserted, and the checks below read the result the screen set.
        driver.runUntil(screen::isFinishing, 5000);
        Map<String, String> sent = Backend.fields(driver.backend.last(RECORD));
        assertEquals("RX77", sent.get("orderNo"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String json = shadowOf(screen).getResultIntent().getStringExtra("solutionsBean");
        assertTrue(json, json.contains("\"orderNo\":\"RX77\""));
        // visitTime 3 from the reply comes back as 0, so the returned scheme does not keep it.
        assertTrue(json, json.contains("\"visitTime\":0"));
    }

    @Test
    public void anEmptyPageOnLoadMoreKeepsTheSchemesShown() {
        Activity screen = driver.start(new Intent(driver.app, SomeoneHistorySchemeActivity.class)
                .putExtra("patientId", "P9").putExtra("name", "王芳").putExtra("gender", "女")
                .putExtra("age", "36").putExtra("isShowNoticeDialog", false));
        assertTrue(driver.awaitRequest(RECORDS, 10000));
        driver.settle(200, 5000);
        // Set after the first page has shown, so only the load-more request gets null data.
        driver.backend.answer(RECORDS, "{\"respCode\":1001,\"data\":null}");
        // Pulls the list up past its end.
        View refresh = screen.findViewById(R.id.refreshLayout);
        // Pressed at y 300, moved up past the top to -300 and released, which drags the list up
        // far enough to start a load-more.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 270, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, -300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, -300, 0));
        // Waits until a RECORDS request carries page 2.
        assertTrue(driver.runUntil(() -> "2".equals(Backend.fields(driver.backend.last(RECORDS)).get("page")), 10000));
        driver.settle(200, 5000);
        String shown = driver.screen();
        // The first page's record must still be on screen after the empty page.
        assertTrue(shown, shown.contains("失眠 心脾两虚"));
    }
}
