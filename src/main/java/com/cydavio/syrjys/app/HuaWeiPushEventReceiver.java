/*
 * Handles HMS push callbacks. onToken stores the device token. onPushMsg parses the pass-through
 * JSON and can show an RztgDialog. onEvent parses the same pushMsg JSON and routes on the first
 * entry's type to a native screen, an H5 page, or a server lookup. entryEarningsWeb and getDocType
 * post a signed doctorId through OkGo and pick the next screen from the response. Shared
 * preference values (jumpHtml and the stored page URLs) decide between web and native targets,
 * while setHuaWeiBadgenumber separately writes a launcher badge count.
 */
package com.cydavio.syrjys.app;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.club.ui.ClubMessageActivity;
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
import com.cydavio.syrjys.widgets.RztgDialog;
import com.huawei.hms.support.api.push.PushReceiver;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the HMS PushReceiver, so each override is invoked by that SDK rather than by app code;
 * only onPushMsg hands the call back to the superclass after its own work.
 */
public class HuaWeiPushEventReceiver extends PushReceiver {
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // The token is kept under the hua_wei_token key, and a newer token replaces the stored
        // one.
        SPUtils.setSharedStringData(context, "hua_wei_token", token);//华为
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // The payload comes from the pushMsg extra, not from the msg byte array, and is read as a
        // JSON array of HaiWeiBean objects.
        String content = bundle.getString("pushMsg");

        Gson gson = new Gson();

