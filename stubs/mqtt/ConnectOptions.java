// Stand-in for the MQTT layer's connect options (mqtt.ConnectOptions): Paho's MqttConnectOptions
// (setCleanSession, setUserName, setPassword, setConnectionTimeout, setKeepAliveInterval).
package mqtt;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class ConnectOptions extends MqttConnectOptions {
}
