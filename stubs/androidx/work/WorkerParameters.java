// Stand-in for androidx.work.WorkerParameters (AndroidX WorkManager, not served here): what
// WorkManager hands a worker it builds - the id of the request being run.
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {
    private final UUID id;

    WorkerParameters(UUID id) {
        this.id = id;
    }

    public UUID getId() {
        return id;
    }
}
