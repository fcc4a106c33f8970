package com.cydavio.syrjys.face.bean;

import java.io.Serializable;

/**
 * 是否进行人脸识别bean
 */
public class IsFaceIdentityBean implements Serializable {
    /**
     * Kept as an int so it maps the server's 0/1 directly; nothing here rejects other values.
     */
    private int isFaceIdentity;//0-否 1-是

    private int faceIdentityCount;//无论成功与否,用户用自己的身份证号码进行人脸识别的次数

    public int getIsFaceIdentity() {
        return isFaceIdentity;
    }

    public void setIsFaceIdentity(int isFaceIdentity) {
        this.isFaceIdentity = isFaceIdentity;
    }

    public int getFaceIdentityCount() {
        return faceIdentityCount;
    }

    public void setFaceIdentityCount(int faceIdentityCount) {
        this.faceIdentityCount = faceIdentityCount;
    }
}
