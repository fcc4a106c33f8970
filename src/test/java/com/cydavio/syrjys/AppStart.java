/*
 * Walks the app from launch in a bounded loop. Each pass lets the driver settle, prints the screen
 * text when it differs from the last one printed, and then acts on the top activity by its simple
 * class name. The notice and guide screens are answered on every pass, and the login screen only
 * once and only when the login property is set. Any other screen, or no activity at all, ends the
 * loop. The driver is closed in a finally block whether the walk finishes or throws.
 */
package com.cydavio.syrjys;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.cydavio.syrjys.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the app from its launcher under Robolectric (the application from the
 * manifest, the launcher's screen, its looper) against the server's stand-in and its data in
 * stubs/backend/data, and prints each screen it reaches: the activity and its visible texts.
 * On a fresh install it agrees to the first-run notice and goes through the guide as a user would.
 * With -Dlogin=PHONE it then logs in on the login screen with that phone and the code 1234.
 *
 *   mvn -q test -Dtest=AppStart [-Dlogin=13800000000]
 *
 * Not a test of its own (no *Test name), so the build's test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String login = System.getProperty("login");
        AppDriver driver = new AppDriver(Backend.DATA);
        try {
            driver.launch();
            String shown = "";
            boolean loggedIn = false;
            // Eight passes cap the walk, so a screen that keeps coming back cannot loop forever;
            // notice, guide, login and the screen after login use four of them.
            for (int step = 0; step < 8; step++) {
                Activity top = driver.settle(500, 30000);
                String screen = driver.screen();
                if (!screen.equals(shown)) {
                    System.out.println("---- screen\n" + screen);
                    shown = screen;
                }
                String name = top == null ? "" : top.getClass().getSimpleName();
                if (name.equals("WenXinTiShiActivity")) {
                    driver.click(R.id.yes);
                } else if (name.equals("GuideActivity")) {
                    ViewPager pager = top.findViewById(R.id.vp_guide);
                    // Jumping without smooth scrolling to index count minus one, the last page (3
                    // for a four-page guide), brings up the entry button that is clicked next.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    driver.click(R.id.iv_entry_app);
                } else if (name.equals("LoginActivity") && login != null && !loggedIn) {
                    // The flag is set before typing, so a login screen still on top at the next
                    // pass falls through to the break instead of logging in again.
                    loggedIn = true;
                    driver.type(R.id.editText, login);
                    driver.click(R.id.button);
                    driver.awaitRequest("appDoctor/getPhoneCode.action", 30000);
                    driver.type(R.id.editText2, "1234");
                    driver.click(R.id.button1);
                } else {
                    break;
                }
            }
        } finally {
            driver.close();
        }
    }
}
