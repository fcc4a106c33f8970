/*
 * Runs the doctor's side of a one-to-one chat with a patient over the IM SDK. messageList is the
 * shared, newest-first list behind a reversed RecyclerView: IM or app-server history pages are
 * appended at its end, sent messages go in at index 0, and refreshList rebinds the adapter and
 * rewrites a per-patient cache that getLocalMessage shows before any network reply. Once IM
 * history reaches messages older than showHistoryDays, later pulls page the app server instead.
 * Every outgoing message passes through sendMessage, which adds a msgId element and push info.
 * Face-verification dialogs, a 60-second voice timer and photo compression run alongside.
 */
package com.cydavio.syrjys.im.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.ServiceActivity;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.photo.GenerateImagesActivity;
import com.cydavio.syrjys.club.photo.GenerateImagesBean;
import com.cydavio.syrjys.common.view.ShareDialog4;
import com.cydavio.syrjys.face.FaceUtils;
import com.cydavio.syrjys.face.bean.GetFaceIdSigBean;
import com.cydavio.syrjys.face.bean.IsFaceIdentityBean;
import com.cydavio.syrjys.face.bean.RemainFaceCountBean;
import com.cydavio.syrjys.hospital.ui.Hospital_Patient_Activity;
import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.cydavio.syrjys.im.adapters.ImChatPhraseAdapter;
import com.cydavio.syrjys.im.bean.AppointmentTimeBean;
import com.cydavio.syrjys.im.bean.CustomMessageBean;
import com.cydavio.syrjys.im.bean.GuaHaoFeiBean;
import com.cydavio.syrjys.im.bean.ImHistoryMessageBean;
import com.cydavio.syrjys.im.bean.MessageBasicPartBean;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.im.bean.PhraseBean;
import com.cydavio.syrjys.im.bean.QueryRedPaperReplyBean;
import com.cydavio.syrjys.im.bean.SimpleResultBean;
import com.cydavio.syrjys.im.bean.VideoOrderTimeBean;
import com.cydavio.syrjys.im.model.MessageFactory;
import com.cydavio.syrjys.im.utils.FileUtil;
import com.cydavio.syrjys.im.utils.MediaUtil;
import com.cydavio.syrjys.im.utils.PushUtil;
import com.cydavio.syrjys.im.utils.RecorderUtil;
import com.cydavio.syrjys.im.videolayout.TRTCVideoCallActivity;
import com.cydavio.syrjys.im.view.CyyActivity;
import com.cydavio.syrjys.imutils.ImSdkUtils;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.main.bean.ImLoginBean;
import com.cydavio.syrjys.main.ui.AiWenZhenListActivity;
import com.cydavio.syrjys.order.PermissionManager;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.personal.bean.ChestGoodsBean;
import com.cydavio.syrjys.personal.bean.ChestRightBean;
import com.cydavio.syrjys.personal.ui.ChestActivity;
import com.cydavio.syrjys.personal.ui.VideoOrderTimeDialog;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAnWeiTiJiao;
import com.cydavio.syrjys.prescribe.ui.SuiFangWenZhenDetaillActivity;
import com.cydavio.syrjys.prescribe.view.KeyboardChangeListener;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.AskDialogContext;
import com.cydavio.syrjys.widgets.KuoHaoTv;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.ui.ChatInput;
import com.tencent.qcloud.ui.ChatInput2;
import com.tencent.qcloud.ui.NewRecordingView;
import com.tencent.qcloud.ui.VoiceSendingView;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ChatView is the callback surface the two input panels call into (sendText, startSendVoice,
 * sendImage and the rest), and several of its methods have empty bodies here. OnRefreshListener
 * ties the pull-down gesture to onRefresh, which loads older history rather than newer messages.
 */
public class DoctorIMChatActivity extends BaseActivity implements ChatView, SwipeRefreshLayout.OnRefreshListener {

    private TextView mTitleNameTV;
    private TextView mSyzxCountTV;
    private TextView mTitleInfoTV;
    private TextView mTitleKaifangBtn;
    private RecyclerView chatListView;
    private LinearLayoutManager imListLinearLayoutManager;
    private ImChatPhraseAdapter mPhraseAdapter;
    private ImageButton mSyzxCountCloseIB;
    public int mCurrentPage = 1;
    public int mCurrentPage1 = 0;
    public int mMaxPage = 10000;
    private static final int perPageCount = 10;
    /**
     * Number of app-server history pages already shown. requestQueryHistoryImsAndShowInList raises
     * it only when a page came back with rows, so an empty page is asked for again on the next
     * pull instead of being skipped. Example: after pages 1 and 2 were shown it holds 2, and the
     * next pull asks for page 3.
     */
    public int mCurrentHistoryPage = 0;
    private SwipeRefreshLayout srflayout;
    /**
     * Index 0 is the newest entry, matching the reversed layout set up in initListView. It holds
     * IM messages, app-server history beans, at most one hot entry (type 20001) and offline
     * placeholders (type 1004). The last element is treated as the oldest loaded message and is
     * the anchor for the next IM page and for the app-server switch.
     */
    private List<MessageBean> messageList = new ArrayList<>();
    private ChatAdapter<MessageBean> adapter;
    /**
     * Registered on the application context in initView and unregistered from that same context in
     * onDestroy.
     */
    private WifiBroadcastReceiver networkChangeReceiver;
    /**
     * photoFile is the camera's output file and fileUri its FileProvider uri; startCamera sets
     * both, and onActivityResult sends photoFile only when fileUri is non-null.
     */
    private Uri fileUri = null;
    private File photoFile = null;
    public ChatInput chatInput;
    public ChatInput2 chatInput2;
    /**
     * One recorder shared by startSendVoice, endSendVoice, both cancel methods, voiceHandler's
     * 60-second auto-send and the lifecycle teardown in onPause, onStop and onDestroy.
     */
    private RecorderUtil recorder = new RecorderUtil();
    /**
     * Keeps IM history queries from overlapping: getMessageList and getMessageListNew set it
     * before calling the SDK and clear it in each callback, and getLocalMessage clears it as well.
     * While it is true a second request is simply skipped, not queued.
     */
    private boolean isGetingMessage = false;
    private int times = 0;
    /**
     * Request codes read by onActivityResult. Alongside these, the gallery picker uses the literal
     * 1, the contact picker 0, the keyboard reopen 7899 and the phrase screen 8372.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int IMAGE_STORE = 200;
    private static final int VIDEO_RECORD = 500;
    private static final int FILE_CODE = 300;
    private static final int IMAGE_PREVIEW = 400;

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 2;
    private NewRecordingView nrv_view;
    /**
     * doctorId is the logged-in user's id from SharedPreferences and is also the IM login
     * identifier. patientId is the IM peer for every history query, read receipt and send, and it
     * keys the local chat cache, so both must be set before any of those run.
     */
    private String doctorId;
    private String patientId;
    private String serverId;
    private String duration;
    private String name;
    /**
     * Intent extra; only the exact value "sffz" changes behaviour, making back press finish the
     * activity directly.
     */
    private String sffz;
    private String channelSign;
    private int channelKF;
    private IMPatientBean mPatientBean;

    private ImageView mImageView;

    /**
     * Result codes that decide how onActivityResult reads the "chest" extra: 1 as a list of
     * ChestRightBean sent as type-19 cards, 2 as a list of ChestGoodsBean sent as type-20 cards.
     */
    public static final int RESULT_BAIBAOXIANG_ARTICLE = 1;

    public static final int RESULT_BAIBAOXIANG_GOODS = 2;
    public static final int RESULT_XIUGAI_YAOFANG = 2899;


    /**
     * Request codes for screens launched for a result: ChestActivity, and IM_MuBan_Activity or
     * AiWenZhenListActivity under REQUEST_WENZHENDAN and REQUEST_FUZHENDAN.
     */
    private static final int REQUEST_BAIBAOXIANG = 1001;
    private static final int REQUEST_WENZHENDAN = 1002;
    private static final int REQUEST_KAIFANG = 1003;
    private static final int REQUEST_FUZHENDAN = 1004;


    private VoiceSendingView voiceSendingView;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * voiceTimer and voiceTimerTask exist only while a recording runs. Every stop path cancels and
     * nulls both, so the next startSendVoice builds new ones; a cancelled java.util.Timer cannot
     * be scheduled again.
     */
    private Timer voiceTimer;
    private TimerTask voiceTimerTask;
    /**
     * Seconds recorded so far. The timer thread increments it once per tick and voiceHandler reads
     * it on the main thread, sending automatically when it reaches 60; every stop path resets it
     * to 0.
     */
    private int voiceTime = 0;
    private ImageButton mChatJianyiClose;

    /**
     * Age limit in days for IM history. checkHasMessageInThirtyDays compares each message's day
     * difference against it, and the prompt texts built there embed it.
     */
    private int showHistoryDays = 30;
    /**
     * Set when sendImageMessage starts a send. Only the sendMessage error callback reads it, to
     * show the image-failed toast, close the progress dialog and reset it.
     */
    private boolean isSendImage = false;
    /**
     * Static selection-mode flag for building a long image from chosen messages. longImageMessage
     * sets it, previewLongImage and onResume clear it, and the adapter is notified after each
     * change.
     */
    public static boolean hasCheck = false;
    PermissionManager permissionManager;
    private OptionsPickerView pvOptions;
    private ArrayList<VideoOrderTimeBean> options1Items = new ArrayList<VideoOrderTimeBean>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    private int restTime;
    private AppointmentTimeBean appointmentTimeBean;
    private List<HotBean.ListBean> hotBeanList;
    private boolean isQueryOnceOrder;

    private TextView mTvJianYi, mTvJianYiKangFang;

    /**
     * Cleared once IM history reaches a message older than showHistoryDays, or once the app server
     * turns out to hold history. While false, getMessageList no longer asks the IM SDK for older
     * pages.
     */
    private boolean isCanGetMessageHistory = true;
    /**
     * False while a probe of the app server by requestQueryHistoryIms is in flight. It blocks both
     * a second probe and IM paging, and the probe's callback sets it back to true on success and
     * on error.
     */
    private boolean isCanRetryGetHistoryFromService = true;
    private RelativeLayout rootRL;
    /**
     * When true, pull-to-refresh pages history from the app server instead of the IM SDK.
     * createNoteNoThirtyDaysHistoryMessage sets it; getMessageListNew clears it before re-checking
     * the newest IM page, which may set it again.
     */
    private boolean isGetMessageFromOwnService = false;
    /**
     * Anchor for app-server history, in seconds like IM timestamps, sent as timeStamp with every
     * app-server page request. getMessageList does not query the server while it is 0 or less.
     */
    private long getFirstMessageTime = 0;
    private VideoOrderTimeDialog videoOrderTimeDialog;
    private RelativeLayout red_pager_rlay;
    private TextView red_pager_time;
    private int qujianTime;
    private ImageView red_pager_image;
    private QueryRedPaperReplyBean queryRedPaperReplyBean;
    private boolean isNotGetRedPager;

    /**
     * Registered by initTimListener and removed in onDestroy. Any incoming message, whoever sent
     * it, triggers getMessageListNew, which reloads the newest ten messages and rebuilds
     * messageList from them rather than inserting the one message.
     */
    V2TIMAdvancedMsgListener timMessageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            getMessageListNew();
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            // Every entry whose msgId matches is switched to type 666, the display type this class
            // uses for revoked messages, and the adapter is redrawn for each match.
            for (int i = 0; i < messageList.size(); i++) {
                if (TextUtils.equals(messageList.get(i).getMsgId(), msgID)) {
                    messageList.get(i).setMsgType(666);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> list) {
        }
    };
    private TextView video_call_tv_click;
    private TextView add_video_order_time_tv;
    private TextView xingbie;
    private LinearLayout title_layout;
    private boolean WifiBroadcastStatus = true;
    private RelativeLayout rl_fen_si;
    private TextView tv_fen_si;
    private RelativeLayout a_996_shi_laji;
    private ImageView iv_996_shuru;
    private TextView tv_996_kefu;
    private RelativeLayout rl_zeng_song_ti_wen;
    private LinearLayout video_bt_lay_tag;
    LinearLayout ll_xingbie_zhelilaji;
    /**
     * Largest list size written to the per-patient cache so far. getLocalMessage seeds it with the
     * cached count, and refreshList raises it each time it writes the cache.
     */
    private int cachedMessageCount = 0;
    LinearLayout ll_jianyi;
    private RelativeLayout rll_top_container;
    int sss ;
    private KuoHaoTv tv_beizhu;
    private View keyboardSpacer;
    private TextView patient_upload_means_tv;
    /**
     * Set when the hot entry is closed in hotItemClick. refreshList then stops calling getHotData,
     * so the entry does not come back on later refreshes for the rest of this activity's life.
     */
    boolean isCloseHot = false;

