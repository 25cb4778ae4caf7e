/*
 * Holds work-time and location settings as a plain JavaBean. Each private field has a matching
 * getter and setter, and no method checks or converts values, so whatever a caller or deserializer
 * sets is returned unchanged. Three intervals are boxed Integer and stay null until set. The other
 * numbers are primitive int and read as 0 until set, and the booleans read as false. The two
 * work-hour bounds are kept as strings whose format this class never checks, and toString reports
 * only a subset of the fields.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

/**
 * No constructor is declared, so the implicit no-argument one gives null references, zero ints and
 * false flags until the setters fill them in.
 */
public class WorkSettingResponse {

    /**
     * GEO定位服务类型
     */
    private String geoLocationClients;

    /**
     * GPS上传定位数据时间间隔
     */
    private Integer gpsReportInterval;

    /**
     * BLE发送信标时间间隔
     */
    private Integer bleReportInterval;

    /**
     * BLE 扫描间隔
     */
    private Integer bleDurationTime;

    /**
     * 工作时间上班时间
     */
    private String workHourStart;

    /**
     * 工作时间下班时间
     */
    private String workHourEnd;

    /**
     * A primitive flag, so it reads false unless set, and it is not printed by toString.
     */
    private boolean mixLocationLogEnabled;

    /**
     * 活体检测等级
     */
    private String livenessCheckLevel;

    /**
     * 辅助定位上传GPS间隔
     */
    private int assistLocationReportInterval;

    /**
     * A primitive flag defaulting to false, and one of only two booleans that toString prints.
     */
    private boolean noFeelingGpsAvailable;

    /**
     * 启动无感定位之前的请求超时临界值
     */
    private int initiativeOriginalConfigTimeOut;
    /**
     * Defaults to false when the setter is never called.
     */
    private boolean initiativeAmapConfigGPSFirst;
    /**
     * 高德请求的期望准确度
     */
    private int noFeelingLocationExpectMaxAccuracy;
    /**
     * A primitive int, so an unset timeout reads as 0, and nothing here rejects zero or negative
     * values.
     */
    private int noFeelingLocationTimeout;
    /**
     * Like noFeelingGpsAvailable, this flag is primitive and is included in toString.
     */
    private boolean noFeelingBleAvailable;
    private boolean assistLocationGPSFirst;

    //非工作时间是否保活
    private boolean nonWorkHourKeepAlive;

    /**
     * Defaults to false and, like the flag below, is left out of toString.
     */
    private boolean assistLocationEnabled;

    private boolean illegalAppCheckEnabled;

    /**
     * Boolean accessors use the is prefix while the Integer and String ones use get, following the
     * JavaBeans naming convention for primitive boolean properties.
     */
    public boolean isMixLocationLogEnabled() {
        return mixLocationLogEnabled;
    }

    public void setMixLocationLogEnabled(boolean mixLocationLogEnabled) {
        this.mixLocationLogEnabled = mixLocationLogEnabled;
    }

    public String getGeoLocationClients() {
        return geoLocationClients;
    }

    public void setGeoLocationClients(String geoLocationClients) {
        this.geoLocationClients = geoLocationClients;
    }

    /**
     * Returns the boxed value as stored, possibly null. Assigning it to an int unboxes it and
     * throws NullPointerException when it is null; the same holds for the two BLE getters below.
     */
    public Integer getGpsReportInterval() {
        return gpsReportInterval;
    }

    public void setGpsReportInterval(Integer gpsReportInterval) {
        this.gpsReportInterval = gpsReportInterval;
    }

    public Integer getBleReportInterval() {
        return bleReportInterval;
    }

    public void setBleReportInterval(Integer bleReportInterval) {
        this.bleReportInterval = bleReportInterval;
    }

    public Integer getBleDurationTime() {
        return bleDurationTime;
    }

    public void setBleDurationTime(Integer bleDurationTime) {
        this.bleDurationTime = bleDurationTime;
    }

    public String getWorkHourStart() {
        return workHourStart;
    }

    public void setWorkHourStart(String workHourStart) {
        this.workHourStart = workHourStart;
    }

    public String getWorkHourEnd() {
        return workHourEnd;
    }

    public void setWorkHourEnd(String workHourEnd) {
        this.workHourEnd = workHourEnd;
    }

