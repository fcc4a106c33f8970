/*
 * Exercises the long-press menu on a received message in the chat screen. One path ticks a message
 * for a long image and checks the message JSON handed to the image screen. The other path shows
 * the report item only on HUAWEI phones and opens the report screen for a result. There it refuses
 * an empty reason, takes one photo from the album and uploads it before sending the report. The
 * report carries the msgId from the message's custom element and the uploaded URL. The chat, the
 * patient id and the driver are inherited from ChatScreenTest, and menuOf and rowOf start from the
 * bubble that shows a given text.
 */
package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.photo.GenerateImagesActivity;
import com.cydavio.syrjys.view.InputWithCounterView;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** A long press on a patient's message: a long image of ticked messages, or a report with a reason and a picture. */
@RunWith(RobolectricTestRunner.class)
public class IMChatMessageMenuTest extends ChatScreenTest {

    private static final String UPLOAD = "appDoctor/uploadImgs.action";
    private static final String REPORT = "im/report.action";

    @Test
    public void tickedMessagesMakeALongImage() {
        openSettled();
        assertTrue(driver.runUntil(() -> shown().contains("医生您好，我头痛"), 10000));

        // The long-image item is expected to put the rows into tick mode, which the visible check
        // box below proves.
        menuOf("医生您好，我头痛").findViewById(R.id.view_im_popup_long_image_btn).performClick();
        idle();
        CheckBox tick = rowOf("医生您好，我头痛").findViewById(R.id.im_chat_check_box);
        assertEquals(View.VISIBLE, tick.getVisibility());
        tick.performClick();
        driver.click(R.id.chat_input_preview_btn);

        Intent image = shadowOf(chat).getNextStartedActivity();
        assertEquals(GenerateImagesActivity.class.getName(), image.getComponent().getClassName());
        // The messageList extra is JSON; it must hold the ticked text and the name string as well.
        String json = image.getStringExtra("messageList");
        assertTrue(json, json.contains("医生您好，我头痛"));
        assertTrue(json.contains("王五"));
    }

    @Test
    public void aReportWithAPictureIsUploadedThenSentAndTheChatSaysSo() throws Exception {
        // Storage permission is granted up front, so picking and uploading the photo is not
        // stopped by a permission request.
        shadowOf(driver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This URL comes back later, unchanged, in the report's pics field.
        driver.backend.answer(UPLOAD, "{\"respCode\":1001,\"data\":{\"result\":\"https://img.example/uploadFiles/report/r1.jpg\"}}");
        driver.backend.answer(REPORT, "{\"respCode\":1001}");
        // The patient's app sends the server's msgId in a custom element after the text.
        V2TIMMessage ad = V2TIMManager.getMessageManager().createTextMessage("加微信领药");
        // The custom element rides behind the text element; its msgId "M77" is what the report
        // must send.
        V2TIMCustomElem part = new V2TIMCustomElem();
        part.setData("{\"msgId\":\"M77\",\"serverOrderNo\":\"O1\"}".getBytes());
        ad.getTextElem().appendElem(part);
        V2TIMManager.receiveC2CMessage(patient, ad);
        openSettled();
        assertTrue(driver.runUntil(() -> shown().contains("加微信领药"), 10000));
        // Only HUAWEI/HONOR phones offer the report item.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Xiaomi");
        assertEquals(View.GONE, menuOf("加微信领药").findViewById(R.id.view_im_popup_report_btn).getVisibility());
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setBrand("HUAWEI");

        View report = menuOf("加微信领药").findViewById(R.id.view_im_popup_report_btn);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(1114, asked.requestCode);
        // The report screen is started from the exact intent the chat asked for, so it sees the
        // chat's extras.
        Activity screen = driver.start(asked.intent);
        assertTrue(AppDriver.texts(screen.findViewById(R.id.message_rly_bg)).containsAll(
                Arrays.asList("患者文字消息", "加微信领药")));

        // No reason: nothing is sent.
        screen.findViewById(R.id.report_btn).performClick();
        assertEquals("请输入举报原因", ShadowToast.getTextOfLatestToast());
        // A null last request proves that no report went out.
        assertNull(driver.backend.last(REPORT));

        // The add tile → album → the picker hands back one photo.
        RecyclerView photos = screen.findViewById(R.id.photo);
        // The first tile of the photo list is the add tile while no photo is chosen.
        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The next assertion checks that the option with this id leads to the album picker.
        sheet.findViewById(R.id.tv_share_vxin_cricle).performClick();
        IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), album.intent.getComponent().getClassName());
        // The picker's result carries one file made in the temporary folder, under the
        // extra_result_items key.
        shadowOf(screen).receiveResult(album.intent, 1004,
                new Intent().putExtra("extra_result_items", AppDriver.picked(data.newFile("r1.png"))));
        driver.settle(200, 5000);
        // Two items means the picked photo plus the add tile.
        assertEquals(2, photos.getAdapter().getItemCount());

        ((InputWithCounterView) screen.findViewById(R.id.edit_report_reason)).getmEtInput().setText("骚扰\t信息");
        screen.findViewById(R.id.report_btn).performClick();
        assertTrue(driver.awaitRequest(REPORT, 15000));
        // The body is cloned so that reading it does not drain the recorded request.
        String upload = driver.backend.last(UPLOAD).getBody().clone().readUtf8();
        assertTrue(upload, upload.contains("name=\"dirName\"") && upload.contains("name=\"multipartFiles\"")
                && upload.contains("D1001"));
        Map<String, String> sent = Backend.fields(driver.backend.last(REPORT));
        assertEquals(patient, sent.get("reportedId"));
        assertEquals("D1001", sent.get("reportId"));
        assertEquals("M77", sent.get("msgId"));
        assertEquals("骚扰信息", sent.get("content"));
        // Each uploaded URL is followed by a comma, so one photo gives the URL plus a trailing
        // ",".
        assertEquals("https://img.example/uploadFiles/report/r1.jpg,", sent.get("pics"));
        assertTrue(driver.runUntil(screen::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The result goes back to the chat with the intent it started and the code the report
        // screen set; the chat then shows the toast.
        shadowOf(chat).receiveResult(asked.intent, shadowOf(screen).getResultCode(), null);
        assertEquals("您的举报已上传", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Long-presses the bubble and returns the content of the newest popup window, so each call
     * reads a freshly built menu.
     */
    private View menuOf(String text) {
        bubbleWithText(text).performLongClick();
        PopupWindow menu = shadowOf(driver.app).getLatestPopupWindow();
        return menu.getContentView();
    }

    /**
     * Climbs from the bubble to the list's direct child; the bubble must lie inside im_list for
     * the loop to stop there.
     */
    private View rowOf(String text) {
        RecyclerView list = chat.findViewById(R.id.im_list);
        View view = bubbleWithText(text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }
}
