package com.cydavio.syrjys.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.prescribe.fragment.SerializableMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The H5 e-prescription note: the doctor confirms, the dose length is checked, the order is sent. */
@RunWith(RobolectricTestRunner.class)
public class ERecipeNoteTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        driver.backend.answer("drug/queryDoseConfig.action", Shell.ok("{\"day\":\"30\",\"state\":\"1\"}"));
        driver.backend.answer("appDoctor/addRecipeOrder.action", Shell.ok("{\"result\":\"R1\"}"));
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** Opens the note as the prescribe screen does: the order's fields and its conditioning plans. */
    private AdwareWebActivity2 openNote(int dose) {
        Map<String, String> order = new HashMap<>();
        order.put("doctorId", "D1001");
        order.put("patientId", "P1");
        SerializableMap map = new SerializableMap();
        map.setMap(order);
        PreViewTonningSolutionsBean.ConditioningRecordBean plan = new PreViewTonningSolutionsBean.ConditioningRecordBean();
        plan.setAgentType(1);
        plan.setDose(dose);
        List<PreViewTonningSolutionsBean.ConditioningRecordBean> plans = new ArrayList<>();
        plans.add(plan);
        Intent intent = new Intent(driver.app, AdwareWebActivity2.class)
                .putExtra("url", Shell.WEB + "weixin/app/eRecipelNote.html")
                .putExtra("map", map).putExtra("KFType", 1).putExtra("type", "2").putExtra("openState", 0)
                .putExtra("tiaoLiFList", (Serializable) plans);
        return (AdwareWebActivity2) driver.start(intent);
    }

    @Test
    public void aPlanLongerThanTheDoseLimitIsStoppedWithANote() throws Exception {
        AdwareWebActivity2 note = openNote(40);
        AppDriver.callBridge(note.findViewById(R.id.web_view), "AndroidDocInvite", "nativeConfirmAndSendRecipe");
        assertTrue(driver.awaitRequest("drug/queryDoseConfig.action", 10000));
        driver.settle(200, 5000);
        assertTrue(driver.screen(), driver.screen().contains("温馨提示"));
        assertNull(driver.backend.last("appDoctor/addRecipeOrder.action"));
    }

    @Test
    public void aPlanWithinTheLimitIsSentAndPasswordFreeSigningOffered() throws Exception {
        // the home tab keeps the doctor's profile; e-signing is on
        SPUtils.setSharedStringData(driver.app, "QUERY_PERSONAL", "{\"openState\":1}");
        AdwareWebActivity2 note = openNote(20);
        AppDriver.callBridge(note.findViewById(R.id.web_view), "AndroidDocInvite", "nativeConfirmAndSendRecipe");
        assertTrue(driver.awaitRequest("appDoctor/addRecipeOrder.action", 10000));
        driver.settle(200, 5000);
        assertEquals("P1", Backend.fields(driver.backend.last("appDoctor/addRecipeOrder.action")).get("patientId"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.runUntil(() -> driver.current() instanceof KeepPinDialogActivity, 5000));
    }

    @Test
    public void aRefusedOrderShowsTheServersMessageAndTheNoteStays() throws Exception {
        driver.backend.answer("appDoctor/addRecipeOrder.action", "{\"respCode\":1002,\"respMsg\":\"患者已取消问诊\"}");
        AdwareWebActivity2 note = openNote(20);
        AppDriver.callBridge(note.findViewById(R.id.web_view), "AndroidDocInvite", "nativeConfirmAndSendRecipe");
        assertTrue(driver.awaitRequest("appDoctor/addRecipeOrder.action", 10000));
        driver.settle(200, 5000);
        assertEquals("患者已取消问诊", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());
    }
}
