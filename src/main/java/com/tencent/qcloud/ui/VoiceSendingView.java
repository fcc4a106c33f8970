/*
 * Inflates the voice-sending layout into itself and gives its microphone image a looping two-frame
 * animation. showRecording starts the pulse and release stops it, so the two calls alternate
 * around each recording.
 */
package com.tencent.qcloud.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydavio.syrjys.R;

/**
 * 发送语音提示控件: the overlay of the classic input panel while a voice is recorded, a
 * microphone level that pulses until release.
 */
public class VoiceSendingView extends RelativeLayout {

    private AnimationDrawable frameAnimation;

    public VoiceSendingView(Context context) {
        this(context, null);
    }

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.voice_sending, this);
        ImageView imageView = findViewById(R.id.voice_sending_microphone);
        frameAnimation = new AnimationDrawable();
        // Each frame lasts 300 ms, so one pulse from small to big takes 600 ms, and
        // setOneShot(false) makes it repeat until stopped.
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.recording_xiao), 300);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.recording_big), 300);
        frameAnimation.setOneShot(false);
        imageView.setImageDrawable(frameAnimation);
    }

    public void showRecording() {
        frameAnimation.start();
    }

    public void release() {
        frameAnimation.stop();
        // Stopping alone would leave whichever frame was showing; selecting frame 0 puts the small
        // image back for the next recording.
        frameAnimation.selectDrawable(0);
    }
}
