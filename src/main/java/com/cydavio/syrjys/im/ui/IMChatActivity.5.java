package com.cydavio.syrjys.im.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.cydavio.syrjys.im.bean.CustomMessageBean;
import com.cydavio.syrjys.im.bean.ImHistoryMessageBean;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.imutils.ImSdkUtils;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.main.bean.ImLoginBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat screen for one patient. History comes from the IM SDK first and switches to the own server
 * once a message older than showHistoryDays turns up, or once the SDK has nothing and the server
 * does.
 */
public class IMChatActivity extends BaseActivity implements ChatView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Server history pages already shown. The next request always asks for this value + 1.
     */
    public int mCurrentHistoryPage = 0;

    private List<MessageBean> messageList = new ArrayList<>();

    /**
     * Guards against overlapping SDK history requests. Both SDK callbacks clear it.
     */
    private boolean isGetingMessage = false;
    MessageBean hotMessageBean;
    private RecyclerView chatListView;
    private IMPatientBean mPatientBean;
    private ChatAdapter<MessageBean> adapter;

    private String patientId;
    private String sffz;

    private LinearLayoutManager imListLinearLayoutManager;
    private SwipeRefreshLayout srflayout;
    private String doctorId;
    private int showHistoryDays = 30;
    private int laofang_zoule = 0;

    /**
     * Set to false once a message older than showHistoryDays is found. After that, SDK paging in
     * getMessageList stops.
     */
    private boolean isCanGetMessageHistory = true;

    /**
     * Cleared while a server probe is in flight and set back on success or error. SDK paging also
     * waits on it, so both never run at once.
     */
    private boolean isCanRetryGetHistoryFromService = true;

    //是否能从自己的服务器获取历史消息
    private boolean isGetMessageFromOwnService = false;

    /**
     * Anchor for server paging, in seconds (a message timestamp or currentTimeMillis / 1000). A
     * value of 0 or less means no anchor yet, and server paging is skipped.
     */
    private long getFirstMessageTime = 0;

    /**
     * 添加热门列表消息（已存在时只刷新列表）
     *
     * @param hotList
     */
    private void addOneBigStupidGenital(List<HotBean.ListBean> hotList) {
        try {

            // msgType 20001 marks the hot list entry. If one is already in the list, only redraw,
            // so a second entry is never inserted.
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
            // Cached so getLocalMessage can rebuild the entry offline from the same JSON.
            SPUtils.setSharedStringData(IMChatActivity.this, "lwl_lby", GsonUtils.toJson(hotList));
            hotMessageBean = new MessageBean();
            hotMessageBean.setHotList(hotList);
            hotMessageBean.setMsgType(20001);
            // Index 1 puts the entry right after the first item, and it shares that item's TIM
            // message. In an empty list it goes to index 0 with no TIM message.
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


    private void getIMLoginData() {
        // Skip while a login is running or done, so no second signature request or login starts.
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

    void loginIM(String identifier, String userSig) {
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINING) {
            return;
        }
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            return;
        }
        // A successful login reloads the newest page from the start.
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
     * Loads older history on pull to refresh. The source is the own server if switched over,
     * otherwise the SDK.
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
                // The last element of messageList is the oldest one shown, so it is the anchor for
                // the next 10 older SDK messages. A null anchor starts from the newest.
                V2TIMManager.getMessageManager().getC2CHistoryMessageList(
                        patientId, 10, (messageList != null && messageList.size() > 0) ? messageList.get(messageList.size() - 1).getTimMessage() : null, new V2TIMValueCallback<List<V2TIMMessage>>() {
                            @Override
                            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                                srflayout.setRefreshing(false);
                                isGetingMessage = false;
                                v2TIMMessages = checkHasMessageInThirtyDays(v2TIMMessages);
                                if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                                    showMessageList(v2TIMMessages);
                                }

                            }

                            @Override
                            public void onError(int code, String error) {
                                isGetingMessage = false;
                            }
                        });
            }
        }
    }

    /**
     * Shows the cached history for this patient. If parsing fails, the exception is caught and the
     * list stays empty.
     */
    private void getLocalMessage(int laofang) {
        LogUtils.e("getLocalMessage");
        List<MessageBean> list = new ArrayList<>();
        try {
            srflayout.setRefreshing(false);
            isGetingMessage = false;

            String mm = SPUtils.getSharedStringData(mContext,
                    "chat_history_cache_" + patientId);


            list.addAll(GsonUtils.parseDataArray(mm,
                    MessageBean[].class));
            // Number of cached items restored.
            laofang_zoule = list.size();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter == null) {
            try {
                // The hot list entry is added only for types "1" and "3", and only when a network
                // is available.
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


            // The adapter is created only on the first call. Later calls just swap its data.
            adapter = new ChatAdapter(getSupportFragmentManager(), this, list);
            chatListView.setAdapter(adapter);
            imListLinearLayoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Cuts an SDK page at the showHistoryDays limit and decides whether history moves to the own
     * server. A null input is treated as empty.
     */
    private List<V2TIMMessage> checkHasMessageInThirtyDays(List<V2TIMMessage> v2TIMMessages) {
        if (v2TIMMessages == null) {
            v2TIMMessages = new ArrayList<>();
        }

        if (messageList != null && messageList.size() > 0) {
            MessageBean nemuMessage = messageList.get(messageList.size() - 1);
            // A last item of type 20000 ends the list, so nothing more is added.
            if (nemuMessage.getMsgType() == 20000) {
                return new ArrayList<>();
            }
        }
        // The SDK has nothing older. Probe the server before the oldest shown message, or before
        // now if the list is empty. Only one probe runs at a time.
        if (v2TIMMessages.size() <= 0) {
            try {
                //说明本地没有任何消息，那么直接从服务器获取聊天记录（前提是从服务器还没下载聊天记录）
                String content;
                long noteTime;
                if (messageList != null && messageList.size() > 0) {
                    noteTime = messageList.get(messageList.size() - 1).getTimMessage().getTimestamp();
                    content = "点此查看" + showHistoryDays + "天前聊天记录>>";
                } else {
                    noteTime = System.currentTimeMillis() / 1000;
                    content = showHistoryDays + "天内未发生聊天，点此查看更多聊天记录>>";
                }
                if (isCanRetryGetHistoryFromService) {
                    isCanRetryGetHistoryFromService = false;
                    requestQueryHistoryIms(1, noteTime, content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Walks from the last index toward 0, because later indexes hold older messages.
                for (int i = v2TIMMessages.size() - 1; i >= 0; i--) {
                    V2TIMMessage message = v2TIMMessages.get(i);
                    // getTimestamp is in seconds, hence the * 1000 to compare with milliseconds.
                    int day = TimeUtil.getOffectDay(System.currentTimeMillis(), message.getTimestamp() * 1000);
                    LogUtils.e("相差天数 " + day);
                    if (day >= showHistoryDays) {
                        isCanGetMessageHistory = false;

                        // Every message in the page is too old. Server paging is anchored at the
                        // oldest shown message or at now, and the page is returned uncut.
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
                        // The first in-window message after an old one cuts the page there. With
                        // 30 days and ages [2, 5, 40, 45] at indexes 0..3, indexes 3 and 2 clear
                        // the flag, index 1 keeps ages 2 and 5, and its timestamp becomes the
                        // server anchor.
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
     * Loads one server page of 10 before timestamp (seconds) and appends it to the list.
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
                // Views are not touched after the screen is finishing.
                if (isFinishing()) {
                    return;
                }
                List<ImHistoryMessageBean> messageBeans = response.body().data;
                // The page counter advances only on a non-empty refresh result, so an empty reply
                // asks for the same page next time.
                if (isNeedRefresh && messageBeans != null && messageBeans.size() > 0) {
                    mCurrentHistoryPage++;
                }
                showMessageList(messageBeans, isNeedRefresh);

            }

            @Override
            public void onError(Response<BaseResponse<List<ImHistoryMessageBean>>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the refresh spinner after success and after error alike.
                srflayout.setRefreshing(false);
            }
        });
    }

    /**
     * Wraps each server bean in a custom TIM message, built from the JSON of id, content, type and
     * time, so the adapter can handle it like an SDK message.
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
            V2TIMMessage timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
            messageBean.setTimMessage(timMessage);
        }
        boolean isGoBottom = false;
        if (messageList.size() > 0) {

        } else {
            isGoBottom = true;
        }


        // Both branches append at the end, the older side of the list.
        if (addToLastPosition) {
            messageList.addAll(timMessages);
            refreshList(messageList);
        } else {
            //新来的数据，放在list的尾部
            messageList.addAll(timMessages);
            refreshList(messageList);
        }

        // Scroll only when the list was empty before, so paging older history does not jump the
        // view.
        if (isGoBottom) {
            chatListView.smoothScrollToPosition(0);
        }
        ProgressUtils.close();
    }

    /**
     * Switches history to the own server and stores the anchor time. The return value is always
     * null.
     */
    private V2TIMManager createNoteNoThirtyDaysHistoryMessage(long time, String content) {
        isGetMessageFromOwnService = true;
        getFirstMessageTime = time;
        return null;
    }

    /**
     * Probes page 1 before timestamp. If the server has anything, history moves to server mode and
     * the next page is loaded for display.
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
                // The probe flag is restored whether the result is empty or not.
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
     * First load of the newest SDK page. It leaves server mode, and it clears the list only when
     * the result is non-empty, so an empty result keeps what is shown.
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
                                    // Scroll after 200 ms, so the list has laid out the new items
                                    // first.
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
                            if (error.contains("Sdk_Not_Login")) {
                                ToastUitl.showShort("im未登录");
                            }
                            // Any error triggers a login attempt, and a successful login calls
                            // this method again.
                            getIMLoginData();
                        }

                    });
        }

    }

    @Override
    public void onBackPressed() {
        // With the "sffz" value, the screen finishes directly instead of using the default back
        // handling.
        if ("sffz".equals(sffz)) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
