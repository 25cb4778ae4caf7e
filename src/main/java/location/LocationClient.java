/*
 * Wraps the AMap location SDK to get one high-accuracy fix per request for clock-in. The
 * constructor records privacy consent, creates the SDK client with an inner listener and builds a
 * single-shot option. startLocation picks the GPS-first flag, applies the option, stops any
 * running request and starts a new one. When the SDK reports, the listener stops the client and
 * builds a Result2. On success it holds a LocationInfo copied from the fix; on failure it holds an
 * error category mapped from the SDK code. The listener passes the Result2 and the raw fix to the
 * callback given through setCallback.
 */
package location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import b6.LocationSettings;
import json.JsonUtils;
import logging.Logger;

public class LocationClient {
    private Context context;
    private LocationCallback2 callback;
    private AMapLocationClient client;
    private AMapLocationClientOption option;
    /**
     * silentClockIn chooses whether silentGpsFirst or the shared LocationSettings flag decides
     * GPS-first; both booleans are fixed at construction.
     */
    private boolean silentClockIn;
    private boolean silentGpsFirst;

    public LocationClient(Context context, boolean silentClockIn, boolean silentGpsFirst) {
        this.context = context;
        this.silentClockIn = silentClockIn;
        this.silentGpsFirst = silentGpsFirst;
        // Privacy display and agreement are reported to the SDK before any client is built, so the
        // construction below and in startLocation happens after consent is registered.
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        try {
            this.client = new AMapLocationClient(context);
            LocationListener2 listener = new LocationListener2();
            client.setLocationListener(listener);
        } catch (Exception e) {
            // A failed construction leaves client null; startLocation tries to build it again and
            // returns without a result if that also fails.
            client = null;
        }

        if (option == null) {
            option = new AMapLocationClientOption();
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setLocationCacheEnable(false);
            option.setMockEnable(true);
            // Single-shot request: the SDK delivers one fix, waiting for the latest one, with
            // caching off; mock fixes are accepted and flagged through isMock rather than
            // rejected.
            option.setOnceLocation(true);
            option.setOnceLocationLatest(true);
            // 3 * 1000 = 3000 ms is the longest GPS-first waits for GPS before another source is
            // used; it only matters when startLocation sets gpsFirst to true.
            option.setGpsFirstTimeout(3 * 1000);
        }
    }

