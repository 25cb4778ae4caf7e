// Stand-in for androidx.work.WorkManager (AndroidX WorkManager, not served here): schedules
// periodic requests on a background executor of this process. Each run builds the worker from
// (application Context, WorkerParameters) and calls its doWork; the first run is at once, then
// one per interval.
package androidx.work;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class WorkManager {
    private static final String TAG = "WorkManager";
    private static WorkManager instance;

    private final Context appContext;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "WorkManager-worker");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, ScheduledFuture<?>> uniqueWork = new HashMap<>();

    private WorkManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized WorkManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            // A new application (a new run in this JVM) gets its own schedule; the old one ends.
            if (instance != null) {
                instance.executor.shutdownNow();
            }
            instance = new WorkManager(app);
        }
        return instance;
    }

    public synchronized void enqueueUniquePeriodicWork(String uniqueWorkName,
                                                       ExistingPeriodicWorkPolicy policy,
                                                       PeriodicWorkRequest request) {
        // KEEP, the only policy: scheduled work of that name stays and the new request is dropped.
        ScheduledFuture<?> existing = uniqueWork.get(uniqueWorkName);
        if (existing != null && !existing.isDone()) {
            return;
        }
        uniqueWork.put(uniqueWorkName, schedule(request));
    }

    private ScheduledFuture<?> schedule(final PeriodicWorkRequest request) {
        return executor.scheduleAtFixedRate(() -> runOnce(request), 0, request.intervalMillis, TimeUnit.MILLISECONDS);
    }

    private void runOnce(PeriodicWorkRequest request) {
        try {
            Constructor<? extends ListenableWorker> constructor =
                    request.workerClass.getConstructor(Context.class, WorkerParameters.class);
            ListenableWorker worker = constructor.newInstance(appContext, new WorkerParameters());
            ListenableWorker.Result result = worker.runWork();
            Log.i(TAG, "Worker result " + result + " for " + request.workerClass.getName());
        } catch (Throwable e) {
            // A failing run is logged; a periodic request keeps its schedule.
            Log.e(TAG, "Worker " + request.workerClass.getName() + " failed", e);
        }
    }
}
