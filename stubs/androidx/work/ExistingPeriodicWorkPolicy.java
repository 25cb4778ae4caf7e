// Stand-in for androidx.work.ExistingPeriodicWorkPolicy (AndroidX WorkManager, not served here):
// what enqueueUniquePeriodicWork does when work of that name is already scheduled.
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    /** Leave the scheduled work as it is and drop the new request. */
    KEEP
}
