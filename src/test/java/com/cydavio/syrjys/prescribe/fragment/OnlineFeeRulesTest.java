/*
 * Checks how the online prescription screen prices each scheme card by dosage form and adds the
 * cards into the screen's total. Each test signs in, answers the basic data, processing price and
 * settings requests, and opens the screen. Cards are then injected as the drug editor would return
 * them: the card is placed in the shared OnlinePrescriptionDatas instance, and a result carrying
 * position -1 and the powder sessions is delivered to the screen. The shown total, the fee texts
 * and the fee adapter's sums are then read back.
 */
package com.cydavio.syrjys.prescribe.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.BASIC;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.GF;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.SETTINGS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.ui.EditPrescriptionPlusActivity;
import com.cydavio.syrjys.prescribe.ui.OnlineScreen;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The fee rules of the online prescription screen: each card's total by dosage form, and the screen's total. */
@RunWith(RobolectricTestRunner.class)
public class OnlineFeeRulesTest {

    /**
     * Gives each test its own data directory, so stored preferences and files do not leak between
     * tests.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private PrescribeActivity screen;

    @Before
    public void setUp() throws Exception {
        driver = OnlineScreen.signedIn(data.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /**
     * lowRatio goes straight into the settings answer, and the drug prices the screen computes
     * depend on it.
     */
    private void open(String lowRatio) {
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{\"code\":1,\"lastUpdatedAt\":1}}");
        // Batches: 30 doses per 600; milling 500 g per 40, excellent milling 300 g per 50; decoction 3 a dose from 5 doses.
        driver.backend.answer(GF, "{\"respCode\":1001,\"data\":{\"price\":\"600\",\"basicDose\":\"30\","
                + "\"millingNum\":\"500\",\"millingPrice\":\"40\",\"excellentMillingNum\":\"300\",\"excellentMillingPrice\":\"50\","
                + "\"decoctionStateNew\":\"1\",\"decoctionStartNumNew\":\"5\",\"decoctionPrice\":3}}");
        // Only one agent type is offered in the settings.
        driver.backend.answer(SETTINGS, "{\"respCode\":1001,\"data\":{\"lowRatio\":\"" + lowRatio + "\",\"agentList\":[{\"typeId\":\"1\",\"typeName\":\"饮片\"}]}}");
        screen = OnlineScreen.open(driver, GF, SETTINGS);
    }

