/*
 * Obtains one device location by listening briefly to the GPS provider, then to the network
 * provider, and falling back to the newer of their last-known fixes. The result goes to a
 * registered callback. openLocation runs on the caller's thread: it posts a request to a private
 * HandlerThread, whose handler registers a listener, then blocks on a shared CountDownLatch that
 * the listener counts down when a fix arrives. The needStop flag is shared between caller and
 * listeners: listeners keep fixes only while it is false. closeLocation quits the handler thread
 * and nulls the manager, so later fetches do nothing.
 */
package com.gardevik.glm.mobile.app_part.utils;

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

import androidx.core.content.ContextCompat;

import location.AmapLocationListener;
import coordinate.CoordinateUtil;
import logging.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/*
    先启动gps定位，没有再启动network定位，都没有则使用获取的最后的定位（优先时间新的）。
    返回加密。
 */
public class LocationUtilsNewOriginal {
    private static final String TAG = "LocationUtilsNewOrigina";
    /**
     * Each listener is one fixed instance, so removeUpdates can unregister the same object that
     * requestLocationUpdates registered.
     */
    private MyGPSLocationListener myGPSLocationListener = new MyGPSLocationListener();
    private MyNetWorkLocationListener myNetWorkLocationListener = new MyNetWorkLocationListener();

    private LocationManager mLocationManager;
    private Context mContext;
    /**
     * Reset to false at the start of every fetch and set true only when a live GPS fix arrives
     * before the timeout.
     */
    boolean isOutdoor = false;//获取到GPS实时定位则为室外

    boolean needStop = false;// 表示要不要结束位置的监听， false 更新位置，true 不更新位置

    /**
     * Written by the listeners on the handler thread and read by the fetching thread once the
     * latch is released; both are cleared at the start of each fetch.
     */
    private Location locationGlobalGPS;//保存位置
    private Location locationGlobalNETWORK;//保存位置

    /**
     * Computed afresh on each fetch; the handler reads them to decide which provider to register.
     */
    boolean isGps = false;
    boolean isNet = false;

    /**
     * Message codes handled by LocationUtilsHandler; each request is posted to the handler thread
     * rather than run on the caller.
     */
    private static final int GET_LOCATION = 1;//创建新的位置监听准备工作
    private static final int GET_LOCATION_GPS = 2;//GPS
    private static final int GET_LOCATION_NET = 3;//NETWORK
    private static final int PAUSE_LOCATION = 4;//结束位置监听
    private LocationUtilsHandler locationUtilsHandler;


