/*
 * Routes MQTT operations to a cloud-specific connection model that is chosen when connect runs.
 * Callers must first store a config with setConnectConfig and a message listener with
 * setMessageListener. For the "alibaba" cloud they must also store a token listener. connect
 * checks these in order and reports the first missing one through the listener's connectError. It
 * then builds a model with a fresh client from the config's cloud string. disconnect, reConnect
 * and the send methods forward to that model, or report an error if connect never built one.
 */
package com.gardevik.unifyface.my_mqtt.presenter;

import com.gardevik.unifyface.my_mqtt.Constant.MQTTConstant;
import com.gardevik.unifyface.my_mqtt.MQTTConnectConfig;
import com.gardevik.unifyface.my_mqtt.MQTTmanagerInterface;
import com.gardevik.unifyface.my_mqtt.callback.ConnectListener;
import com.gardevik.unifyface.my_mqtt.callback.DisconnectListener;
import com.gardevik.unifyface.my_mqtt.callback.MQTTmessageListener;
import com.gardevik.unifyface.my_mqtt.callback.OnChangeTokenListener;
import com.gardevik.unifyface.my_mqtt.callback.OnSetConnectConfigCallback;
import com.gardevik.unifyface.my_mqtt.callback.OnSetTokenListenerCallback;
import com.gardevik.unifyface.my_mqtt.callback.SendMessageListener;
import com.gardevik.unifyface.my_mqtt.callback.SetTokenListener;
import com.gardevik.unifyface.my_mqtt.client.AliConnectClient;
import com.gardevik.unifyface.my_mqtt.client.HuaweiConnectClient;
import com.gardevik.unifyface.my_mqtt.client.ZLConnectClient;
import com.gardevik.unifyface.my_mqtt.model.AliConnectModel;
import com.gardevik.unifyface.my_mqtt.model.ConnectModelInterface;
import com.gardevik.unifyface.my_mqtt.model.HuaweiConnectModel;
import com.gardevik.unifyface.my_mqtt.model.ZLConnectModel;

public class MQTT_ConnectPresenter implements MQTTmanagerInterface {
    private MQTTConnectConfig mMQTTConnectConfig;
    private MQTTmessageListener mMQTTmessageListener;
    private OnChangeTokenListener mOnChangeTokenListener;
    /**
     * Null until a connect call passes its checks; each such call replaces it with a new model and
     * client.
     */
    private ConnectModelInterface mConnectModelInterface;
    /**
     * Compared with equals against the config's getCloud(), so matching is exact and
     * case-sensitive.
     */
    private final static String CLOUD_ALI="alibaba";
    private final static String CLOUD_HUAWEI="huawei";
    private final static String CLOUD_ZL="zl";


    @Override
    public void connect(ConnectListener connectListener) {
        //判断是否添加了config
        if (mMQTTConnectConfig == null) {
            connectListener.connectError(MQTTConstant.ERROR_MSG_NOMQTT_CONFIG, "没有找到mqtt配置信息,无法连接，请先调用setConnectConfig()方法");
            return;
        }
        //判断是否添加了消息监听
        if (mMQTTmessageListener == null) {
            connectListener.connectError(MQTTConstant.ERROR_MSG_NOMQTT_MSGLISTENER, "没有找到mqtt消息监听,无法连接，请先调用setMessageListener()方法");
            return;
        }
        // getCloud() is dereferenced here, so a null cloud string throws NullPointerException
        // instead of reaching the unsupported-cloud branch.
        if ((mMQTTConnectConfig.getCloud()).equals(CLOUD_ALI)) {
            //判断是否设置了token回调监听
            if (mOnChangeTokenListener == null) {
                connectListener.connectError(MQTTConstant.ERROR_MSG_NOMQTT_TOKENLISTENER, "没有找到mqtt token监听,无法连接，请先调用setChangeTokenListener()方法");
                return;
            }
            mConnectModelInterface = new AliConnectModel(mMQTTConnectConfig, mMQTTmessageListener, mOnChangeTokenListener, new AliConnectClient());
        } else if (mMQTTConnectConfig.getCloud().equals(CLOUD_HUAWEI)) {
            mConnectModelInterface = new HuaweiConnectModel(mMQTTConnectConfig, mMQTTmessageListener, new HuaweiConnectClient());
        } else if (mMQTTConnectConfig.getCloud().equals(CLOUD_ZL)) {
            mConnectModelInterface = new ZLConnectModel(mMQTTConnectConfig, mMQTTmessageListener, new ZLConnectClient());
        } else {
            // For example, a cloud of "Huawei" lands here with the message "不支持Huawei类型mqtt", and
            // any model from an earlier connect is kept.
            connectListener.connectError(MQTTConstant.ERROR_MSG_NOTSUPPORT_CLOUD, "不支持" + mMQTTConnectConfig.getCloud() + "类型mqtt");
            return;
        }
        // The outcome of the connection is reported by the model through the same listener; this
        // method returns nothing itself.
        mConnectModelInterface.connect(connectListener);

    }

