/*
 * Saves a message as a PeriodicWork record, stored in its tag, with the current time kept both as
 * epoch milliseconds and as formatted text.
 */
package com.gardevik.glm.mobile.mobile_http_api.utils;

import com.gardevik.unifyface.mysql.sqlmodel.PeriodicWork;

import activitystack.TimeFormatter;

public class RecordLogUtils {

    public static void recordLog(String message) {
        long nowTime = System.currentTimeMillis();
        PeriodicWork log = new PeriodicWork();
        log.setTime(nowTime);
        log.setTimeHuman(TimeFormatter.format(nowTime));
        log.setTag(message);
        log.save();
    }
}
