/*
 * A WorkManager task whose every run logs a line and then starts GlmCoreIntentService with an
 * EXTRA_MESSAGE string; the Context that WorkManager passes in is kept to build that Intent.
 */
package com.gardevik.glm.mobile.no_feeling_attendance.service.other;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreIntentService;

import logging.Logger;

public class MyWorker extends Worker {

    private Context context;

    public MyWorker(@NonNull Context context,
                    @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.info("MyWorker","接收MyWorker广播");
        Intent intent = new Intent(context, GlmCoreIntentService.class);
        intent.putExtra("EXTRA_MESSAGE", "接收MyWorker广播");
        // Success is reported as soon as startService returns, without waiting for the service's
        // work, so this task never asks WorkManager for a retry.
        context.startService(intent);
        return Result.success();
    }
}