    /**
     * Probes microphone access by starting a real 44.1 kHz stereo 16-bit AudioRecord. If
     * startRecording throws IllegalStateException or the state afterwards is not RECORDING, the
     * result is false. The record is released on both paths so the microphone is not left held.
     */
    public static Boolean isHasAudioRecordPermission(Context context) {
        int bufferSize = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);

        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }

    /**
     * Returns a rotated copy and recycles the source, so the passed bitmap must not be used
     * afterwards when rotation produced a new one. On OutOfMemoryError the source comes back
     * unrotated. When createBitmap hands back the same object, as it can for a 0-degree turn of an
     * immutable bitmap, nothing is recycled. A null input throws NullPointerException at getWidth,
     * which compressBitmap's catch absorbs.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = null;
        try {
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (rotated == null) {
            rotated = bitmap;
        }
        if (bitmap != rotated) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Shared static read by the title click, toHuanZheDangAn and remindPerfect. A result of 0
     * selects HuanZheDangAn over HuanZheDangAnWeiTiJiao, and remindPerfect calls getMemberId on
     * it, so it must be non-null before that row is tapped.
     */
    public static QueryIsFan queryIsFan = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat;
    }

    @Override
    public void clearAllMessage() {

    }

    @Override
    public void videoAction() {
    }

    public void showZengSongTiWen() {
        chatInput2.showZengSongTiWen();
    }

    /**
     * Dispatches on requestCode, each branch checking its own result code and extras. The
     * FILE_CODE, IMAGE_PREVIEW, 0 and 8372 branches read data without a null check, so they expect
     * the called screen to return an Intent together with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The photo was written to photoFile through EXTRA_OUTPUT, so data is not read. The
            // progress dialog opened here is closed by showMessage once the send succeeds, or by
            // sendImageMessage or sendMessage when it fails.
            if (resultCode == Activity.RESULT_OK && fileUri != null) {
                ProgressUtils.show(mContext, "图片发送中");
                sendImageMessage(photoFile, false);

            }
        } else if (requestCode == 1) {
            // 1004 is the result code the image grid returns with its picked items. Each file is
            // sent separately, up to the nine allowed by initImagePicker, and sendImageMessage
            // starts its own thread per file, so the sends may finish in any order.
            if (resultCode == 1004 && data != null) {
                final List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images.size() > 0) {
                    MyApplication.runOnWorkerThread(new Runnable() {
                        @Override
                        public void run() {

                            for (ImageItem item : images) {
                                File file = new File(item.path);

                                sendImageMessage(file, false);

                            }

                        }
                    });


                }
            }
        } else if (requestCode == IMAGE_STORE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ProgressUtils.show(mContext, "图片发送中");
                File file = new File(FileUtil.getFilePath(this, data.getData()));
                sendImageMessage(file, false);
            }
        } else if (requestCode == FILE_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                sendFile(FileUtil.getFilePath(this, data.getData()));
            }
        } else if (requestCode == IMAGE_PREVIEW) {
            if (resultCode == RESULT_OK) {
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                sendImageMessage(new File(path), isOri);
            }
        } else if (requestCode == VIDEO_RECORD) { // 视频录制

        } else if (requestCode == REQUEST_BAIBAOXIANG) {
            // Both card kinds need the "chest" extra; a result code other than 1 or 2 with that
            // extra sends nothing.
            if (data == null || !data.hasExtra("chest")) {
                return;
            }
            if (resultCode == RESULT_BAIBAOXIANG_ARTICLE) {
                List<ChestRightBean> list = (List<ChestRightBean>) data.getSerializableExtra("chest");
                for (int i = 0; i < list.size(); i++) {
                    // toMessageBean builds the card payload. The type set here, 19 for articles
                    // and 20 for goods, is what createShowMessageInIMChat later uses to copy the
                    // picture URLs back out of the payload.
                    MessageBean messageBean = list.get(i).toMessageBean();
                    messageBean.setMsgType(19);
                    sendCustomWithMessageBean(messageBean);
                }

            } else if (resultCode == RESULT_BAIBAOXIANG_GOODS) {
                List<ChestGoodsBean> list = (List<ChestGoodsBean>) data.getSerializableExtra("chest");
                for (int i = 0; i < list.size(); i++) {
                    MessageBean messageBean = list.get(i).toMessageBean();
                    messageBean.setMsgType(20);
                    sendCustomWithMessageBean(messageBean);
                }
            }
        } else if (requestCode == REQUEST_WENZHENDAN) {
            if (data != null && data.hasExtra("testId")) {
                String testId = data.getStringExtra("testId");
                String type = data.getStringExtra("type");
                String orderNo = data.getStringExtra("orderNo");
                // The returned type picks the card: "1" sends type 8 with title2 as rise plus the
                // department id, "2" sends type 10 with empty content, and "3" sends type 115 with
                // title2 as rise. In all three testId travels as dataId and orderNo as orderNo.
                switch (type) {
                    case "1":
                        String departId = data.getStringExtra("departId");
                        sendCustom(orderNo, testId, 8, data.getStringExtra("title2") ,departId);
                        break;
                    case "2":
                        sendCustom(orderNo, "", testId, 10);
                        break;
                    case "3":
                        sendCustom(orderNo, testId, 115, data.getStringExtra("title2"));
                        break;
                }
            }
        } else if (requestCode == REQUEST_FUZHENDAN) {
            if (data != null && data.hasExtra("testId")) {
                data.getStringExtra("testId");
                data.getStringExtra("orderNo");
            }
        } else if (requestCode == REQUEST_KAIFANG) {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("orderNo") && data.hasExtra("price")) {
                data.getStringExtra("orderNo");
                data.getStringExtra("price");
            }
        } else if (requestCode == 0) {
            // Request code 0 returns a picked contact. Its _ID selects that contact's phone rows,
            // and one call dialog is shown per number, so a contact with two numbers stacks two
            // dialogs.
            if (resultCode == RESULT_OK) {
                ContentResolver contentResolver = getContentResolver();
                Uri contactData = data.getData();
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                while (phone.moveToNext()) {
                    final String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    final NormalDialog dialog = new NormalDialog(this);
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
                                @Override
                                public void onBtnClick() {
                                    // The call button dials only when CALL_PHONE is already
                                    // granted. Otherwise it either opens the app's system settings
                                    // page, when a rationale is due, or requests the permission;
                                    // in both cases the dialog stays open and nothing is dialled
                                    // yet.
                                    int hasCallPhonePermission = ContextCompat.checkSelfPermission(DoctorIMChatActivity.this,
                                            Manifest.permission.CALL_PHONE);
                                    //判断是否拥有权限
                                    if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                DoctorIMChatActivity.this, Manifest.permission.CALL_PHONE)) {

                                            Toast.makeText(DoctorIMChatActivity.this, "请授权！", Toast.LENGTH_LONG).show();

                                            //跳转到系统设置权限页面
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            startActivity(intent);

                                        } else {
                                            //申请权限
                                            ActivityCompat.requestPermissions(DoctorIMChatActivity.this, new String[]{Manifest.permission.CALL_PHONE,}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                        }
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + usernumber));
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }
                            });

                }
                // The first cursor came from managedQuery, which ties its lifetime to the
                // activity, so only the phone cursor is closed here.
                phone.close();

            }
        } else if (requestCode == 7899 && resultCode == Activity.RESULT_OK) {
            // Request 7899 returning RESULT_OK reopens the soft keyboard on whichever input panel
            // is visible, after a 300 ms delay so the window has settled after the other screen
            // closed.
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
        } else if (requestCode == 8372 && resultCode == Activity.RESULT_OK) {
            // Request 8372 is the phrase screen opened by bindingPhraseDatas. The chosen text
            // replaces chatInput2's content and the keyboard shows 200 ms later; any exception,
            // such as one from a null data, is swallowed.
            try {
                String content = data.getStringExtra("content");
                chatInput2.setText(content);
                chatInput2.getEditText().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showKeyboard(mContext, chatInput2.getEditText());
                    }
                }, 200);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Handles each tick posted by voiceTimerTask on the main thread, where the view and recorder
     * calls below belong. When voiceTime reaches 60 it tears down the recording views and timers
     * and sends the file, so a recording that reaches 60 s is sent without the button being
     * released. Example: the first tick comes 1 s after startSendVoice and one follows every
     * second, so the 60th arrives about 60 s in.
     */
    @SuppressLint("HandlerLeak")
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
                // The duration sent is the fixed 60, not recorder.getTimeInterval().
                V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createSoundMessage(recorder.getFilePath(), 60);
                DoctorIMChatActivity.this.sendMessage(v2TIMMessage);
            }
        }
    };

    /**
     * Order matters here: patientId and mPatientBean are filled from the intent before
     * initListView, whose getLocalMessage keys the cache by patientId and reads the patient type,
     * and before initTitleBar, which reads name, sex and age. tv_996_kefu and iv_996_shuru are
     * found before initTitleBar hides them.
     */
    @Override
    public void initView() {
        patient_upload_means_tv = (TextView) findViewById(R.id.patient_upload_means_tv);
        rll_top_container = (RelativeLayout) findViewById(R.id.rll_top_container);
        keyboardSpacer = (View) findViewById(R.id.vvvvv);
        initImagePicker();
        // Starts the IM login early. It returns at once when the SDK is already logged in or
        // logging in, and a successful login loads the newest messages through getMessageListNew.
        getIMLoginData();
        srflayout = (SwipeRefreshLayout) findViewById(R.id.srflayout);
        srflayout.setColorSchemeColors(0xffda0428);
        srflayout.setProgressViewOffset(false, 0, Utils.dp2px(mContext, 50));
        srflayout.setOnRefreshListener(this);
        title_layout = (LinearLayout) findViewById(R.id.title_layout);
        video_bt_lay_tag = (LinearLayout) findViewById(R.id.video_bt_lay_tag);
        add_video_order_time_tv = (TextView) findViewById(R.id.add_video_order_time_tv);
        video_call_tv_click = (TextView) findViewById(R.id.video_call_tv_click);
        tv_beizhu = (KuoHaoTv) findViewById(R.id.tv_beizhu);//备注
        rl_fen_si = (RelativeLayout) findViewById(R.id.rl_fen_si);
        rl_fen_si.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the remindPerfect request; that method calls queryIsFan.getMemberId(), so
                // queryIsFan must be non-null when this row is tapped.
                remindPerfect();
            }
        });
        red_pager_rlay = (RelativeLayout) findViewById(R.id.red_pager_rlay);
        red_pager_time = (TextView) findViewById(R.id.red_pager_time);
        red_pager_image = (ImageView) findViewById(R.id.red_pager_image);
        tv_fen_si = (TextView) findViewById(R.id.tv_fen_si);//提醒患者完善资料
        tv_fen_si.setText(Html.fromHtml("患者未填信息，<font color='#DA0428'>点此提醒患者完善资料</font>"));
        iv_996_shuru = (ImageView) findViewById(R.id.iv_996_shuru);
        tv_996_kefu = (TextView) findViewById(R.id.tv_996_kefu);
        iv_996_shuru.setClickable(true);
        tv_996_kefu.setText(Html.fromHtml("认证通过后为您匹配助理，如有问题<font color='#B3712F'>点此联系客服</font>"));
        tv_996_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DoctorIMChatActivity.this, ServiceActivity.class).putExtra("type", "1"));
            }
        });


        // Registered on the application context rather than on the activity, so onDestroy
        // unregisters it from that same context. The first broadcast it receives only clears
        // WifiBroadcastStatus.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new WifiBroadcastReceiver();
        MyApplication.getContext().

                registerReceiver(networkChangeReceiver, filter);

        serverId = getIntent().getStringExtra("serverId");
        doctorId = SPUtils.getSharedStringData(this, "id");
        name = getIntent().getStringExtra("name");
        sffz = getIntent().getStringExtra("sffz");
        patientId = getIntent().getStringExtra("patientId");
        duration = getIntent().getStringExtra("duration");
        // mPatientBean is built from intent extras here, and requestQueryDoctorVideo replaces it
        // later.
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

        // When the extra is missing, empty or the literal string "null", the id falls back to
        // mPatientBean.getIdentify().
        if (patientId == null || patientId.length() == 0 || "null".equals(patientId)) {
            patientId = mPatientBean.getIdentify();
        }

        nrv_view = (NewRecordingView) findViewById(R.id.nrv_view);
        chatInput = (ChatInput) findViewById(R.id.im_input_panel);
        // Both panels report to this activity through ChatView. Only chatInput2 is handed
        // nrv_view; startSendVoice also shows nrv_view directly whenever chatInput is hidden.
        chatInput.setChatView(this);
        chatInput2 = (ChatInput2) findViewById(R.id.im_input_panel2);
        chatInput2.setChatView(this);
        chatInput2.setView(nrv_view);
        initListView();
        initTitleBar();

        rl_zeng_song_ti_wen = (RelativeLayout) findViewById(R.id.rl_zeng_song_ti_wen);
        TextView tv_zengsong_tiwen = (TextView) findViewById(R.id.tv_zeng_song_ti_weng);
        tv_zengsong_tiwen.setText(Html.fromHtml("患者当前无回复权限，您可<font color='#ffffff' size='15'><b>点此赠送提问</b></font>"));
        tv_zengsong_tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the click only shows the congestion toast and showZengSongTiWen is not
                // opened.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                showZengSongTiWen();
            }
        });
        rootRL = (RelativeLayout) findViewById(R.id.root);
        mSyzxCountTV = (TextView) findViewById(R.id.im_chat_syzx_count_tv);
        mImageView = (ImageView) findViewById(R.id.im_chat_images);
        mSyzxCountLL = (LinearLayout) findViewById(R.id.im_chat_syzx_count_ll);
        mSyzxCountCloseIB = (ImageButton) findViewById(R.id.im_chat_syzx_count_close_ib);
        mChatJianyiClose = (ImageButton) findViewById(R.id.im_chat_jianyi_close);
        mSyzxCountCloseIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSyzxCountLL.setVisibility(View.GONE);
            }
        });

        mChatJianyiClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_jianyi.setVisibility(View.GONE);
            }
        });

        voiceSendingView = (VoiceSendingView) findViewById(R.id.im_voice_sending);
        permissionManager = new PermissionManager(this);
        // Marks the conversation read as soon as patientId is known; onResume repeats it every
        // time the screen comes back.
        allMessageRead();
        initTimListener();
        title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A queryIsFan result of 0 opens HuanZheDangAn with its channel sign; anything
                // else, including a null queryIsFan, opens HuanZheDangAnWeiTiJiao.
                if (queryIsFan != null && queryIsFan.getResult() == 0) {
                    HuanZheDangAn.startActivity(DoctorIMChatActivity.this, mPatientBean, queryIsFan.getChannelSign());
                } else {
                    HuanZheDangAnWeiTiJiao.startActivity(DoctorIMChatActivity.this, mPatientBean);
                }

            }
        });

        // Shows the spinner and runs the first history load directly, because setRefreshing does
        // not call onRefresh. messageList is still empty at this point (getLocalMessage gave the
        // cached list to the adapter only), so the IM query has no anchor and returns the newest
        // ten.
        srflayout.setRefreshing(true);
        onRefresh();

        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                Log.e("TAG", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
                // chatInput2 hides its top part while the keyboard is up, and keyboardSpacer
                // becomes a 30 dp spacer only while chatInput2 is shown. The delayed scroll to
                // position 0 brings the newest message back after the resize.
                chatInput2.hideTop(!isShow);
                // The two video buttons are hidden while the keyboard is up and shown again when
                // it closes.
                add_video_order_time_tv.setVisibility(isShow?View.GONE:View.VISIBLE);
                video_call_tv_click.setVisibility(isShow?View.GONE:View.VISIBLE);
                if (chatInput2.getVisibility() != View.GONE) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) keyboardSpacer.getLayoutParams();
                    layoutParams.height =  isShow?Utils.dp2px(mContext, 30):0;
                    keyboardSpacer.setLayoutParams(layoutParams);
                }
                chatListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatListView.smoothScrollToPosition(0);
                    }
                }, 200);

            }
        });

        // The openKey extra asks for the keyboard on arrival, on whichever input panel is visible,
        // after 300 ms.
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

        // The face-identity check runs only for patient types other than "1" and "3"; its dialogs
        // can finish this activity.
        if (!"1".equals(mPatientBean.getType()) && !"3".equals(mPatientBean.getType())) {
            queryIsFaceIdentity();

        }

    }

    /**
     * With channelSign "jianyi" the BaiBaoXiang button and the jianyi icon are shown, otherwise
     * both are hidden; ll_jianyi ends up hidden whatever channelKF holds.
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
     * ImagePicker is a shared instance, so these settings hold for every ImageGridActivity opened
     * later from showImageDialog or onRequestPermissionsResult.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);        //不进行裁剪
        imagePicker.setSelectLimit(9);    //最多选择9张
    }

    /**
     * 提醒患者完善资料
     */
    private void remindPerfect() {
        // Posts doctor, patient and member ids; the reply is not inspected, so nothing on screen
        // changes when it arrives.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("memberId", queryIsFan.getMemberId());
        // Every request in this class follows this pattern: ParamsSignUtils derives a signature
        // map from the parameters, both maps are attached to the POST, and tag(this) labels the
        // call with this activity.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<com.cydavio.mylibrary.callback.BaseResponse> postRequest = OkGo.<com.cydavio.mylibrary.callback.BaseResponse>post(AppConstant.URL.remindPerfect).params(paramsSign).params(params).tag(this);
        postRequest.execute(new JsonCallback<com.cydavio.mylibrary.callback.BaseResponse>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<com.cydavio.mylibrary.callback.BaseResponse> response) {
            }
        });

    }


    /**
     * Runs on every refreshList call for patient types "1" and "3" while online and not closed.
     * Only a non-empty list reaches addHotListMessage, and a reply arriving after finish is
     * dropped.
     */
    private void getHotData() {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<HotBean>> postRequest = OkGo.<BaseResponse<HotBean>>post(AppConstant.URL.QUERYHOTTOPIC).params(paramsSign).params(params).tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<HotBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<HotBean>> response) {
                if (isFinishing()) return;
                if (response.body().data != null && response.body().data.getList() != null && response.body().data.getList().size() > 0) {
                    addHotListMessage(response.body().data.getList());
                }
            }
        });
    }

    private MessageBean hotMessageBean;

    /**
     * Adds at most one hot entry (type 20001) to messageList: when one is already there, the
     * adapter is only rebound. Otherwise the list is cached under "hot_topic_cache" for
     * getLocalMessage and a new entry goes right after the newest message. Example: [m0, m1, m2]
     * becomes [m0, hot, m1, m2], and an empty list becomes [hot].
     */
    private void addHotListMessage(List<HotBean.ListBean> list) {
        try {
            if (messageList != null && messageList.size() > 0) {
                boolean isHas = false;
                for (MessageBean messageBean : messageList) {
                    if (messageBean.getMsgType() == 20001) {
                        isHas = true;
                        break;
                    }
                }
                if(isHas){
                    if (adapter == null) {
                        adapter = new ChatAdapter<>(DoctorIMChatActivity.this, messageList);
                        chatListView.setAdapter(adapter);
                        imListLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                    } else {
                        adapter.setData(messageList);
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
            SPUtils.setSharedStringData(this, "hot_topic_cache", GsonUtils.toJson(list));
            hotMessageBean = new MessageBean();
            hotMessageBean.setHotList(list);
            hotMessageBean.setMsgType(20001);
            if (messageList.size() > 0) {
                messageList.add(1, hotMessageBean);
                // The entry borrows the newest message's IM message so that it carries a non-null
                // getTimMessage like the real entries around it.
                hotMessageBean.setTimMessage(messageList.get(0).getTimMessage());
            } else {
                messageList.add(0, hotMessageBean);
            }
            hotMessageBean.setImPatientBean(mPatientBean);
            // adapter already exists here, because getLocalMessage creates it during initView and
            // getHotData is only reached from refreshList.
            adapter.setData(messageList);
            adapter.notifyDataSetChanged();
            chatListView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a login signature for the stored user id and passes it to loginIM. The early returns
     * while the SDK is logging in or logged in keep the repeated calls from history errors, send
     * errors and reconnects from stacking logins.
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
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<ImLoginBean>> postRequest = OkGo.<BaseResponse<ImLoginBean>>post(AppConstant.URL.IM_QUERY_SIG).params(paramsSign).params(params).tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<ImLoginBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ImLoginBean>> response) {
                if (response.body().data != null) {
                    loginIM(doctorId, response.body().data.getSig());
                }
            }
        });
    }


    /**
     * Checks the status again because it may have changed while the signature request was in
     * flight. A successful login reloads the newest page; a failure is logged and uploaded through
     * uploadErrorLog with the code and description.
     */
    void loginIM(String userId, String userSig) {
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINING) {
            return;
        }
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            return;
        }
        ImSdkUtils.login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                getMessageListNew();
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("login failed. code: " + code + " errmsg: " + desc);
                MyApplication.getInstance().uploadErrorLog(doctorId, code + "", desc, "ImChatActivity im登录失败");
            }
        });
    }

    /**
     * Loads the next older page for pull-to-refresh. In app-server mode it asks for page
     * mCurrentHistoryPage + 1 anchored at getFirstMessageTime. Otherwise it asks the IM SDK for
     * ten messages older than the last entry of messageList, or the newest ten when the list is
     * empty, trims them with checkHasMessageInThirtyDays and appends what is left.
     */
    private void getMessageList() {
        if (isGetMessageFromOwnService) {
            //从我们自己的服务器获取30天前的历史聊天记录
            if (getFirstMessageTime <= 0) return;
            requestQueryHistoryImsAndShowInList(mCurrentHistoryPage + 1, getFirstMessageTime, true);
        } else {
            if (isCanGetMessageHistory && isCanRetryGetHistoryFromService && !isGetingMessage) {
                isGetingMessage = true;
                V2TIMManager.getMessageManager().getC2CHistoryMessageList(patientId, 10, messageList != null && messageList.size() > 0 ? messageList.get(messageList.size() - 1).getTimMessage() : null, new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                        srflayout.setRefreshing(false);
                        isGetingMessage = false;
                        List<V2TIMMessage> v2List = checkHasMessageInThirtyDays(v2TIMMessages);
                        if (v2List != null && v2List.size() > 0)
                            showMessageList(v2List);
                    }

                    @Override
                    public void onError(int i, String s) {
                        srflayout.setRefreshing(false);
                        isGetingMessage = false;
                    }
                });
            }
        }
    }

    /**
     * Shows the per-patient cache written by refreshList before any network reply. The cached
     * beans go to the adapter only and messageList stays empty, so the first live load replaces
     * what is shown. A missing or unreadable cache is caught and leaves an empty list.
     */
    private void getLocalMessage(int page) {
        LogUtils.e("getLocalMessage");
        List<MessageBean> dataLoacl = new ArrayList<>();
        try {
            srflayout.setRefreshing(false);
            isGetingMessage = false;
            // The key is built from patientId in the same way refreshList builds it when writing.
            List<MessageBean> cacheMessageBeans = GsonUtils.parseDataArray(SPUtils.getSharedStringData(mContext, "chat_history_cache_" + patientId), MessageBean[].class);
            dataLoacl.addAll(cacheMessageBeans);
            cachedMessageCount = dataLoacl.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter == null) {
            try {
                // For patient types "1" and "3" while online, the cached hot list is placed after
                // the newest cached message, the same slot addHotListMessage uses.
                if (("1".equals(mPatientBean.getType()) || "3".equals(mPatientBean.getType())) && NetworkUtil.isNetworkAvailable(mContext)) {
                    List<HotBean.ListBean> msgList = GsonUtils.parseDataArray(SPUtils.getSharedStringData(this, "hot_topic_cache"), HotBean.ListBean[].class);

                    MessageBean hotMessageBean = new MessageBean();
                    hotMessageBean.setHotList(msgList);
                    hotMessageBean.setMsgType(20001);
                    if (dataLoacl.size() > 0) {
                        dataLoacl.add(1, hotMessageBean);
                        hotMessageBean.setTimMessage(dataLoacl.get(0).getTimMessage());
                    } else {
                        dataLoacl.add(0, hotMessageBean);
                    }
                    hotMessageBean.setImPatientBean(mPatientBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter = new ChatAdapter<>(DoctorIMChatActivity.this, dataLoacl);
            chatListView.setAdapter(adapter);
            imListLinearLayoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            adapter.setData(dataLoacl);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Decides how much of an IM page to show and when paging moves to the app server. IM pages
     * come newest first, so the loop starts at the last index, the oldest message. SDK timestamps
     * are in seconds and are multiplied by 1000 for TimeUtil, while the anchors stored for the
     * server stay in seconds.
     */
    private List<V2TIMMessage> checkHasMessageInThirtyDays(List<V2TIMMessage> v2TIMMessages) {
        if (v2TIMMessages == null) {
            v2TIMMessages = new ArrayList<>();
        }
        // A type-20000 entry at the end of messageList stops paging and nothing is returned.
        // getMessageListNew calls this method before clearing messageList, so the check sees the
        // list as it was before that reload.
        if (messageList != null && messageList.size() > 0 && messageList.get(messageList.size() - 1).getMsgType() == 20000) {
            return new ArrayList<>();
        }
        // An empty IM page means the IM history is used up: the app server is probed once,
        // anchored at the oldest loaded message or at the current time, and no further probe
        // starts until that one answers.
        if (v2TIMMessages.size() <= 0) {
            try {
                long lastTimeStamp = 0;
                String patientMessage = "";
                if (messageList != null && messageList.size() > 0) {
                    lastTimeStamp = messageList.get(messageList.size() - 1).getTimMessage().getTimestamp();
                    patientMessage = "点此查看" + showHistoryDays + "天前聊天记录>>";
                } else {
                    // Current time in seconds, the same unit as IM timestamps.
                    lastTimeStamp = System.currentTimeMillis() / 1000;
                    patientMessage = showHistoryDays + "天内未发生聊天，点此查看更多聊天记录>>";
                }
                //从我们自己的服务器获取聊天记录
                if (isCanRetryGetHistoryFromService) {
                    isCanRetryGetHistoryFromService = false;
                    requestQueryHistoryIms(1, lastTimeStamp, patientMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //从最早的一条往后查找超出天数范围的位置
            try {
                for (int i = v2TIMMessages.size() - 1; i >= 0; i--) {
                    int diffDay = TimeUtil.getOffectDay(System.currentTimeMillis(), v2TIMMessages.get(i).getTimestamp() * 1000);
                    LogUtils.e("相差天数 " + diffDay);
                    // Example with ten messages where indexes 9, 8 and 7 are 31 days old and index
                    // 6 is 29: the first three clear isCanGetMessageHistory, index 6 then takes
                    // the branch below, the page is cut to indexes 0..6, and the server anchor
                    // becomes index 6's timestamp.
                    if (diffDay >= showHistoryDays) {
                        isCanGetMessageHistory = false;
                        // When the newest message is also out of range, the whole page is still
                        // returned and later pulls go to the server, anchored at the oldest loaded
                        // message or at now.
                        if (i == 0) {//全部超出天数范围，之后从自己服务器获取
                            long lastTimeStamp = 0;
                            if (messageList != null && messageList.size() > 0) {
                                lastTimeStamp = messageList.get(messageList.size() - 1).getTimMessage().getTimestamp();
                            } else {
                                lastTimeStamp = System.currentTimeMillis() / 1000;
                            }
                            createNoteNoThirtyDaysHistoryMessage(lastTimeStamp, "");
                            return v2TIMMessages;
                        }
                    } else if (!isCanGetMessageHistory) {
                        // This branch also fires when the flag was already false on entry, as on a
                        // later getMessageListNew: if the oldest message is then in range, the
                        // whole page is kept and the server anchor moves to that message's time.
                        v2TIMMessages = v2TIMMessages.subList(0, i + 1);
                        int listSize = v2TIMMessages.size();
                        createNoteNoThirtyDaysHistoryMessage(v2TIMMessages.get(listSize - 1).getTimestamp(), "点此查看" + showHistoryDays + "天前聊天记录>>");
                        return v2TIMMessages;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v2TIMMessages;
    }

    /**
     * Fetches one page of ten app-server rows for the given timeStamp and page. With isAdd true
     * the page counter moves only when rows came back. Rows are appended through the
     * ImHistoryMessageBean overload of showMessageList, and onFinish, which OkGo calls after
     * success or error, stops the spinner.
     */
    private void requestQueryHistoryImsAndShowInList(int page, long timeStamp, boolean isAdd) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("timeStamp", timeStamp + "");
        params.put("page", page + "");
        params.put("row", "10");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<List<ImHistoryMessageBean>>> postRequest = OkGo.<BaseResponse<List<ImHistoryMessageBean>>>post(AppConstant.URL.QUERYIMHISTORY).params(paramsSign).params(params).tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<List<ImHistoryMessageBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ImHistoryMessageBean>>> response) {
                if (isFinishing()) return;
                List<ImHistoryMessageBean> beans = response.body().data;
                if (isAdd && beans != null && beans.size() > 0) {
                    mCurrentHistoryPage++;
                }
                showMessageList(beans != null ? beans : new ArrayList<ImHistoryMessageBean>(), isAdd);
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
     * Turns server rows into list entries. Each row, used directly as a MessageBean, is marked as
     * history and given a locally created custom IM message whose JSON holds the row's id,
     * content, type and time; it is created but not sent, so rows expose getTimMessage like IM
     * entries. The scroll to position 0 happens only when the list was empty before, showing the
     * newest entry at the bottom.
     */
    private void showMessageList(List<ImHistoryMessageBean> v2TIMMessages, boolean isAdd) {
        for (int i = 0; i < v2TIMMessages.size(); i++) {
            MessageBean messageBean = v2TIMMessages.get(i);
            messageBean.setImPatientBean(mPatientBean);
            messageBean.setGender(mPatientBean.getSex());
            messageBean.isHistory = true;
            CustomMessageBean customBean = new CustomMessageBean();
            customBean.setMsgId(messageBean.getId());
            customBean.setContent(messageBean.getContent());
            customBean.setMsgType(messageBean.getMsgType());
            customBean.setMsgTime(messageBean.getMsgTime());
            Gson gson = new Gson();
            String json = gson.toJson(customBean);
            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
            messageBean.setTimMessage(v2TIMMessage);
        }
        boolean needScrollBottom = messageList.size() > 0 ? false : true;
        messageList.addAll(v2TIMMessages);
        refreshList(messageList);
        if (needScrollBottom) {
            chatListView.smoothScrollToPosition(0);
        }
        ProgressUtils.close();
    }

    /**
     * Only switches later pulls to the app server and records the anchor in seconds; callers
     * ignore the returned null.
     */
    private V2TIMManager createNoteNoThirtyDaysHistoryMessage(long timeStamp, String content) {
        isGetMessageFromOwnService = true;//之后的历史聊天记录从自己服务器获取
        getFirstMessageTime = timeStamp;
        return null;
    }

    /**
     * Probes whether the server holds history before first. If page 1 has rows, paging switches to
     * the server and page mCurrentHistoryPage + 1 is loaded and shown; the probe's own rows are
     * not added. Example: with the counter at 0, probe and display both fetch page 1, then the
     * counter becomes 1 and the next pull asks for page 2. An empty probe leaves IM paging in
     * place and allows another probe.
     */
    private void requestQueryHistoryIms(int page, long first, String patientMessage) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("timeStamp", first + "");
        params.put("page", page + "");
        params.put("row", "10");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<List<ImHistoryMessageBean>>> postRequest = OkGo.<BaseResponse<List<ImHistoryMessageBean>>>post(AppConstant.URL.QUERYIMHISTORY).params(paramsSign).params(params).tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<List<ImHistoryMessageBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ImHistoryMessageBean>>> response) {
                if (isFinishing()) return;
                List<ImHistoryMessageBean> beans = response.body().data;
                if (beans != null && beans.size() > 0) {
                    // The spinner comes back for the page load that follows, whose onFinish stops
                    // it.
                    srflayout.setRefreshing(true);
                    isCanGetMessageHistory = false;
                    createNoteNoThirtyDaysHistoryMessage(first, patientMessage);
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
     * Reloads the newest ten IM messages after login or any incoming message. App-server mode is
     * dropped first so checkHasMessageInThirtyDays can decide afresh for this page. Only a
     * non-empty trimmed page clears messageList and rebuilds it, which also drops older pages
     * loaded before; an empty page leaves the list as it was.
     */
    private void getMessageListNew() {
        if (!isGetingMessage) {
            isGetingMessage = true;
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(patientId, 10, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    isGetingMessage = false;
                    isGetMessageFromOwnService = false;
                    List<V2TIMMessage> v2List = checkHasMessageInThirtyDays(v2TIMMessages);
                    if (v2List != null && v2List.size() > 0) {
                        messageList.clear();
                        showMessageList(v2List);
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
                }

                @Override
                public void onError(int i, String s) {
                    isGetingMessage = false;
                    LogUtils.i("发送消息失败 4:" + s);
                    // The "Sdk_Not_Login" text only adds a toast; getIMLoginData runs after every
                    // error.
                    if (s.contains("Sdk_Not_Login")) {
                        ToastUitl.showShort("im未登录");
                    }
                    getIMLoginData();
                }
            });
        }
    }

    /**
     * With sffz equal to "sffz" the activity finishes directly instead of going through the
     * superclass's back handling.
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
     * Sets the header from mPatientBean and forces chatInput visible and chatInput2 hidden. Names
     * longer than 8 characters are cut to 7 plus "...": a 10-character name shows its first 7 and
     * the dots, while an 8-character name shows whole. Age joins years and months, so "35" and "2"
     * give "35岁2月"; empty age and month leave the label blank.
     */
    void initTitleBar() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleNameTV = (TextView) this.findViewById(R.id.im_chat_title_name_tv);
        ll_xingbie_zhelilaji = (LinearLayout) this.findViewById(R.id.ll_xingbie_zhelilaji);
        ll_jianyi = (LinearLayout) this.findViewById(R.id.im_chat_jianyi);
        xingbie = (TextView) this.findViewById(R.id.xingbie);
        mTitleInfoTV = (TextView) this.findViewById(R.id.im_chat_title_info_tv);
        mTvJianYi = (TextView) this.findViewById(R.id.tv_jianyi_icon);
        mTvJianYiKangFang = (TextView) this.findViewById(R.id.tv_jianyi_kaifang);
        mTitleKaifangBtn = (TextView) this.findViewById(R.id.im_chat_title_kaifang_btn);
        mTitleKaifangBtn.setVisibility(View.GONE);
        chatInput.setVisibility(View.VISIBLE);
        chatInput2.setVisibility(View.GONE);
        findViewById(R.id.ll_zhuli_top).setVisibility(View.VISIBLE);
        TextView tv_names = findViewById(R.id.tv_name_ssss);
        TextView zhu_li_introduce = findViewById(R.id.zhu_li_introduce);
        tv_996_kefu.setVisibility(View.GONE);
        iv_996_shuru.setVisibility(View.GONE);
        chatListView.setPadding(chatListView.getLeft(), chatListView.getTop(), chatListView.getRight(), Utils.dp2px(this, 10));
        zhu_li_introduce.setText("远程会诊");
        tv_names.setText(mPatientBean.getName());
        tv_names.setVisibility(View.VISIBLE);

        if (mPatientBean != null && !TextUtils.isEmpty(mPatientBean.getName()) && mPatientBean.getName().length() > 8) {
            mTitleNameTV.setText(mPatientBean.getName().substring(0, 7) + "...");
        } else {
            mTitleNameTV.setText(mPatientBean.getName());
        }
        mTitleInfoTV.setText(mPatientBean.getSex());
        String age = "";
        if (mPatientBean.getAge() != null && !mPatientBean.getAge().equals("")) {
            age = mPatientBean.getAge() + "岁";
        }
        if (!TextUtils.isEmpty(mPatientBean.getAgeMonth())) {
            age += mPatientBean.getAgeMonth() + "月";
        }
        xingbie.setText(age);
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

    private LinearLayout mSyzxCountLL;

    /**
     * Reverse layout with stack-from-end puts index 0 of the data at the bottom, which is why sent
     * messages are inserted at 0 and older pages appended. Scrolls and flings close the keyboard,
     * and the touch listener returns false so the RecyclerView still scrolls. getLocalMessage runs
     * last because it needs the layout manager set above.
     */
    void initListView() {
        a_996_shi_laji = (RelativeLayout) this.findViewById(R.id.a_996_shi_laji);
        chatListView = (RecyclerView) this.findViewById(R.id.im_list);
        chatListView.setItemAnimator(null);
        imListLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        imListLinearLayoutManager.setStackFromEnd(true);
        chatListView.setLayoutManager(imListLinearLayoutManager);
        GestureDetector mGestureDetector = new GestureDetector(DoctorIMChatActivity.this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        Utils.closeKeyboard(DoctorIMChatActivity.this, chatListView);
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        Utils.closeKeyboard(DoctorIMChatActivity.this, chatListView);
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }
                });
        chatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return false;
            }
        });

        getLocalMessage(0);

    }

    /**
     * Each return to the screen marks messages read, resets push state, leaves long-image
     * selection mode and reloads the phrase list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        allMessageRead();
        PushUtil.getInstance().reset();
        hasCheck = false;
        requestPhrase();
    }

    /**
     * The pull gesture loads older history; newer messages arrive through timMessageListener
     * instead.
     */
    @Override
    public void onRefresh() {
        getMessageList();
    }

    /**
     * Leaving the screen stops any recording without sending it, cancels the voice timers so no
     * further ticks are posted to voiceHandler, and stops voice playback and its frame animation.
     * onStop and onDestroy repeat this teardown, and the null checks let each run after an earlier
     * one already did.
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
     * Besides the shared teardown, unregisters the connectivity receiver from the application
     * context it was registered on and removes the IM listener, so incoming messages no longer
     * reach this activity.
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
        removeTimListener();

    }

    @Override
    public void initData() {
        requestQueryDoctorVideo();
    }

    /**
     * 查询是否需要人脸认证及今日剩余认证次数
     */
    private void queryIsFaceIdentity() {
        // Only isFaceIdentity == 1 leads to a dialog. With no attempts left the doctor can only
        // cancel or call support, and both finish this activity; with attempts left, cancelling
        // also finishes it, while the right button starts verification.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<IsFaceIdentityBean>> postRequest = OkGo.<com.cydavio.mylibrary.basebean.BaseResponse<IsFaceIdentityBean>>post(AppConstant.URL.QUERY_IS_FACE_IDENTITY).params(paramsSign).params(params).tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<IsFaceIdentityBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<IsFaceIdentityBean>> response) {
                IsFaceIdentityBean data = response.body().data;
                if (data != null && data.getIsFaceIdentity() == 1) {
                    if (data.getFaceIdentityCount() <= 0) {
//                认证次数已用尽
                        new AskDialogContext.Builder()
                                .title("人脸验证失败")
                                .context("今日认证次数已用尽，请明日再试或咨询客服")
                                .leftBtnText("取消")
                                .rightBtnText("咨询客服")
                                .setCanCloseTouchOutSide(false)
                                .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                    @Override
                                    public void onClick() {
                                        finish();//关闭相关界面
                                    }
                                })
                                .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(dialIntent);
                                        DoctorIMChatActivity.this.finish();
                                    }
                                })
                                .build()
                                .show(getSupportFragmentManager());
                    } else {
//                还剩可认证次数——请尽快前去认证
                        new AskDialogContext.Builder()
                                .title("温馨提示")
                                .context("根据相关法规，为保障您的权益及个人信息安全，诚邀您进行人脸认证")
                                .setFace_countContent("今日还可尝试" + data.getFaceIdentityCount() + "次")
                                .leftBtnText("取消")
                                .rightBtnText("立即验证")
                                .setCanCloseTouchOutSide(false)
                                .setLeftTextColor(0xff7c7e80)
                                .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                    @Override
                                    public void onClick() {
                                        finish();//关闭相关界面
                                    }
                                })
                                .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        /**
                                         * 6.0及以上 判断是否有相机权限
                                         */
                                        if (Utils.afterM()) {
                                            // On Android 6.0 and later the camera permission is
                                            // checked or requested before the SDK starts; a
                                            // refusal finishes the activity.
                                            if (PermissionsUtil.hasPermission(DoctorIMChatActivity.this, Manifest.permission.CAMERA)) {
                                                initFaceSdk();
                                            } else {
                                                PermissionsUtil.requestPermission(DoctorIMChatActivity.this, new PermissionListener() {
                                                    @Override
                                                    public void permissionGranted(@NonNull String[] permissions) {
                                                        initFaceSdk();
                                                    }

                                                    @Override
                                                    public void permissionDenied(@NonNull String[] permissions) {
                                                        finish();
                                                    }
                                                }, new String[]{Manifest.permission.CAMERA}, true, new PermissionsUtil.TipInfo("无法访问相机权限", "请在手机系统-设置-应用管理中，允许示例应用访问相机权限", "取消", "去设置"));
                                            }
                                        } else {
                                            initFaceSdk();
                                        }
                                    }
                                })
                                .build()
                                .show(getSupportFragmentManager());
                    }
                }

            }
        });
    }


    /**
     * Gets faceId, orderNo, userId and sign from the server for the fixed FaceUtils.NONCE, logs
     * the face SDK in with them and starts verification only after that login succeeds. The SDK's
     * own result pages are turned off, so addDoctorIdentityRecord's dialogs report the outcome. A
     * failed SDK login is only logged: no dialog appears and the activity stays open.
     */
    private void initFaceSdk() {
//        先获取相关信息
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        params.put("nonce", FaceUtils.NONCE);
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<GetFaceIdSigBean>> postRequest = OkGo.<com.cydavio.mylibrary.basebean.BaseResponse<GetFaceIdSigBean>>post(AppConstant.URL.GET_SIGN).params(paramsSign).params(params).tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<GetFaceIdSigBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<GetFaceIdSigBean>> response) {

                GetFaceIdSigBean data = response.body().data;

                Bundle inputData = new Bundle();
                inputData.putSerializable("inputData",
                        new WbCloudFaceVerifySdk.InputData(
                                data.getFaceId(),
                                data.getOrderNo(),
                                FaceUtils.getFaceAppId(),
                                "1.0.0",
                                FaceUtils.NONCE,
                                data.getUserId(),
                                data.getSign(),
                                FaceVerifyStatus.Mode.GRADE,
                                FaceUtils.getFaceLicense()));

                // 不显示刷脸结果页面
                inputData.putBoolean("showSuccessPage", false);
                inputData.putBoolean("showFailPage", false);

                // 刷脸界面使用自定义主题
                inputData.putString("colorMode", "custom");
                //是否上传视频
                inputData.putBoolean("videoUpload", false);
                //是否播放语音
                inputData.putBoolean("playVoice", false);
                inputData.putString("compareType", "idCard");

                // sdk日志打印开关
                inputData.putBoolean("isEnableLog", false);

                FaceUtils.initSdk(mContext, inputData, new WbCloudFaceVerifyLoginListener() {
                    // 登录成功后再调起刷脸接口
                    @Override
                    public void onLoginSuccess() {
                        FaceUtils.startWbFaceVerifySdk(mContext,new WbCloudFaceVerifyResultListener() {
                            @Override
                            public void onFinish(WbFaceVerifyResult result) {
                                // The outcome is recorded as state "1" on success, "3" for error
                                // code "41000" and "2" for any other failure, each with the SDK's
                                // order number.
                                if (result.isSuccess()) {
                                    addDoctorIdentityRecord("1", result.getOrderNo());
                                } else {
                                    if (result.getError().getCode().equals("41000")) {
                                        addDoctorIdentityRecord("3", result.getOrderNo());
                                    } else {
                                        addDoctorIdentityRecord("2", result.getOrderNo());
                                    }
                                }
                            }
                        });
                    }

                    // 登录失败后回调
                    @Override
                    public void onLoginFailed(WbFaceError error) {
                        LogUtils.e("登录失败—————code = " + error.getCode() + "desc = " + error.getDesc() + "domain = " + error.getDomain() + "reason = " + error.getReason());
                    }
                });
            }
        });
    }

    /**
     * Records the outcome and reads back the attempts left. Success (state "1") shows nothing. A
     * failure shows a retry dialog while attempts remain, whose retry runs initFaceSdk again, or
     * the exhausted dialog at 0; cancelling either dialog finishes the activity.
     */
    private void addDoctorIdentityRecord(String state, String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        params.put("state", state);
        params.put("orderNo", orderNo);
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<RemainFaceCountBean>> postRequest = OkGo.<com.cydavio.mylibrary.basebean.BaseResponse<RemainFaceCountBean>>post(AppConstant.URL.ADD_DOCTOR_IDENTITY_RECORD).params(paramsSign).params(params).tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<RemainFaceCountBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<RemainFaceCountBean>> response) {
                RemainFaceCountBean data = response.body().data;
                if (data != null) {
                    if (!TextUtils.equals(state, "1")) {
//                        再次提醒验证失败
                        if (data.getRemainCount() > 0) {
//                还剩可认证次数
                            new AskDialogContext.Builder()
                                    .title("温馨提示")
                                    .context("人脸认证失败")
                                    .setFace_countContent("今日还可尝试" + data.getRemainCount() + "次")
                                    .leftBtnText("取消")
                                    .rightBtnText("重试")
                                    .setCanCloseTouchOutSide(false)
                                    .setLeftTextColor(0xff7c7e80)
                                    .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                        @Override
                                        public void onClick() {
                                            finish();//关闭相关界面
                                        }
                                    })
                                    .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            initFaceSdk();
                                        }
                                    })
                                    .build()
                                    .show(getSupportFragmentManager());
                        } else {
//                认证次数已用尽
                            new AskDialogContext.Builder()
                                    .title("人脸验证失败")
                                    .context("今日认证次数已用尽，请明日再试或咨询客服")
                                    .leftBtnText("取消")
                                    .rightBtnText("咨询客服")
                                    .setCanCloseTouchOutSide(false)
                                    .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                        @Override
                                        public void onClick() {
                                            finish();//关闭相关界面
                                        }
                                    })
                                    .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                                            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(dialIntent);
                                            DoctorIMChatActivity.this.finish();
                                        }
                                    })
                                    .build()
                                    .show(getSupportFragmentManager());
                        }
                    }


                }

            }
        });
    }


    /**
     * Replaces mPatientBean with a new bean holding only the server's name, type, avatar and
     * patient id, so the sex, age and phone taken from the intent are not carried over. Every
     * listed message is re-pointed to the new bean, chatInput is forced visible, type "4" sets
     * zhu_li_introduce and the name label, and the input panel is told the type.
     * WifiBroadcastReceiver runs this again after a reconnect.
     */
    private void requestQueryDoctorVideo() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<com.cydavio.mylibrary.basebean.BaseResponse<IMPatientBean>> postRequest = OkGo.<com.cydavio.mylibrary.basebean.BaseResponse<IMPatientBean>>post(AppConstant.URL.QUERY_DOCTOR_VIDEO).params(paramsSign).params(params).tag(this);
        postRequest.execute(new JsonCallback<com.cydavio.mylibrary.basebean.BaseResponse<IMPatientBean>>() {
            @Override
            public void onSuccess(Response<com.cydavio.mylibrary.basebean.BaseResponse<IMPatientBean>> response) {
                IMPatientBean patientBean = response.body().data;
                DoctorIMChatActivity.this.mPatientBean = new IMPatientBean();
                DoctorIMChatActivity.this.mPatientBean.setPatientName(patientBean.getPatientName());
                DoctorIMChatActivity.this.mPatientBean.setType("" + patientBean.getType());
                DoctorIMChatActivity.this.mPatientBean.setImgUrl(patientBean.getImgUrl());
                DoctorIMChatActivity.this.mPatientBean.setPatientId(patientBean.getPatientId());
                for (int i = 0; i < messageList.size(); i++) {
                    messageList.get(i).setImPatientBean(mPatientBean);
                }

                mTitleKaifangBtn.setVisibility(View.GONE);
                findViewById(R.id.ll_zhuli_top).setVisibility(View.VISIBLE);
                chatInput.setVisibility(View.VISIBLE);
                chatInput2.setVisibility(View.GONE);
                if (mPatientBean.getName() != null && !mPatientBean.getName().equals("")) {
                    if (mPatientBean != null && !TextUtils.isEmpty(mPatientBean.getName()) && mPatientBean.getName().length() > 8) {
                        mTitleNameTV.setText(mPatientBean.getName().substring(0, 7) + "...");
                    } else {
                        mTitleNameTV.setText(mPatientBean.getName());
                    }
                    TextView tv_name = findViewById(R.id.tv_name_ssss);
                    TextView zhu_li_introduce = findViewById(R.id.zhu_li_introduce);
                    if ("4".equals(mPatientBean.getType())) {
                        zhu_li_introduce.setText("远程会诊");
                        tv_name.setText(mPatientBean.getName());
                        tv_name.setVisibility(View.VISIBLE);
                    }
                }
                chatInput.setChatType(mPatientBean.getType(), 0, 0);
                rl_zeng_song_ti_wen.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts doctorId as applyId to UPDATE_APPLY_RECORD_STATE; the screen does not change when the
     * reply arrives.
     */
    @Override
    public void renzheng() {
        Map<String, String> params = new HashMap<>();
        params.put("applyId", doctorId);
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<CommStringBean>> postRequest = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_APPLY_RECORD_STATE).params(paramsSign).params(params).tag(this);
        postRequest.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<com.cydavio.mylibrary.basebean.BaseResponse<CommStringBean>> response) {
                int code = response.body().respCode;
            }
        });
    }

    /**
     * Ends selection mode and gathers the checked entries from the adapter's list in display
     * order, newest first. Messages from the stored user id get the doctor's own name and avatar
     * from SharedPreferences, others the patient's. With nothing checked it only toasts; otherwise
     * the list goes to GenerateImagesActivity as one JSON string extra.
     */
    @Override
    public void previewLongImage() {
        hasCheck = false;
        adapter.notifyDataSetChanged();
        List<GenerateImagesBean> imagesBeanList = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            MessageBean messageBean = adapter.getListData().get(position);
            if (messageBean.isHasCheck()) {
                GenerateImagesBean imagesBean = new GenerateImagesBean();
                imagesBean.setContent(messageBean.getContent());

                String userName = SPUtils.getSharedStringData(this, "userName");
                if (!messageBean.getFrom_account().equals(SPUtils.getSharedStringData(this, "id"))) {
                    userName = mPatientBean.getPatientName();
                }
                imagesBean.setName(userName);

                imagesBean.setTime(messageBean.getTime());

                String headIcon = SPUtils.getSharedStringData(this, "headicon");
                if (!messageBean.getFrom_account().equals(SPUtils.getSharedStringData(this, "id"))) {
                    headIcon = mPatientBean.getImgUrl();
                }
                imagesBean.setHeadImgUrl(headIcon);

                imagesBean.setBean(messageBean);
                imagesBeanList.add(imagesBean);
            }

        }
        if (imagesBeanList.size() <= 0) {
            ToastUitl.show("请选择消息", 0);
            return;
        }
        String messageList = new Gson().toJson(imagesBeanList);
        Intent intent = new Intent(this, GenerateImagesActivity.class);
        intent.putExtra("messageList", messageList);
        startActivity(intent);
    }

    /**
     * 快捷挂号费
     */
    @Override
    public void sendGuahaofei(String receiptsPrice) {
        // Creates a server order of serverType "1" for this doctor and patient at receiptsPrice;
        // nothing in the chat changes when the reply arrives.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("serverType", "1");
        params.put("receiptsPrice", receiptsPrice);
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<GuaHaoFeiBean>> postRequest = OkGo.<BaseResponse<GuaHaoFeiBean>>post(AppConstant.URL.IM_ADD_SERVER_ORDER).params(paramsSign).params(params).tag(this);
        postRequest.execute(new DialogCallback<BaseResponse<GuaHaoFeiBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<GuaHaoFeiBean>> response) {
                GuaHaoFeiBean data = response.body().data;

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<GuaHaoFeiBean>> response) {
                super.onCacheSuccess(response);
            }


        });
    }


    /**
     * Records a deletion on the server; both removeMsg variants call it before updating the local
     * list.
     */
    private void requestDeleteMsg(String msgId) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("msgId", msgId);
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<SimpleResultBean>> postRequest = OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_DELETE_MSG).params(paramsSign).params(params).tag(this);
        postRequest.execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    private List<PhraseBean> mPhraseList;

    /**
     * Stores the doctor's saved phrases in mPhraseList and pushes them into mPhraseAdapter when
     * one exists; addPhrase and modifyPhrase call it again after each save.
     */
    private void requestPhrase() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<com.cydavio.mylibrary.basebean.BaseResponse<List<PhraseBean>>> postRequest = OkGo.<com.cydavio.mylibrary.basebean.BaseResponse<List<PhraseBean>>>post(AppConstant.URL.IM_QUERY_PHRASE).params(paramsSign).params(params).tag(this);
        postRequest.execute(new JsonCallback<com.cydavio.mylibrary.basebean.BaseResponse<List<PhraseBean>>>() {
            @Override
            public void onSuccess(Response<com.cydavio.mylibrary.basebean.BaseResponse<List<PhraseBean>>> response) {
                mPhraseList = response.body().data;
                if (mPhraseAdapter != null) {
                    mPhraseAdapter.setData(mPhraseList);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onCacheSuccess(Response<com.cydavio.mylibrary.basebean.BaseResponse<List<PhraseBean>>> response) {
                super.onCacheSuccess(response);
            }

        });
    }

    /**
     * Asks the server to notify the patient about orderNo and hides the upload hint once the
     * request succeeds.
     */
    private void noticePatientUploadCF(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<Object>> postRequest = OkGo.<BaseResponse<Object>>post(AppConstant.URL.NOTICE_PATIENT_UPLOAD_CF).params(paramsSign).params(params).tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                patient_upload_means_tv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shares its endpoint with modifyPhrase; only the extra id parameter there turns the call into
     * an edit.
     */
    public void addPhrase(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("content", content);
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<SimpleResultBean>> postRequest = OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_ADD_PHRASE).params(paramsSign).params(params).tag(this);
        postRequest.execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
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

    public void modifyPhrase(String id, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("id", id);
        params.put("content", content);
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<SimpleResultBean>> postRequest = OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_ADD_PHRASE).params(paramsSign).params(params).tag(this);
        postRequest.execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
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

    @Override
    public void sendZuozhenxinxi() {
    }

    @Override
    public void dianHua() {
        initIsVideoDialog();
    }

    /**
     * On Android 6.0 and later the call starts only after microphone and camera are both granted,
     * asked one after the other; earlier versions go straight to callPatientDialog.
     */
    private void initIsVideoDialog() {
        /**
         * 6.0及以上 判断是否有相机和麦克风权限
         */
        if (Utils.afterM()) {
            cameraPermission(true);
        } else {
            callPatientDialog();
        }
    }

    /**
     * Appends an IM page at the end of messageList, after the older pages already there; messages
     * MessageFactory cannot map are skipped entirely. The read receipt is sent only while the app
     * is in the foreground.
     */
    @Override
    public void showMessageList(List<V2TIMMessage> v2TIMMessages) {
        if (!MyApplication.getInstance().isBackground()) {
            allMessageRead();
        }
        for (int i = 0; i < v2TIMMessages.size(); i++) {
            com.cydavio.syrjys.im.model.Message im_message = MessageFactory.getMessage(v2TIMMessages.get(i));
            V2TIMMessage message = v2TIMMessages.get(i);
            MessageBean messageBean = new MessageBean();
            if (im_message != null) {
                messageBean.setTimMessage(message);
                messageBean.setMsgTime(message.getTimestamp());
                messageBean.setFrom_account(message.getSender());
                messageBean.setImPatientBean(mPatientBean);
                // sendMessage appends a custom element with a msgId after the first element of
                // outgoing text, custom, image and sound messages, so when the element after the
                // first is custom its msgId is read here. For custom messages
                // createShowMessageInIMChat then replaces it with the msgId inside the payload.
                if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    V2TIMElem elem = message.getCustomElem().getNextElem();
                    if (elem != null && elem instanceof V2TIMCustomElem) {
                        V2TIMCustomElem elem1 = (V2TIMCustomElem) elem;
                        String json = new String(elem1.getData());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("msgId")) {
                                messageBean.setId(jsonObject.getString("msgId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    V2TIMElem elem = message.getTextElem().getNextElem();
                    if (elem != null && elem instanceof V2TIMCustomElem) {
                        V2TIMCustomElem elem1 = (V2TIMCustomElem) elem;
                        String json = new String(elem1.getData());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("msgId")) {
                                messageBean.setId(jsonObject.getString("msgId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                    V2TIMElem elem = message.getImageElem().getNextElem();
                    if (elem != null && elem instanceof V2TIMCustomElem) {
                        V2TIMCustomElem elem1 = (V2TIMCustomElem) elem;
                        String json = new String(elem1.getData());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("msgId")) {
                                messageBean.setId(jsonObject.getString("msgId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                    V2TIMElem elem = message.getSoundElem().getNextElem();
                    if (elem != null && elem instanceof V2TIMCustomElem) {
                        V2TIMCustomElem elem1 = (V2TIMCustomElem) elem;
                        String json = new String(elem1.getData());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("msgId")) {
                                messageBean.setId(jsonObject.getString("msgId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // createShowMessageInIMChat sets the display type and content; the sender and time
                // set above stay unless a custom payload overrides them, as types 3 and 20000 can.
                createShowMessageInIMChat(message.getStatus(), message, messageBean);
                messageList.add(messageBean);
            }
        }
        refreshList(messageList);
        ProgressUtils.close();
    }

    /**
     * @param message 发送一条消息
     */
    @Override
    public void showMessage(V2TIMMessage message) {
        // onSendMessageSuccess calls this for each message sent by this user. A null message only
        // rebinds the adapter. Otherwise the message is converted, the first offline placeholder
        // (type 1004) whose text equals the new content is removed so a resend replaces it, and
        // the message goes in at index 0, the bottom of the reversed list.
        if (message == null) {
            adapter.setData(messageList);
            adapter.notifyDataSetChanged();
        } else {
            MessageBean messageBean = new MessageBean();
            com.cydavio.syrjys.im.model.Message im_message = MessageFactory.getMessage(message);
            if (im_message != null) {
                messageBean.setTimMessage(message);
                messageBean.setMsgTime(message.getTimestamp());
                messageBean.setFrom_account(message.getSender());
                messageBean.setImPatientBean(mPatientBean);
                if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    V2TIMElem elem = message.getCustomElem().getNextElem();
                    if (elem != null && elem instanceof V2TIMCustomElem) {
                        V2TIMCustomElem elem1 = (V2TIMCustomElem) elem;
                        String json = new String(elem1.getData());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("msgId")) {
                                messageBean.setId(jsonObject.getString("msgId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    V2TIMElem elem = message.getTextElem().getNextElem();
                    if (elem != null && elem instanceof V2TIMCustomElem) {
                        V2TIMCustomElem elem1 = (V2TIMCustomElem) elem;
                        String json = new String(elem1.getData());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("msgId")) {
                                messageBean.setId(jsonObject.getString("msgId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                    V2TIMElem elem = message.getImageElem().getNextElem();
                    if (elem != null && elem instanceof V2TIMCustomElem) {
                        V2TIMCustomElem elem1 = (V2TIMCustomElem) elem;
                        String json = new String(elem1.getData());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("msgId")) {
                                messageBean.setId(jsonObject.getString("msgId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                    V2TIMElem elem = message.getSoundElem().getNextElem();
                    if (elem != null && elem instanceof V2TIMCustomElem) {
                        V2TIMCustomElem elem1 = (V2TIMCustomElem) elem;
                        String json = new String(elem1.getData());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("msgId")) {
                                messageBean.setId(jsonObject.getString("msgId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                createShowMessageInIMChat2(message.getStatus(), message, messageBean);
                for (int i = 0; i < messageList.size(); i++) {
                    if (messageList.get(i).getMsgType() == 1004 && messageList.get(i).getHotContent().equals(messageBean.getContent())) {
                        messageList.remove(i);
                        break;
                    }
                }
                messageList.add(0, messageBean);
                refreshList(messageList);
                imListLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                ProgressUtils.close();
            }
        }
    }

    /**
     * The adapter is updated right away. For patient types "1" and "3" while online, and while hot
     * topics are not closed, getHotData is also called, and addHotListMessage adds the
     * hot-topic entry when it answers.
     */
    private void refreshList(List<MessageBean> messageList) {
        if ((("1".equals(mPatientBean.getType()) || "3".equals(mPatientBean.getType())) && NetworkUtil.isNetworkAvailable(mContext)) && !isCloseHot) {
            getHotData();
        }
        if (adapter == null) {
            adapter = new ChatAdapter<>(DoctorIMChatActivity.this, messageList);
            chatListView.setAdapter(adapter);
            imListLinearLayoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            adapter.setData(messageList);
            adapter.notifyDataSetChanged();
        }
        // The list is persisted per patient only when it is longer than cachedMessageCount, so a
        // shorter list never overwrites a longer cache. Example: with 25 cached entries a 10-entry
        // reload leaves the cache alone, while a 26-entry list is written and becomes the new
        // mark.
        if(messageList.size()>cachedMessageCount){
            cachedMessageCount = messageList.size();
            String messageListStr = GsonUtils.toJson(messageList);
            SPUtils.setSharedStringData(mContext, "chat_history_cache_" + patientId, messageListStr);
        }
    }

    /**
     * Maps an IM message to a display type: text 1, image 2, sound 3, and 666 for any of these
     * revoked locally. Custom messages carry a JSON MessageBean whose msgType picks which extra
     * fields are copied. After that chain the payload's order number, data id, second, type, id
     * and content are copied in every case except type 59, which returns early, so per-branch
     * copies of those fields are superseded.
     */
    private void createShowMessageInIMChat(int status, V2TIMMessage message, MessageBean messageBean) {
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                V2TIMTextElem textElem = message.getTextElem();
                if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {//消息已撤回
                    messageBean.setMsgType(666);
                } else {
                    messageBean.setMsgType(1);
                }
                messageBean.setContent(textElem.getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                V2TIMSoundElem soundElem = message.getSoundElem();
                // The audio downloads to a new temp file in the background; uuid is set only when
                // the download finishes, possibly after the list is shown, while content takes the
                // SDK's path at once.
                File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
                soundElem.downloadSound(file.getAbsolutePath(), new V2TIMDownloadCallback() {
                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.e("TAG","下载chenggong +++++" );
                        messageBean.setUuid(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.e("TAG","下载失败+++++"+desc );
                    }
                });
                messageBean.setSecond(soundElem.getDuration() + "");
                if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {//消息已撤回
                    messageBean.setMsgType(666);
                } else {
                    messageBean.setMsgType(3);
                }
                messageBean.setContent(soundElem.getPath());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                V2TIMImageElem imageElem = message.getImageElem();
                if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {//消息已撤回
                    messageBean.setMsgType(666);
                } else {
                    messageBean.setMsgType(2);
                }
                if (imageElem != null) {
                    List<V2TIMImageElem.V2TIMImage> imgsList = imageElem.getImageList();
                    // Width and height come only from the original-size image; the large and
                    // thumbnail entries fill the other two URL fields.
                    for (V2TIMImageElem.V2TIMImage obj : imgsList) {
                        if (obj.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {//原图
                            messageBean.setOriginalUrl(obj.getUrl());
                            messageBean.setWidth(obj.getWidth() + "");
                            messageBean.setHeight(obj.getHeight() + "");
                        } else if (obj.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE) {//大图
                            messageBean.setBigPictureUrl(obj.getUrl());
                        } else if (obj.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {//缩略图
                            messageBean.setShrinkingMapUrl(obj.getUrl());
                        }
                    }
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM://自定义
                V2TIMCustomElem customElem = message.getCustomElem();
                String _gson = new String(customElem.getData());
                LogUtils.e("_gson=" + _gson);
                Gson gson = new Gson();
                MessageBean messageBeanTemp = gson.fromJson(_gson, MessageBean.class);
                messageBean.setId(messageBeanTemp.getMsgId());
                if (messageBeanTemp.getMsgType() == 19) {//文章资料卡
                    messageBean.setBigPictureUrl(messageBeanTemp.getBigPictureUrl());
                    messageBean.setOriginalUrl(messageBeanTemp.getOriginalUrl());
                    messageBean.setShrinkingMapUrl(messageBeanTemp.getShrinkingMapUrl());
                    messageBean.setWidth(messageBeanTemp.getWidth());
                    messageBean.setHeight(messageBeanTemp.getHeight());
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setArticleChannel(messageBeanTemp.getArticleChannel());
                    messageBean.setSaleArticleUrl(messageBeanTemp.getSaleArticleUrl());
                } else if (messageBeanTemp.getMsgType() == 20) {//商品资料卡
                    messageBean.setBigPictureUrl(messageBeanTemp.getBigPictureUrl());
                    messageBean.setOriginalUrl(messageBeanTemp.getOriginalUrl());
                    messageBean.setShrinkingMapUrl(messageBeanTemp.getShrinkingMapUrl());
                } else if (messageBeanTemp.getMsgType() == 16 || messageBeanTemp.getMsgType() == 23) {
                } else if (messageBeanTemp.getMsgType() == 12) {
                    messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setJsonContent(messageBeanTemp.getJsonContent());
                } else if (messageBeanTemp.getMsgType() == 8 || messageBeanTemp.getMsgType() == 115) {
                    // Types 8 and 115 are the cards sent from the REQUEST_WENZHENDAN branch of
                    // onActivityResult, with title2 carried as rise.
                    messageBean.setRise(messageBeanTemp.getRise());
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                } else if (messageBeanTemp.getMsgType() == 10) {
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                } else if (messageBeanTemp.getMsgType() == 3) {
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                    messageBean.setSecond(messageBeanTemp.getSecond());
                    messageBean.setMsgType(3);
                    // A type-3 payload with a doctorAccount is shown as sent by that account
                    // instead of the IM sender.
                    if (!TextUtils.isEmpty(messageBeanTemp.getDoctorAccount())) {
                        messageBean.setFrom_account(messageBeanTemp.getDoctorAccount());
                    }
                } else if (messageBeanTemp.getMsgType() == 18 || messageBeanTemp.getMsgType() == 26
                        || messageBeanTemp.getMsgType() == 122 || messageBeanTemp.getMsgType() == 28
                        || messageBeanTemp.getMsgType() == 29 || messageBeanTemp.getMsgType() == 27
                        || messageBeanTemp.getMsgType() == 17 || messageBeanTemp.getMsgType() == 88
                        || messageBeanTemp.getMsgType() == 89 || messageBeanTemp.getMsgType() == 95
                        || messageBeanTemp.getMsgType() == 98 || messageBeanTemp.getMsgType() == 90
                        || messageBeanTemp.getMsgType() == 30) {
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                    messageBean.setSecond(messageBeanTemp.getSecond());
                    messageBean.setMsgType(messageBeanTemp.getMsgType());
                } else if (messageBeanTemp.getMsgType() == 7) {
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                    messageBean.setSecond(messageBeanTemp.getSecond());
                    messageBean.setMsgType(7);
                    messageBean.setSymptomBean(messageBeanTemp.getSymptomBean());
                } else if (messageBeanTemp.getMsgType() == 20000) {
                    // Type 20000 takes its time from the payload; checkHasMessageInThirtyDays
                    // stops paging when such an entry is the oldest one loaded.
                    messageBean.setMsgTime(messageBeanTemp.getMsgTime());
                } else if (messageBeanTemp.getMsgType() == 99) {//高亮消息
                    messageBean.setHighlight(messageBeanTemp.getHighlight());
                    // Type 99 gets a click callback whose videoOrderCall does nothing.
                    messageBean.setCallBackClick(new MessageBean.CallBackClick() {
                        @Override
                        public void videoOrderCall() {
                        }
                    });
                } else if (messageBeanTemp.getMsgType() == 59) {//内容格式为 图片地址||文字
                    // Content is "image URL||text": "u||hello" sets all three picture URLs to "u"
                    // and content to "hello". Without the separator content[1] throws, the catch
                    // swallows it and content stays unset, because the early return skips the
                    // final copy.
                    messageBean.setMsgType(59);
                    try {
                        String[] content = messageBeanTemp.getContent().split("\\|\\|");
                        messageBean.setOriginalUrl(content[0]);
                        messageBean.setBigPictureUrl(content[0]);
                        messageBean.setShrinkingMapUrl(content[0]);
                        messageBean.setContent(content[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setSecond(messageBeanTemp.getSecond());
                    messageBean.setId(messageBeanTemp.getMsgId());
                    return;
                } else if (messageBeanTemp.getMsgType() == 42) {
                } else if (messageBeanTemp.getMsgType() == 93) {
                    messageBean.setPhone(messageBeanTemp.getPhone());
                } else if (messageBeanTemp.getMsgType() == 43) {
                    messageBean.setVisitDataId(messageBeanTemp.getVisitDataId());
                } else if (messageBeanTemp.getMsgType() == 121 || messageBeanTemp.getMsgType() == 114
                        || messageBeanTemp.getMsgType() == 91
                        || (messageBeanTemp.getMsgType() >= 46 && messageBeanTemp.getMsgType() <= 47)
                        || (messageBeanTemp.getMsgType() >= 60 && messageBeanTemp.getMsgType() <= 81)) {
                    // Types 46-47, 60-81, 91, 114 and 121 keep the whole raw JSON string in
                    // superNb.
                    messageBean.setSuperNb(_gson);
                } else if (messageBeanTemp.getMsgType() == 21) {
                    messageBean.setListSiting(messageBeanTemp.getListSiting());
                } else if (messageBeanTemp.getMsgType() == 116 || messageBeanTemp.getMsgType() == 9 || messageBeanTemp.getMsgType() == 41) {
                    messageBean.setInterrogation(messageBeanTemp.getInterrogation());
                } else if (messageBeanTemp.getMsgType() == 123) {
                    messageBean.setSaleArticleUrl(messageBeanTemp.getSaleArticleUrl());
                } else if (messageBeanTemp.getMsgType() == 2) {
                    // A type-2 custom payload carries the image URL in content, used for all three
                    // picture fields.
                    messageBean.setOriginalUrl(messageBeanTemp.getContent());
                    messageBean.setBigPictureUrl(messageBeanTemp.getContent());
                    messageBean.setShrinkingMapUrl(messageBeanTemp.getContent());
                }
                messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                messageBean.setDataId(messageBeanTemp.getDataId());
                messageBean.setSecond(messageBeanTemp.getSecond());
                messageBean.setMsgType(messageBeanTemp.getMsgType());
                messageBean.setId(messageBeanTemp.getMsgId());
                messageBean.setContent(messageBeanTemp.getContent());
                break;
        }
    }

    /**
     * The same mapping for one new outgoing message from showMessage, with three differences: type
     * 99 gets no click callback, type 20000 keeps the IM message's own timestamp instead of the
     * payload's msgTime, and video, file, location, face and group-tip messages are listed as
     * cases that set nothing.
     */
    private void createShowMessageInIMChat2(int status, V2TIMMessage message, MessageBean messageBean) {
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:////文本
                V2TIMTextElem textElem = message.getTextElem();
                if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {//消息已撤回
                    messageBean.setMsgType(666);
                } else {
                    messageBean.setMsgType(1);
                }
                messageBean.setContent(textElem.getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND://音频
                V2TIMSoundElem soundElem = message.getSoundElem();
                File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
                soundElem.downloadSound(file.getAbsolutePath(), new V2TIMDownloadCallback() {
                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

                    }

                    @Override
                    public void onSuccess() {
                        messageBean.setUuid(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.e("TAG","下载失败+++++"+desc );
                    }
                });
                messageBean.setSecond(soundElem.getDuration() + "");
                if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {//消息已撤回
                    messageBean.setMsgType(666);
                } else {
                    messageBean.setMsgType(3);
                }
                messageBean.setContent(soundElem.getPath());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:////图片
                V2TIMImageElem imageElem = message.getImageElem();
                if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {//消息已撤回
                    messageBean.setMsgType(666);
                } else {
                    messageBean.setMsgType(2);
                }
                if (imageElem != null) {
                    List<V2TIMImageElem.V2TIMImage> imgsList = imageElem.getImageList();
                    for (V2TIMImageElem.V2TIMImage obj : imgsList) {
                        if (obj.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {//原图
                            messageBean.setOriginalUrl(obj.getUrl());
                            messageBean.setWidth(obj.getWidth() + "");
                            messageBean.setHeight(obj.getHeight() + "");
                        } else if (obj.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE) {//大图
                            messageBean.setBigPictureUrl(obj.getUrl());
                        } else if (obj.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {//缩略图
                            messageBean.setShrinkingMapUrl(obj.getUrl());
                        }
                    }
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM://自定义
                V2TIMCustomElem customElem = message.getCustomElem();
                String _gson = new String(customElem.getData());
                LogUtils.e("_gson=" + _gson);
                Gson gson = new Gson();
                MessageBean messageBeanTemp = gson.fromJson(_gson, MessageBean.class);
                messageBean.setId(messageBeanTemp.getMsgId());
                if (messageBeanTemp.getMsgType() == 19) {//文章资料卡
                    messageBean.setBigPictureUrl(messageBeanTemp.getBigPictureUrl());
                    messageBean.setOriginalUrl(messageBeanTemp.getOriginalUrl());
                    messageBean.setShrinkingMapUrl(messageBeanTemp.getShrinkingMapUrl());
                    messageBean.setWidth(messageBeanTemp.getWidth());
                    messageBean.setHeight(messageBeanTemp.getHeight());
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setArticleChannel(messageBeanTemp.getArticleChannel());
                    messageBean.setSaleArticleUrl(messageBeanTemp.getSaleArticleUrl());
                } else if (messageBeanTemp.getMsgType() == 20) {//商品资料卡
                    messageBean.setBigPictureUrl(messageBeanTemp.getBigPictureUrl());
                    messageBean.setOriginalUrl(messageBeanTemp.getOriginalUrl());
                    messageBean.setShrinkingMapUrl(messageBeanTemp.getShrinkingMapUrl());
                } else if (messageBeanTemp.getMsgType() == 12) {
                    messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setJsonContent(messageBeanTemp.getJsonContent());
                } else if (messageBeanTemp.getMsgType() == 8 || messageBeanTemp.getMsgType() == 115) {
                    messageBean.setRise(messageBeanTemp.getRise());
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                } else if (messageBeanTemp.getMsgType() == 10) {
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                } else if (messageBeanTemp.getMsgType() == 3) {
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                    messageBean.setSecond(messageBeanTemp.getSecond());
                    messageBean.setMsgType(3);
                    if (!TextUtils.isEmpty(messageBeanTemp.getDoctorAccount())) {
                        messageBean.setFrom_account(messageBeanTemp.getDoctorAccount());
                    }
                } else if (messageBeanTemp.getMsgType() == 18 || messageBeanTemp.getMsgType() == 26
                        || messageBeanTemp.getMsgType() == 122 || messageBeanTemp.getMsgType() == 28
                        || messageBeanTemp.getMsgType() == 29 || messageBeanTemp.getMsgType() == 27
                        || messageBeanTemp.getMsgType() == 17 || messageBeanTemp.getMsgType() == 88
                        || messageBeanTemp.getMsgType() == 89 || messageBeanTemp.getMsgType() == 90
                        || messageBeanTemp.getMsgType() == 95 || messageBeanTemp.getMsgType() == 98
                        || messageBeanTemp.getMsgType() == 30) {
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                    messageBean.setSecond(messageBeanTemp.getSecond());
                    messageBean.setMsgType(messageBeanTemp.getMsgType());
                } else if (messageBeanTemp.getMsgType() == 7) {
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                    messageBean.setSecond(messageBeanTemp.getSecond());
                    messageBean.setMsgType(7);
                    messageBean.setSymptomBean(messageBeanTemp.getSymptomBean());
                } else if (messageBeanTemp.getMsgType() == 59) {//内容格式为 图片地址||文字
                    messageBean.setMsgType(59);
                    try {
                        String[] content = messageBeanTemp.getContent().split("\\|\\|");
                        messageBean.setOriginalUrl(content[0]);
                        messageBean.setBigPictureUrl(content[0]);
                        messageBean.setShrinkingMapUrl(content[0]);
                        messageBean.setContent(content[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                    messageBean.setDataId(messageBeanTemp.getDataId());
                    messageBean.setSecond(messageBeanTemp.getSecond());
                    messageBean.setId(messageBeanTemp.getMsgId());
                    return;
                } else if (messageBeanTemp.getMsgType() == 42) {
                } else if (messageBeanTemp.getMsgType() == 93) {
                    messageBean.setPhone(messageBeanTemp.getPhone());
                } else if (messageBeanTemp.getMsgType() == 99) {//高亮消息
                    messageBean.setHighlight(messageBeanTemp.getHighlight());
                } else if (messageBeanTemp.getMsgType() == 43) {
                    messageBean.setVisitDataId(messageBeanTemp.getVisitDataId());
                } else if (messageBeanTemp.getMsgType() == 121 || messageBeanTemp.getMsgType() == 114
                        || messageBeanTemp.getMsgType() == 91
                        || (messageBeanTemp.getMsgType() >= 46 && messageBeanTemp.getMsgType() <= 47)
                        || (messageBeanTemp.getMsgType() >= 60 && messageBeanTemp.getMsgType() <= 81)) {
                    messageBean.setSuperNb(_gson);
                } else if (messageBeanTemp.getMsgType() == 21) {
                    messageBean.setListSiting(messageBeanTemp.getListSiting());
                } else if (messageBeanTemp.getMsgType() == 116 || messageBeanTemp.getMsgType() == 9 || messageBeanTemp.getMsgType() == 41) {
                    messageBean.setInterrogation(messageBeanTemp.getInterrogation());
                } else if (messageBeanTemp.getMsgType() == 123) {
                    messageBean.setSaleArticleUrl(messageBeanTemp.getSaleArticleUrl());
                } else if (messageBeanTemp.getMsgType() == 2) {
                    messageBean.setOriginalUrl(messageBeanTemp.getContent());
                    messageBean.setBigPictureUrl(messageBeanTemp.getContent());
                    messageBean.setShrinkingMapUrl(messageBeanTemp.getContent());
                }
                messageBean.setOrderNo(messageBeanTemp.getOrderNo());
                messageBean.setDataId(messageBeanTemp.getDataId());
                messageBean.setSecond(messageBeanTemp.getSecond());
                messageBean.setMsgType(messageBeanTemp.getMsgType());
                messageBean.setId(messageBeanTemp.getMsgId());
                messageBean.setContent(messageBeanTemp.getContent());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO://视频5
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE://文件6
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION://地址
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE://表情
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS://消息组信息
                break;
        }
    }

    /**
     * Only messages whose sender is the logged-in user are shown from here.
     */
    @Override
    public void onSendMessageSuccess(V2TIMMessage iMessage) {
        if (iMessage.isSelf()) {
            showMessage(iMessage);
        }
    }

    @Override
    public void onSendMessageFail(int code, String desc, V2TIMMessage msg) {
        LogUtils.i("发送消息失败 :" + desc);
    }

    /**
     * Offline, a type-1004 placeholder holding the typed text goes in at the bottom first; tapping
     * it resends that text, and showMessage removes it once a message with the same content is
     * sent. The send below is attempted in any case. Blank or whitespace-only input clears both
     * panels and sends nothing.
     */
    @Override
    public void sendText() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {


            MessageBean errorMessageBean = new MessageBean();
            errorMessageBean.setOnErrorClick(new MessageBean.OnErrorClick() {
                @Override
                public void onErrorClick(String content) {
                    sendMessage(V2TIMManager.getMessageManager().createTextMessage(content));

                }
            });
            errorMessageBean.setFrom_account(SPUtils.getSharedStringData(mContext, "id"));
            errorMessageBean.setMsgType(1004);
            errorMessageBean.setHotContent(getChatInputText());


            messageList.add(0, errorMessageBean);

            if (adapter == null) {
                adapter = new ChatAdapter<>(DoctorIMChatActivity.this, messageList);
                chatListView.setAdapter(adapter);
            } else {
                adapter.setData(messageList);
                adapter.notifyDataSetChanged();
            }

        }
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
     * Reads from chatInput2 when it is visible and from chatInput otherwise; sendText, the
     * placeholder and sendPhrase all depend on this choice.
     */
    private String getChatInputText() {
        if (chatInput2.getVisibility() == View.VISIBLE) {
            return chatInput2.getText().toString();
        } else {
            return chatInput.getText().toString();
        }
    }

    /**
     * Posts to the main thread, so it may be called from other threads; it redraws and scrolls to
     * the newest entry only once the adapter exists.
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
     * Every send passes through here. A custom element with a fresh msgId, a UUID with its four
     * hyphens removed (32 hex characters), is appended to the first element so showMessageList and
     * showMessage can recover the id; file messages get none. Push info uses the doctor's stored
     * name as title, the text or a bracketed type label as description, and ext JSON whose
     * patientId key holds doctorId with type "0".
     */
    public void sendMessage(V2TIMMessage v2TIMMessage) {
        MessageBasicPartBean basicPartBean = new MessageBasicPartBean();
        basicPartBean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        V2TIMCustomElem msgIdElem = new V2TIMCustomElem();
        msgIdElem.setData(new Gson().toJson(basicPartBean).getBytes());
        V2TIMOfflinePushInfo pushInfo = new V2TIMOfflinePushInfo();
        pushInfo.setTitle(SPUtils.getSharedStringData(MyApplication.getContext(), "userName"));
        switch (v2TIMMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                v2TIMMessage.getTextElem().appendElem(msgIdElem);
                pushInfo.setDesc(v2TIMMessage.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                v2TIMMessage.getCustomElem().appendElem(msgIdElem);
                pushInfo.setDesc("[自定义]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                v2TIMMessage.getImageElem().appendElem(msgIdElem);
                pushInfo.setDesc("[图片]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                v2TIMMessage.getSoundElem().appendElem(msgIdElem);
                pushInfo.setDesc("[语音]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                v2TIMMessage.getVideoElem().appendElem(msgIdElem);
                pushInfo.setDesc("[视频]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                pushInfo.setDesc("[文件]");
                break;
            default:
                break;
        }
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("patientId", doctorId);
            extJson.put("type", "0");
            // Every Java platform supports UTF-8, so the UnsupportedEncodingException branch is
            // not reached.
            pushInfo.setExt(extJson.toString().getBytes("utf-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // fuHeEndDialog returns false in this class, so the send goes on to the SDK.
        if (fuHeEndDialog()) {
            return;
        }
        ImSdkUtils.sendMessage(v2TIMMessage, patientId, pushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                String userId = SPUtils.getSharedStringData(mContext, "id");
                MyApplication.getInstance().uploadErrorLog(userId, code + "", desc, "发送消息失败");
                LogUtils.i("发送消息失败1 :" + desc);
                if (isSendImage) {
                    ToastUitl.showCenter("图片发送失败");
                    ProgressUtils.close();
                    isSendImage = false;
                }
                // Code 6208 shows its own toast and does not log in again; any other error retries
                // the IM login.
                if (code == 6208) {
                    Toast.makeText(DoctorIMChatActivity.this, "其他终端登录帐号被踢，需重新登录", Toast.LENGTH_LONG).show();
                } else {
                    getIMLoginData();
                }
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                // MessageEvent is told of a new message with a null argument, then the sent
                // message is shown through onSendMessageSuccess.
                MessageEvent.getInstance().onNewMessage(null);
                onSendMessageSuccess(message);
                LogUtils.i("发送cg");
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }


    @Override
    public void sendImage() {
        showImageDialog();
    }

    @Override
    public void sendPhoto() {
        /**
         * 6.0及以上 判断是否有相机权限
         */
        if (Utils.afterM()) {
            cameraPermission();
        } else {
            startCamera();
        }
    }

    /**
     * Does nothing when no app can take a picture. The photo goes to a new temp file exposed
     * through the FileProvider authority built from the package name plus ".fileprovider", and
     * onActivityResult sends photoFile afterwards.
     */
    void startCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            photoFile = FileUtil.getTempFile(FileUtil.FileType.IMG);
            if (photoFile != null) {
                fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            }
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(captureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    @Override
    public void sendFile() {
    }

    @Override
    public void sendVideo(String type) {

    }

    /**
     * Asks for camera and then storage, one request after the other; the camera opens only when
     * both are granted, and refusing either just ends the flow without a message.
     */
    private void cameraPermission() {
        /**检测是否有摄像头和储存权限 */
        if (PermissionsUtil.hasPermission(DoctorIMChatActivity.this, Manifest.permission.CAMERA)
                && PermissionsUtil.hasPermission(DoctorIMChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startCamera();
        } else {
            PermissionsUtil.requestPermission(DoctorIMChatActivity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    PermissionsUtil.requestPermission(DoctorIMChatActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            startCamera();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, new PermissionsUtil.TipInfo("无法访问储存权限", "请在手机系统-设置-应用管理中，允许示例应用访问储存权限", "取消", "去设置"));
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {

                }
            }, new String[]{Manifest.permission.CAMERA}, true, new PermissionsUtil.TipInfo("无法访问相机权限", "请在手机系统-设置-应用管理中，允许示例应用访问相机权限", "取消", "去设置"));
        }
    }

    /**
     * The video-call sequence: microphone first, then camera, and callPatientDialog runs only when
     * both are granted.
     */
    private void cameraPermission(boolean isVideo) {
        /**检测是否有麦克风和摄像头权限 */
        if (PermissionsUtil.hasPermission(DoctorIMChatActivity.this, Manifest.permission.RECORD_AUDIO)
                && PermissionsUtil.hasPermission(DoctorIMChatActivity.this, Manifest.permission.CAMERA)) {
            callPatientDialog();
        } else {
            PermissionsUtil.requestPermission(DoctorIMChatActivity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    PermissionsUtil.requestPermission(DoctorIMChatActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            callPatientDialog();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    }, new String[]{Manifest.permission.CAMERA}, true, new PermissionsUtil.TipInfo("无法访问相机权限", "请在手机系统-设置-应用管理中，允许示例应用访问相机权限", "取消", "去设置"));
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {

                }
            }, new String[]{Manifest.permission.RECORD_AUDIO}, true, new PermissionsUtil.TipInfo("无法访问麦克风权限", "请在手机系统-设置-应用管理中，允许示例应用访问麦克风权限", "取消", "去设置"));
        }
    }

    /**
     * The caller is the doctor and the callee is the patient in mPatientBean, which
     * requestQueryDoctorVideo replaces. duration is passed on unchanged from the starting intent.
     */
    private void callPatientDialog() {
        TRTCVideoCallActivity.UserInfo sponsorInfo = new TRTCVideoCallActivity.UserInfo();
        sponsorInfo.userId = doctorId;//医生id
        sponsorInfo.userName = SPUtils.getSharedStringData(MyApplication.getContext(), "userName");
        sponsorInfo.userAvatar = SPUtils.getSharedStringData(MyApplication.getContext(), "headicon");
        List<TRTCVideoCallActivity.UserInfo> userInfos = new ArrayList<>();
        TRTCVideoCallActivity.UserInfo receiveInfo = new TRTCVideoCallActivity.UserInfo();
        receiveInfo.userId = mPatientBean.getPatientId();
        receiveInfo.userAvatar = mPatientBean.getImgUrl();
        receiveInfo.userName = mPatientBean.getPatientName();
        userInfos.add(receiveInfo);
        TRTCVideoCallActivity.startCallSomeone(mContext, sponsorInfo, userInfos, true, duration);
    }

    /**
     * Only request code 1 is handled: when granted, the image grid opens for sending and its picks
     * return to onActivityResult under the same number 1.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                //权限被允许
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, ImageGridActivity.class);
                    intent.putExtra("TYPE", "send");
                    startActivityForResult(intent, 1);
                } else {
                    //没有获取到权限
                    showToast("权限被禁止");
                }
                return;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Position 0 takes a photo through sendPhoto; position 1 opens the image grid once storage
     * permission is held, and its picks arrive in onActivityResult with request code 1 and result
     * code 1004.
     */
    public void showImageDialog() {
        String[] data = new String[]{"拍照", "从相册选择"};
        ShareDialog4 shareDialog = new ShareDialog4(mContext, data);
        shareDialog.show();
        shareDialog.setOnClickListener(new ShareDialog4.OnClickMode() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        sendPhoto();
                        break;
                    case 1:
                        if (PermissionsUtil.hasPermission(DoctorIMChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Intent intent = new Intent(DoctorIMChatActivity.this, ImageGridActivity.class);
                            intent.putExtra("TYPE", "send");
                            startActivityForResult(intent, 1);
                        } else {
                            PermissionsUtil.requestPermission(DoctorIMChatActivity.this, new PermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permissions) {
                                    Intent intent = new Intent(DoctorIMChatActivity.this, ImageGridActivity.class);
                                    intent.putExtra("TYPE", "send");
                                    startActivityForResult(intent, 1);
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

    /**
     * WifiBroadcastStatus starts true, so the first broadcast, usually the one delivered right
     * after registration, only clears it. From then on each broadcast with an active network
     * retries the IM login and reloads the patient record; broadcasts without a network do nothing
     * further.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork != null && !WifiBroadcastStatus) {
                getIMLoginData();
                requestQueryDoctorVideo();
            } else {
                WifiBroadcastStatus = false;
            }
        }
    }

    @Override
    public void showGuahaofeiDialog() {
    }

    /**
     * The payload carries its own msgId, separate from the one sendMessage appends;
     * createShowMessageInIMChat displays the payload's id.
     */
    @Override
    public void sendCustom(String orderNo, String content, String datatId, int msgtype) {
        CustomMessageBean customMessageBean = new CustomMessageBean();
        customMessageBean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        customMessageBean.setOrderNo(orderNo);
        customMessageBean.setContent(content);
        customMessageBean.setMsgType(msgtype);
        customMessageBean.setDataId(datatId);
        Gson gson = new Gson();
        String json = gson.toJson(customMessageBean);
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        sendMessage(v2TIMMessage);
    }

    /**
     * Variant carrying rise instead of content, used for the type-115 card; the next one adds
     * departId for the type-8 card.
     */
    public void sendCustom(String orderNo, String dataId, int msgtype, String rise) {
        CustomMessageBean customMessageBean = new CustomMessageBean();
        customMessageBean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        customMessageBean.setOrderNo(orderNo);
        customMessageBean.setRise(rise);
        customMessageBean.setMsgType(msgtype);
        customMessageBean.setDataId(dataId);
        Gson gson = new Gson();
        String json = gson.toJson(customMessageBean);
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        sendMessage(v2TIMMessage);
    }

    public void sendCustom(String orderNo, String dataId, int msgtype, String rise, String departId) {
        CustomMessageBean customMessageBean = new CustomMessageBean();
        customMessageBean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        customMessageBean.setOrderNo(orderNo);
        customMessageBean.setRise(rise);
        customMessageBean.setMsgType(msgtype);
        customMessageBean.setDataId(dataId);
        customMessageBean.setDepartId(departId);
        Gson gson = new Gson();
        String json = gson.toJson(customMessageBean);
        LogUtils.e("_temp.String = " + json);
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        sendMessage(v2TIMMessage);
    }

    /**
     * Overwrites the bean's msgId and sends the whole bean as the payload, so every field Gson
     * serializes from MessageBean is sent.
     */
    public void sendCustomWithMessageBean(MessageBean temp) {
        temp.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));

        Gson gson = new Gson();
        String json = gson.toJson(temp);
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        sendMessage(v2TIMMessage);
    }

    /**
     * With chatInput visible the large recording view shows, otherwise nrv_view. Any playing voice
     * stops first. Old timers are cancelled and a fresh Timer ticks every second from 1 s in, each
     * tick raising voiceTime on the timer thread and posting to voiceHandler. nrv_view gets the
     * recorder only after startRecording, so it receives the active MediaRecorder.
     */
    @Override
    public void startSendVoice() {
        if (chatInput.getVisibility() == View.VISIBLE) {
            voiceSendingView.setVisibility(View.VISIBLE);
            voiceSendingView.showRecording();
            nrv_view.show(false);
        } else {
            nrv_view.show(true);
        }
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
                Message msg = new Message();
                voiceTime++;
                voiceHandler.sendMessage(msg);
            }
        };
        voiceTimer.schedule(voiceTimerTask, 1000, 1000);
        nrv_view.setMediaRecorder(recorder.getmRecorder());
    }

    /**
     * Sends only when the recorded interval lies strictly between 1 and 60; under 1 toasts too
     * short and over 60 too long. An interval of exactly 1 or exactly 60 matches no branch, so
     * nothing is sent and no toast shows.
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
            Toast.makeText(DoctorIMChatActivity.this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
        } else if (recorder.getTimeInterval() > 60) {
            Toast.makeText(DoctorIMChatActivity.this, getResources().getString(R.string.chat_audio_too_long), Toast.LENGTH_SHORT).show();
        } else if (recorder.getTimeInterval() > 1 && recorder.getTimeInterval() < 60) {
            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createSoundMessage(recorder.getFilePath(), (int) recorder.getTimeInterval());
            sendMessage(v2TIMMessage);
        }
    }

    /**
     * The same teardown as cancelNoSendVoice, followed by a toast saying the voice was cancelled.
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
     * When "jumpHtml" is "1" and an address is stored under "resetPageMyArticle", the web page
     * opens and no cards come back; otherwise ChestActivity opens for a result handled under
     * REQUEST_BAIBAOXIANG.
     */
    @Override
    public void startBaibaoxiang() {
        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml"))
                && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageMyArticle"))) {
            AdwareWebActivity2.startActivity(this, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageMyArticle")));
        } else {
            Intent intent = new Intent(this, ChestActivity.class);
            intent.putExtra("im", "im");
            startActivityForResult(intent, REQUEST_BAIBAOXIANG);
        }
    }

    @Override
    public void startAIwenzhen() {
        AiWenZhenListActivity.startActivityForResult(this, patientId, REQUEST_WENZHENDAN);
    }

    /**
     * Opens HuanZheDangAn only when queryIsFan exists with result 0; otherwise nothing happens.
     */
    @Override
    public void toHuanZheDangAn() {
        QueryIsFan queryIsFan = DoctorIMChatActivity.queryIsFan;
        if (queryIsFan != null && queryIsFan.getResult() == 0) {
            HuanZheDangAn.startActivity(this, mPatientBean);
        }
    }

    /**
     * The same web-or-native switch keyed on "appSffzDetail", with the patient id appended as a
     * query parameter on the web path.
     */
    @Override
    public void sendSuiFangFuZ() {
        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml"))
                && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "appSffzDetail"))) {
            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "appSffzDetail") + "?patientId=" + mPatientBean.getPatientId()));
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSendSuiFang", true);
            bundle.putString("patientId", mPatientBean.getPatientId());
            startActivity(SuiFangWenZhenDetaillActivity.class, bundle);
        }
    }

    /**
     * Both this and startFuzhendan open IM_MuBan_Activity with type "1"; they differ in types ("1"
     * here, "2" there) and in the request code the result returns under.
     */
    @Override
    public void startWenzhendan() {
        Intent intent = new Intent(this, IM_MuBan_Activity.class);
        intent.putExtra("type", "1");
        intent.putExtra("types", "1");
        intent.putExtra("patientId", patientId);
        intent.putExtra("ServerId", serverId);
        startActivityForResult(intent, REQUEST_WENZHENDAN);
    }

    @Override
    public void startFuzhendan() {
        Intent intent = new Intent(this, IM_MuBan_Activity.class);
        intent.putExtra("type", "1");
        intent.putExtra("types", "2");
        intent.putExtra("patientId", patientId);
        intent.putExtra("ServerId", serverId);
        startActivityForResult(intent, REQUEST_FUZHENDAN);
    }

    @Override
    public void refreshPhraseDatas() {
        if (mPhraseAdapter != null) {
            mPhraseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The list view is not filled here; CyyActivity opens instead and its choice returns under
     * request 8372.
     */
    @Override
    public void bindingPhraseDatas(ListView listView) {
        startActivityForResult(CyyActivity.class, 8372);
    }

    /**
     * An empty id means a new phrase; any other id edits that phrase.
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
     * Saves like savePhrase, then puts the text in both panels and sends through sendText, so the
     * visible panel supplies it.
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
     * Deletes from the SDK's local store first; only on success is the server told and the entry
     * removed from the list. Deleting the newest entry (index 0) also sends a type-117 card with
     * the msgId as dataId, except for patient type "1".
     */
    public void removeMsg(V2TIMMessage message, String msgId) {
        List<V2TIMMessage> list = new ArrayList<>();
        list.add(message);
        ImSdkUtils.deleteMessages(list, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                requestDeleteMsg(msgId);
                for (int i = 0; i < messageList.size(); i++) {
                    if (msgId.equals(messageList.get(i).getId())) {//删的是最后一条
                        if (i == 0 && !"1".equals(mPatientBean.getType())) {
                            sendCustom("", "", msgId, 117);
                        }
                        messageList.remove(i);
                        adapter.setData(messageList);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("code=" + code + "~~~desc=" + desc);
            }
        });

    }

    /**
     * The same list update as the other variant, without touching the SDK's local store.
     */
    public void removeMsg(String msgId) {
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

    /**
     * The close label removes the hot entry and sets isCloseHot so refreshList stops refetching
     * it. Any other content is taken as an entry id; a reply of type 3 opens its content in
     * ZhaiWebActivity with the closing paragraph tags removed.
     */
    public void hotItemClick(String content, String title) {
        switch (content) {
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
                params.put("doctorId", doctorId);
                params.put("assistantId", patientId);
                params.put("id", content);
                Map paramsSign = ParamsSignUtils.getParamsSign(params);
                PostRequest<BaseResponse<HotBeanContent>> postRequest = OkGo.<BaseResponse<HotBeanContent>>post(AppConstant.URL.QUERYHOTTOPICINFOBYID).params(paramsSign).params(params).tag(this);
                postRequest.execute(new JsonCallback<BaseResponse<HotBeanContent>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<HotBeanContent>> response) {
                        if (response.body().data != null) {
                            HotBeanContent data = response.body().data;
                            try {
                                switch (data.getMsgType()) {
                                    case 3:
                                        ZhaiWebActivity.startActivity(mContext, response.body().data.getContent().replace("</p>", ""), "");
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

    @Override
    public void addNewfriend() {
    }

    public void transferMessage(String msgId) {
        Intent intent = new Intent(this, Hospital_Patient_Activity.class);
        intent.putExtra("msgId", msgId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("isShowTab", false);
        startActivity(intent);
    }

    /**
     * Both panels switch to preview mode and the adapter is redrawn with hasCheck set, entering
     * the selection mode that previewLongImage reads.
     */
    public void longImageMessage() {
        chatInput.updateView(ChatInput.InputMode.PREVIEW, false);
        chatInput2.updateView(ChatInput2.InputMode.PREVIEW, false);
        hasCheck = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openDialog() {
    }

    @Override
    public void closeDialog() {
    }

    public void copyMessage(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // 将文本内容放到系统剪贴板里。
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboardManager.setPrimaryClip(clip);

        // 使用Toast显示一下提示。
        ToastUitl.showShort("成功复制消息到剪贴板");

    }

    /**
     * Revokes through the SDK. On success, patient types other than "1" also get a type-31 card
     * carrying the msgId, and matching entries show as revoked (666). Every error shows the same
     * fixed toast whatever the code.
     */
    public void backMessage(V2TIMMessage v2TIMMessage, String msgId) {
        ImSdkUtils.revokeMessage(v2TIMMessage, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e("msgId=" + msgId);
                if (!"1".equals(mPatientBean.getType())) {
                    sendCustom("", "", msgId, 31);
                }
                for (int i = 0; i < messageList.size(); i++) {
                    if (TextUtils.equals(messageList.get(i).getId(), msgId)) {
                        messageList.get(i).setMsgType(666);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUitl.show("发送时间超过2分钟,不能撤回", 0);
            }
        });
    }

    @Override
    public void sending() {

    }

    @Override
    public void requestAddSyZxCount(int count) {
    }

    @Override
    public void updateOrderByEnd() {
    }

    /**
     * Compression and checks run on a new thread, and sendMessage is called from it. The 1024 KB
     * target keeps a compressed file near 1 MB, so the 10 MB check applies to a file returned
     * uncompressed after compression failed. Failures toast and close the progress dialog on the
     * main thread; on success showMessage closes it.
     */
    private void sendImageMessage(File file, final boolean isOri) {
        if (file.exists()) {
            isSendImage = true;
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    String path = compressBitmap(file, 1024);
                    File pictureFile = new File(path);

                    BitmapFactory.decodeFile(pictureFile.getPath(), options);

                    // Only a file that is both empty and undecodable counts as missing here.
                    if (pictureFile.length() == 0 && options.outWidth == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DoctorIMChatActivity.this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                                ProgressUtils.close();
                            }
                        });
                    } else if (pictureFile.length() > 10 * 1024 * 1024) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DoctorIMChatActivity.this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                                ProgressUtils.close();
                            }
                        });
                    } else {
                        sendMessage(V2TIMManager.getMessageManager().createImageMessage((pictureFile.getPath())));
                    }

                }
            };
            thread.start();

        } else {
            Toast.makeText(DoctorIMChatActivity.this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
            ProgressUtils.close();
        }
    }

    /**
     * 按角度旋转后压缩为JPEG，直到不超过maxSizeKb，写入临时文件并返回其路径
     */
    public String compressBitmap(File file, int maxSizeKb) {
        // Example with maxSizeKb 1024: 2600 KB at quality 100, 1800 KB at 90, 900 KB at 80, so the
        // quality-80 JPEG is written. Sizes use integer KB, so 1,049,599 bytes counts as 1024 and
        // passes. If quality 0 is still too big, the next step asks for -10, compress throws
        // IllegalArgumentException, the catch swallows it, and the original path is returned. The
        // JPEG copy has no EXIF orientation, so a second pass over it does not rotate it again.
        // The original file is never written, and its path is returned when no copy was written.
        String path = file.getAbsolutePath();
        if (file.exists()) {
            try {
                Bitmap bitmap = rotateBitmapByDegree(BitmapFactory.decodeStream(new FileInputStream(file.getPath())), getBitmapDegree(file.getAbsolutePath()));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                while (baos.toByteArray().length / 1024 > maxSizeKb) {
                    quality -= 10;
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
                File outFile = FileUtil.getTempFile(FileUtil.FileType.IMG);
                FileOutputStream fos = new FileOutputStream(outFile);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
                path = outFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Maps EXIF orientation 3, 6 and 8 to 180, 90 and 270 degrees. Any other value, including the
     * mirrored orientations and a missing tag (read as 1), gives 0, as does a read error.
     */
    private int getBitmapDegree(String path) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt("Orientation", 1);
            if (orientation == 3) {
                degree = 180;
            } else if (orientation == 6) {
                degree = 90;
            } else if (orientation == 8) {
                degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }


    /**
     * A null path does nothing; files over 10 MB (10 × 1024 × 1024 bytes) are refused, and others
     * are sent with the display name "文件".
     */
    private void sendFile(String filePath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            if (file.length() > 10 * 1024 * 1024) {
                Toast.makeText(DoctorIMChatActivity.this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
            } else {
                sendMessage(V2TIMManager.getMessageManager().createFileMessage(filePath, "文件"));
            }
        } else {
            Toast.makeText(DoctorIMChatActivity.this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The preview's result, a path and an isOri flag, returns under IMAGE_PREVIEW and is sent as
     * an image.
     */
    private void showImagePreview(String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent(DoctorIMChatActivity.this, MyImagePreviewActivity.class);
        intent.putExtra("path", path);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    private void showImagePreview(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(DoctorIMChatActivity.this, MyImagePreviewActivity.class);
        intent.putExtra("fileUri", uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    /**
     * Paired with removeTimListener in onDestroy.
     */
    void initTimListener() {
        ImSdkUtils.setMessageListener(timMessageListener);

    }

    void removeTimListener() {
        ImSdkUtils.removeMessageListener(timMessageListener);
    }

    /**
     * Marks the C2C conversation with patientId as read; both outcomes are ignored.
     */
    void allMessageRead() {
        ImSdkUtils.readMessage(patientId, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Treats more than 200 px hidden below the visible frame as an open keyboard and scrolls root
     * so scrollToView's bottom meets the visible bottom. Example: visible bottom 1200 and
     * scrollToView top 1100 with height 300 give a scroll of 200; once the keyboard closes the
     * scroll returns to 0.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        // 获取root在窗体的可视区域
                        root.getWindowVisibleDisplayFrame(rect);
                        // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                        int rootInvisibleHeight = root.getRootView()
                                .getHeight() - rect.bottom;
                        // 若不可视区域高度大于200，则键盘显示
                        if (rootInvisibleHeight > 200) {
                            int[] location = new int[2];
                            // 获取scrollToView在窗体的坐标
                            scrollToView.getLocationInWindow(location);
                            // 计算root滚动高度，使scrollToView在可见区域的底部
                            int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;

                            root.scrollTo(0, srollHeight);
                        } else {
                            // 键盘隐藏
                            root.scrollTo(0, 0);

                        }
                    }
                });
    }


    /**
     * Reads the cached card under "QUERY_PERSONAL". Only config "1", check type "1" and state "0"
     * together show the dialog and return true, telling the caller to stop. The title differs when
     * the card type is -1, and the right button opens BASIC_INFORMATION_FILLING_HTML.
     */
    @Override
    public boolean fuHeStartDialog() {
        BusinessCardBean businessCardBean = GsonUtils.parseData(SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL"), BusinessCardBean.class);
        if (TextUtils.equals(businessCardBean.getDocCheckConfig(),"1")
                && TextUtils.equals(businessCardBean.getDocCheckType(),"1")
                && TextUtils.equals(businessCardBean.getDocCheckState(),"0")) {
            new AskDialog.Builder()
                    .title(
                            businessCardBean.getType() == -1?
                                    "医生您好，目前您处于资料未复核状态，请完成复核后再与患者进行沟通！" :
                                    "医生您好，目前您处于资料未复核状态，请完成复核后再赠送患者提问。"
                    )
                    .rightBtnText("前往复核")
                    .leftBtnText("取消")
                    .setLine_IsShow(false)
                    .setCanCloseTouchOutSide(false)
                    .rightClickListener(new AskDialog.OnRightClickListener() {
                        @Override
                        public void onClick() {
                            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                        }
                    })
                    .build()
                    .show(getSupportFragmentManager());
            return true;
        }
        return false;
    }
    @Override
    public boolean fuHeEndDialog(){
        return false;
    }


}
