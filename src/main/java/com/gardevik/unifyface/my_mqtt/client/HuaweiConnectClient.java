/*
 * Connects to an MQTT broker over plain TCP with a username and password from the config, using
 * the machine id as the client id. Once the callback reports the connection complete, it
 * subscribes to this device's point-to-point topic GLM/p2p/<machineId> before signalling success;
 * that topic matches the one sendP2PMessage builds from a target id. connect must come before any
 * send, because sends read QoS and topics from the stored config and report a dropped link through
 * the stored connection listener. disConnect releases the client and its in-memory persistence and
 * nulls them both.
 */
package com.gardevik.unifyface.my_mqtt.client;

import persist.MemoryPersistence;

import com.gardevik.unifyface.my_mqtt.Constant.MQTTConstant;
import com.gardevik.unifyface.my_mqtt.MQTTConnectConfig;
import com.gardevik.unifyface.my_mqtt.callback.ConnectListener;
import com.gardevik.unifyface.my_mqtt.callback.DisconnectListener;
import com.gardevik.unifyface.my_mqtt.callback.MQTTmessageListener;
import com.gardevik.unifyface.my_mqtt.callback.SendMessageListener;

import mqtt.ConnectOptions;
import mqtt.DeliveryToken;
import mqtt.MqttCallbackHandler;
import mqtt.MqttConnection;
import mqtt.MqttException;
import mqtt.MqttMessagePayload;

public class HuaweiConnectClient {

    private MqttConnection mqttClient;

    private MemoryPersistence memoryPersistence;

    private ConnectOptions connOpts;

    private static final String TAG = "HuaweiConnectClient";

    /**
     * Stored by connect for the send methods' QoS and topic; disConnect leaves it set.
     */
    private MQTTConnectConfig mMQTTConnectConfig;

    /**
     * Also told by the send methods when the client exists but is not connected.
     */
    private ConnectListener mConnectListener;

    /**
     * Failures during construction or connect propagate as MqttException; later success, loss or
     * subscribe failure arrive through mConnectListener. A null password in the config throws at
     * toCharArray before any client is created.
     */
    public void connect(
            final MQTTConnectConfig mMQTTConnectConfig,
            final MQTTmessageListener mMQTTmessageListener,
            final ConnectListener mConnectListener
    ) throws MqttException {

        this.mMQTTConnectConfig = mMQTTConnectConfig;
        this.mConnectListener = mConnectListener;

        connOpts = new ConnectOptions();
        connOpts.setCleanSession(mMQTTConnectConfig.isCleanSession());
        String userName = mMQTTConnectConfig.getHw_userName();
        String pwd = mMQTTConnectConfig.getHw_password();
        connOpts.setUserName(userName);
        connOpts.setPassword(pwd.toCharArray());

        memoryPersistence = new MemoryPersistence();
        mqttClient = new MqttConnection(
                "tcp://" +
                        mMQTTConnectConfig.getEndPoint() +
                        ":" +
                        mMQTTConnectConfig.getTcpPort(),
                mMQTTConnectConfig.getMachineId(), memoryPersistence);

        mqttClient.setTimeout(5000L);

        mqttClient.setCallback(new MqttCallbackHandler() {

            @Override
            public void messageArrived(String topic, MqttMessagePayload mqttMessage) throws Exception {

                // Acknowledged with the configured QoS, then decoded with the default charset and
                // forwarded as type 0; no topic gets special treatment.
                mqttClient.acknowledge(mqttMessage.getId() ,mMQTTConnectConfig.getQos());
                String msg = new String(mqttMessage.getPayload());
                mMQTTmessageListener.onReceiveMessage(0,msg);
            }

            @Override
            public void connectionLost(Throwable cause) {
                mConnectListener.connectError(1, cause == null ? "connection lost" : cause.getMessage());
            }

            @Override
            public void deliveryComplete(DeliveryToken token) {

            }

            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                // Success is reported only after subscribe returns; if it throws, connectError
                // code 1 is sent and connectSuccess is skipped.
                try {
                    // 订阅本设备的点对点主题
                    mqttClient.subscribe("GLM/p2p/" + mMQTTConnectConfig.getMachineId());
                    mConnectListener.connectSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    mConnectListener.connectError(1, e.getMessage());
                }
            }
        });

