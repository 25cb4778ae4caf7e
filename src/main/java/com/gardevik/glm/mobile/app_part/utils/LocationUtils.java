/*
 * Gets one device location per openLocation call, preferring a fresh fix and falling back to
 * cached ones, and hands it to a LocationHelper. getNewLocation decides which of the GPS and
 * network providers are usable. It posts a message to a private handler thread that registers the
 * listeners, then blocks the caller on a CountDownLatch for up to three seconds while the
 * listeners store fixes in shared fields and count down. Without a live fix it takes the newer
 * last-known location; it then converts the coordinates with CoordinateUtil and unregisters the
 * listeners. closeLocation stops listening and quits the handler thread, while destroy only drops
 * the context.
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

/**
 * 获取位置帮助类
 * <p>
 * LocationManager.GPS_PROVIDER ==> GPS Satellites.
 * LocationManager.NETWORK_PROVIDER ==> Wi-Fi and mobile network. Wi-Fi and cellular location
 */

public class LocationUtils{

    private static final String TAG = "LocationUtils";
    /**
     * Code of the only message LocationUtilsHandler acts on, which asks for listener registration
     * on the handler thread.
     */
    private static final int GET_LOCATION = 1;
    private Context mContext;
    private LocationManager mLocationManager;
    /**
     * There is one listener per provider, so each fix lands in its own field and removeUpdates can
     * target one provider at a time.
     */
    private MyGPSLocationListener myGPSLocationListener = new MyGPSLocationListener();
    private MyNetWorkLocationListener myNetWorkLocationListener = new MyNetWorkLocationListener();
    private Criteria mCriteria;
    private LocationHelper locationHelper;
    /**
     * Recreated on each getNewLocation with one count per usable provider; every onLocationChanged
     * call from either listener counts it down while the calling thread waits on it.
     */
    private CountDownLatch latch;
    /**
     * Latest live fixes, written by the listeners on the handler thread and read by getNewLocation
     * after the wait; both are cleared at the start of each request so fixes from an earlier call
     * are not reused.
     */
    private Location locationGlobalGPS ,locationGlobalNETWORK;
    /**
     * Set in getNewLocation before the message is posted and read by the handler when it registers
     * listeners.
     */
    boolean isGps;
    boolean isNet;
    /**
     * True only when the returned location came from a listener during the wait rather than from
     * getLastKnownLocation; it is passed to LocationHelper along with the location.
     */
    boolean isRealTimeLocation=false;
    LocationUtilsHandler locationUtilsHandler;

