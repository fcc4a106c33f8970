/*
 * Drives the phrase editor from the library, whose only group C1 holds phrase W1 with wordsId K1.
 * The test adds a phrase and then edits W1, checking the fields each save sends. The save helper
 * waits for the editor, types, taps 保存 and waits for a new edit request. It then hands the
 * editor's result to the library by hand, because Robolectric does not deliver a finished
 * activity's result to its caller on its own. The library's reload is seen as one more word-list
 * request.
 */
package com.cydavio.syrjys.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.view.InputWithCounterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** The phrase editor the phrase library opens: 添加 adds a phrase to the group shown, a phrase tapped in edit mode is changed. */
@RunWith(RobolectricTestRunner.class)
public class CyyeActivityTest {

    private static final String WORDS = "appDoctor/querytDoctorwords.action";
    private static final String EDIT = "appDoctor/editDoctorwords.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private Activity library;

    @Before
    public void setUp() throws Exception {
        // The add below expects Doctor.ID as doctorId, so the driver Doctor.signedIn returns has
        // to be signed in as that doctor.
        driver = Doctor.signedIn(data.getRoot());
        // The id W1 and wordsId K1 are different values, so the update check can tell which field
        // is sent under which name.
        driver.backend.answer(WORDS, "{\"respCode\":1001,\"data\":[{\"categoryId\":\"C1\",\"theme\":\"我的\",\"list\":"
                + "[{\"id\":\"W1\",\"wordsId\":\"K1\",\"categoryId\":\"C1\",\"type\":1,\"content\":\"请按时服药\"}]}]}");
        driver.backend.answer(EDIT, "{\"respCode\":1001}");
        library = driver.start(new Intent(driver.app, CyyActivity.class));
        assertTrue(driver.awaitRequest(WORDS, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** Saves the text in the editor opened last, hands its result back to the library and returns what was sent. */
    private Map<String, String> save(String text) {
        assertTrue(driver.runUntil(() -> driver.current() instanceof CyyeActivity, 5000));
        Activity editor = driver.current();
        ((InputWithCounterView) editor.findViewById(R.id.iwcv_view)).setContent(text);
        // Counts are taken before the tap, so the waits below only pass on requests this save
        // caused, not on ones from setup or an earlier save.
        long edits = count(EDIT), lists = count(WORDS);
        tapBar(editor, "保存");
        assertTrue(driver.runUntil(() -> count(EDIT) > edits, 10000));
        driver.settle(100, 5000);
        ShadowActivity shadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Only the result code is passed on, with no data intent; the library has to react by
        // reloading its words.
        shadowOf(library).receiveResult(new Intent(library, CyyeActivity.class), shadow.getResultCode(), null);
        assertTrue(driver.runUntil(() -> count(WORDS) > lists, 10000));
        return Backend.fields(driver.backend.last(EDIT));
    }

    /** Taps the word on the screen's title bar, where a user sees it. */
    private void tapBar(Activity screen, String word) {
        View button = AppDriver.withText(screen.findViewById(R.id.toolbar), word);
        assertTrue(word + " on the title bar", button != null && button.isShown());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long count(String path) {
        // Counts every recorded request whose path ends in the suffix; repeated requests each
        // count, which is what the before and after comparisons rely on.
        return driver.backend.requests().stream().filter(r -> r.getPath().endsWith(path)).count();
    }

    @Test
    public void addsAPhraseToTheGroupAndChangesOne() {
        // tv_add opens the editor for the group currently shown, C1.
        driver.click(R.id.tv_add);
        Map<String, String> sent = save("饭后半小时服用");
        // An add is sent as state 1 with type 1 and no phrase id.
        assertEquals("1", sent.get("state"));
        assertEquals("1", sent.get("type"));
        assertEquals("C1", sent.get("CategoryId"));
        assertEquals("饭后半小时服用", sent.get("content"));
        assertEquals(Doctor.ID, sent.get("doctorId"));

        // Phrases open for editing only in edit mode, so 编辑 is tapped before the row.
        tapBar(library, "编辑");
        RecyclerView phrases = library.findViewById(R.id.rv_list_2);
        phrases.measure(0, 0);
        phrases.layout(0, 0, 1080, 1920);
        phrases.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(driver.runUntil(() -> driver.current() instanceof CyyeActivity, 5000));
        // The editor opened on W1 starts with tv_right disabled.
        assertFalse(driver.current().findViewById(R.id.tv_right).isEnabled());
        sent = save("请按时服药，忌生冷");
        // An update is sent as state 2 and carries both W1's id and its separate wordsId K1.
        assertEquals("2", sent.get("state"));
        assertEquals("W1", sent.get("id"));
        assertEquals("K1", sent.get("wordsId"));
        assertEquals("C1", sent.get("CategoryId"));
    }
}
