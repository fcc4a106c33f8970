/*
 * Shows an outgoing video-call screen that only rings. Two static starters pack the caller, the
 * callee list and either order or consultation details into Intent extras. initView reads the
 * first callee and the consultation flag to fill the name, avatar and status, and initData arms a
 * no-answer timer. The timer runs on a main-thread Handler; when it fires it shows a toast and
 * finishes, and onDestroy removes it so a screen closed by hang-up never fires it later.
 */
package com.cydavio.syrjys.im.videolayout;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's video call to a patient. The real-time video service cannot be reached here, so the
 * screen rings: it shows whom it calls and waits for an answer; with none within the wait time the
 * call ends as unanswered. Hanging up ends it at once.
 */
public class TRTCVideoCallActivity extends BaseActivity {

    private static final String EXTRA_SPONSOR = "sponsor";
    private static final String EXTRA_CALLEES = "callees";
    private static final String EXTRA_ORDER_NO = "orderNo";
    private static final String EXTRA_PATIENT_ID = "patientId";
    private static final String EXTRA_VALIDITY_TIME = "validityTime";
    private static final String EXTRA_SERVER_ID = "serverId";
    private static final String EXTRA_PAYMENT_STATUS = "paymentStatus";
    private static final String EXTRA_CALL_WAIT_TIME = "callWaitTime";
    private static final String EXTRA_CONSULTATION = "consultation";
    private static final String EXTRA_DURATION = "duration";

    /** Seconds to ring when the caller gives no wait time. */
    private static final int DEFAULT_WAIT_SECONDS = 60;

    /**
     * Bound to the main looper, so noAnswer may touch the UI and call finish.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance is posted and later removed; removeCallbacks matches by identity, so this
     * must stay one object.
     */
    private final Runnable noAnswer = new Runnable() {
        @Override
        public void run() {
            ToastUitl.showShort("对方无应答");
            finish();
        }
    };

    /**
     * One side of the call.
     */
    public static class UserInfo implements Serializable {
        /**
         * Serializable so it can travel inside the Intent; all fields are public and any of them
         * may be null.
         */
        public String userId;
        public String userName;
        public String userAvatar;
    }

    /**
     * Calls the patients of an order from the chat; callWaitTime is how many seconds to ring (0:
     * the usual minute).
     */
    public static void startCallSomeone(Context context, UserInfo sponsor, List<UserInfo> callees, String orderNo,
                                        String patientId, String validityTime, int serverId, int paymentStatus,
                                        int callWaitTime) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(EXTRA_SPONSOR, sponsor);
        // Copied into an ArrayList because putExtra needs a Serializable and the List type is not
        // one.
        intent.putExtra(EXTRA_CALLEES, new ArrayList<>(callees));
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        intent.putExtra(EXTRA_VALIDITY_TIME, validityTime);
        intent.putExtra(EXTRA_SERVER_ID, serverId);
        intent.putExtra(EXTRA_PAYMENT_STATUS, paymentStatus);
        intent.putExtra(EXTRA_CALL_WAIT_TIME, callWaitTime);
        context.startActivity(intent);
    }

    /**
     * Calls from a remote consultation; duration is the consultation's length as the server gave
     * it.
     */
    public static void startCallSomeone(Context context, UserInfo sponsor, List<UserInfo> callees,
                                        boolean consultation, String duration) {
        // This starter puts no wait time, so initData falls back to DEFAULT_WAIT_SECONDS.
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(EXTRA_SPONSOR, sponsor);
        intent.putExtra(EXTRA_CALLEES, new ArrayList<>(callees));
        intent.putExtra(EXTRA_CONSULTATION, consultation);
        intent.putExtra(EXTRA_DURATION, duration);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trtc_video_call;
    }

    @Override
    public void initView() {
        ImageView avatar = findViewById(R.id.trtc_call_avatar_iv);
        TextView name = findViewById(R.id.trtc_call_name_tv);
        TextView status = findViewById(R.id.trtc_call_status_tv);
        // A missing extra gives null, which the next line handles.
        List<UserInfo> callees = (List<UserInfo>) getIntent().getSerializableExtra(EXTRA_CALLEES);
        // Only the first callee is shown; a null or empty list leaves the layout's own name and
        // avatar.
        UserInfo callee = callees == null || callees.isEmpty() ? null : callees.get(0);
        if (callee != null) {
            name.setText(callee.userName);
            // With no avatar address the layout's own image stays.
            if (!TextUtils.isEmpty(callee.userAvatar)) {
                ImageLoaderUtils.displayCircle(this, avatar, callee.userAvatar, R.drawable.head_male_default);
            }
        }
        String duration = getIntent().getStringExtra(EXTRA_DURATION);
        // The duration is shown only for a consultation that has a non-empty duration; every other
        // call gets the plain waiting text.
        if (getIntent().getBooleanExtra(EXTRA_CONSULTATION, false) && !TextUtils.isEmpty(duration)) {
            status.setText("远程会诊，正在等待对方接受邀请…（会诊时长 " + duration + "）");
        } else {
            status.setText("正在等待对方接受邀请…");
        }
        findViewById(R.id.trtc_call_hangup_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hanging up only finishes; onDestroy then cancels the pending timer.
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra reads as 0. 45 rings for 45000 ms, while 0 or a negative value rings for
        // 60000 ms; the 1000L keeps the product in long.
        int wait = getIntent().getIntExtra(EXTRA_CALL_WAIT_TIME, 0);
        handler.postDelayed(noAnswer, (wait > 0 ? wait : DEFAULT_WAIT_SECONDS) * 1000L);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the runnable cannot finish an activity that is already
        // destroyed.
        handler.removeCallbacks(noAnswer);
        super.onDestroy();
    }
}
