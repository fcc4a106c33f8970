/*
 * Drives the review screen against a canned backend. setUp signs a doctor in, stubs the count and
 * list endpoints, launches the activity and waits for the list request before any test runs. The
 * first test reads the counts and the single review, then opens the row's popup and picks reply in
 * it. It types into the dialog and checks the reply request carries the review's id and text. The
 * second test taps the good-tag checkbox and checks that a new list request asks for page 1 with
 * that tag, while the all checkbox clears.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** Reading and answering patient reviews, as the home screen's "查看评价" tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class Hospital_Evaluate_activityTest {

    /**
     * Endpoint path suffixes: the backend stub answers requests by these, and the tests find
     * recorded requests by the same strings.
     */
    private static final String COUNTS = "appDoctor/queryDoctorEvaCensus.action";
    private static final String LIST = "appDoctor/queryDoctorEvaList.action";
    private static final String REPLY = "appDoctor/replyMemberEva.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // Counts of one each make the tabs read 全部(1) and 未回复(1); the single list item's id E7 is
        // what the reply request must echo.
        driver.backend.answer(COUNTS, "{\"respCode\":1001,\"data\":{\"totalEvaCnt\":1,\"goodEvaCnt\":1,\"noReplyCnt\":1}}");
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":[{\"id\":\"E7\",\"_sign\":2,\"realname\":\"王芳\","
                + "\"evaluate_note\":\"调理后睡眠好多了\",\"evaluateLevel\":5,\"labelNames\":\"耐心\"}]}");
        driver.start(new Intent(driver.app, Hospital_Evaluate_activity.class));
        // Asserting the list request fails setup early if the screen never loads; the settle
        // afterwards gives the RecyclerView time to bind its row.
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void showsTheCountsAndAnswersAReview() {
        String screen = driver.screen();
        assertTrue(screen, screen.contains("全部(1)"));
        assertTrue(screen, screen.contains("未回复(1)"));
        assertTrue(screen, screen.contains("调理后睡眠好多了"));

        RecyclerView list = driver.current().findViewById(R.id.hospital_evaluate_recyclerView);
        // Child 0 is the only row; the reply action sits inside the popup this button opens, not
        // on the row itself.
        list.getChildAt(0).findViewById(R.id.hospital_evaluate_back).performClick();
        PopupWindow popup = shadowOf(driver.app).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.pingjia_huifu).performClick();
        // Idling the main looper lets the dialog opened by the popup click exist before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.evaluate_dialog_edittext)).setText("坚持服药注意作息");
        dialog.findViewById(R.id.evaluate_dialog_fasong).performClick();
        assertTrue(driver.awaitRequest(REPLY, 10000));

        // The key repalyContent is spelled as the request sends it; a corrected spelling here
        // would look up null.
        Map<String, String> sent = Backend.fields(driver.backend.last(REPLY));
        assertEquals("E7", sent.get("id"));
        assertEquals("坚持服药注意作息", sent.get("repalyContent"));
    }

    @Test
    public void aTagFiltersTheListFromTheFirstPage() {
        // performClick goes through the screen's click listener, which issues the filtered
        // request; setChecked alone would not.
        driver.current().findViewById(R.id.cb_good).performClick();
        driver.settle(200, 5000);

        // All recorded requests are scanned rather than last(LIST), because setup's unfiltered
        // load also hit LIST and only the one with _sign good counts.
        Map<String, String> sent = null;
        for (RecordedRequest request : driver.backend.requests()) {
            if (request.getPath().endsWith(LIST) && "good".equals(Backend.fields(request).get("_sign"))) {
                sent = Backend.fields(request);
                break;
            }
        }
        assertNotNull(sent);
        // Page 1 shows the filter restarts paging instead of continuing from the page already
        // loaded.
        assertEquals("1", sent.get("page"));
        assertTrue(((CheckBox) driver.current().findViewById(R.id.cb_good)).isChecked());
        // The tags act as a single choice: checking good must leave all unchecked.
        assertTrue(!((CheckBox) driver.current().findViewById(R.id.cb_all)).isChecked());
    }
}
