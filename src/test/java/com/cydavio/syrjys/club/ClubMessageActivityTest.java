/*
 * Drives the club-message flow end to end. A signed-in doctor gets a custom chat card from A1 and
 * taps its button in IMChatActivity. That lands on ClubMessageActivity, which loads the comment
 * list, and the test answers the first comment. The driver's backend answers every endpoint the
 * chat and the message screen call, and the test checks the reply request's form fields. setUp
 * logs in to the IM manager before the card arrives, and tearDown logs out, so every test starts
 * from the same session state.
 */
package com.cydavio.syrjys.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.ui.ClubMessageActivity;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.cydavio.syrjys.club.ui.ClubMessageActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The club messages, opened from the assistant's card in the chat: comments on my articles,
 * answered in place.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubMessageActivityTest {

    /**
     * Each key is used twice: once to stub the answer and once to wait for the request and read
     * back what was sent.
     */
    private static final String LIST = "knowledgeCircle/queryMessageList.action";
    private static final String REPLY = "knowledgeCircle/addReplyContent.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = PartRun.signedIn(data.getRoot());
        // The one message, M1, feeds the whole screen. The list is expected to show "回复 @" plus
        // realName plus plContent with its <p> tags gone, and "@" plus title. The reply hint uses
        // plName.
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":[{\"id\":\"M1\",\"knowId\":\"K7\",\"title\":\"春季养肝\",\"plName\":\"王芳\","
                + "\"realName\":\"李医生\",\"plContent\":\"<p>请问能喝菊花茶吗</p>\",\"times\":\"2024-03-01\"}]}");
        driver.backend.answer(REPLY, "{\"respCode\":1001,\"data\":{}}");
        // Opening the chat also queries these two endpoints, so they get answers here even though
        // the test asserts nothing about them.
        driver.backend.answer("im/queryIsFan.action", "{\"respCode\":1001,\"data\":{\"result\":0}}");
        driver.backend.answer("appDoctor/queryLastOrde.action", "{\"respCode\":1001,\"data\":{\"orderNo\":\"O2\",\"type\":1,\"patientName\":\"专属助理\"}}");
        // D1001 matches the SP "id" that PartRun writes, and it is the value the reply's memberId
        // must carry.
        V2TIMManager.getInstance().login("D1001", "S1", null);
        // The card's button is titled 查看评论, and the test later finds it in the chat list as
        // 查看评论>>.
        V2TIMManager.receiveC2CMessage("A1", V2TIMManager.getMessageManager().createCustomMessage(
                "{\"msgType\":75,\"msgId\":\"Z1\",\"content\":\"您的文章有新评论\",\"btnArr\":[{\"btnTitle\":\"查看评论\"}]}".getBytes()));
    }

    @After
    public void tearDown() throws Exception {
        if (driver != null) {
            driver.close();
        }
        V2TIMManager.getInstance().logout(null);
    }

    @Test
    public void theChatCardListsTheCommentsAndOneIsAnswered() {
        // patientId A1 is the sender of the card, so the chat opened here is the one that holds
        // it.
        Activity chat = PartRun.start(driver, PartRun.intent(driver, IMChatActivity.class).putExtra("patientId", "A1"));
        AppDriver.withText(chat.findViewById(R.id.im_list), "查看评论>>").performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof ClubMessageActivity, 5000));
        Activity messages = driver.current();
        // The list request is awaited before settling, so the rendered rows come from the stubbed
        // data and not from an empty first layout.
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(200, 5000);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("回复 @李医生 请问能喝菊花茶吗"));
        assertTrue(screen, screen.contains("@春季养肝"));

        RecyclerView list = messages.findViewById(R.id.club_msg_recycview);
        // Child 0 is the row for M1, the only message; its reply button opens the input for that
        // message.
        list.getChildAt(0).findViewById(R.id.message_reply_btn).performClick();
        EditText input = messages.findViewById(R.id.message_reply_message_et);
        // The hint names the commenter from plName, which shows the button bound the input to M1.
        assertEquals("回复王芳", input.getHint().toString());
        input.setText("可以少量饮用");
        driver.click(R.id.message_start_btn);
        assertTrue(driver.awaitRequest(REPLY, 10000));

        // Backend.fields turns the last REPLY request into a name-to-value map. messId is M1's id,
        // and memberId comes from the signed-in doctor.
        Map<String, String> sent = Backend.fields(driver.backend.last(REPLY));
        assertEquals("M1", sent.get("messId"));
        assertEquals("可以少量饮用", sent.get("content"));
        assertEquals("D1001", sent.get("memberId"));
    }

}
