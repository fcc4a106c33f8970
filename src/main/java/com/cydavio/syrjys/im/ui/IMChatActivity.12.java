package com.cydavio.syrjys.im.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.cydavio.syrjys.im.bean.CustomMessageBean;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.bean.MessageBasicPartBean;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.im.utils.MediaUtil;
import com.cydavio.syrjys.im.utils.RecorderUtil;
import com.cydavio.syrjys.imutils.ImSdkUtils;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.main.ui.AiWenZhenListActivity;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.personal.ui.ChestActivity;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.widgets.AskDialog;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.ui.ChatInput;
import com.tencent.qcloud.ui.ChatInput2;
import com.tencent.qcloud.ui.NewRecordingView;
import com.tencent.qcloud.ui.VoiceSendingView;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class IMChatActivity extends BaseActivity implements ChatView, SwipeRefreshLayout.OnRefreshListener {
    private Timer voiceTimer;

    private TimerTask voiceTimerTask;

    private LinearLayoutManager imListLinearLayoutManager;
    private String patientId;
    private String doctorId;
    private IMPatientBean mPatientBean;
    private ChatAdapter<MessageBean> adapter;
    private NewRecordingView nrv_view;
    private VoiceSendingView voiceSendingView;
    public ChatInput chatInput;
    public ChatInput2 chatInput2;
    private boolean isSendImage = false;
    private List<MessageBean> messageList = new ArrayList<>();

    private RecyclerView chatListView;
    private LastOrderBean mLastOrderBean;
    private RecorderUtil recorder = new RecorderUtil();
    private int voiceTime = 0;

    /**
     * Static, so the value is shared by every instance of this screen.
     */
    public static QueryIsFan queryIsFan;

    @Override
    public void sendText() {
        // Offline, a local entry is inserted first, and execution then continues to the normal
        // send below.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // 无网络时在列表中显示一条发送失败的消息
            MessageBean _messageBean = new MessageBean();

            _messageBean.setOnErrorClick(new MessageBean.OnErrorClick() {
                @Override
                public void onErrorClick(String chatContent) {
                    // The retry button resends only when a last order is loaded. Otherwise tapping
                    // it does nothing.
                    if (mLastOrderBean != null) {
                        sendMessage(V2TIMManager.getMessageManager().createTextMessage(chatContent));
                    }
                }
            });
            _messageBean.setFrom_account(SPUtils.getSharedStringData(mContext, "id"));
            _messageBean.setMsgType(1004);
            _messageBean.setHotContent(getChatInputText());
            // The list is newest-first: index 0 is the latest message, which is why upShang
            // scrolls to position 0.
            messageList.add(0, _messageBean);
            if (adapter == null) {
                adapter = new ChatAdapter<>(getSupportFragmentManager(), this, messageList);
                chatListView.setAdapter(adapter);
            } else {
                adapter.setData(messageList);
                adapter.notifyDataSetChanged();
            }
        }

        // Whitespace-only input clears both inputs and sends nothing. Non-blank text is sent
        // untrimmed.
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
     * When chatInput2 is visible it takes precedence over chatInput.
     */
    private String getChatInputText() {
        if (chatInput2.getVisibility() == View.VISIBLE) {
            return chatInput2.getText().toString();
        }
        return chatInput.getText().toString();
    }

    @Override
    public void upShang() {
        // Posted to the UI thread so callers on any thread can refresh the list. It does nothing
        // until an adapter exists.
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

    public void sendMessage(V2TIMMessage message) {
        MessageBasicPartBean _messageBasicPartBean = new MessageBasicPartBean();
        // Hyphens are stripped from the random UUID, so the id is 32 hex characters (36 minus 4).
        _messageBasicPartBean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        if (mLastOrderBean != null) {
            _messageBasicPartBean.setServerOrderNo(mLastOrderBean.getOrderNo());
        }

        V2TIMCustomElem v2TIMCustomElem = new V2TIMCustomElem();
        // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
        v2TIMCustomElem.setData(new Gson().toJson(_messageBasicPartBean).getBytes());

        V2TIMOfflinePushInfo _pushInfo = new V2TIMOfflinePushInfo();
        _pushInfo.setTitle(SPUtils.getSharedStringData(MyApplication.getContext(), "userName"));
        // Every listed type except file gets the extra element carrying msgId and serverOrderNo. A
        // file message goes out without them. Unlisted types get neither the element nor a push
        // description.
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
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
            // The extension is {"patientId": doctorId, "type": "0"} as UTF-8 bytes. If building it
            // throws, only a stack trace is printed and the send continues without an extension.
            jsonObject.put("patientId", doctorId);
            jsonObject.put("type", "0");
            _pushInfo.setExt(jsonObject.toString().getBytes("utf-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The review gate runs after the extra element is appended and the push info is built.
        // When it returns true, nothing is sent and no failed entry is added.
        if (fuHeEndDialog()) {
            return;
        }

        ImSdkUtils.sendMessage(message, patientId, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String desc) {
                // The failure is reported with the stored account id, the SDK code and its
                // description.
                String accId = SPUtils.getSharedStringData(mContext, "id");
                MyApplication.getInstance().uploadErrorLog(accId
                        , code + ""
                        , desc
                        , "发送消息失败");
                LogUtils.i("发送消息失败1 :" + desc);
                // isSendImage is cleared only here, after the image failure toast.
                if (isSendImage) {
                    ToastUitl.showCenter("图片发送失败");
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
                // The global event is fired with null before the local list is updated.
                MessageEvent.getInstance().onNewMessage(null);
                onSendMessageSuccess(message);
                LogUtils.i("发送cg");
            }
        });
    }


    /**
     * Sending is blocked only when all of these hold: type is -1, config, check type and state are
     * "1", "1" and "0", a last order is loaded, and its payment status is not 2. With no last
     * order this returns false and sending proceeds. Returns true only when the dialog was shown.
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
     * Unlike fuHeEndDialog, this ignores type and the last order. Any unreviewed profile shows the
     * dialog and returns true. Type -1 only changes the wording.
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
     * Here code is stored as content. In the other overloads code becomes orderNo. sendMessage
     * then appends its own element with a second, different msgId.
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
     * Mutates the caller's bean: msgId is always replaced, and serverOrderNo is set when a last
     * order exists.
     */
    public void sendCustomWithMessageBean(MessageBean messageBean) {
        messageBean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        if (mLastOrderBean != null) {
            messageBean.setServerOrderNo(mLastOrderBean.getOrderNo());
        }
        String _temp = new Gson().toJson(messageBean);
        sendMessage(V2TIMManager.getMessageManager().createCustomMessage(_temp.getBytes()));
    }

    @Override
    public void startSendVoice() {
        // 0 is View.VISIBLE. The recording overlay is shown for chatInput, the nrv_view for the
        // other input.
        if (chatInput.getVisibility() == 0) {
            voiceSendingView.setVisibility(View.VISIBLE);
            voiceSendingView.showRecording();
            nrv_view.show(false);
        } else {
            nrv_view.show(true);
        }
        //停止播放音频
        if (MediaUtil.getInstance().frameAnimatio2 != null) {
            MediaUtil.getInstance().frameAnimatio2.stop();
            MediaUtil.getInstance().frameAnimatio2.selectDrawable(0);
        }

        // Any playing audio is stopped so playback and recording don't overlap.
        if (MediaUtil.getInstance().getPlayer().isPlaying()) {
            MediaUtil.getInstance().stop();
        }

        // Requires mPatientBean to be set; its type is passed to the recorder.
        recorder.startRecording(mPatientBean.getType());

        // Any earlier timer is cancelled first, so repeated starts never leave two timers ticking.
        // voiceTime restarts from 0.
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
        // The first tick comes after 1 s, then one every second. voiceTime therefore counts whole
        // seconds, incremented on the timer thread before the empty Message is posted.
        voiceTimer.schedule(voiceTimerTask, 1000, 1000);


        nrv_view.setMediaRecorder(recorder.getmRecorder());
    }

    /**
     * Stopping the timer and resetting voiceTime happens before the length check, so the counter
     * is always cleared even when nothing is sent.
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

        // Accepted length is 1 through 60 inclusive. The (int) cast drops any fraction, so 12.7 is
        // sent as 12.
        if (recorder.getTimeInterval() < 1) {
            Toast.makeText(IMChatActivity.this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
        } else if (recorder.getTimeInterval() > 60) {
            Toast.makeText(IMChatActivity.this, getResources().getString(R.string.chat_audio_too_long), Toast.LENGTH_SHORT).show();
        } else if (recorder.getTimeInterval() >= 1 && recorder.getTimeInterval() <= 60) {
            sendMessage(V2TIMManager.getMessageManager().createSoundMessage(recorder.getFilePath(), (int) recorder.getTimeInterval()));
        }
    }

    /**
     * Same teardown as endSendVoice, but the recording is discarded and the user is told.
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

    /**
     * Silent variant of cancelSendVoice: same teardown, no toast.
     */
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

    @Override
    public void startBaibaoxiang() {
        String jumpHtml = SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml");
        // The web page opens only when jumpHtml is "1" and the stored article URL is non-empty.
        // Otherwise ChestActivity opens with request code 1001.
        if (TextUtils.equals("1", jumpHtml)
                && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageMyArticle"))) {
            AdwareWebActivity2.startActivity(IMChatActivity.this,
                    Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageMyArticle")));
        } else {
            Intent intent = new Intent(this, ChestActivity.class);
            intent.putExtra("im", "im");
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void startAIwenzhen() {
        // Result comes back under request code 1002.
        AiWenZhenListActivity.startActivityForResult(this, patientId, 1002);
    }

    @Override
    public void toHuanZheDangAn() {
        // The patient profile opens only when queryIsFan is loaded and its result is 0. Otherwise
        // the tap does nothing.
        if (queryIsFan != null) {
            if (queryIsFan.getResult() == 0) {
                HuanZheDangAn.startActivity(this, mPatientBean);
            }
        }
    }

}
