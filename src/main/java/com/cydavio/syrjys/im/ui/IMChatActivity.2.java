package com.cydavio.syrjys.im.ui;

import android.text.TextUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.im.model.MessageFactory;
import com.cydavio.syrjys.im.utils.FileUtil;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IMChatActivity extends BaseActivity implements ChatView, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView chatListView;
    private LinearLayoutManager imListLinearLayoutManager;

    private LastOrderBean mLastOrderBean;
    private IMPatientBean mPatientBean;

    private String patientId;


    private List<MessageBean> messageList = new ArrayList<>();
    private ChatAdapter<MessageBean> adapter;
    private int laofang_zoule = 0;
    boolean isCloseHot = false;


    @Override
    public void showMessageList(List<V2TIMMessage> list) {
        // Messages are marked read only while the app is in the foreground.
        if (!MyApplication.getInstance().isBackground()) {
            allMessageRead();
        }

        // This reply query uses the order loaded by an earlier call. The request on the next line
        // refreshes mLastOrderBean for later calls, so on the first pass, when no order number
        // exists yet, the query is skipped.
        if (mLastOrderBean != null && !TextUtils.isEmpty(mLastOrderBean.getOrderNo())) {
            queryDoctorReply();
        }
        requestQueryLastOrder();
        for (int i = 0; i < list.size(); i++) {

            com.cydavio.syrjys.im.model.Message message = MessageFactory.getMessage(list.get(i));


            V2TIMMessage v2TIMMessage = list.get(i);
            MessageBean messageBean = new MessageBean();
            // Messages the factory cannot map return null and are skipped, so they are never shown
            // or cached.
            if (null != message) {
                messageBean.setTimMessage(v2TIMMessage);
                messageBean.setMsgTime(v2TIMMessage.getTimestamp());
                messageBean.setFrom_account(v2TIMMessage.getSender());
                messageBean.setImPatientBean(mPatientBean);
                V2TIMElem elem1;
                // For each element type, the msgId is read from a custom element chained after the
                // first one. It is set only when that JSON has a "msgId" key, and a parse error
                // leaves the id unchanged. For custom messages, line 378 later replaces it with
                // the first element's msgId.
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


                // The message status is passed as the isSelf argument. The text, image and sound
                // cases below compare it with 6.
                createShowMessageInIMChat(v2TIMMessage.getStatus(), v2TIMMessage, messageBean);

                // 存入列表用于展示
                messageList.add(messageBean);
            }
        }
        refreshList(messageList);
        ProgressUtils.close();
    }

    private void refreshList(List<MessageBean> list) {
        // mPatientBean must already be loaded, or this throws. For types "1" and "3" with network
        // and isCloseHot false, getHotData runs, and this method neither creates nor updates the
        // adapter.
        if ("1".equals(mPatientBean.getType()) || "3".equals(mPatientBean.getType())) {
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                if (!isCloseHot) {
                    getHotData();
                } else {
                    if (adapter == null) {
                        adapter = new ChatAdapter<MessageBean>(getSupportFragmentManager(), this, list);
                        chatListView.setAdapter(adapter);
                        // The scroll to the top happens only when the adapter is first created.
                        // Later refreshes keep the current scroll position.
                        imListLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                    } else {
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }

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

        // The list is written to preferences only when it has grown past the largest size cached
        // so far. For example, with 20 cached, another refresh of 20 skips the write, while 25
        // writes and raises the mark to 25.
        if (messageList.size() > laofang_zoule) {
            laofang_zoule = messageList.size();
            String _gson = GsonUtils.toJson(messageList);
            // The cache is keyed per patient, so patientId must be set before the first refresh or
            // entries share the key ending in "null".
            SPUtils.setSharedStringData(mContext, "chat_message_cache_" + patientId, _gson);
        }
    }


    /**
     * The bean arrives with time, sender and patient already set. This method fills in the display
     * fields by element type and by the msgType carried in custom payloads.
     */
    private void createShowMessageInIMChat(int isSelf, V2TIMMessage v2TIMMessage, MessageBean messageBean) {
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
                // Gson exceptions are not caught here. The custom data must parse into a non-null
                // MessageBean, or the next line throws out of the whole list build.
                messageBean1 = gson.fromJson(_gson, MessageBean.class);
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
                        // carries a non-empty one. Otherwise the IM sender from line 75 stays.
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
                    // The payload's own time replaces the IM timestamp set before this call.
                    messageBean.setMsgTime(messageBean1.getMsgTime());
                } else if (messageBean1.getMsgType() == 99) {
                    messageBean.setHighlight(messageBean1.getHighlight());
                    // The click handler reads mLastOrderBean when tapped, not when bound, so the
                    // order must be loaded by then. Only serverId 30 with paymentStatus 2 opens
                    // the picker, and every other case shows the ended notice.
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
                        String imageArry = messageBean1.getContent();
                        // The content is split on the literal "||". For example, "a.jpg||see
                        // photo" gives the image URL "a.jpg" and the caption "see photo". If there
                        // is no "||", split[1] throws. The catch below swallows it, so all three
                        // URLs hold the whole string and no caption is set.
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
                    // end of the custom case. Without it, line 379 would overwrite the caption
                    // split out of the content with the whole raw "url||caption" string.
                    break;
                } else if (messageBean1.getMsgType() == 42) {
                } else if (messageBean1.getMsgType() == 93) {
                    messageBean.setPhone(messageBean1.getPhone());
                } else if (messageBean1.getMsgType() == 43) {
                    messageBean.setVisitDataId(messageBean1.getVisitDataId());
                } else if (messageBean1.getMsgType() == 121 || messageBean1.getMsgType() == 114 || messageBean1.getMsgType() == 91
                        || messageBean1.getMsgType() == 46 || messageBean1.getMsgType() == 47 || messageBean1.getMsgType() == 60
                        || messageBean1.getMsgType() == 61 || messageBean1.getMsgType() == 62 || messageBean1.getMsgType() == 63 || messageBean1.getMsgType() == 64 || messageBean1.getMsgType() == 65 || messageBean1.getMsgType() == 66 || messageBean1.getMsgType() == 67 || messageBean1.getMsgType() == 68 || messageBean1.getMsgType() == 69 || messageBean1.getMsgType() == 70 || messageBean1.getMsgType() == 71 || messageBean1.getMsgType() == 72 || messageBean1.getMsgType() == 73 || messageBean1.getMsgType() == 74 || messageBean1.getMsgType() == 75 || messageBean1.getMsgType() == 76 || messageBean1.getMsgType() == 77 || messageBean1.getMsgType() == 78 || messageBean1.getMsgType() == 79 || messageBean1.getMsgType() == 80 || messageBean1.getMsgType() == 81) {
                    // These types keep the whole raw payload JSON, to be parsed later where it is
                    // displayed.
                    messageBean.setSuperNb(_gson);
                } else if (messageBean1.getMsgType() == 21) {
                    messageBean.setListSiting(messageBean1.getListSiting());
                } else if (messageBean1.getMsgType() == 116 || messageBean1.getMsgType() == 9 || messageBean1.getMsgType() == 41) {
                    messageBean.setInterrogation(messageBean1.getInterrogation());
                } else if (messageBean1.getMsgType() == 123) {
                    messageBean.setSaleArticleUrl(messageBean1.getSaleArticleUrl());
                } else if (messageBean1.getMsgType() == 2) {
                    // For type 2, the content itself is the image URL and is used for all three
                    // sizes.
                    messageBean.setOriginalUrl(messageBean1.getContent());
                    messageBean.setBigPictureUrl(messageBean1.getContent());
                    messageBean.setShrinkingMapUrl(messageBean1.getContent());
                }else if (messageBean1.getMsgType() == 133) {
                    messageBean.setScenarioName(messageBean1.getScenarioName());
                }
                // Every custom type except 59 ends here. These six fields are copied from the
                // payload no matter which branch ran, so the per-branch calls that set order
                // number, data id, second, msgType or id are always overwritten with the same
                // values.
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
                // Status 6 turns text, image and sound into msgType 666, regardless of what the
                // element holds. The content is still filled in below.
                if (isSelf == 6) {
                    messageBean.setMsgType(666);
                } else {
                    messageBean.setMsgType(1);
                }

                messageBean.setContent(textElem.getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                imageElem = v2TIMMessage.getImageElem();
                if (isSelf == 6) {
                    messageBean.setMsgType(666);
                } else {
                    messageBean.setMsgType(2);
                }
                if (imageElem != null) {
                    for (V2TIMImageElem.V2TIMImage imageElemI : imageElem.getImageList()) {
                        if (imageElemI.getType() == 0) {//原始图片
                            messageBean.setOriginalUrl(imageElemI.getUrl());
                            // Width and height are stored as strings and come only from the
                            // original image entry.
                            messageBean.setWidth("" + imageElemI.getWidth());
                            messageBean.setHeight("" + imageElemI.getHeight());
                        } else if (imageElemI.getType() == 2) {//大图
                            messageBean.setBigPictureUrl(imageElemI.getUrl());
                        } else if (imageElemI.getType() == 1) {//缩略图
                            messageBean.setShrinkingMapUrl(imageElemI.getUrl());
                        }
                    }
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                soundElem = v2TIMMessage.getSoundElem();
                // A new temp file is requested each time a sound message is turned into a bean,
                // including every time the list is rebuilt.
                final File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
                // The download finishes asynchronously. The uuid is filled in only when the
                // callback runs, which can be after this bean has been shown and written to the
                // cache.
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
                // The duration is stored as a string in the same second field that custom payloads
                // use.
                messageBean.setSecond(soundElem.getDuration() + "");
                if (isSelf == 6) {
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

}
