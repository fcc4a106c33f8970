/*
 * Follows a chat message into GenerateImagesActivity. The test long-presses a patient's text in
 * IMChatActivity, picks the long-image item from the popup, ticks the message's checkbox and opens
 * the preview. The image screen must request the signed-in doctor's profile and draw the message
 * text exactly once. With storage not granted, saving must request WRITE_EXTERNAL_STORAGE and show
 * a settings hint when refused.
 */
package com.cydavio.syrjys.club.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.PartRun;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Chat messages picked in the chat (长图) become an image with the doctor's QR code, to save or share. */
@RunWith(RobolectricTestRunner.class)
public class GenerateImagesActivityTest {

    private static final String PERSONAL = "appDoctor/queryOneDoctor.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = PartRun.signedIn(data.getRoot());
        // A QUERY_PERSONAL entry is stored before any screen starts, so screens that read it find
        // one.
        SPUtils.setSharedStringData(driver.app, "QUERY_PERSONAL", "{\"type\":0}");
        driver.backend.answer("im/queryIsFan.action", "{\"respCode\":1001,\"data\":{\"result\":0}}");
        driver.backend.answer("appDoctor/queryLastOrde.action", "{\"respCode\":1001,\"data\":{\"orderNo\":\"O1\",\"serverId\":6,\"paymentStatus\":2,\"type\":2,\"patientName\":\"王五\"}}");
        V2TIMManager.getInstance().login("D1001", "S1", null);
        // The message comes from P1, the patientId the chat is opened with below.
        V2TIMManager.receiveC2CMessage("P1", V2TIMManager.getMessageManager().createTextMessage("医生您好，我头痛"));
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
        V2TIMManager.getInstance().logout(null);
    }

    @Test
    public void pickedMessagesBecomeAnImageAndSavingAsksForStorage() {
        IMChatActivity chat = (IMChatActivity) PartRun.start(driver, PartRun.intent(driver, IMChatActivity.class)
                .putExtra("patientId", "P1").putExtra("name", "王五").putExtra("type", "2"));
        RecyclerView list = chat.findViewById(R.id.im_list);
        // The last child is the newest row, which holds the message just received.
        View row = list.getChildAt(list.getChildCount() - 1);
        AppDriver.withText(row, "医生您好，我头痛").performLongClick();
        // The long-press menu is a PopupWindow, which the application shadow records as its
        // latest.
        PopupWindow menu = shadowOf(driver.app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.view_im_popup_long_image_btn).performClick();
        driver.settle(100, 3000);
        // The row is looked up again after the menu action and settle, since the list may have
        // rebound its rows when the checkboxes appeared.
        row = list.getChildAt(list.getChildCount() - 1);
        ((CheckBox) row.findViewById(R.id.im_chat_check_box)).performClick();
        View preview = chat.findViewById(R.id.chat_input_preview_btn);
        (preview != null && preview.isShown() ? preview : chat.findViewById(R.id.chat_input_long_image_btn)).performClick();

        assertTrue(driver.runUntil(() -> driver.current() instanceof GenerateImagesActivity, 5000));
        assertTrue(driver.awaitRequest(PERSONAL, 10000));
        // The profile request's doctorId is the D1001 that PartRun stores.
        assertEquals("D1001", Backend.fields(driver.backend.last(PERSONAL)).get("doctorId"));
        assertTrue(driver.screen(), driver.screen().contains("医生您好，我头痛"));
        // each message is drawn once, in its bubble
        assertEquals(driver.screen(), 1, Collections.frequency(AppDriver.texts(driver.current().getWindow().getDecorView()), "医生您好，我头痛"));

        // without storage access, saving asks for it; refused, it points to the settings
        driver.click(R.id.generate_img_save_local_btn);
        // Storage was never granted in this test, so the save button's click is expected to leave
        // a permission request on the shadow.
        GenerateImagesActivity screen = (GenerateImagesActivity) driver.current();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Robolectric shows no permission dialog, so the refusal is delivered by calling the
        // callback directly with the request's own code.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(driver.screen(), driver.screen().contains("请打开存储权限"));
    }

}
