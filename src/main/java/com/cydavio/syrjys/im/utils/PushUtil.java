/*
 * Turns incoming IM messages into system notifications while the app is in the background. A
 * single eager instance registers itself as an observer of MessageEvent. Each V2TIMMessage
 * delivered through update is first resolved asynchronously to its one-to-one conversation. It is
 * then filtered: own messages, group chats, unmapped types and non-voice custom messages are
 * dropped. What remains is posted with a tap target that opens the chat screen. The notification
 * manager, a running notification id and a static badge count are shared across messages, and on
 * API 26+ every post goes through one high-importance channel created in the constructor.
 */
package com.cydavio.syrjys.im.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.im.model.CustomMessage;
import com.cydavio.syrjys.im.model.MessageFactory;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.presentation.event.MessageEvent;

import java.util.Observable;
import java.util.Observer;

public class PushUtil implements Observer {
    /**
     * Created when the class loads, so the observer registration and channel creation in the
     * constructor happen once, before getInstance first returns.
     */
    private final static PushUtil instance = new PushUtil();
    /**
     * Incremented after each notify, so every notification gets a new id and earlier ones stay in
     * the tray instead of being replaced.
     */
    private        int            pushId  = 0;
    /**
     * Static running count shown as the notification number; only resetPushNum brings it back to
     * zero.
     */
    private static int            pushNum = 0;

    /**
     * Set from the lookup callback; the notification path uses the callback's own argument instead
     * of this field.
     */
    V2TIMConversation conversation;
    private NotificationManager mNotificationManager;

    private PushUtil() {
        MessageEvent.getInstance().addObserver(this);
        mNotificationManager = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // API 26 is the first level with notification channels; the id created here must match the
        // id used by the builder and lookup below exactly.
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel("chatChanne", "聊天消息通知", NotificationManager.IMPORTANCE_HIGH);

        }
    }

    public static PushUtil getInstance() {
        return instance;
    }

    /**
     * 收到在线消息，更新通知栏
     */
    private void PushNotify(final V2TIMMessage v2TIMMessage) {
        // The result only arrives through the callback, so the notification is built there with
        // the conversation of this message.
        V2TIMManager.getConversationManager().getConversation("c2c_" + v2TIMMessage.getUserID(), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                conversation = v2TIMConversation;
                // The conversation id was built as "c2c_" plus the message's user id, so only
                // one-to-one conversations are looked up.
                PushNotify(v2TIMMessage, v2TIMConversation);
            }

            // Lookup failures are dropped, so that message produces no notification.
            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Applies the filters in order and picks the title and text; every early return means no
     * notification for this message.
     */
    private void PushNotify(V2TIMMessage v2TIMMessage, V2TIMConversation conversation) {
        // Compared with the sender below to choose the alternative message text.
        String id =
                SPUtils.getSharedStringData(MyApplication.getContext(), "zhuli_id");

        if (v2TIMMessage == null) {
            return;
        }

        if (v2TIMMessage.isSelf()) {
            //自己发送的消息不在通知栏提示
            return;
        }
        // Nothing is posted while the app is in the foreground or when no conversation was
        // supplied.
        if (MyApplication.getInstance().isBackground() && conversation != null) {
            if (conversation.getType() == TIMConversationType.Group.value()) {
                //群消息不提示
                return;
            }

            // Messages that MessageFactory cannot map to a message type are skipped.
            if (MessageFactory.getMessage(v2TIMMessage) == null) return;

            String title = "示例医馆";
            String content = "您的患者发来一条新的消息，请及时回复";

            // A sender matching the stored id changes only the text; the title stays the same.
            if (TextUtils.equals(id, v2TIMMessage.getSender())) {
                content = "您的助理发来一条新的消息，请及时回复";

            }


            // The custom element carries a JSON payload. Only msgType 3 goes on, with the text
            // replaced by the voice placeholder; for example msgType 1 returns here and shows
            // nothing.
            if (MessageFactory.getMessage(v2TIMMessage) instanceof CustomMessage) {//自定义消息只提示语音消息
                V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();

                // new String(bytes) decodes with the platform default charset, which is UTF-8 on
                // Android.
                String str = new String(v2TIMCustomElem.getData());
                Gson gson = new Gson();
                MessageBean messageBean = gson.fromJson(str, MessageBean.class);
                if (messageBean.getMsgType() != 3) {
                    return;
                }
                content = "[语音]";


            }


            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel("chatChanne");
                // Importance 0 (IMPORTANCE_NONE) means the user has blocked this channel, so a
                // toast asks them to turn it on instead of posting.
                if (notificationChannel.getImportance() == 0) {
                    ToastUitl.showCenter("请在通知管理中打开聊天通知");
                    return;

                }
                createNotification(new NotificationCompat.Builder(MyApplication.getContext(), "chatChanne"), title, content, v2TIMMessage);

            } else {
                // Before API 26 the builder is created without a channel id.
                createNotification(new NotificationCompat.Builder(MyApplication.getContext()), title, content, v2TIMMessage);
            }
        }
    }

    /**
     * Creating a channel whose id already exists keeps any settings the user changed on it.
     */
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        mNotificationManager.
                createNotificationChannel(channel);
    }


    /**
     * Wraps a chat-screen intent into the notification and posts it under the current pushId.
     */
    private void createNotification(NotificationCompat.Builder builder, String title, String content, V2TIMMessage v2TIMMessage) {
        Intent intent = new Intent(MyApplication.getContext(), IMChatActivity.class);
        intent.putExtra("patientId", v2TIMMessage.getUserID());
        // CLEAR_TOP with SINGLE_TOP reuses a chat activity already in the task, removing
        // activities above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT matches one PendingIntent for every notification
        // here, and its extras are replaced by the latest message's patientId.
        PendingIntent
                pendingIntent =
                PendingIntent.getActivity(MyApplication.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        // The number uses the pre-incremented static count, so the first notification after
        // resetPushNum shows 1.
        builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setNumber(++pushNum)
                .setTicker(title + ":" + content)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getAppResources(), R.mipmap.icon))
                .setSmallIcon(R.mipmap.icon)
                .setVisibility(Notification.VISIBILITY_PUBLIC);
        notification = builder.build();
        // FLAG_AUTO_CANCEL removes the notification from the tray when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        //发送通知
        mNotificationManager.notify(pushId++, notification);
    }


    /**
     * Zeroes the badge count only; posted notifications and pushId are left as they are.
     */
    public static void resetPushNum() {
        pushNum = 0;
    }

    public void reset() {
        NotificationManager mNotificationManager = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(pushId);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Only MessageEvent updates whose argument is a V2TIMMessage are handled; other
        // observables or argument types are ignored.
        if (observable instanceof MessageEvent && o instanceof V2TIMMessage) {
            V2TIMMessage v2TIMMessage = (V2TIMMessage) o;
            if (v2TIMMessage != null) {
                PushNotify((V2TIMMessage) o);
            }
        }

    }
}
