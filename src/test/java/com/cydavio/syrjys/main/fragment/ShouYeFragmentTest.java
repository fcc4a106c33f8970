/*
 * Exercises the home tab of MainActivity for a logged-in doctor D1001. openMain starts
 * MainActivity and settles it, and home looks up views inside the fragment tagged
 * "hospitalFragement". Each test registers backend answers before openMain, because the tab
 * requests its data while opening. The tests cover a tile opening either a native screen or an H5
 * page, the two-step sign-in prompt, the certificate notice, the assistant row opening its chat,
 * the update dialog, and a profile whose type is "0".
 */
package com.cydavio.syrjys.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.main.ui.SuiFangFuZhenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 医馆 tab: its tiles, the daily sign-in, the certificate notice, the assistant's chat and the update offer. */
@RunWith(RobolectricTestRunner.class)
public class ShouYeFragmentTest {

    private AppDriver driver;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    private View home(int id) {
        // The tag is spelled as it appears in the code, and a wrong tag would return null here.
        return main.getSupportFragmentManager().findFragmentByTag("hospitalFragement").getView().findViewById(id);
    }

    private void openMain() {
        main = (MainActivity) Shell.open(driver, MainActivity.class);
        driver.settle(300, 10000);
    }

    private String urlAskedFor() {
        // Reads the "url" extra of whichever screen is on top, so call it only after runUntil has
        // confirmed the expected screen.
        return driver.current().getIntent().getStringExtra("url");
    }

    @Test
    public void aTileOpensItsScreenOrItsH5PageWhenTheConfigGivesOne() {
        openMain();
        // Without jumpHtml set, the tile opens the native SuiFangFuZhenActivity.
        home(R.id.suifangfuzhen).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof SuiFangFuZhenActivity, 5000));

        driver.current().finish();
        // The prefs are changed without reopening MainActivity, so the tile reads them when
        // clicked and not when the tab was built.
        SPUtils.setSharedStringData(driver.app, "jumpHtml", "1");
        SPUtils.setSharedStringData(driver.app, "appSffzSet", "https://h5.example/sffzSet.html");
        home(R.id.suifangfuzhen).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof AdwareWebActivity2, 5000));
        // The doctor id is appended as a query to the address taken from appSffzSet.
        assertEquals("https://h5.example/sffzSet.html?doctorId=D1001", urlAskedFor());
    }

    @Test
    public void theDailySignInSignsThenCountsDownToThePointsPage() {
        // With signState 1 the prompt is shown. pageUrl is relative and is later joined onto the
        // WEB base.
        driver.backend.answer("appDoctor/querySignPromptState.action", Shell.ok("{\"hospitalState\":1,\"signState\":1,\"second\":5,\"pageUrl\":\"weixin/points.html\"}"));
        driver.backend.answer("doctorIntegral/doctorSign.action", Shell.ok("{\"result\":\"ok\"}"));
        openMain();
        View prompt = home(R.id.sign_prompt_state_lay);
        assertEquals(View.VISIBLE, prompt.getVisibility());

        // The first click signs in, and the test waits for the doctorSign request before looking
        // at the prompt again.
        prompt.performClick();
        assertTrue(driver.awaitRequest("doctorIntegral/doctorSign.action", 10000));
        driver.settle(100, 2000);
        // After signing, the prompt shows "去看看", and the next click opens the points page.
        assertTrue(driver.screen().contains("去看看"));
        prompt.performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof AdwareWebActivity2, 5000));
        // Worked example: WEB + "weixin/points.html" + "?doctorId=D1001" is the expected address.
        assertEquals(Shell.WEB + "weixin/points.html?doctorId=D1001", urlAskedFor());
    }

    @Test
    public void theCertificateNoticeShowsAndOpensItsPage() {
        // isShow "1" is the value for which the notice becomes visible.
        driver.backend.answer("doctor/fourCertificateShow.action", Shell.ok("{\"isShow\":\"1\",\"pageUrl\":\"https://h5.example/four.html\"}"));
        openMain();
        View notice = home(R.id.four_certificate_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        notice.performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof AdwareWebActivity2, 5000));
        assertEquals("https://h5.example/four.html?doctorId=D1001", urlAskedFor());
    }

    @Test
    public void theAssistantRowShowsItsLastMessageAndOpensItsChat() {
        // The entry with type "1" feeds the assistant row, and its patientId ZL1 is passed to the
        // chat.
        driver.backend.answer("im/queryPatients.action", Shell.ok("[{\"patientId\":\"ZL1\",\"name\":\"医生助理\",\"sex\":\"女\",\"type\":\"1\"}]"));
        openMain();
        home(R.id.zhuli).performClick();
        assertTrue(driver.runUntil(() -> driver.askedFor("com.cydavio.syrjys.im.ui.IMChatActivity"), 5000));
        assertEquals("ZL1", driver.current().getIntent().getStringExtra("patientId"));
    }

    @Test
    public void aNewerVersionIsOffered() {
        // The very high versionCode makes the offer appear. Type 1 is the case in which the test
        // expects the cancel row to be hidden.
        driver.backend.answer("app/queryAppByLast.action", Shell.ok("{\"versionCode\":99999,\"src\":\"https://dl.example/app.apk\",\"remarks\":\"修复问题\",\"type\":1}"));
        openMain();
        VersionUpdateFragment offer = (VersionUpdateFragment) main.getSupportFragmentManager().findFragmentByTag("versionUpdata");
        assertNotNull(offer);
        assertTrue(AppDriver.texts(offer.getDialog().getWindow().getDecorView()).contains("修复问题"));
        // With type 1 the cancel row is GONE, so the offer cannot be dismissed from that row.
        assertEquals(View.GONE, offer.getDialog().findViewById(R.id.version_updata_ll_cancle).getVisibility());
    }

    @Test
    public void anUncertifiedDoctorWhoseProfileLacksTheServiceFlagSeesTheCertificationStub() {
        // The profile carries type "0" and no other flags, unlike the "1" that Shell.start wrote
        // to prefs.
        driver.backend.answer("appDoctor/queryOneDoctor.action", Shell.ok("{\"docName\":\"张三\",\"type\":\"0\",\"docUrl\":\"a.png\"}"));
        openMain();
        assertEquals(View.GONE, home(R.id.gerenziliao).getVisibility());
        // The profile's type overwrites the "1" written by Shell.start, which shows the home tab
        // stores what it loads.
        assertEquals("0", SPUtils.getSharedStringData(driver.app, "type"));
    }
}
