/*
 * Formats timestamps and durations. stampToDate is the common formatter behind the current-date,
 * current-time and week helpers. millisToTimeArys splits a duration into hours, minutes and
 * seconds, and the two duration formatters render that split in different styles. getWeekDate
 * pairs getTimeInMillis with the weekday-and-date pattern to list the seven preceding days.
 */
package com.elmetra.phone.headphone.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期时间工具类
 */

public class DateTimeUtil {

    public static final String yyyyMMdd = "yyyy-MM-dd";
    public static final String HHmmss = "HH:mm:ss";
    public static final String EEEEyyyymmdd = "EEEE,yyyy-MM-dd";

    /**
     * 得到当前日期 格式 ：yyyy-MM-dd
     *
     * @return
     */
    public static String getDateNow() {
        return stampToDate(System.currentTimeMillis(), yyyyMMdd);
    }

    /**
     * 获取当前时间 格式 HH:mm:ss
     *
     * @return
     */
    public static String getTimeNow() {
        return stampToDate(System.currentTimeMillis(), HHmmss);
    }



    /**
     * 根据时间转换为指定格式的日期，时间戳格式
     *
     * @param millis 时间戳，单位为毫秒
     * @param pattern mm:ss,HH:mm:ss，,dd/MM/yyyy,yyyy-MM-dd 等等多种格式
     * @return
     */
    public static String stampToDate(long millis, String pattern) {
        // A new SimpleDateFormat is built on each call using the default locale and time zone, so
        // EEEE yields the localized weekday name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date(millis);
        return simpleDateFormat.format(date);
    }

    /**
     * 时长返回此格式 2h:10m:20s
     *
     * @param millis 时长 毫秒
     * @return
     */
    public static String getTimeDuration(long millis) {
        StringBuffer buffer = new StringBuffer();
        // Non-positive input returns null; for inputs under one second all three parts are zero,
        // so the result is the empty string.
        if (millis <= 0) {
            return null;
        }
        int[] durationArray = millisToTimeArys(millis);
        // Zero parts are skipped and the rest are joined with ":": 3,723,000 ms gives "1h:2m:3s",
        // while 3,603,000 ms gives "1h:3s".
        for (int index = 0; index < durationArray.length; index++) {
            if (durationArray[index] > 0) {
                String str = null;
                if (index == 0) {
                    str = "h";
                } else if (index == 1) {
                    str = "m";
                } else {
                    str = "s";
                }
                if (buffer.length() > 0) {
                    buffer.append(":");
                }
                buffer.append(durationArray[index] + str);
            }
        }
        return buffer.toString();
    }

    /*
     * 将毫秒数转为时 分 秒 3个数组的数据
     */
    public static int[] millisToTimeArys(long millis) {
        // Division peels off whole hours, then minutes, then seconds from the remainder, dropping
        // leftover milliseconds: 3,723,500 ms gives {1, 2, 3}.
        if (millis <= 0) {
            return null;
        }
        int[] duration = new int[3];// 时 分 秒
        int[] levelValue = {60 * 60 * 1000, 60 * 1000, 1000};
        for (int i = 0; i < levelValue.length; i++) {
            if (millis >= levelValue[i]) {
                long tmp = millis / levelValue[i];
                millis = millis - tmp * levelValue[i];
                duration[i] = (int) tmp;
            }
        }
        return duration;
    }

    /**
     * 得到某 周 日期数据
     * @return
     */
    public static List<String> getWeekDate(){
        List<String> dates = new ArrayList<>();
        // i runs from 1 to 7, so the list starts with yesterday and ends seven days ago; today is
        // not included.
        for (int i = 1; i < 8; i++) {
            String date = stampToDate(getTimeInMillis(i),EEEEyyyymmdd);
            dates.add(date);
        }
        return dates;
    }


    /**
     * 得到时间戳格式 传进的参数表示几天前
     * @param weekAgo 几天前
     * @return
     */
    public static long getTimeInMillis(int weekAgo) {
        // Moves the current instant back by weekAgo calendar days and keeps the time of day.
        Calendar c = Calendar.getInstance();
        //获取几天前
        c.add(Calendar.DAY_OF_YEAR,-weekAgo);
        return c.getTimeInMillis();
    }

    /**
     * 时长返回此格式 2h:10m，不足一分钟返回 1m
     * @param millis 毫秒
     * @return
     */
    public static String getKidDuration(long millis){
        if (millis <= 0) {
            return "";
        }
        // Anything under a minute rounds up to "1m", and seconds are never shown: 3,630,000 ms
        // gives "1h" and 90,000 ms gives "1m".
        if (millis < 1000 * 60) {
            return "1m";
        }
        StringBuffer buffer = new StringBuffer();
        int[] durationArray = millisToTimeArys(millis);
        if(durationArray[0] >0){
            buffer.append(durationArray[0]+"h");
        }

        if(durationArray[1] >0){
            if (buffer.length() > 0 ) {
                buffer.append(":");
            }
            buffer.append(durationArray[1]+"m");
        }
        return buffer.toString();
    }


}
