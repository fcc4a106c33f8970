package com.cydavio.syrjys.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.password.DrawPwdActivity;
import com.cydavio.syrjys.personal.view.CustomLockView;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 安全设置, opened from the 个人中心 tab with the doctor's saved lock settings. */
@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    private static final String EDIT = "appDoctor/editDoctorSet.action";

    private AppDriver driver;

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theNumberLockIsSwitchedOnAndAFirstGestureLockIsSetUpForTheSameSettings() throws Exception {
        driver = Shell.start(true);
        driver.backend.answer("appDoctor/queryOneDoctor.action", Shell.ok("{\"docName\":\"张三\",\"type\":\"1\",\"agreeRemindState\":1,\"docUrl\":\"a.png\"}"));
        driver.backend.answer("appDoctor/queryDoctorSetById.action", Shell.ok("{\"id\":\"S1\",\"isSecret\":0,\"isGesture\":0,\"secretPassword\":\"1234\"}"));
        driver.backend.answer(EDIT, Shell.ok("{}"));
        MainActivity main = (MainActivity) Shell.open(driver, MainActivity.class);
        driver.settle(300, 10000);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        driver.settle(300, 10000);
        main.getSupportFragmentManager().findFragmentByTag("personalFragment").getView()
                .findViewById(R.id.personl_fragment_relative_set_up).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof SecurityActivity, 10000));

        CheckBox lock = driver.current().findViewById(R.id.security_switch_toggle);
        assertFalse(lock.isChecked());
        lock.performClick();
        assertTrue(driver.awaitRequest(EDIT, 10000));
        driver.settle(100, 2000);
        Map<String, String> sent = Backend.fields(driver.backend.last(EDIT));
        assertEquals("1", sent.get("isSecret"));
        assertEquals("0", sent.get("isGesture"));
        assertEquals("S1", sent.get("id"));
        assertTrue(lock.isChecked());

        driver.click(R.id.security_switch_shou_toggle);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains("尚未设置手势密码，请先开启设置"));
        AppDriver.withText(dialog, "确定").performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof Set_Up_DrawActivity, 5000));
        assertEquals("S1", driver.current().getIntent().getStringExtra("id"));
        assertEquals("isFirstSet", driver.current().getIntent().getStringExtra("type"));
    }

    @Test
    public void aGestureLockIsChangedByDrawingTheOldOneThenTheNewOneTwice() throws Exception {
        driver = Shell.start(true);
        SPUtils.setSharedStringData(driver.app, "gesture_password", "1478");
        driver.backend.answer(EDIT, Shell.ok("{}"));
        driver.start(new Intent(driver.app, DrawPwdActivity.class).putExtra("id", "S1").putExtra("type", "editPsw"));
        driver.settle(100, 2000);
        assertEquals("请输入原手势密码", driver.text(R.id.title1));

        CustomLockView lock = driver.current().findViewById(R.id.mPassWordView);
        ForgottenLockTest.draw(driver, lock, 0, 3, 6, 7);
        assertEquals("请设置新的手势密码", driver.text(R.id.title1));
        ForgottenLockTest.draw(driver, lock, 0, 1, 2, 5);
        ForgottenLockTest.draw(driver, lock, 0, 1, 2, 5);
        assertTrue(driver.awaitRequest(EDIT, 10000));
        assertTrue(driver.runUntil(() -> driver.current() instanceof SecurityActivity, 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last(EDIT));
        assertEquals("1236", sent.get("gesturePassword"));
        assertEquals("1", sent.get("isGesture"));
        assertEquals("S1", sent.get("id"));
        assertEquals("1236", SPUtils.getSharedStringData(driver.app, "gesture_password"));
    }

    @Test
    public void aFirstGestureLockIsSetByDrawingItTwice() throws Exception {
        driver = Shell.start(true);
        driver.start(new Intent(driver.app, DrawPwdActivity.class).putExtra("id", "S1"));
        driver.settle(100, 2000);
        CustomLockView lock = driver.current().findViewById(R.id.mPassWordView);
        ForgottenLockTest.draw(driver, lock, 0, 3, 6, 7);
        assertEquals("请再次输入", driver.text(R.id.title1));
        ForgottenLockTest.draw(driver, lock, 0, 3, 6, 7);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.askedFor("com.cydavio.syrjys.login.ui.LoginActivity"));
    }
}
