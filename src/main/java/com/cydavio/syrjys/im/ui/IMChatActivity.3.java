package com.cydavio.syrjys.im.ui;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.ServiceActivity;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.order.PermissionManager;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAnWeiTiJiao;
import com.cydavio.syrjys.prescribe.view.KeyboardChangeListener;
import com.cydavio.syrjys.widgets.KuoHaoTv;
import com.lzy.imagepicker.ImagePicker;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.ui.ChatInput;
import com.tencent.qcloud.ui.ChatInput2;
import com.tencent.qcloud.ui.NewRecordingView;
import com.tencent.qcloud.ui.VoiceSendingView;

public class IMChatActivity extends BaseActivity implements ChatView, SwipeRefreshLayout.OnRefreshListener {
    public ChatInput chatInput;
    public ChatInput2 chatInput2;
    public static QueryIsFan queryIsFan;
    private IMPatientBean mPatientBean;
    private RecyclerView chatListView;
    private SwipeRefreshLayout srflayout;
    private LinearLayout titleLayout;
    private RelativeLayout rootRL;
    private NewRecordingView nrv_view;
    private RelativeLayout rll_top_container ;

    private int channelKF;
    private String channelSign;
    private TextView patient_upload_means_tv;

    private V2TIMConversation conversation;
    private String doctorId;
    private String serverId;
    private String patientId;
    private String myMemberId;

    private TextView tv_fen_si;
    private TextView video_call_tv_click;
    private RelativeLayout rl_fen_si;
    private RelativeLayout red_pager_rlay;
    private TextView red_pager_time;

    private RelativeLayout rl_zeng_song_ti_wen;
    private TextView add_video_order_time_tv;
    private ImageView red_pager_image;

    private LinearLayout mSyzxCountLL;
    private TextView mSyzxCountTV;
    private ImageView mImageView;
    private ImageButton mSyzxCountCloseIB;
    private ImageButton mChatJianyiClose;
    LinearLayout ll_jianyi;
    private TextView mTvJianYi;
    private String name;
    private String sffz;

    private TextView tv_996_kefu;
    private ImageView iv_996_shuru;
    private KuoHaoTv tv_beizhu;
    private LinearLayout video_bt_lay_tag;
    private View vvvvv;

    PermissionManager permissionManager;
    private VoiceSendingView voiceSendingView;
    private WifiBroadcastReceiver networkChangeReceiver;

