/*
 * Obtains one device position per call by combining live GPS and network updates with last-known
 * fixes. startLocating clears the previous error and marks collection active, then acquireLocation
 * checks permissions and providers and posts message 1 to a private HandlerThread, whose
 * LocationHandler registers both listeners. The listeners feed updateBestLocation, which keeps the
 * most accurate fix while collecting is true. The calling thread waits up to
 * LocationSettings.originalTimeout seconds, takes the best fix, stops collecting and unregisters
 * the listeners, falls back to the newer cached fix, converts coordinates with
 * CoordinateUtil.transform, and hands a Result2 to the callback. After release, later calls fail
 * early.
 */
package location2;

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

import androidx.core.content.ContextCompat;

import coordinate.CoordinateUtil;
import b6.LocationSettings;
import logging.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 原生定位实现
 */
public class LocationModel {

    private Context context;

    //过程变量
    private LocationManager locationManager;

    /**
     * 最佳的位置信息
     */
    private Location bestLocation;

    /**
     * Both listeners are single instances reused across calls, so removeUpdates with the same
     * object cancels whatever the handler registered for that provider.
     */
    private GpsLocationListener gpsListener = new GpsLocationListener();

    private NetworkLocationListener networkListener = new NetworkLocationListener();

    /**
     * Runs on the HandlerThread started in the constructor; requestLocationUpdates is issued from
     * it, so listener callbacks arrive on that thread rather than on the thread blocked in
     * acquireLocation.
     */
    private LocationHandler handler;

    /**
     * 定位开始的时间
     */
    private long startTime;

    /**
     * Set by acquireLocation at each failure point, with later assignments overwriting earlier
     * ones; it reaches the callback only when no location is returned.
     */
    private String errorMessage;

    /**
     * Gate for updateBestLocation: true from startLocating until acquireLocation takes its
     * snapshot, so fixes arriving after the wait ends are dropped.
     */
    private boolean collecting = false;

    private CountDownLatch locationLatch;

    /**
     * Computed on each call in acquireLocation and read on the handler thread to decide which
     * providers to register and later unregister; GPS also needs fine-location permission, because
     * the GPS provider cannot be used with coarse permission alone.
     */
    boolean gpsEnabled;

    boolean networkEnabled;

    public LocationModel(Context context) {
        this.context = context;
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        // Each instance owns its own thread, which keeps running until release quits its looper.
        HandlerThread handlerThread = new HandlerThread("OriginalLocationModelHanler");
        handlerThread.start();
        handler = new LocationHandler(handlerThread.getLooper());
    }

    /**
     * Synchronized because it runs on the handler thread while acquireLocation reads bestLocation
     * under the same lock. A lower getAccuracy means a tighter radius in meters: with a best of 30
     * m, a 12 m fix replaces it, but another 30 m fix does not, since ties keep the earlier one.
     */
    private synchronized void updateBestLocation(Location lackingLocation) {
        if (collecting) {
            if (lackingLocation == null) {
                return;
            }

            if (bestLocation != null) {
                // 只保留精度更高的位置
                if (lackingLocation.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = lackingLocation;
                    Logger.i("OriginalLocationModel", "精度提高了，先赋值");
                }
            } else {
                bestLocation = lackingLocation;
            }

        }
    }

    /**
     * Blocks the caller for up to LocationSettings.originalTimeout, then returns the most precise
     * live fix. If there is none, it returns the newer cached fix. Returns null with errorMessage
     * set when both fail.
     */
    private Location acquireLocation() {
        //连接服务，并获取位置信息
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Either fine or coarse permission is enough to continue; below API 23 permissions are
            // granted at install, so the check is skipped there.
            errorMessage = "没有位置权限无法定位";
            return null;
        }

        if (locationManager == null) {
            errorMessage = "locationManager 为空无法定位";
            return null;
        }
        // Cleared before the providers start, so a fix from an earlier call cannot be returned.
        bestLocation = null;

        gpsEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        networkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!gpsEnabled && !networkEnabled) {
            errorMessage = "gps和网络定位服务均不可用";
            return null;
        } else {
            if (handler != null) {
                // Dropping any queued request first keeps at most one registration message pending
                // when calls overlap.
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            } else {
                errorMessage = "locationUtilsHandler 为空不可用";
            }
            // 等待定位结果，超时后取当前最佳位置
            Location location = null;
            locationLatch = new CountDownLatch(1);
            try {
                // The boolean from await, false on timeout, is ignored; either way the best fix
                // gathered so far is used.
                locationLatch.await(LocationSettings.originalTimeout, TimeUnit.SECONDS);
                // Reading the snapshot and clearing the flag happen together under the lock, so no
                // fix can slip in between the two steps.
                synchronized (this) {
                    location = bestLocation;
                    collecting = false;
                }
                // Listeners are removed only for providers enabled in this call, matching what the
                // handler registered.
                if (gpsEnabled) {
                    locationManager.removeUpdates(gpsListener);
                }
                if (networkEnabled) {
                    locationManager.removeUpdates(networkListener);
                }
                Logger.i("OriginalLocationModel", "获取到实时位置结束");
            } catch (Exception e) {
                synchronized (this) {
                    collecting = false;
                }
                if (gpsEnabled) {
                    locationManager.removeUpdates(gpsListener);
                }
                if (networkEnabled) {
                    locationManager.removeUpdates(networkListener);
                }
                // Restores the interrupt flag that await cleared, so code further up the caller's
                // stack can still see it.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                errorMessage = "获取实时位置异常," + e.getMessage();
                Logger.d("OriginalLocationModel", "获取实时位置异常," + e.getMessage());
                return null;
            }
            //如果实时位置没获取到，才去缓存里面获取位置
            if (location == null) {
                // Set before the cache lookup; when a cached fix is found the location is non-null
                // and startLocating ignores this message.
                errorMessage = "超时未获取到实时位置";

                //记载缓存的gps位置
                Location gpslocationcache = null;
                // Caches are read only for providers enabled in this call, so a disabled
                // provider's stale fix is never used.
                if (gpsEnabled) {
                    gpslocationcache = locationManager
                            .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    Logger.i("OriginalLocationModel", "gps缓存位置获取");
                }

                //定位缓存的network位置
                Location networklocationcahce = null;
                if (networkEnabled) {
                    networklocationcahce = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    Logger.i("OriginalLocationModel", "network缓存位置获取");
                }

                //两个位置缓存都为空，则返回错误
                if (gpslocationcache == null && networklocationcahce == null) {
                    errorMessage = "超时未获取到实时位置,且缓存位置为空";
                } else if (gpslocationcache != null && networklocationcahce == null) {
                    location = gpslocationcache;
                    Logger.i("OriginalLocationModel", "使用缓存gps位置");
                } else if (gpslocationcache == null && networklocationcahce != null) {
                    location = networklocationcahce;
                    Logger.i("OriginalLocationModel", "使用缓存network位置");
                } else {
                    //两个都不为空，使用时间较新的
                    if (gpslocationcache.getTime() >= networklocationcahce.getTime()) {
                        location = gpslocationcache;
                        Logger.i("OriginalLocationModel", "使用缓存gps位置,时间新");
                    } else {
                        location = networklocationcahce;
                        Logger.i("OriginalLocationModel", "使用缓存network位置,时间新");
                    }
                }
            }

            if (location != null) {
                // The result is read as longitude then latitude. The Location is changed in place,
                // so the callback sees the converted coordinates.
                double[] zb = CoordinateUtil.transform(location.getLongitude(),
                        location.getLatitude());
                location.setLongitude(zb[0]);
                location.setLatitude(zb[1]);
                Logger.d("OriginalLocationModel", "位置成功");
            } else {
                Logger.d("OriginalLocationModel", "位置空");
            }
            return location;
        }
    }

    public void release() {
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (locationManager != null) {
            try {
                // Both listeners are removed whichever were registered; errors are swallowed so
                // the handler thread still gets shut down below.
                locationManager.removeUpdates(gpsListener);
                locationManager.removeUpdates(networkListener);
            } catch (Exception e) {
                // 忽略移除监听时的异常
            }
            // With the manager nulled, any later acquireLocation fails early with the
            // locationManager error.
            locationManager = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Quitting the looper ends the HandlerThread, and nulling the handler stops any later
            // code from posting to the dead queue.
            handler.getLooper().quit();
            handler = null;
        }
    }

    public void clearContext() {
        if (context != null) {
            context = null;
        }
    }

    /**
     * Blocks the calling thread for up to the timeout, so it should not run on the main thread or
     * on this model's handler thread, where message 1 could not be handled until the wait ended.
     */
    public void startLocating() {

        collecting = true;
        startTime = System.currentTimeMillis();
        errorMessage = null;
        Location location = acquireLocation();
        // With no callback set, the result is computed and then dropped; the callback runs on the
        // thread that called startLocating.
        if (callback != null) {
            Result2<Location> result = new Result2<>();
            if (location != null) {
                result.setSuccess(true);
                result.setData(location);
                callback.onLocationResult(result);
            } else {
                result.setSuccess(false);
                result.setErrorMessage(errorMessage);
                callback.onLocationResult(result);
            }
        }

    }

    public void onStart() {

    }

    public void onStop() {

    }

    //region 模块对外回调接口

    public interface LocationCallback {
        void onLocationResult(Result2<Location> result);
    }

    /**
     * Plain field; setCallback must be called before startLocating for the result to be delivered.
     */
    private LocationCallback callback;

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    //endregion


    //region 内部功能监听

    private class NetworkLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {

            Logger.d("OriginalLocationModel", "onLocationChanged!network");
            // Forwarded straight to the shared selection; only accuracy, not the provider, decides
            // which fix wins.
            updateBestLocation(location);

        }

        @Override
        public void onProviderDisabled(String provider) {

            Logger.d("OriginalLocationModel", "onProviderDisabled!" + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {

            Logger.d("OriginalLocationModel", "onProviderEnabled!" + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

            Logger.d("OriginalLocationModel", "onStatusChanged!");
        }

    }

    private class GpsLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {

            Logger.d("OriginalLocationModel", "onLocationChanged!GPS");
            updateBestLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {

            Logger.d("OriginalLocationModel", "onProviderDisabled!" + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {

            Logger.d("OriginalLocationModel", "onProviderEnabled!" + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

            Logger.d("OriginalLocationModel", "onStatusChanged!");
        }
    }

    class LocationHandler extends Handler {
        public LocationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 is the only message handled; it registers the listeners from this looper
            // thread.
            switch (msg.what) {
                case 1:
                    // Permission is checked again because it may change between posting and
                    // handling; if both permissions are missing, no listeners are registered and
                    // the wait simply times out.
                    if (Build.VERSION.SDK_INT >= 23
                            && ContextCompat.checkSelfPermission(context,
                                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(context,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    //gps定位开始
                    if (gpsEnabled) {
                        Logger.i("OriginalLocationModel", "gps位置获取");
                        if (locationManager != null) {
                            // Zero minimum time and distance asks for every available update, so
                            // the accuracy comparison can choose among all fixes that arrive
                            // before the timeout.
                            locationManager.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER, 0L, 0.0F,
                                    gpsListener);
                            Logger.i("OriginalLocationModel", "gps位置开始监听");
                        }
                    }

                    //network定位开始
                    if (networkEnabled) {
                        Logger.i("OriginalLocationModel", "network位置获取");
                        if (locationManager != null) {
                            locationManager.requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER, 0L, 0.0F,
                                    networkListener);
                            Logger.i("OriginalLocationModel", "network位置开始监听");
                        }
                    }
                    break;
            }

        }
    }

    //endregion


}
