/*
 * Drives TxActivity through its phone-reminder dialog for one order number. Setup signs a doctor
 * in, registers the send reply, starts the screen with the order number as an extra, taps the
 * phone row and keeps the dialog it opened. Each test then types into that dialog and clicks its
 * start button. With eleven digits the request fields and the toast are checked; with seven digits
 * the inline error must show, the dialog must stay open and nothing may be sent.
 */
package com.cydavio.syrjys.hospital.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Reminding a patient to pay, as a prescription's detail opens it for its order. */
@RunWith(RobolectricTestRunner.class)
public class TxActivityTest {

    private static final String SEND = "appDoctor/sendPatientByPhone.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // The send reply is registered before any click, so the request made in the first test is
        // answered.
        driver.backend.answer(SEND, "{\"respCode\":1001,\"data\":{}}");
        Intent intent = new Intent(driver.app, TxActivity.class);
        // The extra key is OrderNO with this exact capitalisation, and the first test expects this
        // value back as the orderNo form field.
        intent.putExtra("OrderNO", "R20240301");
        driver.start(intent);
        driver.click(R.id.ll_phone);
        // The latest dialog is taken right after the click, on the understanding that the phone
        // row opened it; both tests reach its views only through this field.
        dialog = ShadowDialog.getLatestDialog();
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void sendsTheOrderToTheTypedPhone() {
        ((EditText) dialog.findViewById(R.id.phone_reply_message_et)).setText("13800001111");
        dialog.findViewById(R.id.phone_start_btn).performClick();
        assertTrue(driver.awaitRequest(SEND, 10000));
        driver.settle(100, 2000);

        Map<String, String> sent = Backend.fields(driver.backend.last(SEND));
        // The typed text goes out unchanged as the phone field, all eleven digits.
        assertEquals("13800001111", sent.get("phone"));
        assertEquals("R20240301", sent.get("orderNo"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShortNumberIsRefusedInTheDialog() {
        ((EditText) dialog.findViewById(R.id.phone_reply_message_et)).setText("1380000");
        dialog.findViewById(R.id.phone_start_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("不可少于11位", ((TextView) dialog.findViewById(R.id.tv_input_error)).getText().toString());
        assertTrue(dialog.isShowing());
        // With no recorded send request, the length check stopped the click before any network
        // call.
        assertNull(driver.backend.last(SEND));
    }
}
