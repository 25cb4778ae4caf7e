/*
 * Gets one current position for its caller by briefly listening to the platform LocationManager
 * and passing the result to a LocationHelper. openLocation runs getNewLocation on the calling
 * thread. getNewLocation posts a message to a private HandlerThread, which registers a listener
 * there, and then blocks on a CountDownLatch that the listener counts down on each fix. GPS is
 * tried first, and network only if GPS gave no fix. The chosen fix is converted with
 * CoordinateUtil before it is delivered. closeLocation unregisters both listeners and stops the
 * handler thread.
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

public class LocationUtilsNewForService {
    private static final String TAG="LocationUtilsNewForService";
    /**
     * Set in the constructor and cleared by closeLocation. Once it is null, getNewLocation returns
     * null, so openLocation reports the error callback.
     */
    private LocationManager mLocationManager;
    private Criteria mCriteria;
    private CountDownLatch latch;
    /**
     * Latest GPS fix, written by the listener on the handler thread and read by getNewLocation
     * after the wait. It is reset to null at the start of each request so a fix from an earlier
     * call is not reused.
     */
    private Location locationGlobalGPS;
    private Location locationGlobalNETWORK;
    private MyGPSLocationListener myGPSLocationListener=new MyGPSLocationListener();
    private MyNetWorkLocationListener myNetWorkLocationListener=new MyNetWorkLocationListener();
    private Context mContext;
    private LocationHelper locationHelper;
    boolean isRealTimeLocation=true;
    /**
     * Computed by getNewLocation before it posts a message; the handler reads them to decide
     * whether to register each listener.
     */
    boolean isGps,isNet;
    LocationUtilsHandler locationUtilsHandler; //用于处理定位任务
    /**
     * Message codes for LocationUtilsHandler. getNewLocation posts GET_LOCATION_GPS and
     * GET_LOCATION_NET one at a time, while GET_LOCATION registers both providers in one message.
     */
    private static final int GET_LOCATION=1;
    private static final int GET_LOCATION_GPS=2;
    private static final int GET_LOCATION_NET=3;

    public LocationUtilsNewForService(Context context){
        this.mContext=context;
        if (mLocationManager == null) {
            //这里的LocationManager为系统级的定位框架，注意需要在manifest里面注册权限
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if(mCriteria==null){
                mCriteria=new Criteria();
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
        // The handler is bound to the new thread's looper, so requestLocationUpdates called from
        // handleMessage delivers callbacks on that thread instead of on the thread blocked in
        // latch.await.
        locationUtilsHandler=new LocationUtilsHandler(locationUtilsHanlder.getLooper());
    }
    /**
     * Returns a converted fix or null. It returns null when neither fine nor coarse permission is
     * granted on API 23+, when the manager is null, or when no fix arrives in time. Each provider
     * gets up to 5 seconds, so a call can block about 10 seconds when GPS gives nothing and
     * network is enabled.
     */
    private Location getNewLocation(LocationManager locationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        if(locationManager==null)
            return null;
        Location location = null;
        locationGlobalGPS=null;
        locationGlobalNETWORK=null;
        //判断GPS和网络定位是否开启
        isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        isNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // GPS counts as usable only with ACCESS_FINE_LOCATION granted, while network needs only
        // its provider enabled. The guard above therefore lets a coarse-only caller reach the
        // network branch.
        if (isGps) {
            //GPS开启才进行定位
            //由于采用的是注册监听的方式，因此需要有异步处理，采用发消息的方式。
            latch = new CountDownLatch(3);
            if(locationUtilsHandler!=null){
                // Dropping a still-queued GPS message first leaves at most one pending GPS
                // request.
                locationUtilsHandler.removeMessages(GET_LOCATION_GPS);
                locationUtilsHandler.sendEmptyMessage(GET_LOCATION_GPS);
            }
            try {
                // The latch opens after the third fix, and the await result is ignored. For
                // example, fixes at 1 s, 2 s and 3 s end the wait at 3 s with the third fix. A
                // single fix keeps the wait running the full 5 seconds and then returns that fix;
                // no fix leaves location null.
                latch.await(5, TimeUnit.SECONDS);
                location=locationGlobalGPS;
                Logger.i(TAG,"获取到实时GPS位置结束");
            } catch (Exception e) {
                Logger.d(TAG,"异常获取实时GPS位置"+e.getMessage());
                // Restores the interrupt flag so callers further up can still see the
                // interruption.
                if (e instanceof InterruptedException)
                    Thread.currentThread().interrupt();
            }
            // Unregistering after the wait stops GPS callbacks from overwriting locationGlobalGPS
            // or counting down the new latch created for the network attempt.
            locationManager.removeUpdates(myGPSLocationListener);
        }
        // Network is tried only when GPS gave no fix. It uses a fresh latch so counts left from
        // the GPS wait do not carry over.
        if (location==null&&isNet) {
            //由于采用的是注册监听的方式，因此需要有异步处理，采用发消息的方式。
            latch = new CountDownLatch(3);
            if(locationUtilsHandler!=null){
                locationUtilsHandler.removeMessages(GET_LOCATION_NET);
                locationUtilsHandler.sendEmptyMessage(GET_LOCATION_NET);
            }
            try {
                latch.await(5, TimeUnit.SECONDS);
                location=locationGlobalNETWORK;
                Logger.i(TAG,"获取到实时NET位置结束");
            } catch (Exception e) {
                Logger.d(TAG,"异常获取实时NET位置"+e.getMessage());
                if (e instanceof InterruptedException)
                    Thread.currentThread().interrupt();
            }
            locationManager.removeUpdates(myNetWorkLocationListener);
        }
        //对位置做坐标偏移转换
        if(location!=null){
            // transform takes longitude and then latitude, and xy[0] and xy[1] are written back in
            // that order onto the same Location object the listener stored.
            double[] xy= CoordinateUtil.transform(location.getLongitude(),location.getLatitude());
            location.setLongitude(xy[0]);
            location.setLatitude(xy[1]);
            Logger.d(TAG,"位置成功");
        } else{
            Logger.d(TAG,"位置空");
        }
        return location;
    }

    /**
     * Returns early without releasing anything if neither location permission is granted on API
     * 23+. Otherwise, exceptions from removeUpdates are swallowed so the handler thread is still
     * stopped. Afterwards openLocation can only report the error callback, because the manager is
     * null.
     */
    public void closeLocation(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if(mLocationManager!=null){
            try{
                mLocationManager.removeUpdates(myGPSLocationListener);
                mLocationManager.removeUpdates(myNetWorkLocationListener);
            }catch (Exception e){
            }
            mLocationManager=null;
        }
        if(locationUtilsHandler!=null){
            locationUtilsHandler.removeCallbacksAndMessages(null);
            // quit ends the HandlerThread started in the constructor.
            locationUtilsHandler.getLooper().quit();
            locationUtilsHandler=null;
        }
    }

    /**
     * Only drops the Context reference. closeLocation and getNewLocation pass mContext to the
     * permission checks, so closeLocation should run first.
     */
    public void destroy(){
        mContext=null;
    }

    /**
     * Blocks the calling thread for the whole lookup, then makes one callback: UpdateLocation with
     * isRealTimeLocation (true), or an error message. Nothing is reported when no helper is set.
     */
    public void openLocation() {
        Location location=getNewLocation(mLocationManager);
        if(location!=null){
            if(locationHelper!=null)
                locationHelper.UpdateLocation(location, isRealTimeLocation);
        }else{
            if(locationHelper!=null)
                locationHelper.UpdateLocationError("位置信息获取失败,请排查GPS或网络");
        }
    }

    /**
     * Runs on the HandlerThread created in the constructor and registers listeners with zero
     * minimum time and distance, so every fix a provider produces is delivered.
     */
    class LocationUtilsHandler extends Handler {
        public LocationUtilsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what){
                case GET_LOCATION:
                    // Only GET_LOCATION checks permission here. The GPS and NET cases rely on the
                    // earlier check in getNewLocation, and isGps already requires fine permission.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if(isGps){
                            Logger.i(TAG,"gps位置获取");
                            if(mLocationManager!=null)
                                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, myGPSLocationListener);
                        }
                        if(isNet){
                            Logger.i(TAG,"network位置获取");
                            if(mLocationManager!=null)
                                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, myNetWorkLocationListener);
                        }
                    }
                    break;
                 case GET_LOCATION_GPS:
                        if(isGps){
                            Logger.i(TAG,"gps位置获取");
                            if(mLocationManager!=null)
                                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, myGPSLocationListener);
                        }
                     break;
                 case GET_LOCATION_NET:
                        if(isNet){
                            Logger.i(TAG,"network位置获取");
                            if(mLocationManager!=null)
                                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, myNetWorkLocationListener);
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
            Logger.d(TAG,  "onLocationChanged!GPS" );
            // Each fix overwrites the previous one and counts down whichever latch getNewLocation
            // most recently created.
            locationGlobalGPS=location;
            if(latch!=null)
                latch.countDown();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.d(TAG,  "onStatusChanged!" );
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.d(TAG,  "onProviderEnabled!" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.d(TAG,  "onProviderDisabled!" + provider);
        }
    }
    //network位置监听接口回调
    private class MyNetWorkLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            Logger.d(TAG,  "onLocationChanged!network" );
            // Follows the same pattern as the GPS listener but writes locationGlobalNETWORK, which
            // only the network branch reads.
            locationGlobalNETWORK=location;
            if(latch!=null)
                latch.countDown();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.d(TAG,  "onStatusChanged!" );
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.d(TAG,  "onProviderEnabled!" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.d(TAG,  "onProviderDisabled!" + provider);
        }
    }

    /**
     * If no helper is set, lookups still run and block the caller, but results are only logged.
     */
    public void setLocationHelper(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }
}
