/*
 * Shows the consent dialog over a bare AppCompatActivity built by Robolectric, while a signed-in
 * driver supplies the backend. Agreeing must send the doctor's id to the agree endpoint, store
 * isfirst1 as true and close the dialog. Declining opens a second dialog, and dismissing that one
 * leaves the consent showing with no request sent.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.cydavio.mylibrary.commonutils.SPUtils;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The consent to the service agreement and privacy policy, as the home tab asks for it. */
@RunWith(RobolectricTestRunner.class)
public class WenXinTiShiDialogTest {

    private static final String AGREE = "appDoctor/doctorAgreeRemind.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private WenXinTiShiDialog dialog;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        driver.backend.answer(AGREE, "{\"respCode\":1001}");
        // The dialog needs a running activity as its host, so one is built and brought through
        // setup.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dialog = new WenXinTiShiDialog(host);
        dialog.show();
        // Idled so the dialog is fully shown before any button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void agreeingIsKeptHereAndOnTheServer() {
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(driver.awaitRequest(AGREE, 10000));
        // The result of runUntil is not asserted here, because the isShowing check below does
        // that.
        driver.runUntil(() -> !dialog.isShowing(), 3000);

        assertEquals(Doctor.ID, Backend.fields(driver.backend.last(AGREE)).get("doctorId"));
        assertTrue(SPUtils.getSharedBooleanData(driver.app, "isfirst1"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void decliningAsksAgainAndLeavesTheConsentOpen() {
        dialog.findViewById(R.id.no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog must be a different one, the decline confirmation.
        Dialog decline = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, decline);
        assertTrue(decline instanceof TuiChuDialog);

        // songle dismisses only the decline dialog.
        decline.findViewById(R.id.songle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(decline.isShowing());
        assertTrue(dialog.isShowing());
        // No request at all may be recorded when the doctor declines.
        assertTrue(driver.backend.requests().isEmpty());
    }
}
