/*
 * Packages one "capture started" event, made of a callback, a request and a session, as a Runnable
 * so the event can be posted and handled later. When run, it hands all three values unchanged to
 * the static CameraSessionCallback.handleCaptureStarted. The constructor is private, so the static
 * create factory is the only way to build one.
 */
package com.tencent.liteav.videoproducer.capture.callbacks;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

final class CaptureRequestTask implements Runnable {
    private final CameraSessionCallback callback;
    private final CaptureRequest request;
    private final CameraCaptureSession session;

    private CaptureRequestTask(CameraSessionCallback cameraSessionCallback, CaptureRequest captureRequest, CameraCaptureSession cameraCaptureSession) {
        this.callback = cameraSessionCallback;
        this.request = captureRequest;
        this.session = cameraCaptureSession;
    }

    public static Runnable create(CameraSessionCallback cameraSessionCallback, CaptureRequest captureRequest, CameraCaptureSession cameraCaptureSession) {
        return new CaptureRequestTask(cameraSessionCallback, captureRequest, cameraCaptureSession);
    }

    /**
     * The fields are final and set once in the constructor, so each run call forwards the same
     * three values.
     */
    public final void run() {
        CameraSessionCallback.handleCaptureStarted(this.callback, this.request, this.session);
    }
}
