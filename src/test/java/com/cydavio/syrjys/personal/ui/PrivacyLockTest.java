/*
 * Robolectric tests for the earnings privacy lock. They cover opening EarningsWebActivity from the
 * Me tab through Open_SecretActivity, and unlocking with no stored toggle. They also cover a
 * refused attempt to turn the lock off, and first-time setup across Set_up_SecretActivity and
 * Set_up_Secret2Activity. Each test starts from a fresh Shell driver and stores any
 * shared-preference values before the screen opens. The gesture case reuses
 * ForgottenLockTest.draw.
 */
package com.cydavio.syrjys.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.personal.view.PasswordInputView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The earnings privacy lock: unlocking with the number password, and setting one up (typed twice). */
@RunWith(RobolectricTestRunner.class)
public class PrivacyLockTest {

    private static final String SETTINGS = "appDoctor/queryDoctorSetById.action";
    private static final String CHECK = "appDoctor/checkDoctorPassword.action";
    private static final String EDIT = "appDoctor/editDoctorSet.action";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /**
     * Fills a PasswordInputView through its inner mHintEditText, which is enough for the screen to
     * act, then settles.
     */
    private void typePassword(int field, String digits) {
        ((PasswordInputView) driver.current().findViewById(field)).mHintEditText.setText(digits);
        driver.settle(100, 2000);
    }

    @Test
    public void myEarningsAskForTheNumberLockAndOpenOnceTheServerAcceptsIt() {
        SPUtils.setSharedIntData(driver.app, "renzhengtype", 1);
        // toggle_button 1, together with the settings answer below, sends the Me tab's settlement
        // entry through the number lock.
        SPUtils.setSharedStringData(driver.app, "toggle_button", "1");
        driver.backend.answer("appDoctor/queryOneDoctor.action", Shell.ok("{\"docName\":\"张三\",\"type\":\"1\",\"docUrl\":\"a.png\"}"));
        // The settings ask for the number lock only: isSecret 1 and isGesture 0.
        driver.backend.answer(SETTINGS, Shell.ok("{\"id\":\"S1\",\"isSecret\":1,\"isGesture\":0,\"secretPassword\":\"1234\"}"));
        driver.backend.answer(CHECK, Shell.ok("{}"));
        MainActivity main = (MainActivity) Shell.open(driver, MainActivity.class);
        // The fourth child of tab_layout is the Me tab, whose fragment is then looked up by the
        // tag personalFragment.
        driver.settle(300, 10000);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        driver.settle(300, 10000);

        main.getSupportFragmentManager().findFragmentByTag("personalFragment").getView()
                .findViewById(R.id.personl_fragment_relative_settlement).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof Open_SecretActivity, 10000));
        typePassword(R.id.open_password, "1234");

        assertTrue(driver.runUntil(() -> driver.current() instanceof EarningsWebActivity, 10000));
        // The check request carries the typed digits plus the isSecret and isGesture values from
        // the settings.
        Map<String, String> sent = Backend.fields(driver.backend.last(CHECK));
        assertEquals("1234", sent.get("secretPassword"));
        assertEquals("1", sent.get("isSecret"));
        assertEquals("0", sent.get("isGesture"));
    }

    @Test
    public void afterAFreshLoginNoStoredToggleTheRightPinOrGestureStillOpensMyEarnings() {
        // logging out wiped toggle_button; the server's isSecret/isGesture still lead the Me tab here
        driver.backend.answer(CHECK, Shell.ok("{}"));
        // Without toggle_button, the lock screen is opened directly, the way the Me tab leads to
        // it after a fresh login.
        driver.start(new Intent(driver.app, Open_SecretActivity.class).putExtra("type", "EarningsWebActivity"));
        driver.settle(100, 2000);
        typePassword(R.id.open_password, "1234");
        assertTrue(driver.runUntil(() -> driver.current() instanceof EarningsWebActivity, 10000));
        // With no settings loaded, isSecret is left out of the check request.
        assertNull(Backend.fields(driver.backend.last(CHECK)).get("isSecret"));

        driver.start(new Intent(driver.app, Open_Draw_PasswordActivity.class).putExtra("type", "EarningsWebActivity"));
        driver.settle(100, 2000);
        ForgottenLockTest.draw(driver, driver.current().findViewById(R.id.cl), 0, 3, 6, 7);
        assertTrue(driver.runUntil(() -> driver.current() instanceof EarningsWebActivity, 10000));
        // Cells 0, 3, 6, 7 are sent as gesturePassword 1478.
        assertEquals("1478", Backend.fields(driver.backend.last(CHECK)).get("gesturePassword"));
    }

    @Test
    public void turningTheLocksOffThatTheServerRefusesKeepsThemOn() {
        SPUtils.setSharedStringData(driver.app, "toggle_button", "1");
        driver.backend.answer(CHECK, Shell.ok("{}"));
        // Turning the lock off is refused with respCode 1002.
        driver.backend.answer(EDIT, "{\"respCode\":1002,\"respMsg\":\"失败\"}");
        // With type close, a correct password leads to the edit request rather than to a target
        // screen.
        driver.start(new Intent(driver.app, Open_SecretActivity.class).putExtra("type", "close"));
        driver.settle(100, 2000);
        typePassword(R.id.open_password, "1234");
        assertTrue(driver.awaitRequest(EDIT, 10000));
        driver.settle(100, 2000);

        // After the refusal, toggle_button keeps 1 and the lock screen stays open.
        assertEquals("1", SPUtils.getSharedStringData(driver.app, "toggle_button"));
        assertTrue(driver.current() instanceof Open_SecretActivity);
    }

    @Test
    public void aNewNumberLockMustBeTypedTheSameTwiceBeforeItIsSaved() {
        driver.backend.answer(EDIT, Shell.ok("{}"));
        // isFirstSet with an id starts first-time setup, and the first entry moves on to the
        // confirm screen.
        driver.start(new Intent(driver.app, Set_up_SecretActivity.class).putExtra("id", "id").putExtra("type", "isFirstSet"));
        driver.settle(200, 3000);
        typePassword(R.id.set_up_password, "1234");
        assertTrue(driver.runUntil(() -> driver.current() instanceof Set_up_Secret2Activity, 5000));

        // A mismatched second entry only shows a toast, and nothing is sent.
        typePassword(R.id.set_up2_password, "4321");
        assertEquals("您2次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(driver.backend.last(EDIT));

        // The matching entry saves the digits with isSecret 1 and then stores toggle_button 1.
        typePassword(R.id.set_up2_password, "1234");
        assertTrue(driver.awaitRequest(EDIT, 10000));
        driver.settle(100, 2000);
        Map<String, String> sent = Backend.fields(driver.backend.last(EDIT));
        assertEquals("1234", sent.get("secretPassword"));
        assertEquals("1", sent.get("isSecret"));
        assertEquals("1", SPUtils.getSharedStringData(driver.app, "toggle_button"));
    }
}
