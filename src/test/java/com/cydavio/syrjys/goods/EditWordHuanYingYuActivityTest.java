/*
 * Opens the welcome-text editor with a text that failed review, checks that the rejection reason
 * shows, enters new text and saves it. The save request must carry the text with its tab removed
 * and the signed-in doctor's id. The screen closes once the save succeeds.
 */
package com.cydavio.syrjys.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.PartRun;
import com.cydavio.syrjys.view.InputWithCounterView;
import com.cydavio.syrjys.goods.interface_.EditWordHuanYingYuActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consultation welcome text, as the 欢迎语 settings open it: a rejected text is explained, a new one saved. */
@RunWith(RobolectricTestRunner.class)
public class EditWordHuanYingYuActivityTest {

    private static final String SAVE = "appDoctor/addOrUpdateWelcomeContent.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = PartRun.signedIn(data.getRoot());
        driver.backend.answer(SAVE, "{\"respCode\":1001,\"data\":{}}");
    }

    @After
    public void tearDown() throws Exception {
        if (driver != null) {
            driver.close();
        }
    }

    @Test
    public void showsWhyTheTextWasRejectedAndSavesTheNewOne() {
        // The audit-state and remark extras drive the rejection banner, whose text ends with the
        // remark after 原因：.
        Activity edit = PartRun.start(driver, PartRun.intent(driver, EditWordHuanYingYuActivity.class)
                .putExtra("welcomeWords", "您好").putExtra("wordsAuditState", 2).putExtra("wordsRemark", "含联系方式"));
        assertTrue(driver.screen(), driver.screen().contains("审核不通过，请您修改，原因：含联系方式"));

        ((InputWithCounterView) edit.findViewById(R.id.data)).setContent("您好，请描述\t症状");
        // bbbbbbb is the button that sends the save request.
        driver.click(R.id.bbbbbbb);
        assertTrue(driver.awaitRequest(SAVE, 10000));
        driver.settle(200, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        // The tab in the entered text is dropped, so "您好，请描述\t症状" is sent as "您好，请描述症状".
        assertEquals("您好，请描述症状", sent.get("welcomeWords"));
        assertEquals("D1001", sent.get("doctorId"));
        assertTrue(edit.isFinishing());
    }
}
