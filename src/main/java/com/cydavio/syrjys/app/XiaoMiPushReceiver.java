/*
 * Handles callbacks from the MiPush SDK's PushMessageReceiver and turns push payloads into app
 * actions. A pass-through message may show a dialog. A tapped notification is routed by its "type"
 * extra to a chat, web page, certification or earnings screen. Command and register results store
 * the registration id and start alias binding. The registration id is kept in shared preferences
 * under "xiao_mi_push_reg_id", and the static setMiPushAlias field holds the alias the SDK last
 * confirmed, so setMiPushAlias() can skip a repeat request for the same doctor id. Some routes ask
 * the server first (getDocType, entryEarningsWeb) and pick the screen inside the async callback.
 * setMIUIMessageCount posts a notification whose launcher badge count is set by reflection.
 */
package com.cydavio.syrjys.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.JpushBean;
import com.cydavio.syrjys.club.bean.PlatformMessageBean;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.club.ui.ClubMessageActivity;
import com.cydavio.syrjys.hospital.ui.Hospital_Evaluate_activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Notice_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_service_set;
import com.cydavio.syrjys.hospital.ui.PtysActivity;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.login.ui.SplashActivity;
import com.cydavio.syrjys.personal.bean.DoctorTypeBean;
import com.cydavio.syrjys.personal.bean.SettingsBean;
import com.cydavio.syrjys.personal.ui.CertificateActivity;
import com.cydavio.syrjys.personal.ui.CertificationActivity;
import com.cydavio.syrjys.personal.ui.EarningsWebActivity;
import com.cydavio.syrjys.personal.ui.Open_Draw_PasswordActivity;
import com.cydavio.syrjys.personal.ui.Open_SecretActivity;
import com.cydavio.syrjys.personal.ui.Per_CenterActivity;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.widgets.RztgDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every override receives a Context, not an Activity, so each screen launch here adds
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a non-Activity
 * context.
 */
public class XiaoMiPushReceiver extends PushMessageReceiver {
    /**
     * Used by the SDK callback logs; the routing logs further down pass the literal string "TAG"
     * instead.
     */
    private static final String TAG = "小米";
    /**
     * Holds the registration id from a successful "register" result on this instance only; the
     * copy that other code reads is the one written to shared preferences in
     * onReceiveRegisterResult.
     */
    private String mRegId;

    /**
     * Pass-through messages are not shown by the system, so the extras map is handed straight to
     * receiveMessage, which is the only reaction besides the log line.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtils.e(TAG, "onReceivePassThroughMessage 透传消息 " + message.toString());
        receiveMessage(context, message.getExtra());
    }

    /**
     * A tap on a shown notification is routed by its extras in startMyActivity; the message object
     * itself is only logged.
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtils.e(TAG, "onNotificationMessageClicked 通知点击 " + message.toString());
        startMyActivity(context, message.getExtra());
    }

    /**
     * Arrival is only logged; no badge count or screen change happens when a notification arrives.
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtils.e(TAG, "onNotificationMessageArrived 收到推送 " + message.toString());
    }

    /**
     * Result code 0 is treated as success for all three handled commands, and the first command
     * argument carries the value: the registration id for "register" and the alias for
     * "set-alias". Any other command is only logged.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.e(TAG, "onCommandResult 命令 " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Guards against a null or empty argument list, leaving cmdArg1 null so a successful
        // command with no argument stores null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                // This branch only updates the instance field; the preference write and alias
                // request happen in onReceiveRegisterResult.
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                // Recording the confirmed alias lets setMiPushAlias return early later; for
                // example, after alias "42" succeeds, a call while the stored id is still "42"
                // sends nothing.
                setMiPushAlias = cmdArg1;
                LogUtils.e(TAG, "onCommandResult 别名设置成功: " + cmdArg1);
            } else {
                LogUtils.e(TAG, "onCommandResult 别名设置失败: " + cmdArg1);
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                LogUtils.e(TAG, "onCommandResult 设置推送时段成功: " + message.toString());
            } else {
                LogUtils.e(TAG, "onCommandResult 设置推送时段失败: " + message.toString());
            }
        }
    }

    /**
     * On a successful "register", the id is written to shared preferences before setMiPushAlias()
     * runs, because that method reads the registration id from preferences and does nothing while
     * it is empty.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtils.e(TAG, "onReceiveRegisterResult 注册码 " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                SPUtils.setSharedStringData(context, "xiao_mi_push_reg_id", cmdArg1);
                setMiPushAlias();
                LogUtils.e(TAG, "onReceiveRegisterResult regId: " + mRegId);
            }
        }
    }

    /**
     * Static, so it lives for the process rather than for one receiver instance; it starts empty,
     * so after a process restart the alias is requested again once.
     */
    private static String setMiPushAlias = "";

