// Stand-in for the map-location SDK's client: hands each request on to Android's LocationManager
// (GPS and network providers) and gives every fix, or the reason there is none, to the listener as
// an AMapLocation, on the looper of the thread that built the client (else the main looper).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    /** Records that the privacy terms name the SDK (isContains) and were shown (isShow). */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final ProviderListener gpsListener = new ProviderListener();
    private final ProviderListener networkListener = new ProviderListener();
    private long startTime;
    private boolean running;
    private Runnable pendingNetworkFix;

    /** Refuses to start before the privacy terms were shown and agreed to. */
    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("privacy terms not shown or not agreed");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (running) {
            return;
        }
        boolean permitted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permitted) {
            post(new AMapLocation(AMapLocation.ERROR_NO_PERMISSION, "location permission missing"));
            return;
        }
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            post(new AMapLocation(AMapLocation.ERROR_NO_PERMISSION, "location switched off"));
            return;
        }
        running = true;
        startTime = System.currentTimeMillis();
        if (option.isLocationCacheEnable()) {
            Location cached = newestLastKnown();
            if (cached != null) {
                final Location fix = cached;
                handler.post(() -> {
                    if (running) {
                        deliver(fix, AMapLocation.TYPE_FIX_CACHE);
                    }
                });
                if (option.isOnceLocation()) {
                    return;
                }
            }
        }
        if (gps) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, gpsListener, handler.getLooper());
        }
        if (network) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, networkListener, handler.getLooper());
        }
    }

    public void stopLocation() {
        running = false;
        if (pendingNetworkFix != null) {
            handler.removeCallbacks(pendingNetworkFix);
            pendingNetworkFix = null;
        }
        locationManager.removeUpdates(gpsListener);
        locationManager.removeUpdates(networkListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The newest fix Android's LocationManager holds from GPS or the network, or null. */
    public AMapLocation getLastKnownLocation() {
        Location last = newestLastKnown();
        if (last == null) {
            return null;
        }
        return withAddress(new AMapLocation(last, typeOf(last)));
    }

    private Location newestLastKnown() {
        Location newest = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null && (newest == null || l.getTime() > newest.getTime())) {
                    newest = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest;
    }

    private static int typeOf(Location fix) {
        return LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? AMapLocation.TYPE_GPS : AMapLocation.TYPE_NETWORK;
    }

    private void onFix(final Location fix) {
        if (!running) {
            return;
        }
        boolean fromGps = LocationManager.GPS_PROVIDER.equals(fix.getProvider());
        long waited = System.currentTimeMillis() - startTime;
        if (!fromGps && option.isGpsFirst() && waited < option.getGpsFirstTimeout()) {
            // GPS first: a network fix waits until the GPS time-out has passed, unless GPS answers.
            if (pendingNetworkFix != null) {
                handler.removeCallbacks(pendingNetworkFix);
            }
            pendingNetworkFix = () -> {
                pendingNetworkFix = null;
                if (running) {
                    deliver(fix, AMapLocation.TYPE_NETWORK);
                }
            };
            handler.postDelayed(pendingNetworkFix, option.getGpsFirstTimeout() - waited);
            return;
        }
        if (pendingNetworkFix != null) {
            handler.removeCallbacks(pendingNetworkFix);
            pendingNetworkFix = null;
        }
        deliver(fix, typeOf(fix));
    }

    private void deliver(Location fix, int type) {
        if (option.isOnceLocation()) {
            stopLocation();
        }
        if (fix.isMock() && !option.isMockEnable()) {
            send(new AMapLocation(AMapLocation.ERROR_MOCK, "mock location not allowed"));
            return;
        }
        send(withAddress(new AMapLocation(fix, type)));
    }

    /** Fills the address from Android's Geocoder where one is present; else it stays empty. */
    private AMapLocation withAddress(AMapLocation location) {
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    location.setAddress(found.get(0).getAddressLine(0));
                }
            } catch (Exception e) {
                // no address for this fix
            }
        }
        return location;
    }

    private void post(final AMapLocation location) {
        handler.post(() -> send(location));
    }

    private void send(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private class ProviderListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }
    }
}
