/*
 * Obtains one device location by racing short live GPS and network fixes against a timeout, then
 * keeps reporting live fixes until paused or closed. The caller's thread runs openLocation and
 * blocks on a CountDownLatch, while a private HandlerThread registers the listeners. Their
 * callbacks count the latch down during the first fix and later forward every fix. Each result
 * passes through a coordinate transform and reaches the LocationHelper set by setLocationHelper,
 * as a Location or as an error message. The volatile needStop flag, shared by both threads, makes
 * listeners unregister themselves once a pause or close is requested.
 */
package com.gardevik.glm.mobile.app_part.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.ContextCompat;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import coordinate.CoordinateUtil;
import logging.Logger;

public class LocationUtilsNew {


    /**
     * Set to null by closeLocation; every later use checks for null, so after closing,
     * openLocation returns at once and message handlers register nothing.
     */
    private LocationManager mLocationManager;


    private Context mContext;
    private final static String TAG = "LocationUtilsNew";


    /**
     * Message codes for LocationUtilsHandler; each code is removed before it is sent so at most
     * one request of a kind waits in the queue.
     */
    private static final int GET_LOCATION = 1;
    private static final int GET_LOCATION_GPS = 2;
    private static final int GET_LOCATION_NET = 3;
    private static final int PAUSE_LOCATION = 4;




    /**
     * Written by the GPS listener on the handler thread during the first-fix phase and read by
     * getNewLocation after the latch is released, which orders the write before the read.
     */
    private Location locationGlobalGPS;


    private Location locationGlobalNETWORK;


    /**
     * 位置信息辅助
     */
    private LocationHelper locationHelper;


    private MyGPSLocationListener myGPSLocationListener = new MyGPSLocationListener();
    private MyNetWorkLocationListener myNetWorkLocationListener = new MyNetWorkLocationListener();

    /**
     * 是否为实时定位
     */
    boolean isRealTimeLocation = false;
    /**
     * True when the chosen fix came from GPS, either directly or as the fallback inside the
     * network phase; it decides which provider drives the live updates afterwards.
     */
    boolean isOutdoor = false;

    /**
     * 实时更新位置开关
     */
    boolean useUpdateRealTime = false;
    /**
     * Written from caller threads and read in listener callbacks on the handler thread, hence
     * volatile; openLocation clears it and pauses set it.
     */
    volatile boolean needStop = false;
    LocationUtilsHandler locationUtilsHandler;
    /**
     * Both are set in getNewLocation and read by the handler, so a handler message reflects the
     * provider state of the last openLocation call.
     */
    boolean isGps;
    boolean isNet;


    private Criteria mCriteria;
    /**
     * Replaced with a fresh one-count latch before each wait; a listener fix arriving while no
     * wait is active only counts down the latch already released.
     */
    private CountDownLatch latch;

    public LocationUtilsNew(Context context) {
        this.mContext = context;

        if (mLocationManager == null) {
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (mCriteria == null) {
                mCriteria = new Criteria();
                // 设置精度
                mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
                // 设置是否要求海拔
                mCriteria.setAltitudeRequired(true);
                // 设置是否需要方位信息
                mCriteria.setBearingRequired(true);
                // 设置是否允许运营商收费
                mCriteria.setCostAllowed(true);
                // 设置对电源的需求
                mCriteria.setPowerRequirement(Criteria.POWER_HIGH);
            }
        }


        // Providers deliver callbacks on the looper of the thread that registered the listener, so
        // registering from this thread lets callbacks arrive while the caller is blocked in
        // latch.await.
        HandlerThread locationUtilsHandlerThread = new HandlerThread("LocationUtilsHanler");
        locationUtilsHandlerThread.start();
        locationUtilsHandler = new LocationUtilsHandler(locationUtilsHandlerThread.getLooper());
    }




