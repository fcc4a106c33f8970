/*
 * Covers prescription templates as the home screen opens them. setUp stubs the common list, the
 * drug catalogue and the save action, opens MainActivity, taps the changyongfang tile of the
 * fragment tagged hospitalFragement and waits for the common-list request, so every test starts on
 * chahgyongfangActivity. openEditor sets the certification flag and opens KaiFang_Activity, which
 * fetches the catalogue; addDrug searches by short name, picks the first hit and types its grams.
 * The tests then read the request the save sent, or check that no save was sent when the editor
 * refuses.
 */
package com.cydavio.syrjys.hospital.SetTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.SetTemplate.ui.KaiFang_Activity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.chahgyongfangActivity;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Maintaining prescription templates, as the home screen's template tile opens them: the common
 * list, and a new template written drug by drug with its grams.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTemplateTest {

    private static final String COMMON = "appDoctor/queryConditioningByDoctorId.action";
    private static final String CATALOGUE = "appDoctor/queryDrugMasterList.action";
    private static final String SAVE = "appDoctor/addOrUpdateaddOrUpdateConditioning.action";
    /**
     * Class names compared with what the driver recorded as started.
     */
    private static final String TEMPLATES = chahgyongfangActivity.class.getName();
    private static final String EDITOR = KaiFang_Activity.class.getName();

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        // Resets the remembered list choice so every run opens the lists from the same setting.
        SPUtils.setSharedStringData(driver.app, "schemeType", "");
        // One common template, C1, holding M1 at 15 g, which the list renders as 酸枣仁15克丶.
        driver.backend.answer(COMMON, "{\"respCode\":1001,\"data\":[{\"Id\":\"C1\",\"name\":\"失眠方\",\"time\":\"2024-03-01 10:00:00\","
                + "\"drug\":[{\"drugId\":\"M1\",\"name\":\"酸枣仁\",\"weight\":15}]}]}");
        // The searches match nameShort; M2 names M3 in conflictProIds, which gives the third test
        // its conflicting pair.
        driver.backend.answer(CATALOGUE, "{\"respCode\":1001,\"data\":[{\"id\":\"M1\",\"name\":\"酸枣仁\",\"nameShort\":\"SZR\"},"
                + "{\"id\":\"M2\",\"name\":\"甘草\",\"nameShort\":\"GC\",\"conflictProIds\":\"M3\"},"
                + "{\"id\":\"M3\",\"name\":\"甘遂\",\"nameShort\":\"GS\"}]}");
        driver.backend.answer(SAVE, "{\"respCode\":1001,\"data\":{}}");
        MainActivity main = (MainActivity) Shell.open(driver, MainActivity.class);
        driver.settle(300, 10000);
        // The home fragment is found by its tag and the tile is clicked on its view.
        main.getSupportFragmentManager().findFragmentByTag("hospitalFragement").getView()
                .findViewById(R.id.changyongfang).performClick();
        assertTrue(driver.awaitRequest(COMMON, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** Opens the editor for a new template, as a certified doctor. */
    private void openEditor() {
        // Certification is read when tv_xj is tapped, so it is set first; the third test shows
        // what happens with 0.
        SPUtils.setSharedIntData(driver.app, "renzhengtype", 1);
        driver.click(R.id.tv_xj);
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(EDITOR));
        assertTrue(driver.awaitRequest(CATALOGUE, 10000));
        driver.settle(200, 5000);
    }

    /** Types a search into the input row, picks the first match and gives it its grams. */
    private void addDrug(String search, String grams) {
        Activity editor = driver.current();
        RecyclerView rows = editor.findViewById(R.id.rcv_checked_drug_list);
        // The last row of the checked-drug list is the input row where a search is typed.
        View input = rows.getChildAt(rows.getChildCount() - 1);
        ((EditText) input.findViewById(R.id.et_drug_name)).setText(search);
        driver.settle(100, 3000);
        // Typing fills a match list, and its first entry is picked.
        RecyclerView found = editor.findViewById(R.id.edit_prescription_drugs_rv_new1);
        found.getChildAt(0).findViewById(R.id.item_label_content_tv).performClick();
        driver.settle(100, 3000);
        // The grams go into every weight field that is visible; hidden ones are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText weight = rows.getChildAt(i).findViewById(R.id.et_weight);
            if (weight != null && weight.getVisibility() == View.VISIBLE) {
                weight.setText(grams);
            }
        }
    }

    @Test
    public void listsCommonTemplatesAndSavesANewOne() {
        // The common list is asked for with type 1 and rules 0.
        Map<String, String> asked = Backend.fields(driver.backend.last(COMMON));
        assertEquals("1", asked.get("type"));
        assertEquals("0", asked.get("rules"));
        assertTrue(driver.screen(), driver.screen().contains("失眠方"));
        assertTrue(driver.screen(), driver.screen().contains("酸枣仁15克丶"));

        openEditor();
        driver.type(R.id.chufangming, "安神方");
        addDrug("SZR", "12");
        // The header counts the drugs added: one here.
        assertTrue(driver.screen(), driver.screen().contains("1味药"));
        driver.click(R.id.tv_finish);
        assertTrue(driver.awaitRequest(SAVE, 10000));
        driver.settle(200, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        assertEquals("安神方", sent.get("conditioningName"));
        // An empty conditioningId is what a new template sends.
        assertEquals("", sent.get("conditioningId"));
        assertEquals("D1001", sent.get("doctorId"));
        String drugs = sent.get("conditioning");
        assertTrue(drugs, drugs.contains("\"drugId\":\"M1\""));
        assertTrue(drugs, drugs.contains("\"drugName\":\"酸枣仁\""));
        // Typed as 12, the weight is sent as a JSON number.
        assertTrue(drugs, drugs.contains("\"weight\":12"));
        // Saved from the list's "new" button, the editor goes back to the common list.
        assertTrue(driver.askedFor(TEMPLATES));
    }

    @Test
    public void aConflictIdThatOnlyBeginsWithAnotherDrugsIdIsNoConflict() {
        // Re-stubbed before the editor asks for the catalogue: M2 now conflicts with M12, an id
        // that only begins with M1, so the save must still go out with both drugs.
        driver.backend.answer(CATALOGUE, "{\"respCode\":1001,\"data\":[{\"id\":\"M1\",\"name\":\"酸枣仁\",\"nameShort\":\"SZR\"},"
                + "{\"id\":\"M2\",\"name\":\"甘草\",\"nameShort\":\"GC\",\"conflictProIds\":\"M12\"}]}");
        openEditor();
        driver.type(R.id.chufangming, "安神方");
        addDrug("GC", "6");
        addDrug("SZR", "12");
        driver.click(R.id.tv_finish);
        assertTrue(driver.screen(), driver.awaitRequest(SAVE, 10000));
        driver.settle(200, 5000);
        String drugs = Backend.fields(driver.backend.last(SAVE)).get("conditioning");
        assertTrue(drugs, drugs.contains("\"drugId\":\"M2\"") && drugs.contains("\"drugId\":\"M1\""));
    }

    @Test
    public void onlyACertifiedDoctorWritesAndConflictsOrZeroGramsAreNotSaved() {
        // Uncertified: tv_xj shows a prompt and the list stays current.
        SPUtils.setSharedIntData(driver.app, "renzhengtype", 0);
        driver.click(R.id.tv_xj);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        assertTrue(driver.askedFor(TEMPLATES));
        prompt.dismiss();

        openEditor();
        driver.type(R.id.chufangming, "甘草方");
        // Zero grams is refused at save time with a toast.
        addDrug("GC", "0");
        driver.click(R.id.tv_finish);
        assertEquals("药品克数不能为空或者0", ShadowToast.getTextOfLatestToast());

        // GS is M3, which conflicts with the GC row added above.
        addDrug("GS", "6");
        RecyclerView rows = driver.current().findViewById(R.id.rcv_checked_drug_list);
        // Row 0 (GC) is opened and given 5 g, so the grams check passes and the conflict check is
        // reached.
        rows.getChildAt(0).findViewById(R.id.rl_item_container).performClick();
        driver.settle(100, 3000);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_weight)).setText("5");
        driver.click(R.id.tv_finish);
        driver.settle(200, 3000);
        assertTrue(driver.screen(), driver.screen().contains("甘草与甘遂存在冲突"));
        // last is null because no save request was ever made.
        assertNull(driver.backend.last(SAVE));
    }
}
