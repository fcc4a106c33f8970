/*
 * Opens the remote-consultation chat the way the home page does for a video consultation. It then
 * checks the header, the classic input panel, and that typed text becomes a sent IM message. setUp
 * signs the doctor in to the IM, creates the chat notification channel, answers queryDoctorVideo
 * for patient V7, and waits for that request before any test runs. history() reads the stored
 * conversation with a peer back from the IM.
 */
package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The remote-consultation chat the home page opens for the patient of a video consultation. */
@RunWith(RobolectricTestRunner.class)
public class DoctorIMChatActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private DoctorIMChatActivity chat;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        ((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                new NotificationChannel("chatChanne", "聊天消息通知", NotificationManager.IMPORTANCE_HIGH));
        // The reply names V7 and type 4, the same patient and type the intent carries.
        driver.backend.answer("im/queryDoctorVideo.action", "{\"respCode\":1001,\"data\":{\"patientId\":\"V7\",\"patientName\":\"孙七\",\"type\":4}}");
        // Login comes before the activity starts, so the chat opens for a signed-in doctor and its
        // sent text is stored under D1001.
        V2TIMManager.getInstance().login("D1001", "S1", null);
        // Runs the login's posted work before the screen starts.
        shadowOf(Looper.getMainLooper()).idle();
        // As the home page starts it from the video consultation it found.
        Intent intent = new Intent(driver.app, DoctorIMChatActivity.class);
        intent.putExtra("patientId", "V7");
        intent.putExtra("name", "孙七");
        intent.putExtra("type", "4");
        intent.putExtra("duration", "30");
        chat = (DoctorIMChatActivity) driver.start(intent);
        // setUp fails if the consultation query is not seen within 10 s.
        assertTrue(driver.awaitRequest("im/queryDoctorVideo.action", 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
        V2TIMManager.getInstance().logout(null);
    }

    @Test
    public void showsTheConsultationAndSendsTypedTextWithTheClassicPanel() {
        // For type 4 the header shows 远程会诊 and the classic panel is visible.
        assertEquals("远程会诊", ((TextView) chat.findViewById(R.id.zhu_li_introduce)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.im_input_panel).getVisibility());

        // chat_input_edit and chat_input_send_btn belong to the classic panel. IMChatActivityTest
        // types into input and sends with btn_send instead.
        driver.type(R.id.chat_input_edit, "请打开摄像头");
        driver.click(R.id.chat_input_send_btn);
        shadowOf(Looper.getMainLooper()).idle();

        // Index 0 is the newest message, which must be the typed text and marked as own.
        List<V2TIMMessage> history = history("V7");
        assertEquals("请打开摄像头", history.get(0).getTextElem().getText());
        assertTrue(history.get(0).isSelf());
    }

    private static List<V2TIMMessage> history(String peer) {
        final List<V2TIMMessage> out = new ArrayList<>();
        // Asks for at most 10 messages from the start. Results arrive in the callback, so the idle
        // below has to run first; after an error the list stays empty.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 10, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                out.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }
}
