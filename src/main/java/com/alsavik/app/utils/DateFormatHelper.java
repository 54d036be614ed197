/*
 * Converts server timestamp text into a locale-style date and tests whether a millisecond time
 * falls on the current day. One instance, created under a class lock on first use, holds both
 * formatters: the server parser fixed to GMT+8 and a medium date format in the application locale.
 */
package com.alsavik.app.utils;

import com.alsavik.app.mvp.application.MyApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatHelper {
    public static DateFormatHelper instance;
    public DateFormat dateFormat;
    public SimpleDateFormat serverFormat;

    public DateFormatHelper() {
        serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        serverFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, MyApplication.getLocale());
    }

    public static DateFormatHelper getInstance() {
        if (instance == null) {
            synchronized (DateFormatHelper.class) {
                if (instance == null) {
                    instance = new DateFormatHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for null input or for text that does not match yyyy-MM-dd HH:mm:ss. Otherwise
     * the time is read as GMT+8 and shown as a medium date in the app locale, which drops the hour
     * and minute.
     */
    public String formatServerTime(String createTime) {
        if (createTime == null) {
            return null;
        }

        try {
            Date date = serverFormat.parse(createTime);
            return dateFormat.format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Compares the two times as text under the given pattern in the device's default zone, so the
     * pattern sets the precision: with yyyy, any two times in the same year match.
     */
    public final boolean isSameDay(long create, String format) {
        Date createDate = new Date(create);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String createDay = simpleDateFormat.format(createDate);
        String today = simpleDateFormat.format(new Date());
        return createDay.equals(today);
    }

    /**
     * 判断是否为今天的日期
     */
    public boolean isToday(long create) {
        return isSameDay(create, "yyyy-MM-dd");
    }
}
