/*
 * Turns cached attendance records into MQTT upload messages and cleans them up afterwards.
 * getUploadAttentanceMessage reads up to five of the oldest GPS, Bluetooth or combined records
 * from LitePal, keeps that batch and its size in instance fields, and returns it as JSON. The
 * matching deleteHadUpload method removes exactly that kept batch and marks its copies in the
 * check tables as uploaded. The matching saveUPload method adds the batch size to a running total
 * in shared preferences. Because delete and save read the fields set by the last build of the same
 * type, they act on whatever batch was built most recently for that type. The hasLess methods
 * report whether any records of a type are still cached.
 */
package com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel;

import android.text.TextUtils;

import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.unifyface.mysql.sqlmodel.BluetoothScanRecord;
import com.gardevik.unifyface.mysql.sqlmodel.BluetoothScanRecordCheck;
import com.gardevik.unifyface.mysql.sqlmodel.DoubleRecord;
import com.gardevik.unifyface.mysql.sqlmodel.DoubleRecordCheck;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecord;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecordCheck;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

import org.litepal.LitePal;

import logging.Logger;

/**
 * 此类只为和业务相关的逻辑进行封装
 */

public class MQTTUploadAttendanceModel {

    private static final String TAG = "MQTTUploadAttendanceMod";
    /**
     * Scan type codes; the same numbers 1, 2 and 3 are also written as scanType into each DataBean
     * of the matching branch.
     */
    public static final int SCANTYPE_GPS = 1;
    public static final int SCANTYPE_BLE = 2;
    public static final int SCANTYPE_DOUBLE = 3;
    /**
     * Assigned only by the GPS branch of getUploadAttentanceMessage and read by
     * deleteHadUploadGpsRecord. It is null until the first GPS build, so a delete before any build
     * does nothing.
     */
    private List<GPSRecord> gpsRecords;//发送前保存的未上传的记录
    /**
     * Same role for Bluetooth records, filled by the BLE branch and read by
     * deleteHadUploadBleRecord.
     */
    private List<BluetoothScanRecord> bleRecords;//发送前保存的未上传的记录
    /**
     * Same role for combined records, filled by the DOUBLE branch and read by
     * deleteHadUploadDoubleRecord.
     */
    private List<DoubleRecord> doubleRecords;//发送前保存的未上传的记录
    /**
     * Event name written into every upload message, whatever the scan type.
     */
    public static final String EVENT_TYPE_SCAN = "scan";

    /**
     * 删除发送成功的记录
     */
    public void deleteHadUploadGpsRecord() {
        // Acts on the batch from the last GPS build. If two deletes run without a new build in
        // between, the same list is processed again.
        if (gpsRecords != null) {
            for (GPSRecord mGPSRecord : gpsRecords) {
                // Trims the check table before marking. Rows are read newest-first by id; if more
                // than 999 exist, the time of the 1000th newest row is the cutoff and every row
                // with an earlier time is deleted. Example: with 1200 rows where index 999 has
                // time T, all rows with time < T go and rows at or after T stay. This runs inside
                // the loop, once for each record in the batch.
                List<GPSRecordCheck> gpsRecordChecks = LitePal.order("id desc").find(GPSRecordCheck.class);
                if (gpsRecordChecks != null && gpsRecordChecks.size() > 999) {
                    List<GPSRecordCheck> gpsRecordChecks1 = LitePal.where("time < ?", String.valueOf(gpsRecordChecks.get(999).getTime())).find(GPSRecordCheck.class);
                    for (GPSRecordCheck mGPSRecordCheck : gpsRecordChecks1) {
                        mGPSRecordCheck.delete();
                    }
                }
                // Check rows are matched to the record by equal time, not by id, so every check
                // row sharing that timestamp is marked uploaded.
                List<GPSRecordCheck> gpsRecordCheckList = LitePal.where("time=?", String.valueOf(mGPSRecord.getTime())).find(GPSRecordCheck.class);
                for (GPSRecordCheck mGPSRecordCheck : gpsRecordCheckList) {
                    mGPSRecordCheck.setUploadState("已上传");
                    mGPSRecordCheck.save();
                }
                // The cached record is removed only after its check rows are marked, and each
                // removal lowers the count that hasLessGpsCount reports by one.
                mGPSRecord.delete();
            }
        }
    }

