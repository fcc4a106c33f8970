/*
 * Opens the usage-and-dosage screen with a scheme card in its intent, edits the fields, and reads
 * back the card the screen returns. The stub backend answers the instruction items and the
 * dose-limit config. setUp builds one screen for a type-2 card at position 1 and waits for the
 * items request. The first test drives that screen; the second changes the limit answer and starts
 * a second screen for a type-10 card. The returned intent carries the edited card and the position
 * it was opened with.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.view.InputWithCounterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** Setting the usage and dosage of a scheme card, as the online prescription's card opens it. */
@RunWith(RobolectricTestRunner.class)
public class UsageAndDosageActivityTest {

    private static final String ITEMS = "appDoctor/ViewDoctorIterms.action";
    private static final String LIMIT = "drug/queryDoseConfig.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private UsageAndDosageActivity screen;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        driver.backend.answer(ITEMS, "{\"respCode\":1001,\"data\":{\"itermList\":[{\"id\":\"I1\",\"content\":\"饭后温服\"}]}}");
        // State 1 with day 30 is the limit the first test runs into: a count of 40 is refused, and
        // a count of 7 passes.
        driver.backend.answer(LIMIT, "{\"respCode\":1001,\"data\":{\"state\":\"1\",\"day\":\"30\"}}");
        SchemeCardBean card = new SchemeCardBean();
        card.setType(2);
        card.setOutOrIn("口服");
        card.setDrugList(new ArrayList<DrugBean>());
        // The intent UsageAndDosageActivity.startActivityForResult builds for the card at position 1.
        screen = (UsageAndDosageActivity) driver.start(new Intent(driver.app, UsageAndDosageActivity.class)
                .putExtra("position", 1).putExtra("SchemeCardBean", card));
        assertTrue(driver.awaitRequest(ITEMS, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void savesTheDosageWithinTheDayLimit() {
        RecyclerView sections = screen.findViewById(R.id.rv_list);
        // The inner list of the first section holds the items from ITEMS; clicking its first row
        // is expected to copy that item's content into the instructions field.
        RecyclerView items = sections.getChildAt(0).findViewById(R.id.rv_list);
        items.getChildAt(0).performClick();
        assertEquals("饭后温服", ((InputWithCounterView) screen.findViewById(R.id.view_prescribe_yizhu_et)).getContent());

        EditText count = screen.findViewById(R.id.view_prescribe_scheme_card_count_et);
        count.setText("40");
        ((EditText) screen.findViewById(R.id.view_prescribe_scheme_card_per_day_et)).setText("2");
        // 40 is over the 30-day limit, so this save is expected to be refused: the screen stays
        // open and the count field is emptied.
        driver.click(R.id.tv_save);
        driver.settle(200, 5000);
        assertFalse(screen.isFinishing());
        assertEquals("", count.getText().toString());

        count.setText("7");
        driver.click(R.id.tv_save);
        driver.runUntil(screen::isFinishing, 5000);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        SchemeCardBean saved = (SchemeCardBean) shadow.getResultIntent().getSerializableExtra("SchemeCardBean");
        // The result intent echoes the position from setUp's intent, which is how the caller can
        // tell which card changed.
        assertEquals(1, shadow.getResultIntent().getIntExtra("position", -1));
        assertEquals(7, saved.getDose());
        // useCount comes from the per-day field (2), and getWaring comes from the instruction item
        // chosen above.
        assertEquals(2, saved.getUseCount());
        assertEquals("饭后温服", saved.getWaring());
    }

    @Test
    public void savesAPowderCardWhenTheLimitIsOffWithNoDay() {
        // Backend keeps one answer per path end, so this put replaces setUp's and later LIMIT
        // requests, including the new screen's, get state 0 with no day.
        driver.backend.answer(LIMIT, "{\"respCode\":1001,\"data\":{\"state\":\"0\"}}");
        DrugBean drug = new DrugBean();
        drug.setWeight(300);
        ArrayList<DrugBean> drugs = new ArrayList<>();
        drugs.add(drug);
        SchemeCardBean card = new SchemeCardBean();
        card.setType(10);
        card.setOutOrIn("口服");
        card.setDrugList(drugs);
        UsageAndDosageActivity powder = (UsageAndDosageActivity) driver.start(new Intent(driver.app, UsageAndDosageActivity.class)
                .putExtra("position", 2).putExtra("SchemeCardBean", card));
        driver.settle(200, 5000);
        ((EditText) powder.findViewById(R.id.view_prescribe_scheme_card_per_day_et)).setText("3");
        ((EditText) powder.findViewById(R.id.edit_keshu)).setText("10");
        // With the limit off nothing caps the count, and the per-day field (3) and edit_keshu (10)
        // are expected back as useCount and oneTimeDose.
        driver.click(R.id.tv_save);
        assertTrue(driver.runUntil(powder::isFinishing, 5000));
        SchemeCardBean saved = (SchemeCardBean) shadowOf(powder).getResultIntent().getSerializableExtra("SchemeCardBean");
        assertEquals(3, saved.getUseCount());
        assertEquals(10, saved.getOneTimeDose());
    }
}
