/*
 * Carries one attendance event as a mutable bean: the outer object holds client, event, error and
 * an int success flag plus a list of DataBean entries, and each DataBean holds one scan's result
 * together with a nested ScanDataBean of readings. Field names match the keys in the sample
 * payloads kept in the nested comments, so a mapper keyed on field or property names can fill and
 * read the whole tree. No method validates or converts anything; each getter returns exactly what
 * its setter last stored. A freshly built object holds null, 0 or false in every field until it is
 * set.
 */
package com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel;

import java.util.List;

/**
 *
 * 说明: 考勤事件MQTT实体类
 */
public class UploadAttendanceModel {

    private String client;
    private String event;
    private String error;
    /**
     * success is an int here but a boolean inside DataBean, so the outer flag and each entry's
     * flag are read differently (getSuccess versus isSuccess) and cannot be compared directly.
     */
    private int success;
    /**
     * The setter keeps the list reference it is given; it stays null until setData is called, so
     * callers iterating getData must handle null.
     */
    private List<DataBean> data;

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list; being static, it can be created on its own with new
     * UploadAttendanceModel.DataBean() without an outer instance.
     */
    public static class DataBean {
        /**
         * message : 上班
         * code : 0
         * ts : 1623760249000
         * scanData : {"elec":0,"distance":0,"assist":false,"realTimeLocation":1,"altitude":0,"latitude":"","longitude":"","accuracy":0,"speed":0,"bearing":0,"mock":false}
         * success : true
         * scanType : 0
         * mobilePower : 30
         */

        private String message;
        private int code;
        /**
         * scanPhoto and workerId are not in the sample above; like any unset field they remain
         * null.
         */
        private String scanPhoto;
        /**
         * The timestamp is held as a String although the sample shows a bare number, so numeric
         * comparison needs an explicit parse, which throws NumberFormatException on non-numeric
         * text.
         */
        private String ts;
        private ScanDataBean scanData;
        /**
         * Per-entry outcome as a boolean, read through isSuccess; it is false until set.
         */
        private boolean success;
        private int scanType;
        private int mobilePower;
        private String workerId;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getScanPhoto() {
            return scanPhoto;
        }

        public void setScanPhoto(String scanPhoto) {
            this.scanPhoto = scanPhoto;
        }

        public String getTs() {
            return ts;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

        public ScanDataBean getScanData() {
            return scanData;
        }

        public void setScanData(ScanDataBean scanData) {
            this.scanData = scanData;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public int getScanType() {
            return scanType;
        }

        public void setScanType(int scanType) {
            this.scanType = scanType;
        }

        public int getMobilePower() {
            return mobilePower;
        }

        public void setMobilePower(int mobilePower) {
            this.mobilePower = mobilePower;
        }

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        /**
         * Readings attached to one scan, nested so that DataBean.getScanData returns the whole
         * block at once; it is null until setScanData is called.
         */
        public static class ScanDataBean {
            /**
             * elec : 0
             * distance : 0
             * assist : false
             * realTimeLocation : 1
             * altitude : 0
             * latitude :
             * longitude :
             * accuracy : 0
             * speed : 0
             * bearing : 0
             * mock : false
             */

            private int elec;
            /**
             * Numeric readings use mixed widths (distance and altitude double, accuracy and
             * bearing float), so copying a double into one of the float fields narrows it and can
             * lose precision.
             */
            private double distance;
            private boolean assist;
            private int realTimeLocation;
            private double altitude;
            /**
             * Coordinates are Strings, not numbers, so consumers must parse them and handle text
             * that is not a number.
             */
            private String latitude;
            private String longitude;
            private float accuracy;
            /**
             * speed is a boxed Float, unlike the primitive fields, so it can be null to mark an
             * absent value; assigning getSpeed() to a float unboxes it and throws
             * NullPointerException when it is null.
             */
            private Float speed;
            private float bearing;
            private boolean mock;
            /**
             * Boxed like speed, so it is null rather than 0 when never set.
             */
            private Integer locationType;
            /**
             * Primitive long, so it reads 0 when never set.
             */
            private long locationTime;
            private String locTag;
            private String locationSDK;

            public int getElec() {
                return elec;
            }

            public void setElec(int elec) {
                this.elec = elec;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public boolean isAssist() {
                return assist;
            }

            public void setAssist(boolean assist) {
                this.assist = assist;
            }

            public int getRealTimeLocation() {
                return realTimeLocation;
            }

            public void setRealTimeLocation(int realTimeLocation) {
                this.realTimeLocation = realTimeLocation;
            }

            public double getAltitude() {
                return altitude;
            }

            public void setAltitude(double altitude) {
                this.altitude = altitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public float getAccuracy() {
                return accuracy;
            }

            public void setAccuracy(float accuracy) {
                this.accuracy = accuracy;
            }

            public Float getSpeed() {
                return speed;
            }

            public void setSpeed(Float speed) {
                this.speed = speed;
            }

            public float getBearing() {
                return bearing;
            }

            public void setBearing(float bearing) {
                this.bearing = bearing;
            }

            public boolean isMock() {
                return mock;
            }

            public void setMock(boolean mock) {
                this.mock = mock;
            }

            public Integer getLocationType() {
                return locationType;
            }

            public void setLocationType(Integer locationType) {
                this.locationType = locationType;
            }

            public long getLocationTime() {
                return locationTime;
            }

            public void setLocationTime(long locationTime) {
                this.locationTime = locationTime;
            }

            public String getLocTag() {
                return locTag;
            }

            public void setLocTag(String locTag) {
                this.locTag = locTag;
            }

            public String getLocationSDK() {
                return locationSDK;
            }

            public void setLocationSDK(String locationSDK) {
                this.locationSDK = locationSDK;
            }
        }
    }
}
