// Stand-in for the "zl" cloud SDK's MQTT client: the mqtt layer over Paho, with the cloud's topics
// made from the app.mqtt.topic templates ({{modelId}}/{{deviceId}} filled from the TrinityParam).
package zlmqtt;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;

import app.mqtt.topic.InboundTopic;
import app.mqtt.topic.OutboundTopic;
import mqtt.MqttConnection;
import mqtt.MqttException;
import mqtt.MqttMessagePayload;
import persist.MemoryPersistence;
import trinity.TrinityParam;

public class ZLMqttClient extends MqttConnection {

    public ZLMqttClient(String host, String clientId, MemoryPersistence persistence) throws MqttException {
        super(host.contains("://") ? host : "tcp://" + host, clientId, persistence);
    }

    private static String topic(String template, TrinityParam param) {
        return template.replace("{{modelId}}", param.getModelId()).replace("{{deviceId}}", param.getDeviceId());
    }

    /** Subscribes the device's inbound topic of that name; each message is acked after the listener ran. */
    public void subscribeCommand(String name, TrinityParam param, int qos, final IMqttMessageListener listener) throws MqttException {
        try {
            client.subscribe(topic(InboundTopic.fromName(name).getTemplate(), param), qos, (topic, message) -> {
                try {
                    listener.messageArrived(topic, message);
                } finally {
                    client.messageArrivedComplete(message.getId(), message.getQos());
                }
            });
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    /** Publishes the payload on the device's outbound topic of that name. */
    public void publishEvent(String name, TrinityParam param, String payload) throws MqttException {
        publish(topic(OutboundTopic.fromName(name).getTemplate(), param), new MqttMessagePayload(payload.getBytes()));
    }
}
