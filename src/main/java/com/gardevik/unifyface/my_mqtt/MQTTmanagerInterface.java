package com.gardevik.unifyface.my_mqtt;

import com.gardevik.unifyface.my_mqtt.callback.ConnectListener;
import com.gardevik.unifyface.my_mqtt.callback.DisconnectListener;
import com.gardevik.unifyface.my_mqtt.callback.MQTTmessageListener;
import com.gardevik.unifyface.my_mqtt.callback.OnChangeTokenListener;
import com.gardevik.unifyface.my_mqtt.callback.OnSetConnectConfigCallback;
import com.gardevik.unifyface.my_mqtt.callback.OnSetTokenListenerCallback;
import com.gardevik.unifyface.my_mqtt.callback.SendMessageListener;
import com.gardevik.unifyface.my_mqtt.callback.SetTokenListener;

/**
 * Describe:对用户调用的接口
 */

public interface MQTTmanagerInterface {

    /**
     * 连接mqtt
     */
    void connect(ConnectListener connectListener);
    /**
     * 发送消息
     * @param message
     */
    void sendMessage(String message,SendMessageListener sendMessageListener);

    /**
     * 发送阿里云信息
     * @param message
     */
    void sendMessageAli(String message,SendMessageListener sendMessageListener);


    /**
     * 发送p2p消息
     * @param targetId 目标id
     * @param message
     */
    void sendP2PMessage(String targetId, String message,SendMessageListener sendMessageListener);

    /**
     * 关闭mqtt连接
     */
    void disconnect(DisconnectListener disconnectListener);

    /**
     * 重连
     */
    void reConnect(ConnectListener connectListener);
    /**
     * 设置mq连接配置
     * @param connectConfig
     */
    void setConnectConfig(MQTTConnectConfig connectConfig, OnSetConnectConfigCallback callback);

    /**
     * token修改函数
     */
    void changeToken(String token, SetTokenListener setTokenListener);

    /**
     * 设置接收到消息回调函数
     * @param mqTTmessageListener
     */
    void	setMessageListener(MQTTmessageListener mqTTmessageListener);
    /**
     * 设置token变化监听
     */
    void setChangeTokenListener(OnChangeTokenListener onChangeTokenListener, OnSetTokenListenerCallback callback);


}
