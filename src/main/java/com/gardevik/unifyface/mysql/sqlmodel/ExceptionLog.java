/*
 * Records one in-app exception as a LitePal row, holding the app version, the message text and the
 * log time, all as Strings.
 */
package com.gardevik.unifyface.mysql.sqlmodel;

import org.litepal.crud.LitePalSupport;

/**
 * app内的异常记录
 */
public class ExceptionLog extends LitePalSupport {

    private String appVersion;
    private String exceptionMessage;
    /**
     * logTime is a String, so ordering by this column sorts by text, not by numeric time.
     */
    private String logTime;

    public String getAppVersion() {
        return appVersion;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }
}
