/*
 * Decides whether the current local hour and minute lie inside the window from
 * AppConfig.countB:countC to endHour:endMinute, both ends inclusive. TimeUtil.isOverOneDay, given
 * that same start and end, chooses between a same-day check and a check split at midnight. The
 * logic mirrors WorkTimeExpandUtil, except that countB instead of countA bounds the start hour.
 */
package app.attendance;

import com.gardevik.glm.mobile.mobile_http_api.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import activitystack.AppConfig;
import logging.Logger;

public class WorkTimeUtil {

    /**
     * Shared formatters that give the hour (00 to 23) and the minute as text in the default time
     * zone; parsing them yields ints 0 to 23 and 0 to 59.
     */
    private static SimpleDateFormat hourFormat;
    private static SimpleDateFormat minuteFormat;

    static {
        hourFormat = new SimpleDateFormat("HH");
        minuteFormat = new SimpleDateFormat("mm");
    }

    public static boolean isInWorkTime() {
        long systemTime = System.currentTimeMillis();
        Date now = new Date(systemTime);
        int hour = Integer.parseInt(hourFormat.format(now));
        int minute = Integer.parseInt(minuteFormat.format(now));

        Logger.debug("WorkTimeUtil", "当前时间：" + hour + ":" + minute);

        // Same-day window: the hour must lie between countB and endHour. At the start hour the
        // minute must reach countC, and at the end hour it must not pass endMinute. Example with
        // 08:30 to 17:00: 08:29 false, 08:30 true, 12:00 true, 17:00 true, 17:01 false.
        if (!TimeUtil.isOverOneDay(AppConfig.countB, AppConfig.countC, AppConfig.endHour, AppConfig.endMinute)) {
            if (hour >= AppConfig.countB && hour <= AppConfig.endHour) {
                if (hour == AppConfig.countB && hour == AppConfig.endHour) {
                    //开始时间和结束时间在一个小时内，制定时分判断
                    if (minute >= AppConfig.countC && minute <= AppConfig.endMinute) {
                        return true;
                    }
                } else if (hour == AppConfig.countB && hour != AppConfig.endHour) {
                    //开始时间等于小时，结束时间大于当前小时，制定时分判断
                    if (minute >= AppConfig.countC) {
                        return true;
                    }
                } else if (hour != AppConfig.countB && hour == AppConfig.endHour) {
                    //开始时间小于当前时间小时，结束时间等于当前小时，制定时分判断
                    if (minute <= AppConfig.endMinute) {
                        return true;
                    }
                } else {
                    //开始时间小于当前小时，结束时间大于当前小时
                    return true;
                }
            }
        } else {
            //结束时间小于开始时间，认为跨天
            //当天部分：开始时间至23:59
            if (hour >= AppConfig.countB && hour <= 23) {
                //取开始时间和结束时间的时分大小，判断是否在范围内
                if (hour == AppConfig.countB && hour == 23) {
                    //开始时间和结束时间在一个小时内，制定时分判断
                    if (minute >= AppConfig.countC && minute <= 59) {
                        // Midnight-split window, first part from countB:countC to 23:59. Parsed
                        // minutes always pass the minute <= 59 and minute >= 0 tests, so only the
                        // start-hour and end-hour minute checks can fail.
                        return true;
                    }
                } else if (hour == AppConfig.countB && hour != 23) {
                    //开始时间等于小时，结束时间大于当前小时，制定时分判断
                    if (minute >= AppConfig.countC) {
                        return true;
                    }
                } else if (hour != AppConfig.countB && hour == 23) {
                    //开始时间小于当前时间小时，结束时间等于当前小时，制定时分判断
                    if (minute <= 59) {
                        return true;
                    }
                } else {
                    //开始时间小于当前小时，结束时间大于当前小时
                    return true;
                }
            }
            //次日部分：00:00至结束时间
            if (hour >= 0 && hour <= AppConfig.endHour) {
                //取开始时间和结束时间的时分大小，判断是否在范围内
                if (hour == 0 && hour == AppConfig.endHour) {
                    //开始时间和结束时间在一个小时内，制定时分判断
                    if (minute >= 0 && minute <= AppConfig.endMinute) {
                        // Second part, 00:00 to endHour:endMinute, also reached when the first
                        // part did not match. Example with 22:30 to 06:00: 23:10 true, 05:45 true,
                        // 06:01 false, and 22:15 false because 15 is below 30 and 22 is past
                        // endHour.
                        return true;
                    }
                } else if (hour == 0 && hour != AppConfig.endHour) {
                    //开始时间等于小时，结束时间大于当前小时，制定时分判断
                    if (minute >= 0) {
                        return true;
                    }
                } else if (hour != 0 && hour == AppConfig.endHour) {
                    //开始时间小于当前时间小时，结束时间等于当前小时，制定时分判断
                    if (minute <= AppConfig.endMinute) {
                        return true;
                    }
                } else {
                    //开始时间小于当前小时，结束时间大于当前小时
                    return true;
                }
            }
        }
        // Reached when no branch matched, including any same-day window whose countB is later than
        // endHour.
        return false;
    }
}
