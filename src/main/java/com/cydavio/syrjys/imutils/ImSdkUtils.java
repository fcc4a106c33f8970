/*
 * Static helpers around the Tencent V2TIM SDK. init starts the SDK with a listener that turns
 * connection events into the caller's callbacks, error-log uploads and, on a kick-off, the
 * forced-offline flow in getPhoneMessage. login, logout, push setup and the message methods hand
 * their arguments straight to V2TIMManager and its managers, so they rely on init having run
 * first. getPhoneMessage and uploadErrorLog build a parameter map, add signature parameters from
 * ParamsSignUtils and post both through OkGo. Shared preferences supply the app ID, the current
 * user id and the per-brand push tokens.
 */
package com.cydavio.syrjys.imutils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.login.bean.LoginTipsBean;
import com.cydavio.syrjys.login.ui.ForceOfflineActivity;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImSdkUtils {

    //未保存 SDKAppID 时使用的默认值
    private static final int DEFAULT_SDK_APP_ID = 0;

    //腾讯云im初始化
    public static void init(Context context, MyApplication.CallBackImIsConnectListener callBackImIsConnect) {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        // Only error-level SDK logs are kept.
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_ERROR);

        // The SDKAppID is read from the shared preferences key tencentImSdkAppId, and the listener
        // below reacts to the SDK's connection events.
        V2TIMManager.getInstance().initSDK(BaseApplication.getAppContext(), SPUtils.getSharedIntData(BaseApplication.getAppContext(), "tencentImSdkAppId") == 0 ? DEFAULT_SDK_APP_ID : SPUtils.getSharedIntData(BaseApplication.getAppContext(), "tencentImSdkAppId"), config, new V2TIMSDKListener() {

            //IM 连接成功回调
            @Override
            public void onConnectSuccess() {
                // callBackImIsConnect may be null, so each use of it is guarded.
                if (callBackImIsConnect != null) {
                    callBackImIsConnect.onConnected();
                }
            }

            //IM连接失败回调
            @Override
            public void onConnectFailed(int i, String s) {
                // Without a stored user id the failure is dropped: no error log is uploaded and
                // onDisconnected is not called.
                String doctorId = SPUtils.getSharedStringData(BaseApplication.getAppContext(), "id");
                if (TextUtils.isEmpty(doctorId)) {
                    return;
                }
                // The SDK error code is turned into a string for the log, and the event label
                // marks this as a failed IM login from the home page.
                MyApplication.getInstance().uploadErrorLog(doctorId, i + "", s, "首页登录im失败");
                if (callBackImIsConnect != null) {
                    callBackImIsConnect.onDisconnected();
                }
            }

            //IM 正在连接
            @Override
            public void onConnecting() {

            }

            //当前用户被踢下线
            @Override
            public void onKickedOffline() {
                // Being kicked offline fetches the server's tip, clears local data and sends the
                // user back to the login screen.
                getPhoneMessage();

            }

            //登录票据过期回调
            @Override
            public void onUserSigExpired() {
                // Only a toast is shown here, with no attempt to log in again.
                ToastUitl.show(" 用户票据过期通知", Toast.LENGTH_SHORT);
            }
        });
    }

    //获取被挤下线的提示信息并跳转登录页
    public static void getPhoneMessage() {

        Map map = new HashMap();
        // The current user id, stored under the key id, tells the server whose login tip to
        // return.
        map.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));

        Map stringMap = ParamsSignUtils.getParamsSign(map);

        // Both the signature parameters and the raw map are attached to the post.
        OkGo.<BaseResponse<LoginTipsBean>>post(AppConstant.URL.GET_ORTHER_LOGIN_INFO).params(stringMap).params(map).execute(new JsonCallback<BaseResponse<LoginTipsBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<LoginTipsBean>> response) {
                // Local login data is cleared before any screen opens, whether or not a tip came
                // back.
                ForceOfflineActivity.forceOfflineClearData();
                // An empty tip opens the plain login screen, and a non-empty one is passed on so
                // the login screen can show it.
                if (TextUtils.isEmpty(response.body().data.getLoginTips())) {
                    LoginActivity.startActivityForFlag(MyApplication.getContext());
                } else {
                    LoginActivity.startActivityForForceOffline(MyApplication.getContext(), response.body().data.getLoginTips());
                }
            }
        });
    }

    /**
     * 上传错误日志
     */
    public static void uploadErrorLog(String doctorId, String code, String message, String api) {
        // The request carries the keys userId, code, desc and event, and its response is ignored.
        Map map = new HashMap();
        map.put("userId", doctorId);
        map.put("code", code);
        map.put("desc", message);
        map.put("event", api);
        Map stringMap = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse>post(AppConstant.URL.uploadErrorLog).params(stringMap).params(map).execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
            }
        });
    }


    //腾讯云登录
    public static void login(String userID, String userSig, V2TIMCallback callback) {
        V2TIMManager.getInstance().login(userID, userSig, callback);
    }

    //登出
    public static void logout(V2TIMCallback callback) {
        V2TIMManager.getInstance().logout(callback);
    }

    //设置腾讯云离线推送
    public static void setOfflinePushConfig(Context context, V2TIMCallback callback) {
        String token = "";
        // BRAND is upper-cased before matching, so a device reporting "Honor" becomes "HONOR" and
        // reads hua_wei_token; any brand not listed leaves the token empty.
        switch (Build.BRAND.toUpperCase()) {
            case "XIAOMI":
                token = SPUtils.getSharedStringData(context, "xiao_mi_push_reg_id");
                break;
            case "HONOR":
            case "HUAWEI":
                token = SPUtils.getSharedStringData(context, "hua_wei_token");
                break;
            case "OPPO":
                token = SPUtils.getSharedStringData(context, "oppo_register_ID");
                break;
            case "VIVO":
            case "VIVO X7":
                token = SPUtils.getSharedStringData(context, "vivo_token");
                break;
        }
        // With no token for this brand the method returns at once and callback is never invoked.
        if (TextUtils.isEmpty(token)) {
            LogUtils.i("setPushTokenToTIM third token is empty");
            return;
        }

        V2TIMOfflinePushConfig config;
        // The brand is checked again through IMFunc to pick the fixed numeric ID that goes with
        // the token. HONOR is also matched by name, so an Honor device that read hua_wei_token
        // above gets the same ID as Huawei.
        if (IMFunc.isBrandXiaoMi()) {
            config = new V2TIMOfflinePushConfig(4304L, token);
        } else if (IMFunc.isBrandHuawei() || Build.BRAND.equalsIgnoreCase("HONOR")) {
            config = new V2TIMOfflinePushConfig(3903L, token);
        } else if (IMFunc.isBrandOppo()) {
            config = new V2TIMOfflinePushConfig(7124L, token);
        } else if (IMFunc.isBrandVivo()) {
            config = new V2TIMOfflinePushConfig(19689L, token);
        } else {
            // If IMFunc matches none of these brands, nothing is sent to the SDK and callback is
            // not invoked.
            return;
        }
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, callback);
    }

    //设置消息监听器
    public static void setMessageListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener);
    }

    //移除监听器
    public static void removeMessageListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
    }

    //发送消息
    public static void sendMessage(V2TIMMessage message, String userId, V2TIMOfflinePushInfo info, V2TIMSendCallback<V2TIMMessage> callback) {
        // This is sent as a one-to-one message with a null group ID, default priority and
        // onlineUserOnly set to false, and info supplies the offline push content.
        V2TIMManager.getMessageManager().sendMessage(message, userId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, info, callback);
    }

    //撤回消息
    public static void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        V2TIMManager.getMessageManager().revokeMessage(message, callback);
    }

    //删除本地存储的消息
    public static void deleteMessageFromLocalStorage(V2TIMMessage message, V2TIMCallback callback) {
        V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(message, callback);
    }

    //删除多个消息（本地缓存+服务器）
    public static void deleteMessages(List<V2TIMMessage> list, V2TIMCallback callback) {
        V2TIMManager.getMessageManager().deleteMessages(list, callback);
    }

    //消息已读回执
    public static void readMessage(String receive, V2TIMCallback callback) {
        // receive is the peer user id whose one-to-one messages are marked as read.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(receive, callback);
    }


}