    /**
     * Returns nothing; the outcome goes out through updateLocationListener. Blocks the calling
     * thread for up to two seconds per live phase, about four seconds when neither provider
     * answers, and must not run on the handler thread, where the queued request could not run
     * until each wait timed out.
     */
    private void getNewLocation(LocationManager manager) {
        // Reset all phase flags first so listeners store fixes and release the latch instead of
        // forwarding them.
        needStop = false;
        useUpdateRealTime = false;
        isRealTimeLocation = false;
        if (Build.VERSION.SDK_INT >= 23) {// 6.0以上运行时权限
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {// 没有权限
                return;
            }
        }
        if (manager == null) {
            return;
        }
        Location location = null;
        locationGlobalGPS = null;
        locationGlobalNETWORK = null;

        // GPS counts as usable only with fine permission granted, even though the earlier check
        // accepts coarse permission alone.
        isGps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        isNet = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        isOutdoor = false;

        // Listeners left over from an earlier run are removed so their callbacks in live mode do
        // not forward stale fixes while the new first-fix phase runs.
        if (mLocationManager != null) {
            if (isGps) {
                try {
                    mLocationManager.removeUpdates(myGPSLocationListener);
                } catch (Exception ex) {

                }
            }
            if (isNet) {
                try {
                    mLocationManager.removeUpdates(myNetWorkLocationListener);
                } catch (Exception ex) {

                }
            }
        }

        //  首先获取取实时GPS高精度定位  初始化定位
        if (isGps) {
            latch = new CountDownLatch(1);
            if (locationUtilsHandler != null) {
                locationUtilsHandler.removeMessages(GET_LOCATION_GPS);
                locationUtilsHandler.sendEmptyMessage(GET_LOCATION_GPS);
            }
            try {
                // await returns true only when a listener counted down within two seconds; false
                // means timeout and location stays null.
                boolean ret = latch.await(2, TimeUnit.SECONDS);//2秒获取不到返回
                if (ret) {
                    location = locationGlobalGPS;
                    isRealTimeLocation = true;
                    Logger.debugInfo(TAG, "获取到GPS实时位置了");
                    isOutdoor = true;
                } else {
                    Logger.debug(TAG, "超时未获取到GPS位置");
                }
                Logger.debugInfo(TAG, "获取到实时GPS位置结束");
            } catch (Exception ex) {
                Logger.debug(TAG, "异常获取实时GPS位置" + ex.getMessage());
            }


        }
        //实时位置未获取到，然后获取实时NET高精度定位
        if (location == null) {
            // The GPS listener from the first phase stays registered, so a GPS fix arriving now
            // can also release this latch with locationGlobalNETWORK still null.
            if (isNet) {
                latch = new CountDownLatch(1);
                if (locationUtilsHandler != null) {
                    locationUtilsHandler.removeMessages(GET_LOCATION_NET);
                    locationUtilsHandler.sendEmptyMessage(GET_LOCATION_NET);
                }
                try {
                    boolean ret = latch.await(2, TimeUnit.SECONDS);//2秒获取不到返回
                    if (ret) {
                        location = locationGlobalNETWORK;
                        if (location == null) {
                            // Covers that case: a late GPS fix is used and marks the result as
                            // outdoor.
                            location = locationGlobalGPS;
                            isOutdoor = location != null;
                        }
                        isRealTimeLocation = true;
                        Logger.debugInfo(TAG, "获取到实时NET位置了");
                    } else {
                        Logger.debug(TAG, "超时未获取到NET位置");
                    }
                } catch (Exception ex) {
                    Logger.debug(TAG, "异常获取实时NET位置" + ex.getMessage());
                }


            }
        }

        // 实时位置都未获取到时，取最近一次的已知位置
        if (location == null) {
            Location location1_gps = null;
            Location location1_net = null;

            if (isGps) {
                location1_gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                Logger.debugInfo(TAG, "gps老位置获取");
            }
            if (isNet) {
                location1_net = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Logger.debugInfo(TAG, "network老位置获取");
            }
            // With both cached fixes present the newer timestamp wins, and equal times go to
            // network; for example GPS at 1000 ms and network at 1000 ms yields the network fix.
            if (location1_gps != null && location1_net != null) {
                if (location1_gps.getTime() > location1_net.getTime()) {
                    location = location1_gps;
                    Logger.debugInfo(TAG, "gps老位置获取,时间新");
                } else {
                    location = location1_net;
                    Logger.debugInfo(TAG, "network老位置获取,时间新");
                }
            }
            if (location == null && location1_gps != null) {
                location = location1_gps;
            }
            if (location == null && location1_net != null) {
                location = location1_net;
            }
        }


        // 回调位置结果
        updateLocationListener(location);


        // Outdoor results keep refreshing from GPS; otherwise network is preferred and GPS is used
        // only when network is disabled. The GPS listener registered earlier is not removed in the
        // network branch, so its fixes keep arriving too.
        if (isOutdoor) {
            //再启动实时刷新
            if (isGps) {
                if (locationUtilsHandler != null) {
                    // Set before posting so that every fix from now on goes straight to the helper
                    // instead of the latch.
                    useUpdateRealTime = true;
                    locationUtilsHandler.removeMessages(GET_LOCATION_GPS);
                    locationUtilsHandler.sendEmptyMessage(GET_LOCATION_GPS);
                }

            }
        } else {
            //再启动实时刷新
            if (isNet) {
                if (locationUtilsHandler != null) {
                    useUpdateRealTime = true;
                    locationUtilsHandler.removeMessages(GET_LOCATION_NET);
                    locationUtilsHandler.sendEmptyMessage(GET_LOCATION_NET);
                }
            } else if (isGps) {
                if (locationUtilsHandler != null) {
                    useUpdateRealTime = true;
                    locationUtilsHandler.removeMessages(GET_LOCATION_GPS);
                    locationUtilsHandler.sendEmptyMessage(GET_LOCATION_GPS);
                }
            }

        }

    }


