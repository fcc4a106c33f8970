/*
 * One selectable day for the video picker: the epoch-seconds value is kept as given, and toString
 * turns it into the date text that the wheel shows.
 */
package com.cydavio.syrjys.im.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One day offered in the video appointment picker. timeStamp is in epoch seconds; the picker's
 * day wheel shows the item's text, the day it falls on.
 */
public class VideoOrderTimeBean {
    private int timeStamp;

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        // timeStamp * 1000L widens to long before multiplying; with an int 1000 a present-day
        // value like 1700000000 would overflow. The date is formatted in the device's default time
        // zone.
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(timeStamp * 1000L));
    }
}