        mqttClient.connect(connOpts);

    }


    /**   断开连接,释放资源   */
    public void disConnect(DisconnectListener disconnectListener) {
        boolean failed = false;
        if (null != mqttClient) {
            try {
                mqttClient.disconnect();
            } catch (Exception e) {
                failed = true;
                if (null != disconnectListener) {
                    disconnectListener.disConnectError(1,e.getMessage());
                }
            }finally {
                mqttClient = null;
            }

        }
        if (null != memoryPersistence) {
            try {
                memoryPersistence.close();
            } catch (Exception e) {
                failed = true;
                if (null != disconnectListener) {
                    disconnectListener.disConnectError(1,e.getMessage());
                }
            }finally {
                memoryPersistence = null;
            }

        }
        connOpts = null;
        if (null != disconnectListener && !failed) {
            disconnectListener.disConnectSuccess();
        }
    }

    /**
     * Publishes the text to the config topic exactly as given, with no sub suffix. A disconnected
     * client fires both connectError code 1 and sendMessageError code 0, and any exception becomes
     * sendMessageError code 0. Success is reported once publish returns.
     */
    public void sendMessage(String msg, SendMessageListener sendMessageListener) {
        try {
            if (null != mqttClient) {
                MqttMessagePayload mqttMessage = new MqttMessagePayload(msg.getBytes());
                mqttMessage.setQos(mMQTTConnectConfig.getQos());
                if(mqttClient.isConnected()){
                    mqttClient.publish(mMQTTConnectConfig.getTopic(), mqttMessage);
                    sendMessageListener.sendMessageSuccess();
                }else{
                    mConnectListener.connectError(1,"mqttClient disconnect");
                    sendMessageListener.sendMessageError(0,"消息无法发送, emqClient没有连接");
                }
            } else {
                sendMessageListener.sendMessageError(0,"消息无法发送, emqClient为空");
            }
        } catch (Exception e) {
            sendMessageListener.sendMessageError(0,e.getMessage());
        }
    }

    /**
     * Same flow as sendMessage, but the destination is always the upload-token system topic.
     */
    public void sendMessageHW(String msg, SendMessageListener sendMessageListener) {
        try {
            if (null != mqttClient) {
                MqttMessagePayload mqttMessage = new MqttMessagePayload(msg.getBytes());
                mqttMessage.setQos(mMQTTConnectConfig.getQos());
                if(mqttClient.isConnected()){
                    mqttClient.publish(MQTTConstant.TOKEN_TOPIC_Upload, mqttMessage);
                    sendMessageListener.sendMessageSuccess();
                }else{
                    mConnectListener.connectError(1,"mqttClient disconnect");
                    sendMessageListener.sendMessageError(0,"消息无法发送, emqClient没有连接");
                }
            } else {
                sendMessageListener.sendMessageError(0,"消息无法发送, emqClient为空");
            }
        } catch (Exception e) {
            sendMessageListener.sendMessageError(0,e.getMessage());
        }
    }

    /**
     * The destination is GLM/p2p/ followed by msg; for example, msg M2 gives GLM/p2p/M2, the topic
     * a device with machine id M2 subscribes to in connectComplete. The payload bytes come from
     * the topic argument, which is read before the variable is reassigned.
     */
    public void sendP2PMessage(String msg, String topic, SendMessageListener sendMessageListener) {
        try {
            if (null != mqttClient) {
                MqttMessagePayload mqttMessage = new MqttMessagePayload(topic.getBytes());
                mqttMessage.setQos(mMQTTConnectConfig.getQos());
                if(mqttClient.isConnected()){
                    topic = "GLM/p2p/" + msg;
                    mqttClient.publish(topic, mqttMessage);
                    sendMessageListener.sendMessageSuccess();
                }else{
                    mConnectListener.connectError(1,"mqttClient disconnect");
                    sendMessageListener.sendMessageError(0,"p2p消息无法发送，emqClient没有连接");
                }
            } else {
                sendMessageListener.sendMessageError(0,"p2p消息无法发送，emqClient为空");
            }
        } catch (Exception e) {
            sendMessageListener.sendMessageError(0,e.getMessage());
        }
    }

}
