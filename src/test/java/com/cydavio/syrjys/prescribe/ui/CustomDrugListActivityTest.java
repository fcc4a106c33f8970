package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.BASIC;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.DOSE;
import static com.cydavio.syrjys.prescribe.ui.OnlineScreen.SETTINGS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.im.ListTexts;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.prescribe.fragment.SerializableMap;
import com.cydavio.syrjys.widgets.DingZhiYaoGuiGeDialog;
import com.google.gson.JsonParser;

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

import java.util.List;

/** The doctor's custom drugs, picked on their web page from the online prescription's 选择定制药. */
@RunWith(RobolectricTestRunner.class)
public class CustomDrugListActivityTest {

    private static final String INVENTORY = "appDoctor/checkDrugInventory.action";
    /** One drug as the page reports it, its usage text ending in a carriage return that the app strips. */
    private static final String DRUGS = "[{\"id\":\"C1\",\"name\":\"阿胶糕\",\"methodType\":1,\"customUseAmount\":\"每日一块\\r\","
            + "\"stockcount\":5,\"checknum\":2,\"checkid\":\"S1\",\"specificationList\":[{\"healthProId\":\"S1\",\"healthProName\":\"500g\",\"price\":12.5}]}]";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private PrescribeActivity prescribe;

    @Before
    public void setUp() throws Exception {
        driver = OnlineScreen.signedIn(data.getRoot());
        OnlineScreen.canSend(driver);
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{}}");
        driver.backend.answer(SETTINGS, "{\"respCode\":1001,\"data\":{\"customDrugNum\":3}}");
        driver.backend.answer(INVENTORY, "{\"respCode\":1001,\"data\":{}}");
        driver.backend.answer(DOSE, "{\"respCode\":1001,\"data\":{\"state\":\"0\"}}");
        prescribe = OnlineScreen.open(driver, SETTINGS);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** Taps 选择定制药; the list page it opens, and the request that opened it. */
    private IntentForResult choose() {
        driver.click(R.id.tv_to_choose_dingzhi_yao);
        IntentForResult asked = shadowOf(prescribe).getNextStartedActivityForResult();
        assertTrue(driver.runUntil(() -> driver.current() instanceof CustomDrugListActivity, 5000));
        return asked;
    }

    /** The page reports the checked drugs through its bridge; the result goes back to the prescription. */
    private void pick(IntentForResult asked, String json) throws Exception {
        CustomDrugListActivity list = (CustomDrugListActivity) driver.current();
        AppDriver.callBridge(list.findViewById(R.id.webview), "AndroidCustomDrug", "onCheckedCustomDrugs", json);
        assertTrue(list.isFinishing());
        shadowOf(prescribe).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        driver.settle(200, 5000);
    }

    @Test
    public void checkedDrugsShowOnTheOnlineTabAndCountAsAPrescription() throws Exception {
        IntentForResult asked = choose();
        WebView web = driver.current().findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().startsWith("https://h5.doctor.example/weixin/app/CustomDrugList.html?doctorid=D1001"));
        pick(asked, DRUGS);

        List<String> rows = ListTexts.of(prescribe.findViewById(R.id.rlv_dingzhi_yao_list));
        assertTrue(rows.toString(), rows.contains("阿胶糕") && rows.contains("500g") && rows.contains("每日一块"));
        List<String> fees = ListTexts.of(prescribe.findViewById(R.id.rv_customdrug_list));
        assertTrue(fees.toString(), fees.contains("12.5×2") && fees.contains("¥ 25.00"));

        driver.type(R.id.demo_et1, "血虚");
        driver.click(R.id.online_yulan_btn);
        assertTrue(ShadowToast.getTextOfLatestToast(), driver.awaitRequest(INVENTORY, 10000));
        driver.settle(200, 5000);
        Doctor.clickText(ShadowDialog.getLatestDialog(), "确认签字并发送");
        assertTrue(driver.runUntil(() -> driver.current() instanceof AdwareWebActivity2, 8000));
        String sent = ((SerializableMap) driver.current().getIntent().getSerializableExtra("map")).getMap().get("cusComConditions");
        assertEquals(JsonParser.parseString("[{\"agentType\":\"9\",\"methodType\":\"1\",\"customUseAmount\":\"每日一块\","
                + "\"customdrugs\":[{\"drugId\":\"S1\",\"drugNum\":\"2\",\"drugName\":\"阿胶糕\"}]}]"), JsonParser.parseString(sent));
    }

    @Test
    public void tappingADrugsSpecificationOpensItsSpecificationChoice() throws Exception {
        pick(choose(), DRUGS);
        RecyclerView drugs = prescribe.findViewById(R.id.rlv_dingzhi_yao_list);
        assertTrue(ListTexts.of(drugs).contains("500g"));
        drugs.getChildAt(0).findViewById(R.id.tv_guige).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DingZhiYaoGuiGeDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePageGetsTheDrugsAlreadyChosenAndBackOrAnEmptyPickSetsTheList() throws Exception {
        // Nothing chosen yet: the loaded page is not handed any drugs.
        IntentForResult asked = choose();
        WebView web = driver.current().findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        pick(asked, DRUGS);

        // Opened again, the page is handed the chosen drugs once loaded; back leaves them as they were.
        asked = choose();
        web = driver.current().findViewById(R.id.webview);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        String pushed = shadowOf(web).getLastLoadedUrl();
        assertTrue(pushed, pushed.startsWith("javascript:syGetAppCustomDrugs('[{") && pushed.contains("\"checkid\":\"S1\""));
        Activity list = driver.current();
        driver.click(R.id.image_left);
        assertTrue(list.isFinishing());
        shadowOf(prescribe).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        driver.settle(200, 5000);
        assertTrue(ListTexts.of(prescribe.findViewById(R.id.rlv_dingzhi_yao_list)).contains("阿胶糕"));

        // The page reports no drugs checked: the list and its fee are cleared.
        pick(choose(), "[]");
        assertEquals(0, ((RecyclerView) prescribe.findViewById(R.id.rlv_dingzhi_yao_list)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) prescribe.findViewById(R.id.rv_customdrug_list)).getAdapter().getItemCount());
        assertEquals("¥ 0.00", ((TextView) prescribe.findViewById(R.id.fragment_online_prescribe_total_fee_tv)).getText().toString());
    }
}
