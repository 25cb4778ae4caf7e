// Part of the permission library stand-in (permissionlib, permission.PermissionHelper): asks Android
// for runtime permissions with Activity.requestPermissions and hands the answer back. The answer
// arrives either through dispatch(), which the activity's onRequestPermissionsResult calls, or, for
// an activity that does not pass its results on, when the activity comes back to the front after
// the system's permission screen covered it (the grants are then read with checkSelfPermission).
package permissionlib;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PermissionRequests {

    /** grantedInAnswer: the permissions the answer itself reports granted (empty when read on return). */
    public interface Answer {
        void onAnswer(Set<String> grantedInAnswer);
    }

    private static final int FIRST_CODE = 0x5A00;
    private static int counter;
    private static final Map<Integer, Pending> pending = new HashMap<>();

    private static final class Pending {
        final Activity activity;
        final Answer answer;
        ReturnWatch watch;

        Pending(Activity activity, Answer answer) {
            this.activity = activity;
            this.answer = answer;
        }
    }

    private PermissionRequests() {
    }

    public static void request(Activity activity, List<String> permissions, Answer answer) {
        final int code = FIRST_CODE + (counter++ % 0x100);
        Pending p = new Pending(activity, answer);
        pending.put(code, p);
        p.watch = onReturn(activity, () -> complete(code, Collections.<String>emptySet()));
        activity.requestPermissions(permissions.toArray(new String[0]), code);
    }

    /**
     * For Activity.onRequestPermissionsResult: hands the answer to the request that asked with this
     * code from this activity. Returns false when the code is not one of this library's requests.
     */
    public static boolean dispatch(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Pending p = pending.get(requestCode);
        if (p == null || p.activity != activity) {
            return false;
        }
        Set<String> granted = new HashSet<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        complete(requestCode, granted);
        return true;
    }

    /** True when Android holds the permission for the app or this answer granted it. */
    public static boolean isGranted(Activity activity, String permission, Set<String> grantedInAnswer) {
        return grantedInAnswer.contains(permission)
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static void complete(int code, Set<String> granted) {
        Pending p = pending.remove(code);
        if (p == null) {
            return;
        }
        p.watch.cancel();
        p.answer.onAnswer(granted);
    }

    /**
     * Runs action once, when the activity is resumed again after another screen (the system's
     * permission screen, the settings page) paused it.
     */
    static ReturnWatch onReturn(Activity activity, Runnable action) {
        ReturnWatch watch = new ReturnWatch(activity, action);
        activity.registerActivityLifecycleCallbacks(watch);
        return watch;
    }

    static final class ReturnWatch implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final Runnable action;
        private boolean left;
        private boolean done;

        ReturnWatch(Activity activity, Runnable action) {
            this.activity = activity;
            this.action = action;
        }

        void cancel() {
            if (!done) {
                done = true;
                activity.unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityPaused(Activity a) {
            left = true;
        }

        @Override
        public void onActivityResumed(Activity a) {
            if (left && !done) {
                cancel();
                action.run();
            }
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            cancel();
            for (Iterator<Pending> it = pending.values().iterator(); it.hasNext(); ) {
                if (it.next().activity == a) {
                    it.remove();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
