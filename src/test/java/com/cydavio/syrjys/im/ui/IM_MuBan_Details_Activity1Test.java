/*
 * Feeds two custom messages into the open chat and taps their cards to open the form screen.
 * receive delivers JSON as a custom C2C message from the patient. open taps a card, waits for the
 * form and its detail request, and captures the form's text. It then closes the form so the next
 * card is tapped from the chat again. Both cards get the same detail answer, so only the testId
 * sent tells the two openings apart.
 */
package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.syrjys.backend.Backend;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat's 复诊单 card, and a 问诊单 card the patient has not filled in, open the form's questions. */
@RunWith(RobolectricTestRunner.class)
public class IM_MuBan_Details_Activity1Test extends ChatScreenTest {

    private static final String DETAIL = "im/querySpecialTestDetailHistory.action";

    private void receive(String json) {
        // The JSON goes in as raw bytes; its msgType picks the kind of card the chat draws.
        V2TIMManager.receiveC2CMessage(patient, V2TIMManager.getMessageManager().createCustomMessage(json.getBytes()));
    }

    private String open(String card) {
        View tapped = bubbleWithText(card);
        // The view that shows the text sits inside the clickable bubble, so the walk climbs to the
        // nearest ancestor that has a click listener. It relies on some ancestor having one.
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof IM_MuBan_Details_Activity1, 10000));
        assertTrue(driver.awaitRequest(DETAIL, 10000));
        driver.settle(200, 5000);
        Activity form = driver.current();
        String shown = driver.screen();
        // Finishing the form brings the chat back to the front, so a second call of open finds its
        // card there.
        AppManager.getAppManager().finishActivity(form);
        return shown;
    }

    @Test
    public void theFollowUpAndAnUnfilledQuestionnaireCardOpenTheForm() {
        driver.backend.answer(DETAIL, "{\"respCode\":1001,\"data\":{\"testName\":\"失眠复诊\",\"isTongue\":1,\"testOption\":["
                + "{\"optionType\":1,\"titleName\":\"睡眠如何\",\"options\":[{\"optionName\":\"多梦\"},{\"optionName\":\"安稳\"}]}]}}");
        // writeState 0 marks the questionnaire as not filled in, which is the case where its card
        // opens the form.
        driver.backend.answer("appDoctor/querySpTestHisWriteState.action", "{\"respCode\":1001,\"data\":{\"writeState\":0}}");
        receive("{\"msgType\":11,\"msgId\":\"M11\",\"dataId\":\"T11\"}");
        receive("{\"msgType\":8,\"msgId\":\"M8\",\"dataId\":\"T8\",\"rise\":\"春季问诊单\"}");
        openSettled();
        // Cards are drawn asynchronously. Waiting for the rise text of the type-8 card, received
        // last, makes sure the cards are on screen before tapping.
        assertTrue(driver.runUntil(() -> shown().contains("春季问诊单"), 10000));

        // The type-11 card shows "已完成", and its dataId T11 is sent as the detail's testId.
        String form = open("已完成");
        assertEquals("T11", Backend.fields(driver.backend.last(DETAIL)).get("testId"));
        assertTrue(form, form.contains("复诊单"));
        assertTrue(form, form.contains("失眠复诊"));
        // optionType 1 is titled with the "(单选)" suffix, and isTongue 1 adds the tongue-photo
        // line.
        assertTrue(form, form.contains("睡眠如何 (单选)"));
        assertTrue(form, form.contains("多梦"));
        assertTrue(form, form.contains("患者可上传舌照"));

        form = open("春季问诊单");
        // The questionnaire card first asks for the write state of T8, then loads T8's detail.
        assertEquals("T8", Backend.fields(driver.backend.last("appDoctor/querySpTestHisWriteState.action")).get("testId"));
        assertEquals("T8", Backend.fields(driver.backend.last(DETAIL)).get("testId"));
        assertTrue(form, form.contains("问诊单"));
    }
}
