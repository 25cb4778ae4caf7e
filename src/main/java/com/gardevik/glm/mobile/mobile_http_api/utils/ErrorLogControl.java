/*
 * Saves an error message as an ExceptionLog record whose time field holds the formatted current
 * time, a newline, then a label and the given app version.
 */
package com.gardevik.glm.mobile.mobile_http_api.utils;

import com.gardevik.unifyface.mysql.sqlmodel.ExceptionLog;

import activitystack.TimeFormatter;

public class ErrorLogControl {

    public static void saveErrorLog(String errorMsg, String appVersion) {
        long nowTime = System.currentTimeMillis();
        ExceptionLog log = new ExceptionLog();
        log.setLogTime(TimeFormatter.format(nowTime) + "\n" + "所属版本：" + appVersion);
        log.setExceptionMessage(errorMsg);
        log.save();
    }
}
