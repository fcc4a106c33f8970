/*
 * Shows a tap-to-preview control for a welcome voice clip, with a status text, a playing
 * animation, a duration label and a checkbox that records the play state. Each tap on the whole
 * layout toggles the checkbox, updates the text and animation, then starts or stops playback
 * through the shared MediaUtil instance. initBoFang must be called first to supply the clip source
 * and its length; it resets playback and disables the view for two seconds before showing the
 * duration. When MediaUtil reports that playback stopped, the listener puts the UI back into its
 * idle state.
 */
package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.utils.MediaUtil;

import java.util.Formatter;

public class HuanYingYuBoFang extends LinearLayout implements View.OnClickListener {

    private TextView mTvBofangStatusShow;
    private ImageView mIvBofangDonghua;
    private TextView mTvRecordTime;
    private CheckBox mCbIsBofang;
    /**
     * Source passed to MediaUtil.playNetSource; an empty value makes playAudio return without
     * playing.
     */
    String welcomeVoice;
    int welcomeVoiceTime;

    public HuanYingYuBoFang(Context context) {
        super(context);
        init(context, null);
    }

    public HuanYingYuBoFang(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HuanYingYuBoFang(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.huanyingyu_bofang_layout, this);

        mTvBofangStatusShow = findViewById(R.id.tv_bofang_status_show);
        mIvBofangDonghua = findViewById(R.id.iv_bofang_donghua);
        mTvRecordTime = findViewById(R.id.tv_record_time);

        mCbIsBofang = findViewById(R.id.cb_is_bofang);

        // The listener is on this whole layout, so a tap anywhere on the control toggles playback.
        setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // The checkbox is the only play-state flag; isPlaying reads it too.
        mCbIsBofang.toggle();
        if (mCbIsBofang.isChecked()) {
            mTvBofangStatusShow.setText("正在播放...");
            mIvBofangDonghua.setVisibility(View.VISIBLE);
        } else {
            mTvBofangStatusShow.setText("点此试听");
            mIvBofangDonghua.setVisibility(View.INVISIBLE);
        }

        if (mCbIsBofang.isChecked()) {
            playAudio();
        } else {
            bofangStop();
        }

    }

    /**
     * Stops whatever MediaUtil is playing before starting this clip, then registers a stop
     * listener on the shared instance; exceptions are printed and not rethrown.
     */
    private void playAudio() {
        //开始播放
        if (TextUtils.isEmpty(welcomeVoice)) {
            return;
        }
        try {
            MediaUtil.getInstance().stop();
            MediaUtil.getInstance().playNetSource(MyApplication.getContext(), welcomeVoice);
            MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                @Override
                public void onStop() {

                    // Runs when playback ends, so the control returns to its idle look without a
                    // tap.
                    mCbIsBofang.setChecked(false);
                    mTvBofangStatusShow.setText("点此试听");
                    mIvBofangDonghua.setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the clip, stops any playback and blocks taps while the status says the voice is being
     * prepared.
     */
    public void initBoFang(String welcomeVoice, int welcomeVoiceTime) {
        this.welcomeVoice = welcomeVoice;
        this.welcomeVoiceTime = welcomeVoiceTime;
        setEnabled(false);
        mCbIsBofang.setChecked(false);
        mTvRecordTime.setText("");
        bofangStop();

        mTvBofangStatusShow.setText("语音准备中，请稍候...");
        mIvBofangDonghua.setVisibility(View.INVISIBLE);
        // After 2000 ms the view is enabled again and the duration label is filled in.
        mTvBofangStatusShow.postDelayed(new Runnable() {
            @Override
            public void run() {
                setEnabled(true);
                mTvBofangStatusShow.setText("点此试听");
                mTvRecordTime.setText(stringForTime(HuanYingYuBoFang.this.welcomeVoiceTime));
            }
        }, 2000);

    }

    public boolean isPlaying() {
        return mCbIsBofang.isChecked();
    }

    public void bofangStop() {
        // Halts the shared frame animation and resets it to its first frame before stopping the
        // audio.
        if (MediaUtil.getInstance().frameAnimation != null) {
            MediaUtil.getInstance().frameAnimation.stop();
            MediaUtil.getInstance().frameAnimation.selectDrawable(0);
        }
        MediaUtil.getInstance().stop();

    }

    /**
     * Reads the value as whole seconds: 125 gives 125 / 60 = 2 minutes and 125 % 60 = 5 seconds,
     * formatted as "2:05''"; zero or negative gives "0:00''".
     */
    private String stringForTime(int timeMs) {
        if (timeMs <= 0) return "0:00''";

        Formatter mFormatter = new Formatter();
        int totalSeconds = timeMs;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) ;
        int hours = totalSeconds / 3600;

        return mFormatter.format("%01d:%02d''", minutes, seconds).toString();

    }


}
