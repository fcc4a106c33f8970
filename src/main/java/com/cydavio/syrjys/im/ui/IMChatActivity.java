/*
 * Runs the chat screen between the signed-in doctor and one patient. It turns IM SDK messages,
 * own-server history and a locally cached JSON copy into MessageBean rows, shown newest-first at
 * the bottom of a reversed RecyclerView. initView reads the intent extras, shows the cache, starts
 * IM login and the first history page, and registers a connectivity receiver and an SDK message
 * listener that later methods rely on. requestQueryIsFan decides whether requestQueryLastOrder
 * runs, and the order it stores drives the countdown strip, the choice of input bar, the
 * red-envelope timer and the video-call limits. Every message this screen sends passes through
 * sendMessage, and the lifecycle methods cancel the timers and stop recording and playback.
 */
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
import com.google.gson.Gson;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.model.MessageFactory;
import com.cydavio.syrjys.im.utils.FileUtil;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMTextElem;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.IntentFilter;
import android.text.Html;
import android.util.Log;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.ServiceActivity;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAnWeiTiJiao;
import com.cydavio.syrjys.prescribe.view.KeyboardChangeListener;
import com.lzy.imagepicker.ImagePicker;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import android.view.ViewGroup;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ScreenUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.syrjys.im.bean.SimpleResultBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import java.util.HashMap;
import java.util.Map;
import com.cydavio.syrjys.im.bean.CustomMessageBean;
import com.cydavio.syrjys.im.bean.ImHistoryMessageBean;
import com.cydavio.syrjys.imutils.ImSdkUtils;
import com.cydavio.syrjys.main.bean.ImLoginBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import android.view.GestureDetector;
import android.view.MotionEvent;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.im.bean.UnBean;
import com.cydavio.syrjys.im.utils.MediaUtil;
import com.cydavio.syrjys.im.utils.PushUtil;
import android.widget.Toast;
import android.Manifest;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.face.FaceUtils;
import com.cydavio.syrjys.face.bean.GetFaceIdSigBean;
import com.cydavio.syrjys.face.bean.IsFaceIdentityBean;
import com.cydavio.syrjys.face.bean.RemainFaceCountBean;
import com.cydavio.syrjys.im.videolayout.TRTCVideoCallActivity;
import com.cydavio.syrjys.widgets.AskDialogContext;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;
import android.app.AlertDialog;
import android.content.DialogInterface;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.syrjys.club.photo.GenerateImagesActivity;
import com.cydavio.syrjys.club.photo.GenerateImagesBean;
import com.cydavio.syrjys.im.bean.GuaHaoFeiBean;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.tencent.qcloud.ui.GuahaofeiDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.ContactsContract;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.cydavio.syrjys.personal.ui.PickImageDialog;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import com.cydavio.syrjys.widgets.NoticeDialog;
import com.cydavio.syrjys.im.bean.MessageBasicPartBean;
import com.cydavio.syrjys.main.ui.AiWenZhenListActivity;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.personal.ui.ChestActivity;
import com.cydavio.syrjys.widgets.AskDialog;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.presentation.event.MessageEvent;
import java.io.UnsupportedEncodingException;
import java.util.UUID;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.syrjys.common.view.ShareDialog4;
import com.cydavio.syrjys.im.view.CyyActivity;
import com.cydavio.syrjys.personal.bean.ChestGoodsBean;
import com.cydavio.syrjys.personal.bean.ChestRightBean;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.prescribe.ui.SuiFangWenZhenDetaillActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import com.cydavio.syrjys.hospital.ui.Hospital_Patient_Activity;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 聊天界面
 * <p>
 * Chat screen for one doctor–patient pair. It receives messages through ChatView, handles
 * pull-to-refresh, and each screen it opens reports back through a request code handled in
 * onActivityResult. requestQueryLastOrder() fetches the patient's latest order and uses it to
 * switch the input bar, the title and the service-status strip. It checks face verification and
 * the last order, which limits video calls.
 * <p>
 * History comes from the IM SDK first and switches to the own server once a message older than
 * showHistoryDays turns up, or once the SDK has nothing and the server does.
 * <p>
 * Every request signs its parameters with ParamsSignUtils and is tagged for OkGo.
 */
