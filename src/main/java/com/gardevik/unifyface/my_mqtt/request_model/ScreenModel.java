/*
 * Holds a post message for a screen: an event, a client and a DataBean with a worker id, an image
 * string, a temperature, a time, two counters and a device id. Unlike the request models that
 * carry success, error and ts, this one has only event, client and data, matching the sample in
 * the comment below. Values go in through setters and come back unchanged through getters.
 */
package com.gardevik.unifyface.my_mqtt.request_model;

/*
{
	"event": "post",
	"client": "ClientID",
	"data": {
		"workerId": "0000000000000000000",
		"img": "",
		"temperature": "36.5",
		"time": "20210129120000",
        "intout": 1,
        "currentNum": 1,
        "deviceId":  0001abcdefghij,
		"maxNum": 5
	}
} */
public class ScreenModel {

    /**
     * event : post
     * client : ClientID
     * data : {"workerId":"0000000000000000000","img":"","temperature":"36.5","time":"20210129120000","intout":1,"currentNum":1,"deviceId":"0001abcdefghij","maxNum":5}
     */

    private String event;
    private String client;
    private DataBean data;

    public String getEvent() {
        return event;
    }

    public String getClient() {
        return client;
    }

    public DataBean getData() {
        return data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * workerId : 0000000000000000000
         * img :
         * temperature : 36.5
         * time : 20210129120000
         * intout : 1
         * currentNum : 1
         * deviceId : 0001abcdefghij
         * maxNum : 5
         */

        private String workerId;
        /**
         * The sample leaves img empty. An object never given an img returns null rather than an
         * empty string.
         */
        private String img;
        /**
         * temperature and time stay strings, so 36.5 is kept exactly as written, with none of the
         * rounding a float could add.
         */
        private String temperature;
        private String time;
        /**
         * Spelled intout, exactly as the sample JSON key, so the field name and that key line up.
         */
        private int intout;
        /**
         * currentNum and maxNum are independent ints (1 and 5 in the sample). Nothing here keeps
         * currentNum at or below maxNum.
         */
        private int currentNum;
        /**
         * Stored as a string, matching the quoted form in the Javadoc sample above.
         */
        private String deviceId;
        private int maxNum;

        public String getWorkerId() {
            return workerId;
        }

        public String getImg() {
            return img;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getTime() {
            return time;
        }

        public int getIntout() {
            return intout;
        }

        public int getCurrentNum() {
            return currentNum;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setIntout(int intout) {
            this.intout = intout;
        }

        public void setCurrentNum(int currentNum) {
            this.currentNum = currentNum;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }
    }
}
