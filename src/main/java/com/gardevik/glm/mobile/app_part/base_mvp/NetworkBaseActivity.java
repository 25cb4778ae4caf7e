package com.gardevik.glm.mobile.app_part.base_mvp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.gardevik.glm.mobile.app_part.BaseActivity;

import network.NetworkCallback;
import network.NetworkInfo;

/**
 * A screen that hears about network changes. registerNetWorkBroadCast may be called again (for
 * example on every resume): the newest callback replaces the old one and is told the current
 * state at once. Every report runs on the main thread.
 */
public class NetworkBaseActivity extends BaseActivity {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NetworkCallback networkCallback;
    private BroadcastReceiver networkReceiver;

    public void registerNetWorkBroadCast(NetworkCallback callback) {
        networkCallback = callback;
        if (networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The sticky broadcast handed over on registering repeats the state already
                    // reported below.
                    if (!isInitialStickyBroadcast()) {
                        reportNetworkState();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(networkReceiver, filter);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                reportNetworkState();
            }
        });
    }

    public void unRegisterNetWorkListener() {
        networkCallback = null;
        mainHandler.removeCallbacksAndMessages(null);
        if (networkReceiver != null) {
            try {
                unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException e) {
                // Not registered any more.
            }
            networkReceiver = null;
        }
    }

    /**
     * Starts a screen; screens override it to change how (for example without animation).
     */
    public void startActivitySpecial(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterNetWorkListener();
    }

    private void reportNetworkState() {
        NetworkCallback callback = networkCallback;
        if (callback == null) {
            return;
        }
        NetworkInfo info = NetworkInfo.current(this);
        if (info != null) {
            callback.onConnected(info);
        } else {
            callback.onDisconnected();
        }
    }
}
