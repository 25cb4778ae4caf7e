/*
 * Holds the access-service reply that describes how a device connects to its message service. It
 * has shared connection settings such as keep-alive, timeout, in-flight limit and MQTT version, a
 * cloud identifier, and three nested parameter objects, AliBaseInfoBean, HuaWeiBaseInfo and
 * ZlBaseInfoDTO. AliBaseInfoBean also carries a list of MqttTokensDTO. All the classes are plain
 * mutable beans whose getters return the stored value and whose setters assign it. Nothing
 * validates, copies or links the values, so an unset object field reads as null and an unset
 * number or flag reads as 0 or false.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

import java.util.List;

/**
 * 获取接入服务的地址响应
 */

public class AccessServiceResponse {

    /**
     * 自动重连
     */
    private boolean automaticReconnect;

    /**
     * 云来源
     */
    private String cloud;

    /**
     * 云名称
     */
    private String cloudName;

    /**
     * 连接超时
     */
    private int connectionTimeout;

    /**
     * 当前时间
     */
    private long currentTime;

    /**
     * 设备编号
     */
    private String deviceCode;

    /**
     * 保持活动时间
     */
    private int keepAlive;

    /**
     * 最大频率
     */
    private int maxInflight;

    /**
     * mqtt 版本
     */
    private int mqttVersion;

    /**
     * 阿里云连接相关参数
     */
    private AliBaseInfoBean aliBaseInfo;

    /**
     * 华为云连接相关参数
     */
    private HuaWeiBaseInfo huaWeiBaseInfo;


    /**
     * 知陆云连接相关参数
     */
    private  ZlBaseInfoDTO zlBaseInfo;

    /**
     * Null unless the reply carried this section; nothing here ties its presence to the value of
     * cloud, so check each parameter object before use.
     */
    public AliBaseInfoBean getAliBaseInfo() {
        return aliBaseInfo;
    }

    /**
     * Returned as sent; neither this getter nor any setter maps it to one of the three parameter
     * objects.
     */
    public String getCloud() {
        return cloud;
    }

    public String getCloudName() {
        return cloudName;
    }

