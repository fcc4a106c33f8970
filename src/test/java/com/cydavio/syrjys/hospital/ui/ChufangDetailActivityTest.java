/*
 * Opens ChufangDetailActivity for order R1 with a scripted prescription awaiting payment and a
 * stored personal profile of type 1, and waits until the detail request is seen. One test reads
 * the rendered text and taps the main button, expecting TxActivity to open with the same order
 * number. The other scripts a paid order-detail reply and taps the bottom button. It expects a
 * dialog refusing the void, no cancel request, and the detail screen still in front.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.model.TxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A prescription's detail, as a row of my prescriptions opens it by its orderNo. */
@RunWith(RobolectricTestRunner.class)
public class ChufangDetailActivityTest {

    private static final String DETAIL = "appDoctor/queryPrescription.action";
    private static final String ORDER = "order/queryOrderDetail.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // Stored before the activity starts, so any read of QUERY_PERSONAL during its creation
        // sees type 1.
        SPUtils.setSharedStringData(driver.app, "QUERY_PERSONAL", "{\"type\":1}");
        // The diagnostic holds two parts joined by ||, and the first test expects them shown with
        // a space between.
        driver.backend.answer(DETAIL, "{\"respCode\":1001,\"data\":{\"orderNO\":\"R1\",\"orderState\":\"待付款\","
                + "\"orderStateNum\":\"0\",\"orderType\":\"1\",\"patientId\":\"P9\",\"patientName\":\"王芳\",\"sex\":1,"
                + "\"age\":35,\"recordId\":\"REC1\",\"diagnostics\":[{\"diagnostic\":\"心脾两虚||不寐\"}],"
                + "\"conditions\":[],\"customDrug\":[]}}");
        driver.backend.answer("appDoctor/queryRecord.action", "{\"respCode\":1001,\"data\":{}}");
        Intent intent = new Intent(driver.app, ChufangDetailActivity.class);
        intent.putExtra("orderNo", "R1");
        driver.start(intent);
        // The settle runs only after the detail request has been seen, so the screen text read in
        // the tests comes from this reply.
        assertTrue(driver.awaitRequest(DETAIL, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void showsTheOrderAndRemindsThePatientToPay() {
        String screen = driver.screen();
        assertTrue(screen, screen.contains("待付款"));
        assertTrue(screen, screen.contains("心脾两虚 不寐"));
        assertTrue(screen, screen.contains("作废处方"));

        driver.click(R.id.tv_one_more_time);
        assertTrue(driver.runUntil(() -> driver.current() instanceof TxActivity, 5000));
        // The detail screen passes the order as the OrderNO extra, the same key TxActivityTest
        // uses.
        assertEquals("R1", driver.current().getIntent().getStringExtra("OrderNO"));
    }

    @Test
    public void aPaidOrderCannotBeVoidedHere() {
        // Only this test needs the order-detail reply, so it is registered here; paymentStatus 2
        // leads to the refusal dialog checked below.
        driver.backend.answer(ORDER, "{\"respCode\":1001,\"data\":{\"paymentStatus\":\"2\"}}");
        driver.click(R.id.ll_bottom_btn);
        assertTrue(driver.awaitRequest(ORDER, 10000));
        driver.settle(200, 3000);

        // The dialog's text is searched through its decor view, since it does not belong to the
        // activity's own layout.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Doctor.findText(dialog, "付款完成，药房已接收调剂任务，无法直接作废，请您联系客服。"));
        // No cancel request was made, so the paid state stopped the void before it reached the
        // server.
        assertNull(driver.backend.last("appDoctor/cancleRecipeState.action"));
        assertTrue(driver.current() instanceof ChufangDetailActivity);
    }
}
