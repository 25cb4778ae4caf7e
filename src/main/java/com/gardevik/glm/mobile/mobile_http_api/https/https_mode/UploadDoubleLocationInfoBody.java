/*
 * Bundles one location report: tenant, project, user and device identifiers, a report timestamp,
 * and three nested objects for terminal details, the phone's raw GPS fix and the AmapLocationInfo
 * fix, so both location results travel side by side. The nested classes are inner (non-static), so
 * each instance is created through an outer object, e.g. body.new TerminalInfo(). toString joins
 * the outer fields with each nested object's own toString and prints null for any part not set.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

public class UploadDoubleLocationInfoBody {

    /**
     * Identifiers are Strings that are only stored, never parsed or validated.
     */
    private String tenantId;
    private String projectId;
    private String userId;
    private String userName;
    /**
     * Primitive long, so it reads 0 until setReportTs is called.
     */
    private long reportTs;
    private String deviceCode;
    /**
     * Null until set; being an inner class, a TerminalInfo has to be built from an
     * UploadDoubleLocationInfoBody instance before it is passed in.
     */
    private TerminalInfo terminalInfo; // 设备信息
    /**
     * The raw and AmapLocationInfo fixes carry the same seven fields, so a consumer can compare
     * them field by field.
     */
    private RawLocationInfo rawLocationInfo;   // 手机原始GPS结果
    private AmapLocationInfo amapLocationInfo; // 高德GPS结果

    /**
     * Returns the stored nested object or null; no getter creates a default instance.
     */
    public AmapLocationInfo getAmapLocationInfo() {
        return amapLocationInfo;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getProjectId() {
        return projectId;
    }

    public RawLocationInfo getRawLocationInfo() {
        return rawLocationInfo;
    }

    public long getReportTs() {
        return reportTs;
    }

    public String getTenantId() {
        return tenantId;
    }

    public TerminalInfo getTerminalInfo() {
        return terminalInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Stores the reference; the object may come from a different outer instance, since only its
     * type is checked.
     */
    public void setAmapLocationInfo(AmapLocationInfo amapLocationInfo) {
        this.amapLocationInfo = amapLocationInfo;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRawLocationInfo(RawLocationInfo rawLocationInfo) {
        this.rawLocationInfo = rawLocationInfo;
    }

    /**
     * Accepts any long, including 0 and negatives, unlike the zero-to-null setters of
     * PostUploadInfoBody.
     */
    public void setReportTs(long reportTs) {
        this.reportTs = reportTs;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // With only tenantId set to "t1" this gives UploadDoubleLocationInfoBody{tenantId='t1',
        // projectId='null', ..., reportTs=0, ..., terminalInfo=null, ...}; String fields are
        // quoted, while the long and the nested objects are not.
        return "UploadDoubleLocationInfoBody{" +
                "tenantId='" + tenantId + '\'' +
                ", projectId='" + projectId + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", reportTs=" + reportTs +
                ", deviceCode='" + deviceCode + '\'' +
                ", terminalInfo=" + terminalInfo +
                ", rawLocationInfo=" + rawLocationInfo +
                ", amapLocationInfo=" + amapLocationInfo +
                '}';
    }

    /**
     * 高德GPS结果
     */
    public class AmapLocationInfo {

        /**
         * Coordinates and altitude are boxed Doubles, so each may be null, while accuracy (float)
         * and ts (long) default to 0.
         */
        private Double lng; // 经度
        private Double lat; // 纬度
        private Double alt; // 海拔
        private float accuracy; // 精度
        private String provider; // 获取方式内容
        private String sdkData; // SDK数据信息
        /**
         * Kept apart from the outer reportTs, so the fix time and the report time are stored
         * independently.
         */
        private long ts; // 毫秒时间戳

        public float getAccuracy() {
            return accuracy;
        }

        /**
         * May return null; unboxing the result into a double then throws NullPointerException.
         */
        public Double getAlt() {
            return alt;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public String getProvider() {
            return provider;
        }

        public String getSdkData() {
            return sdkData;
        }

        public long getTs() {
            return ts;
        }

        public void setAccuracy(float accuracy) {
            this.accuracy = accuracy;
        }

        public void setAlt(Double alt) {
            this.alt = alt;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        public void setSdkData(String sdkData) {
            this.sdkData = sdkData;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        @Override
        public String toString() {
            // Prints null Doubles bare, e.g. lng=null, and wraps provider and sdkData in single
            // quotes, so a null string shows as 'null'.
            return "AmapLocationInfo{" +
                    "lng=" + lng +
                    ", lat=" + lat +
                    ", alt=" + alt +
                    ", accuracy=" + accuracy +
                    ", provider='" + provider + '\'' +
                    ", sdkData='" + sdkData + '\'' +
                    ", ts=" + ts +
                    '}';
        }
    }

    /**
     * 手机原始GPS结果
     */
    public class RawLocationInfo {

        /**
         * Same field layout and defaults as AmapLocationInfo; the two classes share no base type,
         * so code handling both must treat each separately.
         */
        private Double lng; // 经度
        private Double lat; // 纬度
        private Double alt; // 海拔
        private float accuracy; // 精度
        private String provider; // 获取方式内容
        private String sdkData; // SDK数据信息
        private long ts; // 毫秒时间戳

        public float getAccuracy() {
            return accuracy;
        }

        public Double getAlt() {
            return alt;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public String getProvider() {
            return provider;
        }

        public String getSdkData() {
            return sdkData;
        }

        public long getTs() {
            return ts;
        }

        public void setAccuracy(float accuracy) {
            this.accuracy = accuracy;
        }

        public void setAlt(Double alt) {
            this.alt = alt;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        public void setSdkData(String sdkData) {
            this.sdkData = sdkData;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        @Override
        public String toString() {
            // Same format as AmapLocationInfo.toString apart from the class-name prefix, which is
            // the only thing telling the two fixes apart in printed output.
            return "RawLocationInfo{" +
                    "lng=" + lng +
                    ", lat=" + lat +
                    ", alt=" + alt +
                    ", accuracy=" + accuracy +
                    ", provider='" + provider + '\'' +
                    ", sdkData='" + sdkData + '\'' +
                    ", ts=" + ts +
                    '}';
        }
    }

    /**
     * 终端设备信息
     */
    public class TerminalInfo {
        /**
         * All six device fields are Strings with no checks; unset ones print as 'null' in
         * toString.
         */
        private String factoryName; // 手机品牌型号
        private String deviceModel; // 机型
        private String serialNumber; // 设备唯一标识
        private String systemVersion; // 操作系统版本
        private String appCode; // 应用标识
        private String appVersion; // APP版本

        public String getAppCode() {
            return appCode;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getSystemVersion() {
            return systemVersion;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        @Override
        public String toString() {
            // Quotes every field, e.g. TerminalInfo{factoryName='null', ...} when nothing is set.
            return "TerminalInfo{" +
                    "factoryName='" + factoryName + '\'' +
                    ", deviceModel='" + deviceModel + '\'' +
                    ", serialNumber='" + serialNumber + '\'' +
                    ", systemVersion='" + systemVersion + '\'' +
                    ", appCode='" + appCode + '\'' +
                    ", appVersion='" + appVersion + '\'' +
                    '}';
        }
    }
}
