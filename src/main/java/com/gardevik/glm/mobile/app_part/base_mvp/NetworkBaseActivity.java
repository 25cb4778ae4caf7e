package com.gardevik.glm.mobile.app_part.base_mvp;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.gardevik.glm.mobile.app_part.BaseActivity;

import app.device.DeviceMonitor;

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
    private DeviceMonitor networkMonitor;

    public void registerNetWorkBroadCast(NetworkCallback callback) {
        networkCallback = callback;
        // The monitor reports later changes; the current state is reported below.
        if (networkMonitor == null) {
            networkMonitor = new DeviceMonitor(this);
        }
        networkMonitor.register(callback);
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
        if (networkMonitor != null) {
            networkMonitor.release();
            networkMonitor = null;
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