    /**
     * 用于监听wifi的开关变化and移动网络
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // 这个得到的是一个管理者
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Login data and the last order are reloaded only when a network is active and
            // WifiBroadcastStatus is false. Any other broadcast, including losing the network,
            // resets the flag to false.
            if (connectivityManager.getActiveNetworkInfo() != null && !WifiBroadcastStatus) {
                getIMLoginData();
                requestQueryLastOrder();


            } else {
                WifiBroadcastStatus = false;
            }
        }
    }

    @Override
    public void initView() {
        patient_upload_means_tv =findViewById(R.id.patient_upload_means_tv);
        rll_top_container = findViewById(R.id.rll_top_container);
        vvvvv = findViewById(R.id.vvvvv);

        initImagePicker();
        // This runs before serverId, patientId and the other extras below are read from the
        // intent.
        getIMLoginData();
        srflayout = findViewById(R.id.srflayout);
        // This is the same red as the #DA0428 highlight in the patient notice text.
        srflayout.setColorSchemeColors(0xffda0428);
        // The progress circle starts at offset 0 and ends 50 dp from the top.
        srflayout.setProgressViewOffset(false, 0, Utils.dp2px(mContext, 50));
        srflayout.setOnRefreshListener(this);
        titleLayout = findViewById(R.id.title_layout);
        video_bt_lay_tag = findViewById(R.id.video_bt_lay_tag);
        add_video_order_time_tv = findViewById(R.id.add_video_order_time_tv);

        add_video_order_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvOptionsCreate();
            }
        });

        video_call_tv_click = findViewById(R.id.video_call_tv_click);
        video_call_tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initIsVideoDialog();

            }
        });
        tv_beizhu = findViewById(R.id.tv_beizhu);
        rl_fen_si = findViewById(R.id.rl_fen_si);
        rl_fen_si.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remindPerfect();
            }
        });
        red_pager_rlay = findViewById(R.id.red_pager_rlay);
        red_pager_time = findViewById(R.id.red_pager_time);
        red_pager_image = findViewById(R.id.red_pager_image);
        tv_fen_si = findViewById(R.id.tv_fen_si);
        //点此提醒患者
        tv_fen_si.setText(Html.fromHtml("患者未填信息，<font color='#DA0428'>点此提醒患者完善资料</font>"));

        iv_996_shuru = findViewById(R.id.iv_996_shuru);
        tv_996_kefu = findViewById(R.id.tv_996_kefu);
        iv_996_shuru.setClickable(true);

        tv_996_kefu.setText(Html.fromHtml("认证通过后为您匹配助理，如有问题<font color='#B3712F'>点此联系客服</font>"));

        tv_996_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IMChatActivity.this, ServiceActivity.class);

                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        //网络状态监听
        IntentFilter filter = new IntentFilter();
        // The connectivity change action covers both wifi toggles and mobile network changes.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new WifiBroadcastReceiver();
        // Registered on the application context rather than this activity, so unregisterReceiver
        // has to be called on that same context to remove it.
        MyApplication.getContext().registerReceiver(networkChangeReceiver, filter);

        serverId = getIntent().getStringExtra("serverId");
        doctorId = SPUtils.getSharedStringData(this, "id");
        name = getIntent().getStringExtra("name");
        sffz = getIntent().getStringExtra("sffz");
        patientId = getIntent().getStringExtra("patientId");
        myMemberId = getIntent().getStringExtra("memberId");
        // The bean is always null on first creation, so it is built from the intent extras.
        // patientId comes from the extra read just above.
        if (mPatientBean == null) {
            mPatientBean = new IMPatientBean();
            mPatientBean.setPatientId(patientId);
            mPatientBean.setPatientName(name);
            mPatientBean.setSex(getIntent().getStringExtra("gender"));
            mPatientBean.setAge(getIntent().getStringExtra("age"));
            mPatientBean.setImgUrl(getIntent().getStringExtra("imgUrl"));
            mPatientBean.setType(getIntent().getStringExtra("type"));
            mPatientBean.setPhone(getIntent().getStringExtra("phonenum"));
        }
        // The literal string "null" counts as missing, as do null and empty. In those cases the id
        // falls back to mPatientBean.getIdentify().
        if (patientId == null || patientId.length() == 0 || "null".equals(patientId)) {
            patientId = mPatientBean.getIdentify();
        }
        if (!TextUtils.isEmpty(patientId)) {
            // The conversation is fetched asynchronously under the "c2c_" prefix. On error it
            // stays null, and onWindowFocusChanged checks for that before reading the draft.
            V2TIMManager.getConversationManager().getConversation(
                    "c2c_" + patientId, new V2TIMValueCallback<V2TIMConversation>() {
                        @Override
                        public void onSuccess(V2TIMConversation v2TIMConversation) {
                            conversation = v2TIMConversation;
                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
        }


        nrv_view = (NewRecordingView) findViewById(R.id.nrv_view);
        chatInput = findViewById(R.id.im_input_panel);
        chatInput.setChatView(this);

        chatInput2 = findViewById(R.id.im_input_panel2);
        chatInput2.setChatView(this);
        chatInput2.setView(nrv_view);

        initListView();

        initTitleBar();

        rl_zeng_song_ti_wen = findViewById(R.id.rl_zeng_song_ti_wen);
        TextView tv_zeng_song_ti_weng = findViewById(R.id.tv_zeng_song_ti_weng);

        tv_zeng_song_ti_weng.setText(Html.fromHtml("患者当前无回复权限，您可<font color='#ffffff' size='15'><b>点此赠送提问</b></font>"));
        tv_zeng_song_ti_weng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the gift dialog opens, so tapping while offline
                // only shows a toast.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    showZengSongTiWen();
                }
            }
        });

        rootRL = (RelativeLayout) findViewById(R.id.root);
        mSyzxCountTV = findViewById(R.id.im_chat_syzx_count_tv);
        mImageView = findViewById(R.id.im_chat_images);
        mSyzxCountLL = findViewById(R.id.im_chat_syzx_count_ll);
        mSyzxCountCloseIB = findViewById(R.id.im_chat_syzx_count_close_ib);
        mChatJianyiClose = findViewById(R.id.im_chat_jianyi_close);
        mSyzxCountCloseIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSyzxCountLL.setVisibility(View.GONE);
            }
        });

        mChatJianyiClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_jianyi.setVisibility(View.GONE);
            }
        });
        voiceSendingView = (VoiceSendingView) findViewById(R.id.im_voice_sending);

        permissionManager = new PermissionManager(this);
        allMessageRead();
        initTimListener();

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // queryIsFan is static, so every instance of this screen shares it, and it can be
                // null before its query returns. Only result 0 opens the full record with its
                // channel sign.
                if (queryIsFan != null && queryIsFan.getResult() == 0) {
                    HuanZheDangAn.startActivity(IMChatActivity.this, mPatientBean, queryIsFan.getChannelSign());
                } else {
                    HuanZheDangAnWeiTiJiao.startActivity(IMChatActivity.this, mPatientBean);
                }


            }
        });
        //上啦加载

        if (patientId != null && !TextUtils.isEmpty(patientId) && patientId.length() <= 32) {
            // setRefreshing(true) only shows the spinner and does not call the listener, so
            // onRefresh is invoked by hand. The first load is skipped when patientId is longer
            // than 32 characters.
            srflayout.setRefreshing(true);
            onRefresh();
        }

        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                Log.e("TAG", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
                chatInput2.hideTop(!isShow);
                add_video_order_time_tv.setVisibility(isShow ? View.GONE : View.VISIBLE);
                video_call_tv_click.setVisibility(isShow ? View.GONE : View.VISIBLE);
                // The spacer under the list changes only while chatInput2 is not GONE. It is 30 dp
                // while the keyboard shows and drops to 0 when it hides.
                if (chatInput2.getVisibility() != View.GONE) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vvvvv.getLayoutParams();
                    params.height = isShow ? Utils.dp2px(mContext, 30) : 0;
                    vvvvv.setLayoutParams(params);
                }
                // The 200 ms delay lets the list resize for the keyboard before it scrolls to
                // adapter position 0.
                chatListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatListView.smoothScrollToPosition(0);
                    }
                }, 200);
            }
        });
        //查询AI问诊中标识
        queryDoctorIsAiVisits();

        if (getIntent().getBooleanExtra("openKey", false)) {
            if (chatInput2.getVisibility() == View.VISIBLE) {
                // The 300 ms delay gives the input time to be laid out before the keyboard is
                // requested. chatInput2 is preferred when both inputs are visible.
                chatInput2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatInput2.isShowSoftKeyboard(true);
                    }
                }, 300);
            } else if (chatInput.getVisibility() == View.VISIBLE) {
                chatInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatInput.isShowSoftKeyboard(true);
                    }
                }, 300);
            }
        }

        // Face identity is queried for every type except "1" and "3", including a null type.
        if (!"1".equals(mPatientBean.getType()) && !"3".equals(mPatientBean.getType())) {
            queryIsFaceIdentity();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus gain, so a stored draft is written into chatInput2 again each
        // time the window regains focus.
        if (hasFocus && !TextUtils.isEmpty(patientId) && conversation != null && !TextUtils.isEmpty(conversation.getDraftText())) {
            LogUtils.e("conversation.getDraftText() = " + conversation.getDraftText());
            chatInput2.setText(conversation.getDraftText());
        }
    }

    private void showBtn() {
        // Only the "jianyi" channel shows the BaiBaoXiang area and the jianyi label. A null
        // channelSign falls through to the else branch.
        if (channelSign != null && channelSign.equals("jianyi")) {
            chatInput2.setHideBaiBaoXiang(false);
            mTvJianYi.setVisibility(View.VISIBLE);
            if (channelKF == 0) {
                ll_jianyi.setVisibility(View.GONE);
            } else {
                ll_jianyi.setVisibility(View.GONE);
            }
        } else {
            chatInput2.setHideBaiBaoXiang(true);
            mTvJianYi.setVisibility(View.GONE);
        }
    }

    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings carry over to every later pick:
        // multiple images, no crop, at most 9.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(9);
    }
}
