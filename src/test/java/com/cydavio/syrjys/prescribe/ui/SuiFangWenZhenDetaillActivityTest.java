/*
 * Drives the follow-up form screen against the stub backend. setUp stores the doctor id and
 * registers answers for the form query and the send call. The test then opens the screen for
 * patient P1, waits for the form request, and checks the question and the send button. Last, it
 * checks that sending carries the patient id and closes the screen. Answers are keyed by the end
 * of the request path, so the host given to AppConstant.URL does not choose them.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The follow-up revisit form, as a patient's chat opens it to send (isSendSuiFang). */
@RunWith(RobolectricTestRunner.class)
public class SuiFangWenZhenDetaillActivityTest {

    private static final String FORM = "appDoctor/queryFollowUpManage.action";
    private static final String SEND = "doctor/sendFollowUpManage.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        // One question of optionType 3 with an empty options list; its titleName is the text the
        // test later looks for on screen.
        driver.backend.answer(FORM, "{\"respCode\":1001,\"data\":{\"testName\":\"复诊单\",\"testOption\":["
                + "{\"optionType\":3,\"titleName\":\"服药后感觉\",\"options\":[]}]}}");
        driver.backend.answer(SEND, "{\"respCode\":1001,\"data\":{}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void showsTheQuestionsAndSendsTheFormToThePatient() {
        SuiFangWenZhenDetaillActivity screen = (SuiFangWenZhenDetaillActivity) driver.start(new Intent(driver.app, SuiFangWenZhenDetaillActivity.class)
                .putExtra("isSendSuiFang", true).putExtra("patientId", "P1"));
        assertTrue(driver.awaitRequest(FORM, 10000));
        driver.settle(200, 5000);
        assertTrue(driver.screen(), driver.screen().contains("服药后感觉"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_send).getVisibility());

        driver.click(R.id.tv_send);
        assertTrue(driver.awaitRequest(SEND, 10000));
        // Backend.fields reads both the query string and a url-encoded form body, so this holds
        // whichever way the app sends patientId.
        assertEquals("P1", Backend.fields(driver.backend.last(SEND)).get("patientId"));
        assertTrue(driver.runUntil(screen::isFinishing, 5000));
    }
}
