/*
 * Serializable holder for a timestamp string and two lists of IMPatientBean, data and delList,
 * with plain accessors. The lists are stored and returned by reference and stay null until set.
 */
package com.cydavio.syrjys.main.bean;

import java.io.Serializable;
import java.util.List;

public class NewIMBean implements Serializable {

    private String timeStamp;

    private List<IMPatientBean> data;
    private List<IMPatientBean> delList;

    public List<IMPatientBean> getDelList() {
        return delList;
    }

    public void setDelList(List<IMPatientBean> delList) {
        this.delList = delList;
    }

    public List<IMPatientBean> getData() {
        return data;
    }

    public void setData(List<IMPatientBean> data) {
        this.data = data;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
