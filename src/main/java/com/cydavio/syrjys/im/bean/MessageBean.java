/*
 * Holds one chat message's data and also renders it into a ChatAdapter view holder, choosing the
 * layout from the integer msgType. showMessage sends a fixed set of types to showSystemMessage,
 * which shows centred notice text, and all others to showUserMessage, which picks the left or
 * right panel, builds the content view through getView and then adjusts padding and margins around
 * it. Taps on cards open screens through the activity AppManager reports as current, sometimes
 * only after a signed OkGo POST whose response picks the screen, and assistant cards first parse
 * the superNb JSON into ZhuLiData. A long press opens a popup whose actions call back into
 * IMChatActivity. Some state outlives a single render: the hot-question page index, the
 * send-failure timer flags and the static voice-playback fields of MediaUtil.
 */
package com.cydavio.syrjys.im.bean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.HYSZActivity;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.club.ui.ClubMessageActivity;
import com.cydavio.syrjys.goods.ui.GoodsDetailsActivity;
import com.cydavio.syrjys.hospital.bean.ChuFangDetailBean;
import com.cydavio.syrjys.hospital.bean.QueryPatientByOrderNo;
import com.cydavio.syrjys.hospital.ui.AgreementDetailActivity;
import com.cydavio.syrjys.hospital.ui.ChufangDetailActivity;
import com.cydavio.syrjys.hospital.ui.Hospital_Evaluate_activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Notice_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_service_set;
import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.cydavio.syrjys.im.ui.ConditionsDescribedActivity;
import com.cydavio.syrjys.im.ui.HotBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.im.ui.IMChatThirtyDaysAgoHistoryActivity;
import com.cydavio.syrjys.im.ui.IM_MuBan_Details_Activity1;
import com.cydavio.syrjys.im.ui.IM_MuBan_Details_ActivityNew;
import com.cydavio.syrjys.im.utils.LayoutGravity;
import com.cydavio.syrjys.im.utils.MediaUtil;
import com.cydavio.syrjys.im.view.CustomAgreementView;
import com.cydavio.syrjys.im.view.CustomAiWenZhenDanViewIn;
import com.cydavio.syrjys.im.view.CustomBuJiaoTiaoLiFeiView;
import com.cydavio.syrjys.im.view.CustomChuFangView;
import com.cydavio.syrjys.im.view.CustomMessageArticleView;
import com.cydavio.syrjys.im.view.CustomMessageGoodsView;
import com.cydavio.syrjys.im.view.CustomMessagePatientComingView;
import com.cydavio.syrjys.im.view.CustomMessageSystemView;
import com.cydavio.syrjys.im.view.CustomMessageView;
import com.cydavio.syrjys.im.view.CustomSuifangFuZhenViewIn;
import com.cydavio.syrjys.im.view.CustomWenZhenDanViewIn;
import com.cydavio.syrjys.im.view.CustomWenZhenDanViewOut;
import com.cydavio.syrjys.im.view.CustomZhenZhuangMiaoShuView;
import com.cydavio.syrjys.im.view.CustomZuoZhenXinxiView;
import com.cydavio.syrjys.im.view.PicProgressDialog;
import com.cydavio.syrjys.im.view.PicShowDialog;
import com.cydavio.syrjys.im.view.ZhuLiView;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.main.ui.VisitsAiWenZhenActivity;
import com.cydavio.syrjys.personal.adapter.ZzActivity;
import com.cydavio.syrjys.personal.bean.DoctorTypeBean;
import com.cydavio.syrjys.personal.bean.SettingsBean;
import com.cydavio.syrjys.personal.ui.CertificateActivity;
import com.cydavio.syrjys.personal.ui.CertificationActivity;
import com.cydavio.syrjys.personal.ui.EarningsWebActivity;
import com.cydavio.syrjys.personal.ui.InformationActivity;
import com.cydavio.syrjys.personal.ui.Open_Draw_PasswordActivity;
import com.cydavio.syrjys.personal.ui.Open_SecretActivity;
import com.cydavio.syrjys.personal.ui.Per_CenterActivity;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.HuanzhezishuActivity;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.prescribe.ui.shangchuanmenzhenxinxiActivity;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.lzy.imagepicker.adapter.ImageDownAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 消息的bean
 */
public class MessageBean implements View.OnLongClickListener {
    /**
     * 消息的id
     */
    private String id = "";
    /**
     * 消息的msgId
     */
    private String msgId = "";
    /**
     * 发送方ID
     */
    private String from_account = "";
    private String doctorAccount = "";
    /**
     * 消息类型 1 文本，2 图片，3 语音
     */
    private int msgType;
    /**
     * 发送的内容
     */
    private String content = "";
    /**
     * Handed to the outpatient upload screen as the "visitDataId" extra when a type 43
     * patient-arrival card is tapped.
     */
    private String visitDataId = "";
    /**
     * 原图
     */
    private String originalUrl = "";
    /**
     * 高清
     */
    private String bigPictureUrl = "";
    /**
     * 缩略图
     */
    private String shrinkingMapUrl = "";
    //图片属性
    private String width = "";
    /**
     * Width and height are kept as strings; the type 2 image layout parses them and falls back to
     * 200 by 200 when either cannot be parsed.
     */
    private String height = "";
    /**
     * 大小
     */
    private String size = "";
    /**
     * 语音时长
     */
    private String second = "";
    /**
     * 本地语音文件路径
     */
    private String uuid;
    /**
     * 消息发送时间
     */
    private long msgTime;
    /**
     * Updated from the row's checkbox in showUserMessage, so it follows the user's selection
     * rather than the isChecked field.
     */
    private boolean hasCheck = false;/*标记是否选中*/
    private boolean showAll;/*显示全文*/

    private String time = "";
    private String syZxCount = "";
    /**
     * 患者的性别
     */
    private String gender = "";
    //头像
    private String avatar = "";
    //订单编码
    private String orderNo = "";
    /**
     * Serves as the record id for forms, articles and goods opened from cards; for type 12 the
     * literal "1" selects the prescription-generated notice instead of a prescription card.
     */
    private String dataId = "";
    private String hotImg;
    private String hotText;
    private String hotContent;
    /**
     * The hot-question options, shown five per page by hotViewClick; set through setHotList.
     */
    private List<HotBean.ListBean> mHotBeanList;
    private String serverOrderNo = "";
    /**
     * Patient data used by most card taps for name, sex, age and patient id; setImPatientBean also
     * copies sex and image URL into gender and avatar.
     */
    private IMPatientBean imPatientBean;
    private String articleChannel;
    /**
     * Chooses which removeMsg overload the delete action calls: history messages are removed by id
     * only, live ones by their V2TIMMessage and id.
     */
    public boolean isHistory;//是否来自历史消息
    /**
     * Counts how many times the 15 second failure timer for a sending (type 1004) message has been
     * scheduled; only a zero value schedules it, so re-binding the row does not stack timers.
     */
    private int zheshiganmade;//发送失败提示的计时是否已启动
    /**
     * Set by setHasTime; when true the time label above the message is shown.
     */
    boolean hasTime;
    /**
     * The IM SDK message behind this bean; its isSelf flag decides whether recall is offered and
     * which recall notice text is shown for type 666.
     */
    private V2TIMMessage timMessage;
    /**
     * JSON text that the assistant card types parse into ZhuLiData before building a ZhuLiView.
     */
    private String superNb;
    /**
     * Phone number appended to content for type 93 rows and made tappable to open the dialer.
     */
    private String phone;
    /**
     * Keyword that type 99 notices colour inside content; when empty the content is shown plain.
     */
    private String highlight;
    private String recordId;
    /**
     * When null, types 9 and 41 fall back to a generic CustomMessageView card; when set, it feeds
     * the richer form views.
     */
    private InterrogationBean Interrogation;//随访复诊单，问诊单
    private String scenarioName;
    /**
     * Passed to CustomWenZhenDanViewOut for types 8 and 115.
     */
    private String rise;
    private boolean isBack = false;
    private int serverId;
    /**
     * Type 12 shows a CustomChuFangView only when this and its drugDetails are both non-null.
     */
    private JsonContentBean jsonContent;
    private String channelSign = "clinicapp";
    private int sendType = 1;
    /**
     * Carries a picture URL and jump targets; no rendering step in this class reads it.
     */
    private PicWindow picWindow;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public void setScenarioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public PicWindow getPicWindow() {
        return picWindow;
    }

    public void setPicWindow(PicWindow picWindow) {
        this.picWindow = picWindow;
    }

    public String getVisitDataId() {
        return visitDataId;
    }

    public void setVisitDataId(String visitDataId) {
        this.visitDataId = visitDataId;
    }

