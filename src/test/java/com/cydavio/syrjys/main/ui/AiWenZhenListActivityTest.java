/*
 * Covers sending an AI questionnaire from a chat. Setup answers three actions in order of use: the
 * list, one questionnaire's questions, and the send. The first test opens AiWenZhenListActivity
 * for P5, picks the entry with an empty url and so gets the native AiWenZhenVisitActivity. It
 * checks that the questions load, sends the questionnaire and expects the visit screen to return
 * RESULT_OK with the orderNo from the send reply. The second test makes the questions fail to load
 * and expects a send attempt to make no request and leave the screen open.
 */
package com.cydavio.syrjys.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sending an AI questionnaire from a chat: pick one, read its questions, send it to the patient. */
@RunWith(RobolectricTestRunner.class)
public class AiWenZhenListActivityTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        // S1 has an empty url and S2 has a relative one. Only S1, the native case, is driven by
        // the tests.
        driver.backend.answer("appDoctor/queryAiVisitList.action", Shell.ok("{\"visitList\":["
                + "{\"specialId\":\"S1\",\"name\":\"失眠问诊单\",\"content\":\"睡眠情况\",\"url\":\"\"},"
                + "{\"specialId\":\"S2\",\"name\":\"H5问诊单\",\"content\":\"网页版\",\"url\":\"weixin/ai.html?x=1\"}]}"));
        driver.backend.answer("appDoctor/queryAiPhysician.action", Shell.ok("{\"id\":\"T9\",\"testName\":\"失眠问诊单\",\"testOption\":["
                + "{\"qidN\":1,\"titleName\":\"入睡困难吗\",\"optionType\":1,\"options\":[{\"optionNum\":1,\"optionName\":\"是\"},{\"optionNum\":2,\"optionName\":\"否\"}]}]}"));
        // The reply's orderNo O77 is what the visit screen must hand back in its result.
        driver.backend.answer("appDoctor/SendingAivisits.action", Shell.ok("{\"orderNo\":\"O77\",\"testId\":\"T9\",\"testName\":\"失眠问诊单\"}"));
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void aNativeQuestionnaireIsSentToThePatientAndItsOrderReturned() {
        Shell.open(driver, AiWenZhenListActivity.class, "patientId", "P5");
        assertTrue(driver.awaitRequest("appDoctor/queryAiVisitList.action", 10000));
        driver.settle(200, 5000);
        String shown = driver.screen();
        assertTrue(shown, shown.contains("失眠问诊单") && shown.contains("查看") && shown.contains("开始问诊"));

        RecyclerView list = driver.current().findViewById(R.id.ai_wen_zhen_rec);
        // Measuring and laying out by hand bind the view holders, the same job AppDriver.layOut
        // does elsewhere.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 0 is S1, whose empty url leads to the native visit screen rather than a web
        // page.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof AiWenZhenVisitActivity, 5000));
        assertTrue(driver.awaitRequest("appDoctor/queryAiPhysician.action", 10000));
        // The picked entry's specialId is sent when the questions are requested.
        assertEquals("S1", Backend.fields(driver.backend.last("appDoctor/queryAiPhysician.action")).get("specialId"));
        driver.settle(200, 5000);
        assertTrue(driver.screen().contains("入睡困难吗"));

        // A reference is kept because the result is read from this activity's shadow after it has
        // set its result.
        Activity visit = driver.current();
        driver.click(R.id.sending_patient_tv);
        assertTrue(driver.awaitRequest("appDoctor/SendingAivisits.action", 10000));
        driver.settle(200, 5000);
        Map<String, String> sent = Backend.fields(driver.backend.last("appDoctor/SendingAivisits.action"));
        assertEquals("P5", sent.get("patientId"));
        // testId T9 comes from the id in the questions reply, not from the list entry.
        assertEquals("T9", sent.get("testId"));
        Intent result = shadowOf(visit).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(visit).getResultCode());
        assertEquals("O77", result.getStringExtra("orderNo"));
    }

    @Test
    public void sendingBeforeTheQuestionnaireLoadedSendsNothing() {
        // The questions request fails with 500, so the visit screen never holds a loaded
        // questionnaire.
        driver.backend.fail("appDoctor/queryAiPhysician.action", 500);
        // The visit screen is opened directly with the same extras the list would pass, skipping
        // the list screen.
        Activity visit = Shell.open(driver, AiWenZhenVisitActivity.class, "patientId", "P5", "specialId", "S1");
        assertTrue(driver.awaitRequest("appDoctor/queryAiPhysician.action", 10000));
        driver.settle(200, 5000);

        driver.click(R.id.sending_patient_tv);
        driver.settle(200, 5000);
        // A null last request shows the send action was never called.
        assertNull(driver.backend.last("appDoctor/SendingAivisits.action"));
        assertFalse(visit.isFinishing());
    }
}
