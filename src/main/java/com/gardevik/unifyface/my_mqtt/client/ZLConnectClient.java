/*
 * Connects a device to an MQTT broker with credentials derived from a device id, a model id and a
 * device token, and exchanges JSON commands and events through ZLMqttClient's command and event
 * helpers. connect builds the shared TrinityParam, which the command subscription and every
 * publishEvent call reuse, so it must run before any send. After the connection completes, the
 * client subscribes to the command topic and forwards only the params.cmd_in object of each
 * command. Outgoing text is parsed as JSON and wrapped by getPayload in a fixed event envelope
 * before it is published under the events name.
 */
package com.gardevik.unifyface.my_mqtt.client;

import com.gardevik.unifyface.my_mqtt.MQTTConnectConfig;
import com.gardevik.unifyface.my_mqtt.callback.ConnectListener;
import com.gardevik.unifyface.my_mqtt.callback.DisconnectListener;
import com.gardevik.unifyface.my_mqtt.callback.MQTTmessageListener;
import com.gardevik.unifyface.my_mqtt.callback.SendMessageListener;

import app.mqtt.topic.OutboundTopic;
import trinity.TrinityParam;

import persist.MemoryPersistence;

import zlmqtt.ZLMqttClient;

import credential.CredentialBuilder;

import json.JsonMap;
import json.JsonUtils;

import mqtt.ConnectOptions;
import mqtt.DeliveryToken;
import mqtt.MqttCallbackHandler;
import mqtt.MqttException;
import mqtt.MqttMessagePayload;

public class ZLConnectClient{

    private ZLMqttClient mqttClient;

    private MemoryPersistence persistence;

    private ConnectOptions connOpts;

    private static final String TAG = "ZLConnectClient";

    private MQTTConnectConfig mMQTTConnectConfig;

    private ConnectListener mConnectListener;

    /**
     * Built in connect and reused for the command subscription and every event publish; disConnect
     * does not clear it.
     */
    private TrinityParam trinityParam;

