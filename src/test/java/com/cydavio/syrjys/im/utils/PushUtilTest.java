/*
 * Checks that a one-to-one IM message received while the app is in the background raises a
 * notification whose text depends on who sent it and whose tap opens that sender's chat. Setup
 * recreates the chat channel, stores the assistant id "A1", signs the doctor into the IM and only
 * then starts PushUtil. Each test delivers two messages from one sender and idles the main looper
 * after each. It then reads the newest notification Robolectric recorded.
 */
package com.cydavio.syrjys.im.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A patient's message that comes while the app is in the background shows a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushUtilTest {

    /**
     * Robolectric's notification manager; the tests read back every notification posted to it.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel PushUtil makes when the app first runs (made again: the stand-in's
        // notification state is new for each test, PushUtil is not).
        notifications.createNotificationChannel(new NotificationChannel("chatChanne", "聊天消息通知", NotificationManager.IMPORTANCE_HIGH));
        // The second test sends from "A1", and its notification has to match this stored assistant
        // id to get the assistant's wording.
        SPUtils.setSharedStringData(app, "zhuli_id", "A1");
        V2TIMManager.getInstance().login("D1001", "S1", null);
        // The home screen starts it once the doctor is signed in to the IM.
        PushUtil.getInstance();
    }

    @After
    public void tearDown() {
        // Signs out so that the next test's login starts from a signed-out IM.
        V2TIMManager.getInstance().logout(null);
    }

    @Test
    public void aPatientsTextInTheBackgroundNotifiesAndOpensThatChat() {
        V2TIMManager.receiveC2CMessage("P31", V2TIMManager.getMessageManager().createTextMessage("医生在吗"));
        // Idling the main looper runs whatever work the first message posted before the second
        // message is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        // The conversation is looked up first; the next message finds it.
        V2TIMManager.receiveC2CMessage("P31", V2TIMManager.getMessageManager().createTextMessage("我想复诊"));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Guards the get(size - 1) below, which would throw on an empty list because the index
        // would be -1.
        assertTrue(shown.size() > 0);
        Notification last = shown.get(shown.size() - 1);
        assertEquals("您的患者发来一条新的消息，请及时回复", shadowOf(last).getContentText().toString());
        // The content intent must name IMChatActivity and carry the sender id as "patientId", so
        // tapping the notification opens that patient's chat.
        assertEquals(IMChatActivity.class.getName(), shadowOf(last.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("P31", shadowOf(last.contentIntent).getSavedIntent().getStringExtra("patientId"));
    }

    @Test
    public void theAssistantsMessageSaysItIsFromTheAssistant() {
        V2TIMManager.receiveC2CMessage("A1", V2TIMManager.getMessageManager().createTextMessage("您有新的认证通知"));
        shadowOf(Looper.getMainLooper()).idle();
        V2TIMManager.receiveC2CMessage("A1", V2TIMManager.getMessageManager().createTextMessage("请查看"));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // The sender matches the stored "zhuli_id", so the text names the assistant instead of a
        // patient.
        assertEquals("您的助理发来一条新的消息，请及时回复", shadowOf(shown.get(shown.size() - 1)).getContentText().toString());
    }
}