    // 高德定位返回结果的回调
    private class LocationListener2 implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // Stopping first leaves the client idle whether the fix succeeded or failed, so the
            // next startLocation begins from a stopped client.
            stopLocation();
            Logger.log("amapBaseLocationClient",
                    "startLocation: " + location.toJson(1).toString());
            // Code 0 is success; every other code is turned into a failed Result2 by
            // buildErrorResult.
            if (location.getErrorCode() == 0) {
                int locationType = location.getLocationType();
                // For ambiguous location types this also reads the client's last known location.
                LocationSource source = toLocationSource(locationType);
                long time = location.getTime();

                LocationInfo locationInfo = new LocationInfo();
                locationInfo.setTime(time);
                locationInfo.setSource(source);
                locationInfo.setLatitude(location.getLatitude());
                locationInfo.setLongitude(location.getLongitude());
                locationInfo.setAltitude(location.getAltitude());
                locationInfo.setAccuracy(location.getAccuracy());
                locationInfo.setAddress(location.getAddress());
                locationInfo.setSpeed(location.getSpeed());
                locationInfo.setBearing(location.getBearing());
                locationInfo.setMock(location.isMock());
                Logger.log("amapBaseLocationClient", "高德位置: " + JsonUtils.toJson(locationInfo));

                Result2<LocationInfo> result = new Result2<>();
                result.setSuccess(true);
                result.setData(locationInfo);

                // With no callback set, the result is only logged and then dropped.
                if (callback != null) {
                    callback.handleLocationResult(result, location);
                }
            } else {
                if (callback != null) {
                    callback.handleLocationResult(buildErrorResult(location), location);
                }
            }
        }
    }

    /**
     * Releases the SDK client; does nothing if the client was never created.
     */
    public void destroy() {
        if (client != null) {
            client.onDestroy();
        }
    }

    /**
     * The callback is read when each fix arrives, so set it before startLocation to receive the
     * first result.
     */
    public void setCallback(LocationCallback2 callback) {
        this.callback = callback;
    }

    public void startLocation() {
        if (this.client == null) {
            try {
                this.client = new AMapLocationClient(context);
                LocationListener2 listener = new LocationListener2();
                client.setLocationListener(listener);
            } catch (Exception e) {
                client = null;
            }
        }

        // Still null means the SDK client could not be created; the caller then gets no callback
        // at all.
        if (client == null) {
            return;
        }

        if (option == null) {
            option = new AMapLocationClientOption();
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setLocationCacheEnable(false);
            option.setMockEnable(true);
            option.setOnceLocation(true);
            option.setOnceLocationLatest(true);
            option.setGpsFirstTimeout(3 * 1000);
        }

        // Silent clock-in uses the constructor flag. Active clock-in reads
        // LocationSettings.amapGpsFirst on every call, so a config change applies to the next
        // start.
        if (silentClockIn) {
            if (silentGpsFirst) {
                option.setGpsFirst(true);
                Logger.log("amapBaseLocationClient", "无感打卡gpsFirst:true");
            } else {
                option.setGpsFirst(false);
                Logger.log("amapBaseLocationClient", "无感打卡gpsFirst:false");
            }
        } else {
            if (LocationSettings.amapGpsFirst) {
                option.setGpsFirst(true);
                Logger.log("amapBaseLocationClient", "主动打卡gpsFirst:true");
            } else {
                option.setGpsFirst(false);
                Logger.log("amapBaseLocationClient", "主动打卡gpsFirst:false");
            }
        }

        // The option is applied before the stop and restart, so any request already running is
        // replaced by one that uses the new GPS-first setting.
        client.setLocationOption(option);
        stopLocation();
        client.startLocation();
    }

    /**
     * Does nothing when the client was never created.
     */
    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    // 当高德定位出错时返回错误结果
    private Result2<LocationInfo> buildErrorResult(AMapLocation location) {
        // Groups SDK error codes into LocationError categories. For example, code 12 becomes
        // PERMISSION_LACK, and codes 3 and 5 both become REQUEST_TAMPERED. Any code not listed,
        // such as 16, falls to UNKNOWN_ERROR.
        LocationError error;
        switch (location.getErrorCode()) {
            case 4:
                error = LocationError.NETWORK_UNAVAILABLE;
                break;
            case 6:
            case 20:
                error = LocationError.NETWORK_LOCATION_FAILED;
                break;
            case 2:
            case 11:
                error = LocationError.STATION_NOT_FOUND;
                break;
            case 13:
            case 18:
            case 19:
                error = LocationError.WIFI_NOT_FOUND;
                break;
            case 12:
                error = LocationError.PERMISSION_LACK;
                break;
            case 14:
                error = LocationError.GPS_POOR;
                break;
            case 15:
                error = LocationError.MOCK_NOT_ALLOW;
                break;
            case 1:
            case 7:
            case 8:
            case 9:
            case 10:
                error = LocationError.CLIENT_ERROR;
                break;
            case 3:
            case 5:
                error = LocationError.REQUEST_TAMPERED;
                break;
            default:
                error = LocationError.UNKNOWN_ERROR;
                break;
        }

        Result2<LocationInfo> result = new Result2<>();
        result.setSuccess(false);
        // errorCode carries the enum constant's name, such as "GPS_POOR", not the numeric SDK
        // code.
        result.setErrorCode(error.name());
        result.setErrorMessage(error.description);
        return result;
    }

    // 转换高德定位类型
    private LocationSource toLocationSource(int locationType) {
        // Types 1 and 8 map to GPS, 5 to WIFI, 6 and 11 to STATION, 12 to NETWORK and any other
        // type to UNKNOWN.
        switch (locationType) {
            case 1:
            case 8:
                return LocationSource.GPS;
            case 2:
            case 4:
            case 9:
                // For types 2, 4 and 9 the source comes from the last known location instead. For
                // example, a current type 4 whose last known type is 1 returns GPS.
                AMapLocation location = client.getLastKnownLocation();
                if (location == null) {
                    return LocationSource.UNKNOWN;
                }
                int lastKnownLocationType = location.getLocationType();
                Log.i("amapBaseLocationClient", "transToLocationTypeEnum: lastKnowLocationType is " + lastKnownLocationType);
                // 上次定位类型仍为2、4、9时无法区分，返回UNKNOWN
                if (lastKnownLocationType == 2 || lastKnownLocationType == 4 || lastKnownLocationType == 9) {
                    return LocationSource.UNKNOWN;
                }
                // Recursion stops after one level, because a last known type of 2, 4 or 9 has
                // already returned UNKNOWN above.
                return toLocationSource(lastKnownLocationType);
            case 5:
                return LocationSource.WIFI;
            case 6:
            case 11:
                return LocationSource.STATION;
            case 12:
                return LocationSource.NETWORK;
            default:
                return LocationSource.UNKNOWN;
        }
    }
}
