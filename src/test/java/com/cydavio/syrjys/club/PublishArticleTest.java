/*
 * Covers publishing an article across three screens. PublishedArticlesActivity's web editor hands
 * over title and body through its JS bridge. ClubSelectLableGoodsActivity collects labels and
 * goods and publishes. ClubSelectLableActivity picks one label from the LABELS list. The picker
 * returns its choice as an activity result, which the test delivers to the goods screen by hand. A
 * second test checks the picker's confirm button when the label request fails.
 */
package com.cydavio.syrjys.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.ui.ClubSelectLableGoodsActivity;
import com.cydavio.syrjys.club.ui.ClubSelectLableActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * 创建新文章 (the club tab's sheet): write title and body, pick the one article label (and no
 * second), publish.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishArticleTest {

    private static final String LABELS = "knowledgeCircle/queryIllnessByName.action";
    private static final String PUBLISH = "doctorCenter/addKnowArticle.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = PartRun.signedIn(data.getRoot());
        // The test taps the first two children of the article grid and expects A1 in labelIds, so
        // the order of this list decides which label ends up picked.
        driver.backend.answer(LABELS, "{\"respCode\":1001,\"data\":[{\"id\":\"A1\",\"name\":\"科普\",\"type\":3},"
                + "{\"id\":\"A2\",\"name\":\"病例\",\"type\":3},{\"id\":\"B1\",\"name\":\"失眠\",\"abbreviations\":\"SM\",\"type\":2}]}");
        driver.backend.answer(PUBLISH, "{\"respCode\":1001,\"data\":{\"doctorIssueArticleAutoAudit\":1}}");
    }

    @After
    public void tearDown() throws Exception {
        if (driver != null) {
            driver.close();
        }
    }

    @Test
    public void writesPicksOneArticleLabelAndPublishes() throws Exception {
        // These extras open the editor for a new article: an empty title and url, plus a
        // placeholder that comes back as the toast when the title is empty.
        Bundle bundle = new Bundle();
        bundle.putString("TITLE_PARAM", "");
        bundle.putString("TITLE_PLACEHOLDER_PARAM", "请输入标题");
        bundle.putInt("EDITOR_PARAM", 1);
        bundle.putString("url", "");
        Activity editor = PartRun.start(driver, new Intent(driver.app, PublishedArticlesActivity.class).putExtras(bundle));

        // the editor page hands its fields over when 下一步 asks it to
        AppDriver.callBridge(editor.findViewById(R.id.url_fabu), PublishedArticlesActivity.BRIDGE, "next", "", "<p>正文</p>", true);
        // With an empty title the editor shows the placeholder as a toast and stays put. The next
        // call, with a title, is the one that moves on.
        driver.settle(100, 5000);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // The title is passed with spaces around it, and the published title has them trimmed.
        AppDriver.callBridge(editor.findViewById(R.id.url_fabu), PublishedArticlesActivity.BRIDGE, "next", " 春季养肝 ", "<p>少熬夜</p>", true);
        assertTrue(driver.runUntil(() -> driver.current() instanceof ClubSelectLableGoodsActivity, 5000));
        Activity goods = driver.current();

        // Publishing with no label yet is refused with a toast, and no request is sent.
        goods.findViewById(R.id.tv_right).performClick();
        assertEquals("请至少选择一个文章标签", ShadowToast.getTextOfLatestToast());

        // the last tag, 添加标签, opens the label picker
        TagFlowLayout tags = goods.findViewById(R.id.select_lable_goods_gridview);
        // The last tag in the flow layout is 添加标签, not a label, so tapping it opens the picker.
        tags.getChildAt(tags.getChildCount() - 1).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof ClubSelectLableActivity, 5000));
        assertTrue(driver.awaitRequest(LABELS, 10000));
        driver.settle(200, 5000);
        Activity picker = driver.current();
        TagFlowLayout articleLabels = picker.findViewById(R.id.select_lable_article_gridview);
        articleLabels.getChildAt(0).performClick();
        // The second tap is refused with a toast, so only the first label, A1, stays selected.
        articleLabels.getChildAt(1).performClick();
        assertEquals("只能选择一个文章标签", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.tv_right).performClick();
        ShadowActivity shadowPicker = shadowOf(picker);
        // Robolectric does not route results between activities by itself. The test checks the
        // picker's result code, then hands its result intent to the goods screen with that same
        // code.
        assertEquals(10010, shadowPicker.getResultCode());
        shadowOf(goods).receiveResult(new Intent(goods, picker.getClass()), 10010, shadowPicker.getResultIntent());
        driver.settle(100, 5000);

        goods.findViewById(R.id.tv_right).performClick();
        assertTrue(driver.awaitRequest(PUBLISH, 10000));
        driver.settle(200, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(PUBLISH));
        assertEquals("春季养肝", sent.get("title"));
        assertEquals("<p>少熬夜</p>", sent.get("content"));
        assertEquals("A1", sent.get("labelIds"));
        // original comes out as "1", and goodsIds is absent because no goods were picked. After
        // success both the goods screen and the editor finish.
        assertEquals("1", sent.get("original"));
        assertEquals("D1001", sent.get("doctorId"));
        assertNull(sent.get("goodsIds"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(goods.isFinishing());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void confirmingALabelPickerWhoseLabelsFailedAsksForOne() {
        // The label request fails with status 500, so the picker has nothing to select.
        driver.backend.fail(LABELS, 500);
        Activity picker = PartRun.start(driver, PartRun.intent(driver, ClubSelectLableActivity.class));
        assertTrue(driver.awaitRequest(LABELS, 10000));
        driver.settle(200, 5000);
        // Confirming with nothing selected gives its own toast, different from the one for a
        // second pick.
        picker.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择一个文章标签", ShadowToast.getTextOfLatestToast());
    }
}
