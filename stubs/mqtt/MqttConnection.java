// Stand-in for the MQTT layer's client (mqtt.MqttConnection): hands every call on to Paho's
// MqttClient. Acknowledgements are manual, so a message is acked when the app calls acknowledge.
package mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import persist.MemoryPersistence;

public class MqttConnection {

    protected final MqttClient client;

    public MqttConnection(String serverURI, String clientId, MemoryPersistence persistence) throws MqttException {
        try {
            client = new MqttClient(serverURI, clientId, persistence);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
        client.setManualAcks(true);
    }

    public void setTimeout(long timeToWait) {
        client.setTimeToWait(timeToWait);
    }

    public void setCallback(final MqttCallbackHandler handler) {
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                handler.connectComplete(reconnect, serverURI);
            }

            @Override
            public void connectionLost(Throwable cause) {
                handler.connectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                handler.messageArrived(topic, MqttMessagePayload.of(message));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                handler.deliveryComplete(new DeliveryToken(token));
            }
        });
    }

    public void connect(ConnectOptions options) throws MqttException {
        try {
            client.connect(options);
            String user = options.getUserName();
            if (user != null && user.startsWith("Token|")) {
                // An alibaba (token login) client gets the cloud's $SYS notices and its p2p
                // messages without subscribing; on a plain broker the connection subscribes to them.
                client.subscribe(new String[]{"$SYS/#", "+/p2p/" + client.getClientId()}, new int[]{1, 1});
            }
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    public void disconnect() throws MqttException {
        try {
            client.disconnect();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public void publish(String topic, MqttMessagePayload message) throws MqttException {
        try {
            client.publish(topic, message);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    public void subscribe(String topic) throws MqttException {
        try {
            client.subscribe(topic);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    public void acknowledge(int messageId, int qos) throws MqttException {
        try {
            client.messageArrivedComplete(messageId, qos);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }
}
