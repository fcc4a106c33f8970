/*
 * Builds one WeChat API handle, registered with the app id, on first use and reuses it for every
 * share. sharePic wraps the bitmap in an image message, adds a JPEG thumbnail scaled from the same
 * bitmap, stamps a transaction string and sends the request to the chat or Moments scene.
 */
package com.cydavio.syrjys;

import android.content.Context;
import android.graphics.Bitmap;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a picture to WeChat through the WeChat SDK: to a chat (scene 0) or to Moments (1), the
 * order of ShareDialog's choices.
 */
public class WeChatShareUtil {

    private static final int THUMB_SIZE = 120;
    private static WeChatShareUtil instance;
    private final IWXAPI api;

    private WeChatShareUtil(Context context) {
        // The application context is kept so that the long-lived instance does not hold on to the
        // caller's activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), AppConstant.WEI_XIN_PAY.APP_ID, true);
        api.registerApp(AppConstant.WEI_XIN_PAY.APP_ID);
    }

    public static WeChatShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShareUtil(context);
        }
        return instance;
    }

    /**
     * Sends the picture, with a small thumbnail, to a chat (scene 0) or to Moments (scene 1);
     * false when WeChat did not take the request.
     */
    public boolean sharePic(Bitmap bitmap, int scene) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        // The width is fixed at 120 and the height keeps the aspect ratio using integer division:
        // 1080×1920 gives 120×213. The Math.max calls prevent a zero width from dividing by zero
        // and keep the height at least 1.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                Math.max(1, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        message.thumbData = out.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond time gives each request its own transaction string.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        // Only 1 means Moments; 0 and any other value go to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
