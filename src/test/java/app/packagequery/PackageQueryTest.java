package app.packagequery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageQueryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A context whose application context is the given one. */
    private static Context withApplicationContext(Context base, Context applicationContext) {
        return new ContextWrapper(base) {
            @Override
            public Context getApplicationContext() {
                return applicationContext;
            }
        };
    }

    @Test
    public void instantAppAnswerIsCachedPerApplicationContext() {
        assertFalse(InstantAppDetector.isInstantApp2(app));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        assertTrue(app.getPackageManager().isInstantApp());

        assertFalse(InstantAppDetector.isInstantApp2(withApplicationContext(app, app)));
        Context otherApplication = new ContextWrapper(app);
        assertTrue(InstantAppDetector.isInstantApp2(withApplicationContext(app, otherApplication)));
    }

    @Test
    public void providerKeepsTheFirstApplicationContext() {
        PackageQuery first = PackageQueryProvider.getPackageQuery(app);
        assertSame(first, PackageQueryProvider.getPackageQuery(withApplicationContext(app, new ContextWrapper(app))));
        assertSame(app, first.context);
    }
}
