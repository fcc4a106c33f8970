/*
 * Plain holder for one schedule day; all five fields are text and there is no logic.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * One of the next 14 days in the sitting schedule: zzStausSign is cz (sitting), ym (full), x (rest) or kyy (bookable).
 */
public class Hospital_ZuoZhen_14Day_Bean {
    /**
     * tdate, tday and showDate are text; none is parsed to a date here.
     */
    private String tdate;
    private String tday;
    private String showDate;
    /**
     * Status text, kept beside its code sign.
     */
    private String zzStaus;
    /**
     * Held as text, so a check against the codes with String.equals is case-sensitive; for
     * example, "CZ" is not "cz".
     */
    private String zzStausSign;

    public String getTdate() {
        return tdate;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }

    public String getTday() {
        return tday;
    }

    public void setTday(String tday) {
        this.tday = tday;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getZzStaus() {
        return zzStaus;
    }

    public void setZzStaus(String zzStaus) {
        this.zzStaus = zzStaus;
    }

    public String getZzStausSign() {
        return zzStausSign;
    }

    public void setZzStausSign(String zzStausSign) {
        this.zzStausSign = zzStausSign;
    }

}