    /**
     * Requests the stored doctor id (preference "id") as the push alias, only on devices whose
     * Build.BRAND equals "XIAOMI" ignoring case and only once both the doctor id and the
     * registration id are stored. The call only sends the request; success or failure comes back
     * later through onCommandResult with command "set-alias".
     */
    public static void setMiPushAlias() {
        if (!"XIAOMI".equalsIgnoreCase(Build.BRAND)) {
            return;
        }
        String id = SPUtils.getSharedStringData(MyApplication.getContext(), "id");
        String xiaoMiPushRegId = SPUtils.getSharedStringData(MyApplication.getContext(), "xiao_mi_push_reg_id");
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(xiaoMiPushRegId)) {
            // Skips the request when the alias already confirmed matches the current id; when the
            // id changes, for example "42" to "57", the request is sent again.
            if (!TextUtils.isEmpty(setMiPushAlias) && TextUtils.equals(setMiPushAlias, id)) {
                return;
            }
            MiPushClient.setAlias(MyApplication.getContext(), id, null);
        }
    }

    /**
     * Only the "docauthsuc" type has an effect, showing an RztgDialog built with the receiver's
     * context; other types are ignored.
     */
    private void receiveMessage(Context context, Map<String, String> extras) {
        if (TextUtils.equals("docauthsuc", extras.get("type"))) {
            RztgDialog dialog = new RztgDialog(context);
            dialog.show();
        }
    }

    /**
     * Routes a tapped notification by its "type" extra. Missing extras or an empty type fall back
     * to the splash screen. Otherwise each if block below tests one type string, and since no
     * string is tested twice at most one block runs; a type no block lists opens nothing.
     */
    private void startMyActivity(Context context, Map<String, String> extras) {
        String type = extras == null ? null : extras.get("type");
        if (extras == null || TextUtils.isEmpty(type)) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        if (TextUtils.equals("platformMessege", type)) {
            String data = extras.get("data");
            // Finishing an open chat first means the launch below creates a new chat screen that
            // reads this push's "patientId" extra, rather than reusing the one already showing a
            // previous patient.
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            PlatformMessageBean mbean;
            // This branch reads data as PlatformMessageBean and takes its SrId. Most other chat
            // branches read JpushBean and take patientId.
            mbean = gson.fromJson(data, PlatformMessageBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", mbean.getSrId());
            // CLEAR_TOP removes any activities sitting above an existing instance of the target in
            // its task; NEW_TASK is required because the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // The assistant id is passed under the same "patientId" key that the other chat routes
        // use, so the chat screen opens on the assistant's conversation.
        if (TextUtils.equals("editAssistant_ys", type)) {
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            String messageData = extras.get("data");
            // Parsed with GsonUtils into the DataBean nested in JPushReceiver rather than into
            // JpushBean, because the payload carries assistantId.
            JPushReceiver.DataBean dataBean = GsonUtils.parseData(messageData, JPushReceiver.DataBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", dataBean.getAssistantId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // Both failure types fetch the doctor's application state first; which screen opens is
        // decided in getDocType's response callback, not here.
        if (TextUtils.equals("docauthfail", type) || TextUtils.equals("docassistantfail", type)) {
            getDocType(context);
        }
        if (TextUtils.equals("docauthsuc", type)) {
            // Same switch as several routes below: when preference "jumpHtml" is "1" and the page
            // preference (here "serverSet") is non-empty, the web page opens through
            // Utils.editUrl; otherwise the native screen opens.
            if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "serverSet"))) {
                AdwareWebActivity2.startActivity(context, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "serverSet")));
            } else {
                Intent intent = new Intent(context, Hospital_service_set.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        // One of many chat routes that share one shape: close any open chat, parse "data" as
        // JpushBean, and open the chat with its patientId.
        if (TextUtils.equals("docpaysuczxtl", type)) {
            LogUtils.e("TAG", "医患交流页++++docpaysuczxtl");
            String data = extras.get("data");
            LogUtils.e("TAG", "json++++" + data);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean mbean;
            mbean = gson.fromJson(data, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", mbean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // Unlike the chat routes, this opens PrescribeActivity with the payload's order number
        // plus the fixed arguments "5", "", false, and it leaves any open chat in place.
        if (TextUtils.equals("docreciperecord", type)) {
            LogUtils.e("TAG", "调理方预览++++docpaysucdhtl");
            String data = extras.get("data");
            Gson gson = new Gson();
            JpushBean mbean;
            mbean = gson.fromJson(data, JpushBean.class);
            PrescribeActivity.startActivity(context, mbean.getOrderNo(), "5", "", false);
        }
        if (TextUtils.equals("docpaysucdhtl", type)) {
            LogUtils.e("TAG", "医患交流页++++docpaysucdhtl");
            String data = extras.get("data");
            LogUtils.e("TAG", "json++++" + data);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean mbean;
            mbean = gson.fromJson(data, JpushBean.class);

            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", mbean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        if (TextUtils.equals("docCf", type)) {
            LogUtils.e("TAG", "医患交流页++++docpaysucdhtl");
            String data = extras.get("data");
            LogUtils.e("TAG", "json++++" + data);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean mbean;
            mbean = gson.fromJson(data, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", mbean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // Two types share this route; both need a patientId in "data".
        if (TextUtils.equals("docpaysuctwzx", type) || TextUtils.equals("reportKeep", type)) {
            LogUtils.e("TAG", "医患交流页++++docpaysuctwzx");
            String data = extras.get("data");
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            LogUtils.e("TAG", "json++++" + data);
            Gson gson = new Gson();
            JpushBean mbean;
            mbean = gson.fromJson(data, JpushBean.class);

            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", mbean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        if (TextUtils.equals("docpaysucdhzx", type)) {
            LogUtils.e("TAG", "医患交流页++++docpaysucdhzx");
            String data = extras.get("data");
            LogUtils.e("TAG", "json++++" + data);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean mbean;
            mbean = gson.fromJson(data, JpushBean.class);

            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", mbean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        if (TextUtils.equals("doctlservice", type)) {
            LogUtils.e("TAG", "医患交流页++++doctlservice");
            String data = extras.get("data");
            LogUtils.e("TAG", "json++++" + data);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean mbean;
            mbean = gson.fromJson(data, JpushBean.class);

            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", mbean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // Earnings routes don't open a screen directly; entryEarningsWeb checks the doctor's
        // password settings on the server first.
        if (TextUtils.equals("docpaytlsuc", type)) {
            entryEarningsWeb(context);
        }
        // Same earnings flow as above, shared by two more types.
        if (TextUtils.equals("docpayspsuc", type) || TextUtils.equals("docNotCommitIDCardInfo", type)) {
            entryEarningsWeb(context);
        }
        if (TextUtils.equals("docapplyrefund", type)) {
            LogUtils.e("TAG", "医患交流页++++docapplyrefund");
            String data = extras.get("data");
            LogUtils.e("TAG", "json++++" + data);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean mbean;
            mbean = gson.fromJson(data, JpushBean.class);

            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", mbean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        if (TextUtils.equals("docrefundsuc", type)) {
            LogUtils.e("TAG", "医患交流页++++docrefundsuc");
            String data = extras.get("data");
            LogUtils.e("TAG", "json++++" + data);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean mbean;
            mbean = gson.fromJson(data, JpushBean.class);

            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", mbean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        if (TextUtils.equals("docmtodmsg", type)) {
            LogUtils.e("TAG", "医患交流页++++docmtodmsg");
            String data = extras.get("data");
            LogUtils.e("TAG", "json++++" + data);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean mbean;
            mbean = gson.fromJson(data, JpushBean.class);

            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", mbean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        if (TextUtils.equals("docfinishzzms", type)) {
            LogUtils.e("TAG", "医患交流页++++docfinishzzms");
            String data = extras.get("data");
            LogUtils.e("TAG", "json++++" + data);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean mbean;
            mbean = gson.fromJson(data, JpushBean.class);

            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", mbean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        if (TextUtils.equals("docfinishwzd", type)) {
            LogUtils.e("TAG", "医患交流页++++docfinishwzd");
            String data = extras.get("data");
            LogUtils.e("TAG", "json++++" + data);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean mbean;
            mbean = gson.fromJson(data, JpushBean.class);

            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", mbean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        if (TextUtils.equals("docfzalert", type)) {
            LogUtils.e("TAG", "医患交流页++++docfzalert");
            String data = extras.get("data");
            LogUtils.e("TAG", "json++++" + data);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean mbean;
            mbean = gson.fromJson(data, JpushBean.class);

            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", mbean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // Uses the "jumpHtml" switch with the "viewComments" page preference, falling back to the
        // native evaluation screen.
        if (TextUtils.equals("docreceivepj", type)) {
            if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "viewComments"))) {
                AdwareWebActivity2.startActivity(context, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "viewComments")));
            } else {
                Intent intent = new Intent(context, Hospital_Evaluate_activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        if (TextUtils.equals("docnoticefail", type)) {
            Intent intent = new Intent(context, Hospital_Notice_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // The profile screen gets empty "docUrl" and "personal_profile" values in the bundle.
        if (TextUtils.equals("docintrofail", type)) {
            Intent intent = new Intent(context, Per_CenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("docUrl", "");
            bundle.putString("personal_profile", "");
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // The article id from "data" serves both paths: on the web path it is appended as a query,
        // for example page "…/detail" and id 7 give "…/detail?essayId=7" before editUrl; on the
        // native path it goes in the "articlid" extra.
        if (TextUtils.equals("docarticlefail", type)) {
            String data = extras.get("data");
            LogUtils.e("TAG", "json++++" + data);
            Gson gson = new Gson();
            JpushBean jpushBean;
            jpushBean = gson.fromJson(data, JpushBean.class);
            if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                AdwareWebActivity2.startActivity(context, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + jpushBean.getId()));
            } else {
                Intent intent = new Intent(context, ClubArticleActivity.class);
                intent.putExtra("articlid", jpushBean.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        // This type is only logged and opens no screen.
        if (TextUtils.equals("docassistantmsg", type)) {
            LogUtils.e("TAG", "医助交流页++++docassistantmsg");
        }
        // Behaves exactly like the "docauthsuc" route, using the same "serverSet" preference and
        // fallback.
        if (TextUtils.equals("docassistantsuc", type)) {
            if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "serverSet"))) {
                AdwareWebActivity2.startActivity(context, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "serverSet")));
            } else {
                Intent intent = new Intent(context, Hospital_service_set.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        // Preference "isNewDocApply" equal to "0" selects the native certification screen with the
        // string extra "type" = "3"; any other value, including an unset one, opens the
        // basic-information web form.
        if (TextUtils.equals("docAuditSkip", type)) {
            if (TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(), "isNewDocApply"))) {
                Intent intent = new Intent(context, CertificationActivity.class);
                intent.putExtra("type", "3");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else {
                AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
            }
        }
        // Three types share this chat route, which also adds extra "type" = "1" to the usual
        // patientId.
        if (TextUtils.equals("docbindsuc", type) || TextUtils.equals("leadsDoctor", type) || TextUtils.equals("newDrugRecord", type)) {
            LogUtils.e("TAG", "医助交流页++++docbindsuc");
            String data = extras.get("data");
            LogUtils.e("TAG", "json++++" + data);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean mbean;
            mbean = gson.fromJson(data, JpushBean.class);

            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", mbean.getPatientId());
            intent.putExtra("type", "1");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        if (TextUtils.equals("docmcomment", type)) {
            Intent intent = new Intent(context, ClubMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // The monthly-bill type uses the same password-gated earnings flow.
        if (TextUtils.equals("docmonthbill", type)) {
            entryEarningsWeb(context);
        }
        if (TextUtils.equals("docPlatform", type)) {
            // Uses the "jumpHtml" switch with the "appPlatformPharmacist" page preference, falling
            // back to the native PtysActivity.
            if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "appPlatformPharmacist"))) {
                AdwareWebActivity2.startActivity(context, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "appPlatformPharmacist")));
            } else {
                Intent intent = new Intent(context, PtysActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Posts the doctor id with the signature parameters from ParamsSignUtils to the apply-data
     * endpoint; the screen is chosen asynchronously on success, and a response with null data
     * opens nothing.
     */
    private void getDocType(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(context, "id"));
        Map<String, String> paramsMap = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<DoctorTypeBean>>post(AppConstant.URL.QUERY_DOCTOR_APPLY_DATA)
                .params(paramsMap).params(map)
                .execute(new JsonCallback<BaseResponse<DoctorTypeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                        DoctorTypeBean body = response.body().data;
                        if (null != body) {
                            String basicInfo = body.getBasicIsOn();
                            String picInfo = body.getPicIsOn();
                            // Both flags are saved to preferences before any navigation, even when
                            // the branch below ends up opening the web form.
                            SPUtils.setSharedStringData(context, "basic_is_on", basicInfo);
                            SPUtils.setSharedStringData(context, "pic_is_on", picInfo);
                            // Only basicIsOn "1" together with picIsOn "2" goes to the certificate
                            // screen, with int extra "type" = 3; for example basic "1" with pic
                            // "1" falls through to the isNewDocApply check below.
                            if ("1".equals(basicInfo) && "2".equals(picInfo)) {
                                Intent activity = new Intent(context, CertificateActivity.class);
                                activity.putExtra("type", 3);
                                activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(activity);
                            } else {
                                if (TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(), "isNewDocApply"))) {
                                    Intent intent = new Intent(context, CertificationActivity.class);
                                    intent.putExtra("type", 3);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                } else {
                                    AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the doctor's service settings and opens the earnings page, or a password screen
     * first when the settings require it. The request is tagged with this receiver instance, the
     * key OkGo uses to group requests for cancellation.
     */
    public void entryEarningsWeb(Context mContext) {
        Map<String, String> signParams = new HashMap<String, String>();
        signParams.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(signParams);
        OkGo.<BaseResponse<SettingsBean>>post(AppConstant.URL.HOSPITAL_SERVICE_SET).params(params_sign)
                .params(signParams).tag(this)
                .execute(new JsonCallback<BaseResponse<SettingsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<SettingsBean>> response) {
                        // A screen opens only when respCode equals 1001; any other code ends the
                        // callback with nothing shown.
                        if (response.body().respCode == 1001) {
                            Intent intent = new Intent(mContext, EarningsWebActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // With no settings data the earnings page opens directly, with no
                            // password screen.
                            if (response.body().data != null) {
                                int isSecret = response.body().data.getIsSecret();
                                int isGesture = response.body().data.getIsGesture();
                                String gesturePassword = response.body().data.getGesturePassword();
                                String secretPassword = response.body().data.getSecretPassword();
                                // A password screen is considered only when at least one stored
                                // password is non-empty. isSecret is checked before isGesture, so
                                // with both set to 1 the secret screen wins. For example, gesture
                                // "abc", empty secret, isSecret 0 and isGesture 1 lead to the
                                // draw-password screen. Both password screens get "type" =
                                // "EarningsWebActivity".
                                if (!TextUtils.isEmpty(gesturePassword) || !TextUtils.isEmpty(secretPassword)) {
                                    if (isSecret == 1) {
                                        Intent intent2 = new Intent(mContext, Open_SecretActivity.class);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent2.putExtra("type", "EarningsWebActivity");
                                        mContext.startActivity(intent2);
                                    } else if (isGesture == 1) {
                                        Intent intent2 = new Intent(mContext, Open_Draw_PasswordActivity.class);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent2.putExtra("type", "EarningsWebActivity");
                                        mContext.startActivity(intent2);
                                    } else {
                                        mContext.startActivity(intent);
                                    }
                                } else {
                                    mContext.startActivity(intent);
                                }
                            } else {
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Posts a notification carrying a badge count, only on devices whose brand is "XIAOMI"
     * ignoring case. A count of 0 returns before anything is posted, so this method never lowers
     * the badge to zero. The count is set both through setNumber and through the reflective
     * setMessageCount call below.
     */
    public static void setMIUIMessageCount(Context context, int count) {
        if ("XIAOMI".equalsIgnoreCase(Build.BRAND)) {
            if (count == 0) {
                return;
            }
            // The same "default" id is used to create the channel and to build the notification,
            // so on Android 8.0 and later the notification is posted to a channel that exists.
            String notifiactionCHANNELID = "default";
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // 判断是否为8.0以上版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final String channelId = notifiactionCHANNELID;
                final String channelTitle = "小米角标通知";
                final int channelImportance = NotificationManager.IMPORTANCE_HIGH;
                // Runs on every call; creating a channel whose id already exists does not make a
                // duplicate.
                createNotificationChannel(manager, channelId, channelTitle, channelImportance);
            }
            // 创建通知对象builder
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notifiactionCHANNELID)
                    .setContentTitle("上医明家")
                    .setContentText("您收到一条消息")
                    .setTicker("上医明家:您收到一条消息")
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getAppResources(), R.mipmap.icon))
                    .setSmallIcon(R.mipmap.icon)
                    .setNumber(count)
                    .setVisibility(Notification.VISIBILITY_PUBLIC);// 锁屏状态下

            Notification notification = builder.build();
            // Auto-cancel removes the notification from the shade when the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // 设置角标计数
            Field field = null;
            try {
                // Reads the extraNotification field declared on the notification's runtime class
                // and calls its setMessageCount(int). If the field or method is absent or not
                // accessible, the exception goes to the catch block, and since notify sits inside
                // the try, no notification is posted in that case.
                field = notification.getClass().getDeclaredField("extraNotification");
                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass().getDeclaredMethod(
                        "setMessageCount", int.class);
                method.invoke(extraNotification, count);
                // 重新设置并发送通知
                manager.notify(66, notification);

            } catch (Exception e) {
                // The failure is only logged; the caller gets no signal that the badge was not
                // set.
                LogUtils.e("小米桌面图标", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps channel creation so the API-26-only NotificationChannel class is referenced only
     * behind the SDK_INT check in setMIUIMessageCount.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createNotificationChannel(NotificationManager notificationManager, String channelId,
                                                  String channelTitle, int channelImportance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelTitle, channelImportance);
        notificationManager.createNotificationChannel(channel);
    }
}
