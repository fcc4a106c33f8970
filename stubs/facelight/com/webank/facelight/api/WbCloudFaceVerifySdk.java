/*
 * Stand-in for the WeBank face-check SDK (com.webank.facelight.api.WbCloudFaceVerifySdk). The face
 * check is a sign-in-like service that is not rebuilt: set up with the order the app hands over
 * (the InputData under "inputData" in the Bundle) it logs in, and a check then passes for that
 * order. It carries no data it did not get. Without an InputData the login fails, and a check
 * started without a login fails too. Answers come on the main thread.
 */
package com.webank.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    public static final String INPUT_DATA = "inputData";
    /** The error domain and code the stand-in answers with when it was not set up. */
    public static final String ERROR_DOMAIN_PARAMS = "WBFaceErrorDomainParams";
    public static final String ERROR_CODE_NO_INPUT = "11000";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle bundle, WbCloudFaceVerifyLoginListener listener) {
        Object data = bundle == null ? null : bundle.getSerializable(INPUT_DATA);
        inputData = data instanceof InputData ? (InputData) data : null;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (inputData != null) {
                    listener.onLoginSuccess();
                } else {
                    listener.onLoginFailed(new WbFaceError(ERROR_DOMAIN_PARAMS, ERROR_CODE_NO_INPUT, "no input data", "initSdk was given no InputData"));
                }
            }
        });
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        InputData data = inputData;
        inputData = null;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    listener.onFinish(new WbFaceVerifyResult(true, data.orderNo, null));
                } else {
                    listener.onFinish(new WbFaceVerifyResult(false, null,
                            new WbFaceError(ERROR_DOMAIN_PARAMS, ERROR_CODE_NO_INPUT, "not logged in", "startWbFaceVerifySdk before a successful initSdk")));
                }
            }
        });
    }

    /** The order to check, as the app's server handed it out. */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode mode;
        public final String licence;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                         String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }
    }
}
