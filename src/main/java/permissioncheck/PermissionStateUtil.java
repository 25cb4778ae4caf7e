package permissioncheck;

import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;

import com.gardevik.glm.gqb.web.PermissionModel;

/**
 * The current state of each permission the no-feeling attendance needs, as the permission rows
 * show it.
 */
public class PermissionStateUtil {

    /** Fine or coarse location is granted. */
    public static boolean hasLocationPermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** GPS or network location is switched on. */
    public static boolean isLocationServiceEnabled(Context context) {
        return new PermissionModel().isLocationEnabled(context);
    }

    /**
     * Bluetooth can be used for scanning: from Android 12 the nearby-devices permissions are
     * granted, and the adapter is switched on.
     */
    public static boolean hasBluetoothPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!granted(context, Manifest.permission.BLUETOOTH_SCAN)
                    || !granted(context, Manifest.permission.BLUETOOTH_CONNECT)
                    || !granted(context, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                return false;
            }
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null && adapter.isEnabled();
    }

    /** The app is exempt from battery optimisation (Doze), so it may keep working in background. */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** The app may post notifications (from Android 13 this includes the runtime permission). */
    public static boolean hasNotificationPermission(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