    /** Adds a card as the drug editor hands one back: the shared card, and its position -1 (new). */
    private void add(int type, int dose, int dafenTimes, String... priceAndWeight) {
        // Clicking add must start the editor; the test reads that intent and answers it in place
        // of the editor.
        driver.click(R.id.prescribe_online_add_scheme_card_btn);
        // The editor is asked for; its answer is given here, as it returns it.
        Intent editor = shadowOf(driver.app).getNextStartedActivity();
        // Fails early if the add button stops opening the editor, since the result below is
        // matched to this intent.
        assertEquals(EditPrescriptionPlusActivity.class.getName(), editor.getComponent().getClassName());
        SchemeCardBean card = new SchemeCardBean();
        card.setType(type);
        card.setDose(dose);
        List<DrugBean> drugs = new ArrayList<>();
        // priceAndWeight is read in pairs, price then grams, so an odd count throws on the missing
        // weight.
        for (int i = 0; i < priceAndWeight.length; i += 2) {
            DrugBean drug = new DrugBean(type);
            // Drug names combine the drug's index and the type, so drugs stay distinct across
            // cards.
            drug.setName("药" + drugs.size() + type);
            drug.setPrice(priceAndWeight[i]);
            drug.setWeight(Integer.parseInt(priceAndWeight[i + 1]));
            drugs.add(drug);
        }
        card.setDrugList(drugs);
        // The card must be stored in the shared instance before the result is delivered, because
        // the result only carries the position and the powder sessions.
        OnlinePrescriptionDatas.getInstance().schemeCardBean = card;
        shadowOf(screen).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("position", -1).putExtra("dafenTimes", dafenTimes));
        // The settle lets the screen rebuild its card list and fees before the total is read.
        driver.settle(200, 5000);
    }

    private String total() {
        // The total is compared as displayed text, with its currency sign and two decimals.
        return ((TextView) screen.findViewById(R.id.fragment_online_prescribe_total_fee_tv)).getText().toString();
    }

    private void decoction() {
        // The click goes through the checkbox's own handler, which may refuse the tick, as the
        // low-ratio test shows.
        screen.findViewById(R.id.cb_daijian).performClick();
        driver.settle(200, 5000);
    }

    @Test
    public void eachDosageFormAddsItsOwnFeesToTheTotal() throws Exception {
        open("");
        // Paste (type 3): 45 doses × 2, and 45 doses make two started batches of 30 at 600.
        add(3, 45, 1, "2", "1");
        // 90 in drug fees plus 1200 for the two batches gives 1290.
        assertEquals("¥ 1290.00", total());
        // Plain decoction pieces (type 8): price × grams × doses, 7 × (0.5×10 + 1.25×6) = 87.50.
        add(8, 7, 1, "0.5", "10", "1.25", "6");
        assertEquals("¥ 1377.50", total());
        // 7 doses reach the start of 5, so decoction may be had: 3 a dose.
        decoction();
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_daijian)).isChecked());
        // 3 a dose over 7 doses is 21 on top of 1377.50.
        assertEquals("¥ 1398.50", total());
        // Excellent milling (type 10): 250 g × 2 sessions = 500 g, two started batches of 300 g at 50, plus 0.1 × 500.
        add(10, 0, 2, "0.1", "250");
        // ceil(500 / 300) = 2 batches at 50 make 100, and 0.1 × 500 = 50 in drugs, adding 150 in
        // all.
        assertEquals("¥ 1548.50", total());
        // Plain milling (type 11): the same 500 g is one batch of 500 g at 40.
        add(11, 0, 2, "0.1", "250");
        // One batch at 40 plus the same 50 in drugs adds 90.
        assertEquals("¥ 1638.50", total());
        String shown = driver.screen();
        // The drug fee shows the per-dose price times the doses, and the processing fee stands
        // alone; the milling cards' drug fees show 25.00 × 2 sessions.
        for (String fee : new String[]{"药费(2.00×45)", "加工费(1200.00)", "药费(12.50×7)", "加工费(21.00)", "药费(25.00×2)", "加工费(100.00)", "加工费(40.00)"}) {
            assertTrue(fee + shown, shown.contains(fee));
        }
        // Drug fees alone, and the largest, as the screen sends them: 90 + 87.50 + 50 + 50, and 90.
        OnlineFragment online = (OnlineFragment) screen.getSupportFragmentManager().findFragmentByTag("onlineFragment");
        assertEquals(277.5, online.getmSchemeFeeAdapter().getDrugSumPrice(), 1e-9);
        // The largest single card's drug fee is the paste's 90.
        assertEquals(90, online.getmSchemeFeeAdapter().getDrugTallPrice(), 1e-9);
    }

    @Test
    public void theSchemeSumPricesPlainMillingByItsOwnBatches() throws Exception {
        open("");
        // 500 g is one batch of 500 g at 40, not two of 300 g at 50: 0.1 × 500 + 40.
        add(11, 0, 2, "0.1", "250");
        OnlineFragment online = (OnlineFragment) screen.getSupportFragmentManager().findFragmentByTag("onlineFragment");
        // 0.1 × 500 g = 50 in drugs plus one batch at 40 gives 90.
        assertEquals(90, online.getmSchemeFeeAdapter().getSumPrice(), 1e-9);
    }

    @Test
    public void aZeroInThePastesDaysIsClearedAndNoDaysAreKept() throws Exception {
        open("");
        add(3, 45, 1, "2", "1");
        // Typing 0 must not leave a zero day count either on screen or on the card.
        driver.type(R.id.sae_gong_tian, "0");
        driver.settle(200, 5000);
        assertEquals("", ((EditText) screen.findViewById(R.id.sae_gong_tian)).getText().toString());
        // The card kept in the shared list, not just the text box, must be cleared.
        assertEquals("", OnlinePrescriptionDatas.getInstance().mSchemeCardList.get(0).getUseDay());
    }

    @Test
    public void aBlankFirstDosageBoxStaysBlankWhenTheCardIsShownAgain() throws Exception {
        // A saved custom dosage template builds the dosage input boxes for a type 1 card.
        SPUtils.setSharedStringData(driver.app, "defaultDoctorCustomDosage", "[{\"id\":\"C1\",\"dosageContent\":\"每次A袋每日B次\",\"isCustom\":\"0\"}]");
        open("");
        add(1, 7, 1, "1", "10");
        ((EditText) ((LinearLayout) screen.findViewById(R.id.layout_add_view_tag)).getChildAt(6)).setText("3");
        OnlineFragment online = (OnlineFragment) screen.getSupportFragmentManager().findFragmentByTag("onlineFragment");
        // Rebinding the card must restore what was typed and must not fill the blank box with
        // anything.
        online.getSchemeCardAdapter().notifyDataSetChanged();
        driver.settle(200, 5000);
        LinearLayout boxes = screen.findViewById(R.id.layout_add_view_tag);
        assertEquals("", ((EditText) boxes.getChildAt(2)).getText().toString());
        assertEquals("3", ((EditText) boxes.getChildAt(6)).getText().toString());
    }

    @Test
    public void drugPricesFollowTheLowRatioAndDecoctionNeedsItsStartDose() throws Exception {
        open("33");
        // 1.0001 × 33% = 0.330033, rounded up at the fourth place to 0.3301; × 100 g × 3 doses.
        add(8, 3, 1, "1.0001", "100");
        // 0.3301 × 100 × 3 = 99.03.
        assertEquals("¥ 99.03", total());
        // 3 doses are under the start of 5: the box does not stay ticked and no fee is added.
        decoction();
        // The decoction tick is refused below the start of 5 doses, so the total stays unchanged.
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_daijian)).isChecked());
        assertEquals("¥ 99.03", total());
    }
}
