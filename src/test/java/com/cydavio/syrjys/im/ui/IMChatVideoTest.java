/*
 * Runs the chat screen for a video follow-up order of service 30 and reuses ChatScreenTest for the
 * driver, the patient and the chat setup. videoOrder registers the last-order and appointment-time
 * answers before the chat opens, because the chat asks for both while it loads. The first two
 * tests press the video call button and confirm the notice dialog. That either reaches the call
 * screen or stops at the call limit. The third test books a call time through the picker.
 */
package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.im.videolayout.TRTCVideoCallActivity;
import com.cydavio.syrjys.widgets.NoticeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A video follow-up (service 30): calling the patient, and booking a time for the call. */
@RunWith(RobolectricTestRunner.class)
public class IMChatVideoTest extends ChatScreenTest {

    /**
     * Registers an order with a call limit (onServerVideoCount) of 2 and the given number of calls
     * already made. With calls 1 one call is left; with calls 2 the limit is reached. The
     * appointment answer carries appointmentTime "0" and a callWaitTime of 30.
     */
    private void videoOrder(String validityTime, int calls) {
        driver.backend.answer("appDoctor/queryLastOrde.action", "{\"respCode\":1001,\"data\":{\"orderNo\":\"V1\",\"serverId\":30,\"paymentStatus\":2,\"type\":2,\"patientName\":\"王五\","
                + "\"validityTime\":\"" + validityTime + "\",\"onServiceCount\":" + calls + ",\"onServerVideoCount\":2}}");
        driver.backend.answer("videoVisit/getAppointmentTime.action", "{\"respCode\":1001,\"data\":{\"appointmentTime\":\"0\",\"callWaitTime\":30}}");
    }

    @Test
    public void aConfirmedVideoCallRingsThePatient() {
        videoOrder("0", 1);
        // Camera and microphone are granted before the chat opens, so that pressing call goes on
        // to the call screen and not to a permission request.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        openSettled();

        driver.click(R.id.video_call_tv_click);
        idle();
        dialogOf(NoticeDialog.class).findViewById(R.id.btn_right).performClick();
        // The call screen opens asynchronously, so the test polls for up to 10 s until it is the
        // current activity.
        assertTrue(driver.runUntil(() -> driver.current() instanceof TRTCVideoCallActivity, 10000));

        Intent call = driver.current().getIntent();
        assertEquals("V1", call.getStringExtra("orderNo"));
        assertEquals(patient, call.getStringExtra("patientId"));
        // The 30 can only come from the appointment-time answer; the 0 is just the default for a
        // missing extra.
        assertEquals(30, call.getIntExtra("callWaitTime", 0));
    }

    @Test
    public void aPatientCalledAsOftenAsTheServiceAllowsIsNotCalledAgain() {
        videoOrder("0", 2);
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        openSettled();

        driver.click(R.id.video_call_tv_click);
        idle();
        dialogOf(NoticeDialog.class).findViewById(R.id.btn_right).performClick();
        // With calls 2 equal to the limit of 2, the appointment-time request is the last step. The
        // chat stays in front and a toast reports the limit.
        assertTrue(driver.awaitRequest("videoVisit/getAppointmentTime.action", 10000));
        driver.settle(200, 5000);
        assertTrue(driver.current() instanceof IMChatActivity);
        assertEquals("该患者已达拨打上限", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTimePickedBeforeTheOrderEndsIsBooked() {
        // The order ends three days from now in seconds (3 × 86400 = 259200 s later), so the
        // booked time falls before its end; no calls have been made yet.
        videoOrder(String.valueOf(System.currentTimeMillis() / 1000 + 3 * 86400), 0);
        openSettled();
        assertTrue(driver.awaitRequest("videoVisit/getAppointmentTime.action", 10000));
        driver.settle(200, 5000);

        driver.click(R.id.add_video_order_time_tv);
        // tv_finish is looked up through the chat window's decor view, which is where the picker's
        // views are found.
        View finish = chat.getWindow().getDecorView().findViewById(R.id.tv_finish);
        finish.performClick();
        assertTrue(driver.awaitRequest("videoVisit/setAppointmentTime.action", 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last("videoVisit/setAppointmentTime.action"));
        assertEquals("V1", sent.get("orderNo"));
        // The booked time is sent as the date, an hour of one or two digits, and minutes ending in
        // 0, along with orderNo V1 and isConnect "0".
        assertTrue(sent.get("appointmentTime"), sent.get("appointmentTime").matches("\\d{4}-\\d{2}-\\d{2} \\d{1,2}:\\d0"));
        assertEquals("0", sent.get("isConnect"));
    }
}
