package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** A conditioning plan opened from a prescription list: its fees, and voiding it. */
@RunWith(RobolectricTestRunner.class)
public class PreViewToningSolutionsActivityTest {

    private static final String PLAN = "appDoctor/queryRecord.action";
    private static final String STATE = "appDoctor/updateRecipeRecordState.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        // One record of 7 doses; a dose is 10 g at 0.5 and 5 g at 1.2, so 11.00 a dose. The row
        // without an id is not counted.
        driver.backend.answer(PLAN, "{\"respCode\":1001,\"data\":{\"receipeOrderNo\":\"R5\",\"recordId\":\"RC5\","
                + "\"paymentStatus\":1,\"orderState\":1,\"otherDia\":\"气虚,血瘀\",\"otherPrice\":\"30\",\"wzPrice\":10,\"goodsPrice\":0,\"createTime\":0,"
                + "\"conditioningRecord\":[{\"recipeName\":\"调理方一\",\"dose\":7,\"agentType\":1,\"drugRecord\":["
                + "{\"id\":\"d1\",\"drugName\":\"黄芪\",\"drugDose\":10,\"drugPrice\":0.5,\"util\":\"g\"},"
                + "{\"id\":\"d2\",\"drugName\":\"当归\",\"drugDose\":5,\"drugPrice\":1.2,\"util\":\"g\"},"
                + "{\"id\":\"\",\"drugName\":\"甘草\",\"drugDose\":3,\"drugPrice\":9,\"util\":\"g\"}]}]}}");
        Intent intent = new Intent(driver.app, PreViewToningSolutionsActivity.class);
        intent.putExtra("orderNo", "O5");
        intent.putExtra("name", "周八");
        intent.putExtra("gender", "女");
        intent.putExtra("age", "52");
        intent.putExtra("patientId", "P5");
        screen = driver.start(intent);
        assertTrue(driver.awaitRequest(PLAN, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theTotalIsThePlanWithTheOtherAndExtraFees() {
        assertEquals("O5", Backend.fields(driver.backend.last(PLAN)).get("orderNo"));
        assertEquals("52岁", text(R.id.pvts_age_tv));
        assertEquals("¥ 30.00", text(R.id.tv_qtcp));
        assertEquals("¥ 10.00", text(R.id.tv_bctlf));
        assertEquals("¥ 117.00", text(R.id.tv_zj));
    }

    @Test
    public void voidingOpensTheReasonsWithTheRecipeOrder() {
        driver.click(R.id.pvts_zuofei_btn);
        Intent reasons = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(InvalidReasonActivity.class.getName(), reasons.getComponent().getClassName());
        assertEquals("R5", reasons.getStringExtra("receipeOrderNo"));
    }

    @Test
    public void anEditLeftUnsavedUnlocksThePlanAndTheScreenCanBeLeft() {
        driver.backend.answer(STATE, "{\"respCode\":1001}");
        driver.click(R.id.tv_right);
        assertTrue(driver.awaitRequest(STATE, 10000));
        driver.settle(200, 5000);
        IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1001, edit.requestCode);

        shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
        assertTrue(driver.awaitRequest(STATE, 10000));
        driver.settle(200, 5000);
        assertEquals("1", Backend.fields(driver.backend.last(STATE)).get("state"));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPlanTheServerRefusesShowsItsMessage() {
        driver.backend.answer(PLAN, "{\"respCode\":1002,\"respMsg\":\"方案不存在\"}");
        driver.start(new Intent(driver.app, PreViewToningSolutionsActivity.class).putExtra("orderNo", "O6"));
        assertTrue(driver.runUntil(() -> "O6".equals(Backend.fields(driver.backend.last(PLAN)).get("orderNo")), 10000));
        driver.settle(200, 5000);
        assertEquals("方案不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedUnlockShowsTheServersMessageAndTheScreenCanBeLeft() {
        driver.backend.answer(STATE, "{\"respCode\":1001}");
        driver.click(R.id.tv_right);
        assertTrue(driver.awaitRequest(STATE, 10000));
        driver.settle(200, 5000);
        driver.backend.answer(STATE, "{\"respCode\":1002,\"respMsg\":\"药方状态已变更\"}");
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 1001, null);
        assertTrue(driver.awaitRequest(STATE, 10000));
        driver.settle(200, 5000);
        assertEquals("药方状态已变更", ShadowToast.getTextOfLatestToast());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
