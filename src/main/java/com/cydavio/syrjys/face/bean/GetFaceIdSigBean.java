/*
 * Carries four strings handed down together for one face-recognition session; no setter checks its
 * value, so each stays null until set.
 */
package com.cydavio.syrjys.face.bean;

import java.io.Serializable;

/**
 * 人脸识别前服务端下发的 faceId、订单号、用户ID和签名
 */
public class GetFaceIdSigBean implements Serializable {

    private String faceId;
    private String orderNo;
    private String userId;
    /**
     * Kept exactly as set; nothing here recomputes it or checks it against faceId, orderNo or
     * userId.
     */
    private String sign;

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
