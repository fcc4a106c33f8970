/*
 * Drives the drug editor that the online prescription screen opens for a scheme card. setUp signs
 * a doctor in and answers the basic-data, price/dose and settings requests. It then opens the
 * online screen, taps its add button and picks the second dosage form from the popup the editor
 * shows first. pick, weigh and chooseForm work on the editor's picked-drug list, its search
 * results and its form popup, and answerDialog taps a button on the latest dialog.
 * returnToPrescription hands the editor's result to the prescription screen through its shadow,
 * after which the card is read from the online fragment.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.BASIC;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.GF;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.SETTINGS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Choosing the drugs of a scheme card: the online tab's add button opens the editor, whose result makes the card. */
@RunWith(RobolectricTestRunner.class)
public class EditPrescriptionPlusActivityTest {

    // Decoction pieces (type 2): 当归 and 党参 plain, 甘草 and 甘遂 a conflicting pair; at most 30 g each.
    private static final String DRUGS = "[" + drug("1", "当归", "DG", "0.5", "")
            + "," + drug("2", "党参", "DS", "0.3", "") + "," + drug("3", "甘草", "GC", "0.2", "M4")
            + "," + drug("4", "甘遂", "GS", "0.4", "") + "]";

    /**
     * Each test gets a fresh directory, and the driver keeps its data there; the rule deletes it
     * after the test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * Set in setUp and used by every helper, so the helpers only work once setUp has run.
     */
    private AppDriver driver;
    private PrescribeActivity prescribe;
    private EditPrescriptionPlusActivity editor;

    /**
     * Builds one drug record for the basic-data answer. n gives both the Id "D"+n and the masterId
     * "M"+n, so the "M4" conflicts of drug 3 (甘草) name drug 4 (甘遂), which makes those two the
     * conflicting pair.
     */
    private static String drug(String n, String name, String nameShort, String price, String conflicts) {
        return "{\"Id\":\"D" + n + "\",\"masterId\":\"M" + n + "\",\"name\":\"" + name + "\",\"nameShort\":\"" + nameShort
                + "\",\"price\":\"" + price + "\",\"util\":\"克\",\"type\":2,\"maxWeight\":30,\"conflictProIds\":\"" + conflicts + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        // Besides signing in, this stores the conformance flag the online screen reads.
        driver = OnlineScreen.signedIn(data.getRoot());
        // The forms' names, as the home tab caches them.
        SPUtils.setSharedStringData(driver.app, "AllHealthProductsBean", "[{\"id\":\"1\",\"typeName\":\"颗粒\"},{\"id\":\"2\",\"typeName\":\"饮片\"}]");
        // The druglist here is the set the editor searches by name and short name.
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{\"code\":1,\"lastUpdatedAt\":1,\"druglist\":" + DRUGS + "}}");
        driver.backend.answer(GF, "{\"respCode\":1001,\"data\":{\"price\":\"600\",\"basicDose\":\"30\"}}");
        // Both agent ids are available, so the editor asks for a form on start; the popup rows
        // follow agentList, so 颗粒 is row 0 and 饮片 row 1.
        driver.backend.answer(SETTINGS, "{\"respCode\":1001,\"data\":{\"availableAgents\":\"1,2\",\"agentList\":["
                + "{\"typeId\":\"1\",\"typeName\":\"颗粒\",\"label\":[]},{\"typeId\":\"2\",\"typeName\":\"饮片\",\"label\":[\"道地药材\"]}]}}");
        prescribe = OnlineScreen.open(driver, BASIC);
        driver.click(R.id.prescribe_online_add_scheme_card_btn);
        // Polls for up to 10 s until the editor is the current activity; on failure the screen
        // dump is the message.
        assertTrue(driver.screen(), driver.runUntil(() -> driver.current() instanceof EditPrescriptionPlusActivity, 10000));
        editor = (EditPrescriptionPlusActivity) driver.current();
        driver.settle(200, 5000);
        // With two forms on offer, the editor asks for one first.
        PopupWindow types = shadowOf(driver.app).getLatestPopupWindow();
        // The form popup must be open before any drug can be searched.
        assertTrue(types.isShowing());
        RecyclerView rows = types.getContentView().findViewById(R.id.rv_drug_list);
        // Row 1 is 饮片, the form whose type 2 matches every drug in DRUGS.
        rows.getChildAt(1).performClick();
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** Types the short name into the search row and taps the first result. */
    private void pick(String shortName) {
        // The last child of the picked list is always the empty search row, and picked drugs sit
        // above it. Because of this, weigh's row index counts picks from 0.
        RecyclerView list = editor.findViewById(R.id.rcv_checked_drug_list);
        View input = list.getChildAt(list.getChildCount() - 1);
        ((EditText) input.findViewById(R.id.et_drug_name)).setText(shortName);
        driver.settle(100, 3000);
        RecyclerView results = editor.findViewById(R.id.rcv_all_drug_info_list);
        // Taps the first match, so each short name used must match the wanted drug first.
        results.getChildAt(0).performClick();
        driver.settle(400, 5000);
    }

    /**
     * The weight is only set in the field; the editor reads it when finish is tapped, so no settle
     * is needed here.
     */
    private void weigh(int row, String grams) {
        RecyclerView list = editor.findViewById(R.id.rcv_checked_drug_list);
        ((EditText) list.getChildAt(row).findViewById(R.id.et_weight)).setText(grams);
    }

    private void returnToPrescription() {
        // The editor must have finished with RESULT_OK before its result intent is worth
        // delivering.
        assertTrue(driver.runUntil(editor::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor's own launching intent is passed as the request, so the shadow can match it
        // to the request that prescribe made.
        shadowOf(prescribe).receiveResult(editor.getIntent(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        driver.settle(200, 5000);
    }

    @Test
    public void drugsSearchedByShortNameMakeTheSchemeCardOnTheOnlineTab() {
        // The chosen form's name, 饮片, shows on the editor.
        assertTrue(driver.screen(), AppDriver.texts(editor.getWindow().getDecorView()).contains("饮片"));
        // The search ignores case: "dg" finds short name DG, and "DS" below finds DS.
        pick("dg");
        weigh(0, "10");
        pick("DS");
        weigh(1, "15");
        driver.click(R.id.tv_finish);
        returnToPrescription();

        // One card of type 2, the 饮片 form, holding both picked drugs.
        List<SchemeCardBean> cards = prescribe.mOnlineFragment.getSchemeCardList();
        assertEquals(1, cards.size());
        assertEquals(2, cards.get(0).getType());
        assertEquals(2, cards.get(0).getDrugList().size());
        List<String> shown = AppDriver.texts(prescribe.findViewById(R.id.prescribe_online_scheme_card_lv));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("当归", "10克", "党参", "15克")));
        // The fee line prices one dose: 10 g × 0.5 + 15 g × 0.3.
        assertTrue(AppDriver.texts(prescribe.getWindow().getDecorView()).contains("药费(9.50×0)"));
    }

    /** A search in Chinese (EditPrescriptionNewActivity.isChinese) shows the note under the results; one in pinyin does not. */
    @Test
    public void aChineseSearchShowsTheNoteUnderTheResults() {
        RecyclerView list = editor.findViewById(R.id.rcv_checked_drug_list);
        EditText input = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.et_drug_name);
        // A name in Chinese characters, rather than a short name.
        input.setText("当归");
        driver.settle(100, 3000);
        // The note under the results shows for the Chinese search.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.tv_choose_from_note).getVisibility());
        input.setText("dg");
        driver.settle(100, 3000);
        // The results stay visible for the pinyin search while the note hides.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rcv_all_drug_info_list).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.tv_choose_from_note).getVisibility());
    }

    /** Picks a form in the popup that the form button opens. */
    private void chooseForm(int row) {
        // The form button reopens the same popup setUp answered; its rows need a settle before
        // they can be tapped.
        editor.findViewById(R.id.cb_drug_type).performClick();
        RecyclerView rows = shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_drug_list);
        driver.settle(100, 3000);
        rows.getChildAt(row).performClick();
        driver.settle(200, 5000);
    }

    private void answerDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        driver.settle(200, 5000);
    }

