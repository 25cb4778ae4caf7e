/*
 * Converts between hour, minute and second values and total seconds, formats durations as Chinese
 * text, and compares two clock times.
 */
package com.gardevik.glm.mobile.mobile_http_api.utils;

public class TimeUtil {
    /**
     * 转换成秒
     * @param hour
     * @param minute
     * @param second
     */
    public static int getSeconds(String hour, String minute, String second) {
        // Example: "1", "30", "5" gives 3600 + 1800 + 5 = 5405; non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(hour) * 60 * 60 + Integer.parseInt(minute) * 60 + Integer.parseInt(second);
    }

    /**
     * True only when the first time is strictly later, e.g. 23:10 versus 01:00; equal times give
     * false.
     */
    public static boolean isOverOneDay(int hourAll1, int minuteAll1, int hourAll2, int minuteAll2) {
        if(hourAll1 == hourAll2){
            return minuteAll1 > minuteAll2;
        } else
            return hourAll1 > hourAll2;
    }

    /**
     * 从秒转换成小时
     */
    public static String secondsToHours(int second) {
        return second / 3600 + "";
    }

    public static String secondsToMinusts(int second) {
        return second % 3600 / 60 + "";
    }

    public static String secondsToSeconds(int second) {
        return second % 3600 % 60 + "";
    }

    /*
     * 从秒转换成时分秒
     */
    public static String secondsToTime(int allSecond) {
        String date = "";
        int hour = allSecond / 3600;
        int minu = allSecond % 3600 / 60;
        int second = allSecond % 3600 % 60;
        // Example: 5405 gives 1 hour 30 minutes 5 seconds and 65 gives 1 minute 5 seconds; once
        // hours are shown, zero minutes still appear.
        if (hour > 0) {
            date = hour + "小时" + minu + "分钟" + second + "秒";
        } else if (minu > 0) {
            date = minu + "分钟" + second + "秒";
        } else {
            date = second + "秒";
        }
        return date;
    }
}
