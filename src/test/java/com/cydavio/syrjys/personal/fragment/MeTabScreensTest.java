package com.cydavio.syrjys.personal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.ui.DialogFragmentUpData;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.personal.ui.ChestActivity;
import com.cydavio.syrjys.personal.ui.EarningsWebActivity;
import com.cydavio.syrjys.personal.ui.GuanyuOuerActivity;
import com.cydavio.syrjys.personal.ui.InviteDoctorActivity;
import com.cydavio.syrjys.personal.ui.InviteDoctorQuickMarkActivity;
import com.cydavio.syrjys.personal.ui.NotificationSettingActivity;
import com.cydavio.syrjys.personal.ui.ThirdLoginListActivity;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens a certified doctor opens from the rows of the 个人中心 tab (the fixed rows and the server-configured menu). */
@RunWith(RobolectricTestRunner.class)
public class MeTabScreensTest {

    private static final String MENU = "[[{\"name\":\"百宝箱\",\"identify\":1},{\"name\":\"通知设置\",\"identify\":3},"
            + "{\"name\":\"关于我们\",\"identify\":6},{\"name\":\"联合登录\",\"identify\":10}]]";

    private AppDriver driver;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        SPUtils.setSharedIntData(driver.app, "renzhengtype", 1);
        driver.backend.answer("appDoctor/queryOneDoctor.action", Shell.ok("{\"docName\":\"张三\",\"type\":\"1\",\"docUrl\":\"a.png\"}"));
        driver.backend.answer("app/queryConfiguration.action", Shell.ok(MENU));
        main = (MainActivity) Shell.open(driver, MainActivity.class);
        driver.settle(300, 10000);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        driver.settle(300, 10000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    private View me() {
        return main.getSupportFragmentManager().findFragmentByTag("personalFragment").getView();
    }

    /** Taps the menu row named so and waits for the screen of this class. */
    private void tapRow(String name, Class<?> screen) {
        View row = find(me().findViewById(R.id.item_list_rec), name);
        assertNotNull("menu row " + name, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(driver.runUntil(() -> screen.isInstance(driver.current()), 10000));
        driver.settle(200, 5000);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String lastUrl() {
        return shadowOf((WebView) driver.current().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void aboutUsSaysTheBuildIsTheLatestWhenTheServerHasNoNewerOne() {
        driver.backend.answer("app/queryAppByLast.action", Shell.ok("{\"versionCode\":1,\"src\":\"a.apk\",\"type\":2}"));
        tapRow("关于我们", GuanyuOuerActivity.class);

        driver.click(R.id.updata);
        assertTrue(driver.awaitRequest("app/queryAppByLast.action", 10000));
        driver.settle(100, 2000);
        assertEquals("当前为最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsOffersANewerBuild() {
        driver.backend.answer("app/queryAppByLast.action", Shell.ok("{\"versionCode\":2,\"src\":\"a.apk\",\"remarks\":\"修复问题\",\"type\":2}"));
        tapRow("关于我们", GuanyuOuerActivity.class);

        driver.click(R.id.updata);
        assertTrue(driver.awaitRequest("app/queryAppByLast.action", 10000));
        driver.settle(100, 2000);
        DialogFragment update = (DialogFragment) ((GuanyuOuerActivity) driver.current()).getSupportFragmentManager().findFragmentByTag("versionUpdata");
        assertEquals("修复问题", ((TextView) update.getDialog().findViewById(R.id.version_updata_text_tv)).getText().toString());
    }

    @Test
    public void thePrivacyPolicyOpensInTheWebViewerWhosePageCanCloseIt() throws Exception {
        tapRow("关于我们", GuanyuOuerActivity.class);
        driver.click(R.id.baohuxieyi);
        assertTrue(driver.runUntil(() -> driver.current() instanceof ZhaiWebActivity, 5000));

        WebView web = driver.current().findViewById(R.id.agreementWebview);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/weixin/myself/privacyPolicy.html"));
        AppDriver.callBridge(web, "AndroidDocInvite", "clickIKnow");
        assertTrue(driver.runUntil(() -> driver.current() instanceof GuanyuOuerActivity, 5000));
    }

    @Test
    public void theToolboxListsMyArticles() {
        driver.backend.answer("knowledgeCircle/queryDoctorArticle.action",
                Shell.ok("[{\"id\":\"K1\",\"state\":1,\"title\":\"春季养生\",\"content\":\"<p>多喝水</p>\",\"docName\":\"张三\"}]"));
        tapRow("百宝箱", ChestActivity.class);

        assertEquals("D1001", Backend.fields(driver.backend.last("knowledgeCircle/queryDoctorArticle.action")).get("doctorId"));
        ListView list = driver.current().findViewById(R.id.chest_right_listView);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(AppDriver.texts(list.getAdapter().getView(0, null, list)).contains("春季养生"));
        assertEquals(View.GONE, driver.current().findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void theToolboxListsCollectedGoods() {
        driver.backend.answer("centerCollect/queryCollectGoods.action",
                Shell.ok("[{\"id\":\"G5\",\"name\":\"枸杞茶\",\"picture\":\"g.png\",\"originalPrice\":\"12.50\",\"stock\":3}]"));
        tapRow("百宝箱", ChestActivity.class);

        driver.click(R.id.tv_collection_goods);
        assertTrue(driver.awaitRequest("centerCollect/queryCollectGoods.action", 10000));
        driver.settle(200, 3000);
        assertEquals("D1001", Backend.fields(driver.backend.last("centerCollect/queryCollectGoods.action")).get("memberId"));
        ListView goods = driver.current().findViewById(R.id.lv_goods);
        assertEquals(View.VISIBLE, goods.getVisibility());
        assertTrue(AppDriver.texts(goods.getAdapter().getView(0, null, goods)).contains("枸杞茶"));
    }

    @Test
    public void notificationSettingsShowTheSavedSwitchesAndSendAChange() {
        driver.backend.answer("appDoctor/queryServicePushl.action", Shell.ok("{\"pharmacistNotice\":1,\"newsNotice\":0}"));
        driver.backend.answer("appDoctor/queryDoctorSetById.action",
                Shell.ok("{\"isDisturb\":1,\"disturbStartTime\":\"22:00\",\"disturbEndTime\":\"07:00\"}"));
        tapRow("通知设置", NotificationSettingActivity.class);

        CheckBox prescriptions = driver.current().findViewById(R.id.cb_chaofang);
        CheckBox messages = driver.current().findViewById(R.id.cb_message);
        assertTrue(prescriptions.isChecked());
        assertEquals(false, messages.isChecked());
        assertEquals("22:00-07:00", ((TextView) driver.current().findViewById(R.id.tv_mianda_rao)).getText().toString());

        messages.performClick();
        assertTrue(driver.awaitRequest("appDoctor/ConsetServicePushl.action", 10000));
        assertEquals("1", Backend.fields(driver.backend.last("appDoctor/ConsetServicePushl.action")).get("newsNotice"));
        assertEquals("1", Backend.fields(driver.backend.last("appDoctor/ConsetServicePushl.action")).get("pharmacistNotice"));
    }

    @Test
    public void aNewQuietPeriodKeepsTheFeesWithTheirCents() {
        driver.backend.answer("appDoctor/queryDoctorSetById.action",
                Shell.ok("{\"id\":\"S1\",\"isDisturb\":0,\"fisrtTwGhMoney\":\"12.8\",\"twZxMoney\":\"30\",\"isSecret\":1,"
                        + "\"secretPassword\":\"1234\",\"gesturePassword\":\"1478\",\"twZxTime\":\"24\"}"));
        tapRow("通知设置", NotificationSettingActivity.class);

        driver.click(R.id.tv_mianda_rao);
        ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
        assertTrue(driver.awaitRequest("appDoctor/editDoctorSet.action", 10000));
        assertEquals("12.8", Backend.fields(driver.backend.last("appDoctor/editDoctorSet.action")).get("fisrtTwGhMoney"));
        assertEquals("30", Backend.fields(driver.backend.last("appDoctor/editDoctorSet.action")).get("twZxMoney"));
        assertEquals("1", Backend.fields(driver.backend.last("appDoctor/editDoctorSet.action")).get("isSecret"));
        assertEquals("1478", Backend.fields(driver.backend.last("appDoctor/editDoctorSet.action")).get("gesturePassword"));
        assertEquals("24", Backend.fields(driver.backend.last("appDoctor/editDoctorSet.action")).get("twZxTime"));
    }

    @Test
    public void aQuietPeriodIsNotSavedOverServiceSettingsThatNeverArrived() {
        driver.backend.fail("appDoctor/queryDoctorSetById.action", 500);
        tapRow("通知设置", NotificationSettingActivity.class);

        driver.click(R.id.tv_mianda_rao);
        ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
        driver.settle(200, 3000);
        assertNull(driver.backend.last("appDoctor/editDoctorSet.action"));
    }

    @Test
    public void thirdPartyLoginShowsTheBindingsAndRefusesAnAccountBoundToAnotherDoctor() {
        driver.backend.answer("appDoctor/queryThirdParty.action", Shell.ok("{\"wxBinding\":\"0\",\"qqBinding\":\"1\"}"));
        driver.backend.answer("appDoctor/queryThirdPartyById.action", "{\"respCode\":40806,\"respMsg\":\"已绑定\"}");
        tapRow("联合登录", ThirdLoginListActivity.class);

        assertEquals("未绑定", ((TextView) driver.current().findViewById(R.id.wechat_binding_state_tv)).getText().toString());
        assertEquals("已绑定", ((TextView) driver.current().findViewById(R.id.qq_binding_state_tv)).getText().toString());

        driver.click(R.id.wechat_binding_state_rlay);
        assertTrue(driver.awaitRequest("appDoctor/queryThirdPartyById.action", 10000));
        driver.settle(100, 2000);
        assertEquals("1", Backend.fields(driver.backend.last("appDoctor/queryThirdPartyById.action")).get("loginType"));
        assertTrue(driver.screen().contains("您选择的微信账号已经绑定其他医生账号"));
    }

    @Test
    public void myEarningsWithoutALockOpenTheBillPageAndItsBillSettings() {
        driver.backend.answer("appDoctor/queryDoctorSetById.action", Shell.ok("{\"id\":\"S1\",\"isSecret\":0,\"isGesture\":0}"));
        me().findViewById(R.id.personl_fragment_relative_settlement).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof EarningsWebActivity, 10000));

        assertTrue(lastUrl().contains("/weixin/myself/bill2.html"));
        Activity bills = driver.current();
        View settings = find(bills.findViewById(R.id.title_bar), "账单设置");
        assertTrue("账单设置 on the title bar", settings != null && settings.isShown());
        settings.performClick();
        assertTrue(driver.runUntil(() -> driver.current() != bills, 10000));
        assertTrue(lastUrl().contains("/weixin/myself/billSet.html"));
    }

    @Test
    public void theBillPageCarriesMyDoctorId() {
        driver.start(new Intent(driver.app, EarningsWebActivity.class));
        driver.settle(100, 2000);
        assertTrue(lastUrl().contains("/weixin/myself/bill2.html?id=D1001"));
    }

    @Test
    public void inviteDoctorsOpensTheInvitePageAndItsQrLink() {
        me().findViewById(R.id.tv_invite_doctor).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof InviteDoctorActivity, 10000));

        WebView web = driver.current().findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("weixin/app/index.html?doctorId=D1001"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.doctor.example/syrjia/weixin/app/share.html?doctorId=D1001");
        assertTrue(driver.runUntil(() -> driver.current() instanceof InviteDoctorQuickMarkActivity, 5000));
    }

    @Test
    public void anUpdateLeftToDownloadInTheBackgroundOffersItsInstallWhenDone() {
        driver.backend.answer("app.apk", "{}");
        tapRow("关于我们", GuanyuOuerActivity.class);
        GuanyuOuerActivity about = (GuanyuOuerActivity) driver.current();
        DialogFragmentUpData download = new DialogFragmentUpData();
        download.setType("2");
        download.setApk("https://dl.example/app.apk");
        download.show(about.getSupportFragmentManager(), "updata");
        about.getSupportFragmentManager().executePendingTransactions();
        download.getDialog().findViewById(R.id.flag).performClick();
        about.getSupportFragmentManager().executePendingTransactions();

        NotificationManager notifications = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(driver.runUntil(() -> shadowOf(notifications).getNotification(3) != null
                && "下载完成".equals(String.valueOf(shadowOf(notifications).getNotification(3).extras.getCharSequence(Notification.EXTRA_TITLE))), 10000));
        assertFalse(download.isAdded());
    }
}
