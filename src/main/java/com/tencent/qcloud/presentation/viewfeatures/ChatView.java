/*
 * Defines the contract between chat presentation code and the chat screen. The nested MsgType
 * class holds the integer codes that tell message kinds apart. The methods are the callbacks a
 * screen implements for showing messages, reporting send results and reacting to its dialogs.
 * Among the files here, GuahaofeiDialog and PhraseEditorDialog drive this interface: they call
 * sendGuahaofei, savePhrase, sendPhrase and closeDialog after validating user input.
 */
package com.tencent.qcloud.presentation.viewfeatures;

import android.widget.ListView;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * 聊天视图接口
 */
public interface ChatView {

    /**
     * Every code here is distinct, but the range has gaps (24, 25, 32, 37 to 39, 105, 124, 125,
     * 127, 132), and some codes sit far outside it (666, 1002 to 1004, 20000, 20001). Check a new
     * code against the whole list instead of taking the next number after the highest one.
     */
    class MsgType {
        public static final int MESSAGEBACK = 666;
        public static final int SYSTEM_NOTE_NO_MESSAGE_IN_THIRTY_DAYS = 20000;
        public static final int HOT = 20001;
        public static final int HOT_TEXT = 1002;//系统通知：请初次联系通知,用来切换全局一次性信息
        public static final int HOT_TEXT_SEND= 126;//系统通知：冷聊病历资料发送推送
        public static final int HOT_MY = 1003;//系统通知：请初次联系通知,用来切换个人一次性信息
        public static final int OFFLINE = 1004;//点击后弹窗:您已下线，重新登录后生效
        public static final int TEXT = 1;//文本消息，默认
        public static final int IMAGE = 2;//图片消息，默认
        public static final int VOICE = 3;
        public static final int EMOTION = 4;//自定义表情消息，默认
        public static final int ADDRESS = 5;
        public static final int SYMPTOM_DESCRIPTION = 6;
        public static final int SYMPTOM_DESCRIPTION_COMPLETE = 7;
        public static final int WENZHENDAN = 8;
        public static final int WENZHENDAN_COMPLETE = 9;
        public static final int FUZHENDAN = 10;
        public static final int FUZHENDAN_COMPLETE = 11;
        public static final int PRESCRIBE = 12;
        public static final int PAYMENT = 13;
        public static final int PRESENT = 14;
        public static final int GUAHAO_FEE_PAY = 15;
        public static final int GUAHAO_FEE_PAYED = 16;
        public static final int END_ACTION = 17;
        public static final int VOICE_BY_WECHAT = 18;
        public static final int ARTICLE = 19;
        public static final int GOODS = 20;
        public static final int ZUOZHEN = 21;
        public static final int RENZHENG = 22;
        public static final int PATIENT_GAIN_SERVICE = 23;//系统提示:开通服务
        public static final int TLFYZU = 26;// 处理方和咨询方提示
        public static final int NODATA = 27;
        public static final int THJSSHIBAI = 28;//  通话结束通知:挂断出现异常，通话结束
        public static final int THSHIBAI = 29;//  通话失败通知:发送邀请失败
        public static final int CHAOSONGTIAOLIFANG = 30;//  病人建立视频链接后，大后台把此消息发给病历方:推送
        public static final int HUANZHE = 31;
        public static final int PATIENT_CAN_NOT_REPLY = 33;//  病人可没法再回复了
        public static final int ADD_INFO_SELF = 34;//  补充说明消息
        public static final int ADD_INFO_UNSELF = 35;//  补充说明消息
        public static final int COTTOMS = 36;//  咨询单消息


