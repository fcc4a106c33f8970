/*
 * Holds one string, the patient id read from a push message's data. It is not Serializable.
 */
package com.cydavio.syrjys.club.bean;

/**
 * 推送消息 data 里的患者 id（srId）
 */
public class PlatformMessageBean {
    private String srId;

    public String getSrId() {
        return srId;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }
}
