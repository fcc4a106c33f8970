/*
 * Stand-in for the WeBank face-check SDK
 * (com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener): whether the SDK accepted
 * the order it was set up with.
 */
package com.webank.facelight.api.listeners;

import com.webank.facelight.api.result.WbFaceError;

public interface WbCloudFaceVerifyLoginListener {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
