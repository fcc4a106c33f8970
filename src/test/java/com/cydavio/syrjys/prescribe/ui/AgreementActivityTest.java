package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** Managing agreement formulas, as the home workbench's entry opens the list. */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    private static final String LIST = "appDoctor/queryDoctorAgreementList.action";
    private static final String STATE = "appDoctor/updateDoctorAstrictSate.action";
    private static final String BOUGHT = "appDoctor/queryPrescriptionsNew.action";
    private static final String BASIC = "appDoctor/queryExtractBasicData.action";
    private static final String RECORD = "appDoctor/queryAgreementRecord.action";
    private static final String ORDER = "appDoctor/addAgreementOrder.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private AgreementActivity screen;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":{\"countNum\":\"2\",\"list\":["
                + "{\"recordId\":\"A1\",\"scenarioName\":\"感冒方\",\"state\":\"0\"}]}}");
        driver.backend.answer(STATE, "{\"respCode\":1001,\"data\":{}}");
        driver.backend.answer(BOUGHT, "{\"respCode\":1001,\"data\":[]}");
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
        int loads = driver.backend.requests().size();
        ((CheckBox) list.getChildAt(0).findViewById(R.id.permit_buy_cb)).setChecked(true);
        assertTrue(driver.awaitRequest(STATE, 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last(STATE));
        assertEquals("1", sent.get("state"));
        assertEquals("A1", sent.get("recordId"));
        assertTrue(driver.runUntil(() -> driver.backend.requests().size() >= loads + 2, 10000));
        assertTrue(driver.backend.requests().get(driver.backend.requests().size() - 1).getPath().endsWith(LIST));
    }

    @Test
    public void thePendingBannerOpensTheBoughtPrescriptionsToConfirm() {
        assertTrue(driver.screen(), driver.screen().contains("您有2条协定方待确认，点击此处确认"));
        driver.click(R.id.confirm_fangan_tv);
        assertTrue(driver.awaitRequest(BOUGHT, 10000));
        assertTrue(driver.askedFor(AgreementListActivity.class.getName()));
        assertEquals("4", Backend.fields(driver.backend.last(BOUGHT)).get("type"));
    }

    @Test
    public void editingOpensTheFormulaWithItsSavedRecord() {
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{\"code\":1,\"lastUpdatedAt\":1}}");
        driver.backend.answer(RECORD, "{\"respCode\":1001,\"data\":{\"otherDia\":\"感冒||风寒\"}}");
        RecyclerView list = screen.findViewById(R.id.agreement_lay);
        list.getChildAt(0).findViewById(R.id.agreement_edit_tv).performClick();
        assertTrue(driver.awaitRequest(RECORD, 10000));
        assertTrue(driver.screen(), driver.askedFor(AgreementPrescribeActivity.class.getName()));
        assertEquals("A1", Backend.fields(driver.backend.last(RECORD)).get("agreementId"));
    }

    @Test
    public void aNewFormulaTheServerRefusesShowsItsMessage() {
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{\"code\":1,\"lastUpdatedAt\":1}}");
        driver.backend.answer(OnlineScreen.GF, "{\"respCode\":1001,\"data\":{\"price\":\"600\",\"basicDose\":\"30\"}}");
        driver.backend.answer(OnlineScreen.SETTINGS, "{\"respCode\":1001,\"data\":{\"agentList\":[{\"typeId\":\"2\",\"typeName\":\"颗粒\",\"label\":[]}]}}");
        driver.backend.answer("appDoctor/queryDoctorCustomDosage.action", "{\"respCode\":1001,\"data\":[]}");
        driver.backend.answer(OnlineScreen.DOSE, "{\"respCode\":1001,\"data\":{\"day\":\"30\",\"state\":\"1\"}}");
        driver.backend.answer("checkDrugInventory.action", "{\"respCode\":1001,\"data\":{}}");
        driver.backend.answer(ORDER, "{\"respCode\":1002,\"respMsg\":\"方案名称已存在\"}");
        driver.click(R.id.set_agreement_tv);
        assertTrue(driver.runUntil(() -> driver.current() instanceof AgreementPrescribeActivity, 10000));
        Activity formula = driver.settle(200, 5000);
        driver.type(R.id.scenario_name_et, "感冒方");
        driver.type(R.id.demo_et1, "感冒");
        driver.type(R.id.effect_et, "解表");
        // the card the drug editor leaves in the shared store
        SchemeCardBean card = new SchemeCardBean();
        card.setType(2);
        card.setDose(7);
        card.setUseCount(2);
        DrugBean drug = new DrugBean();
        drug.setId("D1");
        drug.setName("黄芪");
        drug.setWeight(10);
        drug.setPrice("0.5");
        drug.setUtil("g");
        card.setDrugList(new ArrayList<>(Collections.singletonList(drug)));
        OnlinePrescriptionDatas.getInstance().mSchemeCardList = new ArrayList<>();
        driver.click(R.id.prescribe_online_add_scheme_card_btn);
        assertTrue(driver.runUntil(() -> driver.askedFor(EditPrescriptionPlusActivity.class.getName()), 10000));
        OnlinePrescriptionDatas.getInstance().schemeCardBean = card;
        driver.current().finish();
        shadowOf(formula).receiveResult(shadowOf(formula).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("position", -1).putExtra("dafenTimes", 1));
        driver.settle(200, 5000);

        driver.click(R.id.online_yulan_btn);
        assertTrue(ShadowToast.getTextOfLatestToast() + driver.screen(), driver.awaitRequest(ORDER, 10000));
        driver.settle(200, 5000);
        assertEquals("感冒方", Backend.fields(driver.backend.last(ORDER)).get("scenarioName"));
        assertEquals("方案名称已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(formula.findViewById(R.id.online_yulan_btn).isEnabled());
    }

    @Test
    public void scrollingTheListChangesNoFormulaState() {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            rows.append(i > 1 ? "," : "").append("{\"recordId\":\"A").append(i).append("\",\"scenarioName\":\"方")
                    .append(i).append("\",\"state\":\"").append(i <= 3 ? 1 : 0).append("\"}");
        }
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":{\"countNum\":\"0\",\"list\":[" + rows + "]}}");
        AgreementActivity longList = (AgreementActivity) driver.start(new Intent(driver.app, AgreementActivity.class));
        driver.settle(200, 5000);
        RecyclerView list = longList.findViewById(R.id.agreement_lay);
        for (int i = 0; i < 10; i++) {
            list.scrollBy(0, 400);
            driver.settle(50, 2000);
        }
        assertNull(driver.backend.last(STATE));
        assertTrue(driver.screen(), driver.screen().contains("方30"));
    }
}
