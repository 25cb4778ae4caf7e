// Stand-in for the MQTT SDK's in-memory message store (persist.MemoryPersistence): Paho's own
// MemoryPersistence under the name the clients use.
package persist;

public class MemoryPersistence extends org.eclipse.paho.client.mqttv3.persist.MemoryPersistence {
}
