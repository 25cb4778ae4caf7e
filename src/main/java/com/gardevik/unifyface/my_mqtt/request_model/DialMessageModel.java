/*
 * Carries one post message whose data part holds three values (iccid, sp and acType) under the
 * same envelope fields as the other request models. The class only stores what the setters are
 * given. An unset data field stays null and an unset success stays 0.
 */
package com.gardevik.unifyface.my_mqtt.request_model;

public class DialMessageModel {

    /**
     * client : clientID
     * event : post
     * ts : 1558429142
     * success : 1
     * error :
     * data : {"iccid":"89860000000000000000","sp":24,"acType":"MTC ACT:7"}
     */

    private String client;
    private String event;
    private String ts;
    private int success;
    private String error;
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
         * iccid : 89860000000000000000
         * sp : 24
         * acType : MTC ACT:7
         */

        private String iccid;
        /**
         * An int, so a sample value such as 24 maps directly. An absent value reads back as 0 and
         * can't be told apart from a real 0.
         */
        private int sp;
        private String acType;

        /**
         * Returned as a string, which keeps every digit of a long value such as the 20-digit
         * sample, along with any leading zeros.
         */
        public String getIccid() {
            return iccid;
        }

        public int getSp() {
            return sp;
        }

        public String getAcType() {
            return acType;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public void setSp(int sp) {
            this.sp = sp;
        }

        public void setAcType(String acType) {
            this.acType = acType;
        }
    }
}
