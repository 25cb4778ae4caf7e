package network;

/**
 * Hears when the device gains or loses its network connection.
 */
public interface NetworkCallback {

    void onConnected(NetworkInfo networkInfo);

    void onDisconnected();
}
