package com.cydavio.syrjys.hospital.bean;

/**
 * All five fields are Strings, including year and serverDay. Any date or number parsing falls to
 * the caller, and unset fields read null.
 */
public class Hospital_Patient_File_Bean {
    private String ghDate;
    private String serverName;
    private String orderNo;
    private String serverDay;
    private String year;

    public String getServerDay() {
        return serverDay;
    }

    public void setServerDay(String serverDay) {
        this.serverDay = serverDay;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGhDate() {
        return ghDate;
    }

    public void setGhDate(String ghDate) {
        this.ghDate = ghDate;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