    public LocationUtils(Context context) {
        mContext = context;
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (mCriteria == null) {
                mCriteria = new Criteria();
                mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
                mCriteria.setAltitudeRequired(true);
                mCriteria.setBearingRequired(true);
                mCriteria.setCostAllowed(true);
                mCriteria.setPowerRequirement(Criteria.POWER_HIGH);
            }
        }
        // Listener callbacks are delivered on the looper of the thread that registers them, so
        // registering on this dedicated thread lets fixes arrive while getNewLocation blocks the
        // caller on the latch.
        HandlerThread handlerThread = new HandlerThread("LocationUtilsHanler");
        handlerThread.start();
        locationUtilsHandler = new LocationUtilsHandler(handlerThread.getLooper());
    }


    /**
     * 获取新的位置(需要考虑权限问题)
     *
     * @param locationManager
     * @return 位置,获取失败时为null
     */
    private Location getNewLocation(LocationManager locationManager) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //没有定位权限
                return null;
            }
		}
        Location location = null;
        if (locationManager == null) {
            return null;
        }
        // 尝试重置
        locationGlobalGPS = null;
        locationGlobalNETWORK = null;
        // GPS counts as usable only when it is enabled and fine permission is granted; network
        // only has to be enabled, since the check above already ensured at least one location
        // permission.
        isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        isNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        int count=0;//可用的定位方式数量，网络或者GPS
        if(isGps){
            count++;
        }
        if(isNet){
            count++;
        }
        // Example: with both providers usable the count is 2; with neither it is 0, so await
        // returns true at once, location stays null, the last-known lookup is skipped and null is
        // returned.
        latch = new CountDownLatch(count);
        if(locationUtilsHandler != null) {
            // Removing any pending GET_LOCATION first keeps at most one registration request
            // queued.
            locationUtilsHandler.removeMessages(GET_LOCATION);
            locationUtilsHandler.sendEmptyMessage(GET_LOCATION);
        }
        try {
            //最多等待3秒
            if (latch.await(3, TimeUnit.SECONDS)) {
                //获取位置了
                Logger.info(TAG,"获取到实时位置了");
            } else {
                Logger.debug(TAG,"超时未获取到位置");
            }

            //优先看gps
            if(locationGlobalGPS!=null)
                location=locationGlobalGPS;
            else if(locationGlobalNETWORK!=null)
                location=locationGlobalNETWORK;
            // Set only here, so a location taken after an exception or from the last-known
            // fallback is reported as not real-time.
            isRealTimeLocation = location != null;
        }catch (Exception e){
            // If the wait throws, for instance on interruption, any fix already stored is still
            // used, GPS first.
            if(locationGlobalGPS!=null)
                location=locationGlobalGPS;
            else if(locationGlobalNETWORK!=null)
                location=locationGlobalNETWORK;
            Logger.debug(TAG, "异常"+e.getMessage());
        }
        if(location==null) {
            //使用最后一次已知位置
            Location location1 = null;
            if (isGps) {
                location1 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                Logger.info(TAG, "gps老位置获取");
            }
            Location location2 = null;
            if (isNet) {
                location2 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Logger.info(TAG, "network老位置获取");
            }
            //优先使用新的，其次使用gps，其次使用net
            if (location1 != null && location2 != null) {
                // The strictly newer fix wins and equal timestamps go to network; for example, GPS
                // at 5000 ms and network at 5000 ms picks network.
                if (location1.getTime() > location2.getTime()) {
                    location = location1;
                    Logger.info(TAG, "gps老位置获取,时间新");
                } else {
                    location = location2;
                    Logger.info(TAG, "network老位置获取,时间新");
                }
            }
            // Reached when only one provider had a cached fix.
            if (location == null && location1 != null){
                location = location1;
            }
            if (location == null && location2 != null){
                location = location2;
            }

        }
        if (location != null) {
            //坐标转换
            double[] c1 =CoordinateUtil.convert(location.getLongitude(), location.getLatitude());
            location.setLongitude(c1[0]);
            location.setLatitude(c1[1]);
            Logger.debug(TAG, "位置成功");
        } else {
            Logger.debug(TAG, "位置空");
        }
        // Listeners are removed on the calling thread once the result is chosen, so providers stop
        // reporting between calls.
        if (isGps) {
            //取消位置监听
            locationManager.removeUpdates(myGPSLocationListener);
        }
        if (isNet) {
            //取消位置监听
            locationManager.removeUpdates(myNetWorkLocationListener);
        }

        return location;
    }

    //关闭定位
    public void closeLocation() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //没有定位权限
                return;
            }
        }
        if (mLocationManager != null) {
            try {
                mLocationManager.removeUpdates(myGPSLocationListener);
                mLocationManager.removeUpdates(myNetWorkLocationListener);
            } catch (Exception e) {
            }
            // With the manager null, a later openLocation gets null from getNewLocation and
            // reports an error.
            mLocationManager = null;
        }
        if (locationUtilsHandler != null) {
            locationUtilsHandler.removeCallbacksAndMessages(null);
            // Quitting the looper ends the handler thread, and nulling the field stops
            // getNewLocation from posting further messages.
            locationUtilsHandler.getLooper().quit();
            locationUtilsHandler = null;
        }
    }

    //销毁
    public void destroy() {
        // closeLocation, getNewLocation and the handler read mContext in their permission checks,
        // so they need to run before this.
        mContext = null;
    }

    public void openLocation() {
        // Reset before each request so the flag reflects only this call's outcome.
        isRealTimeLocation=false;
        // Blocks the calling thread for up to three seconds while waiting for a live fix.
        Location location = getNewLocation(mLocationManager);
        if (location != null) {
            if (locationHelper != null) {
                locationHelper.UpdateLocation(location,isRealTimeLocation);
            }
        } else {
            if (locationHelper != null) {
                locationHelper.UpdateLocationError("位置信息获取失败,请排查GPS或网络");
            }
        }

    }

    public void setLocationHelper(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    private class MyNetWorkLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            Logger.debug(TAG, "onLocationChanged!network");
            // A later fix from the same provider overwrites this one and also counts the latch
            // down.
            locationGlobalNETWORK=location;
            if(latch!=null)
            latch.countDown();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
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

    private class MyGPSLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            Logger.debug(TAG, "onLocationChanged!GPS");
            locationGlobalGPS=location;
            if(latch!=null)
            latch.countDown();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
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

    class LocationUtilsHandler extends Handler {

        public LocationUtilsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case GET_LOCATION:
                    // The permission is checked again because this runs later, on the handler
                    // thread.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            //没有定位权限
                            return;
                        }
                    }
                    // isGps and isNet are the values set by the getNewLocation call that posted
                    // this message.
                    if(isGps) {
                        Logger.info(TAG, "gps位置获取");
                        // A minimum time and distance of 0 ask for every fix; the null check
                        // covers closeLocation having cleared the manager.
                        if(mLocationManager!=null)
                        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, myGPSLocationListener);
                    }
                    if(isNet) {
                        Logger.info(TAG, "network位置获取");
                        if(mLocationManager!=null)
                        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, myNetWorkLocationListener);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
