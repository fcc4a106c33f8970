package com.cydavio.syrjys.prescribe.bean;

import android.text.TextUtils;

public class QuerySpecialDecoctingBean {
    private String specialDecoctionName;
    private int specialDecoctionId;

    /**
     * Null and "" both come back as "", so callers never receive null.
     */
    public String getSpecialDecoctionName() {
        if(TextUtils.isEmpty(specialDecoctionName)){
            return "";
        }
        return specialDecoctionName;
    }

    public void setSpecialDecoctionName(String specialDecoctionName) {
        this.specialDecoctionName = specialDecoctionName;
    }

    public int getSpecialDecoctionId() {
        return specialDecoctionId;
    }

    public void setSpecialDecoctionId(int specialDecoctionId) {
        this.specialDecoctionId = specialDecoctionId;
    }
}
