package com.cydavio.syrjys.main.bean;

import java.util.List;

/**
 * Patient list page. total and newtotal are doubles, so they must be converted before use as
 * counts; lasttime is a long.
 */
public class NewqueryPatientListByIdBean {

    private double total;
    private long lasttime;
    private double newtotal;
    private List<PatientBean> patients;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public long getLasttime() {
        return lasttime;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

    public double getNewtotal() {
        return newtotal;
    }

    public void setNewtotal(double newtotal) {
        this.newtotal = newtotal;
    }

    public List<PatientBean> getPatients() {
        return patients;
    }

    public void setPatients(List<PatientBean> patients) {
        this.patients = patients;
    }

}
