/*
 * Receives broadcasts from the JPush push SDK and turns them into app behaviour. Registration,
 * custom-message, rich-push and connection broadcasts are only logged, while a notification's
 * arrival and its opening both parse the JSON held in the EXTRA bundle entry and post the nested
 * data id back to the server through updataNum. Arrival may show RztgDialog and then posts an
 * EventBusBean("1"); opening hands the "type" value and the raw data string to routeByType.
 * routeByType matches the type against a fixed set of strings and starts a screen, sometimes
 * choosing a web page or a native activity from shared-preference settings, and sometimes first
 * calling the server (entryEarningsWeb, getDocType) and navigating from the reply. Activities are
 * started with FLAG_ACTIVITY_NEW_TASK since the receiver's context is not an activity.
 */
package com.cydavio.syrjys.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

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
import com.cydavio.syrjys.club.bean.JpushBean;
import com.cydavio.syrjys.club.bean.PlatformMessageBean;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.club.ui.ClubMessageActivity;
import com.cydavio.syrjys.hospital.bean.PlatformAssistantMessageBean;
import com.cydavio.syrjys.hospital.ui.Hospital_Evaluate_activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Notice_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_service_set;
import com.cydavio.syrjys.hospital.ui.PtysActivity;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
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
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state apart from the static log tag, so each broadcast is handled on its own
 * from the intent extras and from values kept in shared preferences.
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The whole extras bundle is logged before dispatch; printBundle reads the notification id
        // as an int and the connection flag as a boolean so those two entries are not logged as
        // null strings.
        Bundle bundle = intent.getExtras();
        LogUtils.d(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // Dispatch is on the action string alone, and only the NOTIFICATION_RECEIVED and
        // NOTIFICATION_OPENED branches do more than write a log line.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            // The extra is handled first, then EventBusBean("1") is posted; the post happens even
            // when the extra is malformed, because receivedMessage catches its own JSON errors.
            receivedMessage(context, bundle);
            EventBus.getDefault().post(new EventBusBean("1"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.d(TAG, "[JPushReceiver] 用户点击打开了通知");
            // Opening a notification also marks its data id read before any screen is started.
            startactivity(context, bundle);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtils.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // A missing CONNECTION_CHANGE extra is read as false, so it is logged as disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtils.d(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any other action is only logged; nothing is started and no server call is made.
            LogUtils.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * Handles a notification that has just arrived: reports its data id through updataNum and
     * shows RztgDialog for the docauthsuc type, but never starts an activity.
     */
    private void receivedMessage(final Context context, Bundle bundle) {
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        // An empty extra string leaves nothing to parse, so only a log line is written and no
        // server request is sent.
        if (extra.isEmpty()) {
            LogUtils.i(TAG, "This message has no Extra data");
        } else {
            try {
                // A malformed extra throws JSONException here, which the catch below only logs, so
                // neither the read mark nor the dialog happens for it.
                JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                Iterator<String> it = json.keys();
                // optString yields "" when the extra has no data key, and Gson returns null for
                // empty input; e.g. extra {"type":"docauthsuc"} gives a null bean, so no read-mark
                // request is made, but the dialog still shows.
                String data =  json.optString("data");
                JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
                String id = jpushBean != null ? jpushBean.getId() : null;
                if (jpushBean != null) updataNum(id);
                // All top-level keys are walked, but only the key named "type" is acted on; JSON
                // object keys are unique, so the body below runs at most once per message.
                while (it.hasNext()) {
                    String type = it.next().toString();
                    if (TextUtils.equals("type", type)){
                        String value = json.optString(type);
                        // On arrival, docauthsuc only shows the dialog. When the notification is
                        // opened, routeByType routes the same type to service setup.
                        if (TextUtils.equals("docauthsuc",value)){
                            try {
                                // The dialog is built on the receiver's context; any exception
                                // from creating or showing it is caught and printed so the
                                // receiver keeps running.
                                RztgDialog rztgDialog =  new RztgDialog(context);
                                rztgDialog.show();
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                // Only a log line is written; the EventBus post in onReceive still follows.
                Log.e(TAG, "Get message extra JSON error!");
            }

        }
    }


    /**
     * Handles a tapped notification: parses the extra the same way as receivedMessage, reports the
     * data id, then passes the type and the raw data string on to routeByType.
     */
    private void startactivity(Context context, Bundle bundle) {

        String extra = bundle.getString("cn.jpush.android.EXTRA");
        if (extra.isEmpty()) {
            LogUtils.i(TAG, "This message has no Extra data");
        } else {
            try {
                JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                Iterator<String> it = json.keys();
                String data = json.optString("data");
                // The bean is parsed here only for its id; routeByType parses the same data string
                // again into whatever bean its branch needs.
                JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
                String id = jpushBean != null ? jpushBean.getId() : null;
                // The read-mark request is started before routing and navigation does not wait for
                // its reply.
                if (jpushBean != null) updataNum(id);
                while (it.hasNext()) {
                    String type = it.next().toString();
                    if (TextUtils.equals("type", type)) {
                        // Every type, known or not, is handed to routeByType together with the raw
                        // data string.
                        String value = json.optString(type);
                        routeByType(context, data, value);
                    }
                }

            } catch (JSONException e) {
                // A parse failure is only logged, so nothing is routed and no screen opens for
                // that notification.
                Log.e(TAG, "Get message extra JSON error!");
            }

        }
    }


    /**
     * Maps a type string to navigation. Each type has its own independent if rather than an
     * else-if chain, but the compared strings are all distinct, so a value matches at most one
     * block; an unknown or null value does nothing. data is the raw JSON string of the message's
     * data field, and each branch parses it into the bean it reads. Being public and static, it
     * can be called with any context that can start activities.
     */
    public static void routeByType(Context context, String data, String value) {
        if (TextUtils.equals("platformMessege", value)) {
            //如果聊天窗口已经打开，则将聊天窗口移除，启动新的窗口
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            // Platform messages carry the chat partner as srId, which is passed to the chat screen
            // under the patientId extra.
            PlatformMessageBean messageBean = new Gson().fromJson(data, PlatformMessageBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", messageBean.getSrId());
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP
            // removes any activities stacked above an existing instance of the target.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        if (TextUtils.equals("docassistantfail", value) || TextUtils.equals("docauthfail", value)){
            // Both auth-failure types lead to a server query, and the screen is chosen only when
            // its reply arrives.
            getDocType(context);
        }
        /**
         * 认证成功，如果开启网页跳转且配置了服务开通地址，则直接跳到开通服务的网页
         *否则跳到原生服务开通的界面
         */
        if (TextUtils.equals("docauthsuc",value)){
            // The web page is used only when jumpHtml is exactly "1" and serverSet is non-empty;
            // e.g. jumpHtml "1" with an empty serverSet, or jumpHtml "0", both open the native
            // Hospital_service_set screen.
            if (TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && (!TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"serverSet")))){
                AdwareWebActivity2.startActivity(context,Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"serverSet")));
            }else {
                Intent intent = new Intent(context, Hospital_service_set.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        //到院服务-提交完成跳转聊天窗口
        if (TextUtils.equals("docpaysuczxtl", value)) {
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            // This and most of the following chat branches share one pattern: finish an open chat,
            // read patientId from the data into JpushBean, then open IMChatActivity on that id.
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", jpushBean.getPatientId());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        if (TextUtils.equals("editAssistant_ys", value)) {
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            // Unlike the other chat branches, the data is read through GsonUtils into the inner
            // DataBean, and the assistant's id is passed to the chat under the same patientId
            // extra.
            DataBean jpushBean = GsonUtils.parseData(data, DataBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", jpushBean.getAssistantId());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        if (TextUtils.equals("docreciperecord", value)) {
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            // Opens the prescription screen for the order number in the data; this branch leaves
            // any open chat window as it is.
            PrescribeActivity.startActivity(context, jpushBean.getOrderNo(), "5", "", false);
        }

        //到院服务-提交完成跳转聊天窗口
        if (TextUtils.equals("docpaysucdhtl", value)) {
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", jpushBean.getPatientId());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        //处方
        if (TextUtils.equals("docCf", value)) {
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }

            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", jpushBean.getPatientId());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        //图文咨询-提交完成跳转聊天窗口
        if (TextUtils.equals("docpaysuctwzx", value)) {
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", jpushBean.getPatientId());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        //电话咨询-提交完成跳转聊天窗口
        if (TextUtils.equals("docpaysucdhzx", value)) {
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", jpushBean.getPatientId());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        if (TextUtils.equals("doctlservice", value)) {
            //如果聊天窗口已经打开，则将聊天窗口移除，启动新的窗口
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", jpushBean.getPatientId());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        // 到院服务-提交完成
        if (TextUtils.equals("docpaytlsuc", value)) {
            // Several types (docpaytlsuc, docpayspsuc, docNotCommitIDCardInfo, docmonthbill) reach
            // the earnings page only after a server round-trip in entryEarningsWeb, so the page
            // appears some time after the tap, or not at all if the reply is not a success.
            entryEarningsWeb(context);
        }
        // 闪电问诊-提交完成
        if (TextUtils.equals("docpayspsuc", value)) {
            entryEarningsWeb(context);
        }
        // 实名认证审核
        if (TextUtils.equals("docNotCommitIDCardInfo", value)) {
            entryEarningsWeb(context);
        }
        // 认证审核
        if (TextUtils.equals("docAuditSkip", value)) {
            // isNewDocApply exactly "0" opens the native certification screen with type "3"; any
            // other stored value opens the basic-information web page instead.
            if (TextUtils.equals("0",SPUtils.getSharedStringData(MyApplication.getContext(),"isNewDocApply"))){
                Intent intent = new Intent(context, CertificationActivity.class);
                intent.putExtra("type", "3");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }else {
                // The web page is started with the application context rather than the receiver's
                // context.
                AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
            }

        }
        // 处方退回申请
        if (TextUtils.equals("docapplyrefund", value)) {
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", jpushBean.getPatientId());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        // 处方退回成功
        if (TextUtils.equals("docrefundsuc", value)) {
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", jpushBean.getPatientId());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        // 消息提醒推送跳转
        if (TextUtils.equals("docmtodmsg", value)) {
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", jpushBean.getPatientId());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        // 服务开始推送
        if (TextUtils.equals("docfinishzzms", value)) {
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", jpushBean.getPatientId());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        // 未阅读风暴结束提示
        if (TextUtils.equals("docfinishwzd", value)) {
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", jpushBean.getPatientId());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        // 风暴提示
        if (TextUtils.equals("docfzalert", value)) {
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", jpushBean.getPatientId());
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        // 收到平台的服务评价
        if (TextUtils.equals("docreceivepj", value)) {
            /**
             * 医务服务查看评价，如果开启网页跳转且配置了评价页地址，则直接跳到评价网页
             *否则跳到原生评价界面
             */
            if (TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && (!TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"viewComments")))){
                // Same web-or-native choice as docauthsuc, keyed on the viewComments preference
                // instead of serverSet.
                AdwareWebActivity2.startActivity(context,Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"viewComments")));
            }else {
                Intent intent = new Intent(context, Hospital_Evaluate_activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        // 公告未审核
        if (TextUtils.equals("docnoticefail", value)) {
            Intent intent = new Intent(context, Hospital_Notice_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // 医生简介未审核提示
        if (TextUtils.equals("docintrofail", value)) {
            Intent intent = new Intent(context, Per_CenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("docUrl", "");
            bundle.putString("personal_profile", "");
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // 医生文章未审核
        if (TextUtils.equals("docarticlefail", value)) {
            // The article id from the data serves both targets: appended as essayId to the
            // configured page, or passed as articlid to ClubArticleActivity; e.g. a stored page P
            // and id 42 give P?essayId=42, which then goes through Utils.editUrl.
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            /**
             * 文章来源对应页面，如果开启网页跳转且配置了文章详情地址，则直接跳到文章网页
             *否则跳到原生文章界面
             */
            if (TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && (!TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"resetPageEssayDetail")))){
                AdwareWebActivity2.startActivity(context,Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"resetPageEssayDetail")+"?essayId="+jpushBean.getId()));
            }else {
                Intent intent = new Intent(context, ClubArticleActivity.class);
                intent.putExtra("articlid", jpushBean.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        // 医生的助理审核失败
        if (TextUtils.equals("docassistantmsg", value)) {

        }
        // 医生的助理创建成功
        if (TextUtils.equals("docassistantsuc", value)) {
            /**
             * 如果开启网页跳转且配置了服务开通地址，则直接跳到开通服务的网页
             *否则跳到原生服务开通的界面
             */
            if (TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && (!TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"serverSet")))){
                // docassistantsuc takes exactly the same serverSet-based choice as docauthsuc.
                AdwareWebActivity2.startActivity(context,Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"serverSet")));
            }else {
                Intent intent = new Intent(context, Hospital_service_set.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        if (TextUtils.equals("docbindsuc", value) || TextUtils.equals("leadsDoctor", value)) {
            //如果聊天窗口已经打开，则将聊天窗口移除，启动新的窗口
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            intent1.putExtra("patientId", jpushBean.getPatientId());
            // These two types also pass type "1" to the chat screen, which the patient chat
            // branches above do not.
            intent1.putExtra("type", "1");
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        // 云工具新的售药推送
        if (TextUtils.equals("newDrugRecord", value)) {
            //如果聊天窗口已经打开，则将聊天窗口移除，启动新的窗口
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent1 = new Intent(context, IMChatActivity.class);
            // The sales record's salesId is passed to the chat under the patientId extra.
            intent1.putExtra("patientId", jpushBean.getSalesId());
            intent1.putExtra("type", "1");
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
        // 文章评论以及点赞
        if (TextUtils.equals("docmcomment", value)) {
            Intent intent = new Intent(context, ClubMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // 月账单
        if (TextUtils.equals("docmonthbill", value)) {
            entryEarningsWeb(context);
        }
        // 平台跳转
        if (TextUtils.equals("docPlatform", value)) {
            /**
             * 平台跳转，如果开启网页跳转且配置了平台药师地址，则直接跳到对应网页
             *否则跳到原生平台药师界面
             */
            if (TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && (!TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"appPlatformPharmacist")))){
                // Same web-or-native choice, keyed on the appPlatformPharmacist preference.
                AdwareWebActivity2.startActivity(context,Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"appPlatformPharmacist")));
            }else {
                Intent intent = new Intent(context, PtysActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        // 用药档案推送跳转
        if (TextUtils.equals("reportKeep", value)) {
            // Unlike the other chat branches, an open chat is not finished first; only CLEAR_TOP
            // affects an existing instance.
            JpushBean jpushBean = new Gson().fromJson(data, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }


    /**
     * 标记消息已读
     */
    private void updataNum(String data) {
        // Posts the message id under models together with the stored user id, sending both the
        // signature map and the original parameters; the reply does not change anything, as
        // success and error only write empty log lines.
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        params.put("models", data);
        // 签名
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<PlatformAssistantMessageBean>>post(AppConstant.URL.PLATFORM_ADDDISTANT_MESSAGE_YES)
                .params(paramsSign)
                .params(params)
                .execute(new JsonCallback<BaseResponse<PlatformAssistantMessageBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PlatformAssistantMessageBean>> response) {
                        LogUtils.e("", "");
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<PlatformAssistantMessageBean>> response) {
                        // Cached responses are handed to the base callback and not otherwise used.
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(Response<BaseResponse<PlatformAssistantMessageBean>> response) {
                        LogUtils.e("", "");
                    }
                });
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a multi-line string, one newline-prefixed line per bundle key; the EXTRA entry is
        // expanded into one line per top-level JSON key, e.g. extra {"type":"x","data":"{}"}
        // yields two lines for that entry.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                // The notification id is stored as an int, so it is read with getInt; reading it
                // as a string would log null.
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra adds no line to the output, only a separate log entry.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // The JSON constructor throws before any line is appended, so a malformed
                    // extra contributes nothing to the output.
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                // Every other key is read as a string; a value of another type appears as null in
                // the log.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 进入收益界面
     */
    public static void entryEarningsWeb(Context mContext) {
        // Asks the server for the doctor's service settings and, on a success reply, opens the
        // earnings page, either directly or after a password check, depending on the security
        // settings in that reply.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> mapSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<SettingsBean>>post(AppConstant.URL.HOSPITAL_SERVICE_SET).params(mapSign)
                .params(params)
                .execute(new JsonCallback<BaseResponse<SettingsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<SettingsBean>> response) {
                        // Only respCode 1001 leads anywhere; any other code opens nothing, and
                        // this callback has no error handler of its own.
                        if (response.body().respCode == 1001) {
                            Intent intent = new Intent(mContext, EarningsWebActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (response.body().data != null) {
                                int isSecret = response.body().data.getIsSecret();
                                int isGesture = response.body().data.getIsGesture();
                                String gesturePassword = response.body().data.getGesturePassword();
                                String secretPassword = response.body().data.getSecretPassword();
                                // With neither a gesture nor a secret password stored, the page
                                // opens directly. Otherwise isSecret == 1 wins and opens the
                                // secret-password screen, then isGesture == 1 opens the gesture
                                // screen; if both flags are off the page opens directly. E.g.
                                // secretPassword set, isSecret 0, isGesture 1 opens
                                // Open_Draw_PasswordActivity.
                                if (TextUtils.isEmpty(gesturePassword) && TextUtils.isEmpty(secretPassword)
                                ) {
                                    mContext.startActivity(intent);
                                } else {
                                    if (isSecret == 1) {
                                        Intent intent2 = new Intent(mContext, Open_SecretActivity.class);
                                        intent2.putExtra("type", "EarningsWebActivity");
                                        // The check screens get only NEW_TASK; their type extra
                                        // "EarningsWebActivity" tells them which page the check is
                                        // for.
                                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent2);
                                    } else {
                                        if (isGesture == 1) {
                                            Intent intent2 = new Intent(mContext, Open_Draw_PasswordActivity.class);
                                            intent2.putExtra("type", "EarningsWebActivity");
                                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            mContext.startActivity(intent2);
                                        } else {
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }
                            } else {
                                // A reply without settings data is treated like one with no
                                // passwords: the earnings page opens directly.
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
    }


    /**
     * Queries the doctor's application state, stores basicIsOn and picIsOn under basic_is_on and
     * pic_is_on, then chooses the certification screen from them.
     */
    private static void getDocType(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(context, "id"));
        Map<String, String> mapSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<DoctorTypeBean>>post(AppConstant.URL.QUERY_DOCTOR_APPLY_DATA).params(mapSign)
                .params(params)
                .execute(new JsonCallback<BaseResponse<DoctorTypeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                        DoctorTypeBean data = response.body().data;
                        // A reply without data stores nothing and opens nothing.
                        if (data != null) {
                            String basicIsOn = data.getBasicIsOn();
                            String picIsOn = data.getPicIsOn();
                            // The flags are saved before any screen is started, so code that reads
                            // these preferences sees the values from this reply.
                            SPUtils.setSharedStringData(context, "basic_is_on", basicIsOn);
                            SPUtils.setSharedStringData(context, "pic_is_on", picIsOn);
                            // Only basicIsOn "1" together with picIsOn "2" opens
                            // CertificateActivity; e.g. "1" with "1" falls through to the
                            // isNewDocApply choice, the same one docAuditSkip makes.
                            if ("1".equals(basicIsOn) && "2".equals(picIsOn)) {
                                Intent intent = new Intent(context, CertificateActivity.class);
                                intent.putExtra("type", 3);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            } else {
                                if (TextUtils.equals("0",SPUtils.getSharedStringData(MyApplication.getContext(),"isNewDocApply"))){
                                    Intent intent = new Intent(context, CertificationActivity.class);
                                    // Here the type extra is the int 3, whereas the docAuditSkip
                                    // branch passes the string "3".
                                    intent.putExtra("type", 3);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                }else {
                                    AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                                }

                            }

                        }
                    }
                });
    }

    /**
     * Holds the two assistant ids parsed from an editAssistant_ys message's data; routeByType
     * reads only assistantId from it.
     */
    class DataBean {
        private String assistantId;
        private String nowAssistantId;

        public String getNowAssistantId() {
            return nowAssistantId;
        }

        public void setNowAssistantId(String nowAssistantId) {
            this.nowAssistantId = nowAssistantId;
        }

        public String getAssistantId() {
            return assistantId;
        }

        public void setAssistantId(String assistantId) {
            this.assistantId = assistantId;
        }
    }


}
