/*
 * Follows two rows of the notice list into their own screens. setUp stubs the list, save and
 * delete endpoints and opens the list; openRow taps a row's item view and waits until the given
 * screen class is in front. The test opens the rejected row in the editor, shows a blank entry is
 * refused with a toast, saves edited text after a confirm and checks the editor closes. It then
 * opens the pending row's content screen, deletes it after a confirm and checks that screen closes
 * too. Both steps share one driver, so the second row is opened from the list the editor returned
 * to.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.view.InputWithCounterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A notice row of 我的公告: a rejected one opens the editor and is sent again, another opens its content and is deleted. */
@RunWith(RobolectricTestRunner.class)
public class Hospital_Notice_Edit_ActivityTest {

    private static final String LIST = "appDoctor/queryNoticeList.action";
    private static final String SAVE = "appDoctor/editNotice.action";
    private static final String DELETE = "appDoctor/deleteNoticeById.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        driver.backend.answer("appDoctor/queryDoctorSendNotice.action", "{\"respCode\":1001,\"data\":{\"result\":\"3\"}}");
        // N1 has isMass 1 here, so the edit request can be checked to carry that flag through
        // unchanged.
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":["
                + "{\"id\":\"N1\",\"content\":\"春节门诊暂停一周\",\"state\":5,\"failNote\":\"含联系方式\",\"isMass\":1},"
                + "{\"id\":\"N2\",\"content\":\"周三下午加诊\",\"state\":4,\"isMass\":0}]}");
        driver.backend.answer(SAVE, "{\"respCode\":1001,\"data\":{\"result\":\"1\"}}");
        driver.backend.answer(DELETE, "{\"respCode\":1001,\"data\":{}}");
        driver.start(new Intent(driver.app, Hospital_Notice_Activity.class));
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    private Activity openRow(int position, Class<?> screen) {
        RecyclerView list = driver.current().findViewById(R.id.hospital_notice_recyclerView);
        // The click goes to hospital_notice_list_item inside the row, the view that holds the
        // listener, not to the row's root view.
        list.getChildAt(position).findViewById(R.id.hospital_notice_list_item).performClick();
        // Class.isInstance lets one helper wait for either the editor or the content screen.
        assertTrue(driver.runUntil(() -> screen.isInstance(driver.current()), 5000));
        return driver.current();
    }

    @Test
    public void editsARejectedNoticeAndDeletesAnother() {
        Activity edit = openRow(0, Hospital_Notice_Edit_Activity.class);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("审核未通过原因：含联系方式"));
        InputWithCounterView input = edit.findViewById(R.id.notice_content);
        assertEquals("春节门诊暂停一周", input.getContent());
        // Whitespace alone counts as empty: no request is sent, only the 请输入内容 toast appears.
        input.setContent("  ");
        driver.click(R.id.tv_right);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The inner space is missing from the sent content, so spaces are removed throughout
        // before sending, not just trimmed at the ends.
        input.setContent("春节门诊暂停 一周，急诊照常");
        driver.click(R.id.tv_right);
        Doctor.clickText(ShadowDialog.getLatestDialog(), "确认");
        assertTrue(driver.awaitRequest(SAVE, 10000));
        driver.settle(100, 5000);
        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        assertEquals("N1", sent.get("id"));
        assertEquals("春节门诊暂停一周，急诊照常", sent.get("content"));
        assertEquals("4", sent.get("state"));
        assertEquals("1", sent.get("isMass"));
        // doctorId comes from the signed-in session, not from the list row.
        assertEquals(Doctor.ID, sent.get("doctorId"));
        // After a successful save the editor finishes itself, which returns to the list for the
        // second row.
        assertTrue(edit.isFinishing());

        Activity content = openRow(1, Hospital_Notice_Content.class);
        screen = driver.screen();
        assertTrue(screen, screen.contains("周三下午加诊"));
        assertTrue(screen, screen.contains("待审核"));
        // The delete control is found by its text in the decor view; the settle lets the confirm
        // dialog appear before it is clicked.
        Doctor.findText(content.getWindow().getDecorView(), "删除").performClick();
        driver.settle(50, 2000);
        Doctor.clickText(ShadowDialog.getLatestDialog(), "确认");
        assertTrue(driver.awaitRequest(DELETE, 10000));
        driver.settle(100, 5000);
        assertEquals("N2", Backend.fields(driver.backend.last(DELETE)).get("id"));
        // The toast and the finish follow only the delete response, hence the settle after
        // awaitRequest.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(content.isFinishing());
    }
}
