/*
 * Receives broadcasts and starts GlmCoreIntentService with a log message as EXTRA_MESSAGE. The
 * message names the alarm when the action is MY_ALARM_CLOCK. It stays generic for every other
 * action, including a null one, because the literal is compared against the action.
 */
package com.gardevik.glm.gqb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreIntentService;

import logging.Logger;

/**
 * 定时唤醒拉活
 */
public class MyBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("MyBootReceiver","收到广播");

        final String action = intent.getAction();
        String hintMsg="接收MyBootReceiver广播";

        if ("MY_ALARM_CLOCK".equals(action)) {
            hintMsg="接收到闹钟广播";
        }

        Logger.info("MyBootReceiver",hintMsg);

        Intent intent_service = new Intent(context,
                GlmCoreIntentService.class);
        intent_service.putExtra("EXTRA_MESSAGE",hintMsg);
        context.startService(intent_service);

    }
}
