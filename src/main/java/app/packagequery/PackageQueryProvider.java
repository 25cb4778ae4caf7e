/*
 * Process-wide holder that lazily creates a single PackageQuery and returns it on every request.
 */
package app.packagequery;

import android.content.Context;

public class PackageQueryProvider {
    private static PackageQueryProvider instance = new PackageQueryProvider();
    private PackageQuery packageQuery = null;

    /**
     * Only the first caller's context is used; later contexts are ignored. Synchronization means
     * concurrent first calls still create a single instance, and a null application context falls
     * back to the given context.
     */
    public final synchronized PackageQuery getOrCreateQuery(Context context) {
        if (this.packageQuery == null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = context;
            }
            this.packageQuery = new PackageQuery(applicationContext);
        }
        return this.packageQuery;
    }

    public static PackageQuery getPackageQuery(Context context) {
        return instance.getOrCreateQuery(context);
    }
}
