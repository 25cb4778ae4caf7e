/*
 * Mutable holder for one location fix. LocationClient fills it field by field from an AMap fix and
 * hands it to the callback inside a Result2.
 */
package location;

public class LocationInfo {
    /**
     * Every field is boxed, so a value that was never set reads as null rather than zero or false.
     */
    private Long time;
    private LocationSource source;
    private Double latitude;
    private Double longitude;
    private Double altitude;
    private Float accuracy;
    private Float bearing;
    private Float speed;
    private String address;
    /**
     * True when the SDK flagged the fix as simulated; the request option accepts mock fixes, so
     * this flag is where they show up.
     */
    private Boolean mock;

    /**
     * Only accuracy, latitude, source and longitude have getters; the other six fields have
     * setters only.
     */
    public Float getAccuracy() {
        return accuracy;
    }

    public Double getLatitude() {
        return latitude;
    }

    public LocationSource getSource() {
        return source;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setAccuracy(Float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public void setBearing(Float bearing) {
        this.bearing = bearing;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setSource(LocationSource source) {
        this.source = source;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMock(Boolean mock) {
        this.mock = mock;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }
}
