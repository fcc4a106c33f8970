package com.cydavio.syrjys.im.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.cydavio.syrjys.im.adapters.ImChatPhraseAdapter;
import com.cydavio.syrjys.im.bean.AppointmentTimeBean;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.im.bean.PhraseBean;
import com.cydavio.syrjys.im.bean.QueryRedPaperReplyBean;
import com.cydavio.syrjys.im.bean.VideoOrderTimeBean;
import com.cydavio.syrjys.im.utils.RecorderUtil;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.order.PermissionManager;
import com.cydavio.syrjys.personal.ui.VideoOrderTimeDialog;
import com.cydavio.syrjys.widgets.KuoHaoTv;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.ui.ChatInput;
import com.tencent.qcloud.ui.ChatInput2;
import com.tencent.qcloud.ui.NewRecordingView;
import com.tencent.qcloud.ui.VoiceSendingView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IMChatActivity extends BaseActivity implements ChatView,
        SwipeRefreshLayout.OnRefreshListener {
    private final static int REQUEST_BAIBAOXIANG = 1001;
    private final static int REQUEST_WENZHENDAN = 1002;
    private final static int REQUEST_KAIFANG = 1003;
    private final static int REQUEST_FUZHENDAN = 1004;
    public final static int RESULT_BAIBAOXIANG_ARTICLE = 1;
    public final static int RESULT_BAIBAOXIANG_GOODS = 2;
    public final static int RESULT_XIUGAI_YAOFANG = 2899;
    private final static int perPageCount = 10;

    private final static int IMAGE_STORE = 200;
    private final static int VIDEO_RECORD = 500;
    private final static int FILE_CODE = 300;
    private final static int IMAGE_PREVIEW = 400;
    private final static int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;


    private SwipeRefreshLayout srflayout;

    public ChatInput chatInput;
    public ChatInput2 chatInput2;
    private RecyclerView chatListView;
    private ChatAdapter<MessageBean> adapter; //消息adapter
    private LinearLayoutManager imListLinearLayoutManager;
    private View vvvvv;

    private V2TIMConversation conversation;
    private boolean isNotGetRedPager;
    private IMPatientBean mPatientBean;
    private LastOrderBean mLastOrderBean;
    private WifiBroadcastReceiver networkChangeReceiver;
    private AppointmentTimeBean appointmentTimeBean;

    private String patientId;
    private String name;
    private String doctorId;
    private String myMemberId;
    private String serverId;
    private String sffz;
    private String channelSign;
    private int channelKF;
    int sss;
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them.
     */
    public static QueryIsFan queryIsFan;

    /**
     * Request pages start at 1, while the receive-page counter mCurrentPage1 starts at 0.
     */
    public int mCurrentPage = 1; //控制请求的页码

    public int mCurrentPage1 = 0; //控制接收的页码
    public int mMaxPage = 10000;
    public int mCurrentHistoryPage = 0;
    private List<MessageBean> messageList = new ArrayList<>(); //消息list

    private Uri fileUri = null;
    private File photoFile = null;
    private RecorderUtil recorder = new RecorderUtil();


    private boolean isGetingMessage = false;//是否在获取消息
    private int times = 0;//获取消息的次数
    private int voiceTime = 0;//语音时间
    private int showHistoryDays = 30;//拉取30天内的在线消息


    private boolean isSendImage = false; //是否正在发图片

    /**
     * Static like queryIsFan, so its value carries over between chats.
     */
    public static boolean hasCheck;

    PermissionManager permissionManager;
    private NewRecordingView nrv_view;
    private VoiceSendingView voiceSendingView;
    private LinearLayout titleLayout;
    private RelativeLayout rootRL;

    LinearLayout ll_jianyi, ll_xingbie_zhelilaji;

    private ImageButton mSyzxCountCloseIB;
    private LinearLayout mSyzxCountLL;
    private TextView mSyzxCountTV;

    private TextView mTvJianYi;
    private TextView mTvJianYiKangFang, mTitleKaifangBtn;
    private ImageButton mChatJianyiClose;
    private TextView mTitleNameTV;
    private TextView mTitleInfoTV;

    private TextView tv_fen_si;
    private RelativeLayout rl_fen_si;
    private TextView xingbie;
    private KuoHaoTv tv_beizhu;
    private RelativeLayout red_pager_rlay;
    private RelativeLayout rl_zeng_song_ti_wen;

    private TextView red_pager_time;
    private ImageView red_pager_image;
    private RelativeLayout rll_top_container;

    private TextView add_video_order_time_tv;
    private TextView video_call_tv_click;
    private TextView patient_upload_means_tv;
    private VideoOrderTimeDialog videoOrderTimeDialog;
    private OptionsPickerView pvOptions;
    private ArrayList<VideoOrderTimeBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private int qujianTime;
    private int restTime; //红包倒计时
    private Handler redPagerHandler = new Handler();

    private RelativeLayout a_996_shi_laji;
    private ImageView iv_996_shuru;
    private TextView tv_996_kefu;

    /**
     * Ticks once a second. When the remaining time drops below qujianTime, the countdown stops and
     * the doctor's reply is queried. It never reposts after that.
     */
    Runnable mRedPagerTask = new Runnable() {
        @Override
        public void run() {
            // restTime is checked for exactly zero, so it must be positive when the task is first
            // posted. Otherwise it counts past zero and never hides the layout.
            restTime--;
            if (restTime == 0) {
                //倒计时结束  隐藏倒计时布局
                red_pager_rlay.setVisibility(View.GONE);
                redPagerHandler.removeCallbacks(this);
            } else {
                red_pager_time.setText(redTimeCalculate());
                // Example: qujianTime 30 and restTime 29 stops the countdown here, even though
                // time remains.
                if (qujianTime > restTime) {
                    redPagerHandler.removeCallbacks(this);
                    queryDoctorReply();
                } else {
                    redPagerHandler.postDelayed(this, 1000);
                }
            }

        }
    };

    /**
     * msg.arg1 is the remaining service time in seconds. Zero or less means the service has ended.
     * mLastOrderBean must be non-null whenever a message arrives.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int second = msg.arg1;
            if (second > 0) {
                // Example: 3725 seconds gives 1 hour and 2 minutes. The leftover 5 seconds are
                // shown only for serverId 31.
                int hour = second / 3600;
                int minute = second / 60 % 60;
                // The default name survives only for serverId 31. Every other id not listed is
                // blanked, including 6, whose text does not use the name.
                String serverName = "极速问诊";
                if (mLastOrderBean.getServerId() == 4) {
                    serverName = "图文复诊";
                } else if (mLastOrderBean.getServerId() == 7) {
                    serverName = "电话复诊";
                } else if (mLastOrderBean.getServerId() == 8) {
                    serverName = "电话咨询";
                } else if (mLastOrderBean.getServerId() == 22) {
                    serverName = "现场抄方";
                } else if (mLastOrderBean.getServerId() == 30) {
                    serverName = "视频复诊";
                } else if (mLastOrderBean.getServerId() != 31) {
                    serverName = "";
                }
                if (mLastOrderBean.getServerId() == 4) {
                    mSyzxCountTV.setText("当前" + serverName + "服务将于" + hour + "小时" +
                            minute + "分钟后自动结束");
                } else if (mLastOrderBean.getServerId() == 6) {
                    mSyzxCountTV.setText("当前在线咨询剩" + mLastOrderBean.getSyZxCount()
                            + "次，将于" + hour + "小时" + minute + "分钟后自动结束");

                    // For serverId 6, a remaining count of zero or less ends the countdown early
                    // and shows the gift-question layout. The return skips the patient-type check
                    // at the end.
                    try {
                        int count = Integer.parseInt(mLastOrderBean.getSyZxCount());
                        if (count <= 0) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            rl_zeng_song_ti_wen.setVisibility(View.VISIBLE);
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                } else if (mLastOrderBean.getServerId() == 30) { //视频复诊 计算逻辑不一样
                    if (appointmentTimeBean != null) {
                        mSyzxCountTV.setText(serverName + "将于" + hour + "小时" +
                                minute + "分钟后自动结束," + (appointmentTimeBean.getIsConnect() == 0 ? "暂未接通视频" : "视频已接通"));
                    } else {
                        mSyzxCountTV.setText(serverName + "将于" + hour + "小时" +
                                minute + "分钟后自动结束,暂未接通视频");
                    }
                } else if (mLastOrderBean.getServerId() == 31) {
                    int afterSecond = second % 60;
                    mSyzxCountTV.setText("本次" + serverName + "服务将于"
                            + hour + "小时" + minute + "分钟" + afterSecond + "秒后自动结束");
                } else {
                    mSyzxCountTV.setText("本次" + serverName + "服务将于" + hour + "小时" +
                            minute + "分钟后自动结束");
                }
                rl_zeng_song_ti_wen.setVisibility(View.GONE);

            } else {
                // Cancelling here stops further ticks once time is used up, so the ended message
                // is set only once.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                String serverName = "";
                if (mLastOrderBean.getServerId() == 4) {
                    serverName = "图文复诊";
                } else if (mLastOrderBean.getServerId() == 7) {
                    serverName = "电话复诊";
                } else if (mLastOrderBean.getServerId() == 8) {
                    serverName = "电话咨询";
                } else if (mLastOrderBean.getServerId() == 22) {
                    serverName = "现场抄方";
                } else if (mLastOrderBean.getServerId() == 30) {
                    serverName = "视频复诊";
                    // The video buttons are hidden only when a video follow-up has ended.
                    video_bt_lay_tag.setVisibility(View.GONE);
                } else if (mLastOrderBean.getServerId() == 31) {
                    serverName = "极速问诊";
                }
                mSyzxCountTV.setText("当前" + serverName + "服务已结束");
                if (mLastOrderBean.getServerId() == 31) {
                    rl_zeng_song_ti_wen.setVisibility(View.GONE);
                } else {
                    rl_zeng_song_ti_wen.setVisibility(View.VISIBLE);
                }
            }
            // Patient types "1" and "3" never get the gift-question layout, whatever the branches
            // above set.
            if (mPatientBean != null) {
                if ("1".equals(mPatientBean.getType()) ||
                        "3".equals(mPatientBean.getType())) {
                    rl_zeng_song_ti_wen.setVisibility(View.GONE);
                }
            }
        }

    };

    private Timer timer;
    private TimerTask timerTask;

    /**
     * WifiBroadcastStatus starts true, so a connected broadcast before any loss does nothing.
     * After a loss sets it to false, connected broadcasts reload login data and the last order.
     * Nothing here sets it back to true, so every later connected broadcast reloads again.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if (null != activeNetInfo && !WifiBroadcastStatus) {
                //网络连接
                getIMLoginData();
                //查询最后订单
                requestQueryLastOrder();

            } else {
                WifiBroadcastStatus = false;
            }
        }
    }

    private boolean WifiBroadcastStatus = true;


    /**
     * @param context
     * @param patientId 患者id
     * @param gender    性别
     * @param name      患者姓名
     * @param phonenum  电话
     * @param imgUrl    头像
     * @param memberId
     */
    public static void startActivity(Context context, String patientId, String gender, String name,
                                     String phonenum, String imgUrl, String memberId) {
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("gender", gender);
        intent.putExtra("name", name);
        intent.putExtra("phonenum", phonenum);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("memberId", memberId);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param patientId 患者id
     * @param name      患者姓名
     * @param gender    性别
     * @param age       年龄
     * @param imgUrl    用户头像
     * @param type
     * @param phonenum  患者手机号
     * @param serverId  问诊类型
     * @param memberId
     */
    public static void startActivity(Context context, String patientId, String name, String gender, String age,
                                     String imgUrl, String type, String phonenum, String serverId, String memberId) {
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("type", type);
        intent.putExtra("phonenum", phonenum);
        intent.putExtra("serverId", serverId);
        intent.putExtra("memberId", memberId);
        context.startActivity(intent);
    }

    private LinearLayout video_bt_lay_tag;

    /**
     * Access is inferred by trying to record: 44.1 kHz stereo 16-bit PCM from the default
     * microphone. A failed start is caught and reported as false.
     */
    public static Boolean isHasAudioRecordPermission(Context context) {
        //采样频率一般共分为22.05KHz、44.1KHz、48KHz三个等级
        int sampleRates = 44100;
        int channel = AudioFormat.CHANNEL_IN_STEREO;//双通道
        int audioEncode = AudioFormat.ENCODING_PCM_16BIT;//音频存储格式
        //得到最小缓冲区大小
        int record = AudioRecord.getMinBufferSize(sampleRates, channel, audioEncode);
        //用默认MIC录制
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRates,
                channel, audioEncode, record);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            return false;
        } else {
            // The recorder is stopped and released on the success path so the microphone is freed.
            audioRecord.stop();
            audioRecord.release();
            return true;
        }
    }


    /**
     * Returns the rotated bitmap. If memory runs out, it returns the input unchanged.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int orientationDegree) {
        Matrix m = new Matrix();
        m.postRotate(orientationDegree);
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                    bm.getHeight(), m, true);
        } catch (OutOfMemoryError e) {

        }
        if (bitmap == null) {
            bitmap = bm;
        }
        // The source is recycled only when a distinct bitmap was produced. A caller must not use
        // bm afterwards unless it is the returned object.
        if (bm != bitmap) {
            bm.recycle();
        }
        return bitmap;
    }

    private QueryRedPaperReplyBean queryRedPaperReplyBean;

    private boolean isQueryOnceOrder;

    private boolean isCanGetMessageHistory = true;
    private boolean isCanRetryGetHistoryFromService = true; //重试机制，第一次获取服务器历史消息失败，再请求一次
    private boolean isGetMessageFromOwnService = false;
    private long getFirstMessageTime = 0l;

    /**
     * A new message reloads the list instead of appending it. Only the message's arrival is used,
     * not its content.
     */
    V2TIMAdvancedMsgListener timMessageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
            getMessageListNew();
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            // There is no break, so every entry with the revoked id is switched to type 666, and
            // the adapter is refreshed after each match.
            for (int i = 0; i < messageList.size(); i++) {
                if (TextUtils.equals(messageList.get(i).getMsgId(), msgID)) {
                    messageList.get(i).setMsgType(666);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {

        }
    };
    private Timer voiceTimer;
    MessageBean hotMessageBean;

    private TimerTask voiceTimerTask;
    private Handler voiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Recording is capped at 60 ticks of voiceTime. At the cap the timers are cancelled
            // and cleared, the count is reset, and the recording is sent.
            if (voiceTime == 60) {
                if (voiceTimer != null) {
                    voiceTimer.cancel();
                }
                if (voiceTimerTask != null) {
                    voiceTimerTask.cancel();
                }
                voiceTimerTask = null;

                voiceTimer = null;
                voiceTime = 0;
                chatInput.setText();
                voiceSendingView.release();
                voiceSendingView.setVisibility(View.GONE);
                nrv_view.show(false);
                // Recording must stop before the sound message is created so the file at
                // getFilePath is complete. The duration is fixed at 60 seconds to match the cap.
                recorder.stopRecording();
                sendMessage(V2TIMManager.getMessageManager().createSoundMessage(recorder.getFilePath(), (int) 60));

            }

        }
    };
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 2;
    private ImageView mImageView;
    private List<PhraseBean> mPhraseList; //热门话术
    private ImChatPhraseAdapter mPhraseAdapter;
    private List<HotBean.ListBean> hotBeanList; //话术list

    private int laofang_zoule = 0;
    boolean isCloseHot = false;


}
