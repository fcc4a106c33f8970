/*
 * Exercises the patient chat on top of ChatScreenTest's set-up. Each test opens the chat with
 * open() or openSettled(), acts through clicks, typing, touch events or activity results, and then
 * checks the IM history, the shown list and the fields the backend received. Custom messages are
 * told apart by the msgType number in their JSON payload, which each test asserts for its own
 * case. Picker screens are answered with receiveResult on the intent the chat started, using the
 * result code that screen returns.
 */
package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.im.ListTexts;
import com.cydavio.syrjys.im.view.CyyActivity;
import com.cydavio.syrjys.main.ui.AiWenZhenListActivity;
import com.cydavio.syrjys.personal.bean.ChestGoodsBean;
import com.cydavio.syrjys.personal.ui.ChestActivity;
import com.cydavio.syrjys.prescribe.ui.SuiFangWenZhenDetaillActivity;
import com.cydavio.syrjys.widgets.AskDialogContext;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The chat with one patient, opened with the patient's id once the doctor is signed in to the IM
 * (the main screen signs in). Each test talks to a patient of its own, since the IM stand-in keeps
 * its conversations for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public class IMChatActivityTest extends ChatScreenTest {


    @Test
    public void opensWithThePatientsMessagesAndMarksThemRead() {
        // setUp's message is unread before opening. Once the chat shows it, it is marked read and
        // the count drops from 1 to 0.
        assertEquals(1, conversation().getUnreadCount());
        open();
        assertTrue(driver.runUntil(() -> shown().contains("医生您好，我头痛"), 10000));
        assertTrue(history().get(0).isRead());
        // The last-order query carries this test's patient id.
        assertEquals(patient, Backend.fields(driver.backend.last("appDoctor/queryLastOrde.action")).get("patientId"));
        assertEquals(0, conversation().getUnreadCount());
    }

    @Test
    public void theLastMessagesAreShownFromTheCacheWhenTheImIsNotReached() {
        open();
        assertTrue(driver.runUntil(() -> shown().contains("医生您好，我头痛"), 10000));
        // The listener is detached, the chat finished and the IM signed out, so the second open
        // cannot load history from the IM. The text it shows must therefore come from what the
        // first open kept.
        chat.removeTimListener();
        chat.finish();
        V2TIMManager.getInstance().logout(null);

        open();
        idle();
        assertTrue(shown().contains("医生您好，我头痛"));
    }

    @Test
    public void aHeldVoiceRecordingGoesToThePatientAndShows() throws Exception {
        // The real 1.1 s sleep and the event times 0 and 1100 both make the hold longer than a
        // second. The next test's 10 ms press stays under it.
        View panel = voicePanel();
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1100);
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 10, 10, 0));

        // Polls for up to 10 s until the newest message is a sound.
        assertTrue(driver.runUntil(() -> history().get(0).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, 10000));
        V2TIMMessage sent = history().get(0);
        assertTrue(sent.isSelf());
        assertTrue(new File(sent.getSoundElem().getPath()).exists());
        // The list shows the duration followed by two apostrophes, so a duration of 1 appears as
        // 1''.
        String length = sent.getSoundElem().getDuration() + "''";
        assertTrue(driver.runUntil(() -> shown().contains(length), 10000));
    }

    @Test
    public void aVoiceRecordingUnderASecondIsNotSent() {
        View panel = voicePanel();
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();

        // A hold that is too short only toasts, and the newest message is still setUp's text, so
        // nothing was sent.
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, history().get(0).getElemType());
    }

    /** The chat opened and settled, with the hold-to-talk panel shown and the microphone allowed. */
    private View voicePanel() {
        openSettled();
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        driver.click(R.id.btn_voice);
        return chat.findViewById(R.id.voice_panel);
    }

    @Test
    public void aTypedTextGoesToThePatient() {
        open();
        assertTrue(driver.runUntil(() -> shown().contains("医生您好，我头痛"), 10000));

        // After sending, the input is read through driver.current() and must be empty.
        driver.type(R.id.input, "请多喝水");
        driver.click(R.id.btn_send);

        assertTrue(driver.runUntil(() -> shown().contains("请多喝水"), 10000));
        V2TIMMessage sent = history().get(0);
        assertTrue(sent.isSelf());
        assertEquals("请多喝水", sent.getTextElem().getText());
        assertEquals("", driver.current().<EditText>findViewById(R.id.input).getText().toString());
    }

    @Test
    public void aMessageArrivingWhileOpenIsShown() {
        open();
        assertTrue(driver.runUntil(() -> shown().contains("医生您好，我头痛"), 10000));

        // This arrives while the chat is open, so it must reach the list through the chat's
        // listener without reopening.
        V2TIMManager.receiveC2CMessage(patient, V2TIMManager.getMessageManager().createTextMessage("吃了药好些了"));

        assertTrue(driver.runUntil(() -> shown().contains("吃了药好些了"), 10000));
    }


    @Test
    public void theHeaderShowsThePatientAndTheServiceButtons() {
        open();
        assertTrue(driver.awaitRequest("appDoctor/queryLastOrde.action", 10000));
        driver.settle(200, 5000);
        List<String> texts = AppDriver.texts(chat.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("王五"));
        // The age is shown with 岁 appended.
        assertTrue(texts.contains("40岁"));
        // Service 6 (a paid consultation) offers the gift of questions and the registration fee.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_zengsongtiwen).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_guahaofei).getVisibility());
        // btn_jieshuwenzhen is hidden for service 6. The ending test answers serverId 4 before
        // opening in order to use it.
        assertEquals(View.GONE, chat.findViewById(R.id.btn_jieshuwenzhen).getVisibility());
    }

    @Test
    public void giftingQuestionsSendsTheCountAndTellsThePatient() {
        // A result of "1" in the reply is what leads to the notice checked below.
        driver.backend.answer("im/addSyZxCount.action", "{\"respCode\":1001,\"data\":{\"result\":\"1\"}}");
        open();
        assertTrue(driver.awaitRequest("appDoctor/queryLastOrde.action", 10000));
        driver.settle(200, 5000);

        // Robolectric tracks the activity's focus apart from the views; the input has it here.
        shadowOf(chat).setCurrentFocus(chat.findViewById(R.id.input));
        driver.click(R.id.btn_zengsongtiwen);
        // Submitting without changing the count sends count 1.
        driver.click(R.id.chat_input_add_count_submit_btn);
        assertTrue(driver.awaitRequest("im/addSyZxCount.action", 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last("im/addSyZxCount.action"));
        assertEquals(patient, sent.get("patientId"));
        assertEquals("1", sent.get("count"));
        assertTrue(driver.runUntil(() -> shown().contains("您已赠送就诊人 1 次免费咨询"), 10000));
        // The gift is also sent to the patient as a custom message with msgType 14.
        assertTrue(new String(history().get(0).getCustomElem().getData()).contains("\"msgType\":14"));
    }

    @Test
    public void aRegistrationFeeIsChargedWithTheTypedPrice() {
        driver.backend.answer("appDoctor/addServerOrder.action", "{\"respCode\":1001,\"data\":{}}");
        open();
        assertTrue(driver.awaitRequest("appDoctor/queryLastOrde.action", 10000));
        driver.settle(200, 5000);

        driver.click(R.id.btn_guahaofei);
        Dialog fee = ShadowDialog.getLatestDialog();
        ((EditText) fee.findViewById(R.id.dialog_guahaofei_content_et)).setText("-5");
        // The typed -5 goes out as receiptsPrice 0.00, with serverType 1.
        fee.findViewById(R.id.dialog_guahaofei_send_btn).performClick();
        assertTrue(driver.awaitRequest("appDoctor/addServerOrder.action", 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last("appDoctor/addServerOrder.action"));
        assertEquals("0.00", sent.get("receiptsPrice"));
        assertEquals("1", sent.get("serverType"));
    }

    @Test
    public void aQuestionnairePickedFromTheTemplatesGoesToThePatient() {
        open();
        assertTrue(driver.awaitRequest("appDoctor/queryLastOrde.action", 10000));
        driver.settle(200, 5000);

        driver.click(R.id.btn_wenzhendan);
        // The chat starts the templates screen for a result. The test answers as that screen
        // would, with testId T7, order O1 and type 1.
        IntentForResult templates = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(IM_MuBan_Activity.class.getName(), templates.intent.getComponent().getClassName());
        Intent picked = new Intent();
        picked.putExtra("testId", "T7");
        picked.putExtra("orderNo", "O1");
        picked.putExtra("type", "1");
        shadowOf(chat).receiveResult(templates.intent, Activity.RESULT_OK, picked);

        // Waits until the newest message is the doctor's own, meaning the questionnaire was sent.
        assertTrue(driver.runUntil(() -> history().get(0).isSelf(), 10000));
        String json = new String(history().get(0).getCustomElem().getData());
        assertTrue(json, json.contains("\"msgType\":8"));
        assertTrue(json.contains("T7"));
    }


    @Test
    public void anAiQuestionnairePickedFromTheListGoesToThePatient() {
        openSettled();
        driver.click(R.id.btn_aiwenzhen);
        // The AI list is started for a result and given this patient's id.
        IntentForResult list = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(AiWenZhenListActivity.class.getName(), list.intent.getComponent().getClassName());
        assertEquals(patient, list.intent.getStringExtra("patientId"));
        Intent picked = new Intent();
        picked.putExtra("testId", "AI3");
        picked.putExtra("orderNo", "O1");
        picked.putExtra("type", "3");
        picked.putExtra("title2", "舌诊问诊");
        shadowOf(chat).receiveResult(list.intent, Activity.RESULT_OK, picked);

        assertTrue(driver.runUntil(() -> history().get(0).isSelf(), 10000));
        String json = new String(history().get(0).getCustomElem().getData());
        assertTrue(json, json.contains("\"msgType\":115"));
        assertTrue(json.contains("AI3"));
    }

    @Test
    public void goodsPickedFromTheChestGoToThePatient() {
        openSettled();
        driver.click(R.id.btn_baibaoxiang);
        IntentForResult chest = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ChestActivity.class.getName(), chest.intent.getComponent().getClassName());
        ChestGoodsBean goods = new ChestGoodsBean();
        goods.setId("G5");
        goods.setName("枸杞茶");
        ArrayList<ChestGoodsBean> items = new ArrayList<>();
        items.add(goods);
        Intent picked = new Intent();
        picked.putExtra("chest", items);
        // Result code 2 carries goods; 1 would carry articles.
        shadowOf(chat).receiveResult(chest.intent, 2, picked);

        assertTrue(driver.runUntil(() -> history().get(0).isSelf(), 10000));
        String json = new String(history().get(0).getCustomElem().getData());
        assertTrue(json, json.contains("\"msgType\":20"));
        assertTrue(json.contains("枸杞茶"));
    }

    @Test
    public void theFollowUpPlanOpensForThisPatient() {
        openSettled();
        driver.click(R.id.btn_sf_fuzhen);
        // The follow-up plan is started without a result, with the patient id and isSendSuiFang
        // set to true.
        Intent plan = shadowOf(chat).getNextStartedActivity();
        assertEquals(SuiFangWenZhenDetaillActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(patient, plan.getExtras().getString("patientId"));
        assertTrue(plan.getExtras().getBoolean("isSendSuiFang"));
    }

    @Test
    public void aDoctorAskedForAFaceCheckPassesItAndTheServerIsTold() {
        // A face check is required (isFaceIdentity 1) and 2 tries remain. After the dialog's right
        // button, the identity record is sent with state 1 and getSign's order FO1. CAMERA is
        // granted before opening.
        driver.backend.answer("appDoctor/queryIsFaceIdentity.action", "{\"respCode\":1001,\"data\":{\"isFaceIdentity\":1,\"faceIdentityCount\":2}}");
        driver.backend.answer("appDoctor/getSign.action", "{\"respCode\":1001,\"data\":{\"faceId\":\"F1\",\"orderNo\":\"FO1\",\"userId\":\"D1001\",\"sign\":\"S\"}}");
        driver.backend.answer("appDoctor/addDoctorIdentityRecord.action", "{\"respCode\":1001}");
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        open();
        assertTrue(driver.awaitRequest("appDoctor/queryIsFaceIdentity.action", 10000));
        idle();

        faceDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(driver.awaitRequest("appDoctor/addDoctorIdentityRecord.action", 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last("appDoctor/addDoctorIdentityRecord.action"));
        assertEquals("1", sent.get("state"));
        assertEquals("FO1", sent.get("orderNo"));
        // The chat stays open after a passed check.
        assertTrue(!chat.isFinishing());
    }

    @Test
    public void aDoctorWithNoFaceChecksLeftTodayCannotStayInTheChat() {
        // With 0 tries left, the dialog shows the used-up message and its left button finishes the
        // chat.
        driver.backend.answer("appDoctor/queryIsFaceIdentity.action", "{\"respCode\":1001,\"data\":{\"isFaceIdentity\":1,\"faceIdentityCount\":0}}");
        open();
        assertTrue(driver.awaitRequest("appDoctor/queryIsFaceIdentity.action", 10000));
        idle();

        View dialog = faceDialog();
        assertTrue(AppDriver.texts(dialog).contains("今日认证次数已用尽，请明日再试或咨询客服"));
        dialog.findViewById(R.id.btn_left).performClick();
        assertTrue(chat.isFinishing());
    }

    /**
     * Uses the fragment's own view, or the dialog window's decor view when the fragment has none.
     */
    private View faceDialog() {
        for (Fragment fragment : chat.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AskDialogContext) {
                return fragment.getView() != null ? fragment.getView() : ((AskDialogContext) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no face check asked");
    }

    @Test
    public void aLongPressedOwnMessageCanBeRevoked() {
        open();
        assertTrue(driver.runUntil(() -> shown().contains("医生您好，我头痛"), 10000));
        driver.type(R.id.input, "这条发错了");
        driver.click(R.id.btn_send);
        assertTrue(driver.runUntil(() -> shown().contains("这条发错了"), 10000));

        // A long press on an own bubble opens a popup with the revoke button visible. Revoking
        // leaves the original at index 1 marked LOCAL_REVOKED and adds a msgType 31 notice at
        // index 0.
        bubbleWithText("这条发错了").performLongClick();
        PopupWindow menu = shadowOf(driver.app).getLatestPopupWindow();
        View revoke = menu.getContentView().findViewById(R.id.view_im_popup_back_btn);
        assertEquals(View.VISIBLE, revoke.getVisibility());
        revoke.performClick();

        assertTrue(driver.runUntil(() -> shown().contains("你撤回了一条消息"), 10000));
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED, history().get(1).getStatus());
        assertTrue(new String(history().get(0).getCustomElem().getData()).contains("\"msgType\":31"));
    }

    @Test
    public void theAssistantChatUsesTheClassicPanelAndOffersHotTopics() {
        // Type 1 with serverId 0 opens the assistant chat. The queryHotTopic titles show as rows,
        // and im_input_panel is shown while im_input_panel2 is gone.
        driver.backend.answer("appDoctor/queryLastOrde.action", "{\"respCode\":1001,\"data\":{\"orderNo\":\"O2\",\"serverId\":0,\"paymentStatus\":0,\"type\":1,\"patientName\":\"专属助理\"}}");
        driver.backend.answer("appDoctor/queryHotTopic.action", "{\"respCode\":1001,\"data\":{\"list\":[{\"id\":\"H1\",\"title\":\"如何开通视频问诊\"},{\"id\":\"H2\",\"title\":\"收益何时到账\"}]}}");
        Intent intent = new Intent(driver.app, IMChatActivity.class);
        intent.putExtra("patientId", patient);
        intent.putExtra("name", "专属助理");
        intent.putExtra("type", "1");
        chat = (IMChatActivity) driver.start(intent);

        assertTrue(driver.runUntil(() -> shown().contains("如何开通视频问诊"), 10000));
        assertTrue(shown().contains("收益何时到账"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.im_input_panel).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.im_input_panel2).getVisibility());
    }


    @Test
    public void theAssistantChatShowsTheMessagesWhenThereAreNoHotTopics() {
        // queryHotTopic gets no answer here, yet the patient's message must still be shown.
        driver.backend.answer("appDoctor/queryLastOrde.action", "{\"respCode\":1001,\"data\":{\"orderNo\":\"O2\",\"serverId\":0,\"paymentStatus\":0,\"type\":1,\"patientName\":\"专属助理\"}}");
        Intent intent = new Intent(driver.app, IMChatActivity.class);
        intent.putExtra("patientId", patient);
        intent.putExtra("name", "专属助理");
        intent.putExtra("type", "1");
        chat = (IMChatActivity) driver.start(intent);

        assertTrue(driver.runUntil(() -> shown().contains("医生您好，我头痛"), 10000));
    }

    @Test
    public void aPhrasePickedFromTheLibraryLandsInTheInput() {
        open();
        assertTrue(driver.awaitRequest("appDoctor/queryLastOrde.action", 10000));
        driver.settle(200, 5000);

        driver.click(R.id.btn_changyongyu);
        IntentForResult library = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(CyyActivity.class.getName(), library.intent.getComponent().getClassName());
        Intent picked = new Intent();
        // The picked phrase is put into the input, not sent.
        picked.putExtra("content", "一周后复诊");
        shadowOf(chat).receiveResult(library.intent, Activity.RESULT_OK, picked);
        idle();

        assertEquals("一周后复诊", chat.<EditText>findViewById(R.id.input).getText().toString());
    }

    @Test
    public void prescribingForAFollowerOpensThePrescriptionWithThePatient() {
        open();
        // Opens with the default follower reply (result 0). Prescribing starts PrescribeActivity
        // for a result with request code 1003.
        assertTrue(driver.awaitRequest("im/queryIsFan.action", 10000));
        driver.settle(200, 5000);

        driver.click(R.id.im_chat_title_kaifang_btn);
        IntentForResult prescribe = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(PrescribeActivity.class.getName(), prescribe.intent.getComponent().getClassName());
        assertEquals(1003, prescribe.requestCode);
    }

    @Test
    public void endingTheConsultationAsksFirstThenTellsTheServer() {
        driver.backend.answer("appDoctor/queryLastOrde.action", "{\"respCode\":1001,\"data\":{\"orderNo\":\"O4\",\"serverId\":4,\"paymentStatus\":2,\"type\":2,\"patientName\":\"王五\"}}");
        driver.backend.answer("appDoctor/updateOrderByEnd.action", "{\"respCode\":1001,\"data\":{\"result\":\"1\"}}");
        open();
        assertTrue(driver.awaitRequest("appDoctor/queryLastOrde.action", 10000));
        driver.settle(200, 5000);

        driver.click(R.id.btn_jieshuwenzhen);
        // The confirmation dialog comes first: nothing reaches updateOrderByEnd until its positive
        // button is pressed.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(null, driver.backend.last("appDoctor/updateOrderByEnd.action"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(driver.awaitRequest("appDoctor/updateOrderByEnd.action", 10000));
        assertEquals(patient, Backend.fields(driver.backend.last("appDoctor/updateOrderByEnd.action")).get("patientId"));
    }


    @Test
    public void aPictureChosenFromTheAlbumGoesToThePatient() throws Exception {
        open();
        assertTrue(driver.awaitRequest("appDoctor/queryLastOrde.action", 10000));
        driver.settle(200, 5000);
        // A real 40 by 30 JPEG is written, so the picked path points to an existing file.
        File photo = data.newFile("tongue.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        Intent picked = new Intent();
        // The picked images are carried under extra_result_items, as a list of ImageItem.
        picked.putExtra("extra_result_items", items);

        shadowOf(driver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.click(R.id.btn_image);
        // btn_image opens a dialog, and its 从相册选择 entry starts ImageGridActivity for a result.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        idle();
        IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album (image picker) answers with its own result code, 1004.
        shadowOf(chat).receiveResult(album.intent, 1004, picked);

        assertTrue(driver.runUntil(() -> history().get(0).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, 10000));
        assertTrue(history().get(0).isSelf());
        RecyclerView list = chat.findViewById(R.id.im_list);
        // The list must hold two items: setUp's text and the sent image.
        assertTrue(driver.runUntil(() -> list.getAdapter().getItemCount() == 2, 10000));
    }


    @Test
    public void aPickedPictureThatIsGoneIsNotSentAndTheDoctorIsTold() {
        openSettled();
        ImageItem item = new ImageItem();
        // gone.jpg is never created, so the picked path does not exist.
        item.path = new File(data.getRoot(), "gone.jpg").getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(driver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.click(R.id.btn_image);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        idle();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, 1004, new Intent().putExtra("extra_result_items", items));

        String gone = chat.getString(R.string.chat_file_not_exist);
        assertTrue(driver.runUntil(() -> gone.equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Only setUp's message is in the history, so nothing was sent.
        assertEquals(1, history().size());
    }

    @Test
    public void aPatientWithoutAProfileCanBeRemindedToFillItIn() {
        // Follower result 1 with memberId M9 shows rl_fen_si. Clicking it sends remindPerfect with
        // both the patient and the member id.
        driver.backend.answer("im/queryIsFan.action", "{\"respCode\":1001,\"data\":{\"result\":1,\"memberId\":\"M9\"}}");
        driver.backend.answer("doctorOrder/remindPerfect.action", "{\"respCode\":1001}");
        open();
        assertTrue(driver.awaitRequest("im/queryIsFan.action", 10000));
        driver.settle(200, 5000);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_fen_si).getVisibility());

        driver.click(R.id.rl_fen_si);
        assertTrue(driver.awaitRequest("doctorOrder/remindPerfect.action", 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last("doctorOrder/remindPerfect.action"));
        assertEquals(patient, sent.get("patientId"));
        assertEquals("M9", sent.get("memberId"));
    }

    @Test
    public void theSittingInfoIsAskedOfTheServerForThisPatient() {
        driver.backend.answer("appDoctor/sendSitting.action", "{\"respCode\":1001}");
        open();
        assertTrue(driver.awaitRequest("appDoctor/queryLastOrde.action", 10000));
        driver.settle(200, 5000);

        driver.click(R.id.btn_zuozhenxinxi);
        assertTrue(driver.awaitRequest("appDoctor/sendSitting.action", 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last("appDoctor/sendSitting.action"));
        // dataId is setUp's doctor id D1001, and serverOrderNo is O1 from the default last-order
        // reply.
        assertEquals("D1001", sent.get("dataId"));
        assertEquals(patient, sent.get("patientId"));
        assertEquals("O1", sent.get("serverOrderNo"));
    }

    /**
     * The conversation id is "c2c_" plus the patient id, for example c2c_P3. out[0] stays null if
     * the callback does not run during idle().
     */
    private V2TIMConversation conversation() {
        final V2TIMConversation[] out = new V2TIMConversation[1];
        V2TIMManager.getConversationManager().getConversation("c2c_" + patient, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                out[0] = conversation;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle();
        return out[0];
    }

}
