/*
 * Covers the tongue section of an AI form compared with its standard picture. Setup answers the
 * form history with one tongue picture and a tongues block whose single question has two unticked
 * options (checked 2), and answers the save. The test opens VisitsAiWenZhenActivity, goes to
 * ContrastStandardVisitsActivity and confirms the check that every question needs an answer. It
 * then ticks an option, passes the result back by hand and saves the form. The saved "tongue"
 * field must show the ticked option with checked 1. A second test shows that a question with
 * optionType 3 and no options does not block saving.
 */
package com.cydavio.syrjys.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tongue section compared with its standard picture: the option the doctor ticks there comes back and is saved with the form. */
@RunWith(RobolectricTestRunner.class)
public class ContrastStandardVisitsActivityTest {

    /**
     * Used both to register the answer and to find the save request later.
     */
    private static final String SAVE = "appDoctor/appAddSpecialTestHistoryAi.action";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        // All options arrive with checked 2. After a tick the saved JSON carries checked 1 for
        // that option, which is what the first test looks for.
        driver.backend.answer("appDoctor/querySpecialTestDetailHistory.action", Shell.ok("{\"testName\":\"失眠专项\",\"writTime\":1700000000,"
                + "\"isTongue\":1,\"tongue\":[{\"picPathUrl\":\"https://img.example/t.png\"}],"
                + "\"tongues\":{\"id\":\"TG1\",\"type\":\"1\",\"state\":2,\"picUrl\":\"https://img.example/std.png\",\"cancelIds\":\"\",\"testOption\":["
                + "{\"id\":\"Q1\",\"qid\":1,\"titleName\":\"舌色\",\"optionType\":1,\"options\":[{\"id\":\"O1\",\"optionName\":\"淡红\",\"checked\":2},"
                + "{\"id\":\"O2\",\"optionName\":\"淡白\",\"checked\":2}]}]},\"testOption\":[]}"));
        driver.backend.answer(SAVE, Shell.ok("{\"result\":\"ok\"}"));
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theOptionTickedBesideTheStandardIsSavedWithTheForm() {
        Activity visits = driver.start(new Intent(driver.app, VisitsAiWenZhenActivity.class).putExtra("testId", "T5")
                .putExtra("patientName", "张三").putExtra("patientSex", "男").putExtra("patientAge", "40"));
        driver.settle(200, 10000);
        // This view on the form opens the comparison screen.
        driver.click(R.id.sz_d_b_s_l_tv);
        assertTrue(driver.runUntil(() -> driver.current() instanceof ContrastStandardVisitsActivity, 5000));
        Activity contrast = driver.current();
        driver.settle(200, 5000);
        String shown = driver.screen();
        // The count "共1张" matches the single entry in the tongue array, and "(单选)" is shown for
        // optionType 1.
        assertTrue(shown, shown.contains("(共1张，双指拉伸放大，左右滑动切换图片)") && shown.contains("舌色") && shown.contains("(单选)"));

        // Every question needs an answer before the setting is saved.
        driver.click(R.id.tv_right);
        // Before any option is ticked, saving shows this toast and the screen stays open.
        assertTrue(ShadowToast.showedToast("请填写所有问题"));
        assertFalse(contrast.isFinishing());

        RecyclerView questions = contrast.findViewById(R.id.option_name_rec);
        // The options list lives inside the first question's row, so it is found through that row.
        RecyclerView options = questions.getChildAt(0).findViewById(R.id.test_option_rec);
        // Child 1 is O2. Ticking it turns its checked from 2 into 1 in the returned data.
        options.getChildAt(1).findViewById(R.id.checked_cb).performClick();
        driver.settle(100, 3000);
        driver.click(R.id.tv_right);
        assertTrue(contrast.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(contrast).getResultCode());
        // Robolectric does not pass a finished activity's result back on its own, so it is
        // delivered to the form here.
        shadowOf(visits).receiveResult(contrast.getIntent(), Activity.RESULT_OK, shadowOf(contrast).getResultIntent());
        driver.settle(200, 5000);

        driver.click(R.id.save_setting);
        assertTrue(driver.awaitRequest(SAVE, 10000));
        String tongue = Backend.fields(driver.backend.last(SAVE)).get("tongue");
        // A substring match, so the saved tongue JSON must keep this field order: id, optionName,
        // optionType, checked.
        assertTrue(tongue, tongue.contains("\"id\":\"O2\",\"optionName\":\"淡白\",\"optionType\":1,\"checked\":1"));
    }

    @Test
    public void aFreeTextQuestionWithNoOptionsDoesNotBlockTheSave() {
        // Registered after setUp's answer for the same action. The test relies on this later
        // answer being the one served.
        driver.backend.answer("appDoctor/querySpecialTestDetailHistory.action", Shell.ok("{\"testName\":\"失眠专项\",\"writTime\":1700000000,"
                + "\"isTongue\":1,\"tongue\":[{\"picPathUrl\":\"https://img.example/t.png\"}],"
                + "\"tongues\":{\"id\":\"TG1\",\"type\":\"1\",\"state\":2,\"picUrl\":\"https://img.example/std.png\",\"cancelIds\":\"\",\"testOption\":["
                + "{\"id\":\"Q1\",\"qid\":1,\"titleName\":\"舌色\",\"optionType\":1,\"options\":[{\"id\":\"O1\",\"optionName\":\"淡红\",\"checked\":2}]},"
                + "{\"id\":\"Q2\",\"qid\":2,\"titleName\":\"其他\",\"optionType\":3,\"options\":[]}]},\"testOption\":[]}"));
        Activity visits = driver.start(new Intent(driver.app, VisitsAiWenZhenActivity.class).putExtra("testId", "T5")
                .putExtra("patientName", "张三").putExtra("patientSex", "男").putExtra("patientAge", "40"));
        driver.settle(200, 10000);
        driver.click(R.id.sz_d_b_s_l_tv);
        assertTrue(driver.runUntil(() -> driver.current() instanceof ContrastStandardVisitsActivity, 5000));
        Activity contrast = driver.current();
        driver.settle(200, 5000);

        RecyclerView questions = contrast.findViewById(R.id.option_name_rec);
        RecyclerView options = questions.getChildAt(0).findViewById(R.id.test_option_rec);
        // Only Q1's option is ticked. Q2, with optionType 3 and no options, is left empty and must
        // not stop the save.
        options.getChildAt(0).findViewById(R.id.checked_cb).performClick();
        driver.settle(100, 3000);
        driver.click(R.id.tv_right);
        assertTrue(contrast.isFinishing());
        shadowOf(visits).receiveResult(contrast.getIntent(), Activity.RESULT_OK, shadowOf(contrast).getResultIntent());
        driver.settle(200, 5000);

        driver.click(R.id.save_setting);
        // Reaching the save request is the whole check: the empty free-text question did not block
        // it.
        assertTrue(driver.awaitRequest(SAVE, 10000));
    }
}