    /**
     * Walks the parsed JSON down through params and then cmd_in; any exception, such as invalid
     * JSON, yields null, which the command handler treats as nothing to forward.
     */
    private JsonMap extractCmdIn(String string) {
        try {
            JsonMap params = JsonUtils.parse(string);
            JsonMap params_jsonMap = params.getJsonMap("params");
            return params_jsonMap.getJsonMap("cmd_in");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the text as JSON and nests it under params, in an envelope with fixed id 123, version
     * 1.0, method zl.events.event and the current epoch milliseconds as time; for example, {"a":1}
     * becomes params {"a":1} plus those four fields. A parse failure is rethrown as
     * IllegalArgumentException, which the send methods turn into sendMessageError.
     */
    private static JsonMap getPayload(String string){
        try {
            JsonMap params = JsonUtils.parse(string);
            JsonMap payload = new JsonMap();
            payload.put("params",params);
            payload.put("id", "123");
            payload.put("version", "1.0");
            payload.put("method", "zl.events.event");
            payload.put("time",System.currentTimeMillis());
            return payload;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public void connect(
            final MQTTConnectConfig mMQTTConnectConfig,
            final MQTTmessageListener mMQTTmessageListener,
            final ConnectListener mConnectListener) throws MqttException {

        this.mMQTTConnectConfig = mMQTTConnectConfig;
        this.mConnectListener = mConnectListener;

        trinityParam = new TrinityParam();
        // The host string is server:port with no scheme prefix, passed as is to ZLMqttClient.
        String zl_host = mMQTTConnectConfig.getZl_mqttServer() + ":" + mMQTTConnectConfig.getZl_mqttPort();
        trinityParam.setDeviceId(mMQTTConnectConfig.getZl_deviceId());
        trinityParam.setModelId(mMQTTConnectConfig.getZl_modelId());
        trinityParam.setDeviceToken(mMQTTConnectConfig.getZl_deviceToken());
        // The builder derives the client id, username and password from the TrinityParam, not from
        // the config.
        CredentialBuilder builder = new CredentialBuilder().withParam(trinityParam);
        String clientid = builder.getClientId();
        String username = builder.getUsername();
        String pwd = builder.getPassword();

        persistence = new MemoryPersistence();
        mqttClient = new ZLMqttClient(zl_host, clientid, persistence);

        connOpts = new ConnectOptions();
        // Apart from the credentials, the options are fixed here: clean session on, connection
        // timeout 10 and keep-alive 30.
        connOpts.setCleanSession(true);
        connOpts.setUserName(username);
        connOpts.setPassword(pwd.toCharArray());
        connOpts.setConnectionTimeout(10);
        connOpts.setKeepAliveInterval(30);

        mqttClient.setTimeout(5000L);

        mqttClient.setCallback(new MqttCallbackHandler() {

            @Override
            public void messageArrived(String topic, MqttMessagePayload mqttMessage) throws Exception {

                // Messages reaching this handler are acknowledged, then their raw payload text is
                // forwarded as type 0 without JSON unwrapping.
                mqttClient.acknowledge(mqttMessage.getId() ,mMQTTConnectConfig.getQos());
                String msg = new String(mqttMessage.getPayload());
                mMQTTmessageListener.onReceiveMessage(0,msg);
            }

            @Override
            public void connectionLost(Throwable cause) {
                mConnectListener.connectError(1, null != cause ? cause.getMessage() : "connection lost");
            }

            @Override
            public void deliveryComplete(DeliveryToken token) {

            }

            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                try {
                    // Commands arrive through subscribeCommand on the cmd outbound topic with the
                    // configured QoS; the lambda forwards the string form of cmdIn and drops any
                    // command without a readable cmd_in.
                    mqttClient.subscribeCommand(
                            OutboundTopic.cmd.getName(),
                            trinityParam,
                            mMQTTConnectConfig.getQos(),
                            (topic, message) -> {
                                JsonMap cmdIn = extractCmdIn(new String(message.getPayload()));
                                if (null != cmdIn) {
                                    mMQTTmessageListener.onReceiveMessage(0, String.valueOf(cmdIn));
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    mConnectListener.connectError(1, e.getMessage());
                    // Returning here keeps connectSuccess from following a reported connectError.
                    return;
                }
                mConnectListener.connectSuccess();
            }
        });

        mqttClient.connect(connOpts);

    }


    /**   断开连接,释放资源   */
    public void disConnect(DisconnectListener disconnectListener) {
        if (null != mqttClient) {
            try {
                mqttClient.disconnect();
            } catch (Exception e) {
                if (null != disconnectListener) {
                    disconnectListener.disConnectError(1,e.getMessage());
                }
            }finally {
                mqttClient = null;
            }

        }
        if (null != persistence) {
            try {
                persistence.close();
            } catch (Exception e) {
                if (null != disconnectListener) {
                    disconnectListener.disConnectError(1,e.getMessage());
                }
            }finally {
                persistence = null;
            }

        }
        connOpts = null;
        if (null != disconnectListener) {
            disconnectListener.disConnectSuccess();
        }
    }

    /**
     * Checks the connection before building the payload, so a JSON parse failure only surfaces
     * while connected. Publishes the wrapped event under the events name with the stored
     * TrinityParam; a disconnected client triggers connectError code 1 and sendMessageError code
     * 0, and any exception becomes sendMessageError code 0.
     */
    public void sendMessage(String msg, SendMessageListener sendMessageListener) {
        try {
            if (null != mqttClient) {
                if(mqttClient.isConnected()){

                    String payload = getPayload(msg).toString();

                    mqttClient.publishEvent("events", trinityParam,payload);
                    sendMessageListener.sendMessageSuccess();
                }else{
                    mConnectListener.connectError(1,"mqttClient disconnect");
                    sendMessageListener.sendMessageError(0,"消息无法发送, 筑联mqttClient没有连接");
                }
            } else {
                sendMessageListener.sendMessageError(0,"消息无法发送, 筑联mqttClient为空");
            }
        } catch (Exception e) {
            sendMessageListener.sendMessageError(0,e.getMessage());
        }
    }

    /**
     * Same path as sendMessage; only the error texts differ.
     */
    public void sendMessageZL(String msg, SendMessageListener sendMessageListener) {
        try {
            if (null != mqttClient) {
                if(mqttClient.isConnected()){
                    String payload = getPayload(msg).toString();
                    mqttClient.publishEvent("events", trinityParam,payload);
                    sendMessageListener.sendMessageSuccess();
                }else{
                    mConnectListener.connectError(1,"mqttClient disconnect");
                    sendMessageListener.sendMessageError(0,"系统消息无法发送, 筑联mqttClient没有连接");
                }
            } else {
                sendMessageListener.sendMessageError(0,"系统消息无法发送, 筑联mqttClient为空");
            }
        } catch (Exception e) {
            sendMessageListener.sendMessageError(0,e.getMessage());
        }
    }

    /**
     * Builds the event body from the topic argument and publishes it under the events name, as
     * sendMessage does.
     */
    public void sendP2PMessage(String msg, String topic, SendMessageListener sendMessageListener) {
        try {
            if (null != mqttClient) {

                if(mqttClient.isConnected()){
                    String payload = getPayload(topic).toString();
                    mqttClient.publishEvent("events", trinityParam,payload);
                    sendMessageListener.sendMessageSuccess();
                }else{
                    mConnectListener.connectError(1,"mqttClient disconnect");
                    sendMessageListener.sendMessageError(0,"p2p消息无法发送, 筑联mqttClient没有连接");
                }
            } else {
                sendMessageListener.sendMessageError(0,"p2p消息无法发送, 筑联mqttClient为空");
            }
        } catch (Exception e) {
            sendMessageListener.sendMessageError(0,e.getMessage());
        }
    }

}
