/*
 * Holds one boot report as plain mutable fields: a top-level envelope with client, event, ts, a
 * success flag and an error text, plus a nested DataBean with four string values. Callers fill it
 * through the setters and read it back through the getters. Nothing is checked or derived, so each
 * getter returns exactly what was last set, or the Java default if it was never set (null for
 * strings and data, 0 for success).
 */
package com.gardevik.unifyface.my_mqtt.request_model;

public class BootModel {

    /**
     * client : clientID
     * event : boot
     * ts : 1558429142
     * success : 1
     * error :
     * data : {"bootTime":"1703137678","connectTime":"1712792274","hardVersion":"1.00BERTA~3日本2809:12BERTA~5","softVersion":"1.07BERTA~3日本2809:11BERTA~5"}
     */

    private String client;
    private String event;
    private String ts;
    /**
     * Kept as an int. The sample puts 1 here, and an object that was never given a value reports
     * 0.
     */
    private int success;
    private String error;
    /**
     * Null until setData is called, so a chain such as getData().getBootTime() on a fresh object
     * needs a null check first.
     */
    private DataBean data;

    public String getClient() {
        return client;
    }

    public String getEvent() {
        return event;
    }

    public String getTs() {
        return ts;
    }

    public int getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * bootTime : 1703137678
         * connectTime : 1712792274
         * hardVersion : 1.00BERTA~3日本2809:12BERTA~5
         * softVersion : 1.07BERTA~3日本2809:11BERTA~5
         */

        private String bootTime;
        /**
         * Like bootTime, this is kept as a digit string rather than a number, so comparing or
         * subtracting the two times needs parsing first.
         */
        private String connectTime;
        private String hardVersion;
        private String softVersion;

        public String getBootTime() {
            return bootTime;
        }

        public String getConnectTime() {
            return connectTime;
        }

        public String getHardVersion() {
            return hardVersion;
        }

        public String getSoftVersion() {
            return softVersion;
        }

        public void setBootTime(String bootTime) {
            this.bootTime = bootTime;
        }

        public void setConnectTime(String connectTime) {
            this.connectTime = connectTime;
        }

        public void setHardVersion(String hardVersion) {
            this.hardVersion = hardVersion;
        }

        public void setSoftVersion(String softVersion) {
            this.softVersion = softVersion;
        }
    }
}
