package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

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

/** The chat's phone button: the server calls doctor and patient back; the button is locked meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {

    private static final String CALL = "appDoctor/doctorCallNoOrder.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        // As the chat's phone dialog starts it.
        Intent intent = new Intent(driver.app, PhoneActivity.class);
        intent.putExtra("patientid", "P9");
        intent.putExtra("name", "王五");
        intent.putExtra("imgurl", "");
        driver.start(intent);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void anAcceptedCallLocksTheButton() {
        driver.backend.answer(CALL, "{\"respCode\":1001,\"data\":{\"result\":\"1\"}}");
        driver.click(R.id.im_phone_ok_btn);
        assertTrue(driver.awaitRequest(CALL, 10000));
        driver.settle(200, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(CALL));
        assertEquals("D1001", sent.get("doctorId"));
        assertEquals("P9", sent.get("patientId"));
        Button call = driver.current().findViewById(R.id.im_phone_ok_btn);
        assertFalse(call.isEnabled());
        assertEquals("连线中, 请耐心等待......", call.getText().toString());
    }

    @Test
    public void aRefusedCallLeavesTheButtonOn() {
        driver.backend.answer(CALL, "{\"respCode\":1002,\"respMsg\":\"患者未绑定手机\"}");
        driver.click(R.id.im_phone_ok_btn);
        assertTrue(driver.awaitRequest(CALL, 10000));
        driver.settle(200, 5000);

        assertTrue(((Button) driver.current().findViewById(R.id.im_phone_ok_btn)).isEnabled());
        assertEquals("患者未绑定手机", ShadowToast.getTextOfLatestToast());
    }
}
