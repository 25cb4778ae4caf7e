// Stand-in for the permission helper library: new PermissionHelper(activity).request(permissions)
// .subscribe(callback) asks Android for the permissions (through permissionlib.PermissionRequests)
// and gives the callback true when all are granted, else false.
package permission;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import callback.ResultCallback;
import permissionlib.PermissionRequests;

public class PermissionHelper {

    private final Activity activity;
    private List<String> permissions = Collections.emptyList();

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /** Names the permissions; nothing is asked until subscribe. */
    public PermissionHelper request(String... permissions) {
        this.permissions = Arrays.asList(permissions);
        return this;
    }

    public void subscribe(final ResultCallback<Boolean> callback) {
        if (allGranted(Collections.<String>emptySet())) {
            callback.onResult(true);
            return;
        }
        PermissionRequests.request(activity, permissions, granted -> callback.onResult(allGranted(granted)));
    }

    private boolean allGranted(Set<String> grantedInAnswer) {
        for (String permission : permissions) {
            if (!PermissionRequests.isGranted(activity, permission, grantedInAnswer)) {
                return false;
            }
        }
        return true;
    }
}
