/*
 * Formats millisecond times as date text, parses yyyy-MM-dd HH:mm:ss back into milliseconds, and
 * formats second counts as mm:ss. The same-year and same-day checks format both times with one
 * pattern in the default time zone and compare the strings. formatSmartTime uses those checks to
 * decide how much of the date to show.
 */
package com.alsavik.app.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static boolean isThisYear(Date create) {
        return isSameFormat(create, "yyyy");
    }

    public static String formatSmartTime(long create) {
        Date date = new Date();
        date.setTime(create);
        // Three cases: today gives HH:mm, another day this year gives MM-dd HH:mm, and any other
        // year gives yyyy-MM-dd HH:mm.
        if (isThisYear(date)) {
            DateFormat format = new SimpleDateFormat("HH:mm");
            if (isToday(date)) {
                return format.format(date);
            } else {
                return new SimpleDateFormat("MM-dd HH:mm").format(date);
            }
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    public static String formatDate(long create) {
        Date date = new Date(create);
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String now() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static boolean isSameFormat(Date create, String format) {
        Date today = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String todayDay = simpleDateFormat.format(today);
        String createDay = simpleDateFormat.format(create);
        if (createDay.equals(todayDay)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unparseable text is logged and returns 0. This method reads the same pattern that now and
     * formatDateTime write, so a round trip keeps the time to the second.
     */
    public static long parseToMillis(String str) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = dateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    public static String formatDateTime(long create) {
        Date date = new Date(create);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static boolean isToday(Date create) {
        return isSameFormat(create, "yyyy-MM-dd");
    }

    /**
     * Formats a duration in seconds as mm:ss.
     */
    public static String formatDuration(Long durationNumber) {
        if (durationNumber == null) {
            return "00:00";
        }


        // Minutes are not capped at an hour: 125 gives 02:05, and 3725 gives 62:05.
        long ms = durationNumber / 60;
        long ss = durationNumber % 60;
        String result;


        if (ms < 10) {
            result = "0" + ms;
        } else {
            result = "" + ms;
        }
        result += ":";
        if (ss < 10) {
            result += "0" + ss;
        } else {
            result += ss;
        }
        return result;
    }
}
