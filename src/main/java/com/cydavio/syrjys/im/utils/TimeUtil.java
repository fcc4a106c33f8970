/*
 * Formats a message time given in seconds as a chat label, comparing calendar days in the device's
 * default time zone against the current clock.
 */
package com.cydavio.syrjys.im.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time label of the chat list.
 */
public class TimeUtil {

    /**
     * The label shown above a message sent at timeStamp (seconds): the time alone for today,
     * "昨天" and the time for yesterday, the date and time for any earlier day of this year, and the
     * full date with the year otherwise.
     */
    public static String getChatTimeStr(long timeStamp) {
        // 0 stands for no time, so no label is shown.
        if (timeStamp == 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        // Seconds to milliseconds; timeStamp is a long, so the product cannot overflow int.
        msg.setTimeInMillis(timeStamp * 1000);
        Date date = msg.getTime();
        if (sameDay(now, msg)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        Calendar yesterday = Calendar.getInstance();
        // Yesterday is found by stepping the calendar back a day, so on the first day of a year it
        // lands on the last day of the previous year.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (sameDay(yesterday, msg)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        // Times later in this year than today also reach this branch and get the date form.
        if (now.get(Calendar.YEAR) == msg.get(Calendar.YEAR)) {
            return new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Year and day of year together identify one calendar day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
