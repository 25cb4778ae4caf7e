package app.packagequery;

import android.content.Context;

import app.platform.SdkVersions;

public class InstantAppDetector {

    /**
     * The answer is cached per application context, compared by identity.
     */
    private static Boolean cachedInstantApp;
    private static Context lastContext;

    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Reuse the cached answer while the application context is unchanged
        if (lastContext != null && cachedInstantApp != null && lastContext == applicationContext) {
            return cachedInstantApp.booleanValue();
        }
        // Cleared before recomputing. If the lookup throws, lastContext stays stale and the next
        // call tries again.
        cachedInstantApp = null;
        if (SdkVersions.isAtLeastO()) {
            // From API 26 the platform answers this directly.
            cachedInstantApp = applicationContext.getPackageManager().isInstantApp();
        } else {
            // Older platforms: the instant apps runtime class is only present inside an instant app
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedInstantApp = true;
            } catch (ClassNotFoundException ex) {
                cachedInstantApp = false;
            }
        }
        lastContext = applicationContext;
        return cachedInstantApp;
    }
}
