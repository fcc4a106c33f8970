/*
 * Robolectric tests that drive the two certification screens through AppDriver against a scripted
 * Backend. Each test gets a fresh driver from Shell.start in setUp, which close releases in
 * tearDown, and it registers backend answers before starting the activity so the screen's first
 * request already finds one. CertificationActivity is checked for the review note built from the
 * apply data. CertificateActivity is checked for the skip confirmation, the ID-number check that
 * runs locally before any request, and the submit guard. Backend.last returning null is how a test
 * shows that a request was never sent.
 */
package com.cydavio.syrjys.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.widgets.AskDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Certification: step 1 shows the review state, step 2 takes an ID number that passes the checksum and the server. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * These request paths are what the scripted backend answers and records, so answer,
     * awaitRequest and last only see a request whose path matches exactly.
     */
    private static final String APPLY = "appDoctor/queryDoctorApplyData.action";
    private static final String VERIFY = "doctor/verifyIdCard.action";
    private static final String SKIP = "appDoctor/recordSkipState.action";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void stepOneShowsWhyTheLastReviewFailed() {
        // The answer is registered before the activity starts because the screen asks for the
        // apply data as it opens, and awaitRequest below waits for that request.
        driver.backend.answer(APPLY, Shell.ok("{\"applyId\":\"A1\",\"docIsOn\":\"2\",\"basicIsOn\":\"2\",\"picIsOn\":\"-1\","
                + "\"recordFailNote\":\"医院名称有误\",\"docName\":\"张三\"}"));
        Intent intent = new Intent(driver.app, CertificationActivity.class);
        intent.putExtra("type", 4).putExtra("source_page", "个人中心页");
        Activity step1 = driver.start(intent);
        assertTrue(driver.awaitRequest(APPLY, 10000));
        driver.settle(200, 3000);

        TextView note = step1.findViewById(R.id.xinxi);
        assertEquals(View.VISIBLE, note.getVisibility());
        // The note is the fixed prefix 信息审核不通过，原因： followed by recordFailNote verbatim.
        assertEquals("信息审核不通过，原因：医院名称有误", note.getText().toString());
    }

    @Test
    public void stepTwoIsSkippedFromItsTitleBarOnceConfirmed() {
        // The skip call only needs a successful empty result, since the test checks that it is
        // sent and not what it returns.
        driver.backend.answer(SKIP, Shell.ok("\"\""));
        FragmentActivity step2 = (FragmentActivity) driver.start(new Intent(driver.app, CertificateActivity.class).putExtra("type", 0));
        driver.settle(200, 5000);
        // The skip button is found by its label inside certificate_bar, and the assertion checks
        // for null before the click.
        View skip = AppDriver.withText(step2.findViewById(R.id.certificate_bar), "跳过");
        assertTrue("跳过 on the title bar", skip != null && skip.isShown());
        skip.performClick();
        driver.settle(100, 2000);
        View ask = null;
        // The confirmation is an AskDialog fragment, so it is looked up among the activity's
        // fragments rather than as a platform dialog; if there are several, the last one wins.
        for (Fragment fragment : step2.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AskDialog) {
                ask = fragment.getView();
            }
        }
        AppDriver.withText(ask, "确认跳过").performClick();
        assertTrue(driver.awaitRequest(SKIP, 10000));
        // Confirming sends the skip request and also finishes step 2.
        assertTrue(step2.isFinishing());
    }

    @Test
    public void stepTwoChecksTheIdNumberLocallyThenOnTheServer() {
        // The verify answer is registered up front, but the first number must never reach it.
        driver.backend.answer(VERIFY, Shell.ok("\"\""));
        driver.start(new Intent(driver.app, CertificateActivity.class).putExtra("type", 0));
        driver.settle(200, 5000);
        driver.click(R.id.certificate_id_number_text);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText input = dialog.findViewById(R.id.et_input);

        // This number and the next differ only in the final check character. This one fails the
        // local checksum, so the dialog's ssss text shows the error and no verify request is made.
        input.setText("110105194912310021");
        driver.settle(100, 2000);
        assertEquals("您的证件号输入有误，请确认后再填写", ((TextView) dialog.findViewById(R.id.ssss)).getText().toString());
        assertNull(driver.backend.last(VERIFY));

        // Setting the text is enough to start the check. With a passing checksum the number goes
        // to the server without any further click.
        input.setText("11010519491231002X");
        assertTrue(driver.awaitRequest(VERIFY, 10000));
        driver.settle(100, 2000);
        // The number is posted as the IdCard field and, once verified, shown back on the step 2
        // screen.
        assertEquals("11010519491231002X", Backend.fields(driver.backend.last(VERIFY)).get("IdCard"));
        assertEquals("11010519491231002X",
                ((TextView) driver.current().findViewById(R.id.certificate_id_number_text)).getText().toString());
    }

    @Test
    public void stepTwoIsNotSentOnceItsTitleCertificateIsDeleted() {
        // The apply data preloads an ID number and two certificate image URLs.
        driver.backend.answer(APPLY, Shell.ok("{\"picIsOn\":\"0\",\"idCardNo\":\"11010519491231002X\","
                + "\"pracEoSUrl\":\"https://h5.doctor.example/p.png\",\"docPhyFourUrl\":\"https://h5.doctor.example/t.png\"}"));
        driver.start(new Intent(driver.app, CertificateActivity.class).putExtra("type", 0));
        assertTrue(driver.awaitRequest(APPLY, 10000));
        driver.settle(200, 5000);

        // After sssssss1 is clicked, submit is refused with a toast and updateApplyDoc is never
        // requested.
        driver.click(R.id.sssssss1);
        driver.click(R.id.certification_submit);
        driver.settle(200, 3000);

        assertEquals("请上传医师职称证后再提交", ShadowToast.getTextOfLatestToast());
        assertNull(driver.backend.last("appDoctor/updateApplyDoc.action"));
    }
}