    /**
     * 删除发送成功的记录
     */
    public void deleteHadUploadBleRecord() {
        // Same trimming, time-matched marking and deletion as the GPS version, applied to
        // Bluetooth records and their check table.
        if (bleRecords != null) {
            for (BluetoothScanRecord mBluetoothScanRecord : bleRecords) {
                List<BluetoothScanRecordCheck> bluetoothScanRecordChecks = LitePal.order("id desc").find(BluetoothScanRecordCheck.class);
                if (bluetoothScanRecordChecks != null && bluetoothScanRecordChecks.size() > 999) {
                    List<BluetoothScanRecordCheck> bluetoothScanRecordChecks1 = LitePal.where("time < ?", String.valueOf(bluetoothScanRecordChecks.get(999).getTime())).find(BluetoothScanRecordCheck.class);
                    for (BluetoothScanRecordCheck mBluetoothScanRecordCheck : bluetoothScanRecordChecks1) {
                        mBluetoothScanRecordCheck.delete();
                    }
                }
                List<BluetoothScanRecordCheck> bluetoothScanRecordCheckList = LitePal.where("time=?", String.valueOf(mBluetoothScanRecord.getTime())).find(BluetoothScanRecordCheck.class);
                for (BluetoothScanRecordCheck mBluetoothScanRecordCheck : bluetoothScanRecordCheckList) {
                    mBluetoothScanRecordCheck.setUploadState("已上传");
                    mBluetoothScanRecordCheck.save();
                }
                mBluetoothScanRecord.delete();
            }
        }
    }

    /**
     * 删除发送成功的记录
     */
    public void deleteHadUploadDoubleRecord() {
        // Same trimming, time-matched marking and deletion as the GPS version, applied to combined
        // records and their check table.
        if (doubleRecords != null) {
            for (DoubleRecord mDoubleRecord : doubleRecords) {
                List<DoubleRecordCheck> doubleRecordChecks = LitePal.order("id desc").find(DoubleRecordCheck.class);
                if (doubleRecordChecks != null && doubleRecordChecks.size() > 999) {
                    List<DoubleRecordCheck> doubleRecordChecks1 = LitePal.where("time < ?", String.valueOf(doubleRecordChecks.get(999).getTime())).find(DoubleRecordCheck.class);
                    for (DoubleRecordCheck mDoubleRecordCheck : doubleRecordChecks1) {
                        mDoubleRecordCheck.delete();
                    }
                }
                List<DoubleRecordCheck> doubleRecordCheckList = LitePal.where("time=?", String.valueOf(mDoubleRecord.getTime())).find(DoubleRecordCheck.class);
                for (DoubleRecordCheck mDoubleRecordCheck : doubleRecordCheckList) {
                    mDoubleRecordCheck.setUploadState("已上传");
                    mDoubleRecordCheck.save();
                }
                mDoubleRecord.delete();
            }
        }
    }


    /**
     * Size of the last non-empty batch for each type, read by the saveUPload methods. A build that
     * finds no records returns before updating these, so they keep the previous batch's size.
     */
    private int needUploadGPSCount = 0;
    private int needUploadBLECount = 0;
    private int needUploadDOUBLECount = 0;