    @Test
    public void finishingChecksGramsRepeatsDosesConflictsAndTheForm() {
        // The first pick fills row 0 with 当归 and leaves its weight empty.
        pick("DG");
        // No grams yet: refused.
        driver.click(R.id.tv_finish);
        assertTrue(ShadowToast.showedToast("药味克数不能为空或0"));
        // The same drug again: refused, the list keeps one 当归.
        pick("DG");
        assertTrue(ShadowToast.showedToast("当归添加重复 \n请选择其他药味"));
        // Two items: the single 当归 plus the search row, so the repeat was not added.
        assertEquals(2, editor.<RecyclerView>findViewById(R.id.rcv_checked_drug_list).getAdapter().getItemCount());
        // 当归 over its 30 g limit, and 甘草 with 甘遂, a conflicting pair: the doctor must confirm them.
        weigh(0, "40");
        pick("GC");
        weigh(1, "10");
        pick("GS");
        weigh(2, "10");
        driver.click(R.id.tv_finish);
        String asked = driver.screen();
        assertTrue(asked, asked.contains("以下药味剂量已超出常规使用上限：\n当归"));
        assertTrue(asked, asked.contains("以下药味存在十八反十九畏：\n甘草\n甘遂"));
        // Cancelling the confirmation keeps the editor open with its rows.
        answerDialog(R.id.bt_change_cancel);
        assertFalse(editor.isFinishing());

        // 颗粒 holds none of them: finishing names the missing drugs.
        chooseForm(0);
        driver.click(R.id.tv_finish);
        assertTrue(driver.screen(), driver.screen().contains("当归  甘草  甘遂  "));
        // Even after confirming, the missing drugs keep the editor open.
        answerDialog(R.id.bt_change_confirm);
        assertFalse(editor.isFinishing());

        // Back to 饮片 the weights stay; confirming the special drugs saves the card.
        chooseForm(1);
        driver.click(R.id.tv_finish);
        // Confirms the over-limit and conflicting drugs, which the editor then reports as signed.
        answerDialog(R.id.bt_change_confirm);
        assertTrue(ShadowToast.showedToast("特殊药味已签名"));
        returnToPrescription();
        SchemeCardBean card = prescribe.mOnlineFragment.getSchemeCardList().get(0);
        assertEquals(2, card.getType());
        // The card keeps the over-limit 40 g that the doctor confirmed.
        assertEquals(40, card.getDrugList().get(0).getWeight());
        assertEquals(3, card.getDrugList().size());
    }
}
