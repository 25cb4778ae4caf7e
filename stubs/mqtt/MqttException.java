// Stand-in for the MQTT layer's exception (mqtt.MqttException): Paho's MqttException, keeping
// Paho's reason code and cause.
package mqtt;

public class MqttException extends org.eclipse.paho.client.mqttv3.MqttException {

    public MqttException(org.eclipse.paho.client.mqttv3.MqttException cause) {
        super(cause.getReasonCode(), cause.getCause() != null ? cause.getCause() : cause);
    }
}
