/*
 * Obtains one position per openLocation call and hands it to a LocationHelperMixtureWithAMap. It
 * tries the AMap-based LocationClient first and falls back to the platform LocationManager. The
 * caller's thread blocks on CountDownLatch waits: up to 5 seconds for the AMap callback, then up
 * to 2 seconds each for a live GPS fix and a live network fix, and after that the newest
 * last-known location is used. Listener registration runs on a private HandlerThread, and the
 * listeners share the latch, the needStop flag and the latest-fix fields with the waiting code.
 * After an AMap failure, later calls use the native path for ten minutes.
 */
package com.gardevik.glm.mobile.app_part.utils;

import location.LocationCallback2;
import location.LocationClient;
import location.LocationInfo;
import location.LocationSource;
import location.Result2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.gardevik.glm.mobile.mobile_http_api.utils.RecordLogUtils;

import coordinate.CoordinateUtil;
import logging.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * openLocation can hold its caller for about 9 seconds in the worst case (5 for AMap, then 2 for
 * GPS and 2 for network), so the calling thread stalls for that long.
 */
public class LocationUtilsNewMixture {
    private Context mContext;

    private static final String TAG = "LocationUtilsNewMixture";
    //私有化管理工具
    private LocationManager mLocationManager;
    //标记是否需要关闭定位
    boolean needStop;
    //标记定位状态
    boolean isGps;
    /**
     * Both flags are set at the start of each native attempt and are read later by the handler
     * thread to decide which provider to register.
     */
    boolean isNet;
    //标记gps状态
    boolean isOutdoor;
    /**
     * Message codes for LocationUtilsHandler: GET_LOCATION registers both providers,
     * GET_LOCATION_GPS and GET_LOCATION_NET register one each, and PAUSE_LOCATION removes both
     * listeners.
     */
    private static final int GET_LOCATION = 1;
    private static final int GET_LOCATION_GPS = 2;
    private static final int GET_LOCATION_NET = 3;
    private static final int PAUSE_LOCATION = 4;
    /**
     * Epoch milliseconds of the last AMap failure; it is reset to 0 on success, which makes the
     * ten-minute check in openLocation pass at once.
     */
    private long aMapErrorTime;
    private boolean aMapError;
    private LocationClient amapBaseLocationClient;
    private AMapLocation mAMapLocation;
    private LocationUtilsNewMixture.MyGPSLocationListener myGPSLocationListener = new LocationUtilsNewMixture.MyGPSLocationListener();
    /**
     * Recreated with count 1 before each native phase; the first listener update while needStop is
     * false releases the waiting thread.
     */
    private CountDownLatch latch;
    /**
     * Recreated for each AMap attempt and opened by the callback set in openLocation.
     */
    private CountDownLatch gaodeLatch;
    private LocationUtilsHandler locationUtilsHandler;
    private LocationUtilsNewMixture.MyNetWorkLocationListener myNetWorkLocationListener = new LocationUtilsNewMixture.MyNetWorkLocationListener();
    /**
     * Latest live fixes, written by the listeners and read by the waiting thread after its latch
     * opens; getNewLocation clears both before each native attempt.
     */
    private Location locationGlobalGPS;
    private Location locationGlobalNETWORK;
    private LocationHelperMixtureWithAMap locationHelper;
    /**
     * Kept so destroy can quit the thread whose looper runs locationUtilsHandler.
     */
    private HandlerThread mHandlerThread;
    public LocationUtilsNewMixture(Context context) {
        mContext = context;
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        aMapError = false;
        // The HandlerThread started below is quit in destroy.
        amapBaseLocationClient = new LocationClient(context, false, false);
        HandlerThread thread = new HandlerThread("LocationUtilsNewMixtureHanler");
        thread.start();
        mHandlerThread = thread;
        // The handler is bound to the new thread's looper, so every message it handles, and every
        // listener it registers, runs on that thread.
        locationUtilsHandler = new LocationUtilsNewMixture.LocationUtilsHandler(thread.getLooper());
    }

