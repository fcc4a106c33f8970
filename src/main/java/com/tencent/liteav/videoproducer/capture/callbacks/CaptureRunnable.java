/*
 * Wraps a VideoCapture in a Runnable so it can be posted; run calls the static
 * VideoCapture.runCaptureTask with that instance.
 */
package com.tencent.liteav.videoproducer.capture.callbacks;

final class CaptureRunnable implements Runnable {
    private final VideoCapture videoCapture;

    private CaptureRunnable(VideoCapture videoCapture) {
        this.videoCapture = videoCapture;
    }

    public static Runnable create(VideoCapture videoCapture) {
        return new CaptureRunnable(videoCapture);
    }

    public final void run() {
        VideoCapture.runCaptureTask(this.videoCapture);
    }
}
