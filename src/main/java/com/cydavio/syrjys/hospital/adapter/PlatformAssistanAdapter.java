/*
 * Renders platform assistant messages in a quick-adapter list, and on a tap sends the user to the
 * screen that matches each message's type. During binding, convert() parses the JSON payload in
 * getData() and sets the row's "look more" link. The click listener branches on getType(): some
 * types open the IM chat, others open a native settings, evaluation or article screen, or a web
 * page when the stored jumpHtml flag allows it. Three signed OkGo POST helpers cover the types
 * that need a server round trip first. The only shared state is patientId, which setPatientId()
 * must set before rows bind so the assistant rows can compare against it.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.bean.JpushBean;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.club.ui.ClubMessageActivity;
import com.cydavio.syrjys.hospital.bean.PlatformAssistantMessageBean;
import com.cydavio.syrjys.hospital.bean.QueryPatientByOrderNo;
import com.cydavio.syrjys.hospital.ui.Hospital_Evaluate_activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Notice_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_service_set;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.personal.bean.SettingsBean;
import com.cydavio.syrjys.personal.ui.CertificateActivity;
import com.cydavio.syrjys.personal.ui.CertificationActivity;
import com.cydavio.syrjys.personal.ui.EarningsWebActivity;
import com.cydavio.syrjys.personal.ui.Open_Draw_PasswordActivity;
import com.cydavio.syrjys.personal.ui.Open_SecretActivity;
import com.cydavio.syrjys.personal.ui.Per_CenterActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items are PlatformAssistantMessageBean records, and both convert() and the click handler read
 * getType() and getData() from them. mContext, which every navigation call uses, comes from the
 * BaseQuickAdapter superclass.
 */
public class PlatformAssistanAdapter extends BaseQuickAdapter<PlatformAssistantMessageBean> {

    /**
     * Compared case-insensitively against ChangeAssistantData.nowAssistantId, both when a row is
     * bound and when it is clicked. While it is null, equalsIgnoreCase(null) returns false, so
     * every assistant-change row hides its link and ignores taps.
     */
    private String patientId;

