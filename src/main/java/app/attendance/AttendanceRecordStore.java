/*
 * Saves attendance check results to the LitePal database as three kinds of record: Bluetooth
 * scans, location fixes, and combined Bluetooth-plus-location records. Each save first writes a
 * primary record. It then writes a Check copy with the same fields plus a formatted time and a
 * fixed upload-state string, and trims that Check table to about its newest thousand rows. A
 * combined record is built over two calls that share the static pending record: startDoubleRecord
 * fills the Bluetooth half, and finishDoubleRecord adds the location half, works out the result
 * code and saves. Every method is static synchronized, so they all serialize on the class lock,
 * including every access to the pending record through this class.
 */
package app.attendance;

import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import ble.BleDevice;

import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.unifyface.mysql.sqlmodel.BluetoothScanRecord;
import com.gardevik.unifyface.mysql.sqlmodel.BluetoothScanRecordCheck;
import com.gardevik.unifyface.mysql.sqlmodel.DoubleRecord;
import com.gardevik.unifyface.mysql.sqlmodel.DoubleRecordCheck;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecord;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecordCheck;

import activitystack.TimeFormatter;

import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

public class AttendanceRecordStore {

    /**
     * Holds the combined record between startDoubleRecord and finishDoubleRecord, and is null when
     * nothing is pending. It is package-visible, so only access through this class's synchronized
     * methods is serialized.
     */
    static DoubleRecord tmpDoubleRecord;

    /**
     * These read-only accessors take the same class lock as the save methods, so a count or
     * last-row read never runs in the middle of a save made here; findLast returns the newest row
     * as LitePal orders it.
     */
    public static synchronized BluetoothScanRecord lastBluetoothRecord() {
        return LitePal.findLast(BluetoothScanRecord.class);
    }

    public static synchronized int countBluetoothRecords() {
        return LitePal.count(BluetoothScanRecord.class);
    }

    public static synchronized DoubleRecord lastDoubleRecord() {
        return LitePal.findLast(DoubleRecord.class);
    }

    public static synchronized int countDoubleRecords() {
        return LitePal.count(DoubleRecord.class);
    }

    public static synchronized GPSRecord lastGpsRecord() {
        return LitePal.findLast(GPSRecord.class);
    }

    public static synchronized int countGpsRecords() {
        return LitePal.count(GPSRecord.class);
    }

    /**
     * Saves one Bluetooth scan result and returns the primary record. Code 0 means success: it
     * needs a non-null bleDevice and stores its distance, RSSI and name. Any other code stores
     * only errInfo. Battery level and face photo URL are read from SpUtils at call time.
     */
    public static synchronized BluetoothScanRecord saveBluetoothRecord(int code,
                                                                       BleDevice bleDevice,
                                                                       String workerId,
                                                                       String errInfo) {
        BluetoothScanRecord bleRecord = new BluetoothScanRecord();
        bleRecord.setWorkerId(workerId);
        bleRecord.setMobilePower(SpUtils.getInt("REMAIN_POWER"));
        bleRecord.setTime(System.currentTimeMillis());
        bleRecord.setPhotoUrl(SpUtils.getString("LOGIN_FACE_URL"));
        bleRecord.setErrorCode(code);
        if (code == 0) {
            // Rounds the distance to two decimals by formatting and reparsing: 3.14159 becomes
            // "3.14", then 3.14. Locale.US keeps a dot as the decimal separator, so
            // Double.parseDouble can read the text whatever the device locale is.
            double distance = Double.parseDouble(String.format(Locale.US, "%.2f", bleDevice.getDistance()));
            bleRecord.setDistance(distance);
            bleRecord.setPower(bleDevice.getRssi());
            bleRecord.setSn(bleDevice.getName());

        } else {
            bleRecord.setErrorInfo(errInfo);
        }
        bleRecord.save();

        // The Check copy is filled from the saved primary record's getters, so both rows share the
        // same timestamp and values.
        BluetoothScanRecordCheck bleRecordCheck = new BluetoothScanRecordCheck();
        bleRecordCheck.setWorkerId(bleRecord.getWorkerId());
        bleRecordCheck.setMobilePower(bleRecord.getMobilePower());
        bleRecordCheck.setTime(bleRecord.getTime());
        bleRecordCheck.setTimeHuman(TimeFormatter.format(bleRecord.getTime()));
        bleRecordCheck.setPhotoUrl(bleRecord.getPhotoUrl());
        bleRecordCheck.setErrorCode(bleRecord.getErrorCode());
        if (bleRecord.getErrorCode() == 0) {
            bleRecordCheck.setDistance(bleRecord.getDistance());
            bleRecordCheck.setPower(bleRecord.getPower());
            bleRecordCheck.setSn(bleRecord.getSn());

        } else {
            bleRecordCheck.setErrorInfo(bleRecord.getErrorInfo());
        }
        // Every new Check row, of all three kinds, starts with this same upload-state literal.
        bleRecordCheck.setUploadState("未上传");
        bleRecordCheck.save();

        //只保留指定数量的打卡本地记录
        List<BluetoothScanRecordCheck> bleRecordCheckList = LitePal.order("id desc").find(BluetoothScanRecordCheck.class);
        // Trim step. All Check rows are loaded, newest id first. When there are more than 999, the
        // row at index 999 (the 1000th newest) sets a time cutoff, and each row with a strictly
        // earlier time is deleted. With 1005 rows, the five older than the 1000th are removed.
        // Rows that share the cutoff time survive, so slightly more than 1000 can remain. Only the
        // Check table is trimmed.
        if (bleRecordCheckList != null && bleRecordCheckList.size() > 999) {
            BluetoothScanRecordCheck itemCheckRecord = bleRecordCheckList.get(999);
            List<BluetoothScanRecordCheck> difRecords = LitePal
                    .where("time < ?", String.valueOf(itemCheckRecord.getTime()))
                    .find(BluetoothScanRecordCheck.class);
            for (BluetoothScanRecordCheck itemRecord : difRecords) {
                itemRecord.delete();
            }
        }

        return bleRecord;
    }

