package com.cydavio.syrjys.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Register a doctor account: a WeChat-linked login with a phone the server does not know (40805)
 * offers 去注册, which opens the registration with the WeChat ids; registering signs the doctor in.
 */
@RunWith(RobolectricTestRunner.class)
public class BindRegisterActivityTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        assumeTrue(AppDriver.built("com.cydavio.syrjys.login.ui.BindLoginActivity"));
        driver = new AppDriver(Backend.DATA);
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/doctorview", "https://h5.doctor.example/doctorview");
        driver.backend.answer("appDoctor/getPhoneCode.action", "{\"respCode\":40805,\"respMsg\":\"手机号尚未注册\"}");
        driver.backend.answer("appDoctor/regiestByPone.action", "{\"respCode\":1001,\"data\":{\"memberId\":\"D2002\","
                + "\"_token\":\"T2002\",\"_encry_token\":\"E2002\",\"type\":1,\"yztId\":\"Y2002\"}}");
    }

    @After
    public void tearDown() throws Exception {
        if (driver != null) {
            driver.close();
        }
    }

    @Test
    public void anUnknownPhoneOffersRegisteringWhichSignsTheNewDoctorIn() {
        // as the login screen opens it after a WeChat sign-in
        Intent bindLogin = new Intent().setClassName(driver.app, "com.cydavio.syrjys.login.ui.BindLoginActivity")
                .putExtra("loginType", "1").putExtra("openid", "wx-open").putExtra("unionid", "wx-union");
        driver.start(bindLogin);
        driver.type(R.id.editText, "13900000000");
        driver.click(R.id.button);
        assertTrue(driver.runUntil(() -> dialog() != null, 10000));

        dialog().getDialog().findViewById(id("btn_right")).performClick();
        assertTrue(driver.runUntil(() -> driver.current() != null
                && driver.current().getClass().getSimpleName().equals("BindRegisterActivity"), 10000));
        assertEquals("wx-open", driver.current().getIntent().getStringExtra("openid"));

        driver.type(R.id.edit_text_name, "张医生");
        driver.type(R.id.editText, "13900000000");
        driver.type(R.id.editText2, "5678");
        driver.click(R.id.button1);
        assertTrue(driver.runUntil(() -> driver.askedFor("com.cydavio.syrjys.main.ui.MainActivity"), 10000));
        assertEquals("D2002", SPUtils.getSharedStringData(driver.app, "id"));

        Map<String, String> sent = Backend.fields(driver.backend.last("appDoctor/regiestByPone.action"));
        assertEquals("张医生", sent.get("docName"));
        assertEquals("wx-open", sent.get("openid"));
        assertEquals("1", sent.get("loginType"));
    }

    private DialogFragment dialog() {
        return (DialogFragment) ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private int id(String name) {
        return driver.app.getResources().getIdentifier(name, "id", driver.app.getPackageName());
    }
}
