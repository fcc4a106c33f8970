/*
 * Holds the setup shared by the hospital tests and the text-based view lookup for dialogs.
 * signedIn builds a driver on a temporary folder, sets the base addresses and stores the doctor id
 * under the "id" key, and it must run before any screen starts. findText walks a view tree
 * depth-first for an exact text match. clickText uses it on a dialog's decor view, clicks the
 * match, then drains the main looper.
 */
package com.cydavio.syrjys.hospital;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;

import java.io.File;
import java.io.IOException;

/**
 * Where the hospital part's tests start: the app against the server's stand-in with a data folder
 * of its own, the base addresses the config hands out, and doctor D1001 logged in (the id the
 * login stores). Dialog buttons built in code have no ids, so they are tapped by their text.
 */
public final class Doctor {

    public static final String ID = "D1001";

    private Doctor() {
    }

    public static AppDriver signedIn(File data) throws IOException {
        AppDriver driver = new AppDriver(data);
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", ID);
        return driver;
    }

    /** The first TextView under view showing exactly this text, or null. */
    public static View findText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches and prefixes
        // do not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void clickText(Dialog dialog, String text) {
        // The text is the assertion message, so a failure names the missing button.
        assertNotNull(dialog);
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        // Idling the main looper runs whatever the click posted, so the caller sees its effect
        // straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
