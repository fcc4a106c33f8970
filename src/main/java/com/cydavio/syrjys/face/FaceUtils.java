/*
 * Static wrapper over the WbCloudFaceVerifySdk singleton. The app id and license come from shared
 * preferences under the keys faceAppId and faceLicense, read through the application context, so
 * no caller Context is needed. initSdk hands a bundle and a login listener to the SDK, and
 * startWbFaceVerifySdk starts verification with a result listener, both on the instance that
 * getInstance returns.
 */
package com.cydavio.syrjys.face;

import android.content.Context;
import android.os.Bundle;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.app.MyApplication;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;

/**
 * 微众人脸识别SDK工具类
 */
public class FaceUtils {
    public static WbCloudFaceVerifySdk getInstance(){
        return WbCloudFaceVerifySdk.getInstance();
    }

    /**
     * Public and non-final, so every caller reads the same shared value and any code can replace
     * it.
     */
    public static String NONCE = "52014832029547845621032584562023";//商户自定义字符串

    public static String getFaceAppId(){
        return SPUtils.getSharedStringData(MyApplication.getContext(),"faceAppId");
    }

    public static String getFaceLicense(){
        return SPUtils.getSharedStringData(MyApplication.getContext(),"faceLicense");
    }

    public static void initSdk(Context context, Bundle bundle,WbCloudFaceVerifyLoginListener loginListener){
        getInstance().initSdk(context,bundle,loginListener);
    }

    public static void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener resultListener){
        getInstance().startWbFaceVerifySdk(context,resultListener);
    }
}
