/*
 * Wraps the app's LocationClient and forwards its fixes and errors to one Listener. Fixes go out
 * with provider "RAW" and false as the fourth flag. The last flag holds the fix's mock status on
 * API 31 and later, otherwise false. Errors go out with an empty variant string and both flags
 * false. Callers set the listener, then use start and stop; destroy drops the client and context,
 * so later start and stop only log.
 */
package app.attendance.mqtt;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import app.attendance.LocationClient;
import app.attendance.LocationListener2;
import logging.Logger;

public class LocationModel {

    private LocationClient locationClient;
    private Context context;
    private String apiKey;
    private LocationListener2 locationCallback;
    private Listener listener;

    public LocationModel(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
        locationCallback = new LocationListener2() {
            @Override
            public void UpdateLocation(Location location, boolean isAmapService) {
                if (listener != null) {
                    boolean isMock;
                    int buildVersion = Build.VERSION.SDK_INT;
                    // Location.isMock is only available from API 31, so older devices always
                    // report false.
                    if (buildVersion >= 31) {
                        isMock = location.isMock();
                    } else {
                        isMock = false;
                    }
                    listener.onLocation(location, isAmapService, "RAW", false, isMock);
                }
            }

            @Override
            public void UpdateLocationError(String errorMsg) {
                if (listener != null) {
                    listener.onLocationError(errorMsg, "", false, false);
                }
            }
        };
        locationClient = new LocationClient(context);
        // The callback is attached before any start call, so no fix bypasses it.
        locationClient.setLocationListener(locationCallback);
    }

    public void stop() {
        if (locationClient != null) {
            locationClient.stop();
        }
        Logger.info("LocationModel", "关闭定位");
    }

    public void destroy() {
        if (locationClient != null) {
            locationClient.destroy();
            // Clearing the field makes later start, stop and destroy calls skip the client.
            locationClient = null;
        }
        this.context = null;
    }

    public void start() {
        if (locationClient != null) {
            locationClient.start();
        }
        Logger.info("LocationModel", "开始定位");
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onLocation(Location location, boolean fromRawService, String provider, boolean needMock, boolean useGps);

        void onLocationError(String msg, String variantLocate, boolean variantAmap, boolean needUploadLog);
    }
}