    /**
     * Returns null for an unknown scanType or when no record of that type is cached. Otherwise it
     * returns the JSON of one UploadAttendanceModel with client set to userDeviceId, success 1,
     * the scan event and one DataBean per record, in ascending id order.
     */
    public String getUploadAttentanceMessage(int scanType, String userDeviceId) {
        UploadAttendanceModel mUploadAttendanceModel = new UploadAttendanceModel();
        mUploadAttendanceModel.setClient(userDeviceId);
        mUploadAttendanceModel.setSuccess(1);
        mUploadAttendanceModel.setEvent(EVENT_TYPE_SCAN);
        if (scanType == MQTTUploadAttendanceModel.SCANTYPE_GPS) {//gps考勤
            List<UploadAttendanceModel.DataBean> dataBeanList = new ArrayList<>();
            // Picks the five lowest ids and replaces gpsRecords, so the next GPS delete acts on
            // this batch.
            gpsRecords = LitePal.order("id asc").limit(5).find(GPSRecord.class);
            if (gpsRecords == null) {
                return null;
            }
            if (gpsRecords.size() == 0) {
                return null;
            } else {
                needUploadGPSCount = gpsRecords.size();
            }
            for (GPSRecord mGPSRecord : gpsRecords) {
                UploadAttendanceModel.DataBean mDataBean = new UploadAttendanceModel.DataBean();
                mDataBean.setScanType(1);
                mDataBean.setMobilePower(mGPSRecord.getMobilePower());
                mDataBean.setWorkerId(mGPSRecord.getWorkerId());
                mDataBean.setTs("" + mGPSRecord.getTime());
                mDataBean.setScanPhoto(mGPSRecord.getPhotoUrl());
                mDataBean.setCode(mGPSRecord.getErrorCode());
                // An error code of 0 marks a successful GPS check-in, and only then is scan data
                // attached. For any other code, scanData is null and the stored error text becomes
                // the message.
                if (mGPSRecord.getErrorCode() == 0) {//成功考勤
                    mDataBean.setSuccess(true);
                    UploadAttendanceModel.DataBean.ScanDataBean mScanDataBean = new UploadAttendanceModel.DataBean.ScanDataBean();

                    if (mGPSRecord.isRealtimeLocation()) {
                        mScanDataBean.setRealTimeLocation(1);
                    } else {
                        mScanDataBean.setRealTimeLocation(0);
                    }
                    mScanDataBean.setLocationTime(mGPSRecord.getLocationTime());
                    mScanDataBean.setAccuracy(mGPSRecord.getAccuracy());
                    mScanDataBean.setAltitude(mGPSRecord.getAltitude());
                    mScanDataBean.setBearing(mGPSRecord.getBearing());

                    mScanDataBean.setSpeed(mGPSRecord.getSpeed());
                    // The location type text maps to 1 for "GPS", 2 for the network value and null
                    // for anything else, including a null type.
                    if ("GPS".equals(mGPSRecord.getLocationType())) {
                        mScanDataBean.setLocationType(1);
                    } else if ("网络".equals(mGPSRecord.getLocationType())) {
                        mScanDataBean.setLocationType(2);
                    } else {
                        mScanDataBean.setLocationType(null);
                    }
                    // Coordinates are sent as strings made by concatenation, so a double 30.5
                    // becomes "30.5".
                    mScanDataBean.setLatitude(mGPSRecord.getLatitude() + "");
                    mScanDataBean.setLongitude(mGPSRecord.getLongitude() + "");

                    mScanDataBean.setLocationSDK(mGPSRecord.getLocationSDK());
                    mScanDataBean.setAssist(mGPSRecord.isAssist());
                    mScanDataBean.setMock(mGPSRecord.isMock());
                    mDataBean.setScanData(mScanDataBean);
                } else {//失败考勤
                    mDataBean.setSuccess(false);
                    mDataBean.setMessage(mGPSRecord.getErrorInfo());
                    mDataBean.setScanData(null);
                }
                dataBeanList.add(mDataBean);
            }
            mUploadAttendanceModel.setData(dataBeanList);
        } else if (scanType == MQTTUploadAttendanceModel.SCANTYPE_BLE) {
            List<UploadAttendanceModel.DataBean> dataBeanList = new ArrayList<>();
            bleRecords = LitePal.order("id asc").limit(5).find(BluetoothScanRecord.class);
            if (bleRecords == null) {
                return null;
            }
            if (bleRecords.size() == 0) {
                return null;
            } else {
                needUploadBLECount = bleRecords.size();
            }

            for (BluetoothScanRecord mBluetoothRecord : bleRecords) {
                UploadAttendanceModel.DataBean mDataBean = new UploadAttendanceModel.DataBean();
                mDataBean.setScanType(2);
                mDataBean.setMobilePower(mBluetoothRecord.getMobilePower());
                mDataBean.setWorkerId(mBluetoothRecord.getWorkerId());
                mDataBean.setTs("" + mBluetoothRecord.getTime());
                mDataBean.setScanPhoto(mBluetoothRecord.getPhotoUrl());
                mDataBean.setCode(mBluetoothRecord.getErrorCode());
                // In the BLE branch the scan-data object is always created, but it is attached
                // only when the error code is 0.
                UploadAttendanceModel.DataBean.ScanDataBean mScanDataBean = new UploadAttendanceModel.DataBean.ScanDataBean();
                if (mBluetoothRecord.getErrorCode() == 0) {//成功考勤

                    mDataBean.setSuccess(true);
                    mScanDataBean.setDistance(mBluetoothRecord.getDistance());
                    // The record's sn is sent as locTag and its power as elec.
                    mScanDataBean.setLocTag(mBluetoothRecord.getSn());
                    mScanDataBean.setElec(mBluetoothRecord.getPower());
                    mDataBean.setScanData(mScanDataBean);
                } else {//失败考勤
                    mDataBean.setSuccess(false);
                    mDataBean.setMessage(mBluetoothRecord.getErrorInfo());
                    mDataBean.setScanData(null);
                }
                dataBeanList.add(mDataBean);
            }
            mUploadAttendanceModel.setData(dataBeanList);
        } else if (scanType == MQTTUploadAttendanceModel.SCANTYPE_DOUBLE) {
            List<UploadAttendanceModel.DataBean> dataBeanList = new ArrayList<>();
            doubleRecords = LitePal.order("id asc").limit(5).find(DoubleRecord.class);
            if (doubleRecords == null) {
                return null;
            }
            if (doubleRecords.size() == 0) {
                return null;
            } else {
                needUploadDOUBLECount = doubleRecords.size();
            }
            for (DoubleRecord mDoubleRecord : doubleRecords) {
                UploadAttendanceModel.DataBean mDataBean = new UploadAttendanceModel.DataBean();
                mDataBean.setScanType(3);
                mDataBean.setMobilePower(mDoubleRecord.getMobilePower());
                mDataBean.setWorkerId(mDoubleRecord.getWorkerId());
                mDataBean.setTs("" + mDoubleRecord.getTime());
                mDataBean.setScanPhoto(mDoubleRecord.getPhotoUrl());
                // Combined records use their own code rather than an error code: 3 or 4 marks the
                // entry failed, and any other value counts as success.
                mDataBean.setCode(mDoubleRecord.getCode());
                mDataBean.setSuccess(true);
                if (mDoubleRecord.getCode() == 3 || mDoubleRecord.getCode() == 4) {
                    mDataBean.setSuccess(false);
                }
                // Joins both error texts with one space, BLE first. BLE "a" and GPS "b" give "a
                // b"; with only one present, just that text is used; with neither present, the
                // message stays unset. This happens independently of the success flag.
                if (!TextUtils.isEmpty(mDoubleRecord.getErrorInfoBLE()) || !TextUtils.isEmpty(mDoubleRecord.getErrorInfoGPS())) {//任意一种考勤失败均有失败消息
                    String errorInfo = "";
                    if (!TextUtils.isEmpty(mDoubleRecord.getErrorInfoBLE())) {//ble考勤失败得具体原因
                        errorInfo = errorInfo + mDoubleRecord.getErrorInfoBLE();
                    }
                    if (!TextUtils.isEmpty(mDoubleRecord.getErrorInfoGPS())) {//gps考勤失败得具体原因
                        if (!TextUtils.isEmpty(mDoubleRecord.getErrorInfoBLE())) {
                            errorInfo = errorInfo + " ";
                        }
                        errorInfo = errorInfo + mDoubleRecord.getErrorInfoGPS();
                    }
                    mDataBean.setMessage(errorInfo);
                }

                // Unlike the single-type branches, combined records always carry full BLE and GPS
                // scan data, whatever their code.
                UploadAttendanceModel.DataBean.ScanDataBean mScanDataBean = new UploadAttendanceModel.DataBean.ScanDataBean();
                mScanDataBean.setDistance(mDoubleRecord.getDistance());
                mScanDataBean.setLocTag(mDoubleRecord.getSn());
                mScanDataBean.setElec(mDoubleRecord.getPower());

                if (mDoubleRecord.isRealtimeLocation()) {
                    mScanDataBean.setRealTimeLocation(1);
                } else {
                    mScanDataBean.setRealTimeLocation(0);
                }
                mScanDataBean.setLocationTime(mDoubleRecord.getLocationTime());
                mScanDataBean.setAccuracy(mDoubleRecord.getAccuracy());
                mScanDataBean.setAltitude(mDoubleRecord.getAltitude());
                mScanDataBean.setBearing(mDoubleRecord.getBearing());

                mScanDataBean.setLocationSDK(mDoubleRecord.getLocationSDK());
                mScanDataBean.setAssist(mDoubleRecord.isAssist());
                mScanDataBean.setMock(mDoubleRecord.isMock());

                mScanDataBean.setSpeed(mDoubleRecord.getSpeed());
                if ("GPS".equals(mDoubleRecord.getLocationType())) {
                    mScanDataBean.setLocationType(1);
                } else if ("网络".equals(mDoubleRecord.getLocationType())) {
                    mScanDataBean.setLocationType(2);
                } else {
                    mScanDataBean.setLocationType(null);
                }
                mScanDataBean.setLatitude(mDoubleRecord.getLatitude() + "");
                mScanDataBean.setLongitude(mDoubleRecord.getLongitude() + "");

                mDataBean.setScanData(mScanDataBean);
                dataBeanList.add(mDataBean);
            }
            mUploadAttendanceModel.setData(dataBeanList);
        } else {
            return null;
        }
        // All three branches reach this single JSON serialization of the shared model.
        String message = JsonUtils.toJson(mUploadAttendanceModel);
        return message;
    }

