package com.gardevik.glm.gqb.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gardevik.glm.gqb.MyApplication;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreIntentService;
import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/** The service's restarts (boot, alarm, MyWorker). */
@RunWith(RobolectricTestRunner.class)
public class RestartAndTokenExpiryTest {
    private static Intent nextStarted(Supplier<Intent> next) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = next.get();
            if (intent != null) return intent;
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void bootAlarmAndWorkerStartTheCoreServiceThroughTheIntentService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putString("DEVICE_CODE", "GQB-1001");
        SpUtils.putString("id_worker", "w1");
        SpUtils.putBoolean("NO_FEELING_GPS", true);

        app.sendBroadcast(new Intent("MY_ALARM_CLOCK").setPackage(app.getPackageName()));
        Intent toIntentService = nextStarted(() -> shadowOf(app).getNextStartedService());
        assertEquals(GlmCoreIntentService.class.getName(), toIntentService.getComponent().getClassName());
        assertEquals("接收到闹钟广播", toIntentService.getStringExtra("EXTRA_MESSAGE"));
        Robolectric.buildService(GlmCoreIntentService.class, toIntentService).create().startCommand(0, 1);
        Intent toCore = nextStarted(() -> shadowOf(app).getNextStartedService());
        assertEquals(GlmCoreService.class.getName(), toCore.getComponent().getClassName());

        // a boot within the throttle window reaches the intent service, which starts nothing more
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        Intent boot = nextStarted(() -> shadowOf(app).getNextStartedService());
        assertEquals("接收MyBootReceiver广播", boot.getStringExtra("EXTRA_MESSAGE"));
        Robolectric.buildService(GlmCoreIntentService.class, boot).create().startCommand(0, 2);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        MyApplication.initWorkManager();
        Intent fromWorker = nextStarted(() -> shadowOf(app).getNextStartedService());
        assertEquals(GlmCoreIntentService.class.getName(), fromWorker.getComponent().getClassName());
        assertEquals("接收MyWorker广播", fromWorker.getStringExtra("EXTRA_MESSAGE"));
    }
}