    //获取原生定位信息
    private void getNewLocation(LocationManager manager) {
        Logger.info(TAG, "高德转原生");
        // Without either fine or coarse permission the method returns here and the helper is not
        // notified.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // A null manager, as after closeLocation, also ends the call with no callback to the
        // helper.
        if (manager == null) {
            return;
        }
        // needStop is cleared so listener callbacks store fixes and release the latch instead of
        // unregistering themselves.
        needStop = false;
        locationGlobalGPS = null;
        locationGlobalNETWORK = null;
        // GPS needs fine location; with coarse alone only the network provider is used.
        isGps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        isNet = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        isOutdoor = false;
        // Registrations left from an earlier attempt are removed so each phase starts from one
        // fresh request; removal errors are ignored.
        if (null != mLocationManager) {
            if (isGps) {
                try {
                    mLocationManager.removeUpdates(myGPSLocationListener);
                } catch (Exception e) {
                }
            }
            if (isNet) {
                try {
                    mLocationManager.removeUpdates(myNetWorkLocationListener);
                } catch (Exception e) {
                }
            }
        }

        Location mLocation = null;
        try {
            //有gps
            if (isGps) {
                // The request is posted to the handler thread because requestLocationUpdates
                // without a looper delivers updates on the registering thread's looper; that
                // looper keeps running while this thread is blocked in await.
                latch = new CountDownLatch(1);
                if (locationUtilsHandler != null) {
                    // Dropping a queued request first keeps one GPS registration pending per
                    // attempt.
                    locationUtilsHandler.removeMessages(GET_LOCATION_GPS);
                    locationUtilsHandler.sendEmptyMessage(GET_LOCATION_GPS);
                }
                // True only if the GPS listener stored a fix within 2 seconds; on false mLocation
                // stays null and the network phase runs.
                boolean isSuccess = latch.await(2, TimeUnit.SECONDS);
                //关闭gps实时定位
                try {
                    mLocationManager.removeUpdates(myGPSLocationListener);
                } catch (Exception e) {

                }
                if (isSuccess) {
                    Logger.info(TAG, "获取到GPS实时位置了");
                    mLocation = locationGlobalGPS;
                    // isOutdoor becomes true only on a live GPS fix, not on a network or
                    // last-known result.
                    isOutdoor = true;
                } else {
                    Logger.debug(TAG, "超时未获取到GPS位置");
                }
                Logger.info(TAG, "获取到实时GPS位置结束");
            }
        } catch (Exception e) {
            Logger.debug(TAG, "异常获取实时GPS位置" + e.getMessage());
        }
        //若gps不可用 or 实时gps定位超时
        if (mLocation == null) {
            // Runs when GPS is off, lacks fine permission, timed out or threw.
            if (isNet) {
                try {
                    latch = new CountDownLatch(1);
                    if (locationUtilsHandler != null) {
                        locationUtilsHandler.removeMessages(GET_LOCATION_NET);
                        locationUtilsHandler.sendEmptyMessage(GET_LOCATION_NET);
                    }
                    boolean isSuccess = latch.await(2, TimeUnit.SECONDS);
                    try {
                        mLocationManager.removeUpdates(myNetWorkLocationListener);
                    } catch (Exception e) {

                    }
                    if (isSuccess) {
                        Logger.info(TAG, "获取到实时NET位置了");
                        mLocation = locationGlobalNETWORK;
                    } else {
                        Logger.debug(TAG, "超时未获取到NET位置");
                    }
                } catch (Exception e) {
                    Logger.debug(TAG, "异常获取实时NET位置" + e.getMessage());
                }
            }
        }

        // Marks the attempt as finished, so a late update makes its listener unregister instead of
        // overwriting the fields.
        pauseLocationFlag();
        if (mLocation == null) {
            Location locationGPS = null;
            Location locationNETWORK = null;
            if (isGps) {
                locationGPS = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                Logger.info(TAG, "gps老位置获取");
            }
            if (isNet) {
                locationNETWORK = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Logger.info(TAG, "network老位置获取");
            }
            //若gps和network都可用
            if (locationGPS != null && locationNETWORK != null) {
                // The strictly newer fix wins, so equal times pick network: with GPS time 1000 and
                // network time 1000, mLocation becomes the network fix.
                if (locationGPS.getTime() > locationNETWORK.getTime()) {
                    mLocation = locationGPS;
                    Logger.info(TAG, "gps老位置获取,时间新");
                } else {
                    mLocation = locationNETWORK;
                    Logger.info(TAG, "network老位置获取,时间新");
                }
            }
            // When only one provider has a last-known fix, that fix is used.
            if (mLocation == null && locationGPS != null) {
                mLocation = locationGPS;
            }
            if (mLocation == null && locationNETWORK != null) {
                mLocation = locationNETWORK;
            }
        }
        RecordLogUtils.recordLog("使用原生定位");

        // If both live phases and both last-known lookups give nothing, the null here becomes an
        // UpdateLocationError call.
        updateLocationListener(mLocation);
    }

