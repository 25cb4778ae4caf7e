/*
 * Holds a reply for a setConfig event whose data carries a single syncTime string, plus the usual
 * success, error, ts and client fields. It is a plain holder: setters store, getters return, and
 * nothing is checked.
 */
package com.gardevik.unifyface.my_mqtt.request_model;

/*
{
    "success": 1,
    "error": "",
    "ts": "1559132829",
    "event": "setConfig",
    "data": {
        "syncTime": "20210131073059"
    },
    "client": "clientID"
}
* */
public class SendUpdateCompleteModel {
    /**
     * success : 1
     * error :
     * ts : 1559132829
     * event : setConfig
     * data : {"syncTime":"20210131073059"}
     * client : clientID
     */

    private int success;
    /**
     * The sample sends an empty error, but an object never given one returns null here.
     */
    private String error;
    private String ts;
    private String event;
    /**
     * Null until setData is called, so reading syncTime through getData() needs a null check
     * first.
     */
    private DataBean data;
    private String client;

    public int getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public String getTs() {
        return ts;
    }

    public String getEvent() {
        return event;
    }

    public DataBean getData() {
        return data;
    }

    public String getClient() {
        return client;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public static class DataBean {
        /**
         * syncTime : 20210131073059
         */

        private String syncTime;

        /**
         * Returns syncTime exactly as it was set, as text; no parsing happens here.
         */
        public String getSyncTime() {
            return syncTime;
        }

        public void setSyncTime(String syncTime) {
            this.syncTime = syncTime;
        }
    }
}