    public void saveUPloadGPSSize() {
        // Adds the last batch size to a persisted total. Calling this twice after one build counts
        // that batch twice.
        Long TOTAL_UPLOAD_GPS_COUNTLong = SpUtils.getLong("TOTAL_UPLOAD_GPS_COUNT");
        SpUtils.putLong("TOTAL_UPLOAD_GPS_COUNT", TOTAL_UPLOAD_GPS_COUNTLong + needUploadGPSCount);
    }

    public void saveUPloadBLESize() {
        // Same running total for Bluetooth uploads, under its own preference key.
        Long TOTAL_UPLOAD_BLE_COUNTLong = SpUtils.getLong("TOTAL_UPLOAD_BLE_COUNT");
        SpUtils.putLong("TOTAL_UPLOAD_BLE_COUNT", TOTAL_UPLOAD_BLE_COUNTLong + needUploadBLECount);
    }

    public void saveUPloadDOUBLESize() {
        // Same running total for combined uploads, under its own preference key.
        Long TOTAL_UPLOAD_DOUBLE_COUNTLong = SpUtils.getLong("TOTAL_UPLOAD_DOUBLE_COUNT");
        SpUtils.putLong("TOTAL_UPLOAD_DOUBLE_COUNT", TOTAL_UPLOAD_DOUBLE_COUNTLong + needUploadDOUBLECount);
    }

    /**
     * 判断是否还有缓存的GPS考勤
     */
    public boolean hasLessGpsCount() {
        // Counts every row still in the GPS cache table and logs it; true means at least one
        // record is waiting to be uploaded.
        int count = LitePal.count(GPSRecord.class);
        Logger.info("mqtt", "本地剩余gps考勤:" + count);
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 判断是否还有缓存的BLE考勤
     */
    public boolean hasLessBleCount() {
        // Same check for the Bluetooth cache table.
        int count = LitePal.count(BluetoothScanRecord.class);
        Logger.info("mqtt", "本地剩余ble考勤:" + count);
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否还有缓存的double考勤
     */
    public boolean hasLessDoubleCount() {
        // Same check for the combined-record cache table.
        int count = LitePal.count(DoubleRecord.class);
        Logger.info("mqtt", "本地剩余double考勤:" + count);
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }
}
