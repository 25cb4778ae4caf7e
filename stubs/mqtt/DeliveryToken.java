// Stand-in for the MQTT layer's delivery token (mqtt.DeliveryToken): wraps the Paho token of a
// message whose delivery completed.
package mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

public class DeliveryToken {

    private final IMqttDeliveryToken token;

    DeliveryToken(IMqttDeliveryToken token) {
        this.token = token;
    }
}
