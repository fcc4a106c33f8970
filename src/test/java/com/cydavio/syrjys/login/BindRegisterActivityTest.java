/*
 * Runs the account registration path, starting from the login screen. Every code request is
 * answered 40805, which brings up the offer dialog on the binding screen. Its right-hand button
 * opens BindRegisterActivity, and the form posted there is answered with a new member D2002. The
 * test ends when MainActivity is current and D2002 is stored as the doctor id, then checks the
 * name and phone in the registration request.
 */
package com.cydavio.syrjys.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.login.ui.BindLoginActivity;
import com.cydavio.syrjys.login.ui.BindRegisterActivity;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.cydavio.syrjys.main.ui.MainActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Register a doctor account: the login screen's WeChat sign-in opens the phone binding; a phone the
 * server does not know (40805) offers 去注册, which opens the registration with the WeChat login
 * type; registering signs the doctor in.
 */
@RunWith(RobolectricTestRunner.class)
public class BindRegisterActivityTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(Backend.DATA);
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/doctorview/", "https://h5.doctor.example/doctorview/");
        driver.backend.answer("appDoctor/getPhoneCode.action", "{\"respCode\":40805,\"respMsg\":\"手机号尚未注册\"}");
        // The memberId in this reply is the value the test later finds stored under "id".
        driver.backend.answer("appDoctor/regiestByPone.action", "{\"respCode\":1001,\"data\":{\"memberId\":\"D2002\","
                + "\"_token\":\"T2002\",\"_encry_token\":\"E2002\",\"type\":1,\"yztId\":\"Y2002\"}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void anUnknownPhoneOffersRegisteringWhichSignsTheNewDoctorIn() {
        // the login screen, third-party login switched on by the config, signs in with WeChat
        SPUtils.setSharedStringData(driver.app, "is_open_third_party_login", "1");
        driver.start(new Intent(driver.app, LoginActivity.class));
        driver.click(R.id.wechat_login_iv);
        assertTrue(driver.runUntil(() -> driver.current() instanceof BindLoginActivity, 10000));
        driver.type(R.id.editText, "13900000000");
        driver.click(R.id.button);
        // The offer appears only after the code request is answered, so the dialog is polled for
        // instead of read at once.
        assertTrue(driver.runUntil(() -> dialog() != null, 10000));

        // The dialog's right-hand button is the one that leads to registration.
        dialog().getDialog().findViewById(id("btn_right")).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof BindRegisterActivity, 10000));
        assertEquals("1", driver.current().getIntent().getStringExtra("loginType"));

        driver.type(R.id.edit_text_name, "张医生");
        driver.type(R.id.editText, "13900000000");
        driver.type(R.id.editText2, "5678");
        driver.click(R.id.button1);
        assertTrue(driver.runUntil(() -> driver.current() instanceof MainActivity, 10000));
        // The stored id comes from the registration reply, which shows that registering also signs
        // the doctor in.
        assertEquals("D2002", SPUtils.getSharedStringData(driver.app, "id"));

        Map<String, String> sent = Backend.fields(driver.backend.last("appDoctor/regiestByPone.action"));
        assertEquals("张医生", sent.get("docName"));
        assertEquals("13900000000", sent.get("loginName"));
    }

    private DialogFragment dialog() {
        // Assumes the current activity is a FragmentActivity, and returns null while no fragment
        // tagged "dialog" is added, which is what the wait polls for.
        return (DialogFragment) ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private int id(String name) {
        // Resolves a view id by its resource name in the app's package; getIdentifier gives 0 when
        // no such name exists.
        return driver.app.getResources().getIdentifier(name, "id", driver.app.getPackageName());
    }
}
