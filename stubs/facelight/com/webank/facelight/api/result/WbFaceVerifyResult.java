/*
 * Stand-in for the WeBank face-check SDK (com.webank.facelight.api.result.WbFaceVerifyResult): the
 * outcome of one face check, for the order it was started with.
 */
package com.webank.facelight.api.result;

public class WbFaceVerifyResult {

    private final boolean success;
    private final String orderNo;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, String orderNo, WbFaceError error) {
        this.success = success;
        this.orderNo = orderNo;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /** Null when the check passed. */
    public WbFaceError getError() {
        return error;
    }
}
