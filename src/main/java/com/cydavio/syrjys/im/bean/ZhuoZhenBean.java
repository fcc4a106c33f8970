/*
 * Read-only clinic session with week text, day number, session text and an open flag; none of the
 * values are checked here.
 */
package com.cydavio.syrjys.im.bean;

/**
 * One clinic session of the doctor's timetable; type 1 means the session is open.
 */
public class ZhuoZhenBean {
    private String weeks;
    private int day;
    private String siting;
    private int type;

    public String getWeeks() {
        return weeks;
    }

    public int getDay() {
        return day;
    }

    public String getSiting() {
        return siting;
    }

    public int getType() {
        return type;
    }
}
