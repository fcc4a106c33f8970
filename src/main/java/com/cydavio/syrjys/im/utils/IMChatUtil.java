/*
 * Builds custom IM messages and sends them to a patient's one-to-one conversation. Each public
 * sender first adds a Gson-serialized body element carrying a fresh msgId, then passes the message
 * to sendMessage. sendMessage appends a second element holding another msgId and the order number,
 * then attaches offline-push settings. It finally sends through the C2C conversation for
 * patientId, which reports the outcome to the supplied callback. When an element cannot be added,
 * the failure is logged and the method returns without sending or invoking the callback.
 */
package com.cydavio.syrjys.im.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.bean.CustomMessageBean;
import com.cydavio.syrjys.im.bean.MessageBasicPartBean;
import com.cydavio.syrjys.personal.bean.AssistantSBean;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class IMChatUtil {

    /**
     * 发送开方消息
     * @param orderNo
     * @param formulaID
     * @param patientId
     * @param callback
     */
    public static void sendKaifang(String orderNo,String formulaID ,
                                   String patientId, TIMValueCallBack<TIMMessage> callback) {
        // Sent as message type 12 with an empty dataId. sendCustom also reuses orderNo as the
        // body's serverOrderNo.
        sendCustom(orderNo,formulaID,"", 12,patientId,callback);
    }


    /**
     * Unlike sendCustom, the body here carries the caller's serverOrderNo and a String msgType.
     * The separate orderNo is used only in the basic part that sendMessage appends.
     */
    public static void sendassistant(String content, String msgType, String serverOrderNo,
                                     String patientId,String orderNo, TIMValueCallBack<TIMMessage> callback){
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();//消息自定义数据载体


        AssistantSBean assistantSBean = new AssistantSBean();
        assistantSBean.setContent(content);
        assistantSBean.setMsgType(msgType);
        assistantSBean.setServerOrderNo(serverOrderNo);

        // A UUID string of 36 characters loses its four dashes, leaving 32 hex characters.
        String _flag = UUID.randomUUID().toString().replaceAll("\\-","");
        assistantSBean.setMsgId(_flag);

        Gson _gsonInstance = new Gson();
        String _temp = _gsonInstance.toJson(assistantSBean);
        // getBytes without a charset uses the platform default, whereas the push extension later
        // encodes explicitly as utf-8.
        elem.setData(_temp.getBytes());

        elem.setDesc("");
        //将 elem 添加到消息
        if(msg.addElement(elem) != 0) {
            Log.d("tag", "addElement failed");
            return;
        }
        sendMessage(msg,patientId,orderNo,callback);
    }



    /**
     *  发送开方撤消消息
     * @param orderNo
     * @param orderReason
     * @param patientId
     * @param callback
     */
    public static void sendZuofei(String orderNo,String orderReason,
                                  String patientId, TIMValueCallBack<TIMMessage> callback){
        // Sent as message type 26, with the revocation reason carried in the content field.
        sendCustom(orderNo,orderReason,"", 26,patientId,callback);
    }


    /**
     * 发送自定义消息
     * @param orderNo
     * @param content
     * @param dataId
     * @param type
     * @param patientId
     * @param callback
     */
    private static void sendCustom(String orderNo,String content,String dataId,int type ,
                                   String patientId, TIMValueCallBack<TIMMessage> callback) {


        //创建一条自定义消息
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();//消息自定义数据载体



        /**业务数据部分*/
        CustomMessageBean  customMessageBean = new CustomMessageBean();
        // Each call generates its own id, and sendMessage adds a second, different id in the basic
        // part. So one message carries two msgIds.
        String _flag = UUID.randomUUID().toString().replaceAll("\\-","");
        customMessageBean.setMsgId(_flag);
        customMessageBean.setOrderNo(orderNo);
        customMessageBean.setContent(content);
        customMessageBean.setMsgType(type);
        customMessageBean.setDataId(dataId);
        // serverOrderNo and orderNo are both set from the same orderNo argument.
        customMessageBean.setServerOrderNo(orderNo);

        Gson _gsonInstance = new Gson();
        String _temp = _gsonInstance.toJson(customMessageBean);
        elem.setData(_temp.getBytes());



        elem.setDesc("");



        //将 elem 添加到消息
        if(msg.addElement(elem) != 0) {
            Log.d("tag", "addElement failed");
            return;
        }

        // orderNo is passed on again so the basic part carries it too.
        sendMessage(msg,patientId,orderNo,callback);

    }








    /**
     * 发消息
     * @param timMessage
     * @param callback
     */
    private static void sendMessage(final TIMMessage timMessage,
                                    String patientId,String orderNo, TIMValueCallBack<TIMMessage> callback) {
        TIMCustomElem elem = new TIMCustomElem();//消息自定义数据载体


        //添加基表数据

        MessageBasicPartBean _basicPart = new MessageBasicPartBean();

        // A second random id, independent of the msgId in the body element.
        _basicPart.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));

        _basicPart.setServerOrderNo(orderNo);

        Gson _gsonInstance = new Gson();
        String _temp = _gsonInstance.toJson(_basicPart);

        elem.setData(_temp.getBytes());



        elem.setDesc("");



        //将 elem 添加到消息
        if(timMessage.addElement(elem) != 0) {
            Log.d("tag", "addElement failed");
            return;
        }


        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        // Offline push is enabled for every message sent through this method.
        settings.setEnabled(true);
        JSONObject object = new JSONObject();
        try {
            // The "patientId" field is filled from the stored "id" preference, the same value the
            // presenter reads as its doctorId.
            object.put("patientId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
            object.put("type", "0");
            // If building or encoding the JSON throws, the exception is only printed. The settings
            // are still attached, with push enabled but no extension data.
            settings.setExt(object.toString().getBytes("utf-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        timMessage.setOfflinePushSettings(settings);


        // The conversation is keyed by patientId, and the callback receives the outcome of the
        // send.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, patientId)
                .sendMessage(timMessage,callback);
    }




}
