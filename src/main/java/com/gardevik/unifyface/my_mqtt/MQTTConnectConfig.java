/*
 * Plain holder for MQTT connection settings (address parts, QoS, session flag, ports, topic, token
 * data and the zl_ and hw_ groups), passed to MQTT_Manager.setConnectConfig. Every field is
 * private, with a getter and a setter that store values as given, with no checks and no defaults
 * beyond Java's null, 0 and false. Any component receiving this object sees exactly what the last
 * setter wrote. toString reports only the first block of fields.
 */
package com.gardevik.unifyface.my_mqtt;

public class MQTTConnectConfig {

    private String cloud;
    private String projectId;
    private String screenId;
    private String base;
    private String endPoint;
    /**
     * Stored unchecked: MQTT defines QoS levels 0, 1 and 2, and any other int is kept as is.
     */
    private int qos;
    /**
     * false until setCleanSession(true) is called, since no default is assigned.
     */
    private boolean cleanSession;
    /**
     * sslPort and tcpPort are separate ints that both read 0 until set, so a caller relying on one
     * of them must set that one.
     */
    private int sslPort;
    private int tcpPort;
    private String topic;
    private String token;
    /**
     * A bare long with no unit recorded here; it reads 0 when never set.
     */
    private long mqttTokenExpire;
    private String instanceId;
    private String groupId;
    private String accessKeyID;
    private String sub;

    private String zl_host;
    private String zl_modelId;
    private String zl_deviceId;
    private String zl_deviceToken;
    private String zl_mqttServer;
    /**
     * The zl_ group keeps its server and port as Strings, unlike sslPort and tcpPort, so this port
     * needs parsing before numeric use.
     */
    private String zl_mqttPort;

    private String machineId;

    /**
     * The hw_ credentials are plain Strings with no getter-side masking.
     */
    private String hw_userName;
    private String hw_password;


    public String getAccessKeyID() {
        return accessKeyID;
    }

    public String getBase() {
        return base;
    }

    public String getCloud() {
        return cloud;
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

    public String getMachineId() {
        return machineId;
    }

    public long getMqttTokenExpire() {
        return mqttTokenExpire;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getQos() {
        return qos;
    }

    public String getScreenId() {
        return screenId;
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

    public void setBase(String base) {
        this.base = base;
    }

    public void setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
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

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public void setMqttTokenExpire(long mqttTokenExpire) {
        this.mqttTokenExpire = mqttTokenExpire;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setQos(int qos) {
        this.qos = qos;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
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

    public String getHw_password() {
        return hw_password;
    }

    public String getHw_userName() {
        return hw_userName;
    }

    public void setHw_password(String hw_password) {
        this.hw_password = hw_password;
    }

    public void setHw_userName(String hw_userName) {
        this.hw_userName = hw_userName;
    }

    /**
     * Lists cloud through sub in declaration order; machineId and the zl_ and hw_ fields are left
     * out, so logged output of this object does not show them. A null string prints inside the
     * quotes, e.g. cloud='null'.
     */
    @Override
    public String toString() {
        return "MQTTConnectConfig{" +
                "cloud='" + cloud + '\'' +
                ", projectId='" + projectId + '\'' +
                ", screenId='" + screenId + '\'' +
                ", base='" + base + '\'' +
                ", endPoint='" + endPoint + '\'' +
                ", qos=" + qos +
                ", cleanSession=" + cleanSession +
                ", sslPort=" + sslPort +
                ", tcpPort=" + tcpPort +
                ", topic='" + topic + '\'' +
                ", token='" + token + '\'' +
                ", mqttTokenExpire=" + mqttTokenExpire +
                ", instanceId='" + instanceId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", accessKeyID='" + accessKeyID + '\'' +
                ", sub='" + sub + '\'' +
                '}';
    }
}
