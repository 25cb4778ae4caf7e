/*
 * Describes a post message that can carry several scan records at once. The envelope has no ts of
 * its own; data is a List of DataBean entries, each with its own ts. Every entry nests a TipMsg
 * with a code and a describe text, and a ScanDataBean with a temperature and a photo string. All
 * types are plain holders with getters and setters, and nothing validates the values.
 */
package com.gardevik.unifyface.my_mqtt.request_model;

import java.util.List;

public class ScanModel {

    /**
     * client : clientID
     * event : post
     * success : 1
     * error :
     * data : [{"ts":1558429142,"workId":"12345678","scanId":"0006901b-5631-4ef2-af76-32e4cd880c1c","scanType":2,"inOut":1,"open":1,"tipMsg":{"code":"001","describe":"wait..."},"scanData":{"temperature":"20","scanPhoto":"base64.."}}]
     */

    private String client;
    private String event;
    private int success;
    private String error;
    /**
     * setData stores the list it is given and getData returns that same reference, so changes a
     * caller makes to the list show up in the model. The field stays null until setData is called.
     */
    private List<DataBean> data;

    public String getClient() {
        return client;
    }

    public String getEvent() {
        return event;
    }

    public int getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * ts : 1558429142
         * workId : 12345678
         * scanId : 0006901b-5631-4ef2-af76-32e4cd880c1c
         * scanType : 2
         * inOut : 1
         * open : 1
         * tipMsg : {"code":"001","describe":"wait..."}
         * scanData : {"temperature":"20","scanPhoto":"base64.."}
         */

        private String ts;
        /**
         * Held as a string, so leading zeros in an id survive unchanged.
         */
        private String workId;
        /**
         * Kept as text in the sample's hyphenated form; nothing here parses or checks it.
         */
        private String scanId;
        /**
         * scanType, inOut and open are ints with sample values 2, 1 and 1. Their meaning is not
         * defined in this class, and an unset one reads back as 0.
         */
        private int scanType;
        private int inOut;
        private int open;
        private TipMsg tipMsg;
        private ScanDataBean scanData;

        public String getTs() {
            return ts;
        }

        public String getWorkId() {
            return workId;
        }

        public String getScanId() {
            return scanId;
        }

        public int getScanType() {
            return scanType;
        }

        public int getInOut() {
            return inOut;
        }

        public int getOpen() {
            return open;
        }

        public TipMsg getTipMsg() {
            return tipMsg;
        }

        public ScanDataBean getScanData() {
            return scanData;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

        public void setWorkId(String workId) {
            this.workId = workId;
        }

        public void setScanId(String scanId) {
            this.scanId = scanId;
        }

        public void setScanType(int scanType) {
            this.scanType = scanType;
        }

        public void setInOut(int inOut) {
            this.inOut = inOut;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public void setTipMsg(TipMsg tipMsg) {
            this.tipMsg = tipMsg;
        }

        public void setScanData(ScanDataBean scanData) {
            this.scanData = scanData;
        }

        public static class TipMsg {
            /**
             * code : 001
             * describe : wait...
             */

            private String code;
            private String describe;

            /**
             * code is a string, so the sample's 001 keeps its leading zeros; stored as an int it
             * would read back as 1.
             */
            public String getCode() {
                return code;
            }

            public String getDescribe() {
                return describe;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }
        }

        public static class ScanDataBean {
            /**
             * temperature : 20
             * scanPhoto : base64..
             */

            private String temperature;
            /**
             * Holds the whole image as one string (base64 text in the sample), so a single entry
             * can be large.
             */
            private String scanPhoto;

            /**
             * Returned as text such as 20, so a caller must parse it before comparing it with a
             * number.
             */
            public String getTemperature() {
                return temperature;
            }

            public String getScanPhoto() {
                return scanPhoto;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public void setScanPhoto(String scanPhoto) {
                this.scanPhoto = scanPhoto;
            }
        }
    }
}
