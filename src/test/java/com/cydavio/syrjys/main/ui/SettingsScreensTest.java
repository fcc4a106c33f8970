package com.cydavio.syrjys.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.HYSZActivity;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screens the shell opens: follow-up revisits, chat-list cleanup, the welcome message, and the offline screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** Taps the right button of the two-button dialog on the screen. */
    private void confirm(FragmentActivity screen) {
        for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            if (shown instanceof DialogFragment) {
                ((DialogFragment) shown).getDialog().findViewById(R.id.btn_right).performClick();
            }
        }
    }

    @Test
    public void automaticFollowUpIsReadAndTurnedOff() {
        driver.backend.answer("appDoctor/queryDoctorSetById.action", Shell.ok("{\"id\":\"S1\",\"automaticFollowUpList\":1,"
                + "\"isSecret\":1,\"secretPassword\":\"1234\",\"gesturePassword\":\"1478\",\"twZxTime\":\"24\"}"));
        driver.backend.answer("appDoctor/editDoctorSet.action", Shell.ok("null"));
        Activity screen = Shell.open(driver, SuiFangFuZhenActivity.class);
        driver.settle(200, 10000);
        CheckBox auto = screen.findViewById(R.id.service_yincangkeshu1);
        assertTrue(auto.isChecked());

        auto.setPressed(true);
        auto.performClick();
        assertTrue(driver.awaitRequest("appDoctor/editDoctorSet.action", 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last("appDoctor/editDoctorSet.action"));
        assertEquals("0", sent.get("automaticFollowUpList"));
        assertEquals("S1", sent.get("id"));
        assertEquals("1", sent.get("isSecret"));
        assertEquals("1478", sent.get("gesturePassword"));
        assertEquals("24", sent.get("twZxTime"));
    }

    @Test
    public void clearingEndedChatsDropsThemFromTheKeptList() {
        SPUtils.setSharedStringData(driver.app, "D10011", "[{\"patientId\":\"P1\",\"name\":\"甲\"},{\"patientId\":\"P2\",\"name\":\"乙\"}]");
        driver.backend.answer("appDoctor/cleanChatByType.action", Shell.ok("{\"patientIds\":[\"P1\"]}"));
        FragmentActivity screen = (FragmentActivity) Shell.open(driver, ClearMessageListSettingActivity.class);
        driver.settle(200, 10000);
        driver.click(R.id.tv_clear_all_stop_list);
        confirm(screen);
        assertTrue(driver.awaitRequest("appDoctor/cleanChatByType.action", 10000));
        driver.settle(200, 5000);
        assertEquals("endChat", Backend.fields(driver.backend.last("appDoctor/cleanChatByType.action")).get("type"));
        String kept = SPUtils.getSharedStringData(driver.app, "D10011");
        assertFalse(kept, kept.contains("P1"));
        assertTrue(kept, kept.contains("P2"));
    }

    @Test
    public void theWelcomeMessageShowsItsTextAndAuditState() {
        driver.backend.answer("appDoctor/queryWelcontentInfo.action", Shell.ok("{\"welcomeWords\":\"您好，我是王医生\",\"wordsAuditState\":2,\"wordsRemark\":\"含联系方式\",\"voiceAuditState\":4}"));
        Shell.open(driver, HYSZActivity.class);
        driver.settle(200, 10000);
        String shown = driver.screen();
        assertTrue(shown, shown.contains("您好，我是王医生"));
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.tv_shenhe_butongguo_wenben).getVisibility());
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.tv_luying).getVisibility());
    }

    @Test
    public void offlineTheRetryOpensTheIntendedScreenAndTheHelpOpensNetworkSettings() {
        Shell.open(driver, NoNetActivity.class, "toActivity", "SuiFangFuZhen_Activity");
        assertTrue(driver.screen().contains("选择患者"));
        driver.click(R.id.button);
        assertTrue(driver.runUntil(() -> driver.askedFor("com.cydavio.syrjys.hospital.ui.XuanzehuanzheActivity"), 5000));

        Activity help = Shell.open(driver, WangLuoBuKeYong.class);
        help.findViewById(R.id.button).performClick();
        Intent settings = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
    }

    @Test
    public void aTapAfterTheSettingsFailedToLoadSendsNoEmptySettings() {
        driver.backend.fail("appDoctor/queryDoctorSetById.action", 500);
        Activity screen = Shell.open(driver, SuiFangFuZhenActivity.class);
        driver.settle(200, 10000);
        CheckBox auto = screen.findViewById(R.id.service_yincangkeshu1);
        long now = SystemClock.uptimeMillis();
        auto.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        auto.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        driver.settle(200, 5000);
        assertNull(driver.backend.last("appDoctor/editDoctorSet.action"));
    }
}
