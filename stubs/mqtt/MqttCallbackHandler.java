// Stand-in for the MQTT layer's callback (mqtt.MqttCallbackHandler): the four events of Paho's
// MqttCallbackExtended, with the layer's message and token types.
package mqtt;

public interface MqttCallbackHandler {

    void messageArrived(String topic, MqttMessagePayload message) throws Exception;

    void connectionLost(Throwable cause);

    void deliveryComplete(DeliveryToken token);

    void connectComplete(boolean reconnect, String serverURI);
}
