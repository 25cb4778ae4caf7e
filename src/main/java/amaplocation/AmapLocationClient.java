package amaplocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.amap.api.location.AMapLocation;
import com.gardevik.glm.mobile.app_part.utils.LocationHelperMixtureWithAMap;
import com.gardevik.glm.mobile.app_part.utils.LocationUtilsNewMixture;
import com.gardevik.glm.mobile.app_part.utils.LocationUtilsNewOriginal;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.attendance.LocationRounds;
import b6.LocationSettings;
import location.AmapLocationListener;
import location.LocationClient;
import location.LocationInfo;
import location.LocationSource;
import location.Result2;
import logging.Logger;

/**
 * The app's location client for active clock-in (the web page) and the service's assist
 * location. Each request is one round on its own thread, by the configured source:
 * <ul>
 * <li>sdkType 0: map SDK first, native providers when it fails (LocationUtilsNewMixture);</li>
 * <li>sdkType 1: native providers only (LocationUtilsNewOriginal);</li>
 * <li>sdkType 2: map SDK only (LocationClient).</li>
 * </ul>
 * With mixLog on, the other kind of fix (native for 0 and 2, map SDK for 1) is taken in the same
 * round and both go to needUploadDoubleLog; the round waits up to rawTimeoutSec seconds for that
 * second fix once its own fix is in.
 */
public class AmapLocationClient {
    private static final String TAG = "AmapLocationClient";

    private static final int SDK_MIX = 0;
    private static final int SDK_ORIGINAL = 1;
    private static final int SDK_AMAP = 2;

    /** Seconds to wait for the map SDK's answer, as LocationUtilsNewMixture does. */
    private static final int AMAP_TIMEOUT_SECONDS = 5;

    private final int sdkType;
    private final boolean mixLog;
    private final int rawTimeoutSec;

    private volatile AmapLocationListener listener;

    private LocationUtilsNewMixture mixture;
    private LocationUtilsNewOriginal original;
    private LocationClient amapClient;

    private final LocationRounds rounds;
    private HandlerThread sideThread;
    private Handler sideHandler;

    // Results of the current round's map SDK pass (map-SDK-only rounds and double-log rounds).
    private volatile Result2<LocationInfo> amapResult;
    private volatile AMapLocation amapLocation;
    private CountDownLatch amapLatch;

    public AmapLocationClient(Context context, int sdkType, boolean mixLog, int rawTimeoutSec,
                              boolean amapGpsFirst, boolean isService, boolean assistGpsFirst) {
        this.sdkType = (sdkType == SDK_ORIGINAL || sdkType == SDK_AMAP) ? sdkType : SDK_MIX;
        this.mixLog = mixLog;
        this.rawTimeoutSec = rawTimeoutSec > 0 ? rawTimeoutSec : 3;
        if (!isService) {
            // The active clock-in setting the map SDK client reads.
            LocationSettings.amapGpsFirst = amapGpsFirst;
        }
        if (this.sdkType == SDK_MIX) {
            mixture = new LocationUtilsNewMixture(context);
        }
        if (this.sdkType == SDK_ORIGINAL || mixLog) {
            original = new LocationUtilsNewOriginal(context);
        }
        if (this.sdkType == SDK_AMAP || (mixLog && this.sdkType == SDK_ORIGINAL)) {
            amapClient = new LocationClient(context, isService, assistGpsFirst);
            amapClient.setCallback((result, aLocation) -> {
                amapResult = result;
                amapLocation = aLocation;
                CountDownLatch latch = amapLatch;
                if (latch != null) {
                    latch.countDown();
                }
            });
        }
        rounds = new LocationRounds("AmapLocationClient", this::locateRound);
        if (mixLog) {
            sideThread = new HandlerThread("AmapLocationClientSide");
            sideThread.start();
            sideHandler = new Handler(sideThread.getLooper());
        }
    }