    public String getLivenessCheckLevel() {
        return livenessCheckLevel;
    }

    public void setLivenessCheckLevel(String livenessCheckLevel) {
        this.livenessCheckLevel = livenessCheckLevel;
    }

    /**
     * Unlike the boxed report intervals, this returns 0 rather than null when no value was set, so
     * a caller cannot tell an absent setting from an explicit 0.
     */
    public int getAssistLocationReportInterval() {
        return assistLocationReportInterval;
    }

    public void setAssistLocationReportInterval(int assistLocationReportInterval) {
        this.assistLocationReportInterval = assistLocationReportInterval;
    }

    public boolean isNoFeelingGpsAvailable() {
        return noFeelingGpsAvailable;
    }

    public void setNoFeelingGpsAvailable(boolean noFeelingGpsAvailable) {
        this.noFeelingGpsAvailable = noFeelingGpsAvailable;
    }

    public int getInitiativeOriginalConfigTimeOut() {
        return initiativeOriginalConfigTimeOut;
    }

    public void setInitiativeOriginalConfigTimeOut(int initiativeOriginalConfigTimeOut) {
        this.initiativeOriginalConfigTimeOut = initiativeOriginalConfigTimeOut;
    }

    public boolean isInitiativeAmapConfigGPSFirst() {
        return initiativeAmapConfigGPSFirst;
    }

    public void setInitiativeAmapConfigGPSFirst(boolean initiativeAmapConfigGPSFirst) {
        this.initiativeAmapConfigGPSFirst = initiativeAmapConfigGPSFirst;
    }

    public int getNoFeelingLocationExpectMaxAccuracy() {
        return noFeelingLocationExpectMaxAccuracy;
    }

    public void setNoFeelingLocationExpectMaxAccuracy(int noFeelingLocationExpectMaxAccuracy) {
        this.noFeelingLocationExpectMaxAccuracy = noFeelingLocationExpectMaxAccuracy;
    }

    public int getNoFeelingLocationTimeout() {
        return noFeelingLocationTimeout;
    }

    public void setNoFeelingLocationTimeout(int noFeelingLocationTimeout) {
        this.noFeelingLocationTimeout = noFeelingLocationTimeout;
    }

    public boolean isNoFeelingBleAvailable() {
        return noFeelingBleAvailable;
    }

    public void setNoFeelingBleAvailable(boolean noFeelingBleAvailable) {
        this.noFeelingBleAvailable = noFeelingBleAvailable;
    }

    public boolean isAssistLocationGPSFirst() {
        return assistLocationGPSFirst;
    }

    public void setAssistLocationGPSFirst(boolean assistLocationGPSFirst) {
        this.assistLocationGPSFirst = assistLocationGPSFirst;
    }

    public boolean isNonWorkHourKeepAlive() {
        return nonWorkHourKeepAlive;
    }

    public void setNonWorkHourKeepAlive(boolean nonWorkHourKeepAlive) {
        this.nonWorkHourKeepAlive = nonWorkHourKeepAlive;
    }

    public boolean isAssistLocationEnabled() {
        return assistLocationEnabled;
    }

    public void setAssistLocationEnabled(boolean assistLocationEnabled) {
        this.assistLocationEnabled = assistLocationEnabled;
    }

    public boolean isIllegalAppCheckEnabled() {
        return illegalAppCheckEnabled;
    }

    public void setIllegalAppCheckEnabled(boolean illegalAppCheckEnabled) {
        this.illegalAppCheckEnabled = illegalAppCheckEnabled;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, and only eight of the nineteen fields appear. String
        // fields are wrapped in single quotes, so a null workHourStart prints as
        // workHourStart='null', while null Integers print as plain null.
        return "WorkSettingResponse{" +
                "geoLocationClients='" + geoLocationClients + '\'' +
                ", gpsReportInterval=" + gpsReportInterval +
                ", bleReportInterval=" + bleReportInterval +
                ", bleDurationTime=" + bleDurationTime +
                ", workHourStart='" + workHourStart + '\'' +
                ", workHourEnd='" + workHourEnd + '\'' +
                ", noFeelingGpsAvailable=" + noFeelingGpsAvailable +
                ", noFeelingBleAvailable=" + noFeelingBleAvailable +
                '}';
    }
}
