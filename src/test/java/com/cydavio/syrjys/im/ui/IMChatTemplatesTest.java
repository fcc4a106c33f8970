/*
 * Tests the questionnaire templates reached from the chat. setUp answers the template list, one
 * template's detail and the last-order lookup before any screen opens. The first test goes from
 * the chat to the list and then to the detail, each opened for a result, and sends the template.
 * It hands the results back by hand, detail to list and then list to chat, and expects the chat to
 * send a msgType 8 message holding the order number and department from the lookup. The second
 * test opens the detail directly and checks that sharing to a patient skips the lookup, while
 * sharing to WeChat makes the lookup first. templates() must run first because it sets fromChat
 * for the way back.
 */
package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.im.ListTexts;
import com.cydavio.syrjys.widgets.TwoImageDialogContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The questionnaire templates the chat's 问诊单 button opens: the list, one template, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class IMChatTemplatesTest extends ChatScreenTest {

    @Override
    public void setUp() throws Exception {
        // The parent's setUp must run first, because it creates the driver whose backend is
        // answered below.
        super.setUp();
        driver.backend.answer("appDoctor/querySpecialTest.action", "{\"respCode\":1001,\"data\":{\"interrogation\":[{\"id\":\"T7\",\"testName\":\"失眠问诊单\",\"isDefault\":0},{\"id\":\"T8\",\"testName\":\"胃痛问诊单\",\"isDefault\":0}]}}");
        driver.backend.answer("appDoctor/querySpecialTestDetailById.action", "{\"respCode\":1001,\"data\":{\"id\":\"T7\",\"testName\":\"失眠问诊单\",\"state\":\"1\",\"isTongue\":\"1\",\"isSurface\":\"0\",\"isOther\":\"0\","
                + "\"testOption\":[{\"id\":\"Q1\",\"titleName\":\"每晚睡几小时\",\"optionType\":1,\"options\":[{\"optionName\":\"不足4小时\"}]}]}}");
        // The order number "WZ1" and department "K2" given here must show up in the message the
        // chat sends.
        driver.backend.answer("im/queryLastOrderNo.action", "{\"respCode\":1001,\"data\":{\"testId\":\"T7\",\"orderNo\":\"WZ1\",\"departId\":\"K2\"}}");
    }

    @Test
    public void aTemplateChosenFromTheListIsSentToThePatient() {
        IM_MuBan_Activity list = templates();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waiting for the second template as well means the list is fully bound before a row is
        // searched.
        assertTrue(driver.runUntil(() -> ListTexts.of(rows).contains("胃痛问诊单"), 10000));
        View row = find(rows, "失眠问诊单");
        // Climbs from the matched text to the row that is the list's direct child, where the view
        // button lives.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_chakan_wenzhendan).performClick();
        IntentForResult detail = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(IM_MuBan_Details_Activity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("T7", detail.intent.getStringExtra("testId"));

        Activity template = driver.start(detail.intent);
        assertTrue(driver.awaitRequest("appDoctor/querySpecialTestDetailById.action", 10000));
        driver.settle(200, 5000);
        // With isTongue "1" the detail is expected to show "患者可上传舌照".
        assertTrue(AppDriver.texts(template.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("失眠问诊单", "患者可上传舌照")));
        template.findViewById(R.id.send_hospital).performClick();
        assertTrue(driver.awaitRequest("im/queryLastOrderNo.action", 10000));
        Map<String, String> asked = Backend.fields(driver.backend.last("im/queryLastOrderNo.action"));
        // The lookup is made for the chat's patient, which the list passed on to the detail.
        assertEquals(patient, asked.get("patientId"));
        assertTrue(driver.runUntil(template::isFinishing, 5000));

        ShadowActivity shadowTemplate = shadowOf(template);
        // Results go back in the reverse order of opening: detail to list here, then list to chat.
        shadowOf(list).receiveResult(detail.intent, shadowTemplate.getResultCode(), shadowTemplate.getResultIntent());
        // The list finishes as soon as it receives the detail's result.
        assertTrue(list.isFinishing());
        shadowOf(chat).receiveResult(fromChat.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        // Waits until the first history entry is one this side sent.
        assertTrue(driver.runUntil(() -> history().get(0).isSelf(), 10000));
        String json = new String(history().get(0).getCustomElem().getData());
        assertTrue(json, json.contains("\"msgType\":8"));
        assertTrue(json.contains("WZ1"));
        assertTrue(json.contains("K2"));
    }

    @Test
    public void sharingATemplateGoesToThePatientListOrToWeChatAfterItsOrder() {
        Intent intent = new Intent(driver.app, IM_MuBan_Details_Activity.class);
        intent.putExtra("testId", "T7");
        intent.putExtra("title", "问诊单");
        intent.putExtra("types", "1");
        intent.putExtra("type", "2");
        IM_MuBan_Details_Activity template = (IM_MuBan_Details_Activity) driver.start(intent);
        assertTrue(driver.awaitRequest("appDoctor/querySpecialTestDetailById.action", 10000));
        driver.settle(200, 5000);

        View dialog = shareDialog(template);
        assertTrue(AppDriver.texts(dialog).containsAll(java.util.Arrays.asList("微信好友", "患者")));
        dialog.findViewById(R.id.patient_tv).performClick();
        assertEquals(ShareWenZhenActivity.class.getName(), shadowOf(template).getNextStartedActivity().getComponent().getClassName());
        // The patient path starts the share screen without the lookup.
        assertNull(driver.backend.last("im/queryLastOrderNo.action"));

        shareDialog(template).findViewById(R.id.we_chat_tv).performClick();
        // The WeChat path makes the lookup with the template id and the stored doctor id.
        assertTrue(driver.awaitRequest("im/queryLastOrderNo.action", 10000));
        Map<String, String> asked = Backend.fields(driver.backend.last("im/queryLastOrderNo.action"));
        assertEquals("T7", asked.get("testId"));
        assertEquals("D1001", asked.get("doctorId"));
        // WeChat is not installed here, so the link is not handed to it.
        assertTrue(driver.runUntil(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** The dialog that the template's 分享 opens. */
    private View shareDialog(IM_MuBan_Details_Activity template) {
        // The share control is found by its text, and idle lets the dialog fragment attach.
        find(template.getWindow().getDecorView(), "分享").performClick();
        idle();
        View dialog = null;
        // Uses the fragment's view, or else its dialog's window; if several match the last one
        // wins, and if none match it returns null.
        for (Fragment fragment : template.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TwoImageDialogContext) {
                dialog = fragment.getView() != null ? fragment.getView() : ((TwoImageDialogContext) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return dialog;
    }

    /**
     * Set by templates() and read later as the intent through which the list's result returns to
     * the chat.
     */
    private IntentForResult fromChat;

    /** The template list as the chat's 问诊单 button opens it. */
    private IM_MuBan_Activity templates() {
        openSettled();
        driver.click(R.id.btn_wenzhendan);
        fromChat = shadowOf(chat).getNextStartedActivityForResult();
        // The chat must have started the list with request code 1002, which receiveResult later
        // passes back.
        assertEquals(1002, fromChat.requestCode);
        return (IM_MuBan_Activity) driver.start(fromChat.intent);
    }
}