    /**
     * The dedicated HandlerThread makes requestLocationUpdates run on its looper, so listener
     * callbacks arrive there while the caller's thread is blocked waiting on the latch.
     */
    public LocationUtilsNewOriginal(Context context) {
        mContext = context;
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);//位置服务
        }
        HandlerThread handlerThread = new HandlerThread("LocationUtilsNewOriginal");
        handlerThread.start();
        locationUtilsHandler = new LocationUtilsHandler(handlerThread.getLooper());
    }


    /**
     * Runs the whole fetch synchronously on the calling thread and always ends in
     * updateLocationListener, unless the permission check or a null manager returns early without
     * any callback.
     */
    private void getNewLocation(LocationManager locationManager) {
        Logger.info(TAG, "高德转原生");
        // On API 23 and above, returns only when neither fine nor coarse permission is granted;
        // one of them is enough to go on.
        if (Build.VERSION.SDK_INT >= 23 && ((ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {
            return;
        }
        if (locationManager == null) {
            return;
        }
        // Lets the listeners accept fixes again after a previous fetch ended with
        // pauseLocationFlag.
        needStop = false;//是否中止定位

        locationGlobalGPS = null;
        locationGlobalNETWORK = null;
        Location tempLocationGPS = null;

        // GPS also needs fine permission, while network is used whenever its provider is enabled.
        isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        isNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        isOutdoor = false;

        // Drops listeners left registered by an earlier fetch before new ones are added.
        if (mLocationManager != null) {//移除之前的位置监听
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
        if (isGps) {
            // Each provider gets a fresh latch with count 1, so the first fix delivered releases
            // the wait; later countDown calls on a zero count have no effect.
            latch = new CountDownLatch(1);
            if (locationUtilsHandler != null) {
                // Clears any pending duplicate request so the provider is registered once per
                // attempt.
                locationUtilsHandler.removeMessages(GET_LOCATION_GPS);
                locationUtilsHandler.sendEmptyMessage(GET_LOCATION_GPS);//获取GPS
            }
            try {
                // Returns false after 2 seconds with no fix; with both providers tried, the caller
                // can block for about 4 seconds in all.
                boolean success = latch.await(2, TimeUnit.SECONDS);//防卡顿2s内有也可以，线程阻塞，同步
                try {
                    // Unregisters whether or not a fix arrived, so only one fix is taken from each
                    // attempt.
                    mLocationManager.removeUpdates(myGPSLocationListener);//一次gps定位后停止定位
                } catch (Exception e) {
                }
                if (success) {
                    Logger.info(TAG, "获取到GPS实时位置了");
                    tempLocationGPS = locationGlobalGPS;//取gps
                    isOutdoor = true;//默认gps在室外
                } else {
                    Logger.debug(TAG, "超时未获取到GPS位置");
                }
                Logger.info(TAG, "获取到实时GPS位置结束");
            } catch (Exception e) {
                Logger.debug(TAG, "异常获取实时GPS位置" + e.getMessage());
            }
        }
        // The network attempt runs only when GPS produced no live fix, either because it was
        // disabled, timed out or threw.
        if (tempLocationGPS == null) {
            if (isNet) {
                latch = new CountDownLatch(1);
                if (locationUtilsHandler != null) {
                    locationUtilsHandler.removeMessages(GET_LOCATION_NET);
                    locationUtilsHandler.sendEmptyMessage(GET_LOCATION_NET);//获取NET
                }
                try {
                    boolean success = latch.await(2, TimeUnit.SECONDS);//防卡顿2s内有也可以，线程阻塞，同步
                    try {
                        mLocationManager.removeUpdates(myNetWorkLocationListener);//一次NET定位后停止定位
                    } catch (Exception e) {
                    }
                    if (success) {
                        Logger.info(TAG, "获取到实时NET位置了");
                        tempLocationGPS = locationGlobalNETWORK;
                    } else {
                        Logger.debug(TAG, "超时未获取到NET位置");
                    }
                } catch (Exception e) {
                    Logger.debug(TAG, "异常获取实时NET位置" + e.getMessage());
                }
            }
        }

        // From here on, any fix still delivered is ignored and makes its listener unregister
        // itself.
        pauseLocationFlag();

        Location gpsLocation = null;
        Location networkLocation = null;
        // Last-known fixes are only queried when no live fix was obtained, and only for providers
        // found enabled above.
        if (tempLocationGPS == null) {//无实时定位，查询GPS，NET的最后位置，有则返回，时间较久
            if (isGps) {
                gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                Logger.info(TAG, "gps老位置获取");
            }
            if (isNet) {
                networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Logger.info(TAG, "network老位置获取");
            }

            // The strictly newer fix wins: with GPS time 1000 and network time 2000, network is
            // used; if the times are equal, network is also chosen.
            if (gpsLocation != null && networkLocation != null) {
                if (gpsLocation.getTime() > networkLocation.getTime()) {
                    Logger.info(TAG, "gps老位置获取,时间新");
                    tempLocationGPS = gpsLocation;
                } else {
                    Logger.info(TAG, "network老位置获取,时间新");
                    tempLocationGPS = networkLocation;
                }
            }
            // Covers the case where only one last-known fix exists; if both are null the result
            // stays null.
            if (tempLocationGPS == null) {//都为空，或者有一个为空的话
                if (gpsLocation != null) {
                    tempLocationGPS = gpsLocation;
                }
            }
            if (tempLocationGPS == null) {
                if (networkLocation != null) {
                    tempLocationGPS = networkLocation;
                }
            }
        }
        // A null location here takes the error path in updateLocationListener.
        updateLocationListener(tempLocationGPS);
    }

    /**
     * Rewrites the passed Location's own longitude and latitude with CoordinateUtil.convert's
     * output (index 0 longitude, index 1 latitude) before handing it on.
     */
    private void updateLocationListener(Location location) {
        if (location != null) {
            //对定位坐标加密
            double[] temp = CoordinateUtil.convert(location.getLongitude(), location.getLatitude());
            location.setLongitude(temp[0]);
            location.setLatitude(temp[1]);
            Logger.debug(TAG, "位置成功");
        } else {
            Logger.debug(TAG, "位置空");
        }
        // With no helper set, the result is dropped without notice.
        if (location != null) {
            if (locationHelper != null) {
                locationHelper.UpdateLocation(location, true, false);
            }
        } else {
            if (locationHelper != null) {
                locationHelper.UpdateLocationError("位置信息获取失败,请排查环境有无遮挡或者网络连接情况");
            }
        }
    }


    /**
     * 停止定位,停止定位线程
     */
    public void closeLocation() {

        // On API 23 and above, when neither permission is granted, this returns before anything is
        // stopped.
        if (Build.VERSION.SDK_INT >= 23 && ((ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {
            return;
        }

        // Makes any late fix ignored even if removeUpdates below throws.
        needStop = true;
        if (mLocationManager != null) {
            try {
                mLocationManager.removeUpdates(myGPSLocationListener);
                mLocationManager.removeUpdates(myNetWorkLocationListener);
            } catch (Exception e) {
            }
            // Once null, openLocation returns at the null-manager check, so this instance cannot
            // fetch again.
            mLocationManager = null;
        }
        if (locationUtilsHandler != null) {
            // Removes all pending messages before the looper is quit, so no queued registration
            // runs afterwards.
            locationUtilsHandler.removeCallbacksAndMessages(null);//null 清除所有
            locationUtilsHandler.getLooper().quit();
            locationUtilsHandler = null;
        }
    }

    /**
     * 释放Context
     */
    public void destroy() {
        // Clears the context and quits the looper but keeps the handler reference.
        if (mContext != null) {
            mContext = null;
        }
        if (locationUtilsHandler != null) {
            locationUtilsHandler.getLooper().quit();
        }
    }

    /**
     * 启动定位
     */
    public void openLocation() {
        // Blocks the caller until the fetch finishes; result delivery goes through the helper set
        // by setLocationHelper.
        getNewLocation(mLocationManager);
    }

    /**
     * 立即生效暂停更新位置
     */
    public void pauseLocation() {

        Logger.debug(TAG, "暂停更新位置");
        needStop = true;
        if (locationUtilsHandler != null) {
            locationUtilsHandler.removeMessages(PAUSE_LOCATION);
            locationUtilsHandler.sendEmptyMessage(PAUSE_LOCATION);//暂停结束位置获取
        }
    }

    /**
     * 仅设置标记位，下一次获取位置动作生效
     */
    public void pauseLocationFlag() {

        Logger.debug(TAG, "暂停更新位置标记");
        needStop = true;
    }

    /************************************************************************************************************
     * 回调函数
     ***********************************************************************************************************/
    private AmapLocationListener locationHelper;

    /**
     * Must be set before openLocation for results or errors to be delivered.
     */
    public void setLocationHelper(AmapLocationListener h) {
        locationHelper = h;
    }

    /**
     * Replaced for each provider attempt; listeners count down whichever latch is current when a
     * fix arrives.
     */
    private CountDownLatch latch;

    /**
     * Stores the GPS fix and releases the waiting fetch while needStop is false; otherwise
     * unregisters itself.
     */
    private class MyGPSLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // GPS定位准备获取数据
            Logger.debug(TAG, "onLocationChanged!GPS");
            if (!needStop) {
                Logger.debug(TAG, "首次更新GPS位置");
                locationGlobalGPS = location; // GPS实时定位，取GPS数据
                if (latch != null) {
                    latch.countDown();
                }
            } else {
                if (mLocationManager != null) {
                    try {
                        Logger.debug(TAG, "停止更新GPS位置");
                        mLocationManager.removeUpdates(myGPSLocationListener);//终止更新GPS位置
                    } catch (Exception e) {
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            Logger.debug(TAG, "onStatusChanged!");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.debug(TAG, "onProviderEnabled!" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.debug(TAG, "onProviderDisabled!" + provider);
        }
    }

    /**
     * Same protocol as the GPS listener, writing to locationGlobalNETWORK instead.
     */
    private class MyNetWorkLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // NET定位准备获取数据
            Logger.debug(TAG, "onLocationChanged!network");
            if (!needStop) {
                Logger.debug(TAG, "首次更新networkS位置");
                locationGlobalNETWORK = location; // NET实时定位，取NET数据
                if (latch != null) {
                    latch.countDown();
                }
            } else {
                if (mLocationManager != null) {
                    try {
                        Logger.debug(TAG, "停止更新network位置");
                        mLocationManager.removeUpdates(myNetWorkLocationListener);//终止更新network位置
                    } catch (Exception e) {
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            Logger.debug(TAG, "onStatusChanged!");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.debug(TAG, "onProviderEnabled!" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.debug(TAG, "onProviderDisabled!" + provider);
        }
    }

    /**
     * Runs on the HandlerThread's looper, so location listeners registered here receive callbacks
     * on that thread.
     */
    private class LocationUtilsHandler extends Handler {
        public LocationUtilsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Registers both enabled providers in one step; it repeats the permission check
                // because the handler runs apart from getNewLocation.
                case GET_LOCATION:
                    if (Build.VERSION.SDK_INT >= 23 && ((ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {
                        return;
                    }
                    if (isGps) {
                        Logger.info(TAG, "gps位置获取");
                        if (mLocationManager != null) {
                            // Requests updates with a minimum interval of 1 ms and minimum
                            // distance of 1 m, so any new fix is reported.
                            mLocationManager.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER, 1, 1, myGPSLocationListener);
                        }
                    }
                    if (isNet) {
                        Logger.info(TAG, "network位置获取");
                        if (mLocationManager != null) {
                            mLocationManager.requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER, 1, 1, myNetWorkLocationListener);
                        }
                    }
                    break;
                // Registers GPS only if isGps was true at the time of the last fetch.
                case GET_LOCATION_GPS: {
                    if (isGps) {
                        Logger.info(TAG, "gps位置获取");
                        if (mLocationManager != null) {
                            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1,
                                    myGPSLocationListener);
                        }
                    }
                    break;
                }
                // Registers network only if isNet was true at the time of the last fetch.
                case GET_LOCATION_NET: {
                    if (isNet) {
                        Logger.info(TAG, "network位置获取");
                        if (mLocationManager != null) {
                            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1,
                                    myNetWorkLocationListener);
                        }
                    }
                    break;
                }
                // Each removal has its own try, so a failure on GPS still lets network be
                // unregistered.
                case PAUSE_LOCATION:
                    if (mLocationManager != null) {
                        try {
                            mLocationManager.removeUpdates(myGPSLocationListener);//终止更新gps位置
                        } catch (Exception e) {
                        }
                        try {
                            mLocationManager.removeUpdates(myNetWorkLocationListener);//终止更新network位置
                        } catch (Exception e) {
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
