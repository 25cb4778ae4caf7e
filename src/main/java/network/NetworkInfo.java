package network;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * The kind of connection the device is on (wifi, mobile data, ethernet or other), taken when it
 * was connected.
 */
public class NetworkInfo {

    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_ETHERNET = 3;
    public static final int TYPE_OTHER = 4;

    private final int type;

    public NetworkInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The connection the device is on now, or null when it has none.
     */
    public static NetworkInfo current(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        if (active == null || !active.isConnected()) {
            return null;
        }
        switch (active.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return new NetworkInfo(TYPE_WIFI);
            case ConnectivityManager.TYPE_MOBILE:
                return new NetworkInfo(TYPE_MOBILE);
            case ConnectivityManager.TYPE_ETHERNET:
                return new NetworkInfo(TYPE_ETHERNET);
            default:
                return new NetworkInfo(TYPE_OTHER);
        }
    }
}
