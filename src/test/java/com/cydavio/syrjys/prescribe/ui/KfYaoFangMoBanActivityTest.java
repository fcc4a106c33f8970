/*
 * Opens the prescription template picker with a drugType extra and answers its template request
 * with two templates: T1 of agentType 2 and T2 of agentType 1. A tap on a list row ticks a
 * template. The done button (jingdianfang_qubianji) then finishes with RESULT_CODE and returns the
 * ticked templates as a parcelable "list" plus a drugType. With nothing ticked, the done button
 * leaves the screen open.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChangYongFang_Bean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Picking prescription templates for a scheme card, as the drug editor's template button opens it. */
@RunWith(RobolectricTestRunner.class)
public class KfYaoFangMoBanActivityTest {

    /**
     * The template request path the backend stub answers and records.
     */
    private static final String TEMPLATES = "appDoctor/queryConditioningByDoctorId.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        // The rows follow this order: T1 is row 0 and T2 is row 1.
        driver.backend.answer(TEMPLATES, "{\"respCode\":1001,\"data\":["
                + "{\"Id\":\"T1\",\"name\":\"归脾汤\",\"agentType\":2,\"drug\":[{\"drugId\":\"d1\",\"name\":\"党参\",\"weight\":10}]},"
                + "{\"Id\":\"T2\",\"name\":\"四君子汤\",\"agentType\":1,\"drug\":[{\"drugId\":\"d2\",\"name\":\"白术\",\"weight\":9}]}]}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void returnsTheTickedTemplatesWithTheirDosageForm() {
        // Started with drugType 0, which takes no dosage form from the caller.
        driver.start(new Intent(driver.app, KfYaoFangMoBanActivity.class).putExtra("drugType", 0));
        assertTrue(driver.awaitRequest(TEMPLATES, 10000));
        driver.settle(200, 5000);
        KfYaoFangMoBanActivity screen = (KfYaoFangMoBanActivity) driver.current();
        assertTrue(driver.screen(), driver.screen().contains("归脾汤"));
        // The template request still carries type "1".
        assertEquals("1", Backend.fields(driver.backend.last(TEMPLATES)).get("type"));

        RecyclerView list = screen.findViewById(R.id.changyongfang_recyclerView);
        // Ticks row 0, which is T1.
        list.getChildAt(0).performClick();
        driver.click(R.id.jingdianfang_qubianji);
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        // The result code is the activity's own RESULT_CODE, not RESULT_OK.
        assertEquals(KfYaoFangMoBanActivity.RESULT_CODE, shadow.getResultCode());
        // With a caller drugType of 0, the result takes T1's agentType of 2.
        assertEquals(2, shadow.getResultIntent().getIntExtra("drugType", -1));
        List<ChangYongFang_Bean> chosen = shadow.getResultIntent().getParcelableArrayListExtra("list");
        // Only the ticked template is returned, and T2 is left out.
        assertEquals(1, chosen.size());
        assertEquals("T1", chosen.get(0).getId());
    }

    @Test
    public void keepsTheCallersDosageFormAndAsksForAPick() {
        // Started with the caller's dosage form 1.
        driver.start(new Intent(driver.app, KfYaoFangMoBanActivity.class).putExtra("drugType", 1));
        assertTrue(driver.awaitRequest(TEMPLATES, 10000));
        driver.settle(200, 5000);
        KfYaoFangMoBanActivity screen = (KfYaoFangMoBanActivity) driver.current();
        driver.click(R.id.jingdianfang_qubianji);
        // The first tap on done, with nothing ticked, keeps the picker open.
        assertTrue(!screen.isFinishing());

        RecyclerView list = screen.findViewById(R.id.changyongfang_recyclerView);
        list.getChildAt(0).performClick();
        driver.click(R.id.jingdianfang_qubianji);
        // T1 (agentType 2) is ticked, but the caller's form 1 is returned unchanged.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("drugType", -1));
    }
}