    public void setListener(AmapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationListener(AmapLocationListener listener) {
        this.listener = listener;
    }

    /** Starts one location round unless one is already waiting to run. */
    public void requestLocation() {
        rounds.request();
    }

    public void start() {
        requestLocation();
    }

    /** Drops a waiting round and stops the providers listening. A later request starts again. */
    public void pauseLocation() {
        rounds.drop();
        if (mixture != null) {
            mixture.pauseLocation();
        }
        if (original != null) {
            original.pauseLocation();
        }
        if (amapClient != null) {
            amapClient.stopLocation();
        }
    }

    public void stopLocation() {
        pauseLocation();
    }

    public void stop() {
        pauseLocation();
    }

    /** Releases the native providers for good; only destroy should follow. */
    public void stopUpdates() {
        pauseLocation();
        if (mixture != null) {
            mixture.closeLocation();
        }
        if (original != null) {
            original.closeLocation();
        }
    }

    public void destroy() {
        stopUpdates();
        listener = null;
        if (mixture != null) {
            mixture.destroy();
            mixture = null;
        }
        if (original != null) {
            original.destroy();
            original = null;
        }
        if (amapClient != null) {
            amapClient.destroy();
            amapClient = null;
        }
        rounds.quit();
        if (sideHandler != null) {
            sideHandler.removeCallbacksAndMessages(null);
            sideHandler = null;
        }
        if (sideThread != null) {
            sideThread.quitSafely();
            sideThread = null;
        }
    }

    // ---- one round, on roundThread ----

    private void locateRound() {
        final Location[] rawFix = new Location[1];
        final CountDownLatch sideLatch = new CountDownLatch(1);
        AMapLocation amapFix = null;

        // The second kind of fix for the double log runs beside the main one.
        if (mixLog && sideHandler != null) {
            if (sdkType == SDK_ORIGINAL) {
                sideHandler.post(() -> {
                    runAmap();
                    sideLatch.countDown();
                });
            } else {
                sideHandler.post(() -> {
                    rawFix[0] = runOriginal(false);
                    sideLatch.countDown();
                });
            }
        }

        switch (sdkType) {
            case SDK_ORIGINAL:
                rawFix[0] = runOriginal(true);
                break;
            case SDK_AMAP:
                amapFix = deliverAmap(runAmap());
                break;
            default:
                amapFix = runMixture();
                break;
        }

        if (!mixLog || sideHandler == null) {
            return;
        }
        try {
            if (!sideLatch.await(rawTimeoutSec, TimeUnit.SECONDS)) {
                Logger.e(TAG, "双定位超时");
                return;
            }
        } catch (InterruptedException e) {
            return;
        }
        if (sdkType == SDK_ORIGINAL) {
            Result2<LocationInfo> result = amapResult;
            amapFix = (result != null && result.isSuccess()) ? amapLocation : null;
        }
        AmapLocationListener l = listener;
        if (amapFix != null && rawFix[0] != null && l != null) {
            l.needUploadDoubleLog(amapFix, rawFix[0]);
        }
    }

    /** Map SDK first, native providers as fall-back; returns the map SDK's fix when it gave one. */
    private AMapLocation runMixture() {
        final AMapLocation[] fromAmap = new AMapLocation[1];
        mixture.setLocationHelper(new LocationHelperMixtureWithAMap() {
            @Override
            public void UpdateLocation(Location location, boolean isNative, AMapLocation amap) {
                fromAmap[0] = isNative ? null : amap;
                boolean mock = isNative ? isMock(location) : (amap != null && isMock(amap));
                AmapLocationListener l = listener;
                if (l != null) {
                    l.UpdateLocation(location, isNative, mock);
                }
            }

            @Override
            public void UpdateLocationError(String errorMsg) {
                AmapLocationListener l = listener;
                if (l != null) {
                    l.UpdateLocationError(errorMsg);
                }
            }
        });
        mixture.openLocation();
        return fromAmap[0];
    }

    /** Native providers only; forward says whether the fix goes to the listener. */
    private Location runOriginal(final boolean forward) {
        final Location[] fix = new Location[1];
        original.setLocationHelper(new AmapLocationListener() {
            @Override
            public void UpdateLocation(Location location, boolean isNative, boolean isMockFlag) {
                fix[0] = location;
                AmapLocationListener l = listener;
                if (forward && l != null) {
                    l.UpdateLocation(location, true, isMock(location));
                }
            }

            @Override
            public void UpdateLocationError(String errorMsg) {
                AmapLocationListener l = listener;
                if (forward && l != null) {
                    l.UpdateLocationError(errorMsg);
                }
            }

            @Override
            public void needUploadDoubleLog(AMapLocation aMapLocation, Location location) {
            }
        });
        original.openLocation();
        return fix[0];
    }

    /** Asks the map SDK for one fix and waits for it; null on time-out. */
    private Result2<LocationInfo> runAmap() {
        amapResult = null;
        amapLocation = null;
        amapLatch = new CountDownLatch(1);
        LocationClient client = amapClient;
        if (client == null) {
            return null;
        }
        client.startLocation();
        try {
            if (!amapLatch.await(AMAP_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                client.stopLocation();
                return null;
            }
        } catch (InterruptedException e) {
            return null;
        }
        return amapResult;
    }

    /** Hands a map-SDK-only result to the listener; returns its fix when it succeeded. */
    private AMapLocation deliverAmap(Result2<LocationInfo> result) {
        AmapLocationListener l = listener;
        if (result == null) {
            if (l != null) {
                l.UpdateLocationError("高德定位超时");
            }
            return null;
        }
        if (!result.isSuccess() || result.getData() == null) {
            if (l != null) {
                l.UpdateLocationError("高德定位失败:" + result.getErrorMessage());
            }
            return null;
        }
        LocationInfo info = result.getData();
        Location location = new Location(info.getSource() == LocationSource.GPS
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
        location.setLongitude(info.getLongitude());
        location.setLatitude(info.getLatitude());
        AMapLocation fix = amapLocation;
        if (fix != null) {
            location.setTime(fix.getTime());
            location.setAccuracy(fix.getAccuracy());
        }
        if (l != null) {
            l.UpdateLocation(location, false, fix != null && isMock(fix));
        }
        return fix;
    }

    private static boolean isMock(Location location) {
        if (Build.VERSION.SDK_INT >= 31) {
            return location.isMock();
        }
        return location.isFromMockProvider();
    }
}
