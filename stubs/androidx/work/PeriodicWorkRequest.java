// Stand-in for androidx.work.PeriodicWorkRequest (AndroidX WorkManager, not served here): a
// worker to run again and again, no more often than every 15 minutes.
package androidx.work;

import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest {
    public static final long MIN_PERIODIC_INTERVAL_MILLIS = 15 * 60 * 1000L;

    final Class<? extends ListenableWorker> workerClass;
    final long intervalMillis;

    private PeriodicWorkRequest(Builder builder) {
        workerClass = builder.workerClass;
        intervalMillis = Math.max(builder.intervalMillis, MIN_PERIODIC_INTERVAL_MILLIS);
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private final long intervalMillis;

        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatIntervalTimeUnit) {
            this.workerClass = workerClass;
            this.intervalMillis = repeatIntervalTimeUnit.toMillis(repeatInterval);
        }

        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(this);
        }
    }
}
