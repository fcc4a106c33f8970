/*
 * Opens AgreementDetailActivity for order R5 with scripted replies for the doctor, the
 * prescription and the record. It then taps the confirm button and waits for the screen to finish.
 * The confirm helper takes the contents of the uniqueId array to answer with. confirmTypes
 * collects the type field of every recorded confirm request in recorded order, and checks that
 * each one carries orderNo R5. With one uniqueId the tests expect types 1 then 2; with an empty
 * array they expect only type 1. Both expect RESULT_OK.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/** Confirming an agreement prescription, as the prescription list opens it for a result. */
@RunWith(RobolectricTestRunner.class)
public class AgreementDetailActivityTest {

    private static final String CONFIRM = "appDoctor/confirmAgreementOrder.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // the signing certificate this device already holds
        driver.app.getSharedPreferences("bjca_sdk_stand_in", Context.MODE_PRIVATE).edit()
                .putLong("cert_time", System.currentTimeMillis()).commit();
        // The replies registered in setup are shared by both tests; only the confirm reply
        // differs, and confirm sets it.
        driver.backend.answer("appDoctor/queryOneDoctor.action", "{\"respCode\":1001,\"data\":{\"openState\":1,\"signatureStatus\":0}}");
        driver.backend.answer("appDoctor/queryPrescription.action", "{\"respCode\":1001,\"data\":{\"orderNO\":\"R5\","
                + "\"orderState\":\"待医生确认\",\"orderStateNum\":\"9\",\"patientName\":\"李强\",\"sex\":0,\"age\":50,\"diagnostics\":[{\"diagnostic\":\"肝郁气滞\"}],"
                + "\"conditions\":[],\"customDrug\":[]}}");
        driver.backend.answer("appDoctor/queryRecord.action", "{\"respCode\":1001,\"data\":{}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    private void confirm(String uniqueIds) {
        // uniqueIds is pasted raw into the JSON array, so callers pass quoted strings such as
        // "U1", or an empty string to get an empty array.
        driver.backend.answer(CONFIRM, "{\"respCode\":1001,\"data\":{\"uniqueId\":[" + uniqueIds + "]}}");
        Intent intent = new Intent(driver.app, AgreementDetailActivity.class);
        intent.putExtra("orderNo", "R5");
        // The started activity is kept so the tests can read its finishing state and result code
        // afterwards.
        screen = driver.start(intent);
        driver.settle(200, 5000);
        driver.click(R.id.tv_one_more_time);
        // Waits up to ten seconds for the activity to finish; the result of this wait is not
        // asserted here, and the tests check the outcome instead.
        driver.runUntil(() -> screen.isFinishing(), 10000);
    }

    private List<String> confirmTypes() {
        List<String> types = new ArrayList<>();
        // Every recorded request is scanned, so each confirm call sent adds its own type in
        // recorded order.
        for (RecordedRequest request : driver.backend.requests()) {
            if (request.getPath().endsWith(CONFIRM)) {
                assertEquals("R5", Backend.fields(request).get("orderNo"));
                types.add(Backend.fields(request).get("type"));
            }
        }
        return types;
    }

    @Test
    public void confirmsSignsAndCloses() {
        confirm("\"U1\"");

        // A second confirm with type 2 follows the first only when the reply holds a uniqueId.
        assertEquals("[1, 2]", confirmTypes().toString());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void anOrderNeedingNoSignatureClosesAfterConfirming() {
        confirm("");

        assertEquals("[1]", confirmTypes().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