    public boolean isBack() {
        return isBack;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    public String getRise() {
        return rise;
    }

    public void setRise(String rise) {
        this.rise = rise;
    }

    public List<SymptomBean> getSymptomBean() {
        return symptom;
    }

    public void setSymptomBean(List<SymptomBean> symptom) {
        this.symptom = symptom;
    }

    /**
     * Type 7 renders only the first element, and falls back to a completion-count card when the
     * list is null or empty.
     */
    private List<SymptomBean> symptom;

    public InterrogationBean getInterrogation() {
        return Interrogation;
    }

    public void setInterrogation(InterrogationBean interrogation) {
        this.Interrogation = interrogation;
    }

    public List<ZhuoZhenBean> getListSiting() {
        return listSiting;
    }

    public void setListSiting(List<ZhuoZhenBean> list) {
        this.listSiting = list;
    }

    /**
     * Type 21 passes the whole list to CustomZuoZhenXinxiView; null or empty falls back to a
     * generic card.
     */
    private List<ZhuoZhenBean> listSiting;

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getDoctorAccount() {
        return doctorAccount;
    }

    public void setDoctorAccount(String doctorAccount) {
        this.doctorAccount = doctorAccount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSuperNb() {
        return superNb;
    }

    public void setSuperNb(String superNb) {
        this.superNb = superNb;
    }

    /**
     * 是否已发送成功
     */
    private boolean sendSuccesd;
    /**
     * Exposed through isChecked and setChecked; the checkbox click path writes hasCheck instead.
     */
    private boolean isChecked;
    /**
     * Shows the action popup above the pressed view only while the current activity is an
     * IMChatActivity, since every action delegates to that activity. Which buttons and separator
     * lines appear depends on msgType, on the sender and, for recall, on the message age; the
     * returned value tells the framework whether the long press was consumed.
     */
    @Override
    public boolean onLongClick(final View v) {
        if(AppManager.getAppManager().currentActivity() instanceof IMChatActivity){
            final IMChatActivity imChatActivity=(IMChatActivity) AppManager.getAppManager().currentActivity();
            // Places the popup above the anchor and centred horizontally; the offset is computed
            // from the anchor and popup sizes below.
            LayoutGravity layoutGravity = new LayoutGravity(LayoutGravity.TO_ABOVE | LayoutGravity.CENTER_HORI);
            View lookView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.view_im_popup, null, false);
            final PopupWindow popupWindow = new PopupWindow(lookView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            // A background drawable is set so that touches outside the popup can dismiss it
            // together with setOutsideTouchable.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            int offset[] = layoutGravity.getOffset(v, popupWindow);
            // The extra 100 pixels lifts the popup further up from the computed offset so it
            // clears the pressed bubble.
            popupWindow.showAsDropDown(v, offset[0],offset[1]-100);
            Button copy = lookView.findViewById(R.id.view_im_popup_copy_btn);
            copy .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imChatActivity.copyMessage(getContent());
                    popupWindow.dismiss();
                }
            });
            Button back = lookView.findViewById(R.id.view_im_popup_back_btn);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recall passes both the SDK message and msgId; msgId is kept equal to id by
                    // setId unless set separately.
                    imChatActivity.backMessage(getTimMessage(),msgId);
                    popupWindow.dismiss();
                }
            });
            Button delete= lookView.findViewById(R.id.view_im_popup_delete_btn);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isHistory){
                        imChatActivity.removeMsg(getId());
                    } else {
                        imChatActivity.removeMsg(getTimMessage(),getId());
                    }
                    popupWindow.dismiss();
                }
            });
            Button transfer = lookView.findViewById(R.id.view_im_popup_transfer_btn);
            transfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imChatActivity.transferMessage(getId());
                    popupWindow.dismiss();
                }
            });
            Button longImage= lookView.findViewById(R.id.view_im_popup_long_image_btn);
            longImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imChatActivity.longImageMessage();
                    popupWindow.dismiss();
                }
            });
            Button report= lookView.findViewById(R.id.view_im_popup_report_btn);
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole bean is serialised to JSON with GsonUtils and handed to the report
                    // action.
                    imChatActivity.longReportMessage(GsonUtils.toJson(MessageBean.this));
                    popupWindow.dismiss();
                }
            });

            // The report button is added only for messages whose sender differs from the locally
            // stored "id", only on devices whose Build.BRAND is HUAWEI or HONOR (case ignored),
            // and only for text, image and voice types 1 to 3.
            if(!from_account.equals(SPUtils.getSharedStringData(MyApplication.getContext(),"id"))){
                if("HUAWEI".equalsIgnoreCase(Build.BRAND) || "HONOR".equalsIgnoreCase(Build.BRAND)){
                    if(msgType==1||msgType==2||msgType==3){
                        lookView.findViewById(R.id.view_im_popup_line_5).setVisibility(View.VISIBLE);
                        report.setVisibility(View.VISIBLE);
                    }
                }
            }


            // Each branch sets every separator and button explicitly, so a reused popup layout
            // never keeps a visibility from an earlier message type.
            switch (msgType){
                case 1://文本消息
                    lookView.findViewById(R.id.view_im_popup_line_1).setVisibility(View.GONE);
                    lookView.findViewById(R.id.view_im_popup_line_2).setVisibility(View.VISIBLE);
                    lookView.findViewById(R.id.view_im_popup_line_3).setVisibility(View.VISIBLE);
                    lookView.findViewById(R.id.view_im_popup_line_4).setVisibility(View.VISIBLE);

                    delete.setVisibility(View.VISIBLE);
                    copy.setVisibility(View.VISIBLE);
                    transfer.setVisibility(View.GONE);
                    longImage.setVisibility(View.VISIBLE);

                    // Recall is offered only for messages the SDK marks as own; without a
                    // V2TIMMessage the recall button and its separator are hidden.
                    if(getTimMessage()!=null&&getTimMessage().isSelf()){
                        // msgTime is compared with the current time divided by 1000, so both are
                        // treated as seconds; for example a message sent 150 seconds ago gives 150
                        // > 120 and loses recall, while msgTime 0 is never timed out.
                        if(msgTime!=0&&Math.round(TimeUtil.getCurrentTime()/ 1000 - msgTime)> 120){
                            back.setVisibility(View.GONE);
                            lookView.findViewById(R.id.view_im_popup_line_4).setVisibility(View.GONE);
                        } else {
                            back.setVisibility(View.VISIBLE);
                        }
                    } else {
                        lookView.findViewById(R.id.view_im_popup_line_4).setVisibility(View.GONE);
                        back.setVisibility(View.GONE);
                    }

                    break;
                case 2://图片消息
                    lookView.findViewById(R.id.view_im_popup_line_1).setVisibility(View.GONE);
                    lookView.findViewById(R.id.view_im_popup_line_2).setVisibility(View.GONE);
                    lookView.findViewById(R.id.view_im_popup_line_3).setVisibility(View.VISIBLE);
                    lookView.findViewById(R.id.view_im_popup_line_4).setVisibility(View.GONE);

                    delete.setVisibility(View.VISIBLE);
                    copy.setVisibility(View.GONE);
                    transfer.setVisibility(View.GONE);
                    longImage.setVisibility(View.VISIBLE);
                    back.setVisibility(View.GONE);
                    // Inside the image branch this check always holds; it applies the same 120
                    // second recall rule as text, showing separator 4 only when recall is kept.
                    if(msgType==2){
                        if(getTimMessage()!=null&&getTimMessage().isSelf()){
                            if(msgTime!=0&&Math.round(TimeUtil.getCurrentTime()/ 1000 - msgTime)> 120){
                                back.setVisibility(View.GONE);
                            }else {
                                lookView.findViewById(R.id.view_im_popup_line_4).setVisibility(View.VISIBLE);
                                back.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                // Card-style types share one layout: only delete and the long-image action, with
                // separator 3 between them; copy, forward and recall stay hidden.
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 15:
                case 16:
                case 21:
                case 22:
                    lookView.findViewById(R.id.view_im_popup_line_1).setVisibility(View.GONE);
                    lookView.findViewById(R.id.view_im_popup_line_2).setVisibility(View.GONE);
                    lookView.findViewById(R.id.view_im_popup_line_3).setVisibility(View.VISIBLE);
                    lookView.findViewById(R.id.view_im_popup_line_4).setVisibility(View.GONE);
                    delete.setVisibility(View.VISIBLE);
                    copy.setVisibility(View.GONE);
                    transfer.setVisibility(View.GONE);
                    longImage.setVisibility(View.VISIBLE);
                    back.setVisibility(View.GONE);
                    break;

                // Any other type, voice included, gets delete alone with all four separators
                // hidden.
                default:
                    lookView.findViewById(R.id.view_im_popup_line_1).setVisibility(View.GONE);
                    lookView.findViewById(R.id.view_im_popup_line_2).setVisibility(View.GONE);
                    lookView.findViewById(R.id.view_im_popup_line_3).setVisibility(View.GONE);
                    lookView.findViewById(R.id.view_im_popup_line_4).setVisibility(View.GONE);

                    delete.setVisibility(View.VISIBLE);
                    copy.setVisibility(View.GONE);
                    transfer.setVisibility(View.GONE);
                    longImage.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);

                    // Voice messages (type 3) reach the default branch and get recall back under
                    // the same own-message and 120 second rule.
                    if(msgType==3){
                        if(getTimMessage()!=null&&getTimMessage().isSelf()){
                            if(msgTime!=0&&Math.round(TimeUtil.getCurrentTime()/ 1000 - msgTime)> 120){
                                back.setVisibility(View.GONE);
                            } else {
                                lookView.findViewById(R.id.view_im_popup_line_4).setVisibility(View.VISIBLE);
                                back.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
            }
        }

        // Returns true when the popup was shown, so the long press is consumed and no click follows.
        return AppManager.getAppManager().currentActivity() instanceof IMChatActivity;
    }

    /**
     * Wires the inflated hot-question panel: the close icon, the paged option list and the "more"
     * link that cycles pages of five. The current page index lives in the hshshhs field, so it
     * persists across taps on the same bean.
     */
    private void hotViewClick(View hotView) {
        final IMChatActivity imChatActivity;
        if(AppManager.getAppManager().currentActivity() instanceof IMChatActivity){
            imChatActivity = (IMChatActivity) AppManager.getAppManager().currentActivity();
        } else {
            imChatActivity = null;
        }
        ImageView close = hotView.findViewById(R.id.close);
        RecyclerView recycleview = hotView.findViewById(R.id.rv_list);
        TextView more = hotView.findViewById(R.id.more);
        close .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // Sends a fixed label and an empty value to the activity to report the close
                // action.
                imChatActivity.hotItemClick("关闭","");
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // Advances to the next page of five and wraps to zero when past the last page or
                // when the new start equals the list size. For 12 items pageCount is 2, so taps
                // show 5-9, 10-11, then 0-4; for 10 items the second tap gives 2*5 == 10 and wraps
                // straight to 0-4.
                int pageCount = mHotBeanList.size() / 5;
                hshshhs++;
                if (hshshhs > pageCount || hshshhs * 5 == mHotBeanList.size()) {
                    hshshhs = 0;
                }
                // The end index is clamped to the list size so the last, shorter page does not
                // overrun, for example subList(10, 12) for 12 items.
                HotAdapter hotAdapter1 = new HotAdapter(R.layout.item_hot, mHotBeanList.subList(5 * hshshhs, (hshshhs + 1) * 5 > mHotBeanList.size() ? mHotBeanList.size() : ((hshshhs + 1) * 5)));
                hotAdapter1.setActivity(imChatActivity);
                recycleview.setAdapter(hotAdapter1);
            }
        });
        try {
            HotAdapter hotAdapter;
            // Only lists longer than five get the "more" link; five or fewer are shown whole and
            // the link stays INVISIBLE so the layout keeps its space.
            if (mHotBeanList.size()>5) {//1.如果超过5个选项则分页
                more.setVisibility(View.VISIBLE);
                hotAdapter = new HotAdapter(R.layout.item_hot, mHotBeanList.subList(0, 5));
            } else {//2.如果不超过5个则不显示更多
                more.setVisibility(View.INVISIBLE);
                hotAdapter = new HotAdapter(R.layout.item_hot, mHotBeanList);
            }
            hotAdapter.setActivity(imChatActivity);
            recycleview.setAdapter(hotAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //热门问题当前页
    private int hshshhs = 0;

    /**
     * 显示消息，将数据加载到各个holder中
     *
     * @param holder
     * @param context
     */
    public void showMessage(final ChatAdapter.MessageViewHolder holder, final Context context) {
        // Every type except the sending placeholder 1004 hides both the spinner and the failure
        // icon, clearing states a recycled holder may carry.
        if (msgType != 1004) {//非发送中的消息隐藏发送状态
            holder.fasongshibai.setVisibility(View.GONE);
            holder.fasongzong.setVisibility(View.GONE);
        }
        // The listed types are centred notices with no avatar or bubble; every other type,
        // including the 1000-range placeholders and assistant cards, goes through showUserMessage.
        if (msgType == 14 || msgType == 17 || msgType == 98 || msgType == 23 || msgType == 26 || msgType == 28
                || msgType == 29 || msgType == 30 || msgType == 27 || msgType == 24 || msgType == 666 || msgType == 31
                || msgType == 20000 || msgType == 102 || msgType == 128 || msgType == 129 || msgType == 130
                || msgType == 100 || msgType == 101 || msgType == 99 || msgType == 106 || msgType == 107
                || msgType == 103 || msgType == 104 || msgType == 13 || msgType == 16 || msgType == 88 || msgType == 89
                || msgType == 90 || msgType == 95 || msgType == 82 || msgType == 5 || msgType == 122 || msgType == 132) {
            showSystemMessage(holder, context);
        } else {
            holder.systemMessageTime.setVisibility(View.GONE);
            // The system time label is hidden for user messages because showUserMessage shows the
            // time in the systemMessage view instead.
            showUserMessage(holder, context);
        }
    }

    /**
     * Receives taps on type 99 highlighted notices; the tap is ignored while it is null.
     */
    private CallBackClick callBackClick;

    public void setCallBackClick(CallBackClick callBackClick) {
        this.callBackClick = callBackClick;
    }

    /**
     * Remembers whether the send-failure icon of a type 1004 row has been revealed, so a re-bound
     * row shows it again without waiting for a new timer.
     */
    private boolean fasongshibaiVisible;

    // 提示消息的点击回调
    public interface CallBackClick {
        /**
         * Called when a type 99 notice is tapped.
         */
        void videoOrderCall();
    }

    /**
     * Builds the content view for one msgType, returning null for unknown types so the caller can
     * hide the row. Most branches assign view and fall through to the final return, while
     * assistant card branches return their ZhuLiView at once. A generic CustomMessageView is
     * prepared first with side-specific background and colours, and branches either fill it or
     * replace it with a type-specific view; taps mostly start screens from the activity AppManager
     * reports as current and first show a toast when the network check fails.
     */
    public View getView(final boolean isMine, final ChatAdapter.MessageViewHolder viewHolder) {
        View view = null;
        //定做消息
        CustomMessageView customMessageView = new CustomMessageView(MyApplication.getContext());
        // Bubbles from the user get the right-hand background; incoming ones get the left-hand
        // background with white title and content.
        if (isMine) {
            customMessageView.setTopBackground(R.drawable.im_chat_pop_custom_bg_right);
        } else {
            customMessageView.setTopBackground(R.drawable.im_chat_pop_custom_bg_left);
            customMessageView.setTitleColor(R.color.white);
            customMessageView.setContentColor(R.color.white);
        }

        switch (msgType) {
            case 1://文本消息
                //创建TextView，设置参数
                int defaultValue = Utils.sp2px(MyApplication.getContext(), 12.5f);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                TextView textView = new TextView(MyApplication.getContext());
                textView.setLineSpacing(3f, 1.0f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.black));
                // The text is inset on all four sides by 12.5 sp converted to pixels with
                // Utils.sp2px.
                textParams.leftMargin = defaultValue;
                textParams.rightMargin = defaultValue;
                textParams.topMargin = defaultValue;
                textParams.bottomMargin = defaultValue;
                textView.setText(content);
                // This bean is its own long-press listener, so pressing any content view built
                // here opens the action popup.
                textView.setOnLongClickListener(this);
                textView.setLayoutParams(textParams);
                view = textView;
                break;
            case 2://图片消息
                //创建ImageView，设置参数
                ImageView imageView = new ImageView(MyApplication.getContext());
                // FIT_XY stretches the thumbnail to the computed box; the box keeps the source
                // aspect ratio, so the stretch does not distort it.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int w;
                int h;
                // Unparseable or missing sizes fall back to a 200 by 200 square.
                try {
                    w = Integer.parseInt(getWidth());
                    h = Integer.parseInt(getHeight());
                } catch (Exception e) {
                    w = 200;
                    h = 200;
                }
                // k is the height-to-width ratio used to keep the aspect ratio when the width is
                // capped.
                float k = ((float) h) / w;
                int width = w;
                int height = h;
                // Images wider than a third of the screen are shrunk to that width and the height
                // follows k; for example a 600 by 900 image on a 1080 pixel screen becomes 360 by
                // 540.
                if (width > Math.round(ImageLoaderUtils.getScreenWidth(MyApplication.getContext()) / 3)) {
                    width = Math.round(ImageLoaderUtils.getScreenWidth(MyApplication.getContext()) / 3);
                    height = Math.round(width * k);
                }
                imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                imageView.setOnLongClickListener(this);
                // Tapping an image opens the gallery built by showImagePre around this picture.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showImagePre();
                    }
                });
                //把ImageView加载到View
                ImageLoaderUtils.display(MyApplication.getContext(), imageView, getShrinkingMapUrl());
                view = imageView;
                break;
            case 3://语音消息
            // Type 18 uses the same voice bubble as type 3.
            case 18:
                //把LinearLayout加载到View
                view = generateVoiceView(isMine);
                break;
            // These types render as an empty TextView; several of them are routed to
            // showSystemMessage by showMessage, so this branch serves callers that reach getView
            // directly.
            case 4:
            case 5:
            case 14:
            case 17:
            case 23:
            case 26:
                view = new TextView(MyApplication.getContext());
                break;
            case 6:
                customMessageView.setImageView(R.drawable.im_message_zhengzhuang_red);
                customMessageView.setTitleTV("问诊简报");
                customMessageView.setContentTV("认真填写便于辨证");
                customMessageView.setBottomTV("查看");
                customMessageView.setOnLongClickListener(this);
                customMessageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        // The form screen receives the order number and patient name, sex, age and
                        // phone from imPatientBean.
                        ConditionsDescribedActivity.startActivity(AppManager.getAppManager().currentActivity(),getOrderNo(),imPatientBean.getName(),imPatientBean.getSex(),imPatientBean.getAge(),imPatientBean.getPhone());
                    }
                });
                view = customMessageView;
                break;
            case 7://症状描述
                // With symptom data, a detail card for the first entry is shown and its tap opens
                // the patient self-report screen for result code 7899.
                if (symptom != null && symptom.size() > 0) {
                    CustomZhenZhuangMiaoShuView customZhenZhuangMiaoShuView = new CustomZhenZhuangMiaoShuView(MyApplication.getContext(), symptom.get(0));
                    customZhenZhuangMiaoShuView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                                ToastUitl.showShort("网络拥堵，请稍后再试");
                                return;
                            }
                            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), HuanzhezishuActivity.class);
                            intent.putExtra("imPatientBean", imPatientBean);
                            intent.putExtra("orderNo", getOrderNo());
                            AppManager.getAppManager().currentActivity().startActivityForResult(intent, 7899);
                        }
                    });
                    view = customZhenZhuangMiaoShuView;
                } else {
                    customMessageView.setImageView(R.drawable.im_message_zhengzhuang_white);
                    customMessageView.setTitleTV("症状描述");
                    // Without symptom data, content is read as a completion count shown out of 3,
                    // for example "2" gives "完成度：2/3".
                    customMessageView.setContentTV("完成度：" + getContent() + "/3");
                    customMessageView.setBottomTV("查看");
                    customMessageView.setOnLongClickListener(this);
                    customMessageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                                ToastUitl.showShort("网络拥堵，请稍后再试");
                                return;
                            }
                            ConditionsDescribedActivity.startActivity(AppManager.getAppManager().currentActivity(),getOrderNo(),imPatientBean.getName(),imPatientBean.getSex(),imPatientBean.getAge(),imPatientBean.getPhone());
                        }
                    });
                    view = customMessageView;
                }
                break;
            // Types 36, 34 and 35 reuse the same card and open the same form screen; only the
            // icon, title and subtitle differ.
            case 36:
                customMessageView.setImageView(R.mipmap.im_message_zhengzhuang_red_w);
                customMessageView.setTitleTV("病例");
                customMessageView.setContentTV("");
                customMessageView.setBottomTV("查看");
                customMessageView.setOnLongClickListener(this);
                customMessageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        ConditionsDescribedActivity.startActivity(AppManager.getAppManager().currentActivity(),getOrderNo(),imPatientBean.getName(),imPatientBean.getSex(),imPatientBean.getAge(),imPatientBean.getPhone());
                    }
                });
                view = customMessageView;
                break;
            case 34:
                customMessageView.setImageView(R.mipmap.im_message_zhengzhuang_red_w);
                customMessageView.setTitleTV("资料补全");
                customMessageView.setContentTV("请上传图片资料");
                customMessageView.setBottomTV("查看");
                // Only this card forces the bottom text colour to white.
                customMessageView.setBottomTextColor(R.color.white);
                customMessageView.setOnLongClickListener(this);
                customMessageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        ConditionsDescribedActivity.startActivity(AppManager.getAppManager().currentActivity(),getOrderNo(),imPatientBean.getName(),imPatientBean.getSex(),imPatientBean.getAge(),imPatientBean.getPhone());
                    }
                });
                view = customMessageView;
                break;
            case 35:
                customMessageView.setImageView(R.mipmap.im_message_zhengzhuang_red_w);
                customMessageView.setTitleTV("资料补全");
                customMessageView.setContentTV("已完成");
                customMessageView.setBottomTV("查看");
                customMessageView.setOnLongClickListener(this);
                customMessageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        ConditionsDescribedActivity.startActivity(AppManager.getAppManager().currentActivity(),getOrderNo(),imPatientBean.getName(),imPatientBean.getSex(),imPatientBean.getAge(),imPatientBean.getPhone());
                    }
                });
                view = customMessageView;
                break;
            case 11:
                customMessageView.setImageView(R.drawable.im_message_patient_fuzhen);
                customMessageView.setTitleTV("复诊单");
                customMessageView.setContentTV("已完成");
                customMessageView.setBottomTV("查看");
                customMessageView.setOnLongClickListener(this);
                customMessageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        // Types 11 and 10 open the same details screen with the record id; the
                        // last argument "1" for type 11 and "2" for type 10 distinguishes the two.
                        IM_MuBan_Details_Activity1.startActivity(AppManager.getAppManager().currentActivity(), "复诊单", getDataId(), "1");
                    }
                });
                view = customMessageView;//复诊单
                break;
            case 10:
                customMessageView.setImageView(R.drawable.im_message_doctor_fuzhen);
                customMessageView.setTitleTV("复诊单");
                customMessageView.setContentTV("认真填写便于辨证");
                customMessageView.setBottomTV("查看");
                customMessageView.setOnLongClickListener(this);
                customMessageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        IM_MuBan_Details_Activity1.startActivity(AppManager.getAppManager().currentActivity(), "复诊单", getDataId(), "2");
                    }
                });
                view = customMessageView;//复诊单
                break;
            case 41://随访复诊单
                // Both branches open the same follow-up form screen with mode "3" and request code
                // 7899; Interrogation only decides how the card looks.
                if(Interrogation==null){
                    customMessageView.setImageView(R.drawable.im_message_patient_fuzhen);
                    customMessageView.setTitleTV("随访复诊单");
                    customMessageView.setContentTV("已完成");
                    customMessageView.setBottomTV("查看");
                    customMessageView.setOnLongClickListener(this);
                    customMessageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                                ToastUitl.showShort("网络拥堵，请稍后再试");
                                return;
                            }
                            IM_MuBan_Details_ActivityNew.startActivityForResult(AppManager.getAppManager().currentActivity(),"随访复诊单",getDataId(),"3",imPatientBean.getName(),imPatientBean.getSex(),imPatientBean.getAge(),imPatientBean.getAgeMonth(),7899);
                        }
                    });
                    view= customMessageView;
                }else {
                    CustomSuifangFuZhenViewIn customSuifangFuZhenViewIn=new CustomSuifangFuZhenViewIn(MyApplication.getContext(),Interrogation);
                    customSuifangFuZhenViewIn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                                ToastUitl.showShort("网络拥堵，请稍后再试");
                                return;
                            }
                            IM_MuBan_Details_ActivityNew.startActivityForResult(AppManager.getAppManager().currentActivity(),"随访复诊单",getDataId(),"3",imPatientBean.getName(),imPatientBean.getSex(),imPatientBean.getAge(),imPatientBean.getAgeMonth(),7899);
                        }
                    });
                    view = customSuifangFuZhenViewIn;
                }
                break;
            case 12://处方
                // dataId "1" turns the message into a notice whose tap opens the prescribing
                // screen with request code 1001, passing the patient id twice, the order number
                // and mode "6".
                if ("1".equals(getDataId())) {
                    //告诉你处方已开
                    final CustomMessageSystemView customMessageSystemView = new CustomMessageSystemView(MyApplication.getContext());
                    customMessageSystemView.setTitle("处方已生成");
                    customMessageSystemView.setContent("您提交的拍照开方已由药师协助生成，请尽快查看处方并发送给患者。");
                    customMessageSystemView.setBlow("点此查看处方并发送");
                    customMessageSystemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                                ToastUitl.showShort("网络拥堵，请稍后再试");
                                return;
                            }
                            PrescribeActivity.startActivityForResult(AppManager.getAppManager().currentActivity(), imPatientBean.getPatientId(), imPatientBean.getPatientId(), imPatientBean.getName(), imPatientBean.getSex(), imPatientBean.getAge(), getOrderNo(), "", false, "6", "",1001);
                        }
                    });
                    view = customMessageSystemView;
                } else {
                    // With drug details present a full prescription card is shown; otherwise a
                    // generic card; both open the prescription detail screen for the order.
                    if(jsonContent!=null&&jsonContent.getDrugDetails()!=null) {
                        CustomChuFangView customChuFangView=new CustomChuFangView(MyApplication.getContext(),jsonContent);
                        customChuFangView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                                    ToastUitl.showShort("网络拥堵，请稍后再试");
                                    return;
                                }
                                Intent intent = new Intent(AppManager.getAppManager().currentActivity(), ChufangDetailActivity.class);
                                intent.putExtra("orderNo", getOrderNo());
                                AppManager.getAppManager().currentActivity().startActivity(intent);
                            }
                        });
                        view=customChuFangView;
                    } else {
                        customMessageView.setImageView(R.drawable.im_message_kaifang_red);
                        customMessageView.setTitleTV("开方");
                        customMessageView.setContentTV("已开药方");
                        customMessageView.setBottomTV("查看");
                        customMessageView.setOnLongClickListener(this);
                        customMessageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                                    ToastUitl.showShort("网络拥堵，请稍后再试");
                                    return;
                                }
                                Intent intent = new Intent(AppManager.getAppManager().currentActivity(), ChufangDetailActivity.class);
                                intent.putExtra("orderNo", getOrderNo());
                                AppManager.getAppManager().currentActivity().startActivity(intent);
                            }
                        });
                        view = customMessageView;//处方单
                    }
                }
                break;
            case 21://线下坐诊信息
                // Both sitting-schedule cards open a web page when the stored "jumpHtml" flag is
                // "1" and a "pharmacySetting" URL is stored; otherwise the native ZzActivity. The
                // list card skips the network check that the generic card performs.
                if (listSiting != null && listSiting.size() > 0) {
                    CustomZuoZhenXinxiView customZuoZhenXinxiView = new CustomZuoZhenXinxiView(MyApplication.getContext(),listSiting);
                    customZuoZhenXinxiView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //开启坐诊信息设置
                            if(TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"pharmacySetting"))){
                                // Utils.editUrl adjusts the stored URL before it is loaded.
                                AdwareWebActivity2.startActivity(MyApplication.getContext(),Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"pharmacySetting")));
                            } else {
                                AppManager.getAppManager().currentActivity().startActivity(new Intent(AppManager.getAppManager().currentActivity(), ZzActivity.class));
                            }
                        }
                    });
                    view = customZuoZhenXinxiView;
                } else {
                    customMessageView.setImageView(R.drawable.im_message_zuozhen_red);
                    // The title is built from the stored "userName" value followed by a fixed
                    // suffix.
                    customMessageView.setTitleTV(SPUtils.getSharedStringData(MyApplication.getContext(), "userName") + "医生");
                    customMessageView.setContentTV("线下坐诊信息");
                    customMessageView.setBottomTV("点击查看");
                    customMessageView.setOnLongClickListener(this);
                    customMessageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                                ToastUitl.showShort("网络拥堵，请稍后再试");
                                return;
                            }
                            //开启坐诊信息设置
                            if(TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"pharmacySetting"))){
                                AdwareWebActivity2.startActivity(MyApplication.getContext(),Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"pharmacySetting")));
                            } else {
                                Intent intent = new Intent(AppManager.getAppManager().currentActivity(), ZzActivity.class);
                                AppManager.getAppManager().currentActivity().startActivity(intent);
                            }
                        }
                    });
                    view = customMessageView;//线下坐诊信息
                }
                break;
            case 22://认证
                customMessageView.setImageView(R.drawable.renzhengred);
                customMessageView.setTitleTV("认证");
                customMessageView.setContentTV("帮助认证");
                customMessageView.setBottomTV("查看");
                customMessageView.setOnLongClickListener(this);
                customMessageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        // A stored "isNewDocApply" of "0" opens the native certification screen
                        // with type 3; any other value opens the basic-information web page.
                        if(TextUtils.equals("0",SPUtils.getSharedStringData(MyApplication.getContext(),"isNewDocApply"))){
                            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), CertificationActivity.class);
                            intent.putExtra("type",3);
                            AppManager.getAppManager().currentActivity().startActivity(intent);
                        } else {
                            AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                        }
                    }
                });
                view = customMessageView;
                break;
            case 33://患者无回复权限
                final CustomMessageSystemView noReplyView = new CustomMessageSystemView(MyApplication.getContext());
                noReplyView.setTitle("系统提示");
                noReplyView.setContent("患者当前无回复权限，仅可查看信息。");
                noReplyView.setBlow("点此赠送患者提问");
                noReplyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        // The holder opens the gift-question flow, so this view relies on the
                        // holder passed into getView.
                        viewHolder.showZengSongTiWen();
                    }
                });
                view = noReplyView;
                break;
            // The content string is handed to the view to render.
            case 15:
                view = new CustomBuJiaoTiaoLiFeiView(MyApplication.getContext(), getContent());
                break;
            // Tapping posts the order number, signed with ParamsSignUtils, to the prescription
            // query before choosing where to go; no network check is made first.
            case 131://可点击查看的协议
                CustomAgreementView customAgreementView=new CustomAgreementView(MyApplication.getContext(),scenarioName,content,true);
                customAgreementView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("orderNo", orderNo);
                        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
                        OkGo.<BaseResponse<ChuFangDetailBean>>post(AppConstant.URL.QUERYPRESCRIPTION).params(paramsSign).params(params).tag(this)
                                .execute(new JsonCallback<BaseResponse<ChuFangDetailBean>>() {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<ChuFangDetailBean>> response) {
                                        ChuFangDetailBean chuFangDetailBean = response.body().data;
                                        // The agreement page opens only when data exists,
                                        // paymentStatus is not "4" and recipeState is "10"; any
                                        // other answer, including missing data, opens the
                                        // prescription detail screen.
                                        if (chuFangDetailBean != null&&!TextUtils.equals(chuFangDetailBean.getPaymentStatus(), "4")&&TextUtils.equals(chuFangDetailBean.getRecipeState(), "10")) {
                                            AgreementDetailActivity.startActivity(AppManager.getAppManager().currentActivity(), orderNo);
                                        } else {
                                            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), ChufangDetailActivity.class);
                                            intent.putExtra("orderNo", getOrderNo());
                                            AppManager.getAppManager().currentActivity().startActivity(intent);
                                        }
                                    }
                                });
                    }
                });
                view=customAgreementView;
                break;
            case 133:
                // Type 133 shows the same agreement view with its last flag false and no tap
                // action.
                view = new CustomAgreementView(MyApplication.getContext(),scenarioName,content,false);
                break;
            case 20001:
                // Type 20001 inflates an empty hot-question layout here, while showUserMessage
                // fills the holder's hot_layout separately through hotViewClick.
                view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_hot_message, null, false);
                break;
            case 19://文章
                CustomMessageArticleView customMessageArticleView = new CustomMessageArticleView(MyApplication.getContext());
                // The article view receives the original URL concatenated with the thumbnail URL
                // as a single image argument.
                customMessageArticleView.setDatas(getHeight(), getBigPictureUrl(), getWidth(), getOriginalUrl() + getShrinkingMapUrl(), getContent());
                customMessageArticleView.setOnLongClickListener(this);
                customMessageArticleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        // Without a channel, the article opens as a web page: the stored
                        // "resetPageEssayDetail" URL with an essayId query when "jumpHtml" is "1",
                        // otherwise a detail URL built from AppConstant.URL.WEB_IP with one path
                        // segment swapped by replace.
                        if (TextUtils.isEmpty(articleChannel)) {//如果没有渠道，直接跳转至web
                            if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"resetPageEssayDetail"))) {
                                AdwareWebActivity2.startActivity(MyApplication.getContext(),Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"resetPageEssayDetail") + "?essayId=" + getDataId()));
                            } else {
                                AdwareWebActivity2.startActivity(MyApplication.getContext(),Utils.editUrl(AppConstant.URL.WEB_IP + "detail?id=" + getDataId() + "&port=1").replace("clinicappdoctorview", "clinicappKnowledgeApp"));
                            }
                        } else {//有渠道
                            // With a channel, saleArticleUrl is opened instead and dataId is not
                            // used.
                            ZhaiWebActivity.startActivity(AppManager.getAppManager().currentActivity(), saleArticleUrl, "");
                        }
                    }
                });
                view = customMessageArticleView;
                break;
            case 20://商品
                CustomMessageGoodsView customMessageGoodsView = new CustomMessageGoodsView(MyApplication.getContext());
                customMessageGoodsView.setDatas(getBigPictureUrl(), getContent(), getShrinkingMapUrl());
                customMessageGoodsView.setOnLongClickListener(this);
                customMessageGoodsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), GoodsDetailsActivity.class);
                        // The goods screen receives dataId under the "goodsIds" key.
                        intent.putExtra("goodsIds", getDataId());
                        AppManager.getAppManager().currentActivity().startActivity(intent);
                    }
                });
                view = customMessageGoodsView;
                break;
            case 123:
                customMessageView.setImageView(R.drawable.im_message_patient_wenzhen);
                customMessageView.setTitleTV("极速问诊");
                customMessageView.setContentTV("已完成");
                customMessageView.setBottomTV("查看");
                customMessageView.setOnLongClickListener(this);
                customMessageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        // This card also opens saleArticleUrl, so it depends on that field being
                        // set for type 123.
                        ZhaiWebActivity.startActivity(AppManager.getAppManager().currentActivity(), saleArticleUrl, "");
                    }
                });
                view = customMessageView;
                break;
            case 43://患者到院
                CustomMessagePatientComingView customMessagePatientComingView=new CustomMessagePatientComingView(MyApplication.getContext(), content);
                customMessagePatientComingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the outpatient upload screen with the patient bean and visitDataId
                        // and no network check.
                        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), shangchuanmenzhenxinxiActivity.class);
                        intent.putExtra("imPatientBean",imPatientBean);
                        intent.putExtra("visitDataId", getVisitDataId());
                        AppManager.getAppManager().currentActivity().startActivity(intent);
                    }
                });
                view=customMessagePatientComingView;
                break;
            case 59://带数量的图片
                View giftView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.woyebuzdjiaosha, null, false);
                ImageView giftImage = giftView.findViewById(R.id.iv_sssss);
                ImageLoaderUtils.displayNormal(MyApplication.getContext(), giftImage, getShrinkingMapUrl());
                TextView giftCount = giftView.findViewById(R.id.tv_ssss);
                // The count badge shows "x" plus content, for example "x3"; empty content or "0"
                // hides it but keeps its space.
                if (!TextUtils.isEmpty(content) && !"0".equalsIgnoreCase(content)) {
                    giftCount.setText("x" + content);
                } else {
                    giftCount.setVisibility(View.INVISIBLE);
                }
                giftImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview holds only this one image, using the thumbnail URL as both
                        // path and thumbnail at a nominal 400 by 400 size.
                        List<ImageItem> images = new ArrayList<>();
                        ImageItem image = new ImageItem();
                        image.path = getShrinkingMapUrl();
                        image.thumbnailPath = getShrinkingMapUrl();
                        image.height = 400;
                        image.width = 400;
                        images.add(image);
                        new PicShowDialog(AppManager.getAppManager().currentActivity(), images, 0).show();
                    }
                });
                view = giftView;
                break;
            case 121:
                // Assistant cards all start by parsing superNb into ZhuLiData; each case then
                // differs only in what the button does, and returns at once, skipping the shared
                // return at the end.
                ZhuLiData informationZhuLiData = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView informationZhuLiView=new ZhuLiView(MyApplication.getContext(),informationZhuLiData);
                informationZhuLiView.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), InformationActivity.class);
                        AppManager.getAppManager().currentActivity().startActivity(intent);
                        return null;
                    }
                });
                return informationZhuLiView;
            case 46://认证相关通知
                ZhuLiData authNoticeZhuLiData = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView authNoticeZhuLiView=new ZhuLiView(MyApplication.getContext(),authNoticeZhuLiData);
                authNoticeZhuLiView.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        // The first button's noticeType decides the action: "docauthfail",
                        // "returnAuthAssist" and "docassistantfail" query the doctor's application
                        // data through getDocInfo, while "docauthfail_1" goes straight to
                        // certification, native or web as "isNewDocApply" decides.
                        if(TextUtils.equals("docauthfail", zhuLiData.getBtnArr().get(0).getNoticeType()) || TextUtils.equals("returnAuthAssist", zhuLiData.getBtnArr().get(0).getNoticeType())){
                            getDocInfo();
                        } else if(TextUtils.equals("docauthfail_1", zhuLiData.getBtnArr().get(0).getNoticeType())){
                            if(TextUtils.equals("0",SPUtils.getSharedStringData(MyApplication.getContext(),"isNewDocApply"))){
                                Intent intent=new Intent(MyApplication.getContext(), CertificationActivity.class);
                                intent.putExtra("type",3);
                                // These starts use the application context, which needs
                                // FLAG_ACTIVITY_NEW_TASK because there is no activity task to
                                // join.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                MyApplication.getContext().startActivity(intent);
                            } else {
                                AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                            }
                        } else if(TextUtils.equals("docassistantfail", zhuLiData.getBtnArr().get(0).getNoticeType())){
                            getDocInfo();
                        }
                        return null;
                    }
                });
                return authNoticeZhuLiView;

            case 79://进入认证
                ZhuLiData certifyZhuLiData = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView certifyZhuLiView=new ZhuLiView(MyApplication.getContext(),certifyZhuLiData);
                certifyZhuLiView.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        // The native certification screen here gets type 2 and a source page
                        // label, unlike the type 3 used elsewhere in this class.
                        if(TextUtils.equals("0",SPUtils.getSharedStringData(MyApplication.getContext(),"isNewDocApply"))){
                            Intent intent=new Intent(MyApplication.getContext(), CertificationActivity.class);
                            intent.putExtra("type",2);
                            intent.putExtra("source_page", "专属助理页");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getContext().startActivity(intent);
                        } else {
                            AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                        }
                        return null;
                    }
                });
                return certifyZhuLiView;
            case 47://进入服务设置
                ZhuLiData zhuLiData1 = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView zhuLiView1=new ZhuLiView(MyApplication.getContext(),zhuLiData1);
                zhuLiView1.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        // The service settings page follows the same rule as other web switches:
                        // the stored "serverSet" URL when "jumpHtml" is "1" and the URL is
                        // present, otherwise Hospital_service_set.
                        if(TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"serverSet"))){
                            AdwareWebActivity2.startActivity(MyApplication.getContext(),Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"serverSet")));
                        } else {
                            Intent intent=new Intent(MyApplication.getContext(), Hospital_service_set.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            MyApplication.getContext().startActivity(intent);
                        }
                        return null;
                    }
                });
                return zhuLiView1;
            case 70://进入收益
                ZhuLiData zhuLiData2 = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView zhuLiView2=new ZhuLiView(MyApplication.getContext(),zhuLiData2);
                zhuLiView2.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        // Opening earnings goes through entryEarningsWeb, which may route through
                        // a password screen first.
                        entryEarningsWeb();
                        return null;
                    }
                });
                return zhuLiView2;
            case 71://进入评价
                ZhuLiData zhuLiData3 = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView zhuLiView3=new ZhuLiView(MyApplication.getContext(),zhuLiData3);
                zhuLiView3.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        // Reviews open the stored "viewComments" URL under the same "jumpHtml"
                        // rule, otherwise the native review screen.
                        if(TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"viewComments"))){
                            AdwareWebActivity2.startActivity(MyApplication.getContext(),Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"viewComments")));
                        } else {
                            Intent intent=new Intent(MyApplication.getContext(), Hospital_Evaluate_activity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            MyApplication.getContext().startActivity(intent);
                        }
                        return null;
                    }
                });
                return zhuLiView3;
            case 72://进入通知
                ZhuLiData zhuLiData4 = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView zhuLiView4=new ZhuLiView(MyApplication.getContext(),zhuLiData4);
                zhuLiView4.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        Intent intent=new Intent(MyApplication.getContext(), Hospital_Notice_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MyApplication.getContext().startActivity(intent);
                        return null;
                    }
                });
                return zhuLiView4;
            case 73://进入个人设置
                ZhuLiData zhuLiData5 = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView zhuLiView5=new ZhuLiView(MyApplication.getContext(),zhuLiData5);
                zhuLiView5.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        Intent intent=new Intent(MyApplication.getContext(), Per_CenterActivity.class);
                        // The profile screen receives empty "docUrl" and "personal_profile"
                        // strings.
                        Bundle bundle=new Bundle();
                        bundle.putString("docUrl", "");
                        bundle.putString("personal_profile", "");
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MyApplication.getContext().startActivity(intent);
                        return null;
                    }
                });
                return zhuLiView5;
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 78://进入患者会话
                ZhuLiData zhuLiData6 = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView zhuLiView6=new ZhuLiView(MyApplication.getContext(),zhuLiData6);
                zhuLiView6.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        Intent intent=new Intent(MyApplication.getContext(), IMChatActivity.class);
                        // The first button's srId is preferred as the chat partner id, and
                        // patientId is used only when srId is null.
                        if(zhuLiData.getBtnArr().get(0).getSrId() == null){
                            intent.putExtra("patientId",zhuLiData.getBtnArr().get(0).getPatientId());
                        } else {
                            intent.putExtra("patientId",zhuLiData.getBtnArr().get(0).getSrId());
                        }
                        // An empty id shows a toast and stops, so no chat screen opens without a
                        // partner.
                        if(TextUtils.isEmpty(intent.getStringExtra("patientId"))){
                            ToastUitl.showShort("参数异常");
                            return null;
                        }
                        // Any open IMChatActivity is finished first, so the new chat replaces the
                        // current one instead of stacking on it.
                        AppManager.getAppManager().finishActivity(IMChatActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MyApplication.getContext().startActivity(intent);
                        return null;
                    }
                });
                return zhuLiView6;
            case 74://进入文章
                ZhuLiData zhuLiData7 = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView zhuLiView7=new ZhuLiView(MyApplication.getContext(),zhuLiData7);
                zhuLiView7.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        // Articles use the stored "resetPageEssayDetail" URL with the first
                        // button's id when "jumpHtml" is "1", otherwise the native article screen
                        // with that id.
                        if(TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"resetPageEssayDetail"))){
                            AdwareWebActivity2.startActivity(MyApplication.getContext(),Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"resetPageEssayDetail") + "?essayId=" + zhuLiData.getBtnArr().get(0).getId()));
                        } else {
                            Intent intent = new Intent(MyApplication.getContext(), ClubArticleActivity.class);
                            intent.putExtra("articlid", zhuLiData.getBtnArr().get(0).getId());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            MyApplication.getContext().startActivity(intent);
                        }
                        return null;
                    }
                });
                return zhuLiView7;
            case 75://进入俱乐部消息
                ZhuLiData zhuLiData8 = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView zhuLiView8=new ZhuLiView(MyApplication.getContext(),zhuLiData8);
                zhuLiView8.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        Intent intent = new Intent(MyApplication.getContext(), ClubMessageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MyApplication.getContext().startActivity(intent);
                        return null;
                    }
                });
                return zhuLiView8;
            case 76://按订单号开方
                ZhuLiData zhuLiData9 = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView zhuLiView9=new ZhuLiView(MyApplication.getContext(),zhuLiData9);
                zhuLiView9.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        // Looks up the patient behind the first button's order number before
                        // opening the prescribing screen in mode "5".
                        Map<String, String> params = new HashMap<>();
                        params.put("orderNo",zhuLiData.getBtnArr().get(0).getOrderNo());
                        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
                        OkGo.<BaseResponse<QueryPatientByOrderNo>>post(AppConstant.URL.queryPatientByOrderNo).params(paramsSign).params(params).tag(this)
                                .execute(new JsonCallback<BaseResponse<QueryPatientByOrderNo>>() {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<QueryPatientByOrderNo>> response) {
                                        QueryPatientByOrderNo queryPatientByOrderNo=response.body().data;
                                        // The openId is passed only when respCode is 1001 and data
                                        // is present; otherwise an empty string is passed and
                                        // prescribing still opens.
                                        PrescribeActivity.startActivity(MyApplication.getContext(),  zhuLiData.getBtnArr().get(0).getOrderNo(), "5", response.body().respCode == 1001 ? queryPatientByOrderNo!=null?queryPatientByOrderNo.getOpenId():"" : "", true);
                                    }});
                        return null;
                    }
                });
                return zhuLiView9;
            case 77:
                ZhuLiData zhuLiData10 = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView zhuLiView10=new ZhuLiView(MyApplication.getContext(),zhuLiData10);
                zhuLiView10.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        Intent intent=new Intent(MyApplication.getContext(), IMChatActivity.class);
                        // Unlike types 60 to 69 and 78, this reads only patientId and does not
                        // finish an existing chat screen.
                        intent.putExtra("patientId",zhuLiData.getBtnArr().get(0).getPatientId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MyApplication.getContext().startActivity(intent);
                        return null;
                    }
                });
                return zhuLiView10;
            case 80://进入收益页
                ZhuLiData zhuLiData12 = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView zhuLiView12=new ZhuLiView(MyApplication.getContext(),zhuLiData12);
                zhuLiView12.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        Intent intent=new Intent(MyApplication.getContext(), EarningsWebActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MyApplication.getContext().startActivity(intent);
                        return null;
                    }
                });
                return zhuLiView12;
            case 81:
                ZhuLiData zhuLiData13 = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView zhuLiView13=new ZhuLiView(MyApplication.getContext(),zhuLiData13);
                zhuLiView13.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        Intent intent=new Intent(MyApplication.getContext(), HYSZActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MyApplication.getContext().startActivity(intent);
                        return null;
                    }
                });
                return zhuLiView13;
            case 91:
            case 114://仅展示，无点击处理
                ZhuLiData zhuLiData11 = GsonUtils.parseData(superNb,ZhuLiData.class);
                ZhuLiView zhuLiView11=new ZhuLiView(MyApplication.getContext(),zhuLiData11);
                // A listener is still set, but it returns without acting, so the card only
                // displays.
                zhuLiView11.setZhuLiJianTing(new ZhuLiView.ZhuLiJianTing() {
                    @Override
                    public Void onButtonClick(ZhuLiData zhuLiData, int which) {
                        return null;
                    }
                });
                return zhuLiView11;
            case 9://问诊单
                // Both questionnaire cards open the same details screen with mode "2" and request
                // code 7899; Interrogation only changes the card view.
                if (Interrogation == null) {
                    customMessageView.setImageView(R.drawable.im_message_patient_wenzhen);
                    customMessageView.setTitleTV("问诊单");
                    customMessageView.setContentTV("已完成");
                    customMessageView.setBottomTV("查看");
                    customMessageView.setOnLongClickListener(this);
                    customMessageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())) {
                                ToastUitl.showShort("网络拥堵，请稍后再试");
                                return;
                            }
                            IM_MuBan_Details_ActivityNew.startActivityForResult(AppManager.getAppManager().currentActivity(), "问诊单", getDataId(), "2", imPatientBean.getName(), imPatientBean.getSex(), imPatientBean.getAge(), imPatientBean.getAgeMonth(), 7899);
                        }
                    });
                    view = customMessageView;//问诊单
                } else {
                    CustomWenZhenDanViewIn customWenZhenDanViewIn = new CustomWenZhenDanViewIn(MyApplication.getContext(), Interrogation);
                    customWenZhenDanViewIn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())) {
                                ToastUitl.showShort("网络拥堵，请稍后再试");
                                return;
                            }
                            IM_MuBan_Details_ActivityNew.startActivityForResult(AppManager.getAppManager().currentActivity(), "问诊单", getDataId(), "2", imPatientBean.getName(), imPatientBean.getSex(), imPatientBean.getAge(), imPatientBean.getAgeMonth(), 7899);
                        }
                    });
                    view = customWenZhenDanViewIn;
                }
                break;
            case 115:
                CustomWenZhenDanViewOut customWenZhenDanViewOut = new CustomWenZhenDanViewOut(MyApplication.getContext(), rise,true);
                customWenZhenDanViewOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())) {
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        // Types 115 and 8 look up the form's write state first, and the response
                        // chooses between the newer and the older details screen.
                        queryAiWenZhenSpTestHisWrite(getDataId());
                    }
                });
                view = customWenZhenDanViewOut;
                break;
            case 8:
                CustomWenZhenDanViewOut customWenZhenDanViewOut2 = new CustomWenZhenDanViewOut(MyApplication.getContext(), rise);
                customWenZhenDanViewOut2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())) {
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        querySpTestHisWrite(getDataId());
                    }
                });
                view = customWenZhenDanViewOut2;
                break;
            case 116:
                // The AI form view is built from Interrogation directly; the card's tap opens the
                // AI consultation screen with the record id and patient name, sex and age.
                CustomAiWenZhenDanViewIn customAiWenZhenDanViewIn = new CustomAiWenZhenDanViewIn(MyApplication.getContext(), Interrogation);
                customAiWenZhenDanViewIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())) {
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        VisitsAiWenZhenActivity.startActivity(AppManager.getAppManager().currentActivity(), getDataId(), imPatientBean.getName(), imPatientBean.getSex(), imPatientBean.getAge());
                    }
                });
                view = customAiWenZhenDanViewIn;
                break;
            default:
                //未知类型不展示
                break;
        }
        // Null here makes showUserMessage hide the whole row for unknown types.
        return view;
    }


    /**
     * Posts the form id, signed with ParamsSignUtils, to ask whether it was written; writeState 1
     * opens the newer details screen for request code 7899, any other value opens the older
     * details screen. The record id used for navigation comes from dataId, not from testId.
     */
    private void querySpTestHisWrite(String testId) {
        Map<String, String> params = new HashMap<>();
        params.put("testId", testId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<QuerySpTestHisWriteStateBean>>post(AppConstant.URL.querySpTestHisWriteState).params(paramsSign).params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<QuerySpTestHisWriteStateBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QuerySpTestHisWriteStateBean>> response) {
                        if(response.body().data.getWriteState()==1){
                            IM_MuBan_Details_ActivityNew.startActivityForResult(AppManager.getAppManager().currentActivity(), "问诊单", getDataId(), "2", imPatientBean.getName(), imPatientBean.getSex(), imPatientBean.getAge(),imPatientBean.getAgeMonth(),7899);
                        } else {
                            IM_MuBan_Details_Activity1.startActivity(AppManager.getAppManager().currentActivity(),"问诊单",getDataId(),"2");//普通问跳
                        }
                    }
                });
    }

    /**
     * Same write-state query as querySpTestHisWrite; writeState 1 opens the AI consultation
     * screen, anything else opens the older details screen in mode "3".
     */
    private void queryAiWenZhenSpTestHisWrite(String testId) {
        Map<String, String> params = new HashMap<>();
        params.put("testId", testId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<QuerySpTestHisWriteStateBean>>post(AppConstant.URL.querySpTestHisWriteState).params(paramsSign).params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<QuerySpTestHisWriteStateBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QuerySpTestHisWriteStateBean>> response) {
                        if(response.body().data.getWriteState()==1){
                            VisitsAiWenZhenActivity.startActivity(AppManager.getAppManager().currentActivity(), getDataId(), imPatientBean.getName(), imPatientBean.getSex(), imPatientBean.getAge());
                        } else {
                            IM_MuBan_Details_Activity1.startActivity(AppManager.getAppManager().currentActivity(),"AI问诊",getDataId(),"3");//AI问诊
                        }
                    }
                });
    }

    /**
     * Posts the stored doctor id, the patient id and dataId, signed, to mark a read status; on
     * respCode 1001 with data, a positive auditSuccessTime opens the certificate screen and
     * anything else opens certification, both with type 3.
     */
    private void modifyReadStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(),"id"));
        params.put("patientId", imPatientBean.getPatientId());
        params.put("testId", getDataId());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<DoctorTypeBean>>post(AppConstant.URL.ModifyReadStatus).params(paramsSign).params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<DoctorTypeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                        if (response.body().respCode == 1001) {
                            DoctorTypeBean doctorTypeBean = response.body().data;
                            if (doctorTypeBean != null) {
                                if(doctorTypeBean.getAuditSuccessTime()>0){
                                    Intent intent=new Intent(MyApplication.getContext(), CertificateActivity.class);
                                    intent.putExtra("type",3);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    MyApplication.getContext().startActivity(intent);
                                } else {
                                    Intent intent=new Intent(MyApplication.getContext(), CertificationActivity.class);
                                    intent.putExtra("type",3);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    MyApplication.getContext().startActivity(intent);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the doctor's application data, signed, and routes to certificate or certification
     * based on audit time and completeness flags. Nothing happens unless respCode is 1001 and data
     * is non-null.
     */
    private void getDocInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(),"id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<DoctorTypeBean>>post(AppConstant.URL.QUERY_DOCTOR_APPLY_DATA).params(paramsSign).params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<DoctorTypeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                        if (response.body().respCode == 1001) {
                            DoctorTypeBean doctorTypeBean = response.body().data;
                            if (doctorTypeBean != null) {
                                String isFull = doctorTypeBean.getBasicIsOn();
                                String isPicFull = doctorTypeBean.getPicIsOn();
                                // A positive auditSuccessTime counts as audited; then only
                                // basicIsOn "1" together with picIsOn "2" goes to the certificate
                                // screen, and any other pair sends the doctor back to
                                // certification.
                                if(doctorTypeBean.getAuditSuccessTime()>0){
                                    if("1".equals(isFull)&&"2".equals(isPicFull)){//不需要
                                        Intent intent=new Intent(MyApplication.getContext(), CertificateActivity.class);
                                        intent.putExtra("type",3);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        MyApplication.getContext().startActivity(intent);
                                    } else {//需要
                                        // Certification opens natively when the stored
                                        // "isNewDocApply" is "0" and as the basic-information web
                                        // page otherwise; the unaudited branch below applies the
                                        // same split.
                                        if(TextUtils.equals("0",SPUtils.getSharedStringData(MyApplication.getContext(),"isNewDocApply"))){
                                            Intent intent=new Intent(MyApplication.getContext(), CertificationActivity.class);
                                            intent.putExtra("type",3);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            MyApplication.getContext().startActivity(intent);
                                        } else {
                                            AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                                        }
                                    }
                                } else {
                                    if(TextUtils.equals("0",SPUtils.getSharedStringData(MyApplication.getContext(),"isNewDocApply"))){
                                        Intent intent=new Intent(MyApplication.getContext(), CertificationActivity.class);
                                        intent.putExtra("type",3);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        MyApplication.getContext().startActivity(intent);
                                    } else {
                                        AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Opens a gallery of all images exchanged with this patient, positioned on the tapped one. The
     * list is fetched from the server, signed, with a progress dialog, so the viewer appears only
     * after a successful response.
     */
    private void showImagePre() {
        List<ImageItem> images = new ArrayList<>();
        ImageItem tappedImage = new ImageItem();
        // The tapped image is identified by its original URL, which is then matched against each
        // server entry.
        tappedImage.path = getOriginalUrl();
        tappedImage.thumbnailPath = getShrinkingMapUrl();
        tappedImage.height = 400;
        tappedImage.width = 400;
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(),"id"));
        params.put("patientId", imPatientBean.getPatientId());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<QueryDocPatMsgImgBean>>>post(AppConstant.URL.queryDocPatMsgImg).params(paramsSign).params(params).tag(this)
                .execute(new DialogCallback<BaseResponse<List<QueryDocPatMsgImgBean>>>(AppManager.getAppManager().currentActivity()) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<QueryDocPatMsgImgBean>>> response) {
                        // A null or empty list leaves images empty, so the gallery falls back to
                        // the tapped image alone.
                        List<QueryDocPatMsgImgBean> list = response.body().data;
                        // index stays -1 until the first server entry whose urlPath or imUrl
                        // equals the tapped path, ignoring case; an empty path never matches.
                        int index = -1;
                        if (list != null && list.size() > 0) {
                            for (QueryDocPatMsgImgBean data : list) {
                                ImageItem image = new ImageItem();
                                image.path = data.getPrimaryUrl();
                                image.thumbnailPath = data.getUrlPath();
                                image.height = 400;
                                image.width = 400;
                                images.add(image);
                                if (index < 0 && !TextUtils.isEmpty(tappedImage.path) && (tappedImage.path.equalsIgnoreCase(data.getUrlPath()) || tappedImage.path.equalsIgnoreCase(data.getImUrl()))) {
                                    // images gains one item per list entry in the same order, so
                                    // a list position equals the gallery position.
                                    index = list.indexOf(data);
                                }
                            }
                        }
                        // When nothing matched, the tapped image is put in front of the server
                        // list and the gallery opens on it.
                        if(index < 0){
                            //没找到
                            images.add(0, tappedImage);
                            index = 0;
                        }
                        new PicProgressDialog(AppManager.getAppManager().currentActivity(), images, index, new ImageDownAdapter.PhotoViewLongClickListener() {
                            @Override
                            public void onOnLongClickListener(View view, final ImageItem imageItem) {
                                // Long-pressing a picture saves it: the download and decode run on
                                // a worker thread, not on the UI thread.
                                MyApplication.runOnWorkerThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Integer.MIN_VALUE for both sizes is Glide's marker
                                            // for the original size, so the full file is
                                            // downloaded, and get blocks until it arrives.
                                            FutureTarget futureTarget = Glide.with(MyApplication.getContext()).load(imageItem.path).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                                            File file = (File) futureTarget.get();
                                            file.getAbsolutePath();
                                            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
                                            // The decoded bitmap is inserted into the shared image
                                            // collection with empty title and description;
                                            // failures are only printed and give no toast.
                                            MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(), bitmap, "", "");
                                            ToastUitl.show("保存成功", Toast.LENGTH_SHORT);
                                        } catch (ExecutionException e) {
                                            e.printStackTrace();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }).show();
                    }
                });
    }

    /**
     * Streams the voice clip whose URL is in content and drives the bubble's frame animation. The
     * animation is registered in MediaUtil first so the next tapped bubble can stop it, and the
     * stop listener resets it to its first frame when playback ends.
     */
    private void playAudio(final AnimationDrawable frameAnimation) {
        try {
            MediaUtil.getInstance().frameAnimation = frameAnimation;
            // Any clip already playing is stopped before the new source starts.
            MediaUtil.getInstance().stop();
            MediaUtil.getInstance().playNetSource(MyApplication.getContext(), getContent());
            frameAnimation.start();

            MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                @Override
                public void onStop() {
                    // 动画停止
                    frameAnimation.stop();
                    frameAnimation.selectDrawable(0); // 设为第一帧
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the voice bubble: an animated speaker icon and a duration label, ordered and spaced
     * by side and by clip length. Tapping toggles or switches playback through MediaUtil's static
     * state; local playback is used when uuid holds a path, streaming otherwise.
     */
    private LinearLayout generateVoiceView(final boolean isMine) {
        LinearLayout layout = new LinearLayout(MyApplication.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        //播放动画
        ImageView imageView = new ImageView(MyApplication.getContext());
        imageView.setBackgroundResource(isMine ? R.drawable.right_voice : R.drawable.left_voice);
        // The background drawable is assumed to be a frame animation; start and stop drive it
        // during playback.
        final AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
        //显示语音长度
        TextView textView = new TextView(MyApplication.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.black));
        // The label shows the seconds followed by two apostrophes, for example "12''".
        textView.setText(second + "''");
        //设置宽高
        int h = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 18,
                MyApplication.getContext().getResources().getDisplayMetrics()
        );
        int w = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14,
                MyApplication.getContext().getResources().getDisplayMetrics()
        );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(w, h);
        // Outgoing bubbles put the label first and push the icon right by 20 pixels per whole 5
        // seconds, with 20 as the minimum: second "12" gives 12/5*20 = 40, second "3" gives 20.
        if (isMine) {
            layout.addView(textView);
            iconParams.setMargins( Integer.parseInt(second) > 5 ? Integer.parseInt(second) / 5 * 20 : 1 * 20, 0, 0, 0);
            imageView.setLayoutParams(iconParams);
            layout.addView(imageView);

        } else {
            imageView.setLayoutParams(iconParams);
            layout.addView(imageView);
            // Incoming bubbles put the icon first and push the label by the same 20 pixels per 5
            // seconds without a minimum, so second "3" gives 0.
            params.setMargins(Integer.parseInt(second) / 5 * 20, 0, 0, 0);
            textView.setLayoutParams(params);
            layout.addView(textView);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaUtil.getInstance();
                // Whichever bubble animated last is stopped and reset to its first frame before
                // anything else, so only the tapped bubble animates.
                if (MediaUtil.frameAnimation != null) {
                    MediaUtil.getInstance().frameAnimation.stop();// 停止
                    MediaUtil.getInstance().frameAnimation.selectDrawable(0); // 设为第一帧
                }
                MediaUtil.getInstance();
                // Tapping the clip that MediaUtil last recorded stops it if it is still playing
                // and restarts it otherwise; tapping any other clip records it and plays it.
                if (MediaUtil.voice.equals(getContent())) {
                    MediaUtil.getInstance();
                    if (MediaUtil.getInstance().getPlayer().isPlaying()) {
                        MediaUtil.getInstance().stop();
                    } else {
                        MediaUtil.getInstance();
                        MediaUtil.voice = getContent();
                        // A non-empty uuid is treated as a local file path and played through
                        // playVoice; otherwise content is streamed by playAudio.
                        if (getUuid() != null && getUuid().length() > 0) {
                            try {
                                MediaUtil.getInstance();
                                MediaUtil.frameAnimation = frameAnimation;
                                MediaUtil.getInstance().stop();
                                playVoice();
                                frameAnimation.start();

                                MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                                    @Override
                                    public void onStop() {
                                        // 动画停止
                                        frameAnimation.stop();
                                        frameAnimation.selectDrawable(0); // 设为第一帧
                                    }
                                });
                            } catch (Exception e) {

                            }
                        } else {
                            playAudio(frameAnimation);
                        }
                    }
                } else {
                    MediaUtil.getInstance();
                    MediaUtil.voice = getContent();
                    if (getUuid() != null && getUuid().length() > 0) {
                        try {
                            MediaUtil.getInstance();
                            MediaUtil.frameAnimation = frameAnimation;
                            MediaUtil.getInstance().stop();
                            playVoice();
                            frameAnimation.start();

                            MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                                @Override
                                public void onStop() {
                                    // 动画停止
                                    frameAnimation.stop();
                                    frameAnimation.selectDrawable(0); // 设为第一帧
                                }
                            });
                        } catch (Exception e) {

                        }
                    } else {
                        playAudio(frameAnimation);
                    }
                }
            }
        });
        // The whole bubble shares the bean's long-press popup.
        layout.setOnLongClickListener(this);
        return layout;
    }

    /**
     * Opens the file at the uuid path and hands the stream to MediaUtil; a missing file throws
     * FileNotFoundException to the caller.
     */
    protected void playVoice() throws FileNotFoundException {
        FileInputStream fis = new FileInputStream(new File(getUuid()));
        MediaUtil.getInstance().play(fis);
    }

    /**
     * Shows the patient's avatar, or a default by gender, and makes it open the patient's record
     * on tap.
     */
    void showPatientHeadImage(Context context, ImageView imageView) {
        int drawableId;
        // Only gender "女" selects the female default; anything else, including an empty string,
        // gets the male default.
        if (getGender().equals("女")) {
            drawableId = R.drawable.head_female_default;
        } else {
            drawableId = R.drawable.head_male_default;
        }

        // Patient types "1" and "3" use the assistant image as the default instead, and queryIsFan
        // ignores taps for them.
        if(imPatientBean!=null&&("1".equals(""+imPatientBean.getType())||"3".equals(""+imPatientBean.getType()))){
            drawableId=R.mipmap.zhuli_dead;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryIsFan(imPatientBean);
            }
        });
        // With no avatar URL the default image is set; otherwise the URL loads as a circle with
        // the default as placeholder.
        if (getAvatar() == null || getAvatar().equals("")) {
            imageView.setImageResource(drawableId);
        } else {
            ImageLoaderUtils.displayCircle(context, imageView, getAvatar(), drawableId);
        }
    }

    //判断跳入哪个界面
    private void queryIsFan(IMPatientBean imPatientBean){
        try {
            // Types "1" and "3" return without opening anything; other types open the patient
            // record screen, and errors are only printed.
            if(imPatientBean!=null &&("1".equals(""+imPatientBean.getType())||"3".equals(""+imPatientBean.getType()))) {
                return;
            }
            HuanZheDangAn.startActivity(AppManager.getAppManager().currentActivity(),imPatientBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the user's own avatar from the stored "headicon" value, with a default doctor image
     * when it is empty.
     */
    void showDoctorHeadImage(Context context, ImageView imageView) {
        // This overwrites the bean's avatar field, so after rendering a right-side row getAvatar
        // returns the stored headicon.
        setAvatar(SPUtils.getSharedStringData(context, "headicon"));
        if (getAvatar() == null || getAvatar().equals("")) {
            imageView.setImageResource(R.drawable.head_doctor_default);
        } else {
            ImageLoaderUtils.displayCircle(context, imageView, getAvatar(), R.drawable.head_doctor_default);
        }
    }

    /**
     * 内部方法显示系统消息
     *
     * @param holder
     */
    private void showSystemMessage(ChatAdapter.MessageViewHolder holder, final Context context) {
        // hasTime decides whether the time label above the notice shows; type 27 and type 31 later
        // override it.
        holder.systemMessageTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        // msgTime is formatted by the chat-time helper from the im.utils package, not by the
        // library TimeUtil used for recall checks.
        holder.systemMessageTime.setText(com.cydavio.syrjys.im.utils.TimeUtil.getChatTimeStr(msgTime));
        holder.systemMessageTime.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_gray2));
        holder.systemMessageTime.setBackgroundResource(R.color.transparent);

        // Visible by default; branches below hide it for types that show nothing.
        holder.systemMessage.setVisibility(View.VISIBLE);
        holder.systemMessage.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
        holder.systemMessage.setBackgroundResource(R.drawable.im_system_message_bg);
        //系统消息
        if (msgType == 14) {
            // Type 14 wraps content as the number of free consultations given.
            holder.systemMessage.setText("您已赠送就诊人 " + getContent() + " 次免费咨询");
        } else if (msgType == 17) {
            // Type 17 shows content, or a default ended text when content is empty.
            holder.systemMessage.setText(TextUtils.isEmpty(getContent()) ? "您的问诊已结束" : getContent());
        } else if (msgType == 98) {
            holder.systemMessage.setText(getContent());
        } else if (msgType == 23 || msgType == 88 || msgType == 89 || msgType == 90 || msgType == 95) {
            holder.systemMessage.setText(getContent());
        } else if (msgType == 26 || msgType == 122) {
            holder.systemMessage.setText(getContent());
        } else if (msgType == 28 || msgType == 29 || msgType == 30) {
            holder.systemMessage.setText(getContent());
        } else if (msgType == 27) {
            // Type 27 hides the notice but keeps the time label's space with INVISIBLE.
            holder.systemMessage.setVisibility(View.GONE);
            holder.systemMessageTime.setVisibility(View.INVISIBLE);
        } else if (msgType == 31) {
            // Type 31 hides both the notice and the time label.
            holder.systemMessage.setVisibility(View.GONE);
            holder.systemMessageTime.setVisibility(View.GONE);
        } else if(msgType == 666){//消息撤回
            String deleteYouSelf;
            V2TIMMessage timMessage=getTimMessage();
            // The recall notice names the sender: a fixed self text for own messages, otherwise
            // the patient's name followed by a fixed suffix.
            if(timMessage.isSelf()){
                deleteYouSelf="你撤回了一条消息";
            } else {
                deleteYouSelf=getImPatientBean().getName()+"撤回了一条消息";
            }
            holder.systemMessage.setText(deleteYouSelf);
        } else if (msgType == 20000) {
            // Empty content keeps whatever text the recycled view last held.
            if(!TextUtils.isEmpty(content)){
                holder.systemMessage.setText(content);
            }
            holder.systemMessage.setBackgroundResource(R.drawable.bottom_line_72aed0_1px);
            holder.systemMessage.setTextColor(Color.parseColor("#6898B9"));
            // Type 20000 is styled as an underlined link that opens history from more than 30 days
            // before msgTime.
            holder.systemMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!NetworkUtil.isNetworkAvailable(AppManager.getAppManager().currentActivity())){
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    IMChatThirtyDaysAgoHistoryActivity.startActivity(AppManager.getAppManager().currentActivity(), imPatientBean, msgTime);
                }
            });
        } else if (msgType == 128 || msgType == 129 || msgType == 130 || msgType == 102 || msgType == 100
                || msgType == 101 || msgType == 106 || msgType == 103 || msgType == 104 || msgType == 107) {
            holder.systemMessage.setText(getContent());
        } else if (msgType == 99) {//高亮关键字并可点击
            if (!TextUtils.isEmpty(getHighlight())) {
                // Every occurrence of the highlight in content is wrapped in a font tag and parsed
                // with Html.fromHtml, so only that keyword is coloured.
                holder.systemMessage.setText(Html.fromHtml(content.replace(getHighlight(), "<font color='#737BB3'>" + getHighlight() + "</font>")));
            } else {
                holder.systemMessage.setText(content);
            }
            // The whole notice is tappable and forwards to callBackClick when it is set.
            holder.systemMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callBackClick!=null){
                        callBackClick.videoOrderCall();
                    }
                }
            });
        } else if (msgType == 13) {
            // Types 13 and 16 show fixed paid notices and ignore content.
            holder.systemMessage.setText("调理方案已支付");
        } else if (msgType == 16) {
            holder.systemMessage.setText("补交挂号费已支付");
        } else if (msgType == 132) {
            // Type 132 hides the notice text but leaves the time label as hasTime set it.
            holder.systemMessage.setVisibility(View.GONE);
        } else {
            // Routed types with no branch here, such as 5, 24 and 82, show nothing at all.
            holder.systemMessage.setVisibility(View.GONE);
            holder.systemMessageTime.setVisibility(View.GONE);
        }
        // System rows never show the chat panels, sender, status icons or selection checkbox.
        holder.leftPanel.setVisibility(View.GONE);
        holder.rightPanel.setVisibility(View.GONE);
        holder.sender.setVisibility(View.GONE);
        holder.error.setVisibility(View.GONE);
        holder.sending.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
    }

    /**
     * 内部方法显示用户消息
     *
     * @param holder
     */
    private void showUserMessage(final ChatAdapter.MessageViewHolder holder, final Context context) {

        // Here systemMessage shows the time label; the styling resets any notice colours and
        // background left by a recycled holder.
        holder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        holder.systemMessage.setText(com.cydavio.syrjys.im.utils.TimeUtil.getChatTimeStr(msgTime));
        holder.systemMessage.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_gray2));
        holder.systemMessage.setBackgroundResource(R.color.transparent);

        // A message counts as the user's own when from_account equals the locally stored "id", or
        // when msgType is 126.
        final boolean isMine = from_account.equals(SPUtils.getSharedStringData(context,"id"))||(msgType==126);
        boolean showAsMine;
        // Type 1002 is always drawn on the left, whatever its sender.
        if(msgType == 1002){
            showAsMine = false;
        } else {
            showAsMine=isMine;
        }
        RelativeLayout message;
        if (showAsMine) {//右边
            //更新UI
            holder.leftPanel.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.VISIBLE);
            // The right side uses the user's own avatar from stored data.
            showDoctorHeadImage(BaseApplication.getAppContext(), holder.rightAvatar);
            //消息详情
            message = holder.rightMessage;
            // Type 34 tints the right bubble background; all other types clear any tint a recycled
            // holder kept.
            if (msgType == 34) {
                message.getBackground().setColorFilter(Color.parseColor("#D5A78B"), PorterDuff.Mode.SRC_ATOP);
            } else {
                message.getBackground().clearColorFilter();
            }

        } else {//左边
            //更新UI
            holder.leftPanel.setVisibility(View.VISIBLE);
            holder.rightPanel.setVisibility(View.GONE);
            holder.sender.setVisibility(View.GONE);
            //设置头像
            showPatientHeadImage(BaseApplication.getAppContext(), holder.leftAvatar);
            //设置内容
            message = holder.leftMessage;

        }
        // Clearing children and the click listener stops content and taps from a previously bound
        // message surviving reuse.
        message.removeAllViews();
        message.setOnClickListener(null);
        message.setVisibility(View.VISIBLE);
        // 动态添加内容View
        View view = getView(showAsMine, holder);
        // A non-null content view makes the row visible; a null one is hidden further down unless
        // a placeholder branch adds its own text.
        if(view!=null){
            holder.itemView.setVisibility( View.VISIBLE);
        }
        // The layout-parameter casts assume the bubble sits in a LinearLayout; any exception is
        // only printed and the row still renders.
        try {
            //处理内容区域
            if (view instanceof CustomMessageView || view instanceof CustomMessageArticleView || view instanceof CustomMessageGoodsView || view instanceof CustomMessageSystemView
                    || view instanceof CustomMessagePatientComingView|| view instanceof CustomChuFangView || view instanceof CustomZuoZhenXinxiView|| view instanceof CustomWenZhenDanViewOut||view instanceof CustomWenZhenDanViewIn||
                    view instanceof CustomAiWenZhenDanViewIn || view instanceof CustomBuJiaoTiaoLiFeiView ||view instanceof CustomZhenZhuangMiaoShuView
            || view instanceof CustomSuifangFuZhenViewIn || view instanceof CustomAgreementView || msgType==1) {
                // Card views and plain text supply their own insets, so the bubble padding is
                // zero; other content gets 30 by 15 pixels of padding.
                message.setPadding(0, 0, 0, 0);
            } else {
                message.setPadding(30, 15, 30, 15);
            }
            //去掉医生的头像
            if(view instanceof CustomMessageSystemView){
                // Only the CustomMessageSystemView content hides both avatars; all other content
                // shows them.
                holder.rightAvatar.setVisibility(View.GONE);
                holder.leftAvatar.setVisibility(View.GONE);
            } else {
                holder.rightAvatar.setVisibility(View.VISIBLE);
                holder.leftAvatar.setVisibility(View.VISIBLE);
            }
            //自定义view的边距
            if (view instanceof CustomChuFangView || view instanceof CustomZuoZhenXinxiView || view instanceof CustomWenZhenDanViewOut || view instanceof CustomBuJiaoTiaoLiFeiView || msgType==133) {
                // Wide card types and type 133 get a 150 pixel left margin; all others get 10 dp.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) message.getLayoutParams();
                lp.leftMargin = 150;
                message.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) message.getLayoutParams();
                lp.leftMargin = Utils.dp2px(context,10);
                message.setLayoutParams(lp);
            }

            // Incoming card types, assistant views and type 131 get a 150 pixel right margin; all
            // others get 10 dp.
            if (view instanceof CustomWenZhenDanViewIn || view instanceof CustomAiWenZhenDanViewIn || view instanceof CustomZhenZhuangMiaoShuView|| view instanceof CustomMessagePatientComingView|| view instanceof ZhuLiView || view instanceof CustomSuifangFuZhenViewIn || msgType==131) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) message.getLayoutParams();
                lp.rightMargin = 150;
                message.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) message.getLayoutParams();
                lp.rightMargin = Utils.dp2px(context,10);
                message.setLayoutParams(lp);
            }
            // Plain text is kept away from the far side: 150 pixels on the left for own messages
            // and on the right for incoming ones, overriding the 10 dp just set.
            if(showAsMine){
                if(msgType == 1){
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) message.getLayoutParams();
                    lp.leftMargin = 150;
                    message.setLayoutParams(lp);
                }
            }
            if(!showAsMine) {
                if (msgType == 1) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) message.getLayoutParams();
                    lp.rightMargin = 150;
                    message.setLayoutParams(lp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发送中的消息
        if (msgType == 1004) {
            // Type 1004 shows hotContent as plain text with a spinning indicator while it is being
            // sent.
            holder.fasongzong.setVisibility(View.VISIBLE);
            holder.hot_layout.removeAllViews();
            TextView textView = new TextView(MyApplication.getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.black));
            textView.setText(hotContent);
            Animation rotateRepeatAnim = AnimationUtils.loadAnimation(MyApplication.getContext(),
                    R.anim.rotaterepeat);
            holder.fasongzong.startAnimation(rotateRepeatAnim);
            // A recycled row shows the failure icon again if it was already revealed.
            if(fasongshibaiVisible){
                holder.fasongshibai.setVisibility(View.VISIBLE);
            } else {
                holder.fasongshibai.setVisibility(View.GONE);
            }
            // The first bind schedules revealing the failure icon after 15 seconds and
            // zheshiganmade stops later binds from adding more; the runnable keeps a reference to
            // this holder.
            if(zheshiganmade==0){
                zheshiganmade++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fasongshibaiVisible=true;
                        holder.fasongshibai.setVisibility(View.VISIBLE);
                    }
                },15000);
            }
            // Tapping the failure icon hides it, calls onErrorClick with hotContent and schedules
            // it to reappear after another 15 seconds.
            holder.fasongshibai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fasongshibaiVisible=false;
                    holder.fasongshibai.setVisibility(View.GONE);
                    onErrorClick.onErrorClick(hotContent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fasongshibaiVisible=true;
                            holder.fasongshibai.setVisibility(View.VISIBLE);
                        }
                    },15000);
                }
            });
            message.addView(textView);
        } else if (msgType == 20001) {
            // Type 20001 has no avatars and shows the hot-question panel inflated into hot_layout
            // and wired by hotViewClick.
            holder.rightAvatar.setVisibility(View.GONE);
            holder.leftAvatar.setVisibility(View.GONE);
            View hotView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_hot_message, holder.hot_layout, false);
            holder.hot_layout.removeAllViews();
            holder.hot_layout.addView(hotView);
            hotViewClick(hotView);
        } else if (msgType == 1003 || msgType == 1002) {

            // Types 1003 and 1002 show hotContent as plain text, while type 126 below shows
            // content.
            holder.hot_layout.removeAllViews();
            TextView textView = new TextView(MyApplication.getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.black));
            textView.setText(hotContent);
            message.addView(textView);
        } else if (msgType == 126) {
            holder.hot_layout.removeAllViews();
            TextView textView = new TextView(MyApplication.getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.black));
            textView.setText(getContent());
            message.addView(textView);
        } else if (msgType == 93) {
            // Type 93 hides the avatars and the bubble and shows content followed by phone as one
            // line in hot_layout.
            holder.hot_layout.removeAllViews();
            holder.rightAvatar.setVisibility(View.GONE);
            holder.sender.setVisibility(View.GONE);
            holder.leftAvatar.setVisibility(View.GONE);
            message.setVisibility(View.GONE);
            // An empty phone stops here, leaving the row with its bubble and avatars hidden.
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            View phoneView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_phone_message, holder.hot_layout, false);
            TextView textView = phoneView.findViewById(R.id.textview);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content + phone);
            //设置点击事件
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + getPhone());
                    i.setData(data);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(i);
                }
            };
            // Both spans cover the phone part at the end; for content "call " and phone "12345"
            // the text has 10 characters and the spans run from 5 to 10.
            builder.setSpan(clickableSpan, builder.length() - getPhone().length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
            //设置部分文字颜色
            ForegroundColorSpan foregroundColorSpanPH = new ForegroundColorSpan(Color.parseColor("#3F51B5"));
            builder.setSpan(foregroundColorSpanPH, builder.length() - getPhone().length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight colour stops the tapped link from being drawn with a
            // background.
            textView.setHighlightColor(Color.parseColor("#00000000"));
            //配置给TextView
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // The text is set again after the colour span is added so the view shows both spans;
            // LinkMovementMethod is what makes the ClickableSpan react to taps.
            textView.setText(builder);
            holder.hot_layout.addView(phoneView);
        } else {
            // For all other types the content view is added, and a null view hides the whole row.
            holder.hot_layout.removeAllViews();
            if(view!=null) {
                message.addView(view);
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
        holder.error.setVisibility(View.GONE);
        holder.sending.setVisibility(View.GONE);
        // The checkbox writes its state into hasCheck on every click.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHasCheck(holder.checkBox.isChecked());
            }
        });
        setChecked(isChecked);
    }

    public boolean isHasCheck() {
        return hasCheck;
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getServerOrderNo() {
        return serverOrderNo;
    }

    public void setServerOrderNo(String serverOrderNo) {
        this.serverOrderNo = serverOrderNo;
    }

    public String getHotContent() {
        return hotContent;
    }

    public void setHotContent(String hotContent) {
        this.hotContent = hotContent;
    }

    public String getId() {
        return id;
    }

    /**
     * Setting the id also overwrites msgId, so the two stay equal unless setMsgId is called
     * afterwards.
     */
    public void setId(String id) {
        this.id = id;
        this.msgId=id;
    }

    public String getFrom_account() {
        return from_account;
    }

    public void setFrom_account(String from_account) {
        this.from_account = from_account;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSendSuccesd() {
        return sendSuccesd;
    }

    public void setSendSuccesd(boolean sendSuccesd) {
        this.sendSuccesd = sendSuccesd;
    }

    /**
     * A separate int type kept beside msgType; the rendering code here does not read it.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    /**
     * Null is stored as an empty string, so showImagePre's match on this path sees an empty value
     * instead of null.
     */
    public void setOriginalUrl(String originalUrl) {
        if (originalUrl == null) {
            originalUrl = "";
        }
        this.originalUrl = originalUrl;
    }

    public String getBigPictureUrl() {
        return bigPictureUrl;
    }

    public void setBigPictureUrl(String bigPictureUrl) {
        this.bigPictureUrl = bigPictureUrl;
    }

    public String getShrinkingMapUrl() {
        return shrinkingMapUrl;
    }

    public void setShrinkingMapUrl(String shrinkingMapUrl) {
        this.shrinkingMapUrl = shrinkingMapUrl;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Shows a time label when this is the first message or when more than 5*60 units of msgTime
     * separate it from the previous one.
     */
    public void setHasTime(MessageBean lastMessage) {
        if (lastMessage == null) {
            this.hasTime = true;
        } else {
            // With msgTime in seconds, messages at 1000 and 1250 differ by 250, not above 300, so
            // no label is shown; 1000 and 1400 differ by 400 and get one.
            this.hasTime = (this.msgTime - lastMessage.msgTime > 5 * 60) ? true : false;
        }
    }

    public String getSyZxCount() {
        return syZxCount;
    }

    public void setSyZxCount(String syZxCount) {
        this.syZxCount = syZxCount;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHotImg() {
        return hotImg;
    }

    public void setHotImg(String hotImg) {
        this.hotImg = hotImg;
    }

    public String getHotText() {
        return hotText;
    }

    public void setHotText(String hotText) {
        this.hotText = hotText;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public IMPatientBean getImPatientBean() {
        return imPatientBean;
    }

    /**
     * A null patient is ignored and keeps earlier values; otherwise the patient's sex and image
     * URL become this message's gender and avatar.
     */
    public void setImPatientBean(IMPatientBean imPatientBean) {
        if(imPatientBean==null){
            return;
        }
        this.imPatientBean = imPatientBean;
        setGender(imPatientBean.getSex());
        setAvatar(imPatientBean.getImgUrl());
    }

    public String getArticleChannel() {
        return articleChannel;
    }

    public void setArticleChannel(String articleChannel) {
        this.articleChannel = articleChannel;
    }

    /**
     * Opened by article cards that have a channel and by type 123 cards.
     */
    private String saleArticleUrl;

    public String getSaleArticleUrl() {
        return saleArticleUrl;
    }

    public void setSaleArticleUrl(String saleArticleUrl) {
        this.saleArticleUrl = saleArticleUrl;
    }

    /**
     * The list is stored as given, so later changes to it show up in hot-question paging.
     */
    public void setHotList(List<HotBean.ListBean> mHotList) {
        mHotBeanList = mHotList;
    }

    /**
     * Called with hotContent when the failure icon of a sending message is tapped; it is not
     * checked for null before the call.
     */
    public OnErrorClick onErrorClick;

    // 发送失败后重发的点击接口
    public interface OnErrorClick {
        void onErrorClick(String content);
    }

    /**
     * Registers the retry callback used by type 1004 rows.
     */
    public void setOnErrorClick(OnErrorClick onclick) {
        onErrorClick = onclick;
    }

    /**
     * Fetches the user's security settings, signed, before opening the earnings page, and routes
     * through a password screen when one is configured. Nothing opens unless respCode is 1001.
     */
    public void entryEarningsWeb() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(),"id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<SettingsBean>>post(AppConstant.URL.HOSPITAL_SERVICE_SET).params(paramsSign).params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<SettingsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<SettingsBean>> response) {
                        if (response.body().respCode == 1001) {
                            Intent intent = new Intent(MyApplication.getContext(), EarningsWebActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Missing data opens the earnings page directly.
                            if (response.body().data != null) {
                                int isSecret = response.body().data.getIsSecret();
                                int isGesture = response.body().data.getIsGesture();
                                String gesturePassword = response.body().data.getGesturePassword();
                                String secretPassword = response.body().data.getSecretPassword();
                                // When neither a gesture nor a secret password is stored, the page
                                // opens directly, whatever the switches say.
                                if (TextUtils.isEmpty(gesturePassword) && TextUtils.isEmpty(secretPassword)) {
                                    //未设置密码，直接进入
                                    MyApplication.getContext().startActivity(intent);
                                } else if (isSecret == 1) {
                                    // The secret password switch is checked before the gesture
                                    // switch, so when both are 1 the secret screen is used; the
                                    // "type" extra names the page to open afterwards.
                                    Intent secretIntent = new Intent(MyApplication.getContext(), Open_SecretActivity.class);
                                    secretIntent.putExtra("type", "EarningsWebActivity");
                                    secretIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MyApplication.getContext().startActivity(secretIntent);
                                } else if (isGesture == 1) {
                                    // The gesture screen gets the same "type" extra naming the
                                    // earnings page.
                                    Intent gestureIntent = new Intent(MyApplication.getContext(), Open_Draw_PasswordActivity.class);
                                    gestureIntent.putExtra("type", "EarningsWebActivity");
                                    gestureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MyApplication.getContext().startActivity(gestureIntent);
                                } else {
                                    // Passwords stored but both switches off opens the page
                                    // directly.
                                    MyApplication.getContext().startActivity(intent);
                                }
                            } else {
                                MyApplication.getContext().startActivity(intent);
                            }
                        }
                    }
                });
    }

    public JsonContentBean getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(JsonContentBean jsonContent) {
        this.jsonContent = jsonContent;
    }

    /**
     * Shape of the superNb JSON behind assistant cards; the click handlers read only btnArr, and
     * only its first element.
     */
    public class ZhuLiData {


        public String getApplyUserId() {
            return applyUserId;
        }

        public void setApplyUserId(String applyUserId) {
            this.applyUserId = applyUserId;
        }

        private String applyUserId;

        public String getId() {
            return id;
        }

        private String id;
        private String title;

        public List<Map<String,String>> getContentList() {
            return contentList;
        }

        public void setContentList(List<Map<String,String>> contentList) {
            this.contentList = contentList;
        }

        private List<Map<String,String>> contentList;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        private String content;

        public List<BtArr> getBtnArr() {
            return btnArr;
        }

        public void setBtnArr(List<BtArr> btnArr) {
            this.btnArr = btnArr;
        }

        private List<BtArr> btnArr;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Despite the name, this getter and its setter read and write the isFirstAudit field.
         */
        public String getIsFirstShow() {
            return isFirstAudit;
        }

        public void setIsFirstShow(String isFirstAudit) {
            this.isFirstAudit = isFirstAudit;
        }

        private String isFirstAudit;

        private PicWindow picWindow;

        public PicWindow getPicWindow() {
            return picWindow;
        }

        public void setPicWindow(PicWindow picWindow) {
            this.picWindow = picWindow;
        }

        /**
         * One button entry of an assistant card; handlers here read noticeType, patientId, srId,
         * orderNo and id from the first entry.
         */
        public class BtArr {
            public String getActionUrl() {
                return actionUrl;
            }

            public void setActionUrl(String actionUrl) {
                this.actionUrl = actionUrl;
            }

            public String getJumpPage() {
                return jumpPage;
            }

            public void setJumpPage(String jumpPage) {
                this.jumpPage = jumpPage;
            }

            public String getHtmlUrl() {
                return htmlUrl;
            }

            public void setHtmlUrl(String htmlUrl) {
                this.htmlUrl = htmlUrl;
            }

            private String actionUrl;
            private String jumpPage;
            private String htmlUrl;

            public String getNoticeType() {
                return noticeType;
            }

            public void setNoticeType(String noticeType) {
                this.noticeType = noticeType;
            }

            private String noticeType;

            public String getDocId() {
                return docId;
            }

            public void setDocId(String docId) {
                this.docId = docId;
            }

            private String docId;
            private String btnTitle;

            /**
             * getUrl and setUrl read and write the btnUrl field.
             */
            public String getUrl() {
                return btnUrl;
            }

            public void setUrl(String url) {
                this.btnUrl = url;
            }

            private String btnUrl;

            public String getPatientId() {
                return patientId;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            private String patientId;

            /**
             * When present, srId is preferred over patientId for opening a chat in the types 60 to
             * 69 and 78 handler.
             */
            public String getSrId() {
                return srId;
            }

            public void setSrId(String srId) {
                this.srId = srId;
            }

            private String srId;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            private String orderNo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            private String id;

            public String getBtnTitle() {
                return btnTitle;
            }

            public void setBtnTitle(String btnTitle) {
                this.btnTitle = btnTitle;
            }
        }
    }

    /**
     * Prescription payload for type 12; only a non-null drugDetails selects the full prescription
     * card.
     */
    public static class JsonContentBean {

        private DrugDetailsBean drugDetails;

        public DrugDetailsBean getDrugDetails() {
            return drugDetails;
        }

        public void setDrugDetails(DrugDetailsBean drugDetails) {
            this.drugDetails = drugDetails;
        }

        /**
         * Prescription detail text fields passed on inside JsonContentBean to CustomChuFangView.
         */
        public static class DrugDetailsBean {

            private String OptionOne;
            private String diagnostics;
            private String OptionTwo;
            private String custom;
            private String patient;
            private String followTime;

            public String getOptionTwo() {
                return OptionTwo;
            }

            public void setOptionTwo(String optionTwo) {
                OptionTwo = optionTwo;
            }

            public String getPatient() {
                return patient;
            }

            public void setPatient(String patient) {
                this.patient = patient;
            }

            public String getFollowTime() {
                return followTime;
            }

            public void setFollowTime(String followTime) {
                this.followTime = followTime;
            }

            public String getOptionOne() {
                return OptionOne;
            }

            public void setOptionOne(String optionOne) {
                OptionOne = optionOne;
            }

            public String getDiagnostics() {
                return diagnostics;
            }

            public void setDiagnostics(String diagnostics) {
                this.diagnostics = diagnostics;
            }

            public String getCustom() {
                return custom;
            }

            public void setCustom(String custom) {
                this.custom = custom;
            }
        }
    }

    /**
     * Picture and jump targets; held both by MessageBean and by ZhuLiData.
     */
    public class PicWindow{
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public String getJumpPage() {
            return jumpPage;
        }

        public void setJumpPage(String jumpPage) {
            this.jumpPage = jumpPage;
        }

        private String htmlUrl;
        private String actionUrl;
        private String jumpPage;
    }
}