    /**
     * Runs on the caller thread for the first result and on the handler thread for live fixes, so
     * LocationHelper callbacks arrive on either thread.
     */
    private void updateLocationListener(Location location) {

        if (location != null) {
            // 坐标转换
            double[] gpsArry = CoordinateUtil.transform(location.getLongitude(), location.getLatitude());
            location.setLongitude(gpsArry[0]);
            location.setLatitude(gpsArry[1]);
            Logger.debug(TAG, "位置成功");

        } else {
            Logger.debug(TAG, "位置空");
        }


        if (location != null) {
            if (locationHelper != null) {
                // The second argument tells the helper whether the fix came from a live provider
                // or from a cached last known location.
                locationHelper.UpdateLocation(location, this.isRealTimeLocation);// 位置改变触发
            }

        } else {
            if (locationHelper != null) {
                locationHelper.UpdateLocationError("位置信息获取失败,请排查环境有无遮挡或者网络连接情况");// 位置获取失败触发
            }

        }

    }

    /**
     * 关闭定位
     */
    public void closeLocation() {
        // Without either location permission this returns before doing anything, so the listeners,
        // the handler thread and the manager stay as they were.
        if (Build.VERSION.SDK_INT >= 23) {// 6.0以上运行时权限
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {// 没有权限
                return;
            }
        }
        // Raised before removing listeners so a callback already queued on the handler thread
        // unregisters itself rather than reporting.
        needStop = true;

        if (mLocationManager != null) {
            try {
                mLocationManager.removeUpdates(myGPSLocationListener);
                mLocationManager.removeUpdates(myNetWorkLocationListener);
            } catch (Exception ex) {

            }

            mLocationManager = null;
        }
        if (locationUtilsHandler != null) {

            // Pending register requests are dropped before the looper stops; quitting ends the
            // handler thread, so this object cannot start locating again.
            locationUtilsHandler.removeCallbacksAndMessages(null);
            locationUtilsHandler.getLooper().quit();

            locationUtilsHandler = null;

        }
    }

    /**
     * Only releases the context; closeLocation is the call that stops updates and the thread.
     */
    public void destroy() {
        mContext = null;
    }

    /**
     * 开启定位
     */
    public void openLocation() {
        Logger.debug(TAG, "开始更新位置");
        // Passes the current manager, which is null after closeLocation, so opening a closed
        // instance does nothing and reports nothing.
        getNewLocation(mLocationManager);
    }



    /**
     * 位置更新暂停
     */
    public void pauseLocation() {
        // Pausing is undone by openLocation, which clears needStop and runs the full first-fix
        // sequence again.
        Logger.debug(TAG, "暂停更新位置");
        needStop = true;
        if (locationUtilsHandler != null) {

            // Unregistering is posted to the handler thread so it is ordered after any register
            // request already queued there.
            locationUtilsHandler.removeMessages(PAUSE_LOCATION);

            locationUtilsHandler.sendEmptyMessage(PAUSE_LOCATION);
        }
    }
    /**
     * Sets only the flag: listeners stay registered until their next fix, when each removes itself
     * without reporting.
     */
    public void pauseLocationFlag() {
        Logger.debug(TAG, "暂停更新位置标记");
        needStop = true;
    }

    public void setLocationHelper(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }


    class LocationUtilsHandler extends Handler {