    /**
     * The layout given here must contain the item_plass_content, item_plass_title,
     * item_plass_times and item_plass_look_more views, because convert() writes to all four.
     */
    public PlatformAssistanAdapter(int layoutResId, List<PlatformAssistantMessageBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for each row as it is bound or recycled. It fills in the text fields, decides the text
     * and visibility of the look-more link, stores the parsed payload as the row view's tag, and
     * replaces the click listener so the listener always refers to the item now shown. getType()
     * must be non-null, because equalsIgnoreCase is called on it directly.
     */
    @Override
    protected void convert(BaseViewHolder holder, final PlatformAssistantMessageBean platformAssistantMessageBean) {
        holder.setText(R.id.item_plass_content, platformAssistantMessageBean.getContent());
        holder.setText(R.id.item_plass_title, platformAssistantMessageBean.getTitle());
        holder.setText(R.id.item_plass_times, platformAssistantMessageBean.getDate());
        // Recycled rows may still carry INVISIBLE from an earlier item, so visibility is reset to
        // VISIBLE first and only hidden again by the checks below.
        holder.getView(R.id.item_plass_look_more).setVisibility(View.VISIBLE);
        // The two assistant-change types are matched ignoring case here. Their payload has a
        // different shape from every other type, so it is parsed into ChangeAssistantData.
        if (platformAssistantMessageBean.getType().equalsIgnoreCase("editAssistant_ys") ||
                platformAssistantMessageBean.getType().equalsIgnoreCase("addAssistant_ys")) {
            // Gson returns null for a null or empty string, so getData() must be a JSON object
            // here, or the nowAssistantId read on the next line throws NullPointerException.
            ChangeAssistantData changeAssistantData = new Gson().fromJson(platformAssistantMessageBean.getData(),
                    ChangeAssistantData.class);
            // The link reads "联系助理" only when the message's current assistant is this adapter's
            // patientId. For example, nowAssistantId "A7" with patientId "a7" matches, while an
            // empty nowAssistantId never does.
            if (!TextUtils.isEmpty(changeAssistantData.nowAssistantId) &&
                    changeAssistantData.nowAssistantId.equalsIgnoreCase(patientId)) {
                holder.setText(R.id.item_plass_look_more, "联系助理");
            } else {
                // INVISIBLE, not GONE, keeps the link's space in the layout, so rows with and
                // without the link stay the same height.
                holder.getView(R.id.item_plass_look_more).setVisibility(View.INVISIBLE);
            }
        } else {
            holder.setText(R.id.item_plass_look_more, "查看更多");
            // Every non-assistant type is parsed into PlatformMessegeBean, even types whose
            // payload is a JpushBean. Keys other than url and id are ignored, and for those types
            // the parsed object is only stored, not read.
            PlatformMessegeBean platformMessegeBean = new Gson().fromJson(platformAssistantMessageBean.getData(),
                    PlatformMessegeBean.class);
            // The click handler's platformMessege branch reads this tag back, so the tag must be
            // set on every non-assistant bind. Otherwise a recycled view would hand the click a
            // bean left over from another row.
            holder.getConvertView().setTag(platformMessegeBean);
            if (platformAssistantMessageBean.getType().equalsIgnoreCase("platformMessege")) {
                // A platformMessege with no url has nothing to open. The link is hidden here, and
                // the click branch below makes the same empty-url check, so the tap does nothing.
                if (TextUtils.isEmpty(platformMessegeBean.url)) {
                    holder.getView(R.id.item_plass_look_more).setVisibility(View.INVISIBLE);
                }
            }
        }

        // A new listener is attached on every bind. It captures the current item as a final
        // variable, which replaces any listener left on a recycled view.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch compares strings exactly and throws NullPointerException on a null
                // type. It handles only the two payload shapes parsed in convert(). Every other
                // type falls through to the chain of independent if checks after it.
                switch (platformAssistantMessageBean.getType()) {
                    case "platformMessege":
                        // Uses the bean stored as the view's tag during binding rather than
                        // parsing getData() again.
                        final PlatformMessegeBean platformMessegeBean = (PlatformMessegeBean) v.getTag();
                        // The id and url come from the item's payload. The url only gates the
                        // request, and the page that opens uses the url returned by the server in
                        // qingqiujiekou.
                        if (!TextUtils.isEmpty(platformMessegeBean.url)) {
                            qingqiujiekou(platformMessegeBean.id, platformMessegeBean.url);
                        }
                        break;
                    case "editAssistant_ys":
                    case "addAssistant_ys":
                        // Reparses the payload at click time, so the same non-empty JSON
                        // precondition as in convert() applies.
                        ChangeAssistantData changeAssistantData = new Gson().fromJson(platformAssistantMessageBean.getData(),
                                ChangeAssistantData.class);
                        // Repeats the binding check, so tapping a row whose link is hidden does
                        // nothing.
                        if (!TextUtils.isEmpty(changeAssistantData.nowAssistantId) &&
                                changeAssistantData.nowAssistantId.equalsIgnoreCase(patientId)) {
                            Intent intent = new Intent(mContext, IMChatActivity.class);
                            // The chat is opened for assistantId, not for nowAssistantId, which
                            // was only used for the comparison with patientId.
                            intent.putExtra("patientId", changeAssistantData.assistantId);
                            mContext.startActivity(intent);
                        }

                        break;
                }

                //后台用户申请验证未通过
                if (TextUtils.equals("docauthfail", platformAssistantMessageBean.getType())) {
                    // type 3 is passed as an int extra, so the target activity has to read it as
                    // an int.
                    Intent intent = new Intent(mContext, CertificationActivity.class);
                    intent.putExtra("type", 3);
                    // NEW_TASK lets startActivity succeed even if mContext is not an Activity.
                    // CLEAR_TOP reuses an existing instance of the target that is already on the
                    // back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                    // This return ends the handler, so none of the checks below run for a
                    // docauthfail message.
                    return;
                }
                //后台服务设置审核通过
                if (TextUtils.equals("docauthsuc", platformAssistantMessageBean.getType())) {
                    // Opens a web page only when the stored jumpHtml string is exactly "1" and the
                    // serverSet URL is not empty. In every other case, including a missing
                    // jumpHtml value, the native Hospital_service_set screen opens.
                    // docWelcomeAuditMeg and docassistantsuc repeat this same choice.
                    if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "serverSet"))) {
                        // The stored URL goes through Utils.editUrl before it is handed to
                        // AdwareWebActivity2.
                        AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "serverSet")));
                    } else {
                        Intent intent = new Intent(mContext, Hospital_service_set.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                }
                // 问诊服务 文字图文支付成功，发消息
                if (TextUtils.equals("docpaysuczxtl", platformAssistantMessageBean.getType())) {
                    LogUtils.e("TAG", "医患交流页++++" + "docpaysuczxtl");
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    // The payload must be non-empty JSON, because jpushBean is dereferenced
                    // without a null check. The same parsing and chat launch repeat for all the
                    // payment, refund, consultation and assistant chat types below.
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    // The chat target prefers srId and falls back to patientId only when srId is
                    // null. For example, {"patientId":"p1"} opens the chat with "p1", and
                    // {"patientId":"p1","srId":"s9"} opens it with "s9". An empty srId is not
                    // null, so the empty string is passed on.
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                //后台欢迎信审核通过
                if (TextUtils.equals("docWelcomeAuditMeg", platformAssistantMessageBean.getType())) {
                    if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "serverSet"))) {
                        AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "serverSet")));
                    } else {
                        Intent intent = new Intent(mContext, Hospital_service_set.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                }
                // 问诊服务 电话支付成功，发消息
                if (TextUtils.equals("docpaysucdhtl", platformAssistantMessageBean.getType())) {
                    LogUtils.e("TAG", "医患交流页++++" + "docpaysucdhtl");
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // 用药咨询 开处方 支付成功，发消息
                if (TextUtils.equals("docCf", platformAssistantMessageBean.getType())) {
                    LogUtils.e("TAG", "医患交流页++++" + "docpaysucdhtl");
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                //问诊服务  处方待开，发消息
                if (TextUtils.equals("docreciperecord", platformAssistantMessageBean.getType())) {
                    // Unlike the other chat types, this one does not open a screen directly. It
                    // passes the payload to queryPatientByOrderNo, which posts the payload's
                    // orderNo to the server.
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    queryPatientByOrderNo(jpushBean);
                }
                // 问诊服务 图文支付成功，发消息
                if (TextUtils.equals("docpaysuctwzx", platformAssistantMessageBean.getType())) {
                    LogUtils.e("TAG", "医患交流页++++" + "docpaysuctwzx");
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // 问诊服务 电话支付成功，发消息
                if (TextUtils.equals("docpaysucdhzx", platformAssistantMessageBean.getType())) {
                    LogUtils.e("TAG", "医患交流页++++" + "docpaysucdhzx");
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // 添加消息 图文服务，发消息
                if (TextUtils.equals("doctlservice", platformAssistantMessageBean.getType())) {
                    LogUtils.e("TAG", "医患交流页++++" + "doctlservice");
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // 收益页面
                if (TextUtils.equals("docpaytlsuc", platformAssistantMessageBean.getType())) {
                    // The earnings page is not opened straight away. entryEarningsWeb first
                    // fetches the service settings so it can decide whether a lock screen has to
                    // come first.
                    entryEarningsWeb();
                }
                // 收益页面
                if (TextUtils.equals("docpayspsuc", platformAssistantMessageBean.getType())) {
                    entryEarningsWeb();
                }
                // 退款申请  退款申请，发消息
                if (TextUtils.equals("docapplyrefund", platformAssistantMessageBean.getType())) {
                    LogUtils.e("TAG", "医患交流页++++" + "docapplyrefund");
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // 退款申请  退款成功，发消息
                if (TextUtils.equals("docrefundsuc", platformAssistantMessageBean.getType())) {
                    LogUtils.e("TAG", "医患交流页++++" + "docrefundsuc");
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // 发现， 转门诊，发消息
                if (TextUtils.equals("docmtodmsg", platformAssistantMessageBean.getType())) {
                    LogUtils.e("TAG", "医患交流页++++" + "docmtodmsg");
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // 专注模式  专注结束，发消息
                if (TextUtils.equals("docfinishzzms", platformAssistantMessageBean.getType())) {
                    LogUtils.e("TAG", "医患交流页++++" + "docfinishzzms");
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // 问诊服务 问诊完毕，发消息
                if (TextUtils.equals("docfinishwzd", platformAssistantMessageBean.getType())) {
                    LogUtils.e("TAG", "医患交流页++++" + "docfinishwzd");
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // 飞诊提醒  飞诊提醒，发消息
                if (TextUtils.equals("docfzalert", platformAssistantMessageBean.getType())) {
                    LogUtils.e("TAG", "医患交流页++++" + "docfzalert");
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                //消息  医生收到评价
                if (TextUtils.equals("docreceivepj", platformAssistantMessageBean.getType())) {
                    // The same jumpHtml choice as the service-setting types, but keyed on the
                    // stored viewComments URL, falling back to Hospital_Evaluate_activity.
                    if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "viewComments"))) {
                        AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "viewComments")));
                    } else {
                        Intent intent = new Intent(mContext, Hospital_Evaluate_activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                }

                //公告通知审核不通过
                if (TextUtils.equals("docnoticefail", platformAssistantMessageBean.getType())) {
                    Intent intent = new Intent(mContext, Hospital_Notice_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                //自我介绍审核没通过
                if (TextUtils.equals("docintrofail", platformAssistantMessageBean.getType())) {
                    Intent intent = new Intent(mContext, Per_CenterActivity.class);
                    Bundle bundle = new Bundle();
                    // Both extras are present but empty strings, so the profile screen receives
                    // empty values for docUrl and personal_profile.
                    bundle.putString("docUrl", "");
                    bundle.putString("personal_profile", "");
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

                //发布文章没通过
                if (TextUtils.equals("docarticlefail", platformAssistantMessageBean.getType())) {
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    // Only getId() is read from this payload. It is used both in the web URL and
                    // as the native screen's articlid extra.
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                        // The essay id is appended to the stored resetPageEssayDetail URL before
                        // editUrl. If the stored value is X and the id is 42, editUrl receives X
                        // followed by "?essayId=42". This assumes X has no query string of its
                        // own.
                        AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + jpushBean.getId()));
                    } else {
                        Intent intent = new Intent(mContext, ClubArticleActivity.class);
                        // Passes the same article id to ClubArticleActivity under the extra key
                        // "articlid".
                        intent.putExtra("articlid", jpushBean.getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                }

                //医助交流  开通医助，发消息
                if (TextUtils.equals("docassistantmsg", platformAssistantMessageBean.getType())) {
                    LogUtils.e("TAG", "医助交流页++++" + "docassistantmsg");
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                //医助交流  后台助理设置审核通过
                if (TextUtils.equals("docassistantsuc", platformAssistantMessageBean.getType())) {
                    if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "serverSet"))) {
                        AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "serverSet")));
                    } else {
                        Intent intent = new Intent(mContext, Hospital_service_set.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                }
                //医助交流  后台助理设置审核没通过
                if (TextUtils.equals("docassistantfail", platformAssistantMessageBean.getType())) {
                    // Opens the same certification screen with type 3 as the early docauthfail
                    // branch.
                    Intent intent = new Intent(mContext, CertificationActivity.class);
                    intent.putExtra("type", 3);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                //医助交流  后台资质未通过
                if (TextUtils.equals("docauthfail", platformAssistantMessageBean.getType())) {
                    // Opens CertificateActivity with an int type of 3.
                    Intent intent = new Intent(mContext, CertificateActivity.class);
                    intent.putExtra("type", 3);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                //医助交流  绑定成功，发消息
                if (TextUtils.equals("docbindsuc", platformAssistantMessageBean.getType())) {
                    LogUtils.e("TAG", "医助交流页++++" + "docbindsuc");
                    LogUtils.d("TAG", platformAssistantMessageBean.getData());
                    JpushBean jpushBean = new Gson().fromJson(platformAssistantMessageBean.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // 我的评论
                if (TextUtils.equals("docmcomment", platformAssistantMessageBean.getType())) {
                    // Opens the club message screen without any extras, whatever the payload
                    // holds.
                    Intent intent = new Intent(mContext, ClubMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

                // 月账单
                if (TextUtils.equals("docmonthbill", platformAssistantMessageBean.getType())) {
                    // Goes through the same settings check and lock screens as the two earnings
                    // types above.
                    entryEarningsWeb();
                }
            }

        });
    }


    /**
     * Looks up a platform message by id and opens the URL the server returns, not the url from the
     * item's payload. The request is tagged with this adapter, so OkGo can cancel it by that tag.
     * Only onSuccess is overridden, so a failed request opens nothing.
     */
    private void qingqiujiekou(String id, final String url) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The signature is computed over the id map, and the signature fields and the id are both
        // sent as form parameters of the same POST.
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<QueryPlatformMessegeById>>post(AppConstant.URL.queryPlatformMessegeById)
                .params(signParams)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QueryPlatformMessegeById>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryPlatformMessegeById>> response) {
                        // respCode is not checked here. If data is null, the getUrl() call below
                        // throws NullPointerException.
                        QueryPlatformMessegeById data = response.body().data;
                        Intent intent = new Intent(mContext, AdwareWebActivity.class);
                        intent.putExtra("url", data.getUrl());
                        // The web page opens with the fixed title "详情". No intent flags are set
                        // here, unlike most launches from the click handler.
                        intent.putExtra("title", "详情");
                        mContext.startActivity(intent);
                    }
                });
    }

    /**
     * Sends the payload's orderNo as a signed POST. The signature is built over the same one-entry
     * map that is sent. An order number that is null or absent from the payload is placed into the
     * map as null.
     */
    private void queryPatientByOrderNo(JpushBean jpushBean) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", jpushBean.getOrderNo());
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<QueryPatientByOrderNo>>post(AppConstant.URL.queryPatientByOrderNo)
                .params(signParams)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QueryPatientByOrderNo>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryPatientByOrderNo>> response) {
                        // The response data is read into a local, and nothing else is done with it
                        // here.
                        QueryPatientByOrderNo data = response.body().data;
                    }
                });
    }

    /**
     * Target of the Gson parse for non-assistant payloads. Its fields are filled by reflection
     * from the JSON keys url and id, so renaming a field breaks the mapping unless the key changes
     * too.
     */
    class PlatformMessegeBean {
        String url;
        String id;
    }

    /**
     * Response shape for the message-by-id lookup. Only url is read, by qingqiujiekou, to launch
     * the web page.
     */
    class QueryPlatformMessegeById {

        private String url;


        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Payload shape for editAssistant_ys and addAssistant_ys. nowAssistantId is compared with
     * patientId, and assistantId is the chat target. Both fields map by name from the JSON keys.
     */
    class ChangeAssistantData {
        public String assistantId;
        public String nowAssistantId;
    }

    /**
     * Fetches the doctor's service settings so it can decide how the earnings page opens. With no
     * password set, or with data missing, EarningsWebActivity opens directly. Otherwise the secret
     * lock screen is preferred, then the gesture lock screen. If the response code is not 1001, or
     * the request fails, nothing opens.
     */
    public void entryEarningsWeb() {
        Map<String, String> params = new HashMap<>();
        // The doctor id is read from SharedPreferences under key "id", using the adapter's
        // context.
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<SettingsBean>>post(AppConstant.URL.HOSPITAL_SERVICE_SET)
                .params(signParams)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<SettingsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<SettingsBean>> response) {
                        // Only respCode 1001 leads to any navigation. Any other code is silently
                        // ignored.
                        if (response.body().respCode == 1001) {
                            Intent intent3 = new Intent(mContext, EarningsWebActivity.class);
                            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // A success response with no data still opens the earnings page
                            // directly, with no lock step.
                            if (response.body().data != null) {
                                int isSecret = response.body().data.getIsSecret();
                                int isGesture = response.body().data.getIsGesture();
                                String gesturePassword = response.body().data.getGesturePassword();
                                String secretPassword = response.body().data.getSecretPassword();
                                // A lock step is considered only when at least one password is
                                // stored. Both empty or null means direct entry.
                                if (TextUtils.isEmpty(gesturePassword) && TextUtils.isEmpty(secretPassword)) {
                                    mContext.startActivity(intent3);
                                } else {
                                    // isSecret is checked before isGesture, so with both flags at
                                    // 1 the secret screen wins. For example, isSecret 0, isGesture
                                    // 1 and a stored gesture password open
                                    // Open_Draw_PasswordActivity. Each lock screen receives the
                                    // string "EarningsWebActivity" as its type extra, and these
                                    // lock intents carry no flags.
                                    if (isSecret == 1) {
                                        Intent intent = new Intent(mContext, Open_SecretActivity.class);
                                        intent.putExtra("type", "EarningsWebActivity");
                                        mContext.startActivity(intent);
                                    } else if (isGesture == 1) {
                                        Intent intent = new Intent(mContext, Open_Draw_PasswordActivity.class);
                                        intent.putExtra("type", "EarningsWebActivity");
                                        mContext.startActivity(intent);
                                    } else {
                                        // A stored password with neither flag at 1 still goes
                                        // straight to the earnings page.
                                        mContext.startActivity(intent3);
                                    }
                                }
                            } else {
                                mContext.startActivity(intent3);
                            }
                        }
                    }
                });
    }


    /**
     * Only stores the value. Rows that are already bound keep their old link state until they are
     * bound again, so callers should set this before the list renders or refresh the list
     * afterwards.
     */
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
