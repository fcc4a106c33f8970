package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.photo.GenerateImagesActivity;
import com.cydavio.syrjys.view.InputWithCounterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** A long press on a patient's message: a long image of ticked messages, or a report. */
@RunWith(RobolectricTestRunner.class)
public class IMChatMessageMenuTest extends ChatScreenTest {

    @Test
    public void tickedMessagesMakeALongImage() {
        openSettled();
        assertTrue(driver.runUntil(() -> shown().contains("医生您好，我头痛"), 10000));

        menuOf("医生您好，我头痛").findViewById(R.id.view_im_popup_long_image_btn).performClick();
        idle();
        CheckBox tick = rowOf("医生您好，我头痛").findViewById(R.id.im_chat_check_box);
        assertEquals(View.VISIBLE, tick.getVisibility());
        tick.performClick();
        driver.click(R.id.chat_input_preview_btn);

        Intent image = shadowOf(chat).getNextStartedActivity();
        assertEquals(GenerateImagesActivity.class.getName(), image.getComponent().getClassName());
        String json = image.getStringExtra("messageList");
        assertTrue(json, json.contains("医生您好，我头痛"));
        assertTrue(json.contains("王五"));
    }

    @Test
    public void aReportedMessageGoesToTheServerWithTheReason() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
        driver.backend.answer("im/report.action", "{\"respCode\":1001}");
        openSettled();
        assertTrue(driver.runUntil(() -> shown().contains("医生您好，我头痛"), 10000));
        String msgId = history().get(0).getMsgID();

        View report = menuOf("医生您好，我头痛").findViewById(R.id.view_im_popup_report_btn);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(1114, asked.requestCode);

        Activity screen = driver.start(asked.intent);
        ((InputWithCounterView) screen.findViewById(R.id.edit_report_reason)).getmEtInput().setText("骚扰信息");
        screen.findViewById(R.id.report_btn).performClick();
        assertTrue(driver.awaitRequest("im/report.action", 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last("im/report.action"));
        assertEquals(patient, sent.get("reportedId"));
        assertEquals("D1001", sent.get("reportId"));
        assertEquals("骚扰信息", sent.get("content"));
        assertTrue(driver.runUntil(screen::isFinishing, 5000));

        shadowOf(chat).receiveResult(asked.intent, shadowOf(screen).getResultCode(), null);
        assertEquals("您的举报已上传", ShadowToast.getTextOfLatestToast());
    }

    private View menuOf(String text) {
        bubbleWithText(text).performLongClick();
        PopupWindow menu = shadowOf(driver.app).getLatestPopupWindow();
        return menu.getContentView();
    }

    private View rowOf(String text) {
        RecyclerView list = chat.findViewById(R.id.im_list);
        View view = bubbleWithText(text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }
}