    /**
     * First half of a combined record; any pending record that was never finished is dropped
     * without being saved. Code 0 stores the rounded distance, RSSI and name, so bleDevice must be
     * non-null, and sets an empty Bluetooth error. A non-zero code stores errInfo. Only code 3
     * saves the record at once instead of waiting for finishDoubleRecord.
     */
    public static synchronized void startDoubleRecord(int code,
                                                      BleDevice bleDevice,
                                                      String workerId,
                                                      String errInfo) {
        if (tmpDoubleRecord != null) {
            tmpDoubleRecord = null;
        }
        tmpDoubleRecord = new DoubleRecord();
        tmpDoubleRecord.setWorkerId(workerId);
        tmpDoubleRecord.setMobilePower(SpUtils.getInt("REMAIN_POWER"));
        tmpDoubleRecord.setPhotoUrl(SpUtils.getString("LOGIN_FACE_URL"));
        if (code != 0) {
            tmpDoubleRecord.setErrorInfoBLE(errInfo);
            //蓝牙失败，需要立即保存
            if (code == 3) {
                // In the code 3 path the record is saved with code 3 and the current time. No
                // location has been added yet, so its GPS fields, and those in the Check copy, are
                // still unset.
                tmpDoubleRecord.setTime(System.currentTimeMillis());
                tmpDoubleRecord.setCode(code);
                tmpDoubleRecord.save();

                DoubleRecordCheck doubleRecordCheck = new DoubleRecordCheck();
                //定位数据公共字段设定
                doubleRecordCheck.setTime(tmpDoubleRecord.getTime());
                doubleRecordCheck.setTimeHuman(TimeFormatter.format(tmpDoubleRecord.getTime()));
                doubleRecordCheck.setPhotoUrl(tmpDoubleRecord.getPhotoUrl());
                doubleRecordCheck.setWorkerId(tmpDoubleRecord.getWorkerId());
                doubleRecordCheck.setMobilePower(tmpDoubleRecord.getMobilePower());
                doubleRecordCheck.setCode(tmpDoubleRecord.getCode());
                //GPS数据
                doubleRecordCheck.setErrorInfoGPS(tmpDoubleRecord.getErrorInfoGPS());
                doubleRecordCheck.setLocationType(tmpDoubleRecord.getLocationType());
                doubleRecordCheck.setLongitude(tmpDoubleRecord.getLongitude());
                doubleRecordCheck.setLatitude(tmpDoubleRecord.getLatitude());
                doubleRecordCheck.setRealtimeLocation(tmpDoubleRecord.isRealtimeLocation());
                //蓝牙数据
                doubleRecordCheck.setErrorInfoBLE(tmpDoubleRecord.getErrorInfoBLE());
                doubleRecordCheck.setDistance(tmpDoubleRecord.getDistance());
                doubleRecordCheck.setPower(tmpDoubleRecord.getPower());
                doubleRecordCheck.setSn(tmpDoubleRecord.getSn());
                //网络
                doubleRecordCheck.setUploadState("未上传");

                doubleRecordCheck.save();

                // Clearing the pending record makes a later finishDoubleRecord return without
                // saving, so a code 3 scan produces one saved combined record, not two.
                tmpDoubleRecord = null;

                //只保留指定数量的打卡本地记录
                List<DoubleRecordCheck> recordCheckList = LitePal.order("id desc").find(DoubleRecordCheck.class);
                // Same trim as in saveBluetoothRecord, applied to the DoubleRecordCheck table.
                if (recordCheckList != null && recordCheckList.size() > 999) {
                    DoubleRecordCheck itemCheckRecord = recordCheckList.get(999);
                    List<DoubleRecordCheck> difRecords = LitePal
                            .where("time < ?", String.valueOf(itemCheckRecord.getTime()))
                            .find(DoubleRecordCheck.class);
                    for (DoubleRecordCheck itemRecord : difRecords) {
                        itemRecord.delete();
                    }
                }
            }
        } else {
            // Empty error text counts as Bluetooth success when finishDoubleRecord works out the
            // code.
            tmpDoubleRecord.setErrorInfoBLE("");
            double distance = Double.parseDouble(String.format(Locale.US, "%.2f", bleDevice.getDistance()));
            tmpDoubleRecord.setDistance(distance);
            tmpDoubleRecord.setPower(bleDevice.getRssi());
            tmpDoubleRecord.setSn(bleDevice.getName());
        }
    }

