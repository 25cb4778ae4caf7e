/*
 * Connects to an MQTT broker over TCP with options that ConnectionOptionWrapper builds from the
 * instance id, the access key id, the client id and a token property, then relays traffic in both
 * directions through listeners the caller supplies. connect must run first: it stores the config
 * and the connection listener, and every send method reads QoS, topics and the not-connected
 * report from them. Incoming messages are acknowledged, then raised as a token-change request if
 * they arrive on the expire or invalid notice topic, or otherwise passed to the message listener
 * as text. disConnect tears down the client and its in-memory persistence, after which sends
 * report an empty client until connect runs again.
 */
package com.gardevik.unifyface.my_mqtt.client;

import android.text.TextUtils;

import persist.MemoryPersistence;

import com.gardevik.unifyface.my_mqtt.Constant.MQTTConstant;
import com.gardevik.unifyface.my_mqtt.MQTTConnectConfig;
import com.gardevik.unifyface.my_mqtt.MQTTGlodbalVariable;
import com.gardevik.unifyface.my_mqtt.callback.ConnectListener;
import com.gardevik.unifyface.my_mqtt.callback.DisconnectListener;
import com.gardevik.unifyface.my_mqtt.callback.MQTTmessageListener;
import com.gardevik.unifyface.my_mqtt.callback.OnChangeTokenListener;
import com.gardevik.unifyface.my_mqtt.callback.SendMessageListener;
import com.gardevik.unifyface.my_mqtt.mqtt.ConnectionOptionWrapper;

import java.util.HashMap;
import java.util.Map;

import mqtt.DeliveryToken;
import mqtt.MqttCallbackHandler;
import mqtt.MqttConnection;
import mqtt.MqttException;
import mqtt.MqttMessagePayload;

public class AliConnectClient {

    private MqttConnection mqttClient;

    private MemoryPersistence memoryPersistence;

    private ConnectionOptionWrapper connectionOptionWrapper;

    private static final String TAG = "AliConnectClient";

    /**
     * Saved by connect and read by the send methods for QoS and topics; disConnect does not clear
     * it.
     */
    private MQTTConnectConfig mMQTTConnectConfig;

    /**
     * Also told by the send methods when they find the client not connected, not only by the
     * broker callbacks.
     */
    private ConnectListener mConnectListener;

    /**
     * Success and loss are reported later through mConnectListener from the callback, not by this
     * method returning; failures during construction or connect propagate as MqttException. All
     * three listeners are used without null checks, so each must be non-null by the time its event
     * fires.
     */
    public void connect(
            final MQTTConnectConfig mMQTTConnectConfig,
            final MQTTmessageListener mMQTTmessageListener,
            final OnChangeTokenListener mOnChangeTokenListener,
            final ConnectListener mConnectListener) throws MqttException {

        this.mMQTTConnectConfig = mMQTTConnectConfig;

        this.mConnectListener = mConnectListener;

        //MQTT的Client ID，GroupID@@@DeviceID格式
        String client = mMQTTConnectConfig.getGroupId() +"@@@" + mMQTTConnectConfig.getMachineId();

        Map<String, String> propertiesMap = new HashMap<>();
        // The global token wins whenever it is non-null and non-empty; otherwise the config token
        // is sent under the RW property.
        propertiesMap.put("RW", TextUtils.isEmpty(MQTTGlodbalVariable.AliMQToken) ? mMQTTConnectConfig.getToken() : MQTTGlodbalVariable.AliMQToken);

        //配置连接信息
        connectionOptionWrapper = new ConnectionOptionWrapper(
                mMQTTConnectConfig.getInstanceId(),
                mMQTTConnectConfig.getAccessKeyID(), client, propertiesMap);
        //创建MQTT客户端
        memoryPersistence = new MemoryPersistence();
        mqttClient = new MqttConnection(
                "tcp://" +
                        mMQTTConnectConfig.getEndPoint() +
                        ":" +
                        mMQTTConnectConfig.getTcpPort(),
                client, memoryPersistence);

        mqttClient.setTimeout(5000L);

        //设置回调
        mqttClient.setCallback(new MqttCallbackHandler() {

            //接受发布消息的订阅回调
            @Override
            public void messageArrived(String topic, MqttMessagePayload mqttMessage) throws Exception {

                // Acknowledged with its id and the configured QoS before dispatch, so a listener
                // that throws does not skip the acknowledgement.
                mqttClient.acknowledge(mqttMessage.getId() , mMQTTConnectConfig.getQos());

                // Either token notice only triggers onNeedChangeToken, and its payload is not
                // passed on.
                if(MQTTConstant.TOKEN_TOPIC_invalid.equals(topic) || MQTTConstant.TOKEN_TOPIC_Expire.equals(topic)){
                    mOnChangeTokenListener.onNeedChangeToken();
                }else{
                    // Decoded with the platform default charset; every ordinary message is passed
                    // with type 0.
                    String msg = new String(mqttMessage.getPayload());
                    mMQTTmessageListener.onReceiveMessage(0,msg);
                }
            }

            //连接丢失回调
            @Override
            public void connectionLost(Throwable cause) {
                mConnectListener.connectError(1, null != cause ? cause.getMessage() : "mqttClient disconnect");
            }

            @Override
            public void deliveryComplete(DeliveryToken token) {

            }

            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                mConnectListener.connectSuccess();
            }
        });

