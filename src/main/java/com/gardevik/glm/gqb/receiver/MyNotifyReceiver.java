/*
 * Turns custom broadcasts into UI, with the MY_NOTIFY_TYPE extra choosing the branch.
 * TokenInterceptor_NOTIFY restarts LaunchActivity on the main thread. MQTT_NOTIFY posts a
 * notification through MyNotifyManager; tapping it opens WebViewActivity on the worker leader
 * login URL. An empty or unknown type is ignored.
 */
package com.gardevik.glm.gqb.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gardevik.glm.gqb.activity.launch_activiy.LaunchActivity;
import com.gardevik.glm.gqb.view.MyNotifyManager;
import com.gardevik.glm.gqb.web.WebViewActivity;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;

import logging.Logger;

import config.AppConfig;

/**
 * 自定义通知
 */
public class MyNotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Logger.info("MyNotifyReceiver", "收到自定义通知广播");
        String type = intent.getStringExtra("MY_NOTIFY_TYPE");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (type.equals("TokenInterceptor_NOTIFY")) {
            // Posting to the main looper runs the activity start on the UI thread rather than
            // directly inside onReceive.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    startLaunchActivity(context);
                }
            });
        } else if (type.equals("MQTT_NOTIFY")) {


            String content = intent.getStringExtra("MY_CONTENT_STRING");
            // Without an id extra every message uses id 0, so each new notification replaces the
            // previous one.
            int notifyId = intent.getIntExtra("MY_NOTIFY_ID", 0);
            Intent launchIntent = new Intent(context, WebViewActivity.class);
            launchIntent.putExtra("web_url", EnvironmentManager.INSTANCE().getWorkerLeaderLoginURL());
            launchIntent.putExtra("is_first", true);
            launchIntent.putExtra("is_company", false);
            launchIntent.putExtra("has_message", true);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A fixed request code of 10 with FLAG_UPDATE_CURRENT means all these notifications
            // share one PendingIntent, and its extras are refreshed on each broadcast.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 10, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            MyNotifyManager.getInstance().sendNotify(context,MyNotifyManager.NOTIFICATION_CHANNEL_GLM_SERVICE_ID, AppConfig.notifyTitle, content, pendingIntent, notifyId);
        }
    }

    private static void startLaunchActivity(Context context) {
        Intent launchIntent = new Intent(context, LaunchActivity.class);
        launchIntent.putExtra("isFromTokenInterceptor", true);
        // Starting an activity from a non-Activity context, such as the one a receiver gets,
        // requires FLAG_ACTIVITY_NEW_TASK.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }


}