    /**
     * Returned as stored; this class fixes no unit for it, and an unset value reads as 0.
     */
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * A long, wide enough for a millisecond count; an unset value reads as 0.
     */
    public long getCurrentTime() {
        return currentTime;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public HuaWeiBaseInfo getHuaWeiBaseInfo() {
        return huaWeiBaseInfo;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    public int getMaxInflight() {
        return maxInflight;
    }

    /**
     * An int as received; this class does not restrict it to any set of protocol versions.
     */
    public int getMqttVersion() {
        return mqttVersion;
    }

    /**
     * Null when the reply has no zlBaseInfo section; apply the same check as for the other two
     * parameter getters.
     */
    public ZlBaseInfoDTO getZlBaseInfo() {
        return zlBaseInfo;
    }

    /**
     * Reads false both when the reply says false and when it omits the field.
     */
    public boolean isAutomaticReconnect() {
        return automaticReconnect;
    }

    /**
     * Stores the reference as given, so later changes to the passed object show through this
     * response.
     */
    public void setAliBaseInfo(AliBaseInfoBean aliBaseInfo) {
        this.aliBaseInfo = aliBaseInfo;
    }

    public void setAutomaticReconnect(boolean automaticReconnect) {
        this.automaticReconnect = automaticReconnect;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    public void setCloudName(String cloudName) {
        this.cloudName = cloudName;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setHuaWeiBaseInfo(HuaWeiBaseInfo huaWeiBaseInfo) {
        this.huaWeiBaseInfo = huaWeiBaseInfo;
    }

    public void setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setMaxInflight(int maxInflight) {
        this.maxInflight = maxInflight;
    }

    public void setMqttVersion(int mqttVersion) {
        this.mqttVersion = mqttVersion;
    }

    public void setZlBaseInfo(ZlBaseInfoDTO zlBaseInfo) {
        this.zlBaseInfo = zlBaseInfo;
    }

    /**
     * The nested beans do not override toString. So aliBaseInfo, huaWeiBaseInfo and zlBaseInfo
     * print as class name and hash code, or as null, and none of their field values appear.
     */
    @Override
    public String toString() {
        return "AccessServiceResponse{" +
                "automaticReconnect=" + automaticReconnect +
                ", cloud='" + cloud + '\'' +
                ", cloudName='" + cloudName + '\'' +
                ", connectionTimeout=" + connectionTimeout +
                ", currentTime=" + currentTime +
                ", deviceCode='" + deviceCode + '\'' +
                ", keepAlive=" + keepAlive +
                ", maxInflight=" + maxInflight +
                ", mqttVersion=" + mqttVersion +
                ", aliBaseInfo=" + aliBaseInfo +
                ", huaWeiBaseInfo=" + huaWeiBaseInfo +
                ", zlBaseInfo=" + zlBaseInfo +
                '}';
    }

    /**
     * 阿里云基础参数
     */
    public static class AliBaseInfoBean {

        /**
         * AliBaseInfoBean fields: access key pair, endpoint, group and instance ids, topic and
         * ports; qos and both ports read 0 when absent.
         */
        private String accessKeyID;
        private String accessKeySecret;
        private String base;
        /**
         * Defaults to false when absent, the same as an explicit false.
         */
        private boolean cleanSession;
        private String endPoint;
        private String groupId;
        private String instanceId;
        /**
         * Expiry held as a long, whereas each MqttTokensDTO keeps its own expireTime as a String;
         * the two are not converted or compared here.
         */
        private long mqttTokenExpire;
        private String sub;
        private String token;
        private String topic;
        private int qos;
        private int sslPort;
        private int tcpPort;

        /**
         * Nothing here guarantees the list is non-null, non-empty or ordered.
         */
        private List<MqttTokensDTO> mqttTokens;


        public String getAccessKeyID() {
            return accessKeyID;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getBase() {
            return base;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public long getMqttTokenExpire() {
            return mqttTokenExpire;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this object.
         */
        public List<MqttTokensDTO> getMqttTokens() {
            return mqttTokens;
        }

        public int getQos() {
            return qos;
        }

        public int getSslPort() {
            return sslPort;
        }

        public String getSub() {
            return sub;
        }

        public int getTcpPort() {
            return tcpPort;
        }

        public String getToken() {
            return token;
        }

        public String getTopic() {
            return topic;
        }

        public boolean isCleanSession() {
            return cleanSession;
        }

        public void setAccessKeyID(String accessKeyID) {
            this.accessKeyID = accessKeyID;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public void setBase(String base) {
            this.base = base;
        }

        public void setCleanSession(boolean cleanSession) {
            this.cleanSession = cleanSession;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setInstanceId(String instanceId) {
            this.instanceId = instanceId;
        }

        public void setMqttTokenExpire(long mqttTokenExpire) {
            this.mqttTokenExpire = mqttTokenExpire;
        }

        /**
         * Keeps the caller's list rather than a copy, so the caller and this bean share it.
         */
        public void setMqttTokens(List<MqttTokensDTO> mqttTokens) {
            this.mqttTokens = mqttTokens;
        }

        public void setQos(int qos) {
            this.qos = qos;
        }

        public void setSslPort(int sslPort) {
            this.sslPort = sslPort;
        }

        public void setSub(String sub) {
            this.sub = sub;
        }

        public void setTcpPort(int tcpPort) {
            this.tcpPort = tcpPort;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        /**
         * One token entry: an action, the token for it, and its expiry kept as text.
         */
        public static class MqttTokensDTO {

            private String action;
            private String expireTime;
            private String token;


            public String getAction() {
                return action;
            }

            public String getExpireTime() {
                return expireTime;
            }

            /**
             * Separate from the outer token field; the two are never reconciled here.
             */
            public String getToken() {
                return token;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public void setToken(String token) {
                this.token = token;
            }
        }
    }

    /**
     * 华为云基础参数
     */
    public static class HuaWeiBaseInfo {

        /**
         * A subset of the AliBaseInfoBean fields without credentials, instance or group ids, with
         * the same int ports and qos.
         */
        private String base;
        private boolean cleanSession;
        private String endPoint;
        private int qos;
        private int sslPort;
        private int tcpPort;
        private String topic;

        public String getBase() {
            return base;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public int getQos() {
            return qos;
        }

        public int getSslPort() {
            return sslPort;
        }

        public int getTcpPort() {
            return tcpPort;
        }

        public String getTopic() {
            return topic;
        }

        /**
         * Its own flag, independent of the one in AliBaseInfoBean.
         */
        public boolean isCleanSession() {
            return cleanSession;
        }

        public void setBase(String base) {
            this.base = base;
        }

        public void setCleanSession(boolean cleanSession) {
            this.cleanSession = cleanSession;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public void setQos(int qos) {
            this.qos = qos;
        }

        public void setSslPort(int sslPort) {
            this.sslPort = sslPort;
        }

        public void setTcpPort(int tcpPort) {
            this.tcpPort = tcpPort;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }
    }

    /**
     * Parameters for the zlBaseInfo section: device id and token, org, project and model ids,
     * server, host, topic and qos.
     */
    public static class ZlBaseInfoDTO {

        private String base;
        private String deviceId;
        private String deviceToken;
        /**
         * host and mqttServer are separate fields; this class does not derive one from the other.
         */
        private String host;
        private String modelId;
        /**
         * Unlike the int ports of the other two parameter classes, this port is a String.
         * Converting it with Integer.parseInt throws NumberFormatException if it is null or not
         * numeric.
         */
        private String mqttPort;
        private String mqttServer;
        private String orgId;
        private String projectId;
        private int qos;
        private String topic;

        public String getBase() {
            return base;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public String getHost() {
            return host;
        }

        public String getModelId() {
            return modelId;
        }

        public String getMqttPort() {
            return mqttPort;
        }

        public String getMqttServer() {
            return mqttServer;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getProjectId() {
            return projectId;
        }

        /**
         * Defaults to 0 when absent; this section has no ssl or tcp port of its own, only
         * mqttPort.
         */
        public int getQos() {
            return qos;
        }

        public String getTopic() {
            return topic;
        }

        public void setBase(String base) {
            this.base = base;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public void setMqttPort(String mqttPort) {
            this.mqttPort = mqttPort;
        }

        public void setMqttServer(String mqttServer) {
            this.mqttServer = mqttServer;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public void setQos(int qos) {
            this.qos = qos;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }
    }




}