public class IMChatActivity extends BaseActivity implements ChatView,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request codes for screens opened with startActivityForResult. onActivityResult switches on
     * them together with the literal codes 0, 1, 7899, 8372 and 1114 and the constants below, so
     * each value must stay unique among all of them or two screens would land in the same branch.
     */
    private final static int REQUEST_BAIBAOXIANG = 1001;
    private final static int REQUEST_WENZHENDAN = 1002;
    private final static int REQUEST_KAIFANG = 1003;
    private final static int REQUEST_FUZHENDAN = 1004;
    /**
     * Result codes the chest screen is expected to return along with a "chest" extra.
     * onActivityResult converts each returned article into a type 19 custom message and each goods
     * item into a type 20 message, and sends them one by one.
     */
    public final static int RESULT_BAIBAOXIANG_ARTICLE = 1;
    public final static int RESULT_BAIBAOXIANG_GOODS = 2;
    public final static int RESULT_XIUGAI_YAOFANG = 2899;
    private final static int perPageCount = 10;

    /**
     * More request codes. IMAGE_STORE, FILE_CODE and IMAGE_PREVIEW each lead to a file or image
     * being sent from onActivityResult. CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE comes back from the
     * camera started in startCamera, and the VIDEO_RECORD case only breaks.
     */
    private final static int IMAGE_STORE = 200;
    private final static int VIDEO_RECORD = 500;
    private final static int FILE_CODE = 300;
    private final static int IMAGE_PREVIEW = 400;
    private final static int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;


    /**
     * Pulling this layout calls onRefresh, which loads the next older page. The spinner is turned
     * off by the history callbacks when their answer arrives, not by onRefresh itself.
     */
    private SwipeRefreshLayout srflayout;

    public ChatInput chatInput; //文本框输入，普通模式输入框
    public ChatInput2 chatInput2; //发消息界面，发送传递体征的输入框
    /**
     * Laid out by imListLinearLayoutManager with reverseLayout true, so adapter position 0 is
     * drawn at the bottom. messageList therefore keeps the newest message at index 0, and older
     * pages are appended to its end.
     */
    private RecyclerView chatListView;
    private ChatAdapter<MessageBean> adapter; //消息adapter
    private LinearLayoutManager imListLinearLayoutManager;
    private View keyboardSpacer;

    /**
     * Filled asynchronously by the getConversation call in initView, and null until that callback
     * succeeds. onWindowFocusChanged and onStop read and write the draft through it, and both do
     * nothing while it is still null.
     */
    private V2TIMConversation conversation;
    /**
     * Set to true when queryDoctorReply sees state 0. A later state 1 keeps the red-envelope strip
     * visible, with its time hidden, only when this is true; otherwise state 1 hides the strip.
     */
    private boolean isNotGetRedPager; //是否未领取红包过；
    /**
     * Built from the intent extras in initView and replaced by a fresh instance on every
     * successful requestQueryLastOrder, which also pushes it into each MessageBean already in
     * messageList. Many methods call getType() on it without a null check, so it must exist before
     * the list or the title bar is set up.
     */
    private IMPatientBean mPatientBean;
    /**
     * Null until requestQueryLastOrder or getPatientOrderOnce receives data.
     * createShowMessageInIMChat2 also creates an empty one for custom types 16 and 23.
     * setAppointmentTime, queryDoctorReply, getAppointmentTime and showGuahaofeiDialog read it
     * without a null check, so they depend on the order having loaded first.
     */
    private LastOrderBean mLastOrderBean;
    private WifiBroadcastReceiver networkChangeReceiver;
    /**
     * Appointment for the current video follow-up order, loaded by getAppointmentTime.
     * pvOptionsCreate shows this booking instead of the picker when it holds a non-empty time
     * other than "0". mHandler also reads its isConnect flag for the server 30 countdown text.
     */
    private AppointmentTimeBean appointmentTimeBean;

    /**
     * The peer's IM user ID. The conversation ID is "c2c_" plus this value, and SDK history, read
     * marks, sends and the cache key all address it.
     */
    private String patientId;
    private String name;
    /**
     * Read from shared-preferences key "id" in initView. The same key identifies the signed-in
     * account in previewLongImage and in the IM login request.
     */
    private String doctorId; //治疗师id
    /**
     * The memberId extra. remindPerfect falls back to it when queryIsFan has no member ID, and
     * requestAddSyZxCount and sendGuahaofei send it as openId when it is non-empty.
     */
    private String myMemberId;
    private String serverId;
    private String sffz;
    /**
     * channelSign and channelKF are copied from the last non-null requestQueryIsFan result.
     * showBtn reveals the chest button and the extra icon only when channelSign equals "jianyi".
     */
    private String channelSign;
    private int channelKF;
    int sss;
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them.
     * It must be set before remindPerfect runs, or reading the member id throws a
     * NullPointerException. startKaifang does nothing while it is null.
     */
    public static QueryIsFan queryIsFan;

    /**
     * Paging state. mCurrentHistoryPage counts the own-server history pages already shown. It
     * rises by one only after a non-empty page arrives with isNeedRefresh true, and the next
     * request always asks for mCurrentHistoryPage + 1.
     */
    public int mCurrentPage = 1; //控制请求的页码

    public int mCurrentPage1 = 0; //控制接收的页码
    public int mMaxPage = 10000;
    public int mCurrentHistoryPage = 0;
    /**
     * Backing list handed to ChatAdapter, with index 0 as the newest entry. Besides real messages
     * it can hold local-only rows: the hot-topic entry (type 20001) and failed-send placeholders
     * (type 1004), which other methods insert and remove.
     */
    private List<MessageBean> messageList = new ArrayList<>(); //消息list

    /**
     * Set by startCamera. photoFile is the temp file the camera writes to and fileUri is its
     * FileProvider URI. A camera result is sent only when fileUri is not null.
     */
    private Uri fileUri = null;
    private File photoFile = null; //点击拍照以后拿到的图片
    //定义录音工具类
    private RecorderUtil recorder = new RecorderUtil();


    /**
     * Guards the SDK history calls in getMessageList and getMessageListNew so only one is in
     * flight at a time. Each of their callbacks clears it on both success and error.
     */
    private boolean isGetingMessage = false; //是否在获取消息
    private int times = 0;//获取消息的次数
    /**
     * Seconds recorded so far. voiceTimerTask increments it on the Timer thread and voiceHandler
     * reads it on the main thread. It is reset to 0 whenever recording starts, ends or is
     * cancelled.
     */
    private int voiceTime = 0;//语音时间
    /**
     * Age limit in days for SDK history. checkHasMessageInThirtyDays stops using the SDK once a
     * message this old appears, and later pages come from the own server.
     */
    private int showHistoryDays = 30;//拉取30天内的在线消息


    /**
     * True from the start of sendImageMessage until a send error. sendMessage's error callback
     * uses it to show the image-failure toast and close the progress dialog, then clears it so the
     * toast shows once.
     */
    private boolean isSendImage = false; //是否正在发图片，标识正在发送图片

    /**
     * Static, so it is shared by every instance of this screen. longImageMessage sets it to enter
     * multi-select, previewLongImage and onResume clear it, and the adapter is refreshed after
     * each change.
     */
    public static boolean hasCheck; //多选操作标识

    /**
     * Created in initView and held for the activity's lifetime.
     */
    PermissionManager permissionManager;
    /**
     * Two recording indicators: nrv_view is tied to chatInput2 and voiceSendingView is used when
     * chatInput is visible. startSendVoice chooses between them, and every end or cancel path
     * hides both.
     */
    private NewRecordingView nrv_view;
    private VoiceSendingView voiceSendingView;
    private LinearLayout titleLayout;
    private RelativeLayout rootRL;

    /**
     * ll_jianyi is the suggestion bar, which its close button and showBtn hide.
     * ll_xingbie_zhelilaji holds the age and sex line, which requestQueryIsFan shows for linked
     * patients and hides otherwise.
     */
    LinearLayout ll_jianyi, ll_xingbie_zhelilaji;

    /**
     * The service-status strip. requestQueryLastOrder, mHandler and showMessage write its text,
     * and the close button hides it until another order update shows it again.
     */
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
    /**
     * Red-envelope strip views. queryDoctorReply shows or hides the layout and loads the image,
     * and mRedPagerTask updates the time text each second.
     */
    private RelativeLayout red_pager_rlay;
    private RelativeLayout rl_zeng_song_ti_wen;

    private TextView red_pager_time;
    private ImageView red_pager_image;
    private RelativeLayout rll_top_container;

    /**
     * Video follow-up buttons. The keyboard listener hides them while typing, and the first one
     * opens the booking picker through pvOptionsCreate.
     */
    private TextView add_video_order_time_tv;
    private TextView video_call_tv_click;
    private TextView patient_upload_means_tv;
    //提醒预约时间
    private VideoOrderTimeDialog videoOrderTimeDialog;
    /**
     * Data for the three-level booking picker, kept parallel. options1Items.get(d) is a day,
     * options2Items.get(d) is its hour labels and options3Items.get(d).get(h) the minute labels
     * for hour h of that day. pvOptionsCreate clears and rebuilds all three together so the
     * indexes line up.
     */
    private OptionsPickerView pvOptions;
    private ArrayList<VideoOrderTimeBean> options1Items = new ArrayList<>(); // 年月日
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>(); // 时
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>(); // 分

    /**
     * qujianTime is the echelon threshold in seconds chosen by queryDoctorReply. Once restTime
     * falls below it, mRedPagerTask stops and asks the server again, which picks the next image
     * and threshold.
     */
    private int qujianTime; //剩余时间所在区间
    private int restTime; //红包倒计时，剩余时间
    /**
     * Main-thread handler that reruns mRedPagerTask once a second. queryDoctorReply removes any
     * pending run before it starts a new countdown, so two countdowns never tick at once.
     */
    private Handler redPagerHandler = new Handler();

    /**
     * Views used for patient types 1 and 3. initTitleBar shows the contact-support text and the
     * input icon only for type "3".
     */
    private RelativeLayout a_996_shi_laji;
    private ImageView iv_996_shuru;
    private TextView tv_996_kefu;

    /**
     * Ticks the red-envelope countdown once a second. Example: with restTime 302 and qujianTime
     * 300, it ticks to 301 and 300 and refreshes the text each time. At 299 the threshold is
     * crossed, so the task stops itself and queryDoctorReply fetches the next state. Reaching 0
     * hides the strip instead.
     */
    Runnable mRedPagerTask = new Runnable() {
        @Override
        public void run() {
            restTime--;
            if (restTime == 0) {
                //倒计时结束  隐藏倒计时布局
                red_pager_rlay.setVisibility(View.GONE);
                redPagerHandler.removeCallbacks(this);
            } else {
                red_pager_time.setText(redTimeCalculate());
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
     * Renders the service countdown on the main thread. arg1 holds the seconds left, sent once a
     * second by the TimerTask that requestQueryLastOrder schedules. Example: 5000 seconds give
     * hour 5000 / 3600 = 1 and minute 5000 / 60 % 60 = 23.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int second = msg.arg1;
            if (second > 0) {
                int hour = second / 3600;
                int minute = second / 60 % 60;
                // Picks the service label for the running text. An unlisted server ID gives an
                // empty label, while 31 keeps the default set on this line.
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
                // Server 6 also shows the remaining question count. When that count parses to 0 or
                // less, the timer is stopped, the gift strip shown and the method returns early,
                // before the type 1 and 3 rule at the end. A non-numeric count is only logged and
                // the countdown goes on.
                if (mLastOrderBean.getServerId() == 4) {
                    mSyzxCountTV.setText("当前" + serverName + "服务将于" + hour + "小时" +
                            minute + "分钟后自动结束");
                } else if (mLastOrderBean.getServerId() == 6) {
                    mSyzxCountTV.setText("当前在线咨询剩" + mLastOrderBean.getSyZxCount()
                            + "次，将于" + hour + "小时" + minute + "分钟后自动结束");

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
                    // Only server 31 shows seconds as well. Example: 3725 seconds left read as 1
                    // hour, 2 minutes and 5 seconds.
                    int afterSecond = second % 60;
                    mSyzxCountTV.setText("本次" + serverName + "服务将于"
                            + hour + "小时" + minute + "分钟" + afterSecond + "秒后自动结束");
                } else {
                    mSyzxCountTV.setText("本次" + serverName + "服务将于" + hour + "小时" +
                            minute + "分钟后自动结束");
                }
                // While time remains the gift-question strip stays hidden. Types 1 and 3 hide it
                // again below in every branch that reaches the end.
                rl_zeng_song_ti_wen.setVisibility(View.GONE);

            } else {
                // Zero or fewer seconds means the service has ended. The timer is stopped so no
                // more ticks arrive, the strip switches to the ended text, and for server 30 the
                // video buttons are hidden.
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
                    video_bt_lay_tag.setVisibility(View.GONE);
                } else if (mLastOrderBean.getServerId() == 31) {
                    serverName = "极速问诊";
                }
                mSyzxCountTV.setText("当前" + serverName + "服务已结束");
                // An ended server 31 order never offers the gift strip; every other ended service
                // shows it.
                if (mLastOrderBean.getServerId() == 31) {
                    rl_zeng_song_ti_wen.setVisibility(View.GONE);
                } else {
                    rl_zeng_song_ti_wen.setVisibility(View.VISIBLE);
                }
            }
            // Patient types 1 and 3 never see the gift strip, whichever branch ran above.
            if (mPatientBean != null) {
                if ("1".equals(mPatientBean.getType()) ||
                        "3".equals(mPatientBean.getType())) {
                    rl_zeng_song_ti_wen.setVisibility(View.GONE);
                }
            }
        }

    };

    /**
     * The service countdown timer and its task. requestQueryLastOrder recreates them, and they are
     * cancelled in onPause, onStop, onDestroy, updateOrderByEnd and by mHandler once time runs
     * out.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * 用于监听wifi的开关变化and移动网络，处理判断网络变化的广播接收器
     * <p>
     * WifiBroadcastStatus starts true, so a connected broadcast before any loss does nothing.
     * After a loss sets it to false, connected broadcasts reload login data and the last order.
     * Nothing here sets it back to true, so every later connected broadcast reloads again.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 这个得到的是一个管理者
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which sends the
            // broadcast to the else branch and arms a reload for the next connection.
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if (null != activeNetInfo && !WifiBroadcastStatus) {
                //网络连接
                getIMLoginData();
                //查询最后订单
                requestQueryIsFan();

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
        // Puts the extras that initView reads. This overload sets no age, type or serverId, so
        // those start as null until requestQueryLastOrder replaces mPatientBean with server data.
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
        // Fuller overload. The type extra decides in initTitleBar which input bar is shown before
        // the last order arrives, and serverId is passed on when the questionnaire screens are
        // opened.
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

    /**
     * Holds the video follow-up buttons. It is shown for a paid server 30 order that has not
     * started or still has time left, and hidden once that service ends.
     */
    private LinearLayout video_bt_lay_tag;

    /**
     * Probes microphone access by opening a 44.1 kHz stereo 16-bit AudioRecord on the mic with the
     * smallest allowed buffer and trying to start it. A recorder that never reaches the recording
     * state counts as no permission. An IllegalStateException from startRecording is printed and
     * leads to the same result. On success the recorder is stopped and released before returning
     * true.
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
            audioRecord.stop();
            audioRecord.release();
            return true;
        }
    }


    /**
     * Returns a copy of bm rotated by orientationDegree. If createBitmap runs out of memory, the
     * original comes back unrotated. bm is recycled only when a different bitmap was returned,
     * because createBitmap may hand back the source itself for an identity rotation, and recycling
     * it would break the result. Callers must not use bm afterwards.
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
        if (bm != bitmap) {
            bm.recycle();
        }
        return bitmap;
    }

    /**
     * Last red-envelope state from queryDoctorReply. The strip's click listener reads its prefix
     * URL when tapped, so a newer response changes where the tap leads.
     */
    private QueryRedPaperReplyBean queryRedPaperReplyBean;

    /**
     * Set after the first successful getPatientOrderOnce response, even one without data, so that
     * method sends its request only once per activity instance.
     */
    private boolean isQueryOnceOrder;

    /**
     * isCanGetMessageHistory turns false once SDK paging meets the age limit or the server probe
     * finds older history, and after that getMessageList stops asking the SDK.
     * isCanRetryGetHistoryFromService is false only while the probe in requestQueryHistoryIms is
     * in flight, and it blocks SDK paging meanwhile.
     */
    private boolean isCanGetMessageHistory = true;
    private boolean isCanRetryGetHistoryFromService = true; //重试机制，第一次获取服务器历史消息失败，再请求一次
    //是否能从自己的服务器获取历史消息
    private boolean isGetMessageFromOwnService = false;
    /**
     * Anchor in Unix seconds that server paging pages back from. It must be positive for
     * getMessageList to send a request. isGetMessageFromOwnService, just above, switches
     * getMessageList to server paging, and getMessageListNew clears it before re-checking the
     * newest page.
     */
    private long getFirstMessageTime = 0l;

    /**
     * SDK listener registered in initView and removed in onDestroy. A new message reloads the
     * newest page from scratch through getMessageListNew rather than inserting one row. A revoke
     * marks every row with that ID as type 666 and redraws.
     */
    V2TIMAdvancedMsgListener timMessageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
            getMessageListNew();
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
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
    /**
     * Timer and task that count recording seconds. startSendVoice recreates them, and the end,
     * cancel and lifecycle methods cancel them and set them to null.
     */
    private Timer voiceTimer;
    /**
     * The hot-topic row inserted by addHotListMessage. It is kept so hotItemClick can remove this
     * exact object when the user closes it.
     */
    MessageBean hotMessageBean;

    private TimerTask voiceTimerTask;
    /**
     * Runs on the main thread for each tick posted by voiceTimerTask. At exactly 60 seconds it
     * stops the timers, resets the count, hides the recording views, stops the recorder and sends
     * the file as a 60-second sound message. A recording therefore never runs past the limit that
     * endSendVoice enforces.
     */
    private Handler voiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
                recorder.stopRecording();
                IMChatActivity.this.sendMessage(V2TIMManager.getMessageManager().createSoundMessage(recorder.getFilePath(), 60));

            }

        }
    };
    /**
     * Request code for the CALL_PHONE permission that the contact-number dialog in
     * onActivityResult asks for.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 2;
    /**
     * Icon beside the status strip. requestQueryLastOrder sets the clock image when a countdown
     * starts.
     */
    private ImageView mImageView;
    /**
     * 医嘱短语相关内容
     */
    private List<PhraseBean> mPhraseList; //热门话术
    /**
     * mPhraseList, declared above, holds the doctor's saved phrases from requestPhrase. This
     * adapter is created lazily in bindingPhraseDatas and is given the new list each time the
     * phrases are fetched again.
     */
    private ImChatPhraseAdapter mPhraseAdapter;
    private List<HotBean.ListBean> hotBeanList; //话术list

    /**
     * Size of messageList when it was last cached. refreshList rewrites the cache only when the
     * list has grown past it, and getLocalMessage sets it to the cached size.
     */
    private int cachedMessageCount = 0;
    /**
     * Set by hotItemClick when the hot-topic row is closed. refreshList then stops fetching hot
     * topics, so the row does not come back while this screen lives.
     */
    boolean isCloseHot = false;


    /**
     * Appends a page of SDK messages to the older end of messageList and redraws. Each call also
     * marks the chat read when the app is in the foreground, refreshes the red-envelope state when
     * an order number is known, and re-queries the patient relation. Messages that MessageFactory
     * cannot map are skipped.
     */
    @Override
    public void showMessageList(List<V2TIMMessage> list) {
        if (!MyApplication.getInstance().isBackground()) {
            allMessageRead();
        }

        if (mLastOrderBean != null && !TextUtils.isEmpty(mLastOrderBean.getOrderNo())) {
            queryDoctorReply();
        }
        requestQueryIsFan();
        // Each message becomes a MessageBean carrying the original V2TIMMessage, its timestamp in
        // seconds and its sender. Later paging and the hot-topic row read the V2TIMMessage back
        // from the bean.
        for (int i = 0; i < list.size(); i++) {

            com.cydavio.syrjys.im.model.Message message = MessageFactory.getMessage(list.get(i));


            V2TIMMessage v2TIMMessage = list.get(i);
            MessageBean messageBean = new MessageBean();
            if (null != message) {
                messageBean.setTimMessage(v2TIMMessage);
                messageBean.setMsgTime(v2TIMMessage.getTimestamp());
                messageBean.setFrom_account(v2TIMMessage.getSender());
                messageBean.setImPatientBean(mPatientBean);
                V2TIMElem elem1;
                // For each element type, the msgId is read from a custom element chained after the
                // first one. It is set only when that JSON has a "msgId" key, and a parse error
                // leaves the id unchanged. For custom messages, the common copy at the end of the
                // custom case later replaces it with the first element's msgId.
                if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    elem1 = v2TIMMessage.getCustomElem().getNextElem();
                    if (elem1 != null && elem1 instanceof V2TIMCustomElem) {
                        V2TIMCustomElem customElem1 = (V2TIMCustomElem) elem1;
                        String _gson = new String(customElem1.getData());
                        try {
                            JSONObject jsonObject = new JSONObject(_gson);
                            if (jsonObject.has("msgId")) {
                                messageBean.setId(jsonObject.getString("msgId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    elem1 = v2TIMMessage.getTextElem().getNextElem();
                    if (elem1 != null && elem1 instanceof V2TIMCustomElem) {
                        V2TIMCustomElem customElem1 = (V2TIMCustomElem) elem1;
                        String _gson = new String(customElem1.getData());
                        try {
                            JSONObject jsonObject = new JSONObject(_gson);
                            if (jsonObject.has("msgId")) {
                                messageBean.setId(jsonObject.getString("msgId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                    elem1 = v2TIMMessage.getImageElem().getNextElem();
                    if (elem1 != null && elem1 instanceof V2TIMCustomElem) {
                        V2TIMCustomElem customElem1 = (V2TIMCustomElem) elem1;
                        String _gson = new String(customElem1.getData());
                        try {
                            JSONObject jsonObject = new JSONObject(_gson);
                            if (jsonObject.has("msgId")) {
                                messageBean.setId(jsonObject.getString("msgId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                    elem1 = v2TIMMessage.getSoundElem().getNextElem();
                    if (elem1 != null && elem1 instanceof V2TIMCustomElem) {
                        V2TIMCustomElem customElem1 = (V2TIMCustomElem) elem1;
                        String _gson = new String(customElem1.getData());
                        try {
                            JSONObject jsonObject = new JSONObject(_gson);
                            if (jsonObject.has("msgId")) {
                                messageBean.setId(jsonObject.getString("msgId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }


                // The message status is passed as the status argument. The text, image and sound
                // cases below compare it with 6.
                createShowMessageInIMChat(v2TIMMessage.getStatus(), v2TIMMessage, messageBean);

                // 存入列表用于展示
                messageList.add(messageBean);
            }
        }
        // Redraws once the whole page is converted, then closes any progress dialog left open from
        // a send.
        refreshList(messageList);
        ProgressUtils.close();
    }

    /**
     * Binds list to the adapter. On first use it creates the adapter and scrolls to the newest
     * row; after that it replaces the data. Example for the cache write below: with
     * cachedMessageCount 20 and 25 rows, the JSON is stored under "chat_history_cache_" plus
     * patientId and the count becomes 25. A later call with 25 rows writes nothing.
     */
    private void refreshList(List<MessageBean> list) {
        // mPatientBean must already be loaded, or this throws. For types "1" and "3" with network
        // and isCloseHot false, getHotData also runs, and its answer adds the hot-topic entry.
        if ("1".equals(mPatientBean.getType()) || "3".equals(mPatientBean.getType())) {
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                if (!isCloseHot) {
                    getHotData();
                }
                if (adapter == null) {
                    adapter = new ChatAdapter<MessageBean>(getSupportFragmentManager(), this, list);
                    chatListView.setAdapter(adapter);
                    imListLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                } else {
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (adapter == null) {
                    adapter = new ChatAdapter<MessageBean>(getSupportFragmentManager(), this, list);
                    chatListView.setAdapter(adapter);
                    imListLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                } else {
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (null == adapter) {
                adapter = new ChatAdapter<MessageBean>(getSupportFragmentManager(), this, list);
                chatListView.setAdapter(adapter);
                imListLinearLayoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }

        }

        if (messageList.size() > cachedMessageCount) {
            cachedMessageCount = messageList.size();
            String _gson = GsonUtils.toJson(messageList);
            SPUtils.setSharedStringData(mContext, "chat_history_cache_" + patientId, _gson);
        }
    }


    /**
     * Copies one SDK message into messageBean. Custom messages carry a JSON MessageBean that Gson
     * parses. The per-type branches copy the fields each card needs, and the shared lines at the
     * end then overwrite orderNo, dataId, second, msgType, ID and content from the payload. Text,
     * image and sound messages take their type from the element and status.
     */
    private void createShowMessageInIMChat(int status, V2TIMMessage v2TIMMessage, MessageBean messageBean) {
        V2TIMCustomElem customElem;
        V2TIMImageElem imageElem;
        V2TIMTextElem textElem;
        V2TIMSoundElem soundElem;
        switch (v2TIMMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM: {
                customElem = v2TIMMessage.getCustomElem();
                String _gson = new String(customElem.getData());
                LogUtils.e("_gson=" + _gson);
                MessageBean messageBean1;
                Gson gson = new Gson();
                messageBean1 = gson.fromJson(_gson, MessageBean.class);
                // The payload's msgId replaces any ID that showMessageList read from a chained
                // element.
                messageBean.setId(messageBean1.getMsgId());
                if (messageBean1.getMsgType() == 19) {
                    messageBean.setBigPictureUrl(messageBean1.getBigPictureUrl());
                    messageBean.setOriginalUrl(messageBean1.getOriginalUrl());
                    messageBean.setShrinkingMapUrl(messageBean1.getShrinkingMapUrl());
                    messageBean.setWidth(messageBean1.getWidth());
                    messageBean.setHeight(messageBean1.getHeight());
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setArticleChannel(messageBean1.getArticleChannel());
                    messageBean.setSaleArticleUrl(messageBean1.getSaleArticleUrl());
                } else if (messageBean1.getMsgType() == 20) {
                    messageBean.setBigPictureUrl(messageBean1.getBigPictureUrl());
                    messageBean.setOriginalUrl(messageBean1.getOriginalUrl());
                    messageBean.setShrinkingMapUrl(messageBean1.getShrinkingMapUrl());
                } else if (messageBean1.getMsgType() == 16 || messageBean1.getMsgType() == 23) {
                } else if (messageBean1.getMsgType() == 12) {
                    // Type 12 keeps its nested JSON content as a string for the adapter to parse.
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setJsonContent(messageBean1.getJsonContent());
                } else if (messageBean1.getMsgType() == 8 || messageBean1.getMsgType() == 115) {
                    messageBean.setRise(messageBean1.getRise());
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                } else if (messageBean1.getMsgType() == 10) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                } else if (messageBean1.getMsgType() == 3) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(3);
                    if (!TextUtils.isEmpty(messageBean1.getDoctorAccount())) {
                        // The sender is replaced by the doctor account only when the payload
                        // carries a non-empty one. Otherwise the IM sender set above stays.
                        messageBean.setFrom_account(messageBean1.getDoctorAccount());
                    }
                } else if (messageBean1.getMsgType() == 18) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(18);
                } else if (messageBean1.getMsgType() == 26) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(26);
                } else if (messageBean1.getMsgType() == 122) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(122);
                } else if (messageBean1.getMsgType() == 7) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(7);
                    messageBean.setSymptomBean(messageBean1.getSymptomBean());
                } else if (messageBean1.getMsgType() == 28) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(28);
                } else if (messageBean1.getMsgType() == 29) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(29);
                } else if (messageBean1.getMsgType() == 27) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(27);
                } else if (messageBean1.getMsgType() == 17) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(17);
                } else if (messageBean1.getMsgType() == 88) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(88);

                } else if (messageBean1.getMsgType() == 89) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(89);
                } else if (messageBean1.getMsgType() == 95) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(95);
                } else if (messageBean1.getMsgType() == 98) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(98);
                } else if (messageBean1.getMsgType() == 90) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(90);
                } else if (messageBean1.getMsgType() == 30) {
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setMsgType(30);
                } else if (messageBean1.getMsgType() == 20000) {
                    messageBean.setMsgTime(messageBean1.getMsgTime());
                } else if (messageBean1.getMsgType() == 99) {
                    messageBean.setHighlight(messageBean1.getHighlight());
                    // Type 99 gets a click callback that reads mLastOrderBean when tapped, not
                    // when built. Only a server 30 order with payment status 2 opens the booking
                    // picker; any other state shows the service-ended toast.
                    messageBean.setCallBackClick(new MessageBean.CallBackClick() {
                        @Override
                        public void videoOrderCall() {
                            if (mLastOrderBean.getServerId() == 30) {
                                if (mLastOrderBean.getPaymentStatus() != 2) {
                                    ToastUitl.showCenter("该视频复诊服务已结束");
                                } else {
                                    pvOptionsCreate();
                                }
                            } else {
                                ToastUitl.showCenter("该视频复诊服务已结束");
                            }
                        }
                    });
                } else if (messageBean1.getMsgType() == 59) {
                    messageBean.setMsgType(59);
                    try {
                        // Example: content "u.jpg||Hi" sets all three image URLs to "u.jpg" and
                        // the content to "Hi". With no "||", the URLs get the whole content,
                        // split[1] throws and is caught, and the content is left as it was.
                        String imageArry = messageBean1.getContent();
                        String[] split = imageArry.split("\\|\\|");
                        messageBean.setOriginalUrl(split[0]);
                        messageBean.setBigPictureUrl(split[0]);
                        messageBean.setShrinkingMapUrl(split[0]);
                        messageBean.setContent(split[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    messageBean.setOrderNo(messageBean1.getOrderNo());
                    messageBean.setDataId(messageBean1.getDataId());
                    messageBean.setSecond(messageBean1.getSecond());
                    messageBean.setId(messageBean1.getMsgId());

                    // This break leaves the switch early, so type 59 skips the common copy at the
                    // end of the custom case. Without it, setContent there would overwrite the
                    // caption split out of the content with the whole raw "url||caption" string.
                    break;
                } else if (messageBean1.getMsgType() == 42) {
                } else if (messageBean1.getMsgType() == 93) {
                    messageBean.setPhone(messageBean1.getPhone());
                } else if (messageBean1.getMsgType() == 43) {
                    messageBean.setVisitDataId(messageBean1.getVisitDataId());
                } else if (messageBean1.getMsgType() == 121 || messageBean1.getMsgType() == 114 || messageBean1.getMsgType() == 91
                        || messageBean1.getMsgType() == 46 || messageBean1.getMsgType() == 47 || messageBean1.getMsgType() == 60
                        || messageBean1.getMsgType() == 61 || messageBean1.getMsgType() == 62 || messageBean1.getMsgType() == 63 || messageBean1.getMsgType() == 64 || messageBean1.getMsgType() == 65 || messageBean1.getMsgType() == 66 || messageBean1.getMsgType() == 67 || messageBean1.getMsgType() == 68 || messageBean1.getMsgType() == 69 || messageBean1.getMsgType() == 70 || messageBean1.getMsgType() == 71 || messageBean1.getMsgType() == 72 || messageBean1.getMsgType() == 73 || messageBean1.getMsgType() == 74 || messageBean1.getMsgType() == 75 || messageBean1.getMsgType() == 76 || messageBean1.getMsgType() == 77 || messageBean1.getMsgType() == 78 || messageBean1.getMsgType() == 79 || messageBean1.getMsgType() == 80 || messageBean1.getMsgType() == 81) {
                    // These types keep the whole raw JSON in superNb instead of separate fields.
                    messageBean.setSuperNb(_gson);
                } else if (messageBean1.getMsgType() == 21) {
                    messageBean.setListSiting(messageBean1.getListSiting());
                } else if (messageBean1.getMsgType() == 116 || messageBean1.getMsgType() == 9 || messageBean1.getMsgType() == 41) {
                    messageBean.setInterrogation(messageBean1.getInterrogation());
                } else if (messageBean1.getMsgType() == 123) {
                    messageBean.setSaleArticleUrl(messageBean1.getSaleArticleUrl());
                } else if (messageBean1.getMsgType() == 2) {
                    // Type 2 custom messages carry the image URL in content, so that one value
                    // fills all three image URLs.
                    messageBean.setOriginalUrl(messageBean1.getContent());
                    messageBean.setBigPictureUrl(messageBean1.getContent());
                    messageBean.setShrinkingMapUrl(messageBean1.getContent());
                }else if (messageBean1.getMsgType() == 133) {
                    messageBean.setScenarioName(messageBean1.getScenarioName());
                }
                messageBean.setOrderNo(messageBean1.getOrderNo());
                messageBean.setDataId(messageBean1.getDataId());
                messageBean.setSecond(messageBean1.getSecond());
                messageBean.setMsgType(messageBean1.getMsgType());
                messageBean.setId(messageBean1.getMsgId());
                messageBean.setContent(messageBean1.getContent());

                break;
            }
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                textElem = v2TIMMessage.getTextElem();
                if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                    messageBean.setMsgType(666);
                } else {
                    messageBean.setMsgType(1);
                }

                messageBean.setContent(textElem.getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                imageElem = v2TIMMessage.getImageElem();
                if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                    messageBean.setMsgType(666);
                } else {
                    messageBean.setMsgType(2);
                }
                if (imageElem != null) {
                    // An image element lists up to three sizes. Only the original's width and
                    // height are stored, as strings, and each size fills its own URL field.
                    for (V2TIMImageElem.V2TIMImage imageElemI : imageElem.getImageList()) {
                        if (imageElemI.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {//原始图片
                            messageBean.setOriginalUrl(imageElemI.getUrl());
                            messageBean.setWidth("" + imageElemI.getWidth());
                            messageBean.setHeight("" + imageElemI.getHeight());
                        } else if (imageElemI.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE) {//大图
                            messageBean.setBigPictureUrl(imageElemI.getUrl());
                        } else if (imageElemI.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {//缩略图
                            messageBean.setShrinkingMapUrl(imageElemI.getUrl());
                        }
                    }
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                soundElem = v2TIMMessage.getSoundElem();
                // The sound is downloaded to a new temp file in the background. setUuid runs only
                // when the download succeeds, so the bean sits in the list without a local path
                // until then. Duration and remote path are set straight away.
                final File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
                soundElem.downloadSound(file.getAbsolutePath(), new V2TIMDownloadCallback() {
                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo currentInfo) {

                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.e("TAG", "下载失败+++++" + desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.e("TAG", "下载chenggong +++++");
                        messageBean.setUuid(file.getAbsolutePath());

                    }
                });
                messageBean.setSecond(soundElem.getDuration() + "");
                if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                    messageBean.setMsgType(666);
                } else {
                    messageBean.setMsgType(3);
                }
                messageBean.setContent(soundElem.getPath());
                break;
            default:
                break;

        }
    }

    /**
     * Order matters here. mPatientBean is built from extras before initListView, whose cache load
     * reads its type, and before initTitleBar. The list view must exist before initTitleBar and
     * the first onRefresh. The IM login request started near the top reads doctorId only in its
     * response handler, which runs later, after doctorId is assigned below.
     */
    @Override
    public void initView() {
        patient_upload_means_tv =findViewById(R.id.patient_upload_means_tv);
        rll_top_container = findViewById(R.id.rll_top_container);
        keyboardSpacer = findViewById(R.id.vvvvv);

        // Configures the shared image picker before any picker is opened from this screen.
        initImagePicker();
        getIMLoginData();
        srflayout = findViewById(R.id.srflayout);
        // Red spinner, shown 50 dp from the top of the refresh layout.
        srflayout.setColorSchemeColors(0xffda0428);
        srflayout.setProgressViewOffset(false, 0, Utils.dp2px(mContext, 50));
        srflayout.setOnRefreshListener(this);
        titleLayout = findViewById(R.id.title_layout);
        video_bt_lay_tag = findViewById(R.id.video_bt_lay_tag);
        add_video_order_time_tv = findViewById(R.id.add_video_order_time_tv);

        // Opens the booking picker, or the existing booking, for the video follow-up order.
        add_video_order_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvOptionsCreate();
            }
        });

        video_call_tv_click = findViewById(R.id.video_call_tv_click);
        // Starts the video-call flow: permission checks, a confirmation dialog, then the
        // call-limit checks in getAppointmentTime.
        video_call_tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initIsVideoDialog();

            }
        });
        tv_beizhu = findViewById(R.id.tv_beizhu);
        rl_fen_si = findViewById(R.id.rl_fen_si);
        // Tapping the reminder strip asks the server to remind the patient to complete their
        // details. remindPerfect reads the static queryIsFan.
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

        // Opens the service screen with type "1" from the contact-support text shown to type "3"
        // patients.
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
        // Registered on the application context and unregistered from the same context in
        // onDestroy. The receiver reloads login and patient state once a connection returns after
        // a loss.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new WifiBroadcastReceiver();
        MyApplication.getContext().registerReceiver(networkChangeReceiver, filter);

        // These extras are read only here. The two startActivity helpers set all of them except
        // sffz and openKey, which other callers supply.
        serverId = getIntent().getStringExtra("serverId");
        doctorId = SPUtils.getSharedStringData(this, "id");
        name = getIntent().getStringExtra("name");
        sffz = getIntent().getStringExtra("sffz");
        patientId = getIntent().getStringExtra("patientId");
        myMemberId = getIntent().getStringExtra("memberId");
        // When mPatientBean is still null, the bean is built from the extras so the list and title
        // bar have data at once. requestQueryLastOrder later swaps in server data.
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
        // A missing patientId, or the literal string "null", falls back to the bean's identify
        // value.
        if (patientId == null || patientId.length() == 0 || "null".equals(patientId)) {
            patientId = mPatientBean.getIdentify();
        }
        if (!TextUtils.isEmpty(patientId)) {
            // The conversation is looked up only for a non-empty patientId. A failure leaves
            // conversation null, which turns off draft restore and save.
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

        // chatInput2 also drives the recording view nrv_view. startSendVoice decides which
        // indicator to show from which input is visible.
        chatInput2 = findViewById(R.id.im_input_panel2);
        chatInput2.setChatView(this);
        chatInput2.setView(nrv_view);

        initListView();

        initTitleBar();

        rl_zeng_song_ti_wen = findViewById(R.id.rl_zeng_song_ti_wen);
        TextView tv_zeng_song_ti_weng = findViewById(R.id.tv_zeng_song_ti_weng);

        tv_zeng_song_ti_weng.setText(Html.fromHtml("患者当前无回复权限，您可<font color='#ffffff' size='15'><b>点此赠送提问</b></font>"));
        // Offline, the gift-question tap only shows a toast; online it opens the gift panel in
        // chatInput2.
        tv_zeng_song_ti_weng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Hides the status strip until a later order update makes it visible again.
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
        // Marks the conversation read and attaches the SDK listener. removeTimListener in
        // onDestroy detaches the listener again.
        allMessageRead();
        initTimListener();

        // Tapping the title opens the full record only when the relation query returned 0.
        // Otherwise, including before that query answers, the pending-record screen opens.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (queryIsFan != null && queryIsFan.getResult() == 0) {
                    HuanZheDangAn.startActivity(IMChatActivity.this, mPatientBean, queryIsFan.getChannelSign());
                } else {
                    HuanZheDangAnWeiTiJiao.startActivity(IMChatActivity.this, mPatientBean);
                }


            }
        });
        //上啦加载

        if (patientId != null && !TextUtils.isEmpty(patientId) && patientId.length() <= 32) {
            // The first page is loaded only for an ID of at most 32 characters. Without that load,
            // the cached rows from initListView stay until a new message or a pull.
            srflayout.setRefreshing(true);
            onRefresh();
        }

        // On keyboard changes, the top of chatInput2 and both video buttons hide while typing. A
        // 30 dp spacer keeps chatInput2 clear of the keyboard while it is visible, and after 200
        // ms the list scrolls back to the newest row.
        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                Log.e("TAG", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
                chatInput2.hideTop(!isShow);
                add_video_order_time_tv.setVisibility(isShow ? View.GONE : View.VISIBLE);
                video_call_tv_click.setVisibility(isShow ? View.GONE : View.VISIBLE);
                if (chatInput2.getVisibility() != View.GONE) {
                    // The cast needs keyboardSpacer to sit directly inside a RelativeLayout, as in
                    // initTitleBar.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keyboardSpacer.getLayoutParams();
                    params.height = isShow ? Utils.dp2px(mContext, 30) : 0;
                    keyboardSpacer.setLayoutParams(params);
                }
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

        // The openKey extra opens the soft keyboard on whichever input bar is visible. The 300 ms
        // delay lets the layout settle first.
        if (getIntent().getBooleanExtra("openKey", false)) {
            if (chatInput2.getVisibility() == View.VISIBLE) {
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

        // Face verification is checked only for patients whose type is not "1" or "3".
        if (!"1".equals(mPatientBean.getType()) && !"3".equals(mPatientBean.getType())) {
            queryIsFaceIdentity();
        }

    }

    /**
     * Restores the IM draft into chatInput2 each time the window gains focus while a non-empty
     * draft exists. It replaces whatever chatInput2 holds at that moment.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !TextUtils.isEmpty(patientId) && conversation != null && !TextUtils.isEmpty(conversation.getDraftText())) {
            LogUtils.e("conversation.getDraftText() = " + conversation.getDraftText());
            chatInput2.setText(conversation.getDraftText());
        }
    }

    /**
     * Runs after every requestQueryIsFan response. With channelSign "jianyi" the chest button and
     * the extra icon show, otherwise both hide. ll_jianyi ends hidden for either value of
     * channelKF.
     */
    private void showBtn() {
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

    /**
     * The shared ImagePicker is set to multi-select with no cropping and at most 9 images. The
     * album result in onActivityResult sends each chosen file.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(9);
    }
    /**
     * Builds the day/hour/minute picker for booking a video call between now and the order's
     * validity end, in 10-minute steps, or shows the existing booking. All times are Unix seconds.
     * Nothing happens without a last order.
     */
    private void pvOptionsCreate() {
        if (mLastOrderBean != null){
            if (appointmentTimeBean == null || TextUtils.isEmpty(appointmentTimeBean.getAppointmentTime()) || "0".equals(appointmentTimeBean.getAppointmentTime())){
                options1Items.clear();
                options2Items.clear();
                options3Items.clear();
                long currentTimeStamp = System.currentTimeMillis()/1000;
                long validityTime;  //订单的有效期
                // 为 0 时取当前时间后两天
                if ("0".equalsIgnoreCase(mLastOrderBean.getValidityTime())){
                    validityTime =currentTimeStamp+86400*2;
                }else {
                    validityTime =Integer.parseInt(mLastOrderBean.getValidityTime()+"");
                }
                // An end time already in the past shows nothing at all.
                if (validityTime < currentTimeStamp){
                    //如果过有效期  不显示预约弹框
                    return;
                }
                //是同一天
                if (TimeUtil.isSameDay(currentTimeStamp,validityTime)){
                    // Same-day case. Example: now 14:23 and end 16:35 give hour 14 with 30, 40,
                    // 50, hour 15 with all six steps, and hour 16 with 00, 10, 20, 30. A minute
                    // label is built as i + "0", so 0 gives "00".
                    VideoOrderTimeBean videoOrderTimeBean = new VideoOrderTimeBean();
                    videoOrderTimeBean.setTimeStamp((int)currentTimeStamp);
                    options1Items.add(videoOrderTimeBean);
                    ArrayList<String> hourList = new ArrayList<>();
                    ArrayList<ArrayList<String>> minuteArrayList = new ArrayList<>();
                    int nowHour = Integer.parseInt(TimeUtil.formatData("HH", currentTimeStamp));
                    int endHour = Integer.parseInt(TimeUtil.formatData("HH", validityTime));
                    int nowMinute = Integer.parseInt(TimeUtil.formatData("mm", currentTimeStamp));
                    int endMinute = Integer.parseInt(TimeUtil.formatData("mm", validityTime));
                    for (int hour = nowHour;hour<=endHour;hour++){
                        ArrayList<String> minuteList = new ArrayList<>();
                        // From minute 50 on the current hour has no later step, so continue skips
                        // both its label and its minute list. This keeps hourList and
                        // minuteArrayList the same length.
                        if (hour == Integer.parseInt(TimeUtil.formatData("HH", currentTimeStamp))){ //现在的小时
                            if (nowMinute >= 50){ //分钟数不小于50 时不显示当前小时
                                continue;
                            }
                            hourList.add(hour+"");
                            for (int i = 0;i<6;i++){
                                if (i*10  > nowMinute){
                                    minuteList.add(i+"0");
                                }
                            }
                        }else if (hour == endHour && endMinute>=0){
                            hourList.add(hour+"");
                            for (int i = 0;i<6;i++){
                                if (i*10  <= endMinute){  //只包括在订单时间内
                                    minuteList.add(i+"0");
                                }
                            }
                        }else {
                            hourList.add(hour+"");
                            for (int i = 0;i<6;i++){
                                minuteList.add(i+"0");
                            }
                        }
                        minuteArrayList.add(minuteList);
                    }
                    options2Items.add(hourList);
                    options3Items.add(minuteArrayList);
                }else if (validityTime >currentTimeStamp){
                    //差几天做多少次处理
                    int day = (int)(validityTime-currentTimeStamp)/24/3600;
                    // day holds the whole days until the end, cut down by the int division.
                    // Example: 3.5 days give day 3, so entries n = 0 to 3 are built and the exact
                    // end day may be added after the loop. Less than a day on another calendar day
                    // goes to the else branch.
                    if (day>0){
                        for (int n = 0;n<=day;n++){
                            VideoOrderTimeBean videoOrderTimeBean = new VideoOrderTimeBean();
                            ArrayList<String> hourList = new ArrayList<>();
                            ArrayList<ArrayList<String>> minuteArrayList = new ArrayList<>();
                            int dateTime = (int)currentTimeStamp+24*3600*n;
                            int nowHour = Integer.parseInt(TimeUtil.formatData("HH", dateTime));
                            int nowMinute = Integer.parseInt(TimeUtil.formatData("mm", dateTime));
                            if (n == 0){ //第一天
                                // The first day lists hours from the current hour through 24.
                                // Middle days and a last day that is not the end's calendar day
                                // list hours 1 through 24.
                                for (int hour = nowHour;hour<=24;hour++){
                                    ArrayList<String> minuteList = new ArrayList<>();
                                    String nowDateTimeStamp = TimeUtil.formatData("HH", currentTimeStamp);
                                    if (hour == Integer.parseInt(nowDateTimeStamp)){ //当前的时间
                                        if (nowMinute >= 50){  //分钟数不小于50 时不显示当前小时
                                            continue;
                                        }
                                        hourList.add(hour+"");
                                        for (int i = 0;i<6;i++){
                                            if (i*10 > nowMinute){
                                                minuteList.add(i+"0");
                                            }
                                        }
                                    }else {
                                        hourList.add(hour+"");
                                        for (int i = 0;i<6;i++){
                                            minuteList.add(i+"0");
                                        }
                                    }
                                    minuteArrayList.add(minuteList);
                                }
                            }else if (n == day){  //最后一个
                                //判断是否是同一天
                                if (TimeUtil.isSameDay(dateTime,validityTime)){
                                    // When this last loop day is the end's calendar day, hours
                                    // stop at the end hour and dateTime becomes validityTime. That
                                    // keeps the check after the loop from adding the same day
                                    // twice.
                                    int endHour = Integer.parseInt(TimeUtil.formatData("HH", validityTime));
                                    int endMinute = Integer.parseInt(TimeUtil.formatData("mm", validityTime));
                                    for (int hour = 1;hour<=endHour;hour++) {
                                        ArrayList<String> minuteList = new ArrayList<>();
                                        if (hour == endHour &&endMinute>=0){
                                            hourList.add(hour+"");
                                            for (int i = 0;i<6;i++){
                                                if (i*10  <= endMinute){  //只包括在订单时间内
                                                    minuteList.add(i+"0");
                                                }
                                            }
                                        }else {
                                            hourList.add(hour+"");
                                            for (int i = 0;i<6;i++){
                                                minuteList.add(i+"0");
                                            }
                                        }
                                        minuteArrayList.add(minuteList);
                                    }
                                    dateTime =(int)validityTime;
                                }else {
                                    for (int hour = 1;hour<=24;hour++){
                                        hourList.add(hour+"");
                                        ArrayList<String> minuteList = new ArrayList<>();
                                        for (int i = 0;i<6;i++){
                                            minuteList.add(i+"0");
                                        }
                                        minuteArrayList.add(minuteList);
                                    }
                                }
                            } else {
                                for (int hour = 1;hour<=24;hour++){
                                    hourList.add(hour+"");
                                    ArrayList<String> minuteList = new ArrayList<>();
                                    for (int i = 0;i<6;i++){
                                        minuteList.add(i+"0");
                                    }
                                    minuteArrayList.add(minuteList);
                                }
                            }
                            videoOrderTimeBean.setTimeStamp(dateTime);
                            options1Items.add(videoOrderTimeBean);
                            options2Items.add(hourList);
                            options3Items.add(minuteArrayList);
                        }
                        // If the last day built is not stamped with the exact end time, a final
                        // day running up to the end hour and minute is appended.
                        if (options1Items.get(options1Items.size()-1).getTimeStamp() != validityTime){ //当前时间不等于订单的结束时间再创建一次
                            VideoOrderTimeBean videoOrderTimeBean = new VideoOrderTimeBean();
                            videoOrderTimeBean.setTimeStamp((int)validityTime);
                            ArrayList<String> hourList = new ArrayList<>();
                            ArrayList<ArrayList<String>> minuteArrayList = new ArrayList<>();
                            int endHour = Integer.parseInt(TimeUtil.formatData("HH", validityTime));
                            int endMinute = Integer.parseInt(TimeUtil.formatData("mm", validityTime));
                            for (int hour = 1;hour<=endHour;hour++) {
                                ArrayList<String> minuteList = new ArrayList<>();
                                if (hour == endHour &&endMinute>=0){
                                    hourList.add(hour+"");
                                    for (int i = 0;i<6;i++){
                                        if (i*10  <= endMinute){  //只包括在订单时间内
                                            minuteList.add(i+"0");
                                        }
                                    }
                                }else {
                                    hourList.add(hour+"");
                                    for (int i = 0;i<6;i++){
                                        minuteList.add(i+"0");
                                    }
                                }
                                minuteArrayList.add(minuteList);
                            }
                            options1Items.add(videoOrderTimeBean);
                            options2Items.add(hourList);
                            options3Items.add(minuteArrayList);
                        }
                    }else {
                        // Under 24 hours left but on another calendar day: two entries are built,
                        // today from the current time and the end day up to the end time.
                        for (int n = 1;n<=2;n++){
                            VideoOrderTimeBean videoOrderTimeBean = new VideoOrderTimeBean();
                            ArrayList<String> hourList = new ArrayList<>();
                            ArrayList<ArrayList<String>> minuteArrayList = new ArrayList<>();
                            if (n == 1){
                                videoOrderTimeBean.setTimeStamp((int)currentTimeStamp);
                                int nowHour = Integer.parseInt(TimeUtil.formatData("HH", currentTimeStamp));
                                int nowMinute = Integer.parseInt(TimeUtil.formatData("mm", currentTimeStamp));
                                for (int hour = nowHour;hour<=24;hour++) {
                                    //超过50分不显示
                                    if (nowMinute>=50 && hour == nowHour) continue;
                                    ArrayList<String> minuteList = new ArrayList<>();
                                    String nowDateTimeStamp = TimeUtil.formatData("HH", currentTimeStamp);
                                    if (hour == Integer.parseInt(nowDateTimeStamp)){ //当前的时间
                                        if (nowMinute < 50){
                                            hourList.add(hour+"");
                                            for (int i = 0;i<6;i++){
                                                if (i*10 > nowMinute){
                                                    minuteList.add(i+"0");
                                                }
                                            }
                                            minuteArrayList.add(minuteList);
                                        }
                                    }else {
                                        hourList.add(hour+"");
                                        for (int i = 0;i<6;i++){
                                            minuteList.add(i+"0");
                                        }
                                        minuteArrayList.add(minuteList);
                                    }
                                }
                            }else {
                                videoOrderTimeBean.setTimeStamp((int)validityTime);
                                int endHour = Integer.parseInt(TimeUtil.formatData("HH", validityTime));
                                int endMinute = Integer.parseInt(TimeUtil.formatData("mm", validityTime));
                                for (int hour = 1;hour<=endHour;hour++) {
                                    // This applies to every hour, so an end minute below 10
                                    // leaves the second day with no hours.
                                    if (endMinute<10){  //低于10分取消第二天的按钮
                                        continue;
                                    }
                                    ArrayList<String> minuteList = new ArrayList<>();
                                    if (hour == endHour &&endMinute>=0){
                                        hourList.add(hour+"");
                                        for (int i = 0;i<6;i++){
                                            if (i*10  <= endMinute){  //只包括在订单时间内
                                                minuteList.add(i+"0");
                                            }
                                        }
                                    }else {
                                        hourList.add(hour+"");
                                        for (int i = 0;i<6;i++){
                                            minuteList.add(i+"0");
                                        }
                                    }
                                    minuteArrayList.add(minuteList);
                                }
                            }
                            options1Items.add(videoOrderTimeBean);
                            options2Items.add(hourList);
                            options3Items.add(minuteArrayList);
                        }
                    }
                }
                // On selection the three indexes are joined: the date from TimeUtil.dateFormatYMD,
                // a space, the hour label, a colon and the minute label. Example: hour "9" and
                // minute "30" end in " 9:30". The string goes to setAppointmentTime.
                pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String dateTimeStr = TimeUtil.formatData(TimeUtil.dateFormatYMD,options1Items.get(options1).getTimeStamp())+" "+options2Items.get(options1).get(options2) +":"+ options3Items.get(options1).get(options2).get(options3);
                        setAppointmentTime(dateTimeStr);
                        pvOptions.dismiss();
                    }
                }).setLayoutRes(R.layout.pickerview_custom_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The custom layout's finish button calls returnData, which
                                // reports the current wheel positions to the select listener
                                // above.
                                pvOptions .returnData();
                            }
                        });
                        View view_blue_line = v.findViewById(R.id.view_tag1);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view_blue_line.getLayoutParams();
                        lp.addRule(RelativeLayout.CENTER_VERTICAL);
                        // Places the marker line a third of the screen width plus 15 dp from the
                        // left, centred vertically.
                        lp.leftMargin = ScreenUtils.getScreenWidth(mContext)/3+ Utils.dp2px(mContext,15);
                        view_blue_line.setLayoutParams(lp);
                    }
                })
                        .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                        .setDividerType(WheelView.DividerType.FILL).setLineSpacingMultiplier(3).setTextColorCenter(0xFF333333)
                        .setContentTextSize(18).isCenterLabel(false).build();
                pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
                pvOptions.show();
            }else {
                // With a booking already set, the dialog states its time and marks it as today or
                // tomorrow when it falls on those calendar days.
                String HintStr;
                //如果今天的预约时间 显示预约时间
                if (TimeUtil.isSameDay(System.currentTimeMillis()/1000,Long.parseLong(appointmentTimeBean.getAppointmentTime()))){
                    HintStr = "已预约"+TimeUtil.formatData(TimeUtil.dateFormatMDHMofOrderTime,Long.parseLong(appointmentTimeBean.getAppointmentTime())).replace("日","日(今天)")+ "与患者进行视频通话";
                }else if (TimeUtil.isSameDay(System.currentTimeMillis()/1000+86400,Long.parseLong(appointmentTimeBean.getAppointmentTime()))){
                    //如果是明天  显示明天
                    HintStr ="已预约"+TimeUtil.formatData(TimeUtil.dateFormatMDHMofOrderTime,Long.parseLong(appointmentTimeBean.getAppointmentTime())).replace("日","日(明天)")+ "与患者进行视频通话";
                }
                else {
                    HintStr ="已预约"+TimeUtil.formatData(TimeUtil.dateFormatMDHMofOrderTime,Long.parseLong(appointmentTimeBean.getAppointmentTime()))+ "与患者进行视频通话";
                }
                videoOrderTimeDialog = new VideoOrderTimeDialog(mContext,HintStr);
                videoOrderTimeDialog.show();
            }
        }
    }

    /**
     * 提交预约时间 预约的时间
     * @param dateTime
     */
    private void setAppointmentTime(final String dateTime) {
        // Posts the chosen time for the last order with an empty roomId and isConnect "0". An
        // empty dateTime sends isErrorEnd "0" instead. The response is not read, so
        // appointmentTimeBean changes only when getAppointmentTime runs again.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", mLastOrderBean.getOrderNo());
        if (!TextUtils.isEmpty(dateTime)) {
            //预约视频时间默认不接通
            params.put("appointmentTime", dateTime);
            params.put("roomId", "");
            params.put("isConnect", "0");
        }else {
            params.put("isErrorEnd", "0");
        }
        Map<String, String> finalParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.SET_APPOINTMENT_TIME)
                .params(finalParams)
                .params(params)
                .tag(this).execute(new JsonCallback<BaseResponse<SimpleResultBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) { }
        });
    }

    /**
     * 回访医生提醒完善信息
     */
    private void remindPerfect() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        // Prefers the member ID from the relation query and falls back to the memberId extra when
        // that one is null or empty.
        params.put("memberId", queryIsFan.getMemberId()!=null && !TextUtils.isEmpty(queryIsFan.getMemberId()) ? queryIsFan.getMemberId() : myMemberId);
        Map<String, String> finalParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<com.cydavio.mylibrary.callback.BaseResponse>post(AppConstant.URL.remindPerfect)
                .params(finalParams)
                .params(params)
                .tag(this).execute(new JsonCallback<com.cydavio.mylibrary.callback.BaseResponse>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<com.cydavio.mylibrary.callback.BaseResponse> response) {
            }
        });
    }

    //获取热点数据
    private void getHotData() {
        // Sends only the signature of an empty parameter map. A non-empty topic list becomes the
        // hot-topic row, unless the activity is already finishing.
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> finalParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<HotBean>>post(AppConstant.URL.QUERYHOTTOPIC)
                .params(finalParams)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<HotBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<HotBean>> response) {
                        if (isFinishing()) return;
                        if (response.body().data != null && response.body().data.getList() != null && response.body().data.getList().size() >0){
                            addHotListMessage(response.body().data.getList());
                        }
                    }
                });
    }

    /**
     * 添加热门列表消息（已存在时只刷新列表）
     *
     * @param hotList
     */
    private void addHotListMessage(List<HotBean.ListBean> hotList) {
        // Adds the hot-topic row once. If a type 20001 row already exists, the list is only
        // rebound. Otherwise the topics are cached under "lwl_lby" for getLocalMessage. The row
        // goes in at index 1, just above the newest message, and borrows that message's
        // V2TIMMessage; an empty list takes it at index 0. Exceptions are printed.
        try {

            if (messageList != null && messageList.size() > 0) {
                boolean isFind = false;
                for (MessageBean bean : messageList) {
                    if (bean.getMsgType() == 20001) {
                        isFind = true;
                        break;
                    }
                }
                if (isFind) {
                    if (adapter == null) {
                        adapter = new ChatAdapter(getSupportFragmentManager(), this, messageList);
                        chatListView.setAdapter(adapter);
                        imListLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                    } else {
                        adapter.setData(messageList);
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
            SPUtils.setSharedStringData(IMChatActivity.this, "lwl_lby", GsonUtils.toJson(hotList));
            hotMessageBean = new MessageBean();
            hotMessageBean.setHotList(hotList);
            hotMessageBean.setMsgType(20001);
            if (messageList.size() > 0) {
                messageList.add(1, hotMessageBean);
                hotMessageBean.setTimMessage(messageList.get(0).getTimMessage());
            } else {
                messageList.add(0, hotMessageBean);
            }
            hotMessageBean.setImPatientBean(mPatientBean);


            adapter.setData(messageList);
            adapter.notifyDataSetChanged();
            chatListView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches a user signature for the ID in preferences key "id" and logs in with it. It returns
     * early if the SDK is already logging in or logged in, so repeated calls from network changes
     * or failed sends do not stack logins.
     */
    private void getIMLoginData() {
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINING) {
            return;
        }
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("identifier", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> headers = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ImLoginBean>>post(AppConstant.URL.IM_QUERY_SIG)
                .params(headers)
                .params(params)
                .tag(this).execute(new JsonCallback<BaseResponse<ImLoginBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ImLoginBean>> response) {
                ImLoginBean body = response.body().data;
                if (body != null) {
                    loginIM(doctorId, body.getSig());
                }
            }
        });
    }

    /**
     * Repeats the login-state guard because the signature request takes time and the state may
     * have changed. On success the newest page is reloaded; on failure the error is logged and
     * uploaded.
     */
    void loginIM(String identifier, String userSig) {
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINING) {
            return;
        }
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            return;
        }
        ImSdkUtils.login(identifier, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                getMessageListNew();
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtils.e("login failed. code: " + code + " errmsg: " + errorMsg);
                MyApplication.getInstance().uploadErrorLog(doctorId, code + "", errorMsg, "ImChatActivity im登录失败");
            }
        });
    }

    /**
     * Loads the next older page on pull-to-refresh. After the switch to the own server it pages
     * back from getFirstMessageTime. Before that it asks the SDK for 10 messages older than the
     * oldest row in messageList, or for the newest 10 when the list is empty.
     */
    private void getMessageList() {
        //去获取历史消息的类型
        if (isGetMessageFromOwnService) {
            if (getFirstMessageTime <= 0) {
                return;
            }
            requestQueryHistoryImsAndShowInList(mCurrentHistoryPage + 1, getFirstMessageTime, true);
        } else {
            if (isCanGetMessageHistory && isCanRetryGetHistoryFromService && !isGetingMessage) {
                isGetingMessage = true;
                V2TIMManager.getMessageManager().getC2CHistoryMessageList(
                        patientId, 10, (messageList != null && messageList.size() > 0) ? messageList.get(messageList.size() - 1).getTimMessage() : null, new V2TIMValueCallback<List<V2TIMMessage>>() {
                            @Override
                            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                                srflayout.setRefreshing(false);
                                isGetingMessage = false;
                                // The age check may cut the page short or switch paging to the own
                                // server. An empty result adds nothing.
                                v2TIMMessages = checkHasMessageInThirtyDays(v2TIMMessages);
                                if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                                    showMessageList(v2TIMMessages);
                                }

                            }

                            @Override
                            public void onError(int code, String error) {
                                srflayout.setRefreshing(false);
                                isGetingMessage = false;
                            }
                        });
            }
        }
    }

    /**
     * Shows the JSON cache saved by refreshList at once, before any network answer. A missing or
     * unreadable cache leaves an empty list. On first use, types 1 and 3 with network also get a
     * hot-topic row built from the topics cached under "lwl_lby".
     */
    private void getLocalMessage(int page) {
        LogUtils.e("getLocalMessage");
        List<MessageBean> list = new ArrayList<>();
        try {
            srflayout.setRefreshing(false);
            isGetingMessage = false;

            String mm = SPUtils.getSharedStringData(mContext,
                    "chat_history_cache_" + patientId);


            list.addAll(GsonUtils.parseDataArray(mm,
                    MessageBean[].class));
            cachedMessageCount = list.size();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter == null) {
            try {
                if ("1".equals(mPatientBean.getType()) ||
                        "3".equals(mPatientBean.getType())) {//如果类型是1或3
                    String hot_list_str = SPUtils.getSharedStringData(IMChatActivity.this, "lwl_lby");

                    if (NetworkUtil.isNetworkAvailable(mContext)) {
                        List<HotBean.ListBean> hotList = GsonUtils.parseDataArray(hot_list_str, HotBean.ListBean[].class);
                        MessageBean hotMessageBean = new MessageBean();
                        hotMessageBean.setHotList(hotList);
                        hotMessageBean.setMsgType(20001);
                        if (list.size() > 0) {
                            list.add(1, hotMessageBean);
                            hotMessageBean.setTimMessage(list.get(0).getTimMessage());
                        } else {
                            list.add(0, hotMessageBean);
                        }
                        hotMessageBean.setImPatientBean(mPatientBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            adapter = new ChatAdapter(getSupportFragmentManager(), this, list);
            chatListView.setAdapter(adapter);
            imListLinearLayoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Decides which SDK messages to show and when to switch to the own server. An oldest row of
     * type 20000 stops SDK paging, and an empty page starts a one-time server probe. Otherwise it
     * walks from the last element to the first. Example: with indexes 7 to 9 older than 30 days
     * and 0 to 6 newer, the walk marks 9, 8 and 7, then at 6 keeps elements 0 to 6 and anchors
     * server paging at element 6's timestamp.
     */
    private List<V2TIMMessage> checkHasMessageInThirtyDays(List<V2TIMMessage> v2TIMMessages) {
        if (v2TIMMessages == null) {
            v2TIMMessages = new ArrayList<>();
        }

        if (messageList != null && messageList.size() > 0) {
            MessageBean nemuMessage = messageList.get(messageList.size() - 1);
            if (nemuMessage.getMsgType() == 20000) {
                return new ArrayList<>();
            }
        }
        if (v2TIMMessages.size() <= 0) {
            try {
                //说明本地没有任何消息，那么直接从服务器获取聊天记录（前提是从服务器还没下载聊天记录）
                String content;
                long noteTime;
                if (messageList != null && messageList.size() > 0) {
                    // Timestamps here are Unix seconds. The day check below multiplies by 1000
                    // because it compares them with currentTimeMillis.
                    noteTime = messageList.get(messageList.size() - 1).getTimMessage().getTimestamp();
                    content = "点此查看" + showHistoryDays + "天前聊天记录>>";
                } else {
                    noteTime = System.currentTimeMillis() / 1000;
                    content = showHistoryDays + "天内未发生聊天，点此查看更多聊天记录>>";
                }
                // The flag stays false until the probe's callback resets it, so pulls during the
                // probe neither repeat it nor page the SDK.
                if (isCanRetryGetHistoryFromService) {
                    isCanRetryGetHistoryFromService = false;
                    requestQueryHistoryIms(1, noteTime, content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                for (int i = v2TIMMessages.size() - 1; i >= 0; i--) {
                    V2TIMMessage message = v2TIMMessages.get(i);
                    int day = TimeUtil.getOffectDay(System.currentTimeMillis(), message.getTimestamp() * 1000);
                    LogUtils.e("相差天数 " + day);
                    if (day >= showHistoryDays) {
                        isCanGetMessageHistory = false;

                        // If even element 0 is too old, the whole page is kept and paging anchors
                        // at the oldest row already shown, or at now when the list is empty.
                        if (i == 0) {
                            //所有消息都超过了显示天数
                            long noteTime;
                            if (messageList != null && messageList.size() > 0) {
                                noteTime = messageList.get(messageList.size() - 1).getTimMessage().getTimestamp();
                            } else {
                                noteTime = System.currentTimeMillis() / 1000;
                            }
                            createNoteNoThirtyDaysHistoryMessage(noteTime, "");
                            return v2TIMMessages;
                        }
                    } else {
                        if (!isCanGetMessageHistory) {
                            v2TIMMessages = v2TIMMessages.subList(0, i + 1);

                            createNoteNoThirtyDaysHistoryMessage(v2TIMMessages.get(v2TIMMessages.size() - 1).getTimestamp(), "点此查看" + showHistoryDays + "天前聊天记录>>");
                            break;
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v2TIMMessages;
    }

    /**
     * Requests one page of 10 rows older than timestamp from the own server. With isNeedRefresh
     * true a non-empty page advances mCurrentHistoryPage. onFinish stops the spinner whatever the
     * outcome.
     */
    private void requestQueryHistoryImsAndShowInList(int page, long timestamp, boolean isNeedRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("timeStamp", timestamp + "");
        params.put("page", page + "");
        params.put("row", "10");
        Map<String, String> headers = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<List<ImHistoryMessageBean>>>post(AppConstant.URL.QUERYIMHISTORY)
                .params(headers)
                .params(params)
                .tag(this).execute(new JsonCallback<BaseResponse<List<ImHistoryMessageBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ImHistoryMessageBean>>> response) {
                if (isFinishing()) {
                    return;
                }
                List<ImHistoryMessageBean> messageBeans = response.body().data;
                if (isNeedRefresh && messageBeans != null && messageBeans.size() > 0) {
                    mCurrentHistoryPage++;
                }
                if (messageBeans != null) {
                    showMessageList(messageBeans, isNeedRefresh);
                }

            }

            @Override
            public void onError(Response<BaseResponse<List<ImHistoryMessageBean>>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srflayout.setRefreshing(false);
            }
        });
    }

    /**
     * Shows own-server history rows. Each row gets the patient, a history flag and a custom
     * V2TIMMessage built locally from its ID, content, type and time. Code that reads
     * getTimMessage, such as SDK paging and the hot-topic row, then works for these rows too.
     * Either value of addToLastPosition appends to the older end, and when the list was empty
     * before, the view scrolls to the newest row.
     */
    private void showMessageList(List<ImHistoryMessageBean> timMessages, boolean addToLastPosition) {

        for (int i = 0; i < timMessages.size(); i++) {
            ImHistoryMessageBean message = timMessages.get(i);
            MessageBean messageBean = message;
            messageBean.setImPatientBean(mPatientBean);
            messageBean.setGender(mPatientBean.getSex());
            messageBean.isHistory = true;

            //封装一下
            CustomMessageBean customMessageBean = new CustomMessageBean();
            customMessageBean.setMsgId(messageBean.getId());
            customMessageBean.setContent(messageBean.getContent());
            customMessageBean.setMsgType(messageBean.getMsgType());
            customMessageBean.setMsgTime(messageBean.getMsgTime());
            Gson gson = new Gson();
            String json = gson.toJson(customMessageBean);
            // The custom message is only created here and is never passed to sendMessage.
            V2TIMMessage timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
            messageBean.setTimMessage(timMessage);
        }
        boolean isGoBottom = false;
        if (messageList.size() > 0) {

        } else {
            isGoBottom = true;
        }


        if (addToLastPosition) {
            messageList.addAll(timMessages);
            refreshList(messageList);
        } else {
            //新来的数据，放在list的尾部
            messageList.addAll(timMessages);
            refreshList(messageList);
        }

        if (isGoBottom) {
            chatListView.smoothScrollToPosition(0);
        }
        ProgressUtils.close();
    }

    /**
     * Switches later pull-to-refresh loads to the own server and records the time, in seconds,
     * that they page back from.
     */
    private V2TIMManager createNoteNoThirtyDaysHistoryMessage(long time, String content) {
        isGetMessageFromOwnService = true;
        getFirstMessageTime = time;
        return null;
    }

    /**
     * Probes the own server for history older than timestamp. A non-empty answer stops SDK paging,
     * switches to the server, shows the spinner and loads page mCurrentHistoryPage + 1. An empty
     * answer leaves SDK paging as it was. Both success and error reset the retry flag cleared in
     * checkHasMessageInThirtyDays.
     */
    private void requestQueryHistoryIms(int page, long timestamp, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("timeStamp", timestamp + "");
        params.put("page", page + "");
        params.put("row", "10");
        Map<String, String> headers = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<List<ImHistoryMessageBean>>>post(AppConstant.URL.QUERYIMHISTORY)
                .params(headers)
                .params(params)
                .tag(this).execute(new JsonCallback<BaseResponse<List<ImHistoryMessageBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ImHistoryMessageBean>>> response) {
                if (isFinishing()) {
                    return;
                }
                List<ImHistoryMessageBean> messageBeans = response.body().data;
                if (messageBeans != null && messageBeans.size() > 0) {
                    srflayout.setRefreshing(true);
                    isCanGetMessageHistory = false;
                    createNoteNoThirtyDaysHistoryMessage(timestamp, content);
                    requestQueryHistoryImsAndShowInList(mCurrentHistoryPage + 1, getFirstMessageTime, true);
                }
                isCanRetryGetHistoryFromService = true;
            }

            @Override
            public void onError(Response<BaseResponse<List<ImHistoryMessageBean>>> response) {
                super.onError(response);
                isCanRetryGetHistoryFromService = true;
            }
        });
    }

    /**
     * Reloads the newest 10 SDK messages. When that page is non-empty, messageList is cleared and
     * rebuilt from it, which drops older pages and local rows. The server switch is cleared first
     * and may be set again by the age check. A failure calls getIMLoginData, which logs in only
     * when the SDK is logged out.
     */
    private void getMessageListNew() {
        if (!isGetingMessage) {
            isGetingMessage = true;
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(
                    patientId, 10, null, new V2TIMValueCallback<List<V2TIMMessage>>() {

                        @Override
                        public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                            isGetingMessage = false;
                            isGetMessageFromOwnService = false;
                            v2TIMMessages = checkHasMessageInThirtyDays(v2TIMMessages);
                            if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                                messageList.clear();
                                showMessageList(v2TIMMessages);
                                try {
                                    // Scrolls to the newest row 200 ms later, once the adapter has
                                    // taken the new data.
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

                        }

                        @Override
                        public void onError(int code, String error) {
                            isGetingMessage = false;
                            LogUtils.i("发送消息失败 4:" + error);
                            // The SDK's error text is matched for "Sdk_Not_Login" to tell the user
                            // IM is not logged in.
                            if (error.contains("Sdk_Not_Login")) {
                                ToastUitl.showShort("im未登录");
                            }
                            getIMLoginData();
                        }

                    });
        }

    }

    /**
     * With the sffz extra equal to "sffz", back calls finish directly instead of running the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        if ("sffz".equals(sffz)) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * This expects chatInput, chatInput2, tv_996_kefu, iv_996_shuru, chatListView, keyboardSpacer
     * and mPatientBean to be set already. chatListView comes from initListView, so that must run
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
        // 10dp bottom padding. Every other type uses chatInput2 and collapses keyboardSpacer.
        if("1".equals(mPatientBean.getType())||"3".equals(mPatientBean.getType())){
            mTitleKaifangBtn.setVisibility(View.GONE);
            chatInput.setVisibility(View.VISIBLE);
            chatInput2.setVisibility(View.GONE);
            findViewById(R.id.ll_zhuli_top).setVisibility(View.VISIBLE);
            TextView tvZhuliName = findViewById(R.id.tv_name_ssss);
            if("1".equals(mPatientBean.getType())) {
                tv_996_kefu.setVisibility(View.GONE);
                iv_996_shuru.setVisibility(View.GONE);
                // Type "1" keeps 10 dp of padding under the list and type "3" gets 20 dp, which
                // leaves room for the contact-support text it shows.
                chatListView.setPadding(chatListView.getLeft(), chatListView.getTop(), chatListView.getRight(), Utils.dp2px(this, 10f));
                tvZhuliName.setText(mPatientBean.getName());
                tvZhuliName.setVisibility(View.VISIBLE);
            }else {
                tvZhuliName.setVisibility(View.GONE);
                tv_996_kefu.setVisibility(View.VISIBLE);
                iv_996_shuru.setVisibility(View.VISIBLE);
                chatListView.setPadding(chatListView.getLeft(), chatListView.getTop(), chatListView.getRight(), Utils.dp2px(this, 20f));
            }
        }else {
            chatInput.setVisibility(View.GONE);
            chatInput2.setVisibility(View.VISIBLE);
            tv_996_kefu.setVisibility(View.GONE);
            iv_996_shuru.setVisibility(View.GONE);
            // The cast needs keyboardSpacer to sit directly inside a RelativeLayout.
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) keyboardSpacer.getLayoutParams();
            params1.height=0;
            keyboardSpacer.setLayoutParams(params1);
        }
        // Names over 8 characters are cut to their first 7 plus "...". Example: "ABCDEFGHI" shows
        // as "ABCDEFG...", while an 8-character name shows in full.
        if (mPatientBean != null && !TextUtils.isEmpty(mPatientBean.getName())&&mPatientBean.getName().length()>8){
            mTitleNameTV.setText(mPatientBean.getName().substring(0,7)+"...");
        }else {
            mTitleNameTV.setText(mPatientBean.getName());
        }



        mTitleInfoTV.setText(mPatientBean.getSex());
        // Example: age "3" and ageMonth "2" give "3岁2月". An empty age leaves only the month part,
        // and neither gives an empty text.
        String ageText="";
        if(mPatientBean.getAge()!=null&&!mPatientBean.getAge().equals("")){
            ageText=mPatientBean.getAge()+"岁";
        }
        if(!TextUtils.isEmpty(mPatientBean.getAgeMonth())){
            ageText=ageText+mPatientBean.getAgeMonth()+"月";
        }
        xingbie.setText(ageText);

        // The prescribe button checks the network before startKaifang, which can still stop at the
        // review dialog or when the relation is unknown.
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
    /**
     * Shows the patient's avatar as a circle. When the URL is null or empty it falls back to a
     * default chosen by sex, or to the assistant icon for types 1 and 3.
     */
    void showPatientHeadImage(ImageView headImage) {
        int sexdefault=0;
        if (mPatientBean.getSex().equals("女")) {
            sexdefault = R.drawable.head_female_default;
        } else {
            sexdefault = R.drawable.head_male_default;
        }
        // The type is turned into a string first, so a null type compares as "null" instead of
        // failing.
        if("1".equals(mPatientBean.getType()+"")||"3".equals(mPatientBean.getType()+"")){
            sexdefault = R.mipmap.zhuli_dead;
        }
        if (null == mPatientBean.getImgUrl()||mPatientBean.getImgUrl().equals("")) {
            headImage.setImageResource(sexdefault);
        } else {
            ImageLoaderUtils.displayCircle(this, headImage, mPatientBean.getImgUrl()+"", sexdefault);
        }

    }
    /**
     * Sets up the message list with a reversed, stack-from-end layout, so position 0 is the newest
     * message at the bottom. Item animations are off, so whole-list refreshes do not animate. The
     * touch listener feeds a gesture detector that closes the keyboard on scroll or fling, and
     * returns false so the list still handles the touch.
     */
    void initListView() {
        a_996_shi_laji = findViewById(R.id.a_996_shi_laji);

        chatListView = findViewById(R.id.im_list);
        chatListView.setItemAnimator(null);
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
        chatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                detector.onTouchEvent(motionEvent);
                return false;
            }
        });

        // Shows the cached history before any network data arrives.
        getLocalMessage(0);
    }

    /**
     * Runs on every return to the screen. It marks the chat read, calls PushUtil's reset,
     * refreshes the relation (and through it the last order), reloads the phrases and leaves
     * multi-select.
     */
    @Override
    protected void onResume() {
        super.onResume();
        allMessageRead();
        PushUtil.getInstance().reset();
        requestQueryIsFan();
        hasCheck=false;
        requestPhrase();

    }

    /**
     * Stops the countdown, recording and voice playback. The countdown comes back only when
     * requestQueryLastOrder runs again, which onResume triggers through requestQueryIsFan when the
     * relation result is null or 0.
     */
    @Override
    protected void onPause() {
        super.onPause();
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
            if (MediaUtil.frameAnimation != null) {
                MediaUtil.getInstance();
                MediaUtil.frameAnimation.stop();
                MediaUtil.getInstance();
                MediaUtil.frameAnimation.selectDrawable(0);
            }
            if (MediaUtil.getInstance().getPlayer().isPlaying()) {
                MediaUtil.getInstance().stop();
            }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // For types other than "1" and "3", the visible input's text is saved as the IM draft.
        // After that succeeds with non-empty text, the server is told with isDraft "1". The text
        // is read again inside the callback, after the save.
        if (conversation != null && !"1".equals(mPatientBean.getType()) && !"3".equals(mPatientBean.getType())) {
            V2TIMManager.getConversationManager().setConversationDraft(conversation.getConversationID(), getChatInputText(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    if (!TextUtils.isEmpty(getChatInputText())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("doctorId", doctorId);
                        params.put("patientId", patientId);
                        params.put("isDraft", "1");
                        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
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
            if (MediaUtil.frameAnimation != null) {
                MediaUtil.getInstance();
                MediaUtil.frameAnimation.stop();
                MediaUtil.getInstance();
                MediaUtil.frameAnimation.selectDrawable(0);
            }
            if (MediaUtil.getInstance().getPlayer().isPlaying()) {
                MediaUtil.getInstance().stop();
            }
    }

    /**
     * Unregisters the connectivity receiver from the application context it was registered on,
     * stops all timers and media, and detaches the SDK listener so later SDK events no longer
     * reach this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
            if (MediaUtil.frameAnimation != null) {
                MediaUtil.getInstance();
                MediaUtil.frameAnimation.stop();
                MediaUtil.getInstance();
                MediaUtil.frameAnimation.selectDrawable(0);
            }
            if (MediaUtil.getInstance().getPlayer().isPlaying()) {
                MediaUtil.getInstance().stop();
            }
        removeTimListener();
    }

    /**
     * 查询患者最近一次订单，并据此刷新聊天界面
     */
    private void requestQueryLastOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("patientId", patientId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<LastOrderBean>> request = OkGo.<BaseResponse<LastOrderBean>>post(AppConstant.URL.IM_QUERY_LAST_ORDER)
                .params(paramsSign)
                .params(map);
        request.tag(this);
        request.execute(new JsonCallback<BaseResponse<LastOrderBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<LastOrderBean>> response) {
                // A response without data shows the no-patient toast and changes nothing.
                if (response.body().data != null) {
                    mLastOrderBean = response.body().data;
                    // A flag of "2" shows the upload-reminder link. Tapping it posts the reminder
                    // for the current order, and the link hides once that succeeds.
                    if (!TextUtils.isEmpty(mLastOrderBean.getIsNoticeUploadCF()) && TextUtils.equals(mLastOrderBean.getIsNoticeUploadCF(), "2")) {
                        patient_upload_means_tv.setVisibility(View.VISIBLE);
                        patient_upload_means_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                noticePatientUploadCF(mLastOrderBean.getOrderNo());
                            }
                        });
                    }
                    // Server 30 orders load their booking straight away, so the countdown text and
                    // picker can show it.
                    if (mLastOrderBean.getServerId() == 30) {//视频复诊获取预约时间
                        getAppointmentTime(false);
                    }
                    // Replaces mPatientBean with server data and re-points every loaded row at it,
                    // so the adapter reads the new name, avatar and type.
                    mPatientBean = new IMPatientBean();
                    mPatientBean.setAge(mLastOrderBean.getAge());
                    mPatientBean.setPatientName(mLastOrderBean.getPatientName());
                    mPatientBean.setType(mLastOrderBean.getType() + "");
                    mPatientBean.setSex(mLastOrderBean.getSex());
                    mPatientBean.setImgUrl(mLastOrderBean.getImgUrl());
                    mPatientBean.setPhone(mLastOrderBean.getPhone());
                    mPatientBean.setPatientId(patientId);
                    mPatientBean.setServerId(mLastOrderBean.getServerId() + "");
                    mPatientBean.setServerName(mLastOrderBean.getServerName());
                    mPatientBean.setRemarks(mLastOrderBean.getRemarks());
                    mPatientBean.setAgeMonth(mLastOrderBean.getAgeMonth());

                    for (int i = 0; i < messageList.size(); i++) {
                        messageList.get(i).setImPatientBean(mPatientBean);
                    }

                    // Types 1 and 3 switch to chatInput and tell the server the relation messages
                    // were read; every other type uses chatInput2.
                    if (mLastOrderBean.getType() == 1 || mLastOrderBean.getType() == 3) {
                        mTitleKaifangBtn.setVisibility(View.GONE);
                        findViewById(R.id.ll_zhuli_top).setVisibility(View.VISIBLE);
                        chatInput.setVisibility(View.VISIBLE);
                        chatInput2.setVisibility(View.GONE);
                        updatePlatMessRelationReadState();
                    } else if (mLastOrderBean.getType() != 1 && mLastOrderBean.getType() != 3) {
                        chatInput.setVisibility(View.GONE);
                        chatInput2.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(mPatientBean.getRemarks())) {
                        tv_beizhu.setBracketText(mPatientBean.getRemarks());
                        tv_beizhu.setVisibility(View.VISIBLE);
                    } else {
                        tv_beizhu.setVisibility(View.GONE);
                    }

                    if (mPatientBean.getName() != null && !mPatientBean.getName().equals("")) {
                        if (mPatientBean != null && !TextUtils.isEmpty(mPatientBean.getName()) && mPatientBean.getName().length() > 8) {
                            mTitleNameTV.setText(mPatientBean.getName().substring(0, 7) + "...");
                        } else {
                            mTitleNameTV.setText(mPatientBean.getName());
                        }
                        TextView tvZhuliName = findViewById(R.id.tv_name_ssss);
                        if ("3".equals(mPatientBean.getType())) {
                            tvZhuliName.setVisibility(View.GONE);
                        } else if ("1".equals(mPatientBean.getType())) {
                            tvZhuliName.setText(mPatientBean.getName());
                            tvZhuliName.setVisibility(View.VISIBLE);
                        }
                    }
                    mTitleInfoTV.setText(mPatientBean.getSex());
                    String ageText = "";
                    if (mPatientBean.getAge() != null && !mPatientBean.getAge().equals("")) {
                        ageText = mPatientBean.getAge() + "岁";
                    }

                    if (!TextUtils.isEmpty(mPatientBean.getAgeMonth())) {
                        ageText = ageText + mPatientBean.getAgeMonth() + "月";
                    }
                    xingbie.setText(ageText);

                    if (mLastOrderBean != null) {
                        // Both inputs get the patient type, server ID and payment status, which
                        // they use to decide what can be sent.
                        chatInput.setChatType(mPatientBean.getType(), mLastOrderBean.getServerId(), mLastOrderBean.getPaymentStatus());

                        chatInput2.setChatType(mPatientBean.getType(), mLastOrderBean.getServerId(), mLastOrderBean.getPaymentStatus());
                    }

                    // The strip appears only when a count is present. Paid orders (status 2) of
                    // servers 4, 6, 7, 8, 22, 30 or 31 with a validity time either run a countdown
                    // or, for "0", show the waiting text. Without a validity time they show the
                    // remaining count. Other orders show the count or the ended text, and servers
                    // 21 and 22 hide the strip once the count is used up.
                    if (mLastOrderBean.getSyZxCount() != null && !mLastOrderBean.getSyZxCount().equals("")) {

                        if ((mLastOrderBean.getServerId() == 6 || mLastOrderBean.getServerId() == 4 ||
                                mLastOrderBean.getServerId() == 7 || mLastOrderBean.getServerId() == 8
                                || mLastOrderBean.getServerId() == 22 || mLastOrderBean.getServerId() == 30 || mLastOrderBean.getServerId() == 31)
                                && mLastOrderBean.getPaymentStatus() == 2) {
                            if (!TextUtils.isEmpty(mLastOrderBean.getValidityTime())) {//有效期
                                // "0" means the timer has not started yet. The strip shows a
                                // waiting text, the gift strip hides, and the method returns
                                // before the server 888 and type 1 and 3 checks below.
                                if ("0".equalsIgnoreCase(mLastOrderBean.getValidityTime())) {//未开始
                                    if (mLastOrderBean.getServerId() == 4) {
                                        mSyzxCountTV.setText("本次图文复诊服务将于医生回复后开始计时");
                                    } else if (mLastOrderBean.getServerId() == 6) {
                                        mSyzxCountTV.setText("本次在线咨询服务剩" + mLastOrderBean.getSyZxCount() + "次，将于医生回复后开始计时");
                                    } else if (mLastOrderBean.getServerId() == 30) {
                                        video_bt_lay_tag.setVisibility(View.VISIBLE);
                                        mSyzxCountTV.setText("本次视频复诊服务将于医生回复后开始计时");
                                    } else if (mLastOrderBean.getServerId() == 7) {
                                        mSyzxCountTV.setText("本次电话复诊服务将于医生回复后开始计时");
                                    } else if (mLastOrderBean.getServerId() == 31) {
                                        mSyzxCountTV.setText("本次极速问诊服务将于医生回复后开始计时");
                                    }
                                    mSyzxCountLL.setVisibility(View.VISIBLE);
                                    rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                    return;
                                }

                                // Validity is an end time in Unix seconds. A countdown starts only
                                // while it lies in the future; an older value leaves the strip
                                // text as it was.
                                int second = Integer.parseInt(mLastOrderBean.getValidityTime() + "");
                                long time = System.currentTimeMillis() / 1000L;
                                if (second > time) {
                                    if (mLastOrderBean.getServerId() == 30) {
                                        video_bt_lay_tag.setVisibility(View.VISIBLE);
                                    }
                                    mSyzxCountLL.setVisibility(View.VISIBLE);
                                    mImageView.setImageResource(R.drawable.im_chat_time);
                                    // Any running timer is cancelled first so that repeated calls
                                    // never feed two countdowns into mHandler.
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    if (timerTask != null) {
                                        timerTask.cancel();
                                        timerTask = null;
                                    }
                                    // 每秒把剩余秒数交给 mHandler 刷新倒计时
                                    int[] lastSecond = {second - (int) time};
                                    // lastSecond, the one-element array just above, lets the
                                    // anonymous TimerTask decrement the count, because captured
                                    // locals must be effectively final. Example: an end 3725
                                    // seconds away sends 3724 after the first second, which
                                    // mHandler shows as 1 hour 2 minutes.
                                    timer = new Timer();
                                    timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            Message message = mHandler.obtainMessage();
                                            message.arg1 = --lastSecond[0];
                                            mHandler.sendMessage(message);
                                        }
                                    };
                                    // The first tick comes after one second and then one every
                                    // second, on the Timer's own thread; mHandler carries each
                                    // update to the main thread.
                                    timer.schedule(timerTask, 1000, 1000);
                                }

                            } else {
                                mSyzxCountLL.setVisibility(View.VISIBLE);
                                // getSyZxCountInt gives the remaining count as a number. Zero or
                                // less shows the ended text with a service label, and anything
                                // else shows the count.
                                if (mLastOrderBean.getSyZxCountInt() <= 0) {
                                    String service_name = "";
                                    if (mLastOrderBean.getServerId() == 5) {
                                        service_name = "图文复诊";
                                    } else if (mLastOrderBean.getServerId() == 6) {
                                        service_name = "在线咨询";
                                    } else if (mLastOrderBean.getServerId() == 4) {
                                        service_name = "图文复诊";
                                    } else if (mLastOrderBean.getServerId() == 7) {
                                        service_name = "电话复诊";
                                    } else if (mLastOrderBean.getServerId() == 8) {
                                        service_name = "电话咨询";
                                    } else if (mLastOrderBean.getServerId() == 9) {
                                        service_name = "电话复诊";
                                    } else if (mLastOrderBean.getServerId() == 21) {
                                        service_name = "直接开方";
                                    } else if (mLastOrderBean.getServerId() == 22) {
                                        service_name = "现场开方";
                                    } else if (mLastOrderBean.getServerId() == 30) {
                                        video_bt_lay_tag.setVisibility(View.GONE);
                                        service_name = "视频复诊";
                                    } else if (mLastOrderBean.getServerId() == 31) {
                                        service_name = "极速问诊";
                                    }
                                    mSyzxCountTV.setText("当前" + service_name + "服务已结束");
                                    if (mLastOrderBean.getServerId() == 31) {
                                        rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                    } else {
                                        rl_zeng_song_ti_wen.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mSyzxCountTV.setText("当前咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                    rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            mSyzxCountLL.setVisibility(View.VISIBLE);
                            if (mLastOrderBean.getSyZxCountInt() <= 0) {
                                if (mLastOrderBean.getServerId() != 21 && mLastOrderBean.getServerId() != 22) {
                                    String service_name = "";
                                    if (mLastOrderBean.getServerId() == 5) {
                                        service_name = "图文复诊";
                                    } else if (mLastOrderBean.getServerId() == 6) {
                                        service_name = "在线咨询";
                                    } else if (mLastOrderBean.getServerId() == 4) {
                                        service_name = "图文复诊";
                                    } else if (mLastOrderBean.getServerId() == 7) {
                                        service_name = "电话复诊";
                                    } else if (mLastOrderBean.getServerId() == 8) {
                                        service_name = "电话咨询";
                                    } else if (mLastOrderBean.getServerId() == 9) {
                                        service_name = "电话复诊";
                                    } else if (mLastOrderBean.getServerId() == 21) {
                                        service_name = "直接开方";
                                    } else if (mLastOrderBean.getServerId() == 22) {
                                        service_name = "现场开方";
                                    } else if (mLastOrderBean.getServerId() == 30) {
                                        video_bt_lay_tag.setVisibility(View.GONE);
                                        service_name = "视频复诊";
                                    } else if (mLastOrderBean.getServerId() == 31) {
                                        service_name = "极速问诊";
                                    }

                                    mSyzxCountTV.setText("当前" + service_name + "服务已结束");
                                } else {
                                    mSyzxCountLL.setVisibility(View.GONE);
                                }
                                if (mLastOrderBean.getServerId() == 31) {
                                    rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                } else {
                                    rl_zeng_song_ti_wen.setVisibility(View.VISIBLE);
                                }
                            } else if (mLastOrderBean.getPaymentStatus() == 5) {
                                mSyzxCountTV.setText("当前咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                rl_zeng_song_ti_wen.setVisibility(View.GONE);
                            } else if (mLastOrderBean.getServerId() == 5) {
                                mSyzxCountTV.setText("当前图文复诊咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                            } else if (mLastOrderBean.getServerId() == 6) {
                                mSyzxCountTV.setText("当前在线咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                            } else if (mLastOrderBean.getServerId() == 9) {
                                mSyzxCountTV.setText("当前电话复诊咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                            } else if (mLastOrderBean.getServerId() == 21) {
                                mSyzxCountTV.setText("当前直接开方咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                            } else if (mLastOrderBean.getServerId() == 22) {
                                mSyzxCountTV.setText("当前现场抄方咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                            } else if (mLastOrderBean.getServerId() == 30) {
                                mSyzxCountTV.setText("当前视频复诊咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                            } else if (mLastOrderBean.getServerId() == 31) {
                                mSyzxCountTV.setText("当前极速问诊咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                            }
                        }
                    } else {
                        mSyzxCountLL.setVisibility(View.GONE);
                    }
                    // Server 888 always shows the gift strip, unless the type 1 and 3 rule below
                    // hides it.
                    if (mLastOrderBean.getServerId() ==888){
                        rl_zeng_song_ti_wen.setVisibility(View.VISIBLE);
                    }

                    if (mPatientBean != null && ("1".equals(mPatientBean.getType()) || "3".equals(mPatientBean.getType()))) {
                        rl_zeng_song_ti_wen.setVisibility(View.GONE);
                    }
                } else {
                    ToastUitl.show("暂无患者信息", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<LastOrderBean>> response) {
                super.onCacheSuccess(response);

            }

            @Override
            public void onError(Response<BaseResponse<LastOrderBean>> response) {
                super.onError(response);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    //获取患者最近一次订单（只查询一次）
    private void getPatientOrderOnce() {
        // Loads the last order once per screen and then the red-envelope state for it.
        // requestQueryIsFan calls this next to requestQueryLastOrder, and whichever answer arrives
        // last leaves its value in mLastOrderBean.
        if (isQueryOnceOrder) return;
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<LastOrderBean>>post(AppConstant.URL.IM_QUERY_LAST_ORDER)
                .params(params_sign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<LastOrderBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<LastOrderBean>> response) {
                        isQueryOnceOrder = true;
                        mLastOrderBean = response.body().data;
                        if (mLastOrderBean != null) {
                            queryDoctorReply();
                        }
                    }
                });
    }

    /**
     * 查询医生是否需要人脸识别
     */
    private void queryIsFaceIdentity() {
        // When the server says verification is needed, a dialog either reports that no attempts
        // remain today or offers to verify now. Cancel closes the chat in both. Starting
        // verification needs the camera permission on newer Android versions, and refusing it
        // closes the chat.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<IsFaceIdentityBean>>post(AppConstant.URL.QUERY_IS_FACE_IDENTITY)
                .params(params_sign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<IsFaceIdentityBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<IsFaceIdentityBean>> response) {
                        IsFaceIdentityBean data = response.body().data;
                        if (data != null) {
                            if (data.getIsFaceIdentity() == 1) {
                                if (data.getFaceIdentityCount() <= 0) {    //医生人脸次数已用完
                                    new AskDialogContext.Builder().title("人脸验证失败").
                                            context("今日认证次数已用尽，请明日再试或咨询客服").
                                            leftBtnText("取消").rightBtnText("咨询客服").setCanCloseTouchOutSide(false)
                                            .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                                @Override
                                                public void onClick() {
                                                    finish();
                                                }
                                            })
                                            .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                                @Override
                                                public void onClick() {
                                                    // Opens the dialer with the number filled in rather
                                                    // than calling, so no call permission is needed, and
                                                    // then closes the chat.
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }).build().show(getSupportFragmentManager());
                                } else {
                                    new AskDialogContext.Builder().title("温馨提示").
                                            context("根据相关法规，为保障您的权益及个人信息安全，诚邀您进行人脸认证").
                                            setFace_countContent("今日还可尝试" + data.getFaceIdentityCount() + "次").leftBtnText("取消").rightBtnText("立即验证").setCanCloseTouchOutSide(false)
                                            .setLeftTextColor(0xff7c7e80).leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                        @Override
                                        public void onClick() {
                                            finish();
                                        }
                                    }).rightClickListener(new AskDialogContext.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            if (Utils.afterM()) {   //sdk < 23不需要动态申请权限
                                                if (PermissionsUtil.hasPermission(IMChatActivity.this, Manifest.permission.CAMERA)) {
                                                    initFaceSdk();
                                                } else {
                                                    PermissionsUtil.requestPermission(IMChatActivity.this, new PermissionListener() {
                                                        @Override
                                                        public void permissionGranted(@NonNull String[] permissions) {  //用户授予了权限
                                                            initFaceSdk();
                                                        }

                                                        @Override
                                                        public void permissionDenied(@NonNull String[] permissions) {//用户未授权，跳出聊天界面
                                                            finish();
                                                        }
                                                    }, new String[]{Manifest.permission.CAMERA}, true, new PermissionsUtil.TipInfo("无法访问相机权限", "请在手机系统-设置-应用管理中，允许示例应用访问相机权限", "取消", "去设置"));
                                                }
                                            } else {
                                                initFaceSdk();
                                            }
                                        }
                                    }).build().show(getSupportFragmentManager());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 更新聊天信息医患关系已读状态
     */
    private void updatePlatMessRelationReadState() {
        // Tells the server the doctor's relation messages were read. It is called for types 1 and
        // 3 when the last order loads, and the response is not read.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_PLAT_MESS_RELATION_READ_STATE)
                .params(params_sign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                    }
                });
    }

    /**
     * 获取签名和faceId
     */
    private void initFaceSdk() {
        // Gets faceId, orderNo, userId and sign from the server and packs them with the app ID,
        // licence and FaceUtils.NONCE into the SDK input. It then logs in to the face SDK, and on
        // success starts verification, whose outcome addDoctorIdentityRecord stores. The same
        // nonce goes both into the request and into the input data. A login failure is only
        // logged.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        params.put("nonce", FaceUtils.NONCE);
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<GetFaceIdSigBean>>post(AppConstant.URL.GET_SIGN)
                .params(params_sign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<GetFaceIdSigBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<GetFaceIdSigBean>> response) {
                        GetFaceIdSigBean data = response.body().data;
                        Bundle inputData = new Bundle();
                        // The success and failure pages, voice prompts and video upload are turned
                        // off and comparison is set to "idCard", so this screen handles the
                        // outcome itself.
                        inputData.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(data.getFaceId(),
                                data.getOrderNo(), FaceUtils.getFaceAppId(), "1.0.0", FaceUtils.NONCE, data.getUserId(), data.getSign(),
                                FaceVerifyStatus.Mode.GRADE, FaceUtils.getFaceLicense()));
                        inputData.putBoolean("showSuccessPage", false);
                        inputData.putBoolean("showFailPage", false);
                        inputData.putString("colorMode", "custom");
                        inputData.putBoolean("videoUpload", false);
                        inputData.putBoolean("playVoice", false);
                        inputData.putString("compareType", "idCard");
                        inputData.putBoolean("isEnableLog", false);
                        //开始初始化sdk
                        FaceUtils.initSdk(mContext, inputData, new WbCloudFaceVerifyLoginListener() {
                            @Override
                            public void onLoginSuccess() {
                                FaceUtils.startWbFaceVerifySdk(IMChatActivity.this.mContext, new WbCloudFaceVerifyResultListener() {
                                    @Override
                                    public void onFinish(WbFaceVerifyResult result) {
                                        if (result.isSuccess()) {
                                            addDoctorIdentityRecord("1", result.getOrderNo());
                                        } else {
                                            //错误码41000记为状态3，其余失败记为状态2
                                            if (result.getError().getCode().equals("41000")) {
                                                addDoctorIdentityRecord("3", result.getOrderNo());
                                            } else {
                                                addDoctorIdentityRecord("2", result.getOrderNo());
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onLoginFailed(WbFaceError error) {
                                LogUtils.e("登录失败————————code = " + error.getCode()
                                        + "desc = " + error.getDesc()
                                        + "domain = " + error.getDomain()
                                        + "reason = " + error.getReason());
                            }
                        });
                    }
                });
    }

    /**
     * 保存人脸识别结果
     */
    private void addDoctorIdentityRecord(final String state, String orderNo) {
        // Records the verification result. After a failure the server's remaining count decides:
        // above 0 offers a retry through initFaceSdk, otherwise the attempts-used-up dialog
        // appears. Cancel in either dialog closes the chat, and a success shows nothing.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        params.put("state", state);
        params.put("orderNo", orderNo);
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<RemainFaceCountBean>>post(AppConstant.URL.ADD_DOCTOR_IDENTITY_RECORD)
                .params(params_sign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<RemainFaceCountBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<RemainFaceCountBean>> response) {
                        RemainFaceCountBean data = response.body().data;
                        if (data != null) {
                            if (!TextUtils.equals(state,"1")) {   //验证不成功
                                if (data.getRemainCount() > 0) {  //剩余人脸次数大于0
                                    new AskDialogContext.Builder().title("温馨提示").
                                            context("人脸认证失败").
                                            setFace_countContent("今日还可尝试" + data.getRemainCount() + "次").leftBtnText("取消").rightBtnText("重试").setCanCloseTouchOutSide(false)
                                            .setLeftTextColor(0xff7c7e80).leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                        @Override
                                        public void onClick() {
                                            finish();
                                        }
                                    }).rightClickListener(new AskDialogContext.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            initFaceSdk();
                                        }
                                    }).build().show(getSupportFragmentManager());
                                }else{
                                    new AskDialogContext.Builder().title("人脸验证失败").
                                            context("今日认证次数已用尽，请明日再试或咨询客服").
                                            leftBtnText("取消").rightBtnText("咨询客服").setCanCloseTouchOutSide(false)
                                            .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                                @Override
                                                public void onClick() {
                                                    finish();
                                                }
                                            })
                                            .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                                @Override
                                                public void onClick() {
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }).build().show(getSupportFragmentManager());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取预约时间，isMeeting为true时按订单情况发起视频呼叫
     */
    private void getAppointmentTime(final boolean isMeeting) {
        // Loads the booking for the last order. With isMeeting true it then checks the call limits
        // and starts the video call. Example for a paid server 30 order still within validity, or
        // with validity "0": onServiceCount 2 and onServerVideoCount 2 give the limit toast, while
        // 1 and 2 start the call. Past validity, or for unpaid or other orders, allVideoCount must
        // exceed outServiceCount.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", mLastOrderBean.getOrderNo());//订单号
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<AppointmentTimeBean>>post(AppConstant.URL.GET_APPOINTMENT_TIME)
                .params(params_sign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<AppointmentTimeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<AppointmentTimeBean>> response) {
                        appointmentTimeBean = response.body().data;
                        if (isMeeting) {

                            if (mLastOrderBean.getServerId() == 30) {
                                //判断付款状态
                                if (mLastOrderBean.getPaymentStatus() == 2) {
                                    //判断是否设置了有效时间
                                    if (!mLastOrderBean.getValidityTime().equals("0")) {
                                        //判断是否超过有效时间
                                        if (Integer.parseInt(mLastOrderBean.getValidityTime()) < System.currentTimeMillis() / 1000) {
                                            //判断是否有视频拨打次数
                                            if (mLastOrderBean.getAllVideoCount() <= mLastOrderBean.getOutServiceCount()) {
                                                ToastUitl.showCenter("该患者已达拨打上限");
                                            } else {
                                                startSingleVideo();
                                            }
                                        } else {
                                            if (mLastOrderBean.getOnServiceCount() >= mLastOrderBean.getOnServerVideoCount()) {
                                                ToastUitl.showCenter("该患者已达拨打上限");
                                            } else {
                                                startSingleVideo();
                                            }
                                        }
                                    } else {
                                        if (mLastOrderBean.getOnServiceCount() >= mLastOrderBean.getOnServerVideoCount()) {
                                            ToastUitl.showCenter("该患者已达拨打上限");
                                        } else {
                                            startSingleVideo();
                                        }
                                    }
                                } else {
                                    if (mLastOrderBean.getAllVideoCount() <= mLastOrderBean.getOutServiceCount()) {
                                        ToastUitl.showCenter("该患者已达拨打上限");
                                    } else {
                                        startSingleVideo();
                                    }
                                }
                            } else {
                                //判断是否有视频拨打次数
                                if (mLastOrderBean.getAllVideoCount() <= mLastOrderBean.getOutServiceCount()) {
                                    ToastUitl.showCenter("该患者已达拨打上限");
                                } else {
                                    startSingleVideo();
                                }
                            }

                        }
                    }
                });
    }

    /**
     * 呼叫用户
     */
    private void startSingleVideo() {
        // Starts a call to the patient, using the doctor's name and avatar from preferences. It
        // passes the order data and the booking's wait time, or 0 without a booking.
        TRTCVideoCallActivity.UserInfo mMySelfModel = new TRTCVideoCallActivity.UserInfo();
        mMySelfModel.userId = doctorId;
        mMySelfModel.userName = SPUtils.getSharedStringData(this, "userName");
        mMySelfModel.userAvatar = SPUtils.getSharedStringData(this, "headicon");
        List<TRTCVideoCallActivity.UserInfo> mCallUserModelList = new ArrayList<>();
        TRTCVideoCallActivity.UserInfo mCallUserModel = new TRTCVideoCallActivity.UserInfo();
        mCallUserModel.userId = mPatientBean.getPatientId();
        mCallUserModel.userAvatar = mPatientBean.getImgUrl();
        // The callee's display name comes from the name extra, not from mPatientBean.
        mCallUserModel.userName = name;
        mCallUserModelList.add(mCallUserModel);
        ToastUitl.showShort("视频呼叫:" + mCallUserModel.userName);

        String orderNo = mLastOrderBean.getOrderNo();
        // These locals shadow the fields of the same name; patientId here is taken from
        // mPatientBean.
        String patientId = mPatientBean.getPatientId();
        String validityTime = mLastOrderBean.getValidityTime();
        int serverId = mLastOrderBean.getServerId();
        int paymentStatus = mLastOrderBean.getPaymentStatus();
        TRTCVideoCallActivity.startCallSomeone(this, mMySelfModel, mCallUserModelList, orderNo, patientId, validityTime, serverId, paymentStatus, (appointmentTimeBean == null ? 0 : appointmentTimeBean.getCallWaitTime()));
    }

    /**
     * 查询医生的ai问诊设置，结果为"0"时显示ai问诊，否则隐藏ai问诊
     */
    private void queryDoctorIsAiVisits() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.QUERY_DOCTOR_IS_AI_VISITS)
                .params(params_sign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        CommStringBean data = response.body().data;
                        if (data != null) {
                            if (TextUtils.equals(data.getResult(), "0")) {
                                chatInput2.setHideAIWenZhen(false);//显示ai问诊
                            } else {
                                chatInput2.setHideAIWenZhen(true);//隐藏ai问诊
                            }
                        }
                    }
                });
    }

    /**
     * Asks whether the patient is linked to this doctor and stores the answer in the static
     * queryIsFan. A null result or result 0 loads the last order. Any other result hides the age
     * and sex line, shows the reminder strip, limits both inputs with chat type 999 and status 0,
     * and loads the booking for a known server 30 order. It is called from onResume, message
     * display, sends and network changes.
     */
    private void requestQueryIsFan() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);

        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan)
                .params(sign).params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<QueryIsFan>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<QueryIsFan>> response) {
                        queryIsFan = response.body().data;

                        if (queryIsFan != null) {
                            channelKF = queryIsFan.getChannelKF();
                            channelSign = queryIsFan.getChannelSign();
                        }

                        showBtn();

                        if (queryIsFan == null) {
                            getPatientOrderOnce();
                            requestQueryLastOrder();
                        } else if (queryIsFan.getResult() == 0) {
                            getPatientOrderOnce();
                            requestQueryLastOrder();
                            rl_fen_si.setVisibility(View.GONE);
                            ll_xingbie_zhelilaji.setVisibility(View.VISIBLE);
                        } else {

                            /**
                             * 根据订单获取预约时间
                             */
                            if (mLastOrderBean != null && mLastOrderBean.getServerId() == 30) {
                                getAppointmentTime(false);
                            }
                            ll_xingbie_zhelilaji.setVisibility(View.GONE);
                            rl_fen_si.setVisibility(View.VISIBLE);
                            chatInput.setChatType(mPatientBean.getType(), 999,
                                    0);
                            chatInput2.setChatType(mPatientBean.getType(), 999,
                                    0);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 增加随意提问次数
     */
    @Override
    public void requestAddSyZxCount(final int count) {
        // Shows the review dialog and stops when the doctor's details await review. Otherwise it
        // grants count extra questions. On success it sends a type 14 custom message with the
        // count as content and the last order number, refreshes the relation and hides the gift
        // strip.
        if (fuHeStartDialog()) return;

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("count", count + "");
        if (!TextUtils.isEmpty(myMemberId)) {
            params.put("openId", myMemberId);
        }
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_ADD_SY_ZX_COUNT)
                .params(sign).params(params).tag(this)
                .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {


                    @Override
                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                        if (response.body().data == null) return;

                        // Without a loaded order the custom message goes out with an empty order
                        // number.
                        String orderNo = mLastOrderBean == null ? "" : mLastOrderBean.getOrderNo();
                        sendCustom(orderNo, count + "", "", 14);

                        /**
                         * 调用接口刷新
                         */
                        requestQueryIsFan();
                        rl_zeng_song_ti_wen.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                        super.onCacheSuccess(response);
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                });

    }

    @Override
    public void updateOrderByEnd() {
        // Asks for confirmation, then ends the consultation on the server. On success the
        // countdown stops, the relation is refreshed and both inputs switch to payment status 5.
        new AlertDialog.Builder(this).setMessage("结束问诊")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        /**
                         * 结束问诊
                         */
                        Map<String, String> params = new HashMap<>();
                        params.put("doctorId", SPUtils.getSharedStringData(
                                IMChatActivity.this, "id"));
                        params.put("patientId", patientId);

                        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);

                        OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_UPDATE_ORDER_BY_END)
                                .params(sign).params(params).tag(this)
                                .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {

                                    @Override
                                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                                        if (response.body().data == null) return;
                                        if (timer != null) {
                                            timer.cancel();
                                        }

                                        if (timerTask != null) {
                                            timerTask.cancel();
                                        }
                                        timer = null;
                                        timerTask = null;
                                        requestQueryIsFan();

                                        // The status is set locally right away, because
                                        // requestQueryIsFan() above returns before its
                                        // response arrives. The chat inputs are updated from this
                                        // local value.
                                        mLastOrderBean.setPaymentStatus("5");
                                        chatInput.setChatType(mPatientBean.getType(),
                                                mLastOrderBean.getServerId(),
                                                mLastOrderBean.getPaymentStatus());
                                        chatInput2.setChatType(mPatientBean.getType(),
                                                mLastOrderBean.getServerId(),
                                                mLastOrderBean.getPaymentStatus());
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void sendZuozhenxinxi() {
        // The server key dataId carries the doctor ID, and the order number is added only when a
        // last order is known.
        Map<String, String> params = new HashMap<>();
        params.put("dataId", doctorId);
        params.put("patientId", patientId);
        if (mLastOrderBean != null) {
            params.put("serverOrderNo", mLastOrderBean.getOrderNo());
        }

        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse>post(AppConstant.URL.sendSitting)
                .params(sign).params(params).tag(this)
                .execute(new DialogCallback<BaseResponse>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                    }

                });
    }

    @Override
    public void showGuahaofeiDialog() {
        // Needs mLastOrderBean; its payment is shown as the fee in the dialog.
        new GuahaofeiDialog(this, this, mLastOrderBean.getPayment() + "")
                .show();
    }

    @Override
    public void renzheng() {

        // Posts the doctor ID as applyId to update the application record state.
        Map<String, String> params = new HashMap<>();
        params.put("applyId", doctorId);

        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_APPLY_RECORD_STATE)
                .params(sign).params(params).tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        int respCode = response.body().respCode;
                    }
                });
    }

    @Override
    public void previewLongImage() {

        // Builds the long-image preview from the rows checked in multi-select, after clearing
        // hasCheck. Each checked row gets the doctor's name and avatar when it came from the
        // signed-in account, and the patient's otherwise. The list goes to GenerateImagesActivity
        // as JSON, and with nothing checked a toast asks the user to pick messages.
        hasCheck = false;
        adapter.notifyDataSetChanged();

        ArrayList<GenerateImagesBean> list = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MessageBean bean = adapter.getListData().get(i);
            if (bean.isHasCheck()) {
                GenerateImagesBean imageBean = new GenerateImagesBean();
                imageBean.setContent(bean.getContent());
                String name = SPUtils.getSharedStringData(this, "userName");
                name = bean.getFrom_account().equals(SPUtils.getSharedStringData(this, "id"))
                        ? name : mPatientBean.getPatientName();

                imageBean.setName(name);
                imageBean.setTime(bean.getTime());

                String head = SPUtils.getSharedStringData(this, "headicon");
                head = bean.getFrom_account().equals(SPUtils.getSharedStringData(this, "id"))
                        ? head : mPatientBean.getImgUrl();

                imageBean.setHeadImgUrl(head);
                imageBean.setBean(bean);
                list.add(imageBean);
            }
        }
        if (list.size() <= 0) {
            ToastUitl.show("请选择消息", 0);
            return;
        }
        String json = new Gson().toJson(list);
        Intent intent = new Intent(IMChatActivity.this, GenerateImagesActivity.class);
        intent.putExtra("messageList", json);
        startActivity(intent);
    }

    /**
     * 挂号费
     */
    @Override
    public void sendGuahaofei(String receiptsPrice) {
        // Creates a registration-fee order for the given price with serverType "1". A non-null
        // answer refreshes the relation and, through it, the last order.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("serverType", "1");
        params.put("receiptsPrice", receiptsPrice);
        if (!TextUtils.isEmpty(myMemberId)) {
            params.put("openId", myMemberId);
        }
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<GuaHaoFeiBean>>post(AppConstant.URL.IM_ADD_SERVER_ORDER)
                .params(sign).params(params).tag(this)
                .execute(new DialogCallback<BaseResponse<GuaHaoFeiBean>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<GuaHaoFeiBean>> response) {
                        GuaHaoFeiBean data = response.body().data;
                        if (data != null) {
                            /*
                             * 调用接口刷新
                             */
                            requestQueryIsFan();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<GuaHaoFeiBean>> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                });
    }

    /**
     * 删除消息
     *
     * @param msgId
     */
    private void requestDeleteMsg(String msgId) {
        // Deletes the message on the own server only. Callers update messageList themselves.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("msgId", msgId);
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_DELETE_MSG)
                .params(sign).params(params).tag(this)
                .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                });
    }

    /**
     * Loads the doctor's phrases into mPhraseList and, once the adapter exists, into the adapter
     * too.
     */
    private void requestPhrase() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<PhraseBean>>>post(AppConstant.URL.IM_QUERY_PHRASE)
                .params(sign).params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<List<PhraseBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<PhraseBean>>> response) {
                        mPhraseList = response.body().data;
                        if (mPhraseAdapter != null) {
                            mPhraseAdapter.setData(mPhraseList);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<PhraseBean>>> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                });
    }

    /**
     * Asks the server to remind the patient to upload for this order, and hides the link on
     * success.
     */
    private void noticePatientUploadCF(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);

        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<Object>>post(AppConstant.URL.NOTICE_PATIENT_UPLOAD_CF)
                .params(sign).params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<Object>>() {


                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {

                        patient_upload_means_tv.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads the red-envelope state for the last order. With isShow 1 the strip shows, and tapping
     * it opens the prefix URL. State 0 starts a countdown whose image and threshold come from the
     * first echelon entry below restTime. Example: echelon 600, 300, 0 and restTime 450 pick entry
     * 1 and threshold 300. State 1 keeps the strip only if a state 0 was seen first.
     */
    private void queryDoctorReply() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("orderNo", mLastOrderBean.getOrderNo());

        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<QueryRedPaperReplyBean>>post(AppConstant.URL.QUERY_DOCTOR_REPLY)
                .params(sign).params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<QueryRedPaperReplyBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<QueryRedPaperReplyBean>> response) {
                        queryRedPaperReplyBean = response.body().data;
                        /**
                         * SHOW字段解析处理
                         */
                        if (queryRedPaperReplyBean != null && queryRedPaperReplyBean.getIsShow() == 1) {
                            red_pager_rlay.setVisibility(View.VISIBLE);
                            red_pager_rlay.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", Utils.editUrl(queryRedPaperReplyBean.getPrefixUrl()));
                                    startActivity(AdwareWebActivity2.class, bundle);
                                }
                            });

                            // 移除红包倒计时定时器
                            redPagerHandler.removeCallbacks(mRedPagerTask);

                            List<QueryRedPaperReplyBean.EchelonBean> echelon = queryRedPaperReplyBean.getEchelon();

                            if (queryRedPaperReplyBean.getState() == 0) {
                                /**
                                 * 倒计时需判断与Echelon的关系，来确定红包样式
                                 */
                                QueryRedPaperReplyBean.EchelonBean echelonBean = null;
                                restTime = queryRedPaperReplyBean.getRestTime();
                                isNotGetRedPager = true;

                                int number = 0;
                                for (int i = 0; i < echelon.size(); i++) {
                                    // If no entry is below restTime, entry 0 is used and the
                                    // previous threshold stays in place.
                                    if (restTime > echelon.get(i).getNumber()) {
                                        number = i;
                                        qujianTime = echelon.get(i).getNumber();
                                        break;
                                    }
                                }
                                red_pager_time.setText(redTimeCalculate());
                                redPagerHandler.postDelayed(mRedPagerTask, 1000);
                                echelonBean = echelon.get(number);

                                ImageLoaderUtils.displayGifImage(IMChatActivity.this.mContext, red_pager_image, echelonBean.getNotGetImg());
                            } else if (queryRedPaperReplyBean.getState() == 1) {

                                // For a claimed envelope the time is hidden and the image is again
                                // chosen from the first echelon entry below restTime.
                                if (isNotGetRedPager) {
                                    red_pager_time.setVisibility(View.INVISIBLE);

                                    QueryRedPaperReplyBean.EchelonBean echelonBean = null;
                                    int number = 0;
                                    for (int i = 0; i < echelon.size(); i++) {
                                        if (queryRedPaperReplyBean.getRestTime() > echelon.get(i).getNumber()) {
                                            number = i;
                                            break;
                                        }
                                    }
                                    echelonBean = echelon.get(number);

                                    ImageLoaderUtils.displayGifImage(IMChatActivity.this.mContext, red_pager_image, echelonBean.getNotGetImg());
                                } else {
                                    red_pager_rlay.setVisibility(View.GONE);
                                }

                            } else {
                                red_pager_rlay.setVisibility(View.GONE);
                            }
                        } else {
                            red_pager_rlay.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Formats restTime as hours:minutes:seconds without padding. Examples: 3725 gives "1:2:5", 125
     * gives "0:2:5" and 45 gives "0:00:45". It also makes the time label visible again, which
     * state 1 hides.
     */
    private String redTimeCalculate() {
        red_pager_time.setVisibility(View.VISIBLE);
        String result = "";
        if (restTime > 3600) {
            LogUtils.e("(restTime/3600)="+restTime/3600);
            LogUtils.e("((restTime-(restTime/3600*3600))/60)="+(restTime-(restTime/3600*3600))/60);
            LogUtils.e("(restTime-(restTime/60*60)="+(restTime-(restTime/60*60)));
            result = (restTime / 3600) +":"+ ((restTime-(restTime/3600*3600))/60) +":"+ (restTime-(restTime/60*60));
            LogUtils.e("result = " + result);
        }else if(restTime>60){
            LogUtils.e("(restTime / 60)="+(restTime / 60));
            LogUtils.e("(restTime-(restTime/60*60)="+(restTime-(restTime/60*60)));
            result = "0:" + (restTime / 60) + ":"+ (restTime-(restTime/60*60));
            LogUtils.e("result = " + result);
        }else {
            LogUtils.e("restTime="+restTime);
            result = "0:00:" + restTime;
            LogUtils.e("result = " + result);
        }
        return result;
    }

    /**
     * addPhrase and modifyPhrase post to the same endpoint, and modify adds the phrase's id. Both
     * reload the list on success.
     */
    public void addPhrase(final String content) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("content", content);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<SimpleResultBean>> request = OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_ADD_PHRASE).params(paramsSign).params(params).tag(this);
        request.execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                requestPhrase();
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public void modifyPhrase(String phraseId, final String content) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("id", phraseId);
        params.put("content", content);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<SimpleResultBean>> request = OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_ADD_PHRASE).params(paramsSign).params(params).tag(this);
        request.execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                requestPhrase();
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * The list is reloaded only when respCode is 1001.
     */
    public void deletePhrase(String phraseId) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("phraseId", phraseId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<SimpleResultBean>> request = OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_DELETE_PHRASE).params(paramsSign).params(params).tag(this);
        request.execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                if (response.body().respCode == 1001) {
                    requestPhrase();
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void dianHua() {
        // Type "1" picks a phone number from contacts, asking for the contacts permission first if
        // needed. Other types get a two-icon choice: the first opens PhoneActivity with the
        // patient's ID, name and avatar, and the second starts the video-call flow.
        if("1".equals(mPatientBean.getType())){
            requestPermission();
        } else {
            int res[] = new int[]{R.drawable.call_people_icon, R.drawable.video_people_icon};
            PickImageDialog dialog = new PickImageDialog(this, res, new PickImageDialog.PickImageListener(){

                @Override
                public void onClickCamera() {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("patientid",mPatientBean.getPatientId());
                    bundle1.putString("name",mPatientBean.getName());
                    bundle1.putString("imgurl",mPatientBean.getImgUrl());
                    startActivity(PhoneActivity.class,bundle1);
                }

                @Override
                public void onClickGallery() {
                    initIsVideoDialog();
                }
            });
            dialog.show();
        }
    }

    /**
     * On newer Android versions the camera and microphone permissions are checked first. Both
     * paths end at the call confirmation dialog.
     */
    private void initIsVideoDialog() {
        if (Utils.afterM()) {
            cameraPermission(true);
        } else {
            callPatientDialog();
        }
    }
    /**
     * Without READ_CONTACTS it asks with request code 1, and onRequestPermissionsResult turns a
     * grant into the same picker. The picked contact comes back with request code 0.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(IMChatActivity.this, Manifest.permission.READ_CONTACTS);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(IMChatActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else {
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(i, 0);
            }
        } else {
            Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(i, 0);
        }
    }
    private void requestPermissionCallPhone() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(IMChatActivity.this, Manifest.permission.READ_CONTACTS);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(IMChatActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(i, 0);
            }
        } else {
            Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(i, 0);
        }
    }

    /**
     * Inserts one message at the newest end and redraws; a null message only rebinds the list. The
     * relation is re-queried each time. When the patient sent it and a count is tracked, the
     * remaining count is updated from the message or by subtracting one, and the strip is redrawn.
     */
    @Override
    public void showMessage(V2TIMMessage message) {
        requestQueryIsFan();
        if (message == null) {
            adapter.setData(messageList);
            adapter.notifyDataSetChanged();
        } else {
            MessageBean bean = new MessageBean();
            if (MessageFactory.getMessage(message) != null) {
                bean.setTimMessage(message);
                bean.setMsgTime(message.getTimestamp());
                bean.setFrom_account(message.getSender());
                bean.setImPatientBean(mPatientBean);
                if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    V2TIMElem elem1 = message.getCustomElem().getNextElem();
                    if (elem1 != null && elem1 instanceof V2TIMCustomElem) {
                        V2TIMCustomElem timCustomElem1 = (V2TIMCustomElem) elem1;
                        String str1 = new String(timCustomElem1.getData());
                        try {
                            JSONObject jsonObject1 = new JSONObject(str1);
                            if (jsonObject1.has("msgId")) {
                                bean.setId(jsonObject1.getString("msgId"));
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    V2TIMElem elem1 = message.getTextElem().getNextElem();
                    if (elem1 != null && elem1 instanceof V2TIMCustomElem) {
                        V2TIMCustomElem timCustomElem1 = (V2TIMCustomElem) elem1;
                        String str1 = new String(timCustomElem1.getData());
                        try {
                            JSONObject jsonObject1 = new JSONObject(str1);
                            if (jsonObject1.has("msgId")) {
                                bean.setId(jsonObject1.getString("msgId"));
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                    V2TIMElem elem1 = message.getImageElem().getNextElem();
                    if (elem1 != null && elem1 instanceof V2TIMCustomElem) {
                        V2TIMCustomElem timCustomElem1 = (V2TIMCustomElem) elem1;
                        String str1 = new String(timCustomElem1.getData());
                        try {
                            JSONObject jsonObject1 = new JSONObject(str1);
                            if (jsonObject1.has("msgId")) {
                                bean.setId(jsonObject1.getString("msgId"));
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                }else if(message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND){
                    V2TIMElem elem1 = message.getSoundElem().getNextElem();
                    if (elem1 != null && elem1 instanceof V2TIMCustomElem) {
                        V2TIMCustomElem timCustomElem1 = (V2TIMCustomElem) elem1;
                        String str1 = new String(timCustomElem1.getData());
                        try {
                            JSONObject jsonObject1 = new JSONObject(str1);
                            if (jsonObject1.has("msgId")) {
                                bean.setId(jsonObject1.getString("msgId"));
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                }

                createShowMessageInIMChat2(message.getStatus(), message, bean);

                if (mLastOrderBean != null) {
                    if (bean.getFrom_account().equals(patientId)) {
                        if (mLastOrderBean.getSyZxCount() == null) {
                            mSyzxCountLL.setVisibility(View.GONE);
                        } else if (mLastOrderBean.getSyZxCount().equals("")) {
                            mSyzxCountLL.setVisibility(View.GONE);
                        } else {
                            // The count changes for every order except paid ones of servers 4, 7,
                            // 8 and 22. Example: a paid server 6 order with a count of "3" and no
                            // count in the message goes to "2".
                            if ((mLastOrderBean.getServerId() != 4 &&
                                    mLastOrderBean.getServerId() != 7 &&
                                    mLastOrderBean.getServerId() != 8 &&
                                    mLastOrderBean.getServerId() != 22) ||
                                    mLastOrderBean.getPaymentStatus() != 2) {
                                mSyzxCountLL.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(bean.getSyZxCount())) {
                                    mLastOrderBean.setSyZxCount((mLastOrderBean.getSyZxCountInt() - 1) + "");
                                } else {
                                    mLastOrderBean.setSyZxCount(bean.getSyZxCount());
                                }
                                if (mLastOrderBean.getSyZxCountInt() <= 0) {//后台剩余问诊次数归零
                                    String servername = "";
                                    if (mLastOrderBean.getServerId() == 21 || mLastOrderBean.getServerId() == 22) {
                                        mSyzxCountLL.setVisibility(View.GONE);
                                    } else {
                                        if (mLastOrderBean.getServerId() == 5) {
                                            servername = "图文复诊";
                                        } else if (mLastOrderBean.getServerId() == 6) {
                                            servername = "在线咨询";
                                        } else if (mLastOrderBean.getServerId() == 4) {
                                            servername = "图文复诊";
                                        } else if (mLastOrderBean.getServerId() == 7) {
                                            servername = "电话复诊";
                                        } else if (mLastOrderBean.getServerId() == 8) {
                                            servername = "电话咨询";
                                        } else if (mLastOrderBean.getServerId() == 9) {
                                            servername = "电话复诊";
                                        } else if (mLastOrderBean.getServerId() == 21) {
                                            servername = "直接开方";
                                        } else if (mLastOrderBean.getServerId() == 22) {
                                            servername = "现场开方";
                                        } else if (mLastOrderBean.getServerId() == 30) {
                                            servername = "视频复诊";
                                        } else if (mLastOrderBean.getServerId() == 31) {
                                            servername = "极速问诊";
                                        }
                                        mSyzxCountTV.setText("当前" + servername + "服务已结束");
                                        if (mLastOrderBean.getServerId() == 31) {
                                            rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                        } else {
                                            rl_zeng_song_ti_wen.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {//还有剩余问诊次数
                                    if (mLastOrderBean.getPaymentStatus() == 5) {
                                        mSyzxCountTV.setText("当前咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                        rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                    } else {
                                        if (mLastOrderBean.getServerId() == 5) {
                                            mSyzxCountTV.setText("当前图文复诊咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                        } else if (mLastOrderBean.getServerId() == 6) {
                                            mSyzxCountTV.setText("当前在线咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                        } else if (mLastOrderBean.getServerId() == 8) {
                                            // 电话咨询不更新提示文字
                                        } else if (mLastOrderBean.getServerId() == 9) {
                                            mSyzxCountTV.setText("当前电话复诊咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                        } else if (mLastOrderBean.getServerId() == 21) {
                                            mSyzxCountTV.setText("当前直接开方咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                        } else if (mLastOrderBean.getServerId() == 22) {
                                            mSyzxCountTV.setText("当前现场抄方咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                        }
                                    }
                                }
                            } else if (mLastOrderBean.getValidityTime() != null) {
                                String last = "" + mLastOrderBean.getValidityTime();
                                int lastTime = Integer.parseInt(last);
                                long currentTime = System.currentTimeMillis() / 1000;
                            } else {
                                mSyzxCountLL.setVisibility(View.VISIBLE);
                                if (mLastOrderBean.getSyZxCountInt() <= 0) {//后台剩余问诊次数归零
                                    String servername = "";
                                    if (mLastOrderBean.getServerId() == 5) {
                                        servername = "图文复诊";
                                    } else if (mLastOrderBean.getServerId() == 6) {
                                        servername = "在线咨询";
                                    } else if (mLastOrderBean.getServerId() == 4) {
                                        servername = "图文复诊";
                                    } else if (mLastOrderBean.getServerId() == 7) {
                                        servername = "电话复诊";
                                    } else if (mLastOrderBean.getServerId() == 8) {
                                        servername = "电话咨询";
                                    } else if (mLastOrderBean.getServerId() == 9) {
                                        servername = "电话复诊";
                                    } else if (mLastOrderBean.getServerId() == 21) {
                                        servername = "直接开方";
                                    } else if (mLastOrderBean.getServerId() == 22) {
                                        servername = "现场开方";
                                    } else if (mLastOrderBean.getServerId() == 30) {
                                        servername = "视频复诊";
                                    } else if (mLastOrderBean.getServerId() == 31) {
                                        servername = "极速问诊";
                                    }
                                    mSyzxCountTV.setText("当前" + servername + "服务已结束");
                                    if (mLastOrderBean.getServerId() == 31) {
                                        rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                    } else {
                                        rl_zeng_song_ti_wen.setVisibility(View.VISIBLE);
                                    }
                                } else {//还有剩余问诊次数
                                    mSyzxCountTV.setText("当前咨询还剩" + mLastOrderBean.getSyZxCount() + "次");
                                    rl_zeng_song_ti_wen.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (mPatientBean != null) {
                            if ("1".equals(mPatientBean.getType())||"3".equals(mPatientBean.getType())) {
                                rl_zeng_song_ti_wen.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // Drops the first failed-send placeholder whose text matches this message, so a
                // retried text does not appear twice.
                for (int i = 0; i < messageList.size(); i++) {
                    MessageBean bean1 = messageList.get(i);
                    if (bean1.getMsgType() == 1004 && bean1.getHotContent().equals(bean.getContent())) {
                        messageList.remove(i);
                        break;
                    }
                }

                // The newest message goes to index 0, which the reversed layout draws at the
                // bottom.
                messageList.add(0, bean);
                refreshList(messageList);
                imListLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                ProgressUtils.close();
            }
        }
    }
    /**
     * Copies one received IM message into the MessageBean used by the chat list. The branch
     * depends on the element type. When status is 6, text, image and sound messages are all stored
     * as type 666 instead of 1, 2 or 3. Custom messages never become 666.
     */
    private void createShowMessageInIMChat2(final int status, V2TIMMessage data, final MessageBean bean) {
        switch (data.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                V2TIMTextElem elem = data.getTextElem();
                if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                    bean.setMsgType(666);
                } else {
                    bean.setMsgType(1);
                }
                bean.setContent(elem.getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                final V2TIMCustomElem elem11 = data.getCustomElem();
                String _gson1 = new String(elem11.getData());
                LogUtils.e("_gson=" + _gson1);
                Gson gson = new Gson();
                MessageBean bean11 = gson.fromJson(_gson1, MessageBean.class);

                bean.setId(bean11.getMsgId());
                if (bean11.getMsgType() == 19) {
                    bean.setBigPictureUrl(bean11.getBigPictureUrl());
                    bean.setOriginalUrl(bean11.getOriginalUrl());
                    bean.setShrinkingMapUrl(bean11.getShrinkingMapUrl());
                    bean.setWidth(bean11.getWidth());
                    bean.setHeight(bean11.getHeight());
                    bean.setDataId(bean11.getDataId());
                    bean.setArticleChannel(bean11.getArticleChannel());
                    bean.setSaleArticleUrl(bean11.getSaleArticleUrl());
                } else if (bean11.getMsgType() == 20) {
                    bean.setBigPictureUrl(bean11.getBigPictureUrl());
                    bean.setOriginalUrl(bean11.getOriginalUrl());
                    bean.setShrinkingMapUrl(bean11.getShrinkingMapUrl());
                } else if (bean11.getMsgType() == 16) {
                    // Types 16 and 23 update the order state locally. A missing last order is
                    // created empty so the inputs can read it, type 23 takes the order number and
                    // server ID from the payload, and the relation is re-queried for the real
                    // values.
                    if (mLastOrderBean == null) {
                        mLastOrderBean = new LastOrderBean();
                    }
                    requestQueryIsFan();
                    chatInput.setChatType(mPatientBean.getType(), mLastOrderBean.getServerId(), mLastOrderBean.getPaymentStatus());
                    chatInput2.setChatType(mPatientBean.getType(), mLastOrderBean.getServerId(), mLastOrderBean.getPaymentStatus());
                } else if (bean11.getMsgType() == 23) {
                    if (mLastOrderBean == null) {
                        mLastOrderBean = new LastOrderBean();
                    }
                    requestQueryIsFan();
                    mLastOrderBean.setOrderNo(bean11.getServerOrderNo());
                    mLastOrderBean.setServerId(bean11.getServerId() + "");
                    chatInput.setChatType(mPatientBean.getType(), mLastOrderBean.getServerId(), mLastOrderBean.getPaymentStatus());
                    chatInput2.setChatType(mPatientBean.getType(), mLastOrderBean.getServerId(), mLastOrderBean.getPaymentStatus());
                } else if (bean11.getMsgType() == 12) {
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setDataId(bean11.getDataId());
                    bean.setJsonContent(bean11.getJsonContent());
                } else if (bean11.getMsgType() == 8 || bean11.getMsgType() == 115) {
                    bean.setRise(bean11.getRise());
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                } else if (bean11.getMsgType() == 10) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                } else if (bean11.getMsgType() == 3) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(3);
                    if (!TextUtils.isEmpty(bean11.getDoctorAccount())) {
                        bean.setFrom_account(bean11.getDoctorAccount());
                    }
                } else if (bean11.getMsgType() == 18) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(18);
                } else if (bean11.getMsgType() == 26) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(26);
                } else if (bean11.getMsgType() == 122) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(122);
                } else if (bean11.getMsgType() == 7) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(7);
                    bean.setSymptomBean(bean11.getSymptomBean());
                } else if (bean11.getMsgType() == 28) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(28);
                } else if (bean11.getMsgType() == 29) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(29);
                } else if (bean11.getMsgType() == 27) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(27);
                } else if (bean11.getMsgType() == 17) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(17);
                } else if (bean11.getMsgType() == 88) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(88);
                } else if (bean11.getMsgType() == 89) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(89);
                } else if (bean11.getMsgType() == 90) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(90);
                } else if (bean11.getMsgType() == 95) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(95);
                } else if (bean11.getMsgType() == 98) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(98);
                } else if (bean11.getMsgType() == 30) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(30);
                } else if (bean11.getMsgType() == 59) {
                    bean.setMsgType(59);
                    try {
                        // 内容以 "||" 分隔，取第一段作为图片地址
                        String[] split = bean11.getContent().split("\\|\\|");
                        String url = split[0];
                        bean.setOriginalUrl(url);
                        bean.setBigPictureUrl(url);
                        bean.setShrinkingMapUrl(url);
                        // Unlike createShowMessageInIMChat, content here becomes the URL part, and
                        // the return below skips the common copy so that value is kept.
                        bean.setContent(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setDataId(bean11.getDataId());
                    bean.setSecond(bean11.getSecond());
                    bean.setId(bean11.getMsgId());
                    return;
                } else if (bean11.getMsgType() == 42) {
                    //无需额外处理
                } else if (bean11.getMsgType() == 93) {
                    bean.setPhone(bean11.getPhone());
                } else if (bean11.getMsgType() == 99) {
                    bean.setHighlight(bean11.getHighlight());
                } else if (bean11.getMsgType() == 43) {
                    bean.setVisitDataId(bean11.getVisitDataId());
                } else if (bean11.getMsgType() == 121 || bean11.getMsgType() == 114 || bean11.getMsgType() == 91
                        || bean11.getMsgType() == 46 || bean11.getMsgType() == 47
                        || bean11.getMsgType() == 60 || bean11.getMsgType() == 61 || bean11.getMsgType() == 62 || bean11.getMsgType() == 63 || bean11.getMsgType() == 64 || bean11.getMsgType() == 65 || bean11.getMsgType() == 66 || bean11.getMsgType() == 67
                        || bean11.getMsgType() == 68 || bean11.getMsgType() == 69 || bean11.getMsgType() == 70 || bean11.getMsgType() == 71 || bean11.getMsgType() == 72
                        || bean11.getMsgType() == 73 || bean11.getMsgType() == 74 || bean11.getMsgType() == 75 || bean11.getMsgType() == 76 || bean11.getMsgType() == 77
                        || bean11.getMsgType() == 78 || bean11.getMsgType() == 79 || bean11.getMsgType() == 80 || bean11.getMsgType() == 81) {
                    bean.setSuperNb(_gson1);
                } else if (bean11.getMsgType() == 21) {
                    bean.setListSiting(bean11.getListSiting());
                } else if (bean11.getMsgType() == 116 || bean11.getMsgType() == 9 || bean11.getMsgType() == 41) {
                    bean.setInterrogation(bean11.getInterrogation());
                } else if (bean11.getMsgType() == 123) {
                    bean.setSaleArticleUrl(bean11.getSaleArticleUrl());
                } else if (bean11.getMsgType() == 2) {
                    bean.setOriginalUrl(bean11.getContent());
                    bean.setBigPictureUrl(bean11.getContent());
                    bean.setShrinkingMapUrl(bean11.getContent());

                } else if (bean11.getMsgType() == 133) {
                    bean.setScenarioName(bean11.getScenarioName());
                }
                bean.setDataId(bean11.getDataId());
                bean.setOrderNo(bean11.getOrderNo());
                bean.setSecond(bean11.getSecond());
                bean.setMsgType(bean11.getMsgType());
                bean.setId(bean11.getMsgId());
                bean.setContent(bean11.getContent());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                final V2TIMImageElem elem1 = data.getImageElem();
                if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                    bean.setMsgType(666);
                } else {
                    bean.setMsgType(2);
                }
                if (elem1 != null) {
                    // 图片类型，原图：0 缩略图：1 大图：2
                    List<V2TIMImageElem.V2TIMImage> imgList = elem1.getImageList();
                    for (V2TIMImageElem.V2TIMImage img : imgList) {
                        if (img.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                            bean.setOriginalUrl(img.getUrl());
                            bean.setWidth(img.getWidth() + "");
                            bean.setHeight(img.getHeight() + "");
                        } else if (img.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE) {
                            bean.setBigPictureUrl(img.getUrl());
                        } else if (img.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {
                            bean.setShrinkingMapUrl(img.getUrl());
                        }
                    }
                }

                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                final V2TIMSoundElem elem2 = data.getSoundElem();
                // The sound is downloaded in the background, and the local path is set only when
                // the download succeeds.
                final File tempAudio = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
                elem2.downloadSound(tempAudio.getAbsolutePath(), new V2TIMDownloadCallback() {

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e("TAG", "下载失败+++++" + msg);
                    }

                    @Override
                    public void onSuccess() {
                        bean.setUuid(tempAudio.getAbsolutePath());
                    }

                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo i) {

                    }
                });


                bean.setSecond(elem2.getDuration() + "");
                if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                    bean.setMsgType(666);
                } else {
                    bean.setMsgType(3);
                }
                bean.setContent(elem2.getPath());
                break;
        }
    }

    /**
     * Only messages sent by this account are shown here; each one also re-queries the relation
     * through showMessage.
     */
    @Override
    public void onSendMessageSuccess(V2TIMMessage msg) {
        if (msg.isSelf()) {
            showMessage(msg);
        }
    }

    @Override
    public void onSendMessageFail(int code, String desc, V2TIMMessage msg) {
        LogUtils.i("发送消息失败 :" + desc);
    }


    @Override
    public void sendImage() {
        showImageDialog();
    }

    @Override
    public void sendPhoto() {
        if (Utils.afterM()) {
            cameraPermission();
        } else {
            startCamera();
        }
    }

    /**
     * Starts the camera writing into a new temp image through FileProvider, whose authority must
     * match the provider declared for this package. The result returns with
     * CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE and sends photoFile. Nothing happens when no camera app
     * can handle the intent.
     */
    void startCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 确保有摄像头处理意图
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // 创建将保存照片的文件
            photoFile = FileUtil.getTempFile(FileUtil.FileType.IMG);
            if (photoFile != null) {
                // 保存文件, 使用FileProvider
                fileUri = FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider",
                        photoFile);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(takePictureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }


    /**
     * Asks for the camera first and for storage only after the camera is granted, then opens the
     * camera. A refusal of either does nothing.
     */
    private void cameraPermission() {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA) &&
                PermissionsUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //判断是否有相机权限和读写权限
            startCamera();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            PermissionsUtil.requestPermission(IMChatActivity.this, new PermissionListener() {
                                @Override
                                public void permissionGranted(String[] permissions) {
                                    startCamera();
                                }

                                @Override
                                public void permissionDenied(String[] permissions) {
                                }
                            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, new PermissionsUtil.TipInfo("无法访问储存权限", "请在手机系统-设置-应用管理中，允许康安助手访问储存权限", "取消", "去设置"));
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {

                        }
                    }, new String[]{Manifest.permission.CAMERA}, true
                    , new PermissionsUtil.TipInfo("无法访问相机权限", "请在手机系统-设置-应用管理中，允许康安助手访问相机权限", "取消", "去设置"));
        }

    }

    /**
     * Same chain for the video call: microphone first, then camera, then the confirmation dialog.
     */
    private void cameraPermission(boolean flag) {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO) &&
                PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            //判断是否有麦克风权限和相机权限
            callPatientDialog();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            PermissionsUtil.requestPermission(IMChatActivity.this, new PermissionListener() {
                                @Override
                                public void permissionGranted(String[] permissions) {
                                    callPatientDialog();
                                }

                                @Override
                                public void permissionDenied(String[] permissions) {
                                }
                            }, new String[]{Manifest.permission.CAMERA}, true, new PermissionsUtil.TipInfo("无法访问相机权限", "请在手机系统-设置-应用管理中，允许康安助手访问相机权限", "取消", "去设置"));
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {

                        }
                    }, new String[]{Manifest.permission.RECORD_AUDIO}, true
                    , new PermissionsUtil.TipInfo("无法访问麦克风权限", "请在手机系统-设置-应用管理中，允许康安助手访问麦克风权限", "取消", "去设置"));
        }
    }

    /**
     * Confirming loads the booking with isMeeting true, which checks the call limits and then
     * starts the call.
     */
    private void callPatientDialog() {
        new NoticeDialog.Builder()
                .leftBtnText("取消")
                .content("确定向患者发起视频吗？")
                .rightBtnText("确认")
                .rightClickListener(new NoticeDialog.OnRightClickListener() {

                    @Override
                    public void onClick() {
                        getAppointmentTime(true);
                    }
                })
                .build().show(getSupportFragmentManager());
    }


    /**
     * Called by pull-to-refresh and once from initView.
     */
    @Override
    public void onRefresh() {
        getMessageList();
    }

    @Override
    public void sendText() {
        // Offline, a failed-send placeholder of type 1004 holding the typed text is added as the
        // newest row. Tapping it retries only once a last order is known. The send below is still
        // attempted.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // 无网络时在列表中显示一条发送失败的消息
            MessageBean _messageBean = new MessageBean();

            _messageBean.setOnErrorClick(new MessageBean.OnErrorClick() {
                @Override
                public void onErrorClick(String chatContent) {
                    if (mLastOrderBean != null) {
                        sendMessage(V2TIMManager.getMessageManager().createTextMessage(chatContent));
                    }
                }
            });
            _messageBean.setFrom_account(SPUtils.getSharedStringData(mContext, "id"));
            _messageBean.setMsgType(1004);
            _messageBean.setHotContent(getChatInputText());
            messageList.add(0, _messageBean);
            if (adapter == null) {
                adapter = new ChatAdapter<>(getSupportFragmentManager(), this, messageList);
                chatListView.setAdapter(adapter);
            } else {
                adapter.setData(messageList);
                adapter.notifyDataSetChanged();
            }
        }

        // Text that is empty after trimming only clears both inputs.
        if (TextUtils.isEmpty(getChatInputText().trim())) {
            chatInput.setText("");
            chatInput2.setText("");
            return;
        }
        sendMessage(V2TIMManager.getMessageManager().createTextMessage(getChatInputText()));
        chatInput.setText("");
        chatInput2.setText("");
    }

    /**
     * Reads from whichever input is visible, with chatInput2 taking precedence when shown.
     */
    private String getChatInputText() {
        if (chatInput2.getVisibility() == View.VISIBLE) {
            return chatInput2.getText().toString();
        }
        return chatInput.getText().toString();
    }

    /**
     * Redraws through runOnUiThread so callers on any thread can use it.
     */
    @Override
    public void upShang() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    imListLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        });
    }

    /**
     * Sends through the IM SDK. A custom element with a new 32-character msgId (a UUID without
     * dashes) and the last order number is chained after the message's own element;
     * showMessageList and showMessage read the ID back from there. Offline push gets the doctor's
     * name as title and a short description by type. When fuHeEndDialog shows its review dialog
     * nothing is sent, and errors other than 6208 call getIMLoginData.
     */
    public void sendMessage(V2TIMMessage message) {
        MessageBasicPartBean _messageBasicPartBean = new MessageBasicPartBean();
        _messageBasicPartBean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        if (mLastOrderBean != null) {
            _messageBasicPartBean.setServerOrderNo(mLastOrderBean.getOrderNo());
        }

        V2TIMCustomElem v2TIMCustomElem = new V2TIMCustomElem();
        v2TIMCustomElem.setData(new Gson().toJson(_messageBasicPartBean).getBytes());

        V2TIMOfflinePushInfo _pushInfo = new V2TIMOfflinePushInfo();
        _pushInfo.setTitle(SPUtils.getSharedStringData(MyApplication.getContext(), "userName"));
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
            // Element type 8 is handled like text, through getTextElem.
            case 8:
                message.getTextElem().appendElem(v2TIMCustomElem);
                _pushInfo.setDesc(message.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE: // 消息类型为图片
                message.getImageElem().appendElem(v2TIMCustomElem);
                _pushInfo.setDesc("[图片]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND: // 消息类型为语音
                message.getSoundElem().appendElem(v2TIMCustomElem);
                _pushInfo.setDesc("[语音]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM: // 消息类型为自定义
                message.getCustomElem().appendElem(v2TIMCustomElem);
                _pushInfo.setDesc("[自定义]");
                break;
            // File messages get no extra element, so they carry no msgId.
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE: // 消息类型为文件
                _pushInfo.setDesc("[文件]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO: // 消息类型为视频
                message.getVideoElem().appendElem(v2TIMCustomElem);
                _pushInfo.setDesc("[视频]");
                break;
            default:
        }
        //构造OfflinePushInfo，需要自行构造一个结构
        JSONObject jsonObject = new JSONObject();
        try {
            // The push extension sends doctorId under the key patientId, together with type "0".
            jsonObject.put("patientId", doctorId);
            jsonObject.put("type", "0");
            _pushInfo.setExt(jsonObject.toString().getBytes("utf-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The review check runs after the message and push info are built and before anything is
        // sent.
        if (fuHeEndDialog()) {
            return;
        }

        ImSdkUtils.sendMessage(message, patientId, _pushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String desc) {
                String accId = SPUtils.getSharedStringData(mContext, "id");
                MyApplication.getInstance().uploadErrorLog(accId
                        , code + ""
                        , desc
                        , "发送消息失败");
                LogUtils.i("发送消息失败1 :" + desc);
                if (isSendImage) {
                    ToastUitl.showCenter("图片发送失败");
                    ProgressUtils.close();
                    isSendImage = false;
                }

                // 帐号在其他终端登录被踢
                if (code == 6208) {
                    Toast.makeText(IMChatActivity.this, "其他终端登录帐号被踢，需重新登录", Toast.LENGTH_LONG).show();
                } else {
                    //尝试重新登录
                    getIMLoginData();
                }
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                // MessageEvent is notified with null before the sent message is shown.
                MessageEvent.getInstance().onNewMessage(null);
                onSendMessageSuccess(message);
                LogUtils.i("发送cg");
            }
        });
    }


    /**
     * Returns true, after showing a review dialog, only when the personal data cached under
     * "QUERY_PERSONAL" has type -1, check config "1", check type "1" and check state "0", and a
     * last order exists whose payment status is not 2. Every other case returns false and lets the
     * caller continue.
     */
    @Override
    public boolean fuHeEndDialog() {
        BusinessCardBean _businessCardBean = GsonUtils.parseData(SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL"), BusinessCardBean.class);

        //禁止发送消息
        if (_businessCardBean.getType() == -1) {
            if (TextUtils.equals(_businessCardBean.getDocCheckConfig(), "1")
                    && TextUtils.equals(_businessCardBean.getDocCheckType(), "1")
                    && TextUtils.equals(_businessCardBean.getDocCheckState(), "0")) {

                if (mLastOrderBean != null) {
                    if (mLastOrderBean.getPaymentStatus() != 2) {
                        new AskDialog.Builder()
                                .title("医生您好，目前您处于资料未复核状态，请完成复核后再与患者进行沟通！")
                                .rightBtnText("前往复核")
                                .leftBtnText("取消")
                                .setLine_IsShow(false)
                                .setCanCloseTouchOutSide(false)
                                .rightClickListener(new AskDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        AdwareWebActivity2.startActivity(mContext,
                                                Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                                    }
                                })
                                .build().show(getSupportFragmentManager());
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Shows the review dialog and returns true whenever check config, type and state are "1", "1"
     * and "0", whatever the order. Type -1 only changes the wording.
     */
    @Override
    public boolean fuHeStartDialog() {
        BusinessCardBean _businessCardBean = GsonUtils.parseData(SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL"), BusinessCardBean.class);
        //资料未复核时提示前往复核
        if (TextUtils.equals(_businessCardBean.getDocCheckConfig(), "1")
                && TextUtils.equals(_businessCardBean.getDocCheckType(), "1")
                && TextUtils.equals(_businessCardBean.getDocCheckState(), "0")) {

            String contentHint = "医生您好，目前您处于资料未复核状态，请完成复核后再赠送患者提问。";
            if (_businessCardBean.getType() == -1) {
                contentHint = "医生您好，目前您处于资料未复核状态，请完成复核后再与患者进行沟通！";
            }

            new AskDialog.Builder()
                    .title(contentHint)
                    .rightBtnText("前往复核")
                    .leftBtnText("取消")
                    .setLine_IsShow(false)
                    .setCanCloseTouchOutSide(false)
                    .rightClickListener(new AskDialog.OnRightClickListener() {
                        @Override
                        public void onClick() {
                            AdwareWebActivity2.startActivity(mContext,
                                    Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                        }
                    })
                    .build().show(getSupportFragmentManager());
            return true;
        }
        return false;
    }

    /**
     * Builds a custom message whose content is code and sends it through sendMessage, which adds
     * the tracking element. The overloads below put code into orderNo and a tag into rise instead,
     * and the last one adds a department ID.
     */
    @Override
    public void sendCustom(String orderNo, String code, String dataId, int menuType) {
        CustomMessageBean _messageBasicPartBean = new CustomMessageBean();
        _messageBasicPartBean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        _messageBasicPartBean.setOrderNo(orderNo);
        _messageBasicPartBean.setContent(code);
        _messageBasicPartBean.setMsgType(menuType);
        _messageBasicPartBean.setDataId(dataId);
        if (mLastOrderBean != null) {
            _messageBasicPartBean.setServerOrderNo(mLastOrderBean.getOrderNo());
        }
        String _temp = new Gson().toJson(_messageBasicPartBean);
        sendMessage(V2TIMManager.getMessageManager().createCustomMessage(_temp.getBytes()));
    }

    //自定义文本消息 订单号
    public void sendCustom(String code, String dataId, int menuType, String TAG) {
        CustomMessageBean _messageBasicPartBean = new CustomMessageBean();
        _messageBasicPartBean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        _messageBasicPartBean.setOrderNo(code);
        _messageBasicPartBean.setRise(TAG);
        _messageBasicPartBean.setMsgType(menuType);
        _messageBasicPartBean.setDataId(dataId);
        if (mLastOrderBean != null) {
            _messageBasicPartBean.setServerOrderNo(mLastOrderBean.getOrderNo());
        }

        String _temp = new Gson().toJson(_messageBasicPartBean);
        sendMessage(V2TIMManager.getMessageManager().createCustomMessage(_temp.getBytes()));
    }

    /**
     * 自定义消息（带科室id）
     *
     * @param code     订单号
     * @param departId 科室id
     */
    public void sendCustom(String code, String dataId, int menuType, String tag, String departId) {
        CustomMessageBean _messageBasicPartBean = new CustomMessageBean();
        _messageBasicPartBean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        _messageBasicPartBean.setOrderNo(code);
        _messageBasicPartBean.setRise(tag);
        _messageBasicPartBean.setMsgType(menuType);
        _messageBasicPartBean.setDataId(dataId);
        _messageBasicPartBean.setDepartId(departId);
        if (mLastOrderBean != null) {
            _messageBasicPartBean.setServerOrderNo(mLastOrderBean.getOrderNo());
        }

        String temp = new Gson().toJson(_messageBasicPartBean);
        LogUtils.e("_temp.String = " + temp);
        sendMessage(V2TIMManager.getMessageManager().createCustomMessage(temp.getBytes()));
    }


    /**
     * Gives the prepared bean a new msgId and the last order number, then sends it as JSON in a
     * custom message.
     */
    public void sendCustomWithMessageBean(MessageBean messageBean) {
        messageBean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        if (mLastOrderBean != null) {
            messageBean.setServerOrderNo(mLastOrderBean.getOrderNo());
        }
        String _temp = new Gson().toJson(messageBean);
        sendMessage(V2TIMManager.getMessageManager().createCustomMessage(_temp.getBytes()));
    }

    /**
     * Starts recording. With chatInput visible (0 is View.VISIBLE) the full indicator shows;
     * otherwise nrv_view does. Any playing audio and its animation are stopped first. A fresh
     * timer then counts seconds so voiceHandler can stop and send at 60.
     */
    @Override
    public void startSendVoice() {
        if (chatInput.getVisibility() == 0) {
            voiceSendingView.setVisibility(View.VISIBLE);
            voiceSendingView.showRecording();
            nrv_view.show(false);
        } else {
            nrv_view.show(true);
        }
        //停止播放音频
        if (MediaUtil.getInstance().frameAnimation != null) {
            MediaUtil.getInstance().frameAnimation.stop();
            MediaUtil.getInstance().frameAnimation.selectDrawable(0);
        }

        if (MediaUtil.getInstance().getPlayer().isPlaying()) {
            MediaUtil.getInstance().stop();
        }

        recorder.startRecording(mPatientBean.getType());

        if (voiceTimer != null) {
            voiceTimer.cancel();
        }

        if (voiceTimerTask != null) {
            voiceTimerTask.cancel();
        }

        voiceTimer = null;
        voiceTimerTask = null;
        voiceTime = 0;


        voiceTimer = new Timer();
        voiceTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                voiceTime++;
                voiceHandler.sendMessage(message);
            }
        };
        // The first tick comes after one second, so voiceTime equals the whole seconds recorded.
        voiceTimer.schedule(voiceTimerTask, 1000, 1000);


        nrv_view.setMediaRecorder(recorder.getmRecorder());
    }

    /**
     * Stops recording and sends only lengths from 1 to 60 seconds. Shorter or longer recordings
     * show a toast and are dropped.
     */
    @Override
    public void endSendVoice() {
        nrv_view.show(false);
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }

        if (voiceTimerTask != null) {
            voiceTimerTask.cancel();
        }

        voiceTimer = null;
        voiceTimerTask = null;
        voiceTime = 0;

        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();

        if (recorder.getTimeInterval() < 1) {
            Toast.makeText(IMChatActivity.this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
        } else if (recorder.getTimeInterval() > 60) {
            Toast.makeText(IMChatActivity.this, getResources().getString(R.string.chat_audio_too_long), Toast.LENGTH_SHORT).show();
        } else if (recorder.getTimeInterval() >= 1 && recorder.getTimeInterval() <= 60) {
            sendMessage(V2TIMManager.getMessageManager().createSoundMessage(recorder.getFilePath(), (int) recorder.getTimeInterval()));
        }
    }

    /**
     * Same teardown as endSendVoice without sending. This one tells the user the voice was
     * cancelled; cancelNoSendVoice below does not.
     */
    @Override
    public void cancelSendVoice() {
        nrv_view.show(false);
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }

        if (voiceTimerTask != null) {
            voiceTimerTask.cancel();
        }

        voiceTimer = null;
        voiceTimerTask = null;
        voiceTime = 0;

        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();

        ToastUitl.showShort("您已取消发送语音");
    }

    @Override
    public void cancelNoSendVoice() {
        nrv_view.show(false);
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }

        if (voiceTimerTask != null) {
            voiceTimerTask.cancel();
        }

        voiceTimer = null;
        voiceTimerTask = null;
        voiceTime = 0;

        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
    }

    /**
     * With preference jumpHtml "1" and a saved page URL, opens the article page in a web view.
     * Otherwise it opens the chest screen, whose result onActivityResult turns into type 19 or 20
     * messages.
     */
    @Override
    public void startBaibaoxiang() {
        String jumpHtml = SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml");
        if (TextUtils.equals("1", jumpHtml)
                && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageMyArticle"))) {
            AdwareWebActivity2.startActivity(IMChatActivity.this,
                    Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageMyArticle")));
        } else {
            Intent intent = new Intent(this, ChestActivity.class);
            intent.putExtra("im", "im");
            startActivityForResult(intent, REQUEST_BAIBAOXIANG);
        }
    }

    /**
     * Uses REQUEST_WENZHENDAN, so a questionnaire picked there is sent by the same result branch
     * as startWenzhendan.
     */
    @Override
    public void startAIwenzhen() {
        AiWenZhenListActivity.startActivityForResult(this, patientId, REQUEST_WENZHENDAN);
    }

    @Override
    public void toHuanZheDangAn() {
        // Opens the record only for linked patients; otherwise nothing happens.
        if (queryIsFan != null) {
            if (queryIsFan.getResult() == 0) {
                HuanZheDangAn.startActivity(this, mPatientBean);
            }
        }
    }


    @Override
    public void sendSuiFangFuZ() {

        // Opens the follow-up page as a web page when configured, with the patient ID in the
        // query. Otherwise it opens the native follow-up screen in send mode.
        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "appSffzDetail"))) {
            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "appSffzDetail") + "?patientId=" + mPatientBean.getPatientId()));
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSendSuiFang", true);
            bundle.putString("patientId", mPatientBean.getPatientId());
            startActivity(SuiFangWenZhenDetaillActivity.class, bundle);
        }
    }

    /**
     * Opens the template screen with types "1", and the chosen form comes back under
     * REQUEST_WENZHENDAN. startFuzhendan uses types "2".
     */
    @Override
    public void startWenzhendan() {
        //问诊单
        Intent intent = new Intent(this, IM_MuBan_Activity.class);
        intent.putExtra("type", "1");
        intent.putExtra("types", "1");
        intent.putExtra("patientId", patientId);
        intent.putExtra("ServerId", serverId);
        startActivityForResult(intent, REQUEST_WENZHENDAN);
    }

    @Override
    public void startFuzhendan() {
        //复诊单
        Intent intent = new Intent(this, IM_MuBan_Activity.class);
        intent.putExtra("type", "1");
        intent.putExtra("types", "2");
        intent.putExtra("patientId", patientId);
        intent.putExtra("ServerId", serverId);
        startActivityForResult(intent, REQUEST_FUZHENDAN);
    }

    /**
     * Linked patients (result 0) open prescribing for a result, with the patient ID. Others open
     * it in mode 4 with the member ID from the relation.
     */
    public void startKaifang() {

        if (fuHeEndDialog()){
            return;
        }

        if (queryIsFan != null) {
            if (queryIsFan.getResult() == 0) {
                PrescribeActivity.startActivityForResult(IMChatActivity.this, mPatientBean.getPatientId(),
                        mPatientBean.getPatientId(), mPatientBean.getName(),
                        mPatientBean.getSex(), mPatientBean.getAge(), mPatientBean.getAgeMonth(), "1", REQUEST_KAIFANG);
            } else {
                PrescribeActivity.startActivityFromZJ(mContext, 4,
                        "", queryIsFan.getMemberId(),
                        mPatientBean.getName(),
                        mPatientBean.getSex(),
                        mPatientBean.getAge(),
                        mPatientBean.getAgeMonth(),"");
            }
        }

    }



    @Override
    public void refreshPhraseDatas() {
        if (mPhraseAdapter != null) {
            mPhraseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the phrase screen for result 8372, whose content goes into chatInput2. It also binds
     * the phrase adapter to lv and reloads the phrases.
     */
    @Override
    public void bindingPhraseDatas(ListView lv) {
        startActivityForResult(CyyActivity.class, 8372);

        try {
            if (mPhraseAdapter == null) {
                mPhraseAdapter = new ImChatPhraseAdapter(this, mPhraseList, R.layout.item_im_chat_phrase);
                lv.setAdapter(mPhraseAdapter);
            }
            if (lv.getAdapter() == null) {
                lv.setAdapter(mPhraseAdapter);
            }
            requestPhrase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty id creates a phrase, and any other id updates that phrase.
     */
    @Override
    public void savePhrase(String id, String content) {
        if (id.equals("")) {
            addPhrase(content);
        } else {
            modifyPhrase(id, content);
        }
    }

    /**
     * Saves the phrase the same way, then puts it in both inputs and sends it as text.
     */
    @Override
    public void sendPhrase(String id, String content) {
        if (id.equals("")) {
            addPhrase(content);
        } else {
            modifyPhrase(id, content);
        }
        chatInput.setText(content);
        chatInput2.setText(content);
        sendText();
    }

    /**
     * Dispatches each returned screen by request code. Image and file branches send files, form
     * branches send custom messages, and the rest reopen the keyboard, fill the input or show
     * toasts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE: //拍照
                if (resultCode == RESULT_OK && fileUri != null) {
                    ProgressUtils.show(mContext, "图片发送中");
                    sendImageMessage(photoFile, false);
                }
                break;
            case 1: //相册
                // The image grid returns result code 1004 with the chosen items. The loop runs
                // through MyApplication.runOnWorkerThread, and sendImageMessage starts its own
                // thread for each file.
                if (resultCode == 1004 && data != null) {
                    final List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images.size() > 0) {
                        MyApplication.runOnWorkerThread(new Runnable() {
                            @Override
                            public void run() {
                                for (ImageItem imageItem : images) {
                                    File file = new File(imageItem.path);
                                    sendImageMessage(file, false);
                                }
                            }
                        });
                    }
                }
                break;

            case IMAGE_STORE: //指定文件
                if (resultCode == RESULT_OK && data != null) {
                    ProgressUtils.show(mContext, "图片发送中");
                    sendImageMessage(new File(FileUtil.getFilePath(this, data.getData())), false);
                }
                break;
            case FILE_CODE: //文件
                if (resultCode == RESULT_OK) {
                    sendFile(FileUtil.getFilePath(this, data.getData()));
                }
                break;
            case IMAGE_PREVIEW: //预览图片
                if (resultCode == RESULT_OK) {
                    boolean isOri = data.getBooleanExtra("isOri", false);
                    String imagePath = data.getStringExtra("path");
                    sendImageMessage(new File(imagePath), isOri);
                }
                break;
            case VIDEO_RECORD:
                break;
            case REQUEST_BAIBAOXIANG:
                // Each chosen item is converted with toMessageBean and sent as its own message.
                if (data != null && data.hasExtra("chest")) {
                    if (resultCode == RESULT_BAIBAOXIANG_ARTICLE) {
                        List<ChestRightBean> list = (ArrayList<ChestRightBean>) data.getSerializableExtra("chest");
                        for (int i = 0; i < list.size(); i++) {
                            MessageBean bean = list.get(i).toMessageBean();
                            bean.setMsgType(19);
                            sendCustomWithMessageBean(bean);
                        }
                    } else if (resultCode == RESULT_BAIBAOXIANG_GOODS) {
                        List<ChestGoodsBean> list = (ArrayList<ChestGoodsBean>) data.getSerializableExtra("chest");
                        for (int i = 0; i < list.size(); i++) {
                            MessageBean bean = list.get(i).toMessageBean();
                            bean.setMsgType(20);
                            sendCustomWithMessageBean(bean);
                        }
                    }
                }
                break;
            case REQUEST_WENZHENDAN:

                if (data != null && data.hasExtra("testId")) {
                    String testId = data.getStringExtra("testId");
                    String orderNo = data.getStringExtra("orderNo");
                    String type = data.getStringExtra("type");

                    // Type "1" sends a type 8 form with its title and department, "2" a type 10
                    // form with testId as dataId, and "3" a type 115 form with its title.
                    switch (type) {
                        case "1":
                            String departId = data.getStringExtra("departId");
                            sendCustom(orderNo, testId, 8, data.getStringExtra("title2"), departId);
                            break;
                        case "2":
                            sendCustom(orderNo, "", testId, 10);
                            break;

                        case "3":
                            sendCustom(orderNo, testId, 115, data.getStringExtra("title2"));
                            break;
                    }
                }

                break;
            case REQUEST_FUZHENDAN:
                if (data != null && data.hasExtra("testId")) {
                    String testId = data.getStringExtra("testId");
                    String orderNo = data.getStringExtra("orderNo");
                }
                break;
            case REQUEST_KAIFANG:
                if (resultCode == RESULT_OK&&data!=null){
                    if (data.hasExtra("orderNo")&&data.hasExtra("price")){
                        String orderNo = data.getStringExtra("orderNo");
                        String price = data.getStringExtra("price");
                    }
                }

                break;
            case 0:
                if (resultCode == RESULT_OK) {
                    //获得手机通讯录信息
                    ContentResolver contentResolver = getContentResolver();
                    // Reads the picked contact's name and ID, then opens a dialog with a call
                    // button for each of that contact's phone numbers.
                    Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                    cursor.moveToFirst();
                    String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    //获得联系人电话
                    Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = " + contactId, null, null);
                    while (phone.moveToNext()) {
                        final String usernumber = phone.getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        final  NormalDialog dialog = new NormalDialog(this);
                        dialog.style(1);
                        dialog.contentTextSize(16f);
                        dialog.content(usernumber).show();
                        dialog.btnText("取消", "呼叫");
                        dialog.setOnBtnClickL(new OnBtnClickL() {
                                                  @Override
                                                  public void onBtnClick() {
                                                      dialog.dismiss();
                                                  }
                                              },
                                new OnBtnClickL() {
                                    // Without CALL_PHONE it sends the user to app settings when a
                                    // rationale is due and otherwise requests the permission. With
                                    // it, the number is called directly and the dialog closes.
                                    @Override
                                    public void onBtnClick() {
                                        //用intent启动拨打电话
                                        if (ContextCompat.checkSelfPermission(IMChatActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(IMChatActivity.this, Manifest.permission.CALL_PHONE)) {
                                                Toast.makeText(IMChatActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                                                //跳转到应用详情设置页
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                                startActivity(intent);

                                            } else {
                                                ActivityCompat.requestPermissions(IMChatActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                            }
                                        } else {

                                                Intent intent2 = new Intent();
                                                intent2.setAction(Intent.ACTION_CALL);
                                                intent2.setData(Uri.parse("tel:" + usernumber));
                                                startActivity(intent2);
                                                dialog.dismiss();
                                        }

                                    }
                                });
                    }
                    phone.close();

                }

                break;
            // Reopens the keyboard on the visible input after 300 ms.
            case 7899:
                if (resultCode == RESULT_OK) {
                    if (chatInput2.getVisibility() == View.VISIBLE) {
                        chatInput2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatInput2.isShowSoftKeyboard(true);
                            }
                        },300);
                    } else if (chatInput.getVisibility() == View.VISIBLE) {
                        chatInput.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatInput.isShowSoftKeyboard(true);
                            }
                        },300);
                    }
                }
                break;
            case 8372:
                //常用语
                if (resultCode == RESULT_OK) {

                    try {
                        // The chosen phrase fills chatInput2 and the keyboard opens 200 ms later;
                        // any failure is swallowed.
                        String content = data.getStringExtra("content");
                        chatInput2.setText(content);
                        chatInput2.getEditText().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showKeyboard(mContext, chatInput2.getEditText());
                            }
                        },200);

                    } catch (Exception e) {

                    }
                }

                break;
            // Result of the report screen opened by longReportMessage.
            case 1114:
                //举报
                if (resultCode == RESULT_OK) {
                    ToastUitl.showCenter("您的举报已上传");
                }

                break;
        }
    }


    /**
     * Opens the preview screen with a path, or with a URI in the overload below, plus read and
     * write grants. Its result arrives as IMAGE_PREVIEW and sends the image.
     */
    private void showImagePreview(String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent(this, MyImagePreviewActivity.class);
        intent.putExtra("path", path);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    private void showImagePreview(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(this, MyImagePreviewActivity.class);
        intent.putExtra("fileUri", uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    /**
     * Sends files of up to 10 MB (10 * 1024 * 1024 = 10485760 bytes) as file messages. Larger or
     * missing files show a toast.
     */
    private void sendFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            if (file.length() > 10 * 1024 * 1024) {
                Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
            } else {
                sendMessage(V2TIMManager.getMessageManager().createFileMessage(path, "文件"));
            }
        } else {
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only request code 1 is handled here. On grant it opens the contact picker, as
     * requestPermission does.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(i, 0);

            } else {
                showToast("权限被禁止");
            }
        }
    }

    /**
     * Offers taking a photo or choosing from the album. The album needs the storage permission and
     * returns with request code 1.
     */
    public void showImageDialog() {


        String[] data = {"拍照", "从相册选择"};
        final ShareDialog4 dialog = new ShareDialog4(mContext, data);
        dialog.show();
        dialog.setOnClickListener(new ShareDialog4.OnClickMode() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        sendPhoto();
                        //拍照
                        break;
                    case 1:
                        if (PermissionsUtil.hasPermission(IMChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Intent intent3 = new Intent(IMChatActivity.this, ImageGridActivity.class);
                            intent3.putExtra("TYPE", "send");
                            startActivityForResult(intent3, 1);
                        } else {
                            PermissionsUtil.requestPermission(IMChatActivity.this, new PermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permissions) {
                                    Intent intent3 = new Intent(IMChatActivity.this, ImageGridActivity.class);
                                    intent3.putExtra("TYPE", "send");
                                    startActivityForResult(intent3, 1);
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permissions) {

                                }
                            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, new PermissionsUtil.TipInfo("无法访问储存权限", "请在手机系统-设置-应用管理中，允许示例应用访问储存权限", "取消", "去设置"));
                        }
                        break;
                }
            }
        });
    }

    void initTimListener() {
        ImSdkUtils.setMessageListener(timMessageListener);
    }

    void removeTimListener() {
        ImSdkUtils.removeMessageListener(timMessageListener);
    }

    /**
     * Marks the patient's messages read through ImSdkUtils; errors are ignored.
     */
    void allMessageRead() {
        ImSdkUtils.readMessage(patientId, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }


    /**
     * Scrolls root up when more than 200 px of it is hidden, as by a keyboard, so that
     * scrollToView's bottom meets the visible bottom. Example: visible bottom 1200 and view bottom
     * 1500 scroll by 300; otherwise root returns to 0.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;

                if (rootInvisibleHeight > 200) {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);

                    int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    root.scrollTo(0, srollHeight);
                } else {
                    root.scrollTo(0, 0);
                }
            }
        });
    }


    /**
     * Deletes the message in the SDK first, then on success on the own server and in the list.
     * Deleting the newest row (index 0) also sends a type 117 message with the ID, except for type
     * "1" patients.
     */
    public void removeMsg(V2TIMMessage timMessage, String msgId) {
        //删除云端信息
        List<V2TIMMessage> list = new ArrayList<>();
        list.add(timMessage);
        ImSdkUtils.deleteMessages(list, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {

                LogUtils.e("code=" + code + "~~~desc=" + desc);
            }

            @Override
            public void onSuccess() {
                requestDeleteMsg(msgId);

                for (int i = 0; i < messageList.size(); i++) {
                    if (msgId.equals(messageList.get(i).getId())) {

                        if (i == 0 && !"1".equals(mPatientBean.getType())) {
                            sendCustom("", "", msgId, 117);
                        }

                        messageList.remove(i);
                        adapter.setData(messageList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat;
    }

    @Override
    public void initData() {

    }

    @Override
    public void sending() {

    }

    @Override
    public void sendVideo(String srcPath) {

    }

    @Override
    public void addNewfriend() {

    }

    @Override
    public void clearAllMessage() {

    }

    @Override
    public void sendFile() {

    }

    @Override
    public void videoAction() {

    }

    @Override
    public void openDialog() {

    }

    @Override
    public void closeDialog() {

    }

    /**
     * Deletes on the own server and in the list without touching the SDK. The same type 117 rule
     * applies to the newest row.
     */
    public void removeMsg(final String msgId) {
        requestDeleteMsg(msgId);
        for (int i=0;i<messageList.size();i++){
            if (msgId.equals(messageList.get(i).getId())) {
                if (i==0 && !"1".equals(mPatientBean.getType())) {//需要发送IM通知患者端
                    sendCustom("","",msgId,117);
                }
                messageList.remove(i);
                adapter.setData(messageList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The id "关闭" closes the hot-topic row for this screen's life. Any other id fetches that
     * topic, and for message type 3 opens its content in a web view with "</p>" tags removed.
     */
    public void hotItemClick(String id,String content) {
        switch (id) {
            case "关闭":
                try {
                    isCloseHot = true;
                    messageList.remove(hotMessageBean);
                    adapter.getListData().remove(hotMessageBean);
                    adapter.setData(messageList);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:

                Map<String, String> params = new HashMap<>();
                params.put("doctorId",doctorId);
                params.put("assistantId",patientId);
                params.put("id",id);
                Map<String,String> map = ParamsSignUtils.getParamsSign(params);

                OkGo.<BaseResponse<HotBeanContent>>post(AppConstant.URL.QUERYHOTTOPICINFOBYID)
                        .params(map)
                        .params(params)
                        .tag(this)
                        .execute(new JsonCallback<BaseResponse<HotBeanContent>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<HotBeanContent>> response) {
                                if (response.body().data!=null){
                                    HotBeanContent content = response.body().data;
                                    try {
                                        switch (content.getMsgType()){
                                            case 3:
                                                ZhaiWebActivity.startActivity(mContext,response.body().data.getContent().replace("</p>",""),"");
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            }
                        });

                break;
        }
    }

    /**
     * Opens the report screen for result 1114.
     */
    public void longReportMessage(String msgId) {
        MessageReportActivity.startActivity(this,msgId,patientId,1114);
    }

    /**
     * Opens the patient list to forward the message, with tabs hidden.
     */
    public void transferMessage(String msgId) {
        Intent intent = new Intent(this, Hospital_Patient_Activity.class);
        intent.putExtra("msgId",msgId);
        intent.putExtra("patientId",patientId);
        intent.putExtra("isShowTab",false);
        startActivity(intent);
    }

    //每一条消息的长按操作菜单
    public void longImageMessage() {
        // Enters multi-select: both inputs switch to preview mode and the adapter redraws with
        // hasCheck set.
        chatInput.updateView(ChatInput.InputMode.PREVIEW,false);
        chatInput2.updateView(ChatInput2.InputMode.PREVIEW,false);
        hasCheck = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * 复制到剪切板
     */
    public void copyMessage(String content) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
            ToastUitl.showShort("成功复制消息到剪贴板");
    }

    /**
     * 撤回消息
     */
    public void backMessage(V2TIMMessage v2TIMMessage, final String msgId) {
        // Revokes through the SDK. On success, a type 31 message with the ID is sent for types
        // other than "1" and the row turns into type 666. Any error shows the time-limit toast.
        ImSdkUtils.revokeMessage(v2TIMMessage, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e("msgId=" + msgId);
                if (!"1".equals(mPatientBean.getType())) {
                    sendCustom("","",msgId,31);
                }
                // 将被撤回的消息标记为撤回类型并刷新列表
                for (int i = 0; i < messageList.size(); i++) {
                    if (TextUtils.equals(messageList.get(i).getId(), msgId)) {
                        messageList.get(i).setMsgType(666);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUitl.show("发送时间超过2分钟,不能撤回", Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * 发送图片消息
     * @param file 文件
     */
    private void sendImageMessage(final File file, final boolean isOri) {
        // Compresses and sends on a background thread so the caller is not blocked. The image is
        // rejected when the result is empty and its size cannot be read, or when it is over 10 MB;
        // otherwise sendMessage is called from that thread.
        if (file.exists()) {
            isSendImage = true;
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    String compressPath;
                    // The compressed image is written to a new temp file and its path is
                    // returned. If compression fails, the input path is returned instead.
                    compressPath = compressBitmap(file,1024);
                    File compressedFile = new File(compressPath);
                    BitmapFactory.decodeFile(compressedFile.getPath(), options);
                    // Decoding with inJustDecodeBounds reads only the dimensions, so an empty file
                    // whose width stays 0 counts as missing.
                    if (compressedFile.length() == 0 && options.outWidth == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(IMChatActivity.this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                                ProgressUtils.close();
                            }
                        });
                    } else if (compressedFile.length() > 10 * 1024 * 1024) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(IMChatActivity.this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                                ProgressUtils.close();
                            }
                        });
                    } else {
                        sendMessage(V2TIMManager.getMessageManager().createImageMessage(compressedFile.getPath()));
                    }
                }
            }.start();

        } else {
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
            ProgressUtils.close();
        }
    }

    /**
     * Decodes the image, fixes its EXIF rotation and lowers the JPEG quality by 10 until the
     * result is at most maxSizeKb. Example: 2600 KB at 100, 1500 at 90 and 900 at 80 stop at
     * quality 80 for a 1024 limit.
     */
    public String compressBitmap(File input, int maxSizeKb) {
        String outputPath = input.getAbsolutePath();
        if(input.exists()){
            try {
                FileInputStream fileInputStream = new FileInputStream(input.getPath());
                Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
                bitmap = rotateBitmapByDegree(bitmap,getBitmapDegree(input.getAbsolutePath()));//处理手机拍照图片的旋转问题
                int quality = 100;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos) ;
                int size = baos.toByteArray().length / 1024;
                while (size > maxSizeKb) { // 将Bitmap压缩至指定大小
                    quality -= 10;
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    size = baos.toByteArray().length / 1024;
                }
                // The result goes to a new temp file, so the source file is left untouched.
                File output = FileUtil.getTempFile(FileUtil.FileType.IMG);
                FileOutputStream out = new FileOutputStream(output);
                out.write(baos.toByteArray());
                out.flush();
                out.close();
                outputPath = output.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outputPath;
    }

    
    /**
     * 判断图片角度
     */
    private int getBitmapDegree(String path) {
        // Maps the EXIF orientation to 90, 180 or 270 degrees; any other value or a read error
        // gives 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    /**
     * Shows the gift-question panel in chatInput2.
     */
    public void showZengSongTiWen() {
        chatInput2.showZengSongTiWen();
    }


}
