/*
 * Runs the welcome-voice recording screen from the app's shell. Each test opens the welcome-words
 * settings with the voice marked refused and moves on to the recording screen. It then holds the
 * record button past the minimum length and checks that the take is uploaded. Touches go through
 * the touch helper, which sends one event at the view's origin; a press must come before its
 * release or cancel for a take to exist.
 */
package com.cydavio.syrjys.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.HYSZActivity;
import com.cydavio.syrjys.main.Shell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 录制语音 from the welcome-message screen: a rejected voice shows why; a take over 3 seconds is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class RecordingActivityTest {

    private static final String UPLOAD = "appDoctor/addOrUpdateWelcomeContent.action";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        // The recorder needs RECORD_AUDIO, so it is granted here before any screen opens.
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    private static void touch(View view, int action) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // MotionEvent.obtain draws from a pool, so the event is handed back with recycle once it
        // has been dispatched.
        event.recycle();
    }

    /** Opens the recording screen from the welcome-words settings, whose voice was refused. */
    private Activity openRecording() {
        // voiceAuditState 2 with a remark is the refused state; the remark is the reason the first
        // test expects to read on screen.
        driver.backend.answer("appDoctor/queryWelcontentInfo.action", Shell.ok("{\"welcomeWords\":\"您好\",\"wordsAuditState\":1,\"voiceAuditState\":2,\"voiceRemark\":\"有杂音\"}"));
        driver.backend.answer(UPLOAD, Shell.ok("{}"));
        Shell.open(driver, HYSZActivity.class);
        driver.settle(200, 10000);
        driver.click(R.id.tv_luying);
        assertTrue(driver.runUntil(() -> driver.current() instanceof RecordingActivity, 5000));
        return driver.current();
    }

    @Test
    public void recordsAWelcomeVoiceAndUploadsIt() {
        Activity recording = openRecording();
        assertTrue(driver.screen(), driver.screen().contains("审核不通过，请您修改，原因：有杂音"));
        driver.click(R.id.bbbbbbb);
        // Submitting before any take is expected to show only this toast.
        assertEquals("请先录制语音", ShadowToast.getTextOfLatestToast());

        View record = recording.findViewById(R.id.iv_recording);
        touch(record, MotionEvent.ACTION_DOWN);
        // the recorder starts after the press has lasted 300 ms; a take counts in whole seconds and must last more than 3
        assertTrue(driver.runUntil(() -> recording.findViewById(R.id.ls_time).getVisibility() == View.VISIBLE, 5000));
        // A condition that never holds makes this wait out the whole 4300 ms after the recorder
        // started, which counts as 4 whole seconds, over the 3 needed.
        driver.runUntil(() -> false, 4300);
        touch(record, MotionEvent.ACTION_UP);
        driver.click(R.id.bbbbbbb);
        assertTrue(driver.awaitRequest(UPLOAD, 10000));
        driver.settle(100, 5000);
        // clone() reads a copy of the recorded body, so the buffer stays whole for any later read.
        String body = driver.backend.last(UPLOAD).getBody().clone().readUtf8();
        // The upload is a multipart form whose audio part's file name starts with AUDIO_.
        assertTrue(body, body.contains("name=\"multipartFiles\"; filename=\"AUDIO_"));
        assertTrue(body, body.contains("D1001"));
        assertTrue(recording.isFinishing());
    }

    @Test
    public void keepsATakeWhosePressTheSystemCancels() {
        Activity recording = openRecording();

        View record = recording.findViewById(R.id.iv_recording);
        touch(record, MotionEvent.ACTION_DOWN);
        assertTrue(driver.runUntil(() -> recording.findViewById(R.id.ls_time).getVisibility() == View.VISIBLE, 5000));
        // Same 4300 ms wait as the first test, so the take that the cancel ends is long enough to
        // upload.
        driver.runUntil(() -> false, 4300);
        // a parent taking over the gesture sends CANCEL instead of UP: the take ends and is kept
        touch(record, MotionEvent.ACTION_CANCEL);
        assertEquals(View.INVISIBLE, recording.findViewById(R.id.ls_time).getVisibility());
        driver.click(R.id.bbbbbbb);
        assertTrue(driver.awaitRequest(UPLOAD, 10000));
    }
}
