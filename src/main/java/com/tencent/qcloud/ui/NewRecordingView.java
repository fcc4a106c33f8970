/*
 * Shows the overlay used while recording voice, with an elapsed-time label, a status icon and a
 * cancel hint. show(true) resets the counter and starts a tick every second, and show(false)
 * removes the pending tick. During a touch move, the view compares the finger's raw Y with the top
 * of the "press to record" label. Above that line it switches the labels to the cancel state,
 * otherwise to the send state. The status icon is chosen from a smoothed amplitude read from the
 * MediaRecorder given to setMediaRecorder.
 */
package com.tencent.qcloud.ui;

import com.cydavio.syrjys.R;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.GlideUtils.GlideApp;

import java.util.Formatter;

public class NewRecordingView extends LinearLayout {

    private TextView mTvTime;
    private ImageView mIvStatus;
    private TextView mTvStatusMsg;
    private ImageView mIvCancel;
    private TextView mTvPressRecording;
    int[] locationmTvPressRecording = new int[2];

    private int statusResId = R.drawable.recording_xiao;

    private MediaRecorder mediaRecorder;
    private boolean isCancel = true;

    public NewRecordingView(Context context) {
        super(context);
        init(context, null);
    }

    public NewRecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NewRecordingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_recording_layout, this);
        mTvTime = findViewById(R.id.tv_time);
        mTvTime.setPressed(true);
        mIvStatus = findViewById(R.id.iv_status);
        mTvStatusMsg = findViewById(R.id.tv_status_msg);
        mIvCancel = findViewById(R.id.iv_cancel);
        mTvPressRecording = findViewById(R.id.tv_press_recording);

        GlideApp.with(getContext()).load(R.drawable.recording_xiao).into(mIvStatus);
    }

    /**
     * 设置状态
     *
     * @return true：消费完成  false：父布局消费事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The label's top Y position is read again on every event, so the threshold follows the
        // label wherever it is currently laid out.
        mTvPressRecording.getLocationInWindow(locationmTvPressRecording);

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getRawY() < locationmTvPressRecording[1]) {
                mTvPressRecording.setPressed(false);
                mTvTime.setPressed(false);
                mIvCancel.setPressed(true);
                mTvStatusMsg.setText("松开手指  取消发送");
                changeIvStatus(true, mediaRecorder);
            } else {
                mTvPressRecording.setPressed(true);
                mTvTime.setPressed(true);
                mIvCancel.setPressed(false);
                mTvStatusMsg.setText("松开手指  自动发送");
                changeIvStatus(false, mediaRecorder);
            }
        }

        // This check runs for every action, not only moves. Above the label, isCancel becomes
        // false and the event is left to the parent. At or below it, isCancel becomes true and the
        // event is consumed.
        if (event.getRawY() < locationmTvPressRecording[1]) {
            //取消发送
            isCancel = false;
            return false;
        } else {
            isCancel = true;
            return true;
        }


    }

    private void changeIvStatus(boolean cancel, MediaRecorder recorder) {
        int id;
        if (recorder != null) {
            try {
                // Smooths the amplitude, with the old value weighted twice. For example, old 900
                // and new peak 4200 give (1800 + 4200) / 3 = 2000. That is not above 2000, so the
                // small icon is kept. If the read throws, the old value stays.
                amplitude = (amplitude * 2 + recorder.getMaxAmplitude()) / 3;
            } catch (Exception e) {
            }
        }
        if (cancel) {
            if (amplitude > 2000) {
                id = R.drawable.recording_big_cancel;
            } else {
                id = R.drawable.recording_xiao_cancel;
            }
        } else {
            if (amplitude > 2000) {
                id = R.drawable.recording_big;
            } else {
                id = R.drawable.recording_xiao;
            }
        }
        // The image is reloaded through Glide only when the chosen drawable changes, so repeated
        // move events with the same state cost nothing.
        if (statusResId != id) {
            statusResId = id;
            GlideApp.with(getContext()).load(id).into(mIvStatus);
        }
    }

    public void setMediaRecorder(MediaRecorder mediaRecorder) {
        this.mediaRecorder = mediaRecorder;
    }


    /**
     * This value is not reset in show, so smoothing carries over from one recording to the next.
     */
    int amplitude = 0;

    /**
     * 计数
     */
    int elapsedSeconds = 0;

    private void scheduleTick() {
        mTvTime.postDelayed(timerTask, 1000);
    }


    /**
     * 每秒刷新一次录音时长
     */
    Runnable timerTask = new Runnable() {

        @Override
        public void run() {
            // Returning without rescheduling ends the tick chain once the view is gone, even if
            // show(false) was never called.
            if (getVisibility() == View.GONE) return;
            elapsedSeconds++;

            // Minutes do not wrap at 60. For example, 75 seconds shows "1:15" and 3700 seconds
            // shows "61:40".
            final int seconds = elapsedSeconds % 60;
            final int minutes = elapsedSeconds / 60;
            final int hours = elapsedSeconds / 3600;
            Formatter fmt = new Formatter();
            String text = fmt.format("%01d:%02d", minutes, seconds).toString();
            mTvTime.setText(text);
            scheduleTick();
        }
    };

    /**
     * Resetting to 0 and writing "0:00" before scheduling makes the first tick show "0:01" one
     * second later.
     */
    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
        if (show) {
            elapsedSeconds = 0;
            mTvTime.setText("0:00");
            scheduleTick();
        } else {
            mTvTime.removeCallbacks(timerTask);
        }
    }
}