    private void updateLocationListener(Location location) {
        //更新经纬度
        if (null != location) {
            // CoordinateUtil.convert takes longitude then latitude and returns them in that order;
            // the Location object is changed in place.
            double[] lonLag = CoordinateUtil.convert(location.getLongitude(), location.getLatitude());
            location.setLongitude(lonLag[0]);
            location.setLatitude(lonLag[1]);
            Logger.debug(TAG, "位置成功");
        } else {
            Logger.debug(TAG, "位置空");
        }
        if (null != location) {
            if (locationHelper != null) {
                // Passing true and no AMapLocation sets native results apart from openLocation,
                // which passes false and the AMapLocation.
                locationHelper.UpdateLocation(location, true, null);
            }
        } else {
            if (locationHelper != null) {
                locationHelper.UpdateLocationError("位置信息获取失败,请排查环境有无遮挡或者网络连接情况");
            }

        }
    }

    //关闭定位并释放申请的资源
    public void closeLocation() {
        // This is the same permission guard as getNewLocation; without permission nothing is
        // released here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        //变量标记,防止原生定位一直刷新
        needStop = true;
        if (mLocationManager != null) {
            try {
                mLocationManager.removeUpdates(myGPSLocationListener);
                mLocationManager.removeUpdates(myNetWorkLocationListener);
            } catch (Exception e) {

            }
            // With the manager nulled, later native attempts stop at the null check in
            // getNewLocation, and the listeners and handler skip their manager calls.
            mLocationManager = null;
        }
        if (locationUtilsHandler != null) {
            // Pending request and pause messages are dropped before the reference is cleared; the
            // thread itself keeps running until destroy.
            locationUtilsHandler.removeCallbacksAndMessages(null);
            locationUtilsHandler = null;
        }
    }

