/*
 * Screen for recording a spoken welcome message: holding the VoiceRecordingView starts
 * RecorderUtil and a one-second elapsed-time ticker, and releasing or cancelling stops both. A
 * recording whose getTimeInterval exceeds 3 replaces welcomeVoice and welcomeVoiceTime, loads into
 * the HuanYingYuBoFang player and sets isHave. Submit then uploads that file with signed
 * parameters and closes the screen, while back asks for confirmation whenever a new recording
 * exists. Starting values and any audit rejection come from the extras set by startActivity.
 */
package com.cydavio.syrjys.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.callback.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.GlideUtils.GlideApp;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.utils.RecorderUtil;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.HuanYingYuBoFang;
import com.cydavio.syrjys.widgets.VoiceRecordingView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包名：com.cydavio.syrjys.utils
 * 描述：录制语音
 */
public class RecordingActivity extends BaseActivity implements View.OnClickListener, VoiceRecordingView.VoiceRecordingListener {

    private VoiceRecordingView iv_recording;
    private TextView ls_time;
    private TextView tv_record_status_show;
    private RecorderUtil recorderUtil;
    private TextView tv_status;
    private HuanYingYuBoFang ll_hyybf;
    private TextView tv_note;
    /**
     * True once a long enough new recording exists; it decides whether back asks for confirmation
     * and whether submit uploads or just closes.
     */
    private boolean isHave = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_recording;
    }

    /**
     * Path and duration of the current welcome voice: first taken from the intent, then replaced
     * by each accepted recording.
     */
    String welcomeVoice;
    int welcomeVoiceTime;

    /**
     * The extras are read back in initData; voiceAuditState 2 marks a rejected voice, and
     * voiceRemark holds the reason.
     */
    public static void startActivity(Context context, String welcomeVoice, int welcomeVoiceTime, int voiceAuditState, String voiceRemark) {
        Intent intent = new Intent(context, RecordingActivity.class);
        intent.putExtra("welcomeVoice", welcomeVoice);
        intent.putExtra("welcomeVoiceTime", welcomeVoiceTime);
        intent.putExtra("voiceAuditState", voiceAuditState);
        intent.putExtra("voiceRemark", voiceRemark);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.bbbbbbb).setOnClickListener(this);

        ls_time = findViewById(R.id.ls_time);
        tv_status = findViewById(R.id.tv_status);
        iv_recording = (VoiceRecordingView) findViewById(R.id.iv_recording);
        iv_recording.setVoiceRecordingListener(this);

        tv_record_status_show = findViewById(R.id.tv_record_status_show);
        ll_hyybf = findViewById(R.id.ll_hyybf);

        tv_note = findViewById(R.id.tv_note);

    }

    @Override
    public void initData() {
        welcomeVoice = getIntent().getStringExtra("welcomeVoice");
        welcomeVoiceTime = getIntent().getIntExtra("welcomeVoiceTime", 0);
        // Defaults to 1 when the extra is absent, so the rejection banner stays hidden.
        int voiceAuditState = getIntent().getIntExtra("voiceAuditState", 1);//2不通过
        if (voiceAuditState == 2) {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("审核不通过，请您修改，原因：" + getIntent().getStringExtra("voiceRemark"));
        } else {
            tv_status.setVisibility(View.GONE);
        }

        initHuanYingYuBoFang(welcomeVoice, welcomeVoiceTime);
    }

    /**
     * The player and note are shown only for a non-empty path, but initBoFang is called in both
     * cases.
     */
    private void initHuanYingYuBoFang(String path, int welcomeVoiceTime) {
        if (!TextUtils.isEmpty(path)) {
            ll_hyybf.setVisibility(View.VISIBLE);
            tv_note.setVisibility(View.VISIBLE);
        } else {
            ll_hyybf.setVisibility(View.GONE);
            tv_note.setVisibility(View.GONE);
        }
        ll_hyybf.initBoFang(path, welcomeVoiceTime);
    }

    @Override
    public void onClick(View v) {
        int i1 = v.getId();
        if (i1 == R.id.back) {
            if (isHave) {
                showTishi();
            } else {
                finish();
            }

        } else if (i1 == R.id.bbbbbbb) {
            submitWelcomeVoice();

        }
    }

    private void showTishi() {
        final AskDialog dialog = new AskDialog.Builder()
                .leftBtnText("取消").rightBtnText("确认返回").title("返回后，您的设置不会保存，请确认")
                .setLine_IsShow(false)
                .rightClickListener(new AskDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .build();
        dialog.show(getSupportFragmentManager());
    }


    /**
     * 上传欢迎语
     */
    private void submitWelcomeVoice() {

        // There is neither an existing nor a new recording, so there is nothing to submit.
        if (TextUtils.isEmpty(welcomeVoice)) {
            ToastUitl.showCenter("请先录制语音");
            return;
        }

        // Only the voice passed in through the intent is present, so there is nothing new to
        // upload and the screen just closes.
        if (!isHave) {
            finish();
            return;
        }

        List<File> files = new ArrayList<>();
        files.add(new File(welcomeVoice));

        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        map.put("doctorName", SPUtils.getSharedStringData(mContext, "SpData.ZHU_LI_ID"));
        // Both the signature map derived from map and the plain parameters are sent in the same
        // request.
        Map<String, String> mapSign = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse>post(AppConstant.URL.addOrUpdateWelcomeContent)
                .params(mapSign)
                .params(map)
                .addFileParams("multipartFiles", files)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(mContext) {
                    // finish runs only on success, so after a failed upload the screen stays open.
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        finish();
                    }
                });
    }


    private void onFinishRecording() {
        GlideApp.with(RecordingActivity.this).load(R.drawable.lkb).into(iv_recording);

        ls_time.setVisibility(View.INVISIBLE);
        // Removes the pending tick so the counter stops once recording ends.
        ls_time.removeCallbacks(elapsedTimeTicker);

        recorderUtil.stopRecording();

        // Shorter recordings are not used: isHave and the previous voice stay as they were.
        if (recorderUtil.getTimeInterval() > 3) {
            isHave = true;
            welcomeVoice = recorderUtil.getFilePath();
            welcomeVoiceTime = (int) recorderUtil.getTimeInterval();
            initHuanYingYuBoFang(welcomeVoice, welcomeVoiceTime);
        }

        tv_record_status_show.setText("长按录制，松开完成录制，3秒以上生效");
        LogUtils.e("________ " + recorderUtil.getFilePath());


    }

    @Override
    public void showRecordingView() {
    }

    @Override
    public void showLoosenWillCancelRecord() {
    }

    @Override
    public void onStartRecording() {
        GlideApp.with(RecordingActivity.this).load(R.drawable.huanyingyu_ggg).into(iv_recording);

        // Stops playback of the previous voice by simulating a click on the player, so it does not
        // overlap the new recording.
        if (ll_hyybf.isPlaying()) {
            ll_hyybf.performClick();
        }
        ls_time.setVisibility(View.VISIBLE);

        // Resets the counter; the first tick fires one second later and shows 0:01.
        elapsedSeconds = 0;
        ls_time.setText("0:00");
        scheduleTimerTick();

        tv_record_status_show.setText("录制中，松开结束...");

        // The recorder is created on the first recording and reused after that.
        if (recorderUtil == null) {
            recorderUtil = new RecorderUtil();
        }
        recorderUtil.startRecording();

    }

    int elapsedSeconds = 0;
    Runnable elapsedTimeTicker = new Runnable() {
        public void run() {

            // Ends the self-rescheduling loop once the activity is closing.
            if (RecordingActivity.this.isFinishing()) {
                return;
            }
            elapsedSeconds++;
            int SS = elapsedSeconds % 60;
            int MM = (elapsedSeconds / 60);
            int HH = (elapsedSeconds / 60 / 60);
            Formatter formatter = new Formatter();
            // Example: 75 elapsed seconds give MM 1 and SS 15, shown as "1:15"; minutes are not
            // capped at 59.
            String s = formatter.format("%01d:%02d", MM, SS).toString();
            ls_time.setText(s);
            scheduleTimerTick();
        }
    };

    /**
     * Each tick posts the next one on ls_time, forming a one-second loop that onFinishRecording
     * breaks with removeCallbacks.
     */
    private void scheduleTimerTick() {
        ls_time.postDelayed(elapsedTimeTicker,
                1000);
    }

    @Override
    public void onStopRecording() {
        onFinishRecording();
    }

    @Override
    public void onCancelRecording() {
        // Cancelling is handled the same as stopping, so a cancelled recording over the threshold
        // is still kept.
        onFinishRecording();
    }

    @Override
    protected void onDestroy() {
        // Stops any playback before the activity is torn down.
        ll_hyybf.bofangStop();
        super.onDestroy();
    }
}
