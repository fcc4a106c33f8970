package com.cydavio.syrjys.im.ui;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.bean.UnBean;
import com.cydavio.syrjys.im.utils.MediaUtil;
import com.cydavio.syrjys.im.utils.PushUtil;
import com.cydavio.syrjys.im.utils.RecorderUtil;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.ui.ChatInput;
import com.tencent.qcloud.ui.ChatInput2;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class IMChatActivity extends BaseActivity implements ChatView , SwipeRefreshLayout.OnRefreshListener{
    public static boolean hasCheck;
    private String patientId;
    private String doctorId;
    private IMPatientBean mPatientBean;

    private LinearLayoutManager imListLinearLayoutManager;
    public ChatInput chatInput;
    public ChatInput2 chatInput2;
    private View vvvvv;
    LinearLayout ll_xingbie_zhelilaji,ll_jianyi;
    private TextView mTitleNameTV, mTitleInfoTV, mTitleKaifangBtn;
    private TextView mTvJianYi,xingbie,mTvJianYiKangFang;
    private RecyclerView chatListView;
    private ImageView iv_996_shuru;
    private RelativeLayout a_996_shi_laji;
    private TextView tv_996_kefu;

    private V2TIMConversation conversation;
    private WifiBroadcastReceiver networkChangeReceiver;
    private Timer timer;
    private TimerTask timerTask;
    private Timer voiceTimer;
    private TimerTask voiceTimerTask;
    private int voiceTime = 0;

    //定义录音工具类
    private RecorderUtil recorder = new RecorderUtil();
    /**
     * This expects chatInput, chatInput2, tv_996_kefu, iv_996_shuru, chatListView, vvvvv and
     * mPatientBean to be set already. chatListView comes from initListView, so that must run
     * first.
     */
    void initTitleBar() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleNameTV = findViewById(R.id.im_chat_title_name_tv);
        ll_xingbie_zhelilaji = findViewById(R.id.ll_xingbie_zhelilaji);
        ll_jianyi = findViewById(R.id.im_chat_jianyi);
        xingbie = findViewById(R.id.xingbie);
        mTitleInfoTV = findViewById(R.id.im_chat_title_info_tv);
        mTvJianYi = findViewById(R.id.tv_jianyi_icon);
        mTvJianYiKangFang = findViewById(R.id.tv_jianyi_kaifang);
        mTitleKaifangBtn = findViewById(R.id.im_chat_title_kaifang_btn);

        // Types "1" and "3" use chatInput and the top bar, and only "1" hides the kefu views with
        // 10dp bottom padding. Every other type uses chatInput2 and collapses vvvvv.
        if("1".equals(mPatientBean.getType())||"3".equals(mPatientBean.getType())){
            mTitleKaifangBtn.setVisibility(View.GONE);
            chatInput.setVisibility(View.VISIBLE);
            chatInput2.setVisibility(View.GONE);
            findViewById(R.id.ll_zhuli_top).setVisibility(View.VISIBLE);
            TextView tvNameSss = findViewById(R.id.tv_name_ssss);
            if("1".equals(mPatientBean.getType())) {
                tv_996_kefu.setVisibility(View.GONE);
                iv_996_shuru.setVisibility(View.GONE);
                chatListView.setPadding(chatListView.getLeft(), chatListView.getTop(), chatListView.getRight(), Utils.dp2px(this, 10f));
                tvNameSss.setText(mPatientBean.getName());
                tvNameSss.setVisibility(View.VISIBLE);
            }else {
                tvNameSss.setVisibility(View.GONE);
                tv_996_kefu.setVisibility(View.VISIBLE);
                iv_996_shuru.setVisibility(View.VISIBLE);
                chatListView.setPadding(chatListView.getLeft(), chatListView.getTop(), chatListView.getRight(), Utils.dp2px(this, 20f));
            }
        }else {
            chatInput.setVisibility(View.GONE);
            chatInput2.setVisibility(View.VISIBLE);
            tv_996_kefu.setVisibility(View.GONE);
            iv_996_shuru.setVisibility(View.GONE);
            // The cast needs vvvvv to sit directly inside a RelativeLayout.
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) vvvvv.getLayoutParams();
            params1.height=0;
            vvvvv.setLayoutParams(params1);
        }
        // Names over 8 characters keep their first 7 plus "...", so a 10-character name shows 7
        // characters and "...". A name of exactly 8 is shown whole.
        if (mPatientBean != null && !TextUtils.isEmpty(mPatientBean.getName())&&mPatientBean.getName().length()>8){
            mTitleNameTV.setText(mPatientBean.getName().substring(0,7)+"...");
        }else {
            mTitleNameTV.setText(mPatientBean.getName());
        }



        mTitleInfoTV.setText(mPatientBean.getSex());
        // Age text joins years and months, e.g. age "5" and month "3" give "5岁3月". Both missing
        // gives an empty label.
        String constellation="";
        if(mPatientBean.getAge()!=null&&!mPatientBean.getAge().equals("")){
            constellation=mPatientBean.getAge()+"岁";
        }
        if(!TextUtils.isEmpty(mPatientBean.getAgeMonth())){
            constellation=constellation+mPatientBean.getAgeMonth()+"月";
        }
        xingbie.setText(constellation);

        mTitleKaifangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {//没网
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                startKaifang();
            }
        });

        try {
            // The list uses a reversed layout, so position 0 is the newest message at the bottom
            // edge. The 200 ms delay lets the first layout settle before scrolling.
            chatListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatListView.smoothScrollToPosition(0);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    void showPatientHeadImage(ImageView headImage) {
        int sexdefault=0;
        // Any sex other than "女" falls back to the male default.
        if (mPatientBean.getSex().equals("女")) {
            sexdefault = R.drawable.head_female_default;
        } else {
            sexdefault = R.drawable.head_male_default;
        }
        // Adding "" turns a null type into "null", which matches neither "1" nor "3". A match
        // replaces the sex default.
        if("1".equals(mPatientBean.getType()+"")||"3".equals(mPatientBean.getType()+"")){
            sexdefault = R.mipmap.zhuli_dead;
        }
        if (null == mPatientBean.getImgUrl()||mPatientBean.getImgUrl().equals("")) {
            headImage.setImageResource(sexdefault);
        } else {
            ImageLoaderUtils.displayCircle(this, headImage, mPatientBean.getImgUrl()+"", sexdefault);
        }

    }
    void initListView() {
        a_996_shi_laji = findViewById(R.id.a_996_shi_laji);

        chatListView = findViewById(R.id.im_list);
        // Without an animator, updated items change in place with no fade or move.
        chatListView.setItemAnimator(null);
        // The third argument reverses the layout, so item 0 is drawn at the bottom. stackFromEnd
        // keeps a short list pinned to that edge.
        imListLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        imListLinearLayoutManager.setStackFromEnd(true);
        chatListView.setLayoutManager(imListLinearLayoutManager);
        //滑动列表收起键盘
        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Utils.closeKeyboard(IMChatActivity.this, chatListView);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Utils.closeKeyboard(IMChatActivity.this, chatListView);
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        // Returning false only observes touches, so the RecyclerView still scrolls while the
        // detector closes the keyboard.
        chatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                detector.onTouchEvent(motionEvent);
                return false;
            }
        });

        getLocalMessage(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        allMessageRead();
        PushUtil.getInstance().reset();
        requestQueryLastOrder();
        // hasCheck is static and cleared on every resume, so its value is shared by all instances.
        hasCheck=false;
        requestPhrase();

    }

    /**
     * A cancelled java.util.Timer cannot schedule again. Nulling both timers and tasks makes the
     * next use create fresh ones.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The voice counter restarts from zero after any pause.
        voiceTime = 0;
        if (timer != null) {
            timer.cancel();
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        if (voiceTimerTask != null) {
            voiceTimerTask.cancel();
        }
        voiceTimer = null;
        voiceTimerTask = null;
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = null;
        timer = null;

        recorder.stopRecording();
            MediaUtil.getInstance();
            if (MediaUtil.frameAnimatio2 != null) {
                MediaUtil.getInstance();
                MediaUtil.frameAnimatio2.stop();
                MediaUtil.getInstance();
                MediaUtil.frameAnimatio2.selectDrawable(0);
            }
            if (MediaUtil.getInstance().getPlayer().isPlaying()) {
                MediaUtil.getInstance().stop();
            }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drafts are saved only for types other than "1" and "3", matching the layout in which
        // chatInput2 is shown.
        if (conversation != null && !"1".equals(mPatientBean.getType()) && !"3".equals(mPatientBean.getType())) {
            V2TIMManager.getConversationManager().setConversationDraft(conversation.getConversationID(), getChatInputText(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    // The input text is read again when the callback runs, so the server is told
                    // about a draft only if the box is still non-empty at that moment.
                    if (!TextUtils.isEmpty(getChatInputText())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("doctorId", doctorId);
                        params.put("patientId", patientId);
                        params.put("isDraft", "1");
                        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
                        // The request tag is this V2TIMCallback object, not the activity, so
                        // cancelling requests by the activity tag does not reach this post.
                        OkGo.<BaseResponse<UnBean>>post(AppConstant.URL.IM_DELETPATIENT).params(sign).params(params)
                                .tag(this)
                                .execute(new JsonCallback<BaseResponse<UnBean>>() {
                                    @Override
                                    public void onSuccess(final Response<BaseResponse<UnBean>> response) {
                                    }
                                });
                    }
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }

            // This teardown repeats onPause. Each cancel is guarded by a null check, so running it
            // again after onPause is harmless.
            MediaUtil.getInstance().stop();
            if (timer != null) {
                timer.cancel();
            }
            if (voiceTimer != null) {
                voiceTimer.cancel();
            }
            if (voiceTimerTask != null) {
                voiceTimerTask.cancel();
            }
            voiceTimer = null;
            voiceTimerTask = null;
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = null;
            timer = null;
            voiceTime = 0;
            recorder.stopRecording();
            MediaUtil.getInstance();
            if (MediaUtil.frameAnimatio2 != null) {
                MediaUtil.getInstance();
                MediaUtil.frameAnimatio2.stop();
                MediaUtil.getInstance();
                MediaUtil.frameAnimatio2.selectDrawable(0);
            }
            if (MediaUtil.getInstance().getPlayer().isPlaying()) {
                MediaUtil.getInstance().stop();
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered from the application context, so it must have been
        // registered on that same context.
        if (networkChangeReceiver != null) {
            MyApplication.getContext().unregisterReceiver(networkChangeReceiver);
        }
            MediaUtil.getInstance().stop();
            if (timer != null) {
                timer.cancel();
            }
            if (voiceTimer != null) {
                voiceTimer.cancel();
            }
            if (voiceTimerTask != null) {
                voiceTimerTask.cancel();
            }
            voiceTimer = null;
            voiceTimerTask = null;
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = null;
            timer = null;
            voiceTime = 0;
            recorder.stopRecording(); //停止录制声音
            MediaUtil.getInstance();
            if (MediaUtil.frameAnimatio2 != null) {
                MediaUtil.getInstance();
                MediaUtil.frameAnimatio2.stop();
                MediaUtil.getInstance();
                MediaUtil.frameAnimatio2.selectDrawable(0);
            }
            if (MediaUtil.getInstance().getPlayer().isPlaying()) {
                MediaUtil.getInstance().stop();
            }
        // IM listeners are removed last, after playback, recording and timers are stopped.
        removeTimListener();
    }
}
