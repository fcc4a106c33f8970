package com.cydavio.syrjys.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.HYSZActivity;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.login.ui.AdwareWebActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.cydavio.syrjys.main.Shell;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The app's H5 pages: the 知识圈 tab, the generic page with its JS bridge, and an ad page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theKnowledgeTabLoadsTheKnowledgePageAndOpensArticlesFromIt() throws Exception {
        // from the launcher, so that the page joins onto the web address the start stores
        SPUtils.setSharedBooleanDataNotDel("isFirst", true);
        driver.launch();
        assertTrue(driver.runUntil(() -> driver.current() instanceof MainActivity, 20000));
        MainActivity main = (MainActivity) driver.current();
        driver.settle(300, 10000);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        driver.settle(300, 10000);
        WebView web = main.getSupportFragmentManager().findFragmentByTag("clubNewFragement").getView().findViewById(R.id.web_view);
        assertEquals("https://h5.doctor.example/doctorview/knowledgeIndex?port=1&doctorId=D1001", shadowOf(web).getLastLoadedUrl());

        AppDriver.callBridge(web, "AndroidDocInvite", "jumpArticleDetails", "https://h5.example/article.html?id=9");
        assertTrue(driver.runUntil(() -> driver.current() instanceof AdwareWebActivity2, 5000));
        assertEquals("https://h5.example/article.html?id=9", driver.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void theGenericPageLoadsItsUrlAndItsBridgeOpensNativeScreensAndLogsOut() throws Exception {
        Activity page = Shell.open(driver, AdwareWebActivity2.class, "url", "https://h5.example/set.html");
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("https://h5.example/set.html?doctorId=D1001", shadowOf(web).getLastLoadedUrl());

        AppDriver.callBridge(web, "AndroidDocInvite", "jumpNativePage", "{\"htmlName\":\"appWelcomeWords\",\"propertys\":{}}");
        assertTrue(driver.runUntil(() -> driver.current() instanceof HYSZActivity, 5000));

        AppDriver.callBridge(web, "AndroidDocInvite", "jumpToLoginPage");
        assertTrue(driver.runUntil(() -> driver.current() instanceof LoginActivity, 5000));
        assertNull(SPUtils.getSharedStringData(driver.app, "id"));
    }

    @Test
    public void aPictureThePageSharesIsFetchedWithoutAnErrorAndNotOnCancel() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("0123")};
        shadowOf(driver.app.getPackageManager()).installPackage(weChat);
        File picture = File.createTempFile("share", ".png");
        picture.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity page = Shell.open(driver, AdwareWebActivity2.class, "url", "https://h5.example/share.html");
        AppDriver.callBridge(page.findViewById(R.id.web_view), "AndroidDocInvite", "onShareImage", 0, picture.getAbsolutePath());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_vxin).performClick();

        CountDownLatch shared = new CountDownLatch(1);
        MyApplication.runOnWorkerThread(shared::countDown);
        assertTrue(shared.await(20, TimeUnit.SECONDS));
        assertEquals(0, ShadowToast.shownToastCount());

        driver.settle(100, 2000);
        // cancelling fetches and shares nothing (a fetch of this missing picture would toast its failure)
        AppDriver.callBridge(page.findViewById(R.id.web_view), "AndroidDocInvite", "onShareImage", 0, picture.getAbsolutePath() + ".gone");
        ShadowDialog.getLatestDialog().findViewById(R.id.qx).performClick();
        CountDownLatch cancelled = new CountDownLatch(1);
        MyApplication.runOnWorkerThread(cancelled::countDown);
        assertTrue(cancelled.await(20, TimeUnit.SECONDS));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void anAdPageWithAnArticleGoesOnToTheArticleOnBack() {
        Activity ad = Shell.open(driver, AdwareWebActivity.class, "url", "https://ad.example/a.html", "articlid", "E5", "title", "广告");
        assertEquals("https://ad.example/a.html?doctorId=D1001", shadowOf((WebView) ad.findViewById(R.id.web_view)).getLastLoadedUrl());
        ad.onBackPressed();
        assertTrue(driver.runUntil(() -> driver.askedFor("com.cydavio.syrjys.club.ui.ClubArticleActivity"), 5000));
        assertEquals("E5", driver.current().getIntent().getStringExtra("articlid"));
    }
}
