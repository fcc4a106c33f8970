package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.view.InputWithCounterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The clinic notices, as the home screen's "我的公告" tile opens them: list, then a new notice. */
@RunWith(RobolectricTestRunner.class)
public class Hospital_Notice_ActivityTest {

    private static final String LIST = "appDoctor/queryNoticeList.action";
    private static final String COUNT = "appDoctor/queryDoctorSendNotice.action";
    private static final String SAVE = "appDoctor/editNotice.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        driver.backend.answer(COUNT, "{\"respCode\":1001,\"data\":{\"result\":\"3\"}}");
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":["
                + "{\"id\":\"N1\",\"content\":\"春节门诊暂停一周\",\"state\":5,\"failNote\":\"含联系方式\",\"isMass\":0},"
                + "{\"id\":\"N2\",\"content\":\"周三下午加诊\",\"state\":4,\"isMass\":0}]}");
        driver.backend.answer(SAVE, "{\"respCode\":1001,\"data\":{\"result\":\"1\"}}");
        driver.start(new Intent(driver.app, Hospital_Notice_Activity.class));
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void listsTheNoticesWithReviewStateAndPublishesANewOne() {
        String screen = driver.screen();
        assertTrue(screen, screen.contains("3次"));
        assertTrue(screen, screen.contains("审核未通过原因：含联系方式"));
        assertTrue(screen, screen.contains("待审核"));

        driver.click(R.id.hospital_notice_adds);
        assertTrue(driver.runUntil(() -> driver.current() instanceof Hospital_Notice_Add_Activity, 5000));
        InputWithCounterView input = driver.current().findViewById(R.id.notice_content);
        input.setContent("下周一起门诊改在\n三楼诊室，请各位患者留意时间安排");
        driver.click(R.id.tv_right);
        Doctor.clickText(ShadowDialog.getLatestDialog(), "确认");
        assertTrue(driver.awaitRequest(SAVE, 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        assertEquals("下周一起门诊改在三楼诊室，请各位患者留意时间安排", sent.get("content"));
        assertEquals("下周一起门诊改在三楼诊室，请各", sent.get("title"));
        assertEquals("4", sent.get("state"));
        assertEquals("", sent.get("id"));
    }

    @Test
    public void aRefreshedDraftDoesNotKeepTheRejectedOrPendingLabel() {
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":["
                + "{\"id\":\"N3\",\"content\":\"端午门诊安排\",\"state\":0,\"isMass\":0},"
                + "{\"id\":\"N4\",\"content\":\"周五停诊\",\"state\":2,\"failNote\":\"含链接\",\"isMass\":0}]}");
        ((Hospital_Notice_Activity) driver.current()).onRefresh();
        driver.settle(200, 5000);

        List<String> texts = AppDriver.texts(driver.current().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("审核未通过原因：含链接"));
        assertFalse(texts.toString(), texts.contains("未通过"));
        assertFalse(texts.toString(), texts.contains("待审核"));
    }
}
