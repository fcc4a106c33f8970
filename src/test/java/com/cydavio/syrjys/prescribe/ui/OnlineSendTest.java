package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.BASIC;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.DOSE;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.GF;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.SETTINGS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.fragment.SerializableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The online prescription sent end to end: a patient's screen, a diagnosis, a scheme card from the
 * drug editor, the send button, the server's checks, the H5 e-prescription note and the order.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineSendTest {

    private static final String STOCK = "checkDrugInventory.action";
    private static final String ORDER = "appDoctor/addRecipeOrder.action";
    private static final String TEXT = "appDoctor/sendPatientByPhone.action";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        OnlineScreen.canSend(driver);
        driver.backend.answer(BASIC, Shell.ok("{\"code\":1,\"lastUpdatedAt\":1}"));
        driver.backend.answer(GF, Shell.ok("{\"price\":\"600\",\"basicDose\":\"30\"}"));
        driver.backend.answer(SETTINGS, Shell.ok("{\"agentList\":[{\"typeId\":\"2\",\"typeName\":\"颗粒\",\"label\":[]}]}"));
        driver.backend.answer(DOSE, Shell.ok("{\"day\":\"30\",\"state\":\"1\"}"));
        driver.backend.answer(STOCK, Shell.ok("{}"));
        driver.backend.answer(ORDER, Shell.ok("{\"result\":\"R1\"}"));
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** The screen for patient 李四 as the patient picker opens it, with one card from the editor. */
    private PrescribeActivity openWithCard() {
        return withCard(OnlineScreen.open(driver, GF));
    }

    /** Writes the diagnosis 感冒 and adds one card from the editor. */
    private PrescribeActivity withCard(PrescribeActivity screen) {
        driver.type(R.id.demo_et1, "感冒");
        driver.click(R.id.prescribe_online_add_scheme_card_btn);
        assertTrue(driver.runUntil(() -> driver.askedFor(EditPrescriptionPlusActivity.class.getName()), 10000));
        Activity editor = driver.current();
        // what the editor leaves when the doctor taps done: the card in the shared store, its position
        SchemeCardBean card = new SchemeCardBean();
        card.setType(2);
        card.setDose(7);
        card.setUseCount(2);
        List<DrugBean> drugs = new ArrayList<>();
        drugs.add(drug("D1", "黄芪", 10, "0.5"));
        drugs.add(drug("D2", "当归", 6, "1.0"));
        card.setDrugList(drugs);
        OnlinePrescriptionDatas.getInstance().schemeCardBean = card;
        editor.finish();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("position", -1).putExtra("dafenTimes", 1));
        driver.settle(200, 5000);
        return screen;
    }

    private static DrugBean drug(String id, String name, int weight, String price) {
        DrugBean drug = new DrugBean();
        drug.setId(id);
        drug.setName(name);
        drug.setWeight(weight);
        drug.setPrice(price);
        drug.setUtil("g");
        return drug;
    }

    /** Taps send; after the server's dose and stock checks, confirms the preview. */
    private void confirmPreview() {
        driver.click(R.id.online_yulan_btn);
        assertTrue(driver.awaitRequest(STOCK, 10000));
        driver.settle(200, 5000);
        Doctor.clickText(ShadowDialog.getLatestDialog(), "确认签字并发送");
    }

    /** Sends and confirms the preview; returns the note opened. */
    private AdwareWebActivity2 sendToNote() {
        confirmPreview();
        assertTrue(driver.runUntil(() -> driver.current() instanceof AdwareWebActivity2, 10000));
        return (AdwareWebActivity2) driver.current();
    }

    @Test
    public void aCardIsSentThroughTheNoteAsAnOrderForThePatient() throws Exception {
        PrescribeActivity screen = openWithCard();
        driver.type(R.id.fragment_online_prescribe_inquiry_fee_et, "20");
        AdwareWebActivity2 note = sendToNote();
        Map<String, String> checked = Backend.fields(driver.backend.last(STOCK));
        assertEquals("P1", checked.get("patientId"));
        assertTrue(checked.get("conditions"), checked.get("conditions").contains("\"drugId\":\"D1\""));
        assertTrue(note.getIntent().getStringExtra("url").contains("eRecipelNote.html"));
        assertEquals(1, note.getIntent().getIntExtra("KFType", 0));
        assertEquals("P1", ((SerializableMap) note.getIntent().getSerializableExtra("map")).getMap().get("patientId"));

        AppDriver.callBridge(note.findViewById(R.id.web_view), "AndroidDocInvite", "nativeConfirmAndSendRecipe");
        assertTrue(driver.awaitRequest(ORDER, 10000));
        driver.settle(200, 5000);
        Map<String, String> sent = Backend.fields(driver.backend.last(ORDER));
        assertEquals("P1", sent.get("patientId"));
        assertEquals("M1", sent.get("openId"));
        assertEquals("感冒||", sent.get("diagnostics"));
        assertEquals("20", sent.get("wzPrice"));
        String conditions = sent.get("conditions");
        assertTrue(conditions, conditions.contains("\"dose\":7") && conditions.contains("\"useCount\":2")
                && conditions.contains("{\"util\":\"g\",\"drugName\":\"黄芪\",\"drugId\":\"D1\",\"drugNum\":\"10\"}")
                && conditions.contains("\"drugName\":\"当归\",\"drugId\":\"D2\",\"drugNum\":\"6\""));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing() && note.isFinishing());
    }

    @Test
    public void theServerChecksStopTheSendUntilTheyPass() throws Exception {
        // a dose limit of 5 days: the 7-dose card is sent back for adjusting, nothing is checked
        driver.backend.answer(DOSE, Shell.ok("{\"day\":\"5\",\"state\":\"1\"}"));
        PrescribeActivity screen = openWithCard();
        driver.click(R.id.online_yulan_btn);
        assertTrue(driver.awaitRequest(DOSE, 10000));
        driver.settle(200, 5000);
        assertTrue(driver.screen(), driver.screen().contains("温馨提示"));
        assertNull(driver.backend.last(STOCK));

        // the doctor adjusts the card to 5 doses; the pharmacy lacks a drug of it: no preview
        assertEquals("", ((EditText) screen.findViewById(R.id.view_prescribe_scheme_card_count_et)).getText().toString());
        driver.type(R.id.view_prescribe_scheme_card_count_et, "5");
        driver.backend.answer(STOCK, Shell.ok("{\"drugList\":[{\"id\":\"D2\"}]}"));
        driver.click(R.id.online_yulan_btn);
        assertTrue(ShadowToast.getTextOfLatestToast() + driver.screen(), driver.awaitRequest(STOCK, 10000));
        driver.settle(200, 5000);
        assertEquals("药味暂无库存，请替换", ShadowToast.getTextOfLatestToast());
        assertFalse(driver.screen().contains("处方预览"));
        assertTrue(screen.findViewById(R.id.online_yulan_btn).isEnabled());

        // the server refuses the order: the note stays and nothing is reported sent
        driver.backend.answer(STOCK, Shell.ok("{}"));
        driver.backend.answer(ORDER, "{\"respCode\":4001,\"respMsg\":\"处方已失效\"}");
        AdwareWebActivity2 note = sendToNote();
        AppDriver.callBridge(note.findViewById(R.id.web_view), "AndroidDocInvite", "nativeConfirmAndSendRecipe");
        assertTrue(driver.awaitRequest(ORDER, 10000));
        driver.settle(200, 5000);
        assertNotEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing() || screen.isFinishing());
    }

    @Test
    public void anOrderRefusedInTheSigningFlowShowsTheServersMessage() throws Exception {
        // the signing flow with e-signing off: the preview sends the order itself
        driver.backend.answer(BASIC, Shell.ok("{\"code\":1,\"lastUpdatedAt\":1,\"procedureState\":\"2\"}"));
        driver.backend.answer(ORDER, "{\"respCode\":1002,\"respMsg\":\"患者已取消问诊\"}");
        PrescribeActivity screen = openWithCard();
        confirmPreview();
        assertTrue(driver.awaitRequest(ORDER, 10000));
        driver.settle(200, 5000);
        assertEquals("患者已取消问诊", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** The screen the prescribe modes open for a patient known by phone number 13900000000. */
    private PrescribeActivity openForPhone() {
        SPUtils.setSharedStringData(driver.app, "isConformance", "1");
        OnlinePrescriptionDatas.getInstance().mSchemeCardList = new ArrayList<>();
        driver.start(new Intent(driver.app, PrescribeModeActivity.class));
        driver.click(R.id.rl_send_phone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.phone_reply_message_et)).setText("13900000000");
        ((CheckBox) dialog.findViewById(R.id.cb_agree)).setChecked(true);
        dialog.findViewById(R.id.phone_start_btn).performClick();
        assertTrue(driver.awaitRequest(GF, 10000));
        driver.settle(200, 5000);
        return (PrescribeActivity) driver.current();
    }

    @Test
    public void aPhoneNumbersPatientIsTypedIntoTheFormAndSent() throws Exception {
        PrescribeActivity screen = openForPhone();
        for (int id : new int[] {R.id.cstnt_layout, R.id.demo_et1, R.id.prescribe_online_add_scheme_card_btn}) {
            assertTrue(driver.screen(), screen.findViewById(id).isShown());
        }
        driver.type(R.id.et_huanzhe_name, "赵六");
        driver.type(R.id.et_huanzhe_age, "45");
        withCard(screen);
        driver.backend.answer(TEXT, "{\"respCode\":1002,\"respMsg\":\"号码无法接收短信\"}");
        AppDriver.callBridge(sendToNote().findViewById(R.id.web_view), "AndroidDocInvite", "nativeConfirmAndSendRecipe");
        assertTrue(driver.awaitRequest(ORDER, 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last(ORDER));
        assertEquals("赵六", sent.get("patientName"));
        assertEquals("45", sent.get("patientAge"));
        // the order is in; the server refuses the text to the patient and says why
        assertTrue(driver.awaitRequest(TEXT, 10000));
        driver.settle(200, 5000);
        assertEquals("13900000000", Backend.fields(driver.backend.last(TEXT)).get("phone"));
        assertEquals("号码无法接收短信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTextRefusedInTheSigningFlowShowsTheServersReason() throws Exception {
        driver.backend.answer(BASIC, Shell.ok("{\"code\":1,\"lastUpdatedAt\":1,\"procedureState\":\"2\"}"));
        driver.backend.answer(TEXT, "{\"respCode\":1002,\"respMsg\":\"号码无法接收短信\"}");
        PrescribeActivity screen = openForPhone();
        driver.type(R.id.et_huanzhe_name, "赵六");
        driver.type(R.id.et_huanzhe_age, "45");
        withCard(screen);
        confirmPreview();
        assertTrue(driver.awaitRequest(TEXT, 10000));
        driver.settle(200, 5000);
        assertEquals("号码无法接收短信", ShadowToast.getTextOfLatestToast());
    }
}
