/*
 * Shared setup for the club and goods tests. signedIn builds an AppDriver over a temporary data
 * folder, sets the server base URLs and stores the doctor's id and type in shared preferences.
 * intent and start then build and launch each screen against that driver.
 */
package com.cydavio.syrjys.club;

import android.app.Activity;
import android.content.Intent;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;

import java.io.File;
import java.io.IOException;

/**
 * The club and goods screens' tests: the app against the server's stand-in, a certified doctor
 * (SP "id" D1001, "type" 1) signed in, each screen started with the intent its callers build.
 */
public final class PartRun {

    private PartRun() {
    }

    public static AppDriver signedIn(File data) throws IOException {
        AppDriver driver = new AppDriver(data);
        // The new object is dropped, so only what its constructor does counts here.
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://share.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        SPUtils.setSharedStringData(driver.app, "type", "1");
        return driver;
    }

    /** The intent for the screen of this class, as its callers build it. */
    public static Intent intent(AppDriver driver, Class<? extends Activity> cls) {
        return new Intent(driver.app, cls);
    }

    /**
     * The driver settles before the activity is returned, so callers start from the screen's state
     * after launch.
     */
    public static Activity start(AppDriver driver, Intent intent) {
        Activity activity = driver.start(intent);
        driver.settle(200, 10000);
        return activity;
    }
}
