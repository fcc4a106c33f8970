/*
 * Builds the AppDriver that the main-package tests run on and seeds it before any screen starts.
 * It creates the driver over Backend.DATA and installs the API and H5 base addresses through
 * AppConstant.URL. When loggedIn is set, it also writes the id, token, type and login_state prefs
 * for doctor D1001. open starts a screen from string extras, and ok wraps JSON in the server's
 * success envelope.
 */
package com.cydavio.syrjys.main;

import android.app.Activity;
import android.content.Intent;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.backend.Backend;

import java.io.IOException;

/**
 * The main shell's test runs: the app under AppDriver against the server's stand-in, with the
 * addresses the config hands out and, when asked, the prefs a phone login leaves (doctor D1001).
 */
public final class Shell {

    /**
     * Public so that tests can build expected page URLs from the same base the app was given, as
     * in WEB + "weixin/points.html".
     */
    public static final String WEB = "https://h5.doctor.example/doctorview/";

    private Shell() {
    }

    public static AppDriver start(boolean loggedIn) throws IOException {
        AppDriver driver = new AppDriver(Backend.DATA);
        // The object is discarded: it is built only for the addresses it installs, and this
        // happens before any screen is started.
        new AppConstant.URL("https://api.doctor.example/doctorApi/", WEB, WEB);
        if (loggedIn) {
            SPUtils.setSharedStringData(driver.app, "id", "D1001");
            SPUtils.setSharedStringData(driver.app, "token", "T1001&E1001");
            SPUtils.setSharedStringData(driver.app, "type", "1");
            SPUtils.setSharedIntData(driver.app, "login_state", 1);
        }
        return driver;
    }

    /** Starts the screen of this class with the given extras (key, value, key, value ...). */
    public static Activity open(AppDriver driver, Class<? extends Activity> cls, String... extras) {
        Intent intent = new Intent(driver.app, cls);
        // Extras are read in key and value pairs, and a trailing key with no value is skipped. For
        // ("id", "A7", "x"), only id=A7 is put.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return driver.start(intent);
    }

    /** A reply of the server: respCode 1001 with this data (JSON). */
    public static String ok(String data) {
        // data is spliced in without quoting, so it must already be JSON. For example,
        // ok("{\"result\":0}") gives {"respCode":1001,...,"data":{"result":0}}.
        return "{\"respCode\":1001,\"respMsg\":\"成功\",\"data\":" + data + "}";
    }
}
