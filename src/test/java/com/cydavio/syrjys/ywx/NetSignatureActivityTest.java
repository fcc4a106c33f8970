/*
 * Opens the e-signature screen with the stub server's doctorinfo answer set per test, then checks
 * the two status labels and, in the second test, the local certificate. Each open replaces the
 * doctorinfo answer, starts a new screen and waits for its request, so a second open sees only the
 * new JSON.
 */
package com.cydavio.syrjys.ywx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.ywx.utils.YWXUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The e-signature screen: the state the server reports, and a certificate from another phone is dropped. */
@RunWith(RobolectricTestRunner.class)
public class NetSignatureActivityTest {

    private static final String DOCTORINFO = "signature/doctorinfo.action";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    private void open(String doctorinfo) {
        driver.backend.answer(DOCTORINFO, Shell.ok(doctorinfo));
        driver.start(new Intent(driver.app, NetSignatureActivity.class));
        assertTrue(driver.awaitRequest(DOCTORINFO, 10000));
        driver.settle(200, 3000);
    }

    @Test
    public void anApplicationUnderReviewShowsAsSuchWithNoCertificateSetUp() {
        open("{\"openState\":0,\"signatureStatus\":1,\"openBaseState\":0}");

        assertEquals("身份审核中", driver.text(R.id.tv_click_to_open_sign));
        assertEquals("点此设置", driver.text(R.id.tv_click_to_setting));
    }

    @Test
    public void aCertificateIsClearedWhenTheServerKnowsAnotherPhone() {
        open("{\"openState\":1,\"signatureStatus\":3}");
        // The callback's result goes unchecked; existsCert below is the only check that a
        // certificate was stored.
        YWXUtils.certDown(driver.current(), "client", "13800000000", result -> { });
        assertTrue(YWXUtils.existsCert(driver.app));

        driver.current().finish();
        // The same state plus a mobileIMEI naming another phone: the screen is expected to report
        // a login from another phone and delete the stored certificate.
        open("{\"openState\":1,\"signatureStatus\":3,\"mobileIMEI\":\"another-phone\"}");

        assertEquals("已开启", driver.text(R.id.tv_click_to_open_sign));
        assertEquals("异机登录，请您重新设置", driver.text(R.id.tv_click_to_setting));
        assertFalse(YWXUtils.existsCert(driver.app));
    }
}
