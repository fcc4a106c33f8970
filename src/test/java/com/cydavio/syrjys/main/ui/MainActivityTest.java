/*
 * Exercises MainActivity from a driver started with false, so every test either logs in through
 * LoginActivity or calls openMain first. openMain writes the session values into shared
 * preferences and opens the shell. Stubbed backend replies then decide what the shell stores,
 * which badges it lights, and which dialogs and screens it shows. Results are read from
 * SharedPreferences through SPUtils, from recorded requests through Backend.fields, and from
 * Robolectric's shadow dialogs and started intents.
 */
package com.cydavio.syrjys.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.bean.ShoppingMainBannerBean;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main shell: its four tabs after a login, its upkeep requests, badges, guides, pop-ups, agreements and banners. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(false);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /**
     * Writes id, a two-part token joined by &, type and login_state, then opens MainActivity and
     * waits up to 10000 ms for its startup requests. A token without its second part ends the
     * session, as a later test shows, so all of these values must be written before Shell.open.
     */
    private MainActivity openMain() {
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        SPUtils.setSharedStringData(driver.app, "token", "T1001&E1001");
        SPUtils.setSharedStringData(driver.app, "type", "1");
        SPUtils.setSharedIntData(driver.app, "login_state", 1);
        MainActivity main = (MainActivity) Shell.open(driver, MainActivity.class);
        driver.settle(300, 10000);
        return main;
    }

    @Test
    public void afterALoginTheMainScreenOpensOnTheHomeTabOfFour() {
        // Logs in by phone: it asks for a code, waits for getPhoneCode, then enters the code and
        // submits.
        driver.start(new Intent(driver.app, LoginActivity.class));
        driver.type(R.id.editText, "13800000000");
        driver.click(R.id.button);
        driver.awaitRequest("appDoctor/getPhoneCode.action", 10000);
        driver.type(R.id.editText2, "1234");
        driver.click(R.id.button1);
        assertTrue(driver.runUntil(() -> driver.current() instanceof MainActivity, 10000));

        MainActivity main = (MainActivity) driver.current();
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        assertEquals(Arrays.asList("医馆", "消息", "知识圈", "个人中心"), AppDriver.texts(tabs));
        // Both fragments are looked up by tag. The message fragment is already added while hidden,
        // so choosing its tab only has to switch which fragment is visible.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("hospitalFragement");
        Fragment messages = main.getSupportFragmentManager().findFragmentByTag("messageFragment");
        assertTrue(home.isVisible());
        assertTrue(messages.isAdded());
        assertFalse(messages.isVisible());

        // Child 1 of the tab layout is 消息, and clicking it must swap the visibility of the two
        // fragments.
        tabs.getChildAt(1).performClick();
        driver.settle(300, 5000);
        assertTrue(messages.isVisible());
        assertFalse(home.isVisible());
    }

    @Test
    public void onStartItStoresTheSigningClientIdAndFaceLicenceAndUploadsThePushToken() {
        driver.backend.answer("signature/clientId.action", Shell.ok("{\"result\":\"YWQ-42\"}"));
        driver.backend.answer("appDoctor/getFaceConfig.action", Shell.ok("{\"appId\":\"FACE-1\",\"license\":\"LIC-1\"}"));
        openMain();
        assertEquals("YWQ-42", SPUtils.getSharedStringData(driver.app, "ywqSignClientId"));
        assertEquals("FACE-1", SPUtils.getSharedStringData(driver.app, "faceAppId"));
        assertEquals("LIC-1", SPUtils.getSharedStringData(driver.app, "faceLicense"));
        // The push-token upload sends the doctor id D1001 in its token field, together with ostype
        // android.
        Map<String, String> token = Backend.fields(driver.backend.last("app/addUserLoginLog.action"));
        assertEquals("D1001", token.get("token"));
        assertEquals("android", token.get("ostype"));
    }

    @Test
    public void aStoredTokenWithoutItsSecondPartEndsTheSession() {
        // The stored token has no & part and login_state is never set, so the shell must clear id
        // and return to LoginActivity.
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        SPUtils.setSharedStringData(driver.app, "token", "T1001");
        Shell.open(driver, MainActivity.class);
        assertTrue(driver.runUntil(() -> driver.current() instanceof LoginActivity, 10000));
        assertNull(SPUtils.getSharedStringData(driver.app, "id"));
    }

    @Test
    public void unreadCountsAndEarningsShowAsTabBadges() {
        driver.backend.answer("appDoctor/earningsRemind.action", Shell.ok("{\"notice\":1}"));
        MainActivity main = openMain();
        CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
        // A notice value of 1 from earningsRemind lights the badge on tab 3, 个人中心.
        assertEquals(View.VISIBLE, tabs.getMsgView(3).getVisibility());

        // setMsgUnread takes a tab index and a count: 5 shows "5" on tab 1's badge, and 0 hides it
        // with GONE.
        main.setMsgUnread(1, 5);
        assertEquals(View.VISIBLE, tabs.getMsgView(1).getVisibility());
        assertEquals("5", tabs.getMsgView(1).getText().toString());
        main.setMsgUnread(1, 0);
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());
    }

    @Test
    public void aFirstVisitShowsTheGuidePagesAndThePopUpScreen() {
        // The two comma-separated picture URLs in picPathUrlArr must become two guide pages.
        driver.backend.answer("leadManage/firstTimeRecord.action", Shell.ok("{\"picPathUrlArr\":\"https://img.example/a.png,https://img.example/b.png\",\"colorValue\":\"255,240,200\"}"));
        driver.backend.answer("app/queryPopScreenList.action", Shell.ok("[{\"imageUrl\":\"https://img.example/pop.png\",\"url\":\"https://h5.example/pop.html\"}]"));
        MainActivity main = openMain();

        ViewPager pages = null;
        // The guide is a plain Dialog, found among all shown dialogs by its image_view_pager; if
        // several have one, the last match is kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.image_view_pager) != null) {
                pages = shown.findViewById(R.id.image_view_pager);
            }
        }
        assertNotNull(pages);
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(main.isShowViewPagerUtils);

        // The pop-up screen from queryPopScreenList is a fragment dialog tagged "dialog", separate
        // from the guide dialog.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void anAgreementToReadAgainOpensTheConsentScreenAndAgreeingRecordsIt() {
        // constraintReadState 0 with constraintReadType 1 must make the shell open
        // WenXinTiShiH5Activity showing the agreement's title.
        driver.backend.answer("appDoctor/getDoctorAgreementT.action", Shell.ok("{\"id\":\"A3\",\"title\":\"用户协议更新\",\"constraintReadState\":\"0\",\"constraintReadType\":\"1\"}"));
        driver.backend.answer("appDoctor/saveDoctorAgreement.action", Shell.ok("null"));
        openMain();
        assertTrue(driver.runUntil(() -> driver.current() instanceof WenXinTiShiH5Activity, 10000));
        assertTrue(driver.screen().contains("用户协议更新"));

        driver.click(R.id.yes);
        assertTrue(driver.awaitRequest("appDoctor/saveDoctorAgreement.action", 10000));
        Map<String, String> saved = Backend.fields(driver.backend.last("appDoctor/saveDoctorAgreement.action"));
        assertEquals("A3", saved.get("id"));
        // Agreeing sends the agreement id A3 with type 2.
        assertEquals("2", saved.get("type"));
    }

    @Test
    public void aBannerOpensItsPageOrAsksForCertificationFirst() {
        MainActivity main = openMain();
        // The banner is parsed with Gson from the same JSON form a server reply would use:
        // linkType 5, identification 0, a URL and a title.
        ShoppingMainBannerBean banner = new Gson().fromJson("{\"id\":\"B1\",\"identification\":0,\"linkType\":5,\"url\":\"https://h5.example/act.html\",\"title\":\"活动\"}", ShoppingMainBannerBean.class);

        // The two-argument call must open AdwareWebActivity2. The runUntil result is not asserted;
        // the browse record for B1 is.
        main.onBannerClickToAction(banner, 1);
        driver.runUntil(() -> driver.askedFor(AdwareWebActivity2.class.getName()), 5000);
        assertEquals("B1", Backend.fields(driver.backend.last("app/addBannerBrowseRecord.action")).get("id"));

        driver.current().finish();
        // With type set to 0 and checkBannerRight answering 1, the one-argument call must put the
        // certification prompt on screen.
        SPUtils.setSharedStringData(driver.app, "type", "0");
        driver.backend.answer("banner/checkBannerRight.action", Shell.ok("{\"result\":1}"));
        main.onBannerClickToAction(banner);
        assertTrue(driver.awaitRequest("banner/checkBannerRight.action", 10000));
        driver.settle(200, 5000);
        assertTrue(driver.screen(), driver.screen().contains("您还没有完成认证，请前往认证"));
    }

    @Test
    public void startupGoesOnWhenTheSigningClientIdAndFaceConfigRepliesCarryNoData() {
        // Both replies carry null data, so the shell must keep running and store nothing under
        // ywqSignClientId or faceAppId.
        driver.backend.answer("signature/clientId.action", Shell.ok("null"));
        driver.backend.answer("appDoctor/getFaceConfig.action", Shell.ok("null"));
        MainActivity main = openMain();
        assertFalse(main.isFinishing());
        assertNull(SPUtils.getSharedStringData(driver.app, "ywqSignClientId"));
        assertNull(SPUtils.getSharedStringData(driver.app, "faceAppId"));
    }
}