        public static final int SUI_FANG_FUZHEN_DAN_SELF = 40;//  自己回复病人的 随访复诊单消息
        public static final int SUI_FANG_FUZHEN_DAN_UNSELF = 41;//  病人回复自己的随访复诊单 消息
        public static final int PATIENT_COMING = 42;//  病人进来 系统提示
        public static final int AI_WEN_ZHEN_DAN = 115;  //AI问诊表
        public static final int AI_WEN_ZHEN_DAN_COMMIT = 116;//AI问诊表 患者点击提交发送消息
        public static final int ADD_ORDER_TIME_SYS = 99;  //添加定时器自动发送的通知
        public static final int PHONE = 93;
        public static final int SFFZ = 98;
        public static final int VIDEO_ORDER_TIME = 100;           //下单的消息通知
        public static final int ORDER_TIME_ARRIVE = 101;          //定时器时间到了的通知
        public static final int SEND_VIDEO_CALL = 102;

        public static final int PATIENT_NOT_CONNECTION = 103;     //定时器时间到了后病人未上线的通知
        public static final int PATIENT_CONNECTION_HANG_UP = 104;//病人后台弹框拒绝线上问诊回调
        public static final int PATIENT_GO_IN_ROOM = 106;         //病人进入房间的通知
        public static final int VIDEO_PATIENT_IN_ROOM = 107;         //医生端收到的消息通知
        public static final int SEND_MOBILE_CALL = 128;
        public static final int PATIENT_NO_GET_CALL = 129;         // 病人端收到医生发起通话，病人未接听，本地电话未响铃通知


        //---------------------------------手机信令通话---------------------------------------------
        public static final int MOBILE_CALL_TIME = 130;         // 手机信令通话计时
        public static final int SHARE_AGREEMENT_PATIENT = 131;         // 病人信息书推送通知
        public static final int SHARE_AGREEMENT_DOCTOR = 133;
        public static final int JI_SU_WEN_ZHEN = 123;         //极速文诊按钮消息
    }


    // 显示消息
    void showMessage(V2TIMMessage message);

    // 显示消息列表
    void showMessageList(List<V2TIMMessage> messageList);

    // 显示提示
    void showToast(String text);

    void sending();

    /**
     * The failure callback receives a numeric code, a description and the message that failed. The
     * success callback receives only the message.
     */
    void onSendMessageFail(int code, String desc, V2TIMMessage v2TIMMessage);

    void onSendMessageSuccess(V2TIMMessage v2TIMMessage);

    void clearAllMessage();

    /**
     * PhraseEditorDialog calls this with its phrase id as the first argument, not a title. The
     * second argument is the full, untrimmed text of the edit box, and it is only passed when the
     * trimmed text is not empty.
     */
    void savePhrase(String title,String content);

    /**
     * PhraseEditorDialog calls this the same way as savePhrase: phrase id first, then untrimmed
     * non-blank text. The dialog dismisses itself right after the call.
     */
    void sendPhrase(String t,String c);

    void sendText();

    void sendImage();

    void previewLongImage();


    /**
     * GuahaofeiDialog passes the text exactly as typed once it parses as a double. A negative
     * value such as "-5" is replaced by "0.00", and "12.50" arrives unchanged as a string.
     */
    void sendGuahaofei(String price);

    void sendPhoto();

    void sendFile();

    void videoAction();

    void renzheng();

    void requestAddSyZxCount(int index);

    void startSendVoice();

    void cancelSendVoice();

    void endSendVoice();

    void cancelNoSendVoice();

    void startAIwenzhen();
    //病历档案
    void upShang();
    //历史处方单
    void startFuzhendan();
    //百宝箱
    void startBaibaoxiang();

    void updateOrderByEnd();

    void showGuahaofeiDialog();

    void refreshPhraseDatas();

    void bindingPhraseDatas(ListView listView);

    //对话框确认
    boolean fuHeStartDialog();

    //结束确认
    boolean fuHeEndDialog();

    void startWenzhendan();

    void addNewfriend();
    //光看患者档案
    void toHuanZheDangAn();

    /**
     * The close button of PhraseEditorDialog calls this before the dialog dismisses itself. Its
     * save and send buttons do not call it.
     */
    void closeDialog();

    void openDialog();

    void sendCustom(String desc, String id, String text,int type);

    void sendVideo(String videoPath);

    void dianHua();

    void sendZuozhenxinxi();

    void sendSuiFangFuZ();

}
