/*
 * Origin of a fix, derived from the AMap location type; UNKNOWN covers types that cannot be told
 * apart.
 */
package location;

public enum LocationSource {
    GPS,
    WIFI,
    STATION,
    BLE,
    NETWORK,
    UNKNOWN
}
