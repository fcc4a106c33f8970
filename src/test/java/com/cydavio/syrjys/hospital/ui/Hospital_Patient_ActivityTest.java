/*
 * Tests the picker for forwarding a chat message to a patient. setUp stubs the patient-list and
 * forward endpoints, starts the activity with the message id, the chat's patient id and isShowTab
 * false, then waits for the patient list. The first test checks that rows are ordered by the
 * initial of the name, taps one and inspects both the forward request and the closing screen. The
 * other two call SwitchTo(1) directly, which loads fans from a third endpoint that each test stubs
 * before switching.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Picking a patient to forward a chat message to, as the chat's "转发" opens the patient list. */
@RunWith(RobolectricTestRunner.class)
public class Hospital_Patient_ActivityTest {

    /**
     * PATIENTS feeds the first tab, FANS the tab at index 1, and FORWARD is what a tap on either
     * sends.
     */
    private static final String PATIENTS = "appDoctor/newqueryPatientListById.action";
    private static final String FORWARD = "im/forwardingMsg.action";
    private static final String FANS = "appDoctor/queryFollowMembers.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    /**
     * The started activity, held so views are looked up on it and SwitchTo can be called on it
     * directly.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // The server sends P3 before P2, so the on-screen order can only come from the sort.
        driver.backend.answer(PATIENTS, "{\"respCode\":1001,\"data\":{\"patients\":["
                + "{\"patientId\":\"P3\",\"name\":\"张伟\",\"patientName\":\"张伟\",\"patientSex\":\"男\",\"age\":\"52\",\"payTime\":1700000000},"
                + "{\"patientId\":\"P2\",\"name\":\"李娜\",\"patientName\":\"李娜\",\"patientSex\":\"女\",\"age\":\"31\",\"payTime\":1700000000}]}}");
        driver.backend.answer(FORWARD, "{\"respCode\":1001,\"data\":{}}");
        Intent intent = new Intent(driver.app, Hospital_Patient_Activity.class);
        // msgId and patientId reappear unchanged in the forward request, whichever recipient is
        // tapped.
        intent.putExtra("msgId", "MSG1");
        intent.putExtra("patientId", "P1");
        intent.putExtra("isShowTab", false);
        screen = driver.start(intent);
        assertTrue(driver.awaitRequest(PATIENTS, 10000));
        driver.settle(300, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void listsThePatientsByLetterAndForwardsToTheOneTapped() {
        RecyclerView list = screen.findViewById(R.id.hospital_patient_recyclerview);
        // 李 (L) comes before 张 (Z), whatever order the server sent
        assertEquals("李娜", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("张伟", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // After sorting, row 0 belongs to P2, so toAccount must be P2, not the first patient the
        // server sent.
        list.getChildAt(0).performClick();
        assertTrue(driver.awaitRequest(FORWARD, 10000));
        driver.settle(200, 3000);

        Map<String, String> sent = Backend.fields(driver.backend.last(FORWARD));
        // fromAccount is the signed-in doctor, while patientId stays the chat's patient rather
        // than the recipient.
        assertEquals(Doctor.ID, sent.get("fromAccount"));
        assertEquals("P2", sent.get("toAccount"));
        assertEquals("MSG1", sent.get("msgId"));
        assertEquals("P1", sent.get("patientId"));
        assertEquals("消息转发成功", ShadowToast.getTextOfLatestToast());
        // A successful forward shows a toast and closes the picker.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forwardsFromTheFansTabForTheChatsPatient() {
        // Stubbed before SwitchTo, because switching to this tab is what sends the fans request.
        driver.backend.answer(FANS, "{\"respCode\":1001,\"data\":{\"list\":["
                + "{\"patientId\":\"P4\",\"patientName\":\"赵敏\",\"patientSex\":\"女\",\"age\":\"28\"}]}}");
        ((Hospital_Patient_Activity) screen).SwitchTo(1);
        assertTrue(driver.awaitRequest(FANS, 10000));
        driver.settle(300, 5000);

        RecyclerView fans = screen.findViewById(R.id.hospital_patient_recyclerview_fragment3);
        // On the fans tab the tap target is fans_biaoqian inside the row, not the row itself.
        fans.getChildAt(0).findViewById(R.id.fans_biaoqian).performClick();
        assertTrue(driver.awaitRequest(FORWARD, 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last(FORWARD));
        assertEquals("P4", sent.get("toAccount"));
        // patientId is still P1 from the intent even though the recipient came from the fans tab.
        assertEquals("P1", sent.get("patientId"));
    }

    @Test
    public void listsAFanWhoseSexIsNotSet() {
        // The fan has no patientSex and no age; the row must still bind and show the name.
        driver.backend.answer(FANS, "{\"respCode\":1001,\"data\":{\"list\":[{\"patientId\":\"P5\",\"patientName\":\"周洁\"}]}}");
        ((Hospital_Patient_Activity) screen).SwitchTo(1);
        assertTrue(driver.awaitRequest(FANS, 10000));
        driver.settle(300, 5000);

        RecyclerView fans = screen.findViewById(R.id.hospital_patient_recyclerview_fragment3);
        assertEquals("周洁", ((TextView) fans.getChildAt(0).findViewById(R.id.fans_name)).getText().toString());
    }
}
