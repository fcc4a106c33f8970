/*
 * Checks the background flag across one activity's lifecycle: true before any screen exists, false
 * once LoginActivity is set up (created, started and resumed), and true again after that screen is
 * paused and stopped.
 */
package com.cydavio.syrjys.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydavio.syrjys.login.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The application the manifest names; IM and push notifications ask it whether the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void theAppIsInTheBackgroundWhileNoScreenIsStarted() {
        MyApplication app = MyApplication.getInstance();
        assertTrue(app.isBackground());

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        assertFalse(app.isBackground());

        // The flag is read again only after both pause and stop have run.
        login.pause().stop();
        assertTrue(app.isBackground());
    }
}
