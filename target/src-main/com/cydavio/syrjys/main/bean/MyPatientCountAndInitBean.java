package com.cydavio.syrjys.main.bean;

import java.io.Serializable;

/**
 * Patient count plus lasttime. Here lasttime is an int, whereas NewqueryPatientListByIdBean holds
 * it as a long.
 */
public class MyPatientCountAndInitBean implements Serializable {

    private int lasttime;
    private int patientCount;

    public int getLasttime() {
        return lasttime;
    }

    public void setLasttime(int lasttime) {
        this.lasttime = lasttime;
    }

    public int getPatientCount() {
        return patientCount;
    }

    public void setPatientCount(int patientCount) {
        this.patientCount = patientCount;
    }
}
