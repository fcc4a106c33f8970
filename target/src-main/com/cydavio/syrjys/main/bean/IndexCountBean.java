package com.cydavio.syrjys.main.bean;

/**
 * Summary counters. The two unread counts are ints, while the evaluation count, cf count, patient
 * count and good-evaluation rate stay strings and are passed through unparsed.
 */
public class IndexCountBean {

    private String goodEvaRate;
    private int noreadEvaCount;
    private int noreadCount;
    private String evaCount;
    private String cfCount;
    private String patientCount;

    public String getGoodEvaRate() {
        return goodEvaRate;
    }

    public void setGoodEvaRate(String goodEvaRate) {
        this.goodEvaRate = goodEvaRate;
    }

    public int getNoreadEvaCount() {
        return noreadEvaCount;
    }

    public void setNoreadEvaCount(int noreadEvaCount) {
        this.noreadEvaCount = noreadEvaCount;
    }

    public int getNoreadCount() {
        return noreadCount;
    }

    public void setNoreadCount(int noreadCount) {
        this.noreadCount = noreadCount;
    }

    public String getEvaCount() {
        return evaCount;
    }

    public void setEvaCount(String evaCount) {
        this.evaCount = evaCount;
    }

    public String getCfCount() {
        return cfCount;
    }

    public void setCfCount(String cfCount) {
        this.cfCount = cfCount;
    }

    public String getPatientCount() {
        return patientCount;
    }

    public void setPatientCount(String patientCount) {
        this.patientCount = patientCount;
    }
}
