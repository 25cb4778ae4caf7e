/*
 * Adds a main-thread handler that calls realDoGetCurrentPermission, which is an empty hook here.
 * firstDoGetCurrentPermission posts the request at once, and doGetCurrentPermission posts it after
 * two seconds. onCreate creates a PermissionRequester for use by subclasses, and onDestroy
 * discards any pending requests.
 */
package com.gardevik.glm.mobile.app_part.base_mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import logging.Logger;
import permission.PermissionRequester;

public class PermissionBaseActivity extends MVPBaseActivity {
    private static final String TAG = "PermissionBaseActivity";
    private final int GET_PERMISSION = 1000;
    private Handler uiHandler;

    public PermissionRequester basePermissionModel;

    public boolean isSuccessGetPermission;

    private void initUIHandler() {
        if (uiHandler == null) {
            // Bound to the main looper, so the hook runs on the UI thread whichever thread calls
            // the request methods.
            uiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == GET_PERMISSION) {
                        Logger.info(TAG,"重新获取权限");
                        realDoGetCurrentPermission();
                    }
                }
            };
        }
    }

    public void doGetCurrentPermission() {
        if (uiHandler == null) {
            initUIHandler();
        }
        // Delay of 2000 ms; repeated calls queue repeated checks, because earlier messages are not
        // removed.
        uiHandler.sendEmptyMessageDelayed(GET_PERMISSION, 2000);
    }

    public void firstDoGetCurrentPermission() {
        if (uiHandler == null) {
            initUIHandler();
        }
        uiHandler.sendEmptyMessage(GET_PERMISSION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basePermissionModel = new PermissionRequester();
    }

    public void realDoGetCurrentPermission() {
        // 由子类实现
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            // Pending checks are discarded so the hook does not run after destruction; a later
            // request call would create a new handler.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }
}
