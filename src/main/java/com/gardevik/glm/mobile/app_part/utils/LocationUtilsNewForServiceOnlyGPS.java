/*
 * Gets one GPS-only position by registering a listener on a private HandlerThread and blocking the
 * caller on a CountDownLatch until the second fix arrives or 6 seconds pass. getNewLocation checks
 * permission, the manager and the GPS provider, converts the stored fix with CoordinateUtil, and
 * reports every outcome to the LocationHelper, each failure with its own message. The listener and
 * getNewLocation share locationGlobalGPS, currentLocationIndex and latch across the two threads.
 * closeLocation unregisters the listener and stops the thread.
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

import coordinate.CoordinateUtil;
import logging.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LocationUtilsNewForServiceOnlyGPS {
    private static final String TAG = "LocationUtilsNewForServiceOnlyGPS";
    private LocationManager mLocationManager;
    private Criteria mCriteria;
    private CountDownLatch latch;
    /**
     * Reset to null for each request. After the wait it holds the most recent fix, which may be
     * the second fix or a later one.
     */
    private Location locationGlobalGPS;
    private MyGPSLocationListener myGPSLocationListener = new MyGPSLocationListener();
    private Context mContext;
    private LocationHelper locationHelper;
    boolean isRealTimeLocation = true;
    /**
     * Set by getNewLocation before it posts; the handler registers the listener only when it is
     * true.
     */
    boolean isGps;
    LocationUtilsHandler locationUtilsHandler; //用于处理定位任务
    private static final int GET_LOCATION_GPS = 2;
    /**
     * Per instance, so the fix count is not shared with other instances. It is reset to 0 at the
     * start of each request.
     */
    private int currentLocationIndex;
    /**
     * The latch opens when the fix count equals this value, so the wait ends on the second fix.
     * For example, fixes at 1 s and 3 s release the wait at 3 s.
     */
    private final int maxLocationIndex=2;

    public LocationUtilsNewForServiceOnlyGPS(Context context) {
        this.mContext = context;
        if (mLocationManager == null) {
            //这里的LocationManager为系统级的定位框架，注意需要在manifest里面注册权限
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (mCriteria == null) {
                mCriteria = new Criteria();
                //设置定位精准度
                mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
                //设置是否要求海拔
                mCriteria.setAltitudeRequired(true);
                //设置是否要求方位
                mCriteria.setBearingRequired(true);
                //设置是否允许运营商收费
                mCriteria.setCostAllowed(true);
                //设置对电量要求
                mCriteria.setPowerRequirement(Criteria.POWER_HIGH);
            }
        }
        //创建位置管理的后台处理线程，用于执行相关的位置调用
        HandlerThread locationUtilsHanlder = new HandlerThread("LocationUtilsHanler");
        locationUtilsHanlder.start();
        locationUtilsHandler = new LocationUtilsHandler(locationUtilsHanlder.getLooper());
    }

    /**
     * Returns nothing and calls the helper itself. It exits early when no permission is granted on
     * API 23+, when the manager is null (as after closeLocation), or when GPS is off or fine
     * permission is missing.
     */
    private void getNewLocation(LocationManager locationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if(locationHelper!=null)
                locationHelper.UpdateLocationError("没有获取定位权限");
            return;
        }
        if (locationManager == null){
            if(locationHelper!=null)
                locationHelper.UpdateLocationError("locationManager为空");
            return;
        }
        Location location = null;
        locationGlobalGPS = null;
        // The counter is reset before the message is posted, so the listener counts only fixes
        // from this request.
        currentLocationIndex=0;
        //判断GPS定位是否开启
        isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (isGps) {
            //GPS开启才进行定位
            //由于采用的是注册监听的方式，因此需要有异步处理，采用发消息的方式。
            latch = new CountDownLatch(1);
            // This latch of 1 is counted down by the listener only when currentLocationIndex
            // reaches maxLocationIndex.
            if (locationUtilsHandler != null) {
                locationUtilsHandler.removeMessages(GET_LOCATION_GPS);
                locationUtilsHandler.sendEmptyMessage(GET_LOCATION_GPS);
            }
            try {
                // await returns false on timeout, but the stored fix is still used. A single fix
                // within 6 seconds is reported as success, and no fix leads to the error callback.
                if(latch.await(6, TimeUnit.SECONDS)){
                    Logger.i(TAG, "获取到预期GPS位置了");
                }else{
                    Logger.d(TAG, "超时未获取到GPS位置");
                }
                location = locationGlobalGPS;
                Logger.i(TAG, "获取到实时GPS位置结束");
            } catch (Exception e) {
                // A failed or interrupted wait leaves location null, so the error callback
                // follows.
                Logger.d(TAG, "异常获取实时GPS位置" + e.getMessage());
            }
            // Unregistering stops later fixes from raising the counter or replacing the stored fix
            // before the next request resets them.
            locationManager.removeUpdates(myGPSLocationListener);
            //对位置做坐标偏移转换
            if (location != null) {
                // transform takes longitude and then latitude, and xy[0] and xy[1] are written
                // back in that order onto the Location object the listener stored.
                double[] xy = CoordinateUtil.transform(location.getLongitude(), location.getLatitude());
                location.setLongitude(xy[0]);
                location.setLatitude(xy[1]);
                Logger.d(TAG, "位置成功");
            } else {
                Logger.d(TAG, "位置空");
            }
            if (location != null) {
                if (locationHelper != null)
                    locationHelper.UpdateLocation(location, isRealTimeLocation);
            } else {
                if (locationHelper != null)
                    locationHelper.UpdateLocationError("位置信息获取失败,请排查GPS是否开启或环境有无遮挡");
            }
        } else {
            // Reached when the GPS provider is off or fine permission is missing, because isGps
            // requires both.
            if (locationHelper != null)
                locationHelper.UpdateLocationError("设备不支持GPS定位");
        }
    }

    /**
     * Returns early without releasing anything if neither location permission is granted on API
     * 23+. Otherwise, removeUpdates errors are swallowed so the thread is still stopped, and later
     * requests report the null-manager error.
     */
    public void closeLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mLocationManager != null) {
            try {
                mLocationManager.removeUpdates(myGPSLocationListener);
            } catch (Exception e) {
            }
            mLocationManager = null;
        }
        if (locationUtilsHandler != null) {
            locationUtilsHandler.removeCallbacksAndMessages(null);
            // quit ends the HandlerThread started in the constructor.
            locationUtilsHandler.getLooper().quit();
            locationUtilsHandler = null;
        }
    }

    /**
     * Only drops the Context reference. The permission checks in closeLocation and getNewLocation
     * read mContext, so closeLocation should run first.
     */
    public void destroy() {
        mContext = null;
    }

    /**
     * Blocks the calling thread for up to about 6 seconds; every result arrives through
     * locationHelper.
     */
    public void openLocation() {
        getNewLocation(mLocationManager);
    }

    class LocationUtilsHandler extends Handler {
        public LocationUtilsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case GET_LOCATION_GPS:
                    if (isGps) {
                        Logger.i(TAG, "gps位置获取");
                        if (mLocationManager != null) {
                            // If no permission is granted, no listener is registered, so the latch
                            // is never counted down and the caller times out after 6 seconds and
                            // gets the error callback.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                                return;
                            // A 1 ms minimum time and 0 m distance ask for fixes as often as the
                            // provider produces them.
                            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, myGPSLocationListener);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //GPS位置监听接口回调
    private class MyGPSLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            Logger.d(TAG, "onLocationChanged!GPS");
            locationGlobalGPS = location;
            // Each fix increments the counter, but only the fix that makes it equal 2 counts down
            // the latch. A third fix before removeUpdates only replaces locationGlobalGPS.
            currentLocationIndex++;
            if (currentLocationIndex == maxLocationIndex) {
                if (latch != null) {
                    latch.countDown();
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.d(TAG, "onStatusChanged!");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.d(TAG, "onProviderEnabled!" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.d(TAG, "onProviderDisabled!" + provider);
        }
    }

    /**
     * If no helper is set, getNewLocation still runs and blocks the caller but reports nothing.
     */
    public void setLocationHelper(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }
}