        mqttClient.connect(connectionOptionWrapper.getMqttConnectOptions());

    }


    /**   断开连接,释放资源   */
    public void disConnect(DisconnectListener disconnectListener) {
        boolean hasError = false;
        if (null != mqttClient) {
            try {
                mqttClient.disconnect();
            } catch (Exception e) {
                hasError = true;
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
                hasError = true;
                if (null != disconnectListener) {
                    disconnectListener.disConnectError(1,e.getMessage());
                }
            }finally {
                memoryPersistence = null;
            }

        }
        connectionOptionWrapper = null;
        if (!hasError && null != disconnectListener) {
            disconnectListener.disConnectSuccess();
        }
    }

    /**
     * Publishes to the config topic with sub appended; for example, topic a/b and sub /c give
     * a/b/c. Success is reported as soon as publish returns. If the client exists but is not
     * connected, both the connection listener (code 1) and the send listener (code 0) are told.
     * Any exception, including one from a null msg, becomes sendMessageError with code 0 and the
     * exception message, so sendMessageListener itself must be non-null.
     */
    public void sendMessage(String msg, SendMessageListener sendMessageListener) {
        try {
            if (null != mqttClient) {
                MqttMessagePayload mqttMessage = new MqttMessagePayload(msg.getBytes());
                mqttMessage.setQos(mMQTTConnectConfig.getQos());
                if(mqttClient.isConnected()){
                    mqttClient.publish(mMQTTConnectConfig.getTopic() + mMQTTConnectConfig.getSub(), mqttMessage);
                    sendMessageListener.sendMessageSuccess();
                }else{
                    mConnectListener.connectError(1,"mqttClient disconnect");
                    sendMessageListener.sendMessageError(0,"消息无法发送, mqttClient没有连接");
                }
            } else {
                sendMessageListener.sendMessageError(0,"消息无法发送, mqttClient为空");
            }
        } catch (Exception e) {
            sendMessageListener.sendMessageError(0,e.getMessage());
        }
    }

    /**
     * Same path as sendMessage, but it always publishes to the upload-token system topic instead
     * of the configured one.
     */
    public void sendMessageAli(String msg, SendMessageListener sendMessageListener) {
        try {
            if (null != mqttClient) {
                MqttMessagePayload mqttMessage = new MqttMessagePayload(msg.getBytes());
                mqttMessage.setQos(mMQTTConnectConfig.getQos());
                if(mqttClient.isConnected()){
                    mqttClient.publish(MQTTConstant.TOKEN_TOPIC_Upload, mqttMessage);
                    sendMessageListener.sendMessageSuccess();
                }else{
                    mConnectListener.connectError(1,"mqttClient disconnect");
                    sendMessageListener.sendMessageError(0,"消息无法发送, mqttClient没有连接");
                }
            } else {
                sendMessageListener.sendMessageError(0,"消息无法发送, mqttClient为空");
            }
        } catch (Exception e) {
            sendMessageListener.sendMessageError(0,e.getMessage());
        }
    }

    public void sendP2PMessage(String msg, String topic, SendMessageListener sendMessageListener) {
        try {
            if (null != mqttClient) {
                MqttMessagePayload mqttMessage = new MqttMessagePayload(topic.getBytes());
                mqttMessage.setQos(mMQTTConnectConfig.getQos());
                if(mqttClient.isConnected()){
                    topic = mMQTTConnectConfig.getTopic() + "/p2p" + "/" + mMQTTConnectConfig.getGroupId() +"@@@" + msg;
                    mqttClient.publish(topic, mqttMessage);
                    sendMessageListener.sendMessageSuccess();
                }else{
                    mConnectListener.connectError(1,"mqttClient disconnect");
                    sendMessageListener.sendMessageError(0,"p2p消息无法发送，mqttClient没有连接");
                }
            } else {
                sendMessageListener.sendMessageError(0,"p2p消息无法发送，mqttClient为空");
            }
        } catch (Exception e) {
            sendMessageListener.sendMessageError(0,e.getMessage());
        }
    }

}
