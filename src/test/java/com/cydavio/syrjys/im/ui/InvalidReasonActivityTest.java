package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Voiding a conditioning plan: a reason must be chosen, and the plan's recipe order is voided. */
@RunWith(RobolectricTestRunner.class)
public class InvalidReasonActivityTest {

    private static final String REASONS = "appDoctor/queryDeleteReasons.action";
    private static final String VOID = "appDoctor/cancleRecipeState.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        driver.backend.answer(REASONS, "{\"respCode\":1001,\"data\":[{\"content\":\"药方有误\"},{\"content\":\"患者要求\"}]}");
        driver.backend.answer(VOID, "{\"respCode\":1001,\"data\":{\"result\":\"1\"}}");
        // As the plan preview starts it.
        Intent intent = new Intent(driver.app, InvalidReasonActivity.class);
        intent.putExtra("receipeOrderNo", "R5");
        intent.putExtra("orderNo", "O5");
        intent.putExtra("patientId", "P5");
        screen = driver.start(intent);
        assertTrue(driver.awaitRequest(REASONS, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theChosenReasonVoidsTheRecipeOrder() {
        RecyclerView list = list();
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_ir_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        driver.click(R.id.zuofei_ok);
        assertTrue(driver.awaitRequest(VOID, 10000));
        driver.settle(200, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(VOID));
        assertEquals("R5", sent.get("orderNo"));
        assertEquals("患者要求", sent.get("cancleNote"));
        assertTrue(screen.isFinishing());
        assertEquals(1002, shadowOf(screen).getResultCode());
    }

    @Test
    public void aVoidTheServerRefusesShowsItsMessageAndTheScreenStays() {
        driver.backend.answer(VOID, "{\"respCode\":1002,\"respMsg\":\"订单已支付\"}");
        list().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_ir_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        driver.click(R.id.zuofei_ok);
        assertTrue(driver.awaitRequest(VOID, 10000));
        driver.settle(200, 5000);
        assertEquals("订单已支付", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutAReasonNothingIsVoided() {
        driver.click(R.id.zuofei_ok);
        driver.settle(200, 2000);
        assertEquals(null, driver.backend.last(VOID));
        assertFalse(screen.isFinishing());
    }

    private RecyclerView list() {
        RecyclerView list = screen.findViewById(R.id.zuofei_recycview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
