/*
 * Tests the phone and SMS-code login, with LoginActivity started fresh for each test after
 * AppConstant.URL sets the API base. It covers three paths: a number the screen refuses by itself,
 * a code request answered with an error, and a full login that ends on MainActivity with the
 * doctor id and token stored.
 */
package com.cydavio.syrjys.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.cydavio.syrjys.main.ui.MainActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Phone + SMS-code login, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(Backend.DATA);
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/doctorview/", "https://h5.doctor.example/doctorview/");
        driver.start(new Intent(driver.app, LoginActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void aWrongPhoneIsRefusedBeforeAnyRequest() {
        // The screen refuses this number with its own check, before anything is sent.
        driver.type(R.id.editText, "23800000000");
        driver.click(R.id.button);
        driver.settle(200, 5000);

        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // An empty request list means that not even the code request was sent.
        assertTrue(driver.backend.requests().isEmpty());
    }

    @Test
    public void aCodeTheServerRefusesToSendStartsNoCountdown() {
        // Overrides the code reply for this test only; setUp builds a new driver for each test, so
        // the other tests keep the backend's own reply.
        driver.backend.answer("appDoctor/getPhoneCode.action", "{\"respCode\":4030,\"respMsg\":\"发送过于频繁\"}");
        driver.type(R.id.editText, "13800000000");
        driver.click(R.id.button);
        assertTrue(driver.awaitRequest("appDoctor/getPhoneCode.action", 10000));

        TextView button = driver.current().findViewById(R.id.button);
        // The button staying enabled with its original label shows that no countdown took over its
        // text.
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void aGoodPhoneAndCodeStoreTokenAndIdAndOpenTheMainScreen() {
        driver.type(R.id.editText, "13800000000");
        driver.click(R.id.button);
        assertTrue(driver.awaitRequest("appDoctor/getPhoneCode.action", 10000));
        assertEquals("1", Backend.fields(driver.backend.last("appDoctor/getPhoneCode.action")).get("type"));

        driver.type(R.id.editText2, "1234");
        // No login or token reply is set here, so D1001 and the token come from the backend's own
        // replies for those paths.
        driver.click(R.id.button1);
        assertTrue(driver.runUntil(() -> driver.current() instanceof MainActivity, 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last("appDoctor/login.action"));
        assertEquals("13800000000", sent.get("loginName"));
        assertEquals("1234", sent.get("code"));
        assertEquals("D1001", SPUtils.getSharedStringData(driver.app, "id"));
        // the token the second getToken (by the doctor's id) handed out
        assertEquals("T0001&E0001", SPUtils.getSharedStringData(driver.app, "token"));
        // Only the last getToken request is read, which is the one sent by the doctor's id.
        assertEquals("D1001", Backend.fields(driver.backend.last("app/getToken.action")).get("memberId"));
    }
}
