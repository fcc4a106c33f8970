package com.cydavio.syrjys.main.bean;

import java.io.Serializable;

/**
 * All three int fields read 0 when never set, so a real 0 cannot be told apart from a missing
 * value. The sample above shows second as 5.
 */
public class QuerySignPromptStateBean implements Serializable {

    /**
     * second : 5
     * pageUrl : string
     * signState : 0
     * hospitalState : 0
     */

    private int second;
    private String pageUrl;
    private int signState;
    private int hospitalState;

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public int getSignState() {
        return signState;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    public int getHospitalState() {
        return hospitalState;
    }

    public void setHospitalState(int hospitalState) {
        this.hospitalState = hospitalState;
    }
}
