// Stand-in for androidx.work.WorkerParameters (AndroidX WorkManager, not served here): what
// WorkManager hands a worker it builds; the app's worker reads nothing from it.
package androidx.work;

public final class WorkerParameters {
    WorkerParameters() {
    }
}
