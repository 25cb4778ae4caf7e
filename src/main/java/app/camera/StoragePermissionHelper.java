/*
 * Requests permission to write to external storage and hands the result to a ResultListener. On
 * denial it first opens this app's system settings page. The constructor casts its Context to
 * Activity, so it must be given an Activity.
 */
package app.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import callback.ResultCallback;
import permission.PermissionHelper;

public class StoragePermissionHelper {
    private Context context;
    private PermissionHelper permissionHelper;

    public StoragePermissionHelper(Context context) {
        this.context = context;
        permissionHelper = new PermissionHelper((Activity) context);
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start from the stored Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public void requestStoragePermission(ResultListener listener) {
        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // On denial the settings screen opens before the listener hears the result.
                if (!result) {
                    StoragePermissionHelper.this.openAppSettings();
                }
                // A null listener is allowed; then only the settings redirect happens.
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });

    }

    public static interface ResultListener {
        void onResult(boolean success);
    }
}
