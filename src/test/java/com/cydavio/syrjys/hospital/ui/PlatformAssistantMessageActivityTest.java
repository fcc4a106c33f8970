/*
 * Checks the platform-message list against one canned page of two messages. The list request must
 * carry the signed-in doctor's id, both messages must show, and tapping a row must start the
 * screen named by that message's type. Rows are taken by position from the RecyclerView found in
 * setUp, so row order follows the answer's order.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The platform's notifications; a tap goes where the message's type says. */
@RunWith(RobolectricTestRunner.class)
public class PlatformAssistantMessageActivityTest {

    private static final String LIST = "appDoctor/querySendModePage.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // The first message's data is itself a JSON string, escaped twice, that holds the patient
        // id the chat should receive; the second is a docauthsuc notice with empty data.
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":["
                + "{\"title\":\"患者已付款\",\"content\":\"李娜已支付图文调理\",\"date\":\"03-01 10:00\",\"type\":\"docpaysuczxtl\","
                + "\"data\":\"{\\\"patientId\\\":\\\"P9\\\"}\"},"
                + "{\"title\":\"认证通过\",\"content\":\"您的资质认证已通过\",\"date\":\"02-28 09:00\",\"type\":\"docauthsuc\",\"data\":\"{}\"}]}");
        driver.start(new Intent(driver.app, PlatformAssistantMessageActivity.class));
        // The rows exist only after this request is answered and the screen settles.
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(200, 3000);
        list = driver.current().findViewById(R.id.platform_ass_recycview);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void listsTheMessagesAndOpensThePaidPatientsChat() {
        assertEquals(Doctor.ID, Backend.fields(driver.backend.last(LIST)).get("userId"));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("李娜已支付图文调理"));
        assertTrue(screen, screen.contains("认证通过"));

        list.getChildAt(0).performClick();
        // The chat screen is named by a string, and runUntil polls up to 5000 ms for the driver to
        // report that it was asked for.
        assertTrue(driver.runUntil(() -> driver.askedFor("com.cydavio.syrjys.im.ui.IMChatActivity"), 5000));
        // P9 can only have come from the nested data string of the tapped message.
        assertEquals("P9", driver.current().getIntent().getStringExtra("patientId"));
    }

    @Test
    public void aCertificationNoticeOpensTheServiceSettings() {
        // Row 1 is the docauthsuc notice, which must lead to the service settings.
        list.getChildAt(1).performClick();
        assertTrue(driver.runUntil(() -> driver.askedFor(Hospital_service_set.class.getName()), 5000));
    }
}
