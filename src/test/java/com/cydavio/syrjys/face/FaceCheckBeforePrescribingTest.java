/*
 * Checks the face check that PrescribeActivity raises from its popup list before a doctor may
 * prescribe. open stubs the popup endpoint with a faceIdentity entry carrying the remaining count
 * and opens the screen through OnlineScreen. faceDialog then finds the AskDialogContext fragment
 * the screen shows. One test passes the check and expects a sign request and a passed record sent,
 * with the screen left open. The other has no checks left and expects the left button to close the
 * screen.
 */
package com.cydavio.syrjys.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.BASIC;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cydavio.syrjys.widgets.AskDialogContext;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.prescribe.ui.OnlineScreen;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The face check the prescription screen asks for before a doctor may prescribe. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckBeforePrescribingTest {

    private static final String GUIDE = "leadManage/firstTimeRecord.action";
    private static final String POPUPS = "appDoctor/queryRpPopupInfo.action";
    private static final String SIGN = "appDoctor/getSign.action";
    private static final String RECORD = "appDoctor/addDoctorIdentityRecord.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = OnlineScreen.signedIn(data.getRoot());
        // BASIC and GUIDE get empty answers in every test; only the popup answer varies.
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{}}");
        driver.backend.answer(GUIDE, "{\"respCode\":1001,\"data\":{}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /**
     * The popup answer must be registered before OnlineScreen.open, which is given POPUPS as the
     * request to wait for.
     */
    private PrescribeActivity open(int checksLeft) {
        driver.backend.answer(POPUPS, "{\"respCode\":1001,\"data\":{\"popupList\":[{\"type\":\"faceIdentity\","
                + "\"data\":{\"isFaceIdentity\":1,\"faceIdentityCount\":" + checksLeft + "}}]}}");
        return OnlineScreen.open(driver, POPUPS);
    }

    @Test
    public void aPassedFaceCheckIsReportedToTheServer() {
        // The sign answer's orderNo, FO1, is what the record request must echo back.
        driver.backend.answer(SIGN, "{\"respCode\":1001,\"data\":{\"faceId\":\"F1\",\"orderNo\":\"FO1\",\"userId\":\"D1001\",\"sign\":\"S\"}}");
        driver.backend.answer(RECORD, "{\"respCode\":1001}");
        // The camera permission is granted before the screen opens, so it is already held when the
        // dialog's right button starts the check.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        PrescribeActivity screen = open(2);

        faceDialog(screen).findViewById(R.id.btn_right).performClick();
        assertTrue(driver.awaitRequest(SIGN, 10000));
        // The sign request must carry FaceUtils.NONCE as its nonce field.
        assertEquals(FaceUtils.NONCE, Backend.fields(driver.backend.last(SIGN)).get("nonce"));
        assertTrue(driver.awaitRequest(RECORD, 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last(RECORD));
        // state "1" marks the passed check, sent along with the order number from the sign answer.
        assertEquals("1", sent.get("state"));
        assertEquals("FO1", sent.get("orderNo"));
        assertEquals("D1001", sent.get("doctorId"));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void noChecksLeftTodayClosesThePrescription() {
        PrescribeActivity screen = open(0);

        View dialog = faceDialog(screen);
        assertTrue(AppDriver.texts(dialog).contains("今日认证次数已用尽，请明日再试或咨询客服"));
        // With no checks left, the dialog's left button closes the prescription screen.
        dialog.findViewById(R.id.btn_left).performClick();
        assertTrue(screen.isFinishing());
    }

    private View faceDialog(PrescribeActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AskDialogContext) {
                // A dialog fragment that builds its own dialog may have no view, so the dialog
                // window's decor view is searched instead.
                return fragment.getView() != null ? fragment.getView() : ((AskDialogContext) fragment).getDialog().getWindow().getDecorView();
            }
        }
        // The screen dump in the message shows what was shown instead of the dialog.
        throw new AssertionError("no face check asked: " + driver.screen());
    }
}
