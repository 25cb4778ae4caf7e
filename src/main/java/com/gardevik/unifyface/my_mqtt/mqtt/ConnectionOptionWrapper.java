package com.gardevik.unifyface.my_mqtt.mqtt;

import java.util.Map;

import mqtt.ConnectOptions;

/**
 * The connect options of the message-queue cloud's token login (AliConnectClient): user name
 * "Token|accessKey|instanceId", password the "type|token" pairs of tokenData joined by "|".
 */
public class ConnectionOptionWrapper {

    private final ConnectOptions mqttConnectOptions;

    public ConnectionOptionWrapper(String instanceId, String accessKey, String clientId, Map<String, String> tokenData) {
        mqttConnectOptions = new ConnectOptions();
        mqttConnectOptions.setUserName("Token|" + accessKey + "|" + instanceId);
        StringBuilder password = new StringBuilder();
        for (Map.Entry<String, String> entry : tokenData.entrySet()) {
            if (password.length() > 0) {
                password.append('|');
            }
            password.append(entry.getKey()).append('|').append(entry.getValue());
        }
        mqttConnectOptions.setPassword(password.toString().toCharArray());
    }

    public ConnectOptions getMqttConnectOptions() {
        return mqttConnectOptions;
    }
}
