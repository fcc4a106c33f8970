/*
 * Robolectric tests for recovering a forgotten earnings lock. resetBySms walks from a lock screen
 * through the forgot link to Old_CodeActivity, sends an SMS code to the stored phone and validates
 * it. Each test then sets a new number password or a new gesture. setUp stores the phone number
 * and answers all three endpoints before anything starts. draw turns grid cell indexes into a
 * touch sequence on CustomLockView, and PrivacyLockTest reuses it with the same cell numbering.
 */
package com.cydavio.syrjys.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.personal.view.CustomLockView;
import com.cydavio.syrjys.personal.view.PasswordInputView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A forgotten earnings lock: the SMS code sent to the stored phone, then a new number password or gesture. */
@RunWith(RobolectricTestRunner.class)
public class ForgottenLockTest {

    private static final String SEND = "appDoctor/getPhoneCode.action";
    private static final String VALIDATE = "appDoctor/validateCode.action";
    private static final String EDIT = "appDoctor/editDoctorSet.action";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        // resetBySms reads this stored number back, masked on screen and in full in the send
        // request.
        SPUtils.setSharedStringData(driver.app, "mobile", "13812345678");
        driver.backend.answer(SEND, Shell.ok("{\"result\":\"\"}"));
        driver.backend.answer(VALIDATE, Shell.ok("{\"result\":\"\"}"));
        driver.backend.answer(EDIT, Shell.ok("{\"result\":\"\"}"));
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** From the lock screen the Me tab opens for my earnings: "forgot", then the SMS code. */
    private void resetBySms(Class<?> lockScreen) {
        // The type extra names EarningsWebActivity, the screen the number-password test expects to
        // end on.
        driver.start(new Intent(driver.app, lockScreen).putExtra("type", "EarningsWebActivity"));
        driver.settle(100, 2000);
        driver.click(R.id.forget_password_lay);
        assertTrue(driver.runUntil(() -> driver.current() instanceof Old_CodeActivity, 5000));
        // The number is masked down to its first three and last four digits.
        assertEquals("发送短信验证码至138****5678手机上", ((TextView) driver.current().findViewById(R.id.old_code_phone_text)).getText().toString());

        driver.click(R.id.old_code_send_text);
        assertTrue(driver.awaitRequest(SEND, 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last(SEND));
        assertEquals("13812345678", sent.get("phone"));
        // The send request carries the full stored phone and type 2.
        assertEquals("2", sent.get("type"));

        // The typed code is sent unchanged as the code field of the validate request.
        driver.type(R.id.old_code_send_edit, "246810");
        driver.click(R.id.old_code_down);
        assertTrue(driver.awaitRequest(VALIDATE, 10000));
        assertEquals("246810", Backend.fields(driver.backend.last(VALIDATE)).get("code"));
    }

    @Test
    public void aNewNumberPasswordAfterTheSmsCodeLeadsStraightToMyEarnings() {
        resetBySms(Open_SecretActivity.class);
        // After validation the number flow lands on Set_up_SecretActivity. Each PasswordInputView
        // is filled through its mHintEditText, and the screen moves on once the text is set, with
        // no click.
        assertTrue(driver.runUntil(() -> driver.current() instanceof Set_up_SecretActivity, 5000));

        ((PasswordInputView) driver.current().findViewById(R.id.set_up_password)).mHintEditText.setText("5678");
        assertTrue(driver.runUntil(() -> driver.current() instanceof Set_up_Secret2Activity, 5000));
        ((PasswordInputView) driver.current().findViewById(R.id.set_up2_password)).mHintEditText.setText("5678");
        // Only a second entry that matches the first sends editDoctorSet, with the new digits as
        // secretPassword.
        assertTrue(driver.awaitRequest(EDIT, 10000));

        assertEquals("5678", Backend.fields(driver.backend.last(EDIT)).get("secretPassword"));
        driver.settle(100, 2000);
        // Success shows a popup window rather than an activity, and its tv_fix button leads on to
        // EarningsWebActivity.
        TextView done = shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_fix);
        done.performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof EarningsWebActivity, 5000));
    }

    @Test
    public void aNewGestureNeedsFourPointsAndTheSameShapeTwice() {
        resetBySms(Open_Draw_PasswordActivity.class);
        assertTrue(driver.runUntil(() -> driver.current() instanceof Set_Up_DrawActivity, 5000));
        driver.settle(100, 2000);
        CustomLockView lock = driver.current().findViewById(R.id.cl);
        TextView warn = driver.current().findViewById(R.id.tvWarn);

        // Three cells are refused with a toast asking for at least four.
        draw(driver, lock, 0, 3, 6);
        assertEquals("最少连接4点，请重新绘制", ShadowToast.getTextOfLatestToast());
        // A four-cell shape is taken as the first entry, and tvWarn asks for it again.
        draw(driver, lock, 0, 3, 6, 7);
        assertEquals("请再次输入新的手势密码", warn.getText().toString());
        // A different second shape is rejected on tvWarn and nothing is saved.
        draw(driver, lock, 0, 1, 2, 5);
        assertEquals("与上一次绘制不一致，请重新绘制", warn.getText().toString());
        assertNull(driver.backend.last(EDIT));

        draw(driver, lock, 0, 3, 6, 7);
        assertTrue(driver.awaitRequest(EDIT, 10000));
        // The gesture is sent as 1-based cell numbers joined together: cells 0, 3, 6, 7 become 1,
        // 4, 7, 8, giving 1478.
        assertEquals("1478", Backend.fields(driver.backend.last(EDIT)).get("gesturePassword"));
    }

    /** Draws through the cells (0-8, row by row) of the 3x3 grid as a finger would. */
    static void draw(AppDriver driver, CustomLockView lock, int... cells) {
        // The grid is square, and each cell is a third of the smaller inner side. For a 900x1200
        // view with no padding, size is 300.
        float size = Math.min(lock.getWidth() - lock.getPaddingLeft() - lock.getPaddingRight(),
                lock.getHeight() - lock.getPaddingTop() - lock.getPaddingBottom()) / 3f;
        // The grid is centred in the full view, so with the numbers above left is 0 and top is
        // 150.
        float left = (lock.getWidth() - size * 3) / 2f;
        float top = (lock.getHeight() - size * 3) / 2f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Each point is a cell's centre: cell 7 is column 1, row 2, giving x 0+300+150=450 and
            // y 150+600+150=900.
            float x = left + size * (cells[i] % 3) + size / 2f;
            float y = top + size * (cells[i] / 3) + size / 2f;
            // The first point is ACTION_DOWN and every later one ACTION_MOVE, all sharing one down
            // time so the view sees one continuous gesture.
            touch(lock, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            // The finger lifts at the last cell's centre, which ends the gesture.
            if (i == cells.length - 1) {
                touch(lock, time, MotionEvent.ACTION_UP, x, y);
            }
        }
        // Settling lets the lock view's result reach the screen before the caller asserts.
        driver.settle(50, 1000);
    }

    private static void touch(View view, long time, int action, float x, float y) {
        // The event time is taken fresh for each event, while the down time stays fixed at the
        // start of the gesture; metaState is 0.
        MotionEvent event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the MotionEvent pool after the view has handled it synchronously.
        event.recycle();
    }
}
