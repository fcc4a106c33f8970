/*
 * Holds the appId and license pair for face recognition as two plain strings; being Serializable,
 * it can travel in an Intent extra or Bundle.
 */
package com.cydavio.syrjys.face.bean;

import java.io.Serializable;

/**
 * 人脸识别配置：微众appId和licence
 */
public class FaceConfigBean implements Serializable {

    private String appId;
    private String license;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }
}
