/*
 * Holds one set of connection settings for a messaging service as a LitePal row, with each private
 * field becoming a column. Broker addresses, ports, MQTT protocol options, credentials, tokens and
 * topics sit side by side, and two groups of fields carry the hw_ and zl_ prefixes. The getters
 * and setters only read and write their fields, with no checks. A caller fills the object through
 * setters and then persists it with the save or update methods inherited from LitePalSupport.
 */
package com.gardevik.unifyface.mysql.sqlmodel;

import org.litepal.crud.LitePalSupport;

public class AccessServiceConfig extends LitePalSupport {

    private String accessKeyID;
    private String base;
    /**
     * A primitive boolean, so an object that was never set reads false, and that cannot be told
     * apart from an explicit false.
     */
    private boolean cleanSession;
    private String cloud;
    private long currentTime;
    private String deviceCode;
    private String endPoint;
    private String groupId;
    private String hw_password;
    private String hw_userName;
    private String instanceId;
    /**
     * Starts at 0 until set, and the code gives no unit, so only compare it with values that were
     * written the same way.
     */
    private long mqttTokenExpire;
    private int mqttVersion;
    /**
     * Stored exactly as setQos receives it; MQTT itself defines the QoS levels 0, 1 and 2.
     */
    private int qos;
    private int sslPort;
    private String sub;
    /**
     * The TCP and SSL ports are ints, but zl_mqttPort further down is a String, so only the zl_
     * port needs parsing before it can be used as a number.
     */
    private int tcpPort;
    /**
     * Tokens and credentials are set and returned unchanged; null and empty strings are stored as
     * given.
     */
    private String token;
    private String topic;
    private String zl_deviceId;
    private String zl_deviceToken;
    private String zl_host;
    private String zl_modelId;
    /**
     * A String, unlike tcpPort and sslPort: a value such as "1883" stays as text here.
     */
    private String zl_mqttPort;
    private String zl_mqttServer;

    public String getAccessKeyID() {
        return accessKeyID;
    }

    public String getBase() {
        return base;
    }

    public String getCloud() {
        return cloud;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHw_password() {
        return hw_password;
    }

    public String getHw_userName() {
        return hw_userName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public long getMqttTokenExpire() {
        return mqttTokenExpire;
    }

    public int getMqttVersion() {
        return mqttVersion;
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

    public String getZl_deviceId() {
        return zl_deviceId;
    }

    public String getZl_deviceToken() {
        return zl_deviceToken;
    }

    public String getZl_host() {
        return zl_host;
    }

    public String getZl_modelId() {
        return zl_modelId;
    }

    public String getZl_mqttPort() {
        return zl_mqttPort;
    }

    public String getZl_mqttServer() {
        return zl_mqttServer;
    }

    public boolean isCleanSession() {
        return cleanSession;
    }

    public void setAccessKeyID(String accessKeyID) {
        this.accessKeyID = accessKeyID;
    }

    public void setBase(String base) {
        this.base = base;
    }

    /**
     * Passing false matches the field default, so LitePal's update skips it: after
     * setCleanSession(false), an update leaves a stored true in place unless
     * setToDefault("cleanSession") is called.
     */
    public void setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHw_password(String hw_password) {
        this.hw_password = hw_password;
    }

    public void setHw_userName(String hw_userName) {
        this.hw_userName = hw_userName;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * Example: after setMqttTokenExpire(0), a later update call skips this column because 0 is the
     * long default, so the old value stays; LitePal's setToDefault("mqttTokenExpire") is what
     * writes 0.
     */
    public void setMqttTokenExpire(long mqttTokenExpire) {
        this.mqttTokenExpire = mqttTokenExpire;
    }

    public void setMqttVersion(int mqttVersion) {
        this.mqttVersion = mqttVersion;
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

    public void setZl_deviceId(String zl_deviceId) {
        this.zl_deviceId = zl_deviceId;
    }

    public void setZl_deviceToken(String zl_deviceToken) {
        this.zl_deviceToken = zl_deviceToken;
    }

    public void setZl_host(String zl_host) {
        this.zl_host = zl_host;
    }

    public void setZl_modelId(String zl_modelId) {
        this.zl_modelId = zl_modelId;
    }

    public void setZl_mqttPort(String zl_mqttPort) {
        this.zl_mqttPort = zl_mqttPort;
    }

    public void setZl_mqttServer(String zl_mqttServer) {
        this.zl_mqttServer = zl_mqttServer;
    }
}
