package com.gardevik.glm.mobile.mobile_http_api.deviceinfo;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.unifyface.mysql.sqlmodel.BluetoothScanRecord;
import com.gardevik.unifyface.mysql.sqlmodel.BluetoothScanRecordCheck;
import com.gardevik.unifyface.mysql.sqlmodel.DoubleRecord;
import com.gardevik.unifyface.mysql.sqlmodel.DoubleRecordCheck;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecord;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecordCheck;

import org.litepal.LitePal;

import java.util.Calendar;

/**
 * The live readings behind DeviceInfoUtils: device, memory, battery, switches, and the counts of
 * attendance rows. Rows waiting for upload are the GPSRecord / BluetoothScanRecord / DoubleRecord
 * rows (MQTTUploadAttendanceModel deletes each once sent); rows uploaded today are the Check copies
 * marked "已上传" with a time since midnight. Switches and grants are 1 for on, 0 for off.
 */
public final class FactoryInfo {

    private static final String UPLOADED = "已上传";

    private FactoryInfo() {
    }

    public static String getFactoryName() {
        return Build.MANUFACTURER;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getTotalMemory(Context context) {
        return Formatter.formatFileSize(context, memoryInfo(context).totalMem);
    }

    public static String getAvailableMemory(Context context) {
        return Formatter.formatFileSize(context, memoryInfo(context).availMem);
    }

    /**
     * Heap in use by this process (total minus free), in MB.
     */
    public static String getAppUseMemory() {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        return String.format(java.util.Locale.US, "%.2f MB", used / 1024f / 1024f);
    }

    public static int getBattery(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager == null) {
            return 0;
        }
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 0 logged out, 1 logged in (a worker id is stored).
     */
    public static int getIsOffline() {
        return TextUtils.isEmpty(SpUtils.getString("id_worker")) ? 0 : 1;
    }

    public static int getGpsSwitch(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isLocationEnabled() ? 1 : 0;
    }

    @SuppressWarnings("deprecation")
    public static int getBleSwitch() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() ? 1 : 0;
    }

    public static int getNoFeelingGpsAuth() {
        return SpUtils.getBoolean("NO_FEELING_GPS") ? 1 : 0;
    }

    public static int getNoFeelingBleAuth() {
        return SpUtils.getBoolean("NO_FEELING_BLE") ? 1 : 0;
    }

    public static int getGpsUploadToday() {
        return LitePal.where("uploadState = ? and time >= ?", UPLOADED, todayStart()).count(GPSRecordCheck.class);
    }

    public static int getBleUploadToday() {
        return LitePal.where("uploadState = ? and time >= ?", UPLOADED, todayStart()).count(BluetoothScanRecordCheck.class);
    }

    public static int getMergeUploadToday() {
        return LitePal.where("uploadState = ? and time >= ?", UPLOADED, todayStart()).count(DoubleRecordCheck.class);
    }

    public static int getGpsWaitPostData() {
        return LitePal.count(GPSRecord.class);
    }

    public static int getBleWaitPostData() {
        return LitePal.count(BluetoothScanRecord.class);
    }

    public static int getMergeWaitPostData() {
        return LitePal.count(DoubleRecord.class);
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(info);
        }
        return info;
    }

    private static String todayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return String.valueOf(calendar.getTimeInMillis());
    }
}
