/*
 * Returns a one-shot device location built from the providers' cached last-known fixes, without
 * waiting for a new fix, and passes it to a LocationHelper. openLocation calls
 * getLastKnownLocation, which checks permissions, reads cached fixes from the usable GPS and
 * network providers and keeps the newer one. It then converts that fix's coordinates with
 * CoordinateUtil and reports it as not real-time. One listener is registered for each usable
 * provider and removed before the method returns, and its callbacks only log. closeLocation
 * removes that listener and clears the manager.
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

import androidx.core.content.ContextCompat;

import coordinate.CoordinateUtil;
import logging.Logger;

/**
 * 获取位置帮助类
 * <p>
 * LocationManager.GPS_PROVIDER ==> GPS Satellites.
 * LocationManager.NETWORK_PROVIDER ==> Wi-Fi and mobile network. Wi-Fi and cellular location
 */

public class LocationUtilsForService {

    private static final String TAG = "LocationUtilsForService";
    private Context mContext;
    private LocationManager mLocationManager;
    /**
     * Shared by both providers; it only logs, so fixes delivered to it are not used.
     */
    private MyLocationListener myLocationListener = new MyLocationListener();
    private Criteria mCriteria;
    private LocationHelper locationHelper;

    public LocationUtilsForService(Context context) {
        mContext = context;
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (mCriteria == null) {
                mCriteria = new Criteria();
                mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
                mCriteria.setAltitudeRequired(false);
                mCriteria.setBearingRequired(false);
                mCriteria.setCostAllowed(true);
                mCriteria.setPowerRequirement(Criteria.POWER_HIGH);
            }
        }
    }


    /**
     * 获取最后的位置(需要考虑权限问题)
     *
     * @param locationManager
     * @return 位置,获取失败时为null
     */
    private Location getLastKnownLocation(LocationManager locationManager) {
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
        // Only enabled providers are queried, and GPS only with fine permission. With neither
        // usable, the result is null.
        boolean isGps = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Logger.info(TAG, "状态" + isGps + isNet);
        Location location1 = null;
        if (isGps) {
            Logger.info(TAG, "gps位置获取");
            location1 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Registered with zero minimum time and distance and removed at the end of this
            // method, so it is active only during one call.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, myLocationListener);
        }
        Location location2 = null;
        if (isNet) {
            Logger.info(TAG, "network位置获取");
            location2 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, myLocationListener);

        }
        //优先使用新的，其次使用gps，其次使用net
        if (location1 != null && location2 != null) {
            // The newer timestamp wins and ties go to network; for example, GPS at 2000 ms against
            // network at 1500 ms picks GPS.
            if (location1.getTime() > location2.getTime()) {
                location = location1;
                Logger.info(TAG, "gps老位置获取,时间新");
            } else {
                location = location2;
                Logger.info(TAG, "network老位置获取,时间新");
            }
        }
        // Covers the case where only one provider had a cached fix; with none, location stays null
        // and openLocation reports an error.
        if (location == null && location1 != null) {
            location = location1;
            Logger.info(TAG, "gps老位置获取,选取");
        }
        if (location == null && location2 != null) {
            location = location2;
            Logger.info(TAG, "network老位置获取,选取");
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
        //取消位置监听
        mLocationManager.removeUpdates(myLocationListener);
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
                mLocationManager.removeUpdates(myLocationListener);
            } catch (Exception e) {
            }
            // Once the manager is null, openLocation gets null from getLastKnownLocation and
            // reports an error.
            mLocationManager = null;
        }
    }

    //销毁
    public void destroy() {
        // closeLocation and getLastKnownLocation read mContext in their permission checks, so they
        // need to be called before this.
        mContext = null;
    }

    public void openLocation() {
        Location location = getLastKnownLocation(mLocationManager);
        if (location != null) {
            if (locationHelper != null) {
                // The real-time flag is false here because the location always comes from
                // last-known fixes.
                locationHelper.UpdateLocation(location,false);
            }
        } else {
            if (locationHelper != null) {
                locationHelper.UpdateLocationError("没有获取到位置信息");
            }
        }
    }

    public void setLocationHelper(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    private class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            Logger.debug(TAG, "onLocationChanged!");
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
}
