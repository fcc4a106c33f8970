/*
 * Shared base for the chat screen tests. setUp signs the doctor in to the IM, gives the backend
 * replies for the follower and last-order queries, and delivers one text from a fresh patient id,
 * so a chat opened by open() starts with exactly one unread message. The helpers read the laid-out
 * list, the IM history, a bubble by its text and a shown dialog fragment. Each helper idles the
 * main looper so posted callbacks have run before the result is read. tearDown detaches the chat's
 * listener, then closes the driver, then logs out.
 */
package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.ListTexts;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The set-up of the chat's tests: the doctor signed in to the IM, a patient who wrote first, and
 * the chat opened with the patient's id.
 */
public abstract class ChatScreenTest {

    /**
     * Static, so the count carries across tests in the class: the first setUp uses P1, the next
     * P2, and so on, giving each test a conversation of its own.
     */
    private static int patients;

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    protected AppDriver driver;
    protected IMChatActivity chat;
    protected String patient;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        // Built only for the effect of constructing it; the instance is not kept.
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        SPUtils.setSharedStringData(driver.app, "QUERY_PERSONAL", "{\"type\":0}");
        // These are default replies: follower result 0, and order O1 for service 6, paid, type 2.
        // A test that needs another order answers the same path again before calling open().
        driver.backend.answer("im/queryIsFan.action", "{\"respCode\":1001,\"data\":{\"result\":0,\"channelSign\":\"clinicapp\"}}");
        driver.backend.answer("appDoctor/queryLastOrde.action", "{\"respCode\":1001,\"data\":{\"orderNo\":\"O1\",\"serverId\":6,\"paymentStatus\":2,\"type\":2,\"patientName\":\"王五\",\"sex\":\"男\",\"age\":\"40\"}}");
        // The channel PushUtil made when the app first ran (the stand-in's notification state is
        // new for each test, PushUtil is not).
        ((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                new NotificationChannel("chatChanne", "聊天消息通知", NotificationManager.IMPORTANCE_HIGH));
        V2TIMManager.getInstance().login("D1001", "S1", null);
        patient = "P" + (++patients);
        // The patient writes first, so the conversation holds one unread text before any chat
        // opens.
        V2TIMManager.receiveC2CMessage(patient, V2TIMManager.getMessageManager().createTextMessage("医生您好，我头痛"));
        idle();
    }

    @After
    public void tearDown() throws Exception {
        // chat stays null when a test never opened the screen.
        if (chat != null) {
            chat.removeTimListener();
        }
        driver.close();
        V2TIMManager.getInstance().logout(null);
    }

    /**
     * Carries the patient id with name, gender, age and type "2". The started activity is cast to
     * IMChatActivity.
     */
    protected void open() {
        Intent intent = new Intent(driver.app, IMChatActivity.class);
        intent.putExtra("patientId", patient);
        intent.putExtra("name", "王五");
        intent.putExtra("gender", "男");
        intent.putExtra("age", "40");
        intent.putExtra("type", "2");
        chat = (IMChatActivity) driver.start(intent);
    }

    /**
     * Fails the test if the last-order request is not seen within 10 s, then lets the driver
     * settle so the header set from that reply is in place.
     */
    protected void openSettled() {
        open();
        assertTrue(driver.awaitRequest("appDoctor/queryLastOrde.action", 10000));
        driver.settle(200, 5000);
    }

    /**
     * Uses the tall layout from ListTexts, so earlier rows are included.
     */
    protected List<String> shown() {
        return ListTexts.of(chat.findViewById(R.id.im_list));
    }

    /** The conversation with the patient in the IM, newest first. */
    protected List<V2TIMMessage> history() {
        // The list fills only if onSuccess runs during idle(). After an error it stays empty, and
        // callers' get(0) would throw.
        final List<V2TIMMessage> out = new ArrayList<>();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(patient, 10, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                out.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle();
        return out;
    }

    /** The shown row's view holding this text. */
    protected View bubbleWithText(String text) {
        RecyclerView list = chat.findViewById(R.id.im_list);
        // Called only for its layout side effect; the texts it returns are dropped.
        ListTexts.of(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = find(list.getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no bubble " + text);
    }

    /**
     * Searches depth first and returns the first TextView whose characters equal the string, so
     * styled text also matches; returns null when none does.
     */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the dialog fragment of this class shown over the chat. */
    protected View dialogOf(Class<?> type) {
        // Returns the first fragment of that class, even when its view is null.
        for (Fragment fragment : chat.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