    /**
     * Second half of a combined record. It adds the location result to the pending record, works
     * out the overall code, saves the record with a Check copy and clears the pending slot. It
     * does nothing if startDoubleRecord was not called first, or if it already saved the record
     * under code 3.
     */
    public static synchronized void finishDoubleRecord(int code,
                                                       Location location,
                                                       String workerId,
                                                       String errInfo,
                                                       boolean isRealtime,
                                                       String locationSDK, boolean isAssisted, boolean isMock) {
        if (tmpDoubleRecord == null) {
            return;
        }
        // The saved time is taken here at finish, not when the Bluetooth half was started.
        tmpDoubleRecord.setTime(System.currentTimeMillis());
        tmpDoubleRecord.setLocationSDK(locationSDK);
        tmpDoubleRecord.setAssist(isAssisted);
        tmpDoubleRecord.setMock(isMock);

        if (code == 0) {
            // With code 0 but a null location, no location fields are set and no GPS error is
            // recorded, so the GPS half still counts as successful in the code below.
            if (location != null) {
                tmpDoubleRecord.setSpeed(location.getSpeed());
                tmpDoubleRecord.setAccuracy(location.getAccuracy());
                tmpDoubleRecord.setAltitude(location.getAltitude());
                tmpDoubleRecord.setBearing(location.getBearing());
                tmpDoubleRecord.setLocationTime(location.getTime());
                tmpDoubleRecord.setLongitude(location.getLongitude());
                tmpDoubleRecord.setLatitude(location.getLatitude());
                // The provider maps to one of three fixed type labels: the GPS provider, the
                // network provider, or anything else.
                if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                    tmpDoubleRecord.setLocationType("GPS");
                } else if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
                    tmpDoubleRecord.setLocationType("网络");
                } else {
                    tmpDoubleRecord.setLocationType("其他");
                }
            }
        } else {
            tmpDoubleRecord.setErrorInfoGPS(errInfo);
        }
        tmpDoubleRecord.setRealtimeLocation(isRealtime);

        // The saved code comes only from which error texts are non-empty, never from the code
        // arguments: both non-empty gives 4, neither gives 0, only GPS gives 1, only Bluetooth
        // gives 2. Example: a successful Bluetooth half and a failed location call with errInfo
        // "timeout" gives code 1. A failing call with null or empty errInfo counts as success.
        if (!TextUtils.isEmpty(tmpDoubleRecord.getErrorInfoBLE()) && !TextUtils.isEmpty(tmpDoubleRecord.getErrorInfoGPS())) {
            tmpDoubleRecord.setCode(4);
        } else if (TextUtils.isEmpty(tmpDoubleRecord.getErrorInfoBLE()) && TextUtils.isEmpty(tmpDoubleRecord.getErrorInfoGPS())) {
            tmpDoubleRecord.setCode(0);
        } else if (TextUtils.isEmpty(tmpDoubleRecord.getErrorInfoBLE())) {
            //仅GPS定位失败
            tmpDoubleRecord.setCode(1);
        } else if (TextUtils.isEmpty(tmpDoubleRecord.getErrorInfoGPS())) {
            //仅蓝牙失败
            tmpDoubleRecord.setCode(2);
        }
        tmpDoubleRecord.save();

        // This Check copy also carries the location SDK, the assist and mock flags and the raw fix
        // details, which the code 3 copy in startDoubleRecord leaves out.
        DoubleRecordCheck doubleRecordCheck = new DoubleRecordCheck();
        //定位数据公共字段设定
        doubleRecordCheck.setLocationSDK(tmpDoubleRecord.getLocationSDK());
        doubleRecordCheck.setAssist(tmpDoubleRecord.isAssist());
        doubleRecordCheck.setMock(tmpDoubleRecord.isMock());
        doubleRecordCheck.setAccuracy(tmpDoubleRecord.getAccuracy());
        doubleRecordCheck.setAltitude(tmpDoubleRecord.getAltitude());
        doubleRecordCheck.setBearing(tmpDoubleRecord.getBearing());
        doubleRecordCheck.setLocationTime(tmpDoubleRecord.getLocationTime());
        doubleRecordCheck.setSpeed(tmpDoubleRecord.getSpeed());
        doubleRecordCheck.setTime(tmpDoubleRecord.getTime());
        doubleRecordCheck.setTimeHuman(TimeFormatter.format(tmpDoubleRecord.getTime()));
        doubleRecordCheck.setPhotoUrl(tmpDoubleRecord.getPhotoUrl());
        doubleRecordCheck.setWorkerId(tmpDoubleRecord.getWorkerId());
        doubleRecordCheck.setMobilePower(tmpDoubleRecord.getMobilePower());
        doubleRecordCheck.setCode(tmpDoubleRecord.getCode());
        //GPS数据
        doubleRecordCheck.setErrorInfoGPS(tmpDoubleRecord.getErrorInfoGPS());
        doubleRecordCheck.setLocationType(tmpDoubleRecord.getLocationType());
        doubleRecordCheck.setLongitude(tmpDoubleRecord.getLongitude());
        doubleRecordCheck.setLatitude(tmpDoubleRecord.getLatitude());
        doubleRecordCheck.setRealtimeLocation(tmpDoubleRecord.isRealtimeLocation());
        //蓝牙数据
        doubleRecordCheck.setErrorInfoBLE(tmpDoubleRecord.getErrorInfoBLE());
        doubleRecordCheck.setDistance(tmpDoubleRecord.getDistance());
        doubleRecordCheck.setPower(tmpDoubleRecord.getPower());
        doubleRecordCheck.setSn(tmpDoubleRecord.getSn());
        //网络
        doubleRecordCheck.setUploadState("未上传");

        doubleRecordCheck.save();

        // Clearing here ends the pair; a second finishDoubleRecord without a new start returns at
        // once.
        tmpDoubleRecord = null;

        //只保留指定数量的打卡本地记录
        List<DoubleRecordCheck> doubleRecordCheckList = LitePal.order("id desc").find(DoubleRecordCheck.class);
        // Same trim, applied to DoubleRecordCheck.
        if (doubleRecordCheckList != null && doubleRecordCheckList.size() > 999) {
            DoubleRecordCheck itemCheckRecord = doubleRecordCheckList.get(999);
            List<DoubleRecordCheck> difRecords = LitePal
                    .where("time < ?", String.valueOf(itemCheckRecord.getTime()))
                    .find(DoubleRecordCheck.class);
            for (DoubleRecordCheck itemRecord : difRecords) {
                itemRecord.delete();
            }
        }
    }

    /**
     * Saves one standalone location result with its Check copy, independent of the pending
     * combined record. errCode is stored as given. Code 0 with a location records the fix; code 0
     * with a null location records neither fix nor error; any other code stores errInfo.
     */
    public static synchronized void saveGpsRecord(int errCode,
                                                  Location location,
                                                  String workerId,
                                                  String errInfo,
                                                  boolean isRealtime,
                                                  String locationSDK, boolean isAssisted, boolean isMock) {
        GPSRecord gpsRecord = new GPSRecord();
        gpsRecord.setTime(System.currentTimeMillis());
        gpsRecord.setLocationSDK(locationSDK);
        gpsRecord.setAssist(isAssisted);
        gpsRecord.setMock(isMock);
        gpsRecord.setPhotoUrl(SpUtils.getString("LOGIN_FACE_URL"));
        gpsRecord.setWorkerId(workerId);
        gpsRecord.setMobilePower(SpUtils.getInt("REMAIN_POWER"));

        gpsRecord.setErrorCode(errCode);
        if (errCode == 0) {
            if (location != null) {
                gpsRecord.setSpeed(location.getSpeed());
                gpsRecord.setAccuracy(location.getAccuracy());
                gpsRecord.setAltitude(location.getAltitude());
                gpsRecord.setBearing(location.getBearing());
                gpsRecord.setLocationTime(location.getTime());
                gpsRecord.setLongitude(location.getLongitude());
                gpsRecord.setLatitude(location.getLatitude());
                // Same three-way provider labelling as in finishDoubleRecord.
                if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                    gpsRecord.setLocationType("GPS");
                } else if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
                    gpsRecord.setLocationType("网络");
                } else {
                    gpsRecord.setLocationType("其他");
                }
            }
        } else {
            gpsRecord.setErrorInfo(errInfo);
        }
        gpsRecord.setRealtimeLocation(isRealtime);

        gpsRecord.save();

        GPSRecordCheck gpsRecordCheck = new GPSRecordCheck();
        gpsRecordCheck.setLocationSDK(gpsRecord.getLocationSDK());
        gpsRecordCheck.setAssist(gpsRecord.isAssist());
        gpsRecordCheck.setMock(gpsRecord.isMock());
        gpsRecordCheck.setSpeed(gpsRecord.getSpeed());
        gpsRecordCheck.setAccuracy(gpsRecord.getAccuracy());
        gpsRecordCheck.setAltitude(gpsRecord.getAltitude());
        gpsRecordCheck.setBearing(gpsRecord.getBearing());
        gpsRecordCheck.setLocationTime(gpsRecord.getLocationTime());
        gpsRecordCheck.setTime(gpsRecord.getTime());
        gpsRecordCheck.setTimeHuman(TimeFormatter.format(gpsRecord.getTime()));
        gpsRecordCheck.setPhotoUrl(gpsRecord.getPhotoUrl());
        gpsRecordCheck.setWorkerId(gpsRecord.getWorkerId());
        gpsRecordCheck.setMobilePower(gpsRecord.getMobilePower());
        gpsRecordCheck.setLocationType(gpsRecord.getLocationType());
        gpsRecordCheck.setErrorCode(gpsRecord.getErrorCode());
        gpsRecordCheck.setLongitude(gpsRecord.getLongitude());
        gpsRecordCheck.setLatitude(gpsRecord.getLatitude());
        // Error info is copied whatever errCode is, unlike the Bluetooth Check copy, which copies
        // it only on failure.
        gpsRecordCheck.setErrorInfo(gpsRecord.getErrorInfo());
        gpsRecordCheck.setUploadState("未上传");
        gpsRecordCheck.setRealtimeLocation(gpsRecord.isRealtimeLocation());
        gpsRecordCheck.save();

        //只保留指定数量的打卡本地记录
        List<GPSRecordCheck> gpsRecordCheckList = LitePal.order("id desc").find(GPSRecordCheck.class);
        // Same trim, applied to GPSRecordCheck.
        if (gpsRecordCheckList != null && gpsRecordCheckList.size() > 999) {
            GPSRecordCheck itemCheckRecord = gpsRecordCheckList.get(999);
            List<GPSRecordCheck> difRecords = LitePal
                    .where("time < ?", String.valueOf(itemCheckRecord.getTime()))
                    .find(GPSRecordCheck.class);
            for (GPSRecordCheck itemRecord : difRecords) {
                itemRecord.delete();
            }
        }
    }

}
