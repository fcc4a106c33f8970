/*
 * Stand-in for the WeBank face-check SDK
 * (com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener): the outcome of a face
 * check.
 */
package com.webank.facelight.api.listeners;

import com.webank.facelight.api.result.WbFaceVerifyResult;

public interface WbCloudFaceVerifyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
