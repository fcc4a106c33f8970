/*
 * Static wrappers over the OPPO HeytapPushManager and vivo PushClient calls, each passing its
 * arguments through unchanged. vivoInitialize is the only one with logic of its own: it
 * initializes PushClient, turns push on, and stores the current registration id under vivo_token
 * whenever the state changes.
 */
package com.cydavio.syrjys.app;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

public class MyPushUtils {
    /**--------------------------------- OPPO 推送---------------------------------------*/
    public static void oppoInit(Context context, boolean isDebug){
        HeytapPushManager.init(context,isDebug);
    }

    public static boolean oppoIsSupportPush(){
        return HeytapPushManager.isSupportPush();
    }

    public static void oppoRegister(Context context, String appId, String appKey, ICallBackResultService callBack){
        HeytapPushManager.register(context,appId,appKey,callBack);
    }

    public static void oppoPausePush(){
        HeytapPushManager.pausePush();
    }

    public static void oppoResumePush(){
        HeytapPushManager.resumePush();
    }

    /**--------------------------------- Vivo 极简推送---------------------------------------*/

    public static void vivoInitialize(Context context){
        try {
            // initialize() can throw VivoPushException; the catch below only prints it, and
            // turnOnPush is then never reached.
            PushClient.getInstance(context).initialize();
            vivoTurnOnPush(context, new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // The registration id is read again on every state change, whatever the state
                    // value is, and replaces vivo_token; storage uses the application context
                    // while PushClient uses the context passed in.
                    SPUtils.setSharedStringData(MyApplication.getContext(),"vivo_token",vivoGetRegId(context));
                }
            });
        } catch (VivoPushException e) {
            e.printStackTrace();
        }
    }


    /**
     * 开启push
     * @param mPush 回调接口
     */
    public static void vivoTurnOnPush(Context context,IPushActionListener mPush){
        PushClient.getInstance(context).turnOnPush(mPush);
    }

    public static String vivoGetRegId(Context context){
        return PushClient.getInstance(context).getRegId();
    }

    /**
     * 关闭push
     * @param mPush 回调接口
     */
    public static void vivoTurnOffPush(Context context,IPushActionListener mPush){
        PushClient.getInstance(context).turnOffPush(mPush);
    }

}
