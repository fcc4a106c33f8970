/*
 * Covers the fourth tab of MainActivity with the doctor profile answered per test. openMeTab
 * scripts the profile, starts the main screen and taps the tab, settling after each step. me then
 * looks up views in the fragment tagged "personalFragment". The tests check the fields shown,
 * whether the certification banner is visible, the logout request and its effects, and that a
 * leads-doctor answer without a list leaves the tab in place.
 */
package com.cydavio.syrjys.personal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The 个人中心 tab: the doctor's summary, the certification banner, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    private static final String PERSONAL = "appDoctor/queryOneDoctor.action";

    private AppDriver driver;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Shell.start(true) leaves a logged-in doctor; these tests rely on the id D1001 and the
        // token T1001 it stores.
        driver = Shell.start(true);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    private void openMeTab(String doctor) {
        // The profile must be scripted before the main screen starts, since the tab loads it on
        // opening.
        driver.backend.answer(PERSONAL, Shell.ok(doctor));
        main = (MainActivity) Shell.open(driver, MainActivity.class);
        driver.settle(300, 10000);
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        // Child 3 is the fourth tab, which holds the personal fragment.
        tabs.getChildAt(3).performClick();
        driver.settle(300, 10000);
    }

    private View me(int id) {
        return main.getSupportFragmentManager().findFragmentByTag("personalFragment").getView().findViewById(id);
    }

    @Test
    public void aCertifiedDoctorSeesNameTitleAndHospitalWithoutTheBanner() {
        openMeTab("{\"docName\":\"张三\",\"positionName\":\"主任医师\",\"infirmaryName\":\"第一医院\",\"type\":\"1\","
                + "\"docUrl\":\"https://h5.doctor.example/a.png\",\"docPhone\":\"13800000000\"}");

        assertEquals("张三", ((TextView) me(R.id.personl_fragment_name)).getText().toString());
        assertEquals("主任医师", ((TextView) me(R.id.personl_fragment_zhiwei)).getText().toString());
        assertEquals("第一医院", ((TextView) me(R.id.personl_yiyuan_name)).getText().toString());
        // A profile with type "1" hides the certification banner; the next test shows that type
        // "-1" makes it visible.
        assertEquals(View.GONE, me(R.id.rl_renzheng).getVisibility());
        // Loading the profile also copies docPhone into the stored "mobile" value.
        assertEquals("13800000000", SPUtils.getSharedStringData(driver.app, "mobile"));
    }

    @Test
    public void anUncertifiedDoctorSeesTheCertificationBanner() {
        openMeTab("{\"docName\":\"张三\",\"type\":\"-1\",\"docUrl\":\"img/defaultPhoto.png\",\"docPhone\":\"13800000000\"}");

        assertEquals(View.VISIBLE, me(R.id.rl_renzheng).getVisibility());
    }

    @Test
    public void loggingOutTellsTheServerWipesThePrefsAndOpensTheLogin() {
        openMeTab("{\"docName\":\"张三\",\"type\":\"1\",\"docUrl\":\"a.png\"}");
        me(R.id.exit).performClick();
        // songle is the confirm button of the logout dialog; the request is sent only after it is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.songle).performClick();

        assertTrue(driver.awaitRequest("appDoctor/loginOut.action", 10000));
        // The logout sends the token stored at login as "oldToken".
        assertEquals("T1001", com.cydavio.syrjys.backend.Backend.fields(driver.backend.last("appDoctor/loginOut.action")).get("oldToken"));
        assertTrue(driver.runUntil(() -> driver.current() instanceof LoginActivity, 5000));
        // The stored id is gone once the login screen is up, so the prefs were cleared rather than
        // only the screen changed.
        assertNull(SPUtils.getSharedStringData(driver.app, "id"));
    }

    @Test
    public void theMeTabStaysUpWhenTheLeadsDoctorAnswerHasNoList() {
        // The answer has a success code but no data list; the tab must still show the profile
        // after it arrives.
        driver.backend.answer("queryLeadsDcotor.action", "{\"respCode\":1001,\"respMsg\":\"成功\"}");
        openMeTab("{\"docName\":\"张三\",\"type\":\"1\",\"docUrl\":\"a.png\"}");

        assertTrue(driver.awaitRequest("queryLeadsDcotor.action", 10000));
        driver.settle(200, 3000);
        assertEquals("张三", ((TextView) me(R.id.personl_fragment_name)).getText().toString());
    }
}
