package com.cydavio.syrjys.personal.bean;

import java.io.Serializable;

/**
 *查询是否是健康管家的结果
 * */
public class QueryLeadsDoctorBean implements Serializable{

    /**
     * Serializable, so the whole result can be passed on as one object.
     */
    private String channelSign;//通道标识
    /**
     * A missing value reads as 0, meaning not a health manager.
     */
    private int isLeadsDoctor;//是否是健康管家/0 不是 1  是

    public String getChannelSign() {
        return channelSign;
    }

    public void setChannelSign(String channelSign) {
        this.channelSign = channelSign;
    }

    public int getIsLeadsDoctor() {
        return isLeadsDoctor;
    }

    public void setIsLeadsDoctor(int isLeadsDoctor) {
        this.isLeadsDoctor = isLeadsDoctor;
    }
}
