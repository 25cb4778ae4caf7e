/*
 * Holds a message received from the service, for example a setConfig or getConfig event for the
 * config service. The envelope has event, client, service, ts and a value string. data holds a
 * DataBean with report intervals, flags, work hours, two id lists, a screen id, a project id and a
 * nested Config whose Screen carries a screenId. The class only stores and returns values. Every
 * reference field, nested objects and lists included, stays null until it is set, so readers must
 * check each level, as in getData().getConfig().getScreen().
 */
package com.gardevik.unifyface.my_mqtt.response_model;

import java.util.List;

public class MessageFromServiceModel {
    /*{
	"event": "setConfig/getConfig",  ///设置或获取,setConfig hex, getConfig  bin
	"client": "ClientID",
	"service": "config",
	"data": {
		"time": "20190201125059",
		"value": "aa100000008b10005307780001008f", ///Hex编码
		"version": "0.01" ///appVersion
		"iccid": ""  ///SIM卡ICCID
		"gpsReportInterval": 10,
		"bleReportInterval": 60,
		"bleDurationTime": 10,
		"noFeelingBleAvailable": false,
		"noFeelingGpsAvailable": false,
		"workHourStart": "833",
		"workHourEnd": "1753",
		"whiteList":["ff000000000000000001", "ff000000000000000002", "ff000000000000000003", "ff000000000000000004"],
		"lostAttendance": ["0000ff000000000000000002", "0000ff000000000000000003"]
        "gateScreenId": 0001abcdefghijk  //配置门禁屏ID
        "projectId": 0001234567890abc
        "config"::{"screen": {"screenId": "0001abcdefghijk"}}
}
}*/

    /**
     * event : setConfig/getConfig
     * client : ClientID
     * service : config
     * data : {"value":"aa100000008b10005307780001008f","time":"20190201125059","config":{},"version":"0.01","iccid":"","gpsReportInterval":10,"bleReportInterval":60,"bleDurationTime":10,"noFeelingBleAvailable":false,"noFeelingGpsAvailable":false,"workHourStart":"833","workHourEnd":"1753","whiteList":["ff000000000000000001","ff000000000000000002","ff000000000000000003","ff000000000000000004"],"lostAttendance":["0000ff000000000000000002","0000ff000000000000000003"]}
     */

    private String event;
    private String client;
    private String service;
    private String ts;
    private DataBean data;

    /**
     * This value and the one inside DataBean are separate fields, so setting one does not change
     * the other.
     */
    private String value;   // hex

    public String getEvent() {
        return event;
    }

    public String getClient() {
        return client;
    }

    public String getService() {
        return service;
    }

    public String getTs() {
        return ts;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * time : 20190201125059
         * value : aa100000008b10005307780001008f
         * config : {}
         * version : 0.01
         * iccid :
         * gpsReportInterval : 10
         * bleReportInterval : 60
         * bleDurationTime : 10
         * noFeelingBleAvailable : false
         * noFeelingGpsAvailable : false
         * workHourStart : 833
         * workHourEnd : 1753
         * whiteList : ["ff000000000000000001","ff000000000000000002","ff000000000000000003","ff000000000000000004"]
         * lostAttendance : ["0000ff000000000000000002","0000ff000000000000000003"]
         */

        private String time;
        /**
         * Held as the hex text shown in the sample, not as bytes; no decoding happens in this
         * class.
         */
        private String value;   // hex
        private String version;
        private String iccid;
        /**
         * The three interval fields are Integer rather than int, so an absent value stays null and
         * can be told apart from a real 0. Unboxing a null one into an int throws
         * NullPointerException.
         */
        private Integer gpsReportInterval;
        private Integer bleReportInterval;
        private Integer bleDurationTime;
        /**
         * The two flags are primitive booleans, so a flag that was never set reads as false, the
         * same as an explicit false.
         */
        private boolean noFeelingBleAvailable;
        private boolean noFeelingGpsAvailable;
        /**
         * Work hours are strings such as 833 and 1753. Nothing here parses them or checks that the
         * start comes before the end.
         */
        private String workHourStart;
        private String workHourEnd;
        /**
         * whiteList and lostAttendance are stored and returned as the same List objects, so edits
         * through a getter change the model. An empty list and a missing one (null) are different
         * cases.
         */
        private List<String> whiteList;
        private List<String> lostAttendance;
        /**
         * Config's Screen also carries a screenId. gateScreenId is a separate field, and nothing
         * keeps the two equal.
         */
        private String gateScreenId;

        private String projectId;
        private Config config;

        public String getTime() {
            return time;
        }

        public String getValue() {
            return this.value;
        }

        public Config getConfig() {
            return config;
        }

        public String getVersion() {
            return version;
        }

        public String getIccid() {
            return iccid;
        }

        public Integer getGpsReportInterval() {
            return gpsReportInterval;
        }

        public Integer getBleReportInterval() {
            return bleReportInterval;
        }

        public Integer getBleDurationTime() {
            return bleDurationTime;
        }

        /**
         * Named with is rather than get, the usual bean form for a boolean property.
         */
        public boolean isNoFeelingBleAvailable() {
            return noFeelingBleAvailable;
        }

        public boolean isNoFeelingGpsAvailable() {
            return noFeelingGpsAvailable;
        }

        public String getWorkHourStart() {
            return workHourStart;
        }

        public String getWorkHourEnd() {
            return workHourEnd;
        }

        public List<String> getWhiteList() {
            return whiteList;
        }

        public List<String> getLostAttendance() {
            return lostAttendance;
        }

        public String getGateScreenId() {
            return gateScreenId;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setConfig(Config config) {
            this.config = config;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public void setGpsReportInterval(Integer gpsReportInterval) {
            this.gpsReportInterval = gpsReportInterval;
        }

        public void setBleReportInterval(Integer bleReportInterval) {
            this.bleReportInterval = bleReportInterval;
        }

        public void setBleDurationTime(Integer bleDurationTime) {
            this.bleDurationTime = bleDurationTime;
        }

        public void setNoFeelingBleAvailable(boolean noFeelingBleAvailable) {
            this.noFeelingBleAvailable = noFeelingBleAvailable;
        }

        public void setNoFeelingGpsAvailable(boolean noFeelingGpsAvailable) {
            this.noFeelingGpsAvailable = noFeelingGpsAvailable;
        }

        public void setWorkHourStart(String workHourStart) {
            this.workHourStart = workHourStart;
        }

        public void setWorkHourEnd(String workHourEnd) {
            this.workHourEnd = workHourEnd;
        }

        public void setWhiteList(List<String> whiteList) {
            this.whiteList = whiteList;
        }

        public void setLostAttendance(List<String> lostAttendance) {
            this.lostAttendance = lostAttendance;
        }

        public void setGateScreenId(String gateScreenId) {
            this.gateScreenId = gateScreenId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        /**
         * Nests only a Screen, and getScreen returns null until setScreen is called; the sample's
         * config is an empty object.
         */
        public static class Config {
            private Screen screen;

            public Screen getScreen() {
                return screen;
            }

            public void setScreen(Screen screen) {
                this.screen = screen;
            }

            /**
             * Holds one screenId string, the deepest level of the path data, config, screen.
             */
            public static class Screen {
                private String screenId;

                public String getScreenId() {
                    return screenId;
                }

                public void setScreenId(String screenId) {
                    this.screenId = screenId;
                }
            }
        }
    }
}
