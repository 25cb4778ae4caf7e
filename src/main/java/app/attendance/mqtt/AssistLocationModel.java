/*
 * Wraps an AMap location client whose settings come from stored preferences, and forwards its
 * fixes and errors to one Listener. The constructor builds the client and attaches an adapter. The
 * adapter reports native fixes with provider "RAW" and others with "AMAP", passing true for the
 * processMock and fromAmap flags. Callers set the listener and then call start and stop as needed.
 * After destroy releases the client and context, start and stop only log.
 */
package app.attendance.mqtt;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import amaplocation.AmapLocationClient;
import location.AmapLocationListener;
import logging.Logger;

public class AssistLocationModel {

    private AmapLocationClient locationClient;
    private Context context;
    private String clientKey;
    private AmapLocationListener locationCallback;
    private Listener listener;

    public AssistLocationModel(Context context, String mClientKey) {
        this.context = context;
        this.clientKey = mClientKey;
        locationCallback = new AmapLocationListener() {
            @Override
            public void UpdateLocation(Location location, boolean isNative, boolean isMock) {
                // Fixes that arrive before setListener is called are dropped without being logged.
                if (listener != null) {
                    Logger.info("AssistLocationModel", "高德辅助定位成功，是否mock:" + isMock);
                    String provider = isNative ? "RAW" : "AMAP";
                    listener.onLocation(location, true, provider, true, isMock);
                }
            }

            @Override
            public void UpdateLocationError(String errorMsg) {
                Logger.info("AssistLocationModel", errorMsg);
                if (listener != null) {
                    // Errors are always logged, but they reach the listener only once one is set.
                    listener.onLocationError(errorMsg, "", true, false);
                }
            }

            // The double-log hook is accepted here but does nothing.
            @Override
            public void needUploadDoubleLog(AMapLocation aMapLocation, Location originalLocation) {

            }
        };
        // Preferences are read once, here, so later changes to them do not reach this client; the
        // original-config timeout defaults to 3 when unset.
        locationClient = new AmapLocationClient(context,
                SpUtils.getInt("INITIATIVE_SDK"),
                SpUtils.getBoolean("INITIATIVE_LOCATIN_LOG"),
                SpUtils.getInt("INITIATIVE_ORIGINAL_CONFIG_TIME_OUT", 3),
                SpUtils.getBoolean("INITIATIVE_AMAP_CONFIG_GPS_FIRST"),
                true,
                SpUtils.getBoolean("ASSIST_LOCATION_GPS_FIRST"));

        // The adapter is attached before any start call, so the first fix already goes through it.
        locationClient.setLocationListener(locationCallback);

    }

    public void stop() {
        if (locationClient != null) {
            locationClient.stop();
        }
        Logger.info("AssistLocationModel", "关闭定位");
    }

    public void destroy() {
        if (locationClient != null) {
            locationClient.destroy();
            // Clearing the field turns later start, stop and destroy calls into no-ops apart from
            // their log lines.
            locationClient = null;
        }
        context = null;
    }

    public void start() {
        if (locationClient != null) {
            locationClient.start();
        }
        Logger.info("AssistLocationModel", "开始定位");
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onLocation(Location location, boolean processMock, String provider, boolean fromAmap, boolean isMock);

        void onLocationError(String msg, String variantLocate, boolean needUploadLog, boolean closeAudioRecord);
    }
}
