/*
 * Shared setup for tests of the online prescription screen. signedIn and canSend store the
 * preferences and answers the home tab would otherwise leave. open starts PrescribeActivity in
 * mode 3 for patient P1 after emptying the shared scheme-card store. Backend answers must be
 * registered before open, because the screen sends its requests as it starts.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The online prescription screen (PrescribeActivity, mode 3) as its tests open it: for patient P1
 * (李四, member M1), with the requests it loads from and the prefs the home tab leaves.
 */
public final class OnlineScreen {

    /**
     * The request paths the screen loads from; tests answer these and wait on them by name.
     */
    public static final String BASIC = "appDoctor/queryExtractBasicData.action";
    public static final String GF = "appDoctor/queryGfPriceAndDose.action";
    public static final String SETTINGS = "app/queryYztAppSet.action";
    public static final String DOSE = "drug/queryDoseConfig.action";

    /**
     * Holds only static helpers and is never instantiated.
     */
    private OnlineScreen() {
    }

    /** Doctor D1001 signed in, with the conformance flag the home tab stores. */
    public static AppDriver signedIn(File data) throws IOException {
        AppDriver driver = Doctor.signedIn(data);
        // "1" is the conformance value that the online screen's tests depend on.
        SPUtils.setSharedStringData(driver.app, "isConformance", "1");
        return driver;
    }

    /** What sending needs beyond the test's answers: the home tab's profile (e-signing off), no custom dosages. */
    public static void canSend(AppDriver driver) {
        SPUtils.setSharedStringData(driver.app, "QUERY_PERSONAL", "{\"openState\":0}");
        // An empty list, so the send path finds no custom dosages.
        driver.backend.answer("appDoctor/queryDoctorCustomDosage.action", Shell.ok("[]"));
    }

    /**
     * Starts the screen with the intent PrescribeActivity.startActivityFromZJ builds for mode 3, with no
     * cards left in the shared store by another test of this JVM (the online tab empties it only when
     * destroyed); when requests are named, waits for them and lets the screen settle.
     */
    public static PrescribeActivity open(AppDriver driver, String... awaited) {
        // The store is a process-wide singleton, so a new list is set before each start.
        OnlinePrescriptionDatas.getInstance().mSchemeCardList = new ArrayList<>();
        PrescribeActivity screen = (PrescribeActivity) driver.start(new Intent(driver.app, PrescribeActivity.class)
                .putExtra("memberId", "M1").putExtra("name", "李四").putExtra("gender", "女")
                .putExtra("age", "32").putExtra("ageM", "").putExtra("fromType", "3")
                .putExtra("orderNo", "P1").putExtra("patientId", "P1").putExtra("type", "2")
                .putExtra("isFromShouYeKaiFang", true));
        // Each named path must be requested within 10 s, or the assertion fails with that path as
        // its message.
        for (String path : awaited) {
            assertTrue(path, driver.awaitRequest(path, 10000));
        }
        // The screen is settled only when something was awaited; with no names, the caller settles
        // itself.
        if (awaited.length > 0) {
            driver.settle(200, 5000);
        }
        return screen;
    }
}