        // The anonymous TypeToken keeps the generic element type so Gson builds HaiWeiBean objects
        // instead of maps; a null content yields a null list, which the following check covers.
        List<HaiWeiBean> list = gson.fromJson(content, new TypeToken<ArrayList<HaiWeiBean>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            HaiWeiBean bean = list.get(0);
            // Only the first entry's type is checked here, and only docauthsuc has an effect: the
            // dialog is built with the receiver's context and shown at once.
            if (TextUtils.equals("docauthsuc", bean.getType())) {
                new RztgDialog(context).show();
            }
        }
        // The boolean result is whatever the superclass returns, so this override only adds the
        // dialog as a side effect.
        return super.onPushMsg(context, msg, bundle);
    }

    /**
     * 消息点击事件
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // Opening the notification or pressing one of its buttons both cancel it by the id found
        // in pushNotifyId; 0 is the default when that extra is missing and is skipped.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            LogUtils.e("收到通知栏消息点击事件,notifyId:" + notifyId);
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        // The routing below sits outside the event check, so it runs for any event whose pushMsg
        // parses to a non-empty list.
        String content = extras.getString("pushMsg");

        Gson gson = new Gson();

        List<HaiWeiBean> list = gson.fromJson(content, new TypeToken<ArrayList<HaiWeiBean>>() {
        }.getType());
        // Logs the entry count, or 0 when parsing gave null.
        LogUtils.e("qwer", (list != null ? list.size() : 0) + "");
        if (list != null && list.size() > 0) {
            // The first entry carries the message type; the second entry's getData() supplies the
            // patient id and article id that several branches pass on.
            HaiWeiBean bean = list.get(0);
            HaiWeiBean bean1 = list.get(1);
            String type = bean.getType();
            // Both failure types ask the server for the doctor's apply data; getDocType then opens
            // the step-by-step certification, the regular certification, or the basic-information
            // H5 page.
            if (TextUtils.equals("docauthfail", type) || TextUtils.equals("docassistantfail", type)) {
                getDocType(context);
            }
            // 认证通过
            if (TextUtils.equals("docauthsuc", type)) {
                //jumpHtml='1',跳转h5，否则不跳转h5
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "serverSet"))) {
                    // With jumpHtml equal to 1 and a non-empty serverSet URL, that URL is passed
                    // through Utils.editUrl and opened as H5; otherwise the native service
                    // settings screen gets the push extras.
                    AdwareWebActivity2.startActivity(context, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "serverSet")));
                } else {
                    Intent intent = new Intent(context, Hospital_service_set.class);
                    intent.putExtras(extras);
                    //当前任务栈已存在
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // FLAG_ACTIVITY_NEW_TASK, set just above, is required because this context is
                    // not an Activity; CLEAR_TOP finishes activities above an existing instance of
                    // the target in that task.
                    context.startActivity(intent);
                }

            }
            if (TextUtils.equals("docpaysuczxtl", type)) {  //图文交谈
                // Any open chat screen is finished first so the chat is started afresh for the
                // patientId carried by this push.
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }

                Gson gson1 = new Gson();
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(extras);
                // patientId is taken from the second parsed entry, not from the first one that
                // holds the type.
                intent.putExtra("patientId", bean1.getData().getPatientId());
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            // Same routing as the docpaysuczxtl branch: finish an open chat, then reopen it with
            // the push extras and patientId.
            if (TextUtils.equals("docpaysucdhtl", type)) { //电话交谈
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }

                Gson gson1 = new Gson();

                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(extras);
                intent.putExtra("patientId", bean1.getData().getPatientId());
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            // Again the same chat routing, for the picture-and-text consultation type.
            if (TextUtils.equals("docpaysuctwzx", type)) { //图文咨询
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }

                Gson gson1 = new Gson();

                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(extras);
                intent.putExtra("patientId", bean1.getData().getPatientId());
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            // Unlike its neighbours, this branch does not finish an open IMChatActivity first, so
            // only CLEAR_TOP decides what happens to an existing instance.
            if (TextUtils.equals("docpaysucdhzx", type)) {//	电话咨询(free)
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(extras);
                intent.putExtra("patientId", bean1.getData().getPatientId());
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            // Two types share this branch and the usual chat routing.
            if (TextUtils.equals("doctlservice", type) || TextUtils.equals("reportKeep", type)) {//医生点击天律 患者续费  主动聊天
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(extras);
                intent.putExtra("patientId", bean1.getData().getPatientId());
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docpaytlsuc", type)) {  //医生点击天律支付成功
                // entryEarningsWeb queries the server first and may place a password screen in
                // front of the earnings page.
                entryEarningsWeb(context);
            }
            // These two types take the same earnings path as docpaytlsuc.
            if (TextUtils.equals("docpayspsuc", type) || TextUtils.equals("docNotCommitIDCardInfo", type)) { //医生点击视频收费设置支付成功 跳转到我的收益页面
                entryEarningsWeb(context);
            }
            //收益页面--认证跳过；资金管理--提现(1)--验证未认证，跳转到认证流程页;
            if (TextUtils.equals("docAuditSkip", type)) {

                // isNewDocApply equal to 0 opens native certification with type as the String "3";
                // any other value, including a missing one, opens the basic-information H5 page.
                if (TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(), "isNewDocApply"))) {
                    Intent intent = new Intent(context, CertificationActivity.class);
                    intent.putExtra("type", "3");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else {
                    //新建h5
                    AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                }
            }
            //申请退款
            if (TextUtils.equals("docapplyrefund", type)) {
                // Refund applications open the chat with the same finish-then-restart steps as the
                // consultation types.
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(extras);
                intent.putExtra("patientId", bean1.getData().getPatientId());
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            //退款成功
            if (TextUtils.equals("docrefundsuc", type)) {
                // Refund success uses the identical chat routing.
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(extras);
                intent.putExtra("patientId", bean1.getData().getPatientId());
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            //在线咨询回复
            if (TextUtils.equals("docmtodmsg", type)) {
                // Consultation replies reopen the chat the same way.
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(extras);
                intent.putExtra("patientId", bean1.getData().getPatientId());
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }

            //自诊结束 --疾病咨询
            if (TextUtils.equals("docfinishzzms", type)) {
                // A finished self-diagnosis also reopens the chat for the patient from the second
                // entry.
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(extras);
                intent.putExtra("patientId", bean1.getData().getPatientId());
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }
            //在线问诊回复
            if (TextUtils.equals("docfinishwzd", type)) {
                // Inquiry replies follow the same chat routing.
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(extras);
                intent.putExtra("patientId", bean1.getData().getPatientId());
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }
            //自诊分诊提醒
            if (TextUtils.equals("docfzalert", type)) {
                // Triage reminders follow the same chat routing.
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(extras);
                intent.putExtra("patientId", bean1.getData().getPatientId());
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }
            //收到评论 --服务评论列表
            if (TextUtils.equals("docreceivepj", type)) {
                // jumpHtml equal to 1 plus a stored viewComments URL opens the comments H5;
                // otherwise the native evaluation list receives the push extras.
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "viewComments"))) {
                    AdwareWebActivity2.startActivity(context, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "viewComments")));
                } else {
                    Intent intent = new Intent(context, Hospital_Evaluate_activity.class);
                    intent.putExtras(extras);
                    //当前任务栈已存在
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }

            }
            //排班申请不通过，通知--消息列表
            if (TextUtils.equals("docnoticefail", type)) {
                // Opens the notice list with the push extras; this type has no H5 alternative.
                Intent intent = new Intent(context, Hospital_Notice_Activity.class);
                intent.putExtras(extras);
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            //个人简介审核失败 ，通知跳转到个人信息页面
            if (TextUtils.equals("docintrofail", type)) {
                Intent intent = new Intent(context, Per_CenterActivity.class);
                // A new bundle with empty docUrl and personal_profile replaces the push extras, so
                // Per_CenterActivity receives none of the push data.
                Bundle bundle = new Bundle();
                bundle.putString("docUrl", "");
                bundle.putString("personal_profile", "");
                intent.putExtras(bundle);
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            //文章审核失败，通知跳转到文章详情页面
            if (TextUtils.equals("docarticlefail", type)) {
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                    // The article id from the second entry is appended as essayId before editUrl;
                    // for example a stored detail.html and id 42 become detail.html?essayId=42.
                    AdwareWebActivity2.startActivity(context, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + bean1.getData().getId()));
                } else {
                    Intent intent = new Intent(context, ClubArticleActivity.class);
                    intent.putExtras(extras);
                    // The native article screen receives the same id under the articlid key,
                    // alongside the push extras.
                    intent.putExtra("articlid", bean1.getData().getId());
                    //当前任务栈已存在
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }

            }
            //新医助信息--医助交流页
            if (TextUtils.equals("docassistantmsg", type)) {
                // This type is only logged; no screen is opened.
                LogUtils.e("TAG", "医助交流页++++" + "docassistantmsg");
            }
            //医助申请成功 --服务设置
            if (TextUtils.equals("docassistantsuc", type)) {
                // Same serverSet choice between H5 and native settings as the docauthsuc branch.
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "serverSet"))) {
                    AdwareWebActivity2.startActivity(context, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "serverSet")));
                } else {
                    Intent intent = new Intent(context, Hospital_service_set.class);
                    intent.putExtras(extras);
                    //当前任务栈已存在
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }

            }
            //健康管理--綁定成功/加入随访库成功/用药提醒
            if (TextUtils.equals("docbindsuc", type) || TextUtils.equals("leadsDoctor", type) || TextUtils.equals("newDrugRecord", type)) {
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(extras);
                intent.putExtra("patientId", bean1.getData().getPatientId());
                // These three types also pass type "1" to the chat screen, which the other chat
                // branches do not.
                intent.putExtra("type", "1");
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            //收到评论 --圈子消息列表
            if (TextUtils.equals("docmcomment", type)) {
                // Opens the club message list with the push extras.
                Intent intent = new Intent(context, ClubMessageActivity.class);
                intent.putExtras(extras);
                //当前任务栈已存在
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            //月账单通过
            if (TextUtils.equals("docmonthbill", type)) {
                // Monthly bills take the same earnings path, including any password screen.
                entryEarningsWeb(context);
            }
            //点击平台消息 跳转到我的药房页面
            if (TextUtils.equals("docPlatform", type)) {
                // Uses the appPlatformPharmacist URL when jumpHtml is 1 and the URL is stored;
                // otherwise it opens PtysActivity with no extras.
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "appPlatformPharmacist"))) {
                    AdwareWebActivity2.startActivity(context, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "appPlatformPharmacist")));
                } else {
                    Intent intent = new Intent(context, PtysActivity.class);
                    //当前任务栈已存在
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        // The connection state is only logged; nothing else here reacts to it.
        LogUtils.e("Push连接状态为:" + pushState);
    }

    /**
     * Posts the stored doctorId to HOSPITAL_SERVICE_SET and, on a 1001 response, opens
     * EarningsWebActivity directly or routes first through a secret or gesture password screen.
     */
    public void entryEarningsWeb(Context mContext) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        // The signature comes from getParamsSign over the same map, and both the signed params and
        // the raw map are attached to the request.
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        // tag(this) ties the request to this receiver instance, the key OkGo uses when requests
        // are cancelled by tag.
        PostRequest<BaseResponse<SettingsBean>> post = OkGo.<BaseResponse<SettingsBean>>post(AppConstant.URL.HOSPITAL_SERVICE_SET).params(params).params(map).tag(this);
        post.execute(new JsonCallback<BaseResponse<SettingsBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SettingsBean>> response) {
                //请求成功
                if (response.body().respCode == 1001) {
                    // Only respCode 1001 gets here; any other code opens nothing.
                    Intent intent = new Intent(mContext, EarningsWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (response.body().data != null) {
                        int isSecret = response.body().data.getIsSecret();
                        int isGesture = response.body().data.getIsGesture();
                        String pwd = response.body().data.getGesturePassword();
                        String secretpwd = response.body().data.getSecretPassword();
                        // With neither password stored, the earnings page opens directly even if
                        // isSecret or isGesture is 1.
                        if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(secretpwd)) {
                            mContext.startActivity(intent);
                        } else {
                            // When a password exists, isSecret is checked before isGesture; for
                            // example isSecret=1 with isGesture=1 opens Open_SecretActivity, and
                            // both flags 0 opens the earnings page.
                            if (isSecret == 1) {
                                Intent intent2 = new Intent(mContext, Open_SecretActivity.class);
                                intent2.putExtra("type", "EarningsWebActivity");
                                // Only NEW_TASK is set for the password screens, without
                                // CLEAR_TOP.
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent2);
                            } else if (isGesture == 1) {
                                Intent intent2 = new Intent(mContext, Open_Draw_PasswordActivity.class);
                                intent2.putExtra("type", "EarningsWebActivity");
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent2);
                            } else {
                                mContext.startActivity(intent);
                            }
                        }
                    } else {
                        // A null data object still leads to the earnings page.
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Posts the stored doctorId to QUERY_DOCTOR_APPLY_DATA, saves basic_is_on and pic_is_on from
     * the reply, and chooses the certification flow from them.
     */
    private void getDocType(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(context, "id"));
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<DoctorTypeBean>> post = OkGo.<BaseResponse<DoctorTypeBean>>post(AppConstant.URL.QUERY_DOCTOR_APPLY_DATA).params(params).params(map);
        post.execute(new JsonCallback<BaseResponse<DoctorTypeBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                // A null data object leaves the preferences unchanged and opens nothing.
                DoctorTypeBean docTypeBean = response.body().data;
                if (docTypeBean != null) {
                    String basicIsOn = docTypeBean.getBasicIsOn();//编辑 基本信息-1 开启 -0关闭
                    String picIsOn = docTypeBean.getPicIsOn();//编辑 图片--1 开启 -2关闭
                    SPUtils.setSharedStringData(context, "basic_is_on", basicIsOn);
                    SPUtils.setSharedStringData(context, "pic_is_on", picIsOn);
                    // Only the exact pair basicIsOn 1 and picIsOn 2 opens CertificateActivity; for
                    // example 1 and 1 falls through to the isNewDocApply check.
                    if ("1".equals(basicIsOn) && "2".equals(picIsOn)) {
                        //进行分步认证
                        Intent intent = new Intent(context, CertificateActivity.class);
                        intent.putExtra("type", 3);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    } else {
                        // Same isNewDocApply rule as the docAuditSkip branch, but here type is
                        // passed as the int 3.
                        if (TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(), "isNewDocApply"))) {
                            Intent i = new Intent(context, CertificationActivity.class);
                            i.putExtra("type", 3);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(i);
                        } else {
                            //新建h5
                            AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                        }
                    }
                }
            }
        });
    }

    /**
     * 角标：华为/荣耀桌面的未读数（MainActivity 以此设置）
     */
    public static void setHuaWeiBadgenumber(int number) {
        // Returns at once unless Build.BRAND equals HUAWEI or HONOR in any letter case.
        if (!"HUAWEI".equalsIgnoreCase(Build.BRAND) && !"HONOR".equalsIgnoreCase(Build.BRAND)) {
            return;
        }
        // Uses the application context, so a caller needs no Activity.
        Context context = MyApplication.getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The badge call names the launcher activity class, so without a launch intent or its
        // component no badge is written.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", launch.getComponent().getClassName());
        // Negative counts are clamped to 0; for example -3 writes 0.
        extra.putInt("badgenumber", Math.max(number, 0));
        try {
            // The launcher badge provider is reached through ContentResolver.call, and any
            // exception is logged instead of being thrown to the caller.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            LogUtils.e("华为角标设置失败: " + e.getMessage());
        }
    }
}
