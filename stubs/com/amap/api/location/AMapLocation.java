// Stand-in for the map-location SDK's fix: an android.location.Location copied from the fix
// Android's LocationManager gave, with the SDK's error code, location type and address.
// Like the SDK, it gives the position on the GCJ-02 map grid (through the app's CoordinateUtil).
package com.amap.api.location;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public class AMapLocation extends Location {

    /** Location types: a fix of the GPS provider, one of the network provider, a cached fix. */
    static final int TYPE_GPS = 1;
    static final int TYPE_FIX_CACHE = 4;
    static final int TYPE_NETWORK = 12;

    /** Error codes: 0 success, 12 no location permission or no provider on, 15 mock fix refused. */
    static final int ERROR_NONE = 0;
    static final int ERROR_NO_PERMISSION = 12;
    static final int ERROR_MOCK = 15;

    private int errorCode = ERROR_NONE;
    private String errorInfo = "success";
    private int locationType;
    private String address = "";

    /** A successful fix. */
    AMapLocation(Location fix, int locationType) {
        super(fix);
        this.locationType = locationType;
        double[] onMapGrid = coordinate.CoordinateUtil.convert(fix.getLongitude(), fix.getLatitude());
        setLongitude(onMapGrid[0]);
        setLatitude(onMapGrid[1]);
    }

    /** A failed request: no position, only the error. */
    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setAddress(String address) {
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }

    /** type 1: every field; any other type: position and time only. */
    public JSONObject toJson(int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", getLatitude());
            json.put("longitude", getLongitude());
            json.put("time", getTime());
            if (type == 1) {
                json.put("provider", getProvider());
                json.put("locationType", locationType);
                json.put("errorCode", errorCode);
                json.put("errorInfo", errorInfo);
                json.put("altitude", getAltitude());
                json.put("accuracy", getAccuracy());
                json.put("speed", getSpeed());
                json.put("bearing", getBearing());
                json.put("address", address);
                json.put("isMock", isMock());
            }
        } catch (JSONException e) {
            // only non-finite doubles are refused; such a field is left out
        }
        return json;
    }
}
