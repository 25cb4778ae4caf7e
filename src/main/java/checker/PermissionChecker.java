package checker;

import android.content.Context;

import permissioncheck.PermissionStateUtil;

/**
 * The permission-integration screen's names for the checks in PermissionStateUtil.
 */
public class PermissionChecker {

    public static boolean isLocationPermissionGranted(Context context) {
        return PermissionStateUtil.hasLocationPermission(context);
    }

    public static boolean isLocationEnabled(Context context) {
        return PermissionStateUtil.isLocationServiceEnabled(context);
    }

    public static boolean isBluetoothGranted(Context context) {
        return PermissionStateUtil.hasBluetoothPermission(context);
    }

    public static boolean isBatteryOptimizationIgnored(Context context) {
        return PermissionStateUtil.isIgnoringBatteryOptimizations(context);
    }

    public static boolean isNotifyGranted(Context context) {
        return PermissionStateUtil.hasNotificationPermission(context);
    }
}
