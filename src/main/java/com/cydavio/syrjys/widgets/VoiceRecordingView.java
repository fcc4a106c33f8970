/*
 * Turns an image view into a press-and-hold recording button that drives a VoiceRecordingListener.
 * A press schedules startRunnable for 300 ms later; if the finger is still down by then, recording
 * starts. While recording, sliding above the view's top edge asks the listener to show a "release
 * to cancel" state, and sliding back shows the recording view again. Releasing outside the view's
 * bounds cancels the recording, releasing inside stops it, and a system cancel always cancels. All
 * of this state lives in four boolean flags that the touch handler resets on every release or
 * cancel.
 */
package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class VoiceRecordingView extends AppCompatImageView {

    /**
     * True from finger-down until release or cancel, and it gates startRunnable so a press that
     * already ended never starts recording.
     */
    private boolean isStartRecord = false;
    private boolean isRecording = false;
    /**
     * These two flags alternate so each hint callback fires only once per crossing of the top
     * edge, not on every move event.
     */
    private boolean isCanShowLoosenWillCancel = true;
    private boolean isCanShowRecordingView = true;

    public interface VoiceRecordingListener {
        void onStartRecording();

        void showRecordingView();

        void showLoosenWillCancelRecord();

        void onStopRecording();

        void onCancelRecording();
    }

    public VoiceRecordingView(Context context) {
        super(context);
    }

    public VoiceRecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRecordingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private VoiceRecordingListener voiceRecordingListener;

    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            // Recording begins only if the press is still held when the 300 ms delay runs out.
            if (isStartRecord) {
                isRecording = true;
                voiceRecordingListener.onStartRecording();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (voiceRecordingListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setPressed(true);
                    isStartRecord = true;
                    // A tap shorter than 300 ms gets its pending start removed on release, so it
                    // produces no callbacks at all.
                    postDelayed(startRunnable, 300);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isRecording) {
                        // Y is relative to this view, so a negative value means the finger is
                        // above the top edge.
                        if (event.getY() < 0) {
                            if (isCanShowLoosenWillCancel) {
                                isCanShowLoosenWillCancel = false;
                                isCanShowRecordingView = true;
                                voiceRecordingListener.showLoosenWillCancelRecord();
                            }
                        } else {
                            if (isCanShowRecordingView) {
                                isCanShowRecordingView = false;
                                isCanShowLoosenWillCancel = true;
                                voiceRecordingListener.showRecordingView();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isCanShowLoosenWillCancel = true;
                    isCanShowRecordingView = true;
                    if (isStartRecord) {
                        isStartRecord = false;
                        removeCallbacks(startRunnable);
                    }
                    if (isRecording) {
                        isRecording = false;
                        int height = getHeight();
                        int width = getWidth();
                        // The recording is cancelled if the release point lies outside 0..width by
                        // 0..height; for example, releasing at y = -20 cancels it, while y = 10 on
                        // a 60-pixel-high view stops it normally.
                        if (event.getY() < 0 || event.getY() > height || event.getX() < 0 || event.getX() > width) {
                            voiceRecordingListener.onCancelRecording();
                        } else {
                            voiceRecordingListener.onStopRecording();
                        }
                    }
                    setPressed(false);
                    break;
                // A cancelled gesture, such as a parent taking over the touch, always discards an
                // active recording.
                case MotionEvent.ACTION_CANCEL:
                    isCanShowLoosenWillCancel = true;
                    isCanShowRecordingView = true;
                    isStartRecord = false;
                    removeCallbacks(startRunnable);
                    if (isRecording) {
                        isRecording = false;
                        voiceRecordingListener.onCancelRecording();
                    }
                    setPressed(false);
                    break;
            }

        }
        // Always consumes the event, even with no listener, so this view keeps receiving the move
        // and release events that follow.
        return true;
    }

    public void setVoiceRecordingListener(VoiceRecordingListener listener) {
        voiceRecordingListener = listener;
    }
}
