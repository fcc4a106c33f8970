/*
 * Starts the follow-up patient picker with one patient in the canned answer. The test checks the
 * doctor id sent with the request and the text of the row. It then checks that tapping the row
 * asks for the chat screen with that patient's id.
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

/** Starting a follow-up: the follow-up screen's patient picker, then the chat with the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class XuanzehuanzheActivityTest {

    private static final String FOLLOW_UP = "appDoctor/queryNewFollowUp.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // decount 3 and recount 2 are expected to show as 服务:3 开方:2, and feedback as the row's
        // last text.
        driver.backend.answer(FOLLOW_UP, "{\"respCode\":1001,\"data\":{\"patients\":[{\"patientId\":\"P2\",\"patientName\":\"李娜\","
                + "\"patientSex\":\"女\",\"age\":\"31\",\"patientPhone\":\"13800001111\",\"decount\":3,\"recount\":2,"
                + "\"tag\":0,\"content\":\"失眠\",\"mediTime\":\"1700000000\",\"feedback\":\"睡眠好转\",\"takingTime\":1700000000}]}}");
        driver.start(new Intent(driver.app, XuanzehuanzheActivity.class));
        // The row is drawn only after this request is answered and the screen settles.
        assertTrue(driver.awaitRequest(FOLLOW_UP, 10000));
        driver.settle(200, 3000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void listsFollowUpPatientsAndOpensTheChat() {
        assertEquals(Doctor.ID, Backend.fields(driver.backend.last(FOLLOW_UP)).get("doctorId"));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("李娜"));
        assertTrue(screen, screen.contains("服务:3 开方:2"));
        assertTrue(screen, screen.contains("睡眠好转"));

        RecyclerView list = driver.current().findViewById(R.id.rv_patients_list);
        list.getChildAt(0).performClick();
        // The chat screen is named by a string, and runUntil polls up to 5000 ms for it to be
        // asked for.
        assertTrue(driver.runUntil(() -> driver.askedFor("com.cydavio.syrjys.im.ui.IMChatActivity"), 5000));
        // P2 can only come from the tapped row.
        assertEquals("P2", driver.current().getIntent().getStringExtra("patientId"));
    }
}
