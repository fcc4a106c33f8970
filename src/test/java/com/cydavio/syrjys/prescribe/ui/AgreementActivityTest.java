/*
 * Opens the agreement formula list against canned backend answers and checks what its row controls
 * and its pending banner send. Setup configures the service base addresses and the doctor id,
 * answers the list with two pending records and one row whose state is 0, and waits for the first
 * load. Ticking a row's purchase box must send the new state and then reload the list. The banner
 * must request the bought prescriptions, editing must fetch the saved record, and scrolling a long
 * list must send nothing.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Managing agreement formulas, as the home workbench's entry opens the list. */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    private static final String LIST = "appDoctor/queryDoctorAgreementList.action";
    private static final String STATE = "appDoctor/updateDoctorAstrictSate.action";
    private static final String BOUGHT = "appDoctor/queryPrescriptionsNew.action";
    private static final String BASIC = "appDoctor/queryExtractBasicData.action";
    private static final String RECORD = "appDoctor/queryAgreementRecord.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private AgreementActivity screen;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        // The instance is thrown away, so only the side effects of its constructor, which
        // configures the request base addresses, matter here.
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        // The doctor id is read from preferences when requests are built.
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        // countNum 2 drives the pending banner's text, independently of the single row in the
        // list.
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":{\"countNum\":\"2\",\"list\":["
                + "{\"recordId\":\"A1\",\"scenarioName\":\"感冒方\",\"state\":\"0\"}]}}");
        driver.backend.answer(STATE, "{\"respCode\":1001,\"data\":{}}");
        driver.backend.answer(BOUGHT, "{\"respCode\":1001,\"data\":[]}");
        // The list request is awaited and then settled so the row exists before any test reads it.
        screen = (AgreementActivity) driver.start(new Intent(driver.app, AgreementActivity.class));
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void allowingPurchaseSendsTheNewStateAndReloads() {
        assertTrue(driver.screen(), driver.screen().contains("感冒方"));
        RecyclerView list = screen.findViewById(R.id.agreement_lay);
        // The request count taken before the tick lets the test see both the state update and the
        // reload that follows it.
        int loads = driver.backend.requests().size();
        ((CheckBox) list.getChildAt(0).findViewById(R.id.permit_buy_cb)).setChecked(true);
        assertTrue(driver.awaitRequest(STATE, 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last(STATE));
        assertEquals("1", sent.get("state"));
        assertEquals("A1", sent.get("recordId"));
        // At least two new requests are needed: the state update and one more list load.
        assertTrue(driver.runUntil(() -> driver.backend.requests().size() >= loads + 2, 10000));
        // The latest request must be the reload of the list, so the list is refreshed after the
        // update.
        assertTrue(driver.backend.requests().get(driver.backend.requests().size() - 1).getPath().endsWith(LIST));
    }

    @Test
    public void thePendingBannerOpensTheBoughtPrescriptionsToConfirm() {
        assertTrue(driver.screen(), driver.screen().contains("您有2条协定方待确认，点击此处确认"));
        driver.click(R.id.confirm_fangan_tv);
        assertTrue(driver.awaitRequest(BOUGHT, 10000));
        assertTrue(driver.askedFor(AgreementListActivity.class.getName()));
        // The banner asks for the bought prescriptions with type 4.
        assertEquals("4", Backend.fields(driver.backend.last(BOUGHT)).get("type"));
    }

    @Test
    public void editingOpensTheFormulaWithItsSavedRecord() {
        // The basic data and the record must be answered before the click, because editing fetches
        // the record and the next screen loads basic data.
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{\"code\":1,\"lastUpdatedAt\":1}}");
        driver.backend.answer(RECORD, "{\"respCode\":1001,\"data\":{\"otherDia\":\"感冒||风寒\"}}");
        RecyclerView list = screen.findViewById(R.id.agreement_lay);
        list.getChildAt(0).findViewById(R.id.agreement_edit_tv).performClick();
        assertTrue(driver.awaitRequest(RECORD, 10000));
        assertTrue(driver.screen(), driver.askedFor(AgreementPrescribeActivity.class.getName()));
        // The record is requested under the row's recordId, sent as agreementId.
        assertEquals("A1", Backend.fields(driver.backend.last(RECORD)).get("agreementId"));
    }

    @Test
    public void scrollingTheListChangesNoFormulaState() {
        StringBuilder rows = new StringBuilder();
        // Thirty rows, the first three with state 1 and the rest 0, so recycled rows are rebound
        // with both checked and unchecked states.
        for (int i = 1; i <= 30; i++) {
            rows.append(i > 1 ? "," : "").append("{\"recordId\":\"A").append(i).append("\",\"scenarioName\":\"方")
                    .append(i).append("\",\"state\":\"").append(i <= 3 ? 1 : 0).append("\"}");
        }
        // countNum 0 keeps the pending banner from counting any records.
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":{\"countNum\":\"0\",\"list\":[" + rows + "]}}");
        AgreementActivity longList = (AgreementActivity) driver.start(new Intent(driver.app, AgreementActivity.class));
        driver.settle(200, 5000);
        RecyclerView list = longList.findViewById(R.id.agreement_lay);
        for (int i = 0; i < 10; i++) {
            // Ten scrolls of 400 px reach the end of the list, rebinding recycled rows along the
            // way.
            list.scrollBy(0, 400);
            driver.settle(50, 2000);
        }
        // No state request may be sent: rebinding a row's checkbox must not count as a change made
        // by the doctor.
        assertNull(driver.backend.last(STATE));
        // The last row is on screen, so the scrolling really went through the whole list.
        assertTrue(driver.screen(), driver.screen().contains("方30"));
    }
}