        public LocationUtilsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each removal has its own try so a failure on the GPS listener still lets the
                // network listener be removed.
                case PAUSE_LOCATION:
                    if (mLocationManager != null) {
                        try {
                            mLocationManager.removeUpdates(myGPSLocationListener);
                        } catch (Exception ex) {

                        }
                        try {
                            mLocationManager.removeUpdates(myNetWorkLocationListener);
                        } catch (Exception ex) {

                        }
                    }
                    break;
                // Registers both enabled providers at once; getNewLocation posts only the
                // per-provider codes.
                case GET_LOCATION:
                    // 判断属性
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0以上运行时权限
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {// 没有权限
                            return;
                        }
                    }
                    if (isGps) {
                        Logger.debugInfo(TAG, "gps位置获取");
                        if (mLocationManager != null) {
                            // Minimum interval is 3 milliseconds and minimum distance 5 metres, so
                            // fixes arrive about as often as the provider produces them once the
                            // device has moved 5 metres.
                            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3, 5, myGPSLocationListener);
                        }
                    }
                    if (isNet) {
                        Logger.debugInfo(TAG, "network位置获取");
                        if (mLocationManager != null) {
                            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3, 5, myNetWorkLocationListener);
                        }
                    }

                    break;
                case GET_LOCATION_GPS:
                    if (isGps) {
                        Logger.debugInfo(TAG, "gps位置获取");
                        // Copied to a local so the null check and the call use the same reference
                        // even if closeLocation clears the field meanwhile.
                        LocationManager gpsManager = mLocationManager;
                        if (gpsManager != null) {
                            gpsManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3, 5, myGPSLocationListener);
                        }
                    }
                    break;
                case GET_LOCATION_NET:
                    if (isNet) {
                        Logger.debugInfo(TAG, "network位置获取");
                        LocationManager netManager = mLocationManager;
                        if (netManager != null) {
                            netManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3, 5, myNetWorkLocationListener);
                        }
                    }

                    break;
            }

        }
    }

    /**
     * 实时定位监听
     */

    private class MyGPSLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            Logger.debug(TAG, "onLocationChanged!GPS");
            // Three outcomes: paused or closed removes this listener; live mode forwards the fix;
            // first-fix mode stores it and releases the waiting caller.
            if (!needStop) {
                if (useUpdateRealTime) {
                    //实时更新位置信息
                    Logger.debug(TAG, "实时更新GPS位置");
                    updateLocationListener(location);

                } else {

                    Logger.debug(TAG, "首次更新GPS位置");
                    // Stored before countDown so the waiting thread sees this fix when await
                    // returns true.
                    locationGlobalGPS = location;
                    if (latch != null) {
                        latch.countDown();
                    }
                }

            } else {
                // After closeLocation the manager is null and this branch can do nothing, but
                // closeLocation already removed both listeners itself.
                if (mLocationManager != null) {
                    try {
                        Logger.debug(TAG, "停止更新GPS位置");
                        mLocationManager.removeUpdates(myGPSLocationListener);
                    } catch (Exception ex) {

                    }
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.debug(TAG, "onProviderDisabled!" + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.debug(TAG, "onProviderEnabled!" + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.debug(TAG, "onStatusChanged!");
        }
    }

    /**
     * Same three-way handling as the GPS listener, writing locationGlobalNETWORK in the first-fix
     * phase.
     */
    private class MyNetWorkLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            Logger.debug(TAG, "onLocationChanged!network");
            if (!needStop) {
                if (useUpdateRealTime) {
                    //实时更新位置信息
                    Logger.debug(TAG, "实时更新network位置");
                    updateLocationListener(location);
                } else {
                    Logger.debug(TAG, "首次更新networkS位置");
                    // A network fix also releases the latch during the GPS wait, where
                    // getNewLocation then takes locationGlobalGPS, still null, and so moves on to
                    // the network phase.
                    locationGlobalNETWORK = location;
                    if (latch != null) {
                        latch.countDown();
                    }
                }

            } else {
                if (mLocationManager != null) {
                    try {
                        Logger.debug(TAG, "停止更新network位置");
                        mLocationManager.removeUpdates(myNetWorkLocationListener);
                    } catch (Exception ex) {

                    }
                }

            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.debug(TAG, "onProviderDisabled!" + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.debug(TAG, "onProviderEnabled!" + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.debug(TAG, "onStatusChanged!");
        }
    }

}
