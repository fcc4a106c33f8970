/*
 * Packages one "capture completed" event, made of a callback, a total capture result, a session
 * and a request, as a Runnable so it can be posted and handled later. When run, it passes the four
 * values unchanged to the static CameraSessionCallback.handleCaptureCompleted. The constructor is
 * private, so only the create factory builds instances.
 */
package com.tencent.liteav.videoproducer.capture.callbacks;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class CaptureResultTask implements Runnable {
    private final CameraSessionCallback callback;
    private final TotalCaptureResult result;
    private final CameraCaptureSession session;
    private final CaptureRequest request;

    private CaptureResultTask(CameraSessionCallback cameraSessionCallback, TotalCaptureResult totalCaptureResult, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest) {
        this.callback = cameraSessionCallback;
        this.result = totalCaptureResult;
        this.session = cameraCaptureSession;
        this.request = captureRequest;
    }

    public static Runnable create(CameraSessionCallback cameraSessionCallback, TotalCaptureResult totalCaptureResult, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest) {
        return new CaptureResultTask(cameraSessionCallback, totalCaptureResult, cameraCaptureSession, captureRequest);
    }

    /**
     * The handler takes its arguments in the same order as create does: callback, result, session,
     * request. Keep any reordering in step with that handler.
     */
    public final void run() {
        CameraSessionCallback.handleCaptureCompleted(this.callback, this.result, this.session, this.request);
    }
}
