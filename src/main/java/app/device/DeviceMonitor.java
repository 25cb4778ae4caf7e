package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import network.NetworkCallback;
import network.NetworkInfo;

/**
 * Watches the device's connectivity for a service and tells the registered callback when the
 * network comes (with the kind of connection) or goes.
 */
public class DeviceMonitor {

    private Context context;
    private NetworkCallback callback;
    private BroadcastReceiver receiver;

    public DeviceMonitor(Context context) {
        this.context = context;
    }

    public void register(NetworkCallback networkCallback) {
        callback = networkCallback;
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The sticky broadcast handed over on registering is the state before any change.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                NetworkCallback current = callback;
                if (current == null) {
                    return;
                }
                NetworkInfo info = NetworkInfo.current(c);
                if (info != null) {
                    current.onConnected(info);
                } else {
                    current.onDisconnected();
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void release() {
        callback = null;
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // Not registered any more.
            }
        }
        receiver = null;
        context = null;
    }
}