    /**
     * This releases the AMap client, the handler thread and the context. Native listeners and the
     * handler are released by closeLocation.
     */
    public void destroy() {
        // Native listeners are not removed here; that is left to closeLocation or pauseLocation.
        if (amapBaseLocationClient != null) {
            amapBaseLocationClient.destroy();
        }
        if (mHandlerThread != null) {
            // quitSafely lets messages already due run before the looper stops.
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }

    //开启定位
    public void openLocation() {
        Logger.debug(TAG, "开始更新位置");
        // 10 * 60 * 1000 is 600000 ms: after an AMap failure at time T, calls before T plus ten
        // minutes go native and later calls retry AMap.
        if (System.currentTimeMillis() - aMapErrorTime > 10 * 60 * 1000) {
            aMapError = false;
        }
        // A null client also sends every call to the native path.
        if (aMapError || amapBaseLocationClient == null) {
            getNewLocation(mLocationManager);
        } else {
            //选择高德定位
            gaodeLatch = new CountDownLatch(1);
            // Cleared so a result left by an earlier call cannot be taken for this one.
            locationResult = null;
            // The callback is replaced on every call; it stores the result and the raw
            // AMapLocation, then opens gaodeLatch.
            amapBaseLocationClient.setCallback(new LocationCallback2() {
                @Override
                public void handleLocationResult(Result2<LocationInfo> result,
                                                 AMapLocation aLocation) {
                    locationResult = result;
                    mAMapLocation = aLocation;
                    if (gaodeLatch != null) {
                        gaodeLatch.countDown();
                    }
                }
            });
            //开启高德定位
            amapBaseLocationClient.startLocation();
            try {
                //等待5秒,直到高德回调给出结果,超时转原生定位
                boolean isSuccess = gaodeLatch.await(5, TimeUnit.SECONDS);
                if (isSuccess) {
                    // A callback that delivered no result counts as an AMap failure and starts the
                    // ten-minute native period.
                    if (locationResult == null) {
                        aMapError = true;
                        aMapErrorTime = System.currentTimeMillis();
                        getNewLocation(mLocationManager);
                        return;
                    }
                    if (locationResult.isSuccess()) {
                        LocationInfo locationInfo = locationResult.getData();
                        if (locationInfo != null) {
                            aMapError = false;
                            aMapErrorTime = 0;
                            Location location = null;
                            // The source reported by the client sets the provider name of the new
                            // Location: GPS for a GPS source, network for any other.
                            if (locationInfo.getSource() == LocationSource.GPS) {
                                location = new Location(LocationManager.GPS_PROVIDER);
                            } else {
                                location = new Location(LocationManager.NETWORK_PROVIDER);
                            }
                            // Only longitude and latitude are copied, and unlike the native path
                            // no CoordinateUtil conversion is applied.
                            location.setLongitude(locationInfo.getLongitude());
                            location.setLatitude(locationInfo.getLatitude());
                            // Without a helper the successful result is dropped and nothing is
                            // logged.
                            if (locationHelper != null) {
                                RecordLogUtils.recordLog("高德定位成功");
                                Logger.info(TAG, "高德定位成功");
                                locationHelper.UpdateLocation(location, false, mAMapLocation);
                            }
                        } else {
                            // A successful result with no data counts as a failure.
                            aMapError = true;
                            aMapErrorTime = System.currentTimeMillis();
                            getNewLocation(mLocationManager);
                        }
                    } else {
                        RecordLogUtils.recordLog("高德定位异常errorcode:" + locationResult.getErrorCode() + "errorMessage:" + locationResult.getErrorMessage());
                        Logger.info(TAG, "高德定位异常errorcode:" + locationResult.getErrorCode() + "errorMessage:" + locationResult.getErrorMessage());
                        aMapError = true;
                        aMapErrorTime = System.currentTimeMillis();
                        getNewLocation(mLocationManager);
                    }
                } else {
                    RecordLogUtils.recordLog("高德定位超时转原生定位");
                    Logger.info(TAG, "高德定位超时转原生定位");
                    // On timeout the AMap client is not stopped here; the flags only switch the
                    // next ten minutes to the native path.
                    aMapError = true;
                    aMapErrorTime = System.currentTimeMillis();
                    getNewLocation(mLocationManager);
                }
            } catch (Exception e) {
                RecordLogUtils.recordLog("高德定位异常转原生定位");
                Logger.info(TAG, "高德定位异常转原生定位");
                aMapError = true;
                aMapErrorTime = System.currentTimeMillis();
                getNewLocation(mLocationManager);
            }
        }
    }

    /**
     * needStop is set at once, and the removal of both listeners is posted to the handler thread;
     * removeMessages keeps at most one pause message pending.
     */
    public void pauseLocation() {
        Logger.debug(TAG, "暂停更新位置");
        needStop = true;
        if (locationUtilsHandler != null) {
            locationUtilsHandler.removeMessages(PAUSE_LOCATION);
            locationUtilsHandler.sendEmptyMessage(PAUSE_LOCATION);
        }
    }

    /**
     * This only sets the flag; listeners stay registered until their next update, when they remove
     * themselves.
     */
    public void pauseLocationFlag() {
        Logger.debug(TAG, "暂停更新位置标记");
        needStop = true;
    }

    /**
     * Written by the AMap callback and read by openLocation after gaodeLatch opens.
     */
    private Result2<LocationInfo> locationResult; // 定位结果对象

    /**
     * The helper may be null, in which case results are still computed but nothing is reported.
     */
    public void setLocationHelper(LocationHelperMixtureWithAMap locationHelper) {
        this.locationHelper = locationHelper;
    }

    //GPS定位监听
    private class MyGPSLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            //定位改变
            Logger.debug(TAG, "onLocationChanged!GPS");
            // While an attempt is active, each update overwrites locationGlobalGPS; only the first
            // one counts down the latch, and later counts on an open latch do nothing.
            if (!needStop) {
                Logger.debug(TAG, "首次更新GPS位置");
                locationGlobalGPS = location;
                if (latch != null) {
                    latch.countDown();
                }
            } else {
                //结束更新
                if (mLocationManager != null) {
                    try {
                        Logger.debug(TAG, "停止更新GPS位置");
                        mLocationManager.removeUpdates(myGPSLocationListener);
                    } catch (Exception e) {
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            //状态改变
            Logger.debug(TAG, "onStatusChanged!");
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            //GPS开
            Logger.debug(TAG, "onProviderEnabled!" + provider);
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            //GPS关
            Logger.debug(TAG, "onProviderDisabled!" + provider);
        }
    }

    //network定位监听
    private class MyNetWorkLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            //定位改变
            Logger.debug(TAG, "onLocationChanged!network");
            // Same rules as the GPS listener, applied to locationGlobalNETWORK.
            if (!needStop) {
                Logger.debug(TAG, "首次更新networkS位置");
                locationGlobalNETWORK = location;
                if (latch != null) {
                    latch.countDown();
                }
            } else {
                //结束更新
                if (mLocationManager != null) {
                    try {
                        Logger.debug(TAG, "停止更新network位置");
                        mLocationManager.removeUpdates(myNetWorkLocationListener);
                    } catch (Exception e) {
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            //状态改变
            Logger.debug(TAG, "onStatusChanged!");
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            //net开
            Logger.debug(TAG, "onProviderEnabled!" + provider);
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            //net关
            Logger.debug(TAG, "onProviderDisabled!" + provider);
        }
    }

    /**
     * Runs on mHandlerThread, so updates for listeners registered here are delivered on that
     * thread while other threads wait on the latches.
     */
    private class LocationUtilsHandler extends Handler {
        public LocationUtilsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_LOCATION: {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // GET_LOCATION repeats the permission guard itself, since its message can
                        // arrive apart from a getNewLocation call.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }
                    if (isGps) {
                        Logger.info(TAG, "gps位置获取");
                        if (mLocationManager != null) {
                            // A minTime of 1 ms and a minDistance of 1 m ask for updates as often
                            // as the provider delivers them.
                            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, myGPSLocationListener);
                        }
                    }
                    if (isNet) {
                        Logger.info(TAG, "network位置获取");
                        if (mLocationManager != null) {
                            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1, myNetWorkLocationListener);
                        }
                    }
                }
                break;
                case GET_LOCATION_GPS: {
                    // isGps was set by getNewLocation before the message was posted, so the
                    // request follows that attempt's provider check.
                    if (isGps) {
                        Logger.info(TAG, "gps位置获取");
                        if (mLocationManager != null) {
                            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, myGPSLocationListener);
                        }
                    }
                }
                break;
                case GET_LOCATION_NET: {
                    if (isNet) {
                        Logger.info(TAG, "network位置获取");
                        if (mLocationManager != null) {
                            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1, myNetWorkLocationListener);
                        }
                    }
                }
                break;
                case PAUSE_LOCATION: {
                    // Each removal has its own try, so a failure on the GPS listener still lets
                    // the network listener be removed.
                    if (mLocationManager != null) {
                        try {
                            mLocationManager.removeUpdates(myGPSLocationListener);
                        } catch (Exception e) {
                        }
                        try {
                            mLocationManager.removeUpdates(myNetWorkLocationListener);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }
}
