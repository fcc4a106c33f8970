/*
 * Every format and parse builds a new SimpleDateFormat in the default locale and time zone,
 * because the class is not thread-safe. formatData and getCustomTiem take seconds; the other
 * methods take milliseconds. The list labels share daysAgo, which compares calendar days, while
 * format() measures elapsed time, so the two can disagree about "昨天".
 */
package com.cydavio.mylibrary.commonutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the app shows them. The server sends times either as epoch seconds
 * (formatData, isSameDay) or as text in one of the formats below; the "custom" methods turn a
 * time into the short label of a list row (today only the clock, yesterday "昨天", ...).
 */
public class TimeUtil {

    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    /** The date part of dateFormatYMDHMS, to find today's date in such a text. */
    public static final String dateFormatYMD2 = "yyyy-MM-dd";
    public static final String dateFormatY_M_DHM = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMDofChinese = "yyyy年MM月dd日";
    public static final String dateFormatMDHMofOrderTime = "MM月dd日 HH:mm";
    public static final String dateFormatYMD_no_zero = "yyyy-M-d";
    public static final String dateFormatYMDHM_no_zero = "yyyy-M-d H:mm";

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Formats a time given in epoch seconds.
     */
    public static String formatData(String format, long seconds) {
        // Seconds times 1000 in long: 1600000000 becomes 1600000000000, which is beyond int range,
        // so the L suffix matters.
        return formatDataF(format, seconds * 1000L);
    }

    /**
     * Formats a time given in epoch milliseconds.
     */
    public static String formatDataF(String format, long millis) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Parses text in the given format; null when it does not match.
     */
    public static Date getDateByFormat(String text, String format) {
        try {
            // parse reads only a leading match and is lenient. Text in "yyyy-MM-dd HH:mm:ss"
            // parsed with "yyyy-MM-dd" therefore gives midnight of that day, and a month 13 rolls
            // into the next year instead of failing.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Epoch milliseconds of text in the given format; 0 when it does not match.
     */
    public static long getDatelongMills(String format, String text) {
        Date date = getDateByFormat(text, format);
        return date == null ? 0 : date.getTime();
    }

    /**
     * Rewrites text from one format into another; the text as it is when it does not match.
     */
    public static String getStringByFormat(String text, String fromFormat, String toFormat) {
        Date date = getDateByFormat(text, fromFormat);
        return date == null ? text : new SimpleDateFormat(toFormat, Locale.getDefault()).format(date);
    }

    /**
     * Whole days from millis2 to millis1, rounded down: a time 2 hours past gives -1 when it is
     * millis1, 0 when it is millis2.
     */
    public static int getOffectDay(long millis1, long millis2) {
        // Counts elapsed time, not calendar days: 36 hours apart gives 1, and so does 47 hours.
        // floorDiv, unlike /, also rounds negative differences down.
        return (int) Math.floorDiv(millis1 - millis2, DAY_MILLIS);
    }

    /**
     * Whether two times in epoch seconds fall on the same calendar day here.
     */
    public static boolean isSameDay(long seconds1, long seconds2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(seconds1 * 1000L);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(seconds2 * 1000L);
        // Compared in the local time zone: 23:59 and 00:01 of the next day are two minutes apart
        // but give false.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The date the given number of months from today (negative: back), as yyyy-MM-dd.
     */
    public static String getFrondBackMonthYMD(int months) {
        Calendar c = Calendar.getInstance();
        // Calendar clamps the day of the month, so adding one month to the 31st, when the next
        // month has 30 days, gives the 30th.
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat(dateFormatYMD, Locale.getDefault()).format(c.getTime());
    }

    /**
     * How long ago a time was: "刚刚" within a minute, then minutes, hours, "昨天", days up to a
     * month, and the date after that.
     */
    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        long delta = System.currentTimeMillis() - date.getTime();
        // A time in the future gives a negative delta and therefore "刚刚".
        if (delta < 60 * 1000L) {
            return "刚刚";
        }
        if (delta < 60 * 60 * 1000L) {
            // Integer division rounds down: 59 minutes 50 seconds gives "59分钟前", and 90 minutes
            // reaches the next branch as "1小时前".
            return delta / (60 * 1000L) + "分钟前";
        }
        if (delta < DAY_MILLIS) {
            return delta / (60 * 60 * 1000L) + "小时前";
        }
        // Here "昨天" means 24 to 48 hours ago, for example 30 hours, whatever the calendar date.
        if (delta < 2 * DAY_MILLIS) {
            return "昨天";
        }
        if (delta < 30 * DAY_MILLIS) {
            return delta / DAY_MILLIS + "天前";
        }
        // From 30 days on only the date is shown; 29.9 days still gives "29天前".
        return new SimpleDateFormat(dateFormatYMD, Locale.getDefault()).format(date);
    }

    /** Calendar days from the time's day to today: 0 today, 1 yesterday. */
    private static int daysAgo(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        startOfDay(day);
        Calendar today = Calendar.getInstance();
        startOfDay(today);
        // Both sides sit at midnight, but a day that crosses a daylight-saving change lasts 23 or
        // 25 hours, and rounding turns 23/24 ≈ 0.96 into 1. A future day gives a negative number.
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (double) DAY_MILLIS);
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private static boolean isThisYear(long millis) {
        Calendar c = Calendar.getInstance();
        // The current year is read before the same calendar is moved to millis.
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR) == year;
    }

    /**
     * A list row's time label: today "HH:mm", yesterday "昨天", this year "MM-dd", else the date.
     */
    public static String getCustomTime(long millis) {
        int days = daysAgo(millis);
        if (days == 0) {
            return formatDataF("HH:mm", millis);
        }
        if (days == 1) {
            return "昨天";
        }
        // Future times give a negative days value and reach this line, so they show as a date.
        return formatDataF(isThisYear(millis) ? "MM-dd" : dateFormatYMD, millis);
    }

    /**
     * Like getCustomTime, with the clock kept on older days: "昨天 HH:mm", "MM-dd HH:mm".
     */
    public static String getCustomTimeTwo(long millis) {
        int days = daysAgo(millis);
        if (days == 0) {
            return formatDataF("HH:mm", millis);
        }
        if (days == 1) {
            return "昨天 " + formatDataF("HH:mm", millis);
        }
        return formatDataF(isThisYear(millis) ? "MM-dd HH:mm" : dateFormatY_M_DHM, millis);
    }

    /**
     * A day label: "今天", "昨天", else the date yyyy-MM-dd, followed by a space.
     */
    public static String getCustomTimeThree(long millis) {
        int days = daysAgo(millis);
        if (days == 0) {
            return "今天 ";
        }
        if (days == 1) {
            return "昨天 ";
        }
        // Every branch ends with a space, so appending a clock gives, for example, "昨天 08:30".
        return formatDataF(dateFormatYMD, millis) + " ";
    }

    /**
     * A time the server sends as text of epoch seconds, in the given format; the text as it is
     * when it is no number.
     */
    public static String getCustomTiem(String seconds, String format) {
        try {
            // trim accepts surrounding spaces, as in " 1600000000 ". Non-numeric text comes back
            // unchanged, and null comes back as null.
            return formatData(format, Long.parseLong(seconds.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return seconds;
        }
    }

    /**
     * getCustomTimeTwo of a time given as text in format; the text as it is when it does not
     * match.
     */
    public static String getCustomTiemTwo(String text, String format) {
        Date date = getDateByFormat(text, format);
        return date == null ? text : getCustomTimeTwo(date.getTime());
    }
}
