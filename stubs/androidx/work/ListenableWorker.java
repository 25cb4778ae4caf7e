// Stand-in for androidx.work.ListenableWorker (AndroidX WorkManager, not served here): the base
// of a worker, built by WorkManager from (Context, WorkerParameters), with the Result it returns.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
    }

    /** Runs one piece of work to its end on the calling (background) thread. */
    abstract Result runWork();

    /** What a run of the work came to. */
    public abstract static class Result {
        Result() {
        }

        public static Result success() {
            return new Success();
        }

        static final class Success extends Result {
            @Override
            public String toString() {
                return "Success";
            }
        }
    }
}
