/*
 * Carries a post message whose data holds four int readings (type, val, version and dbm) under the
 * same envelope as the other request models. Everything is plain storage through setters and
 * getters.
 */
package com.gardevik.unifyface.my_mqtt.request_model;

public class SignalMessageModel {

    /**
     * client : clientID
     * event : post
     * ts : 1558429142
     * success : 1
     * error :
     * data : {"type":1,"val":99,"version":1,"dbm":-99}
     */

    private String client;
    private String event;
    private String ts;
    private int success;
    private String error;
    /**
     * Null until setData is called, so reading any reading through getData() on a fresh object
     * needs a null check.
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
         * type : 1
         * val : 99
         * version : 1
         * dbm : -99
         */

        private int type;
        /**
         * val has no range check here, like the other readings; the sample shows 99.
         */
        private int val;
        private int version;
        /**
         * A signed int, so negative readings such as the sample -99 are stored as is. An unset
         * value reads 0, which can't be told apart from a real 0.
         */
        private int dbm;

        public int getType() {
            return type;
        }

        public int getVal() {
            return val;
        }

        public int getVersion() {
            return version;
        }

        public int getDbm() {
            return dbm;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVal(int val) {
            this.val = val;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setDbm(int dbm) {
            this.dbm = dbm;
        }
    }
}