    @Override
    public void disconnect(DisconnectListener disconnectListener) {
        if (mConnectModelInterface == null) {
            disconnectListener.disConnectError(MQTTConstant.ERROR_MSG_NOMQTT_INIT, "没有连接过，无法断开连接");
            return;
        }
        mConnectModelInterface.disConnect(disconnectListener);
    }

    @Override
    public void reConnect(ConnectListener connectListener) {
        if (mMQTTConnectConfig == null) {
            connectListener.connectError(MQTTConstant.ERROR_MSG_NOMQTT_CONFIG, "没有找到mqtt配置信息,无法连接，请先调用setConnectConfig()方法");
            return;
        }
        // Reuses the model built by connect, which holds the config and listeners that were
        // current when it was built.
        if (mConnectModelInterface == null) {
            connectListener.connectError(MQTTConstant.ERROR_MSG_NOMQTT_INIT, "没有初始化过，请先调用connect()方法初始化");
            return;
        }
        mConnectModelInterface.reConnect(connectListener);
    }

    @Override
    public void sendMessage(String msgContent, SendMessageListener sendMessageListener) {
        // Checks only that connect built a model, not that the connection succeeded, so a failed
        // connect still lets sends reach the model.
        if (mConnectModelInterface != null) {
            mConnectModelInterface.sendMessage(msgContent, sendMessageListener);
        } else {
            sendMessageListener.sendMessageError(0, "MQTT未连接");
        }
    }

    @Override
    public void sendMessageAli(String msgContent, SendMessageListener sendMessageListener) {
        if (mConnectModelInterface != null) {
            mConnectModelInterface.sendMessageAli(msgContent, sendMessageListener);
        } else {
            sendMessageListener.sendMessageError(0, "MQTT未连接");
        }
    }

    @Override
    public void sendP2PMessage(String p2pMsgContent, String clientId, SendMessageListener sendMessageListener) {
        if (mConnectModelInterface != null) {
            mConnectModelInterface.sendP2PMessage(p2pMsgContent, clientId, sendMessageListener);
        } else {
            sendMessageListener.sendMessageError(0, "MQTT未连接");
        }
    }

    @Override
    public void changeToken(String token, SetTokenListener setTokenListener) {
        //未实现
    }

    @Override
    public void setMessageListener(MQTTmessageListener mqTmessageListener) {
        this.mMQTTmessageListener = mqTmessageListener;
        // Success is signalled at once on the new listener, so passing null throws here.
        this.mMQTTmessageListener.onSetMsgListenerSuccess();
    }

    @Override
    public void setConnectConfig(MQTTConnectConfig mqttConnectConfig, OnSetConnectConfigCallback setConnectConfigCallback) {
        // Replacing the config after connect does not affect the existing model until connect is
        // called again.
        this.mMQTTConnectConfig = mqttConnectConfig;
        setConnectConfigCallback.setConfigSuccess();
    }

    @Override
    public void setChangeTokenListener(OnChangeTokenListener setTokenListener, OnSetTokenListenerCallback onSetTokenListenerCallback) {
        this.mOnChangeTokenListener = setTokenListener;
        onSetTokenListenerCallback.setTokenListenerSuccess();
    }


}
