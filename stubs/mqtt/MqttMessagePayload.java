// Stand-in for the MQTT layer's message (mqtt.MqttMessagePayload): Paho's MqttMessage (payload,
// qos, message id for acknowledge).
package mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttMessagePayload extends MqttMessage {

    public MqttMessagePayload(byte[] payload) {
        super(payload);
    }

    /** Copies a message Paho received, keeping its id and qos so it can be acknowledged. */
    static MqttMessagePayload of(MqttMessage message) {
        MqttMessagePayload copy = new MqttMessagePayload(message.getPayload());
        copy.setQos(message.getQos());
        copy.setRetained(message.isRetained());
        copy.setId(message.getId());
        return copy;
    }
}
