/*
 * From a fresh launch, waits for the notice screen, agrees with R.id.yes, and checks the stored
 * flag and that the guide is current. It then jumps the pager to the last of its four pages and
 * taps iv_entry_app, expecting the login to open.
 */
package com.cydavio.syrjys.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.login.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first run: the notice over the guide, the four pages, then the ad check and the login. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(Backend.DATA);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void agreeingToTheNoticeAndEnteringFromTheLastPageOpensTheLogin() {
        driver.launch();
        assertTrue(driver.runUntil(() -> name().equals("WenXinTiShiActivity"), 20000));
        driver.click(R.id.yes);
        // Agreeing sets isFirst in the store that is not cleared, and later launches read it to
        // skip the notice and guide.
        assertTrue(SPUtils.getSharedBooleanDataNotDel("isFirst"));
        assertEquals("GuideActivity", name());

        ViewPager pager = driver.current().findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of four pages; passing false skips the scroll animation, so that
        // page is current at once and its entry button can be clicked.
        pager.setCurrentItem(3, false);
        driver.click(R.id.iv_entry_app);
        assertTrue(driver.runUntil(() -> driver.current() instanceof LoginActivity, 20000));
    }

    private String name() {
        // Returns an empty string instead of null, so the wait's equals call works before any
        // activity exists.
        return driver.current() == null ? "" : driver.current().getClass().getSimpleName();
    }
}
