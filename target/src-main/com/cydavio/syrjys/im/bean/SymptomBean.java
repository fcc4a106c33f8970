package com.cydavio.syrjys.im.bean;

/**
 * Every field is null until it is set; no getter supplies a default.
 */
public class SymptomBean {
    private String otherDescribe;
    private String allsurhty;  //症状的主诉
    private String symptomDescribe;

    public String getOtherDescribe() {
        return otherDescribe;
    }

    public void setOtherDescribe(String otherDescribe) {
        this.otherDescribe = otherDescribe;
    }

    public String getAllsurhty() {
        return allsurhty;
    }

    public void setAllsurhty(String allsurhty) {
        this.allsurhty = allsurhty;
    }

    public String getSymptomDescribe() {
        return symptomDescribe;
    }

    public void setSymptomDescribe(String symptomDescribe) {
        this.symptomDescribe = symptomDescribe;
    }
}
