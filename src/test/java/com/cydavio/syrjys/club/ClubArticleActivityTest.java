/*
 * Stubs the answers for article detail, replies, comment and like once in setUp, then reaches the
 * same article by three routes: a banner handed to MainActivity, the knowledge tab's web pages
 * through two JavaScript bridge calls, and a direct start. awaitArticle is the shared gate,
 * checking the top activity and its articlid extra and waiting for the reply list request before
 * the screen is read. Tests then type a comment and press send, or tap like or share, and check
 * the recorded form fields, screen text and toasts.
 */
package com.cydavio.syrjys.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.bean.ShoppingMainBannerBean;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.google.gson.Gson;

import com.cydavio.syrjys.club.ui.ClubArticleActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An article opened from the app's start (a home banner, or the 知识圈 tab's article page): read it,
 * comment, like and share it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubArticleActivityTest {

    private static final String DETAIL = "knowledgeCircle/queryCircleDetail.action";
    private static final String REPLIES = "knowledgeCircle/queryEvaList.action";
    private static final String COMMENT = "knowledgeCircle/addEvaReply.action";
    private static final String LIKE = "knowledgeCircle/knowledgePraise.action";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        driver.backend.answer(DETAIL, "{\"respCode\":1001,\"data\":{\"id\":\"K7\",\"title\":\"春季 养肝\",\"content\":\"<p>少熬夜</p>\","
                + "\"doctorId\":\"D2\",\"docName\":\"李医生\",\"hosName\":\"中医院\",\"type\":1,\"state\":1,\"original\":1,"
                + "\"replyNum\":3,\"pointNum\":5,\"collectNum\":2,\"shareNum\":1,\"readNum\":40,\"times\":\"2024-03-01 08:00\",\"praise\":\"2\",\"collect\":\"1\",\"follow\":\"1\"}}");
        driver.backend.answer(REPLIES, "{\"respCode\":1001,\"data\":[{\"id\":\"E1\",\"realname\":\"王芳\",\"content\":\"受益了\",\"times\":\"2024-03-01\"}]}");
        driver.backend.answer(COMMENT, "{\"respCode\":1001,\"data\":{}}");
        driver.backend.answer(LIKE, "{\"respCode\":1001,\"data\":{}}");
    }

    @After
    public void tearDown() throws Exception {
        if (driver != null) {
            driver.close();
        }
    }

    private MainActivity openMain() {
        MainActivity main = (MainActivity) Shell.open(driver, MainActivity.class);
        driver.settle(300, 10000);
        return main;
    }

    /**
     * Waiting for the reply request as well as the activity means the detail and replies have been
     * asked for before any screen text is checked.
     */
    private void awaitArticle() {
        assertTrue(driver.runUntil(() -> driver.current() instanceof ClubArticleActivity, 5000));
        assertEquals("K7", driver.current().getIntent().getStringExtra("articlid"));
        assertTrue(driver.awaitRequest(REPLIES, 10000));
        driver.settle(200, 5000);
    }

    @Test
    public void aHomeBannerShowsTheArticleAndACommentGoesWithoutPlusOrLineBreaks() {
        // The banner is built from JSON with Gson and passed straight to onBannerClickToAction, so
        // no banner view is clicked; its data names the article K7.
        openMain().onBannerClickToAction(new Gson().fromJson("{\"id\":\"B1\",\"identification\":0,\"linkType\":1,\"data\":\"K7\"}",
                ShoppingMainBannerBean.class), 1);
        awaitArticle();
        String screen = driver.screen();
        // The stubbed title has a space in it and is expected on screen without it.
        assertTrue(screen, screen.contains("春季养肝"));
        assertTrue(screen, screen.contains("李医生"));
        assertTrue(screen, screen.contains("评论 3"));
        // Both counts come from the stubbed detail, replyNum 3 and pointNum 5.
        assertTrue(screen, screen.contains("5点赞"));
        assertTrue(screen, screen.contains("受益了"));

        ((EditText) driver.current().findViewById(R.id.aricle_reply_message_et)).setText(" 很+有用\n谢谢 ");
        // The typed comment has outer spaces, a plus sign and a line break, and the request must
        // carry it with all of them removed.
        driver.click(R.id.aricel_start_btn);
        assertTrue(driver.awaitRequest(COMMENT, 10000));
        driver.settle(200, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(COMMENT));
        assertEquals("K7", sent.get("knowId"));
        assertEquals("很有用谢谢", sent.get("content"));
        // memberId is the signed-in doctor's id, not the article author's D2.
        assertEquals("D1001", sent.get("memberId"));
        // After sending, the count on screen rises from the stubbed 3 to 4.
        assertTrue(driver.screen(), driver.screen().contains("评论 4"));
    }

    @Test
    public void theKnowledgeTabsArticlePageOpensTheArticleToLikeAndShare() throws Exception {
        MainActivity main = openMain();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        // Settling after the third tab (child 2) is clicked lets its fragment attach before it is
        // found by tag.
        driver.settle(300, 10000);
        // The tab page's AndroidDocInvite bridge opens the article's web page in
        // AdwareWebActivity2, whose own bridge then asks by htmlName for the native article
        // screen, passing the essay id.
        AppDriver.callBridge(main.getSupportFragmentManager().findFragmentByTag("clubNewFragement").getView().findViewById(R.id.web_view), "AndroidDocInvite",
                "jumpArticleDetails", "https://h5.doctor.example/article.html?id=K7");
        assertTrue(driver.runUntil(() -> driver.current() instanceof AdwareWebActivity2, 5000));
        AppDriver.callBridge(driver.current().findViewById(R.id.web_view), "AndroidDocInvite", "jumpNativePage",
                "{\"htmlName\":\"resetPageEssayDetail\",\"propertys\":{\"essayId\":\"K7\"}}");
        awaitArticle();

        driver.click(R.id.aricle_givelike_tv);
        assertTrue(driver.awaitRequest(LIKE, 10000));
        driver.settle(200, 5000);
        assertEquals("K7", Backend.fields(driver.backend.last(LIKE)).get("id"));
        // the article is read again, with type 1, for the new like state and count
        assertEquals("1", Backend.fields(driver.backend.last(DETAIL)).get("type"));

        // Sharing opens a dialog; choosing WeChat in it ends on the toast that the client is not
        // installed.
        driver.click(R.id.aricle_share_tv);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.tv_share_vxin).performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUncertifiedDoctorCannotComment() {
        // The stored type is set to 0 before the screen starts, which the test expects to block
        // commenting.
        SPUtils.setSharedStringData(driver.app, "type", "0");
        PartRun.start(driver, PartRun.intent(driver, ClubArticleActivity.class).putExtra("articlid", "K7"));
        assertTrue(driver.awaitRequest(REPLIES, 10000));
        ((EditText) driver.current().findViewById(R.id.aricle_reply_message_et)).setText("好");
        driver.click(R.id.aricel_start_btn);
        driver.settle(200, 5000);

        assertEquals("请先通过认证", ShadowToast.getTextOfLatestToast());
        // No comment request is recorded at all, so the refusal happens before any call reaches
        // the backend.
        assertNull(driver.backend.last(COMMENT));
    }
}
