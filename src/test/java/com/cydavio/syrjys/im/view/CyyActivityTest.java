/*
 * Drives the phrase library screen against fixed replies. The word-list request returns two
 * groups: "我的" holds W1, and "复诊" (C2) holds W2 and W3; the edit request always gets the same
 * reply. Tests pick the second group in the left list, which fills the right list with its
 * phrases. They then either tap a phrase, which comes back as the activity result, or delete one
 * through edit mode. The helpers lay a list out before reading rows, because view holders exist
 * only after a layout pass.
 */
package com.cydavio.syrjys.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

/** The phrase library the chat opens from its "常用语" button: pick a phrase, or delete one. */
@RunWith(RobolectricTestRunner.class)
public class CyyActivityTest {

    private static final String WORDS = "appDoctor/querytDoctorwords.action";
    private static final String EDIT = "appDoctor/editDoctorwords.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        // The constructor is called only for its effect on the API base the screen's requests are
        // built on; the object is discarded.
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        // The word-list request has to carry this stored id as doctorId, which the first test
        // checks.
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        driver.backend.answer(WORDS, "{\"respCode\":1001,\"data\":["
                + "{\"categoryId\":\"C1\",\"theme\":\"我的\",\"list\":[{\"id\":\"W1\",\"wordsId\":\"W1\",\"categoryId\":\"C1\",\"type\":1,\"content\":\"请按时服药\"}]},"
                + "{\"categoryId\":\"C2\",\"theme\":\"复诊\",\"list\":[{\"id\":\"W2\",\"wordsId\":\"W2\",\"categoryId\":\"C2\",\"type\":2,\"content\":\"一周后复诊\"},"
                + "{\"id\":\"W3\",\"wordsId\":\"W3\",\"categoryId\":\"C2\",\"type\":2,\"content\":\"请上传舌照\"}]}]}");
        driver.backend.answer(EDIT, "{\"respCode\":1001}");
        // Starting the screen fires the word-list request. Setup waits for it and lets the reply
        // reach both lists before any test body runs.
        screen = driver.start(new Intent(driver.app, CyyActivity.class));
        assertTrue(driver.awaitRequest(WORDS, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void aTappedPhraseOfTheChosenGroupGoesBackToTheChat() {
        assertEquals("D1001", Backend.fields(driver.backend.last(WORDS)).get("doctorId"));
        // Row 1 of the group list is "复诊" (C2), so the phrase list then holds its two phrases: W2
        // at row 0 and W3 at row 1.
        clickRow(R.id.rv_list_1, 1, R.id.cb_title);
        assertEquals(2, list(R.id.rv_list_2).getAdapter().getItemCount());

        // Row 0 is W2, "一周后复诊". The screen must return it as "content" with RESULT_OK and finish.
        clickRow(R.id.rv_list_2, 0, R.id.tv_content);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("一周后复诊", shadowOf(screen).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void aConfirmedDeleteSendsStateThreeAndDropsTheRow() {
        clickRow(R.id.rv_list_1, 1, R.id.cb_title);
        // Delete controls only come with edit mode, which is switched on from the 编辑 text on the
        // title bar.
        View edit = AppDriver.withText(screen.findViewById(R.id.toolbar), "编辑");
        assertTrue("编辑 on the title bar", edit != null && edit.isShown());
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first click on W3's row reveals its delete control and the second confirms it. The
        // edit request then carries state 3, W3's id and group C2 under "CategoryId".
        clickRow(R.id.rv_list_2, 1, R.id.iv_del);
        clickRow(R.id.rv_list_2, 1, R.id.tv_del);
        assertTrue(driver.awaitRequest(EDIT, 10000));
        driver.settle(200, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(EDIT));
        assertEquals("3", sent.get("state"));
        assertEquals("W3", sent.get("id"));
        assertEquals("C2", sent.get("CategoryId"));
        // Two phrases minus the deleted W3 leaves one row.
        assertEquals(1, list(R.id.rv_list_2).getAdapter().getItemCount());
    }

    @Test
    public void aDoctorWithoutPhrasesGetsAnEmptyLibrary() {
        // Overrides the word-list reply and starts a second screen, so the lists read below belong
        // to a doctor with no groups at all.
        driver.backend.answer(WORDS, "{\"respCode\":1001,\"data\":[]}");
        screen = driver.start(new Intent(driver.app, CyyActivity.class));
        driver.settle(200, 5000);

        assertEquals(0, list(R.id.rv_list_1).getAdapter().getItemCount());
        assertEquals(0, list(R.id.rv_list_2).getAdapter().getItemCount());
    }

    private RecyclerView list(int id) {
        RecyclerView list = screen.findViewById(id);
        // A zero measure spec is UNSPECIFIED. The layout then gives the list a 1080 x 1920 area,
        // so its visible rows are bound to holders.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private void clickRow(int listId, int position, int viewId) {
        RecyclerView list = list(listId);
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, so the
        // position has to fall within what fits in the laid-out area.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
