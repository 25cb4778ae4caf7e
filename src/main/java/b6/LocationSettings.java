package b6;

/**
 * Active-location settings from the work configuration (WorkSettingRequestModel fills them and
 * also stores them in SpUtils). The defaults are the ones the callers use when nothing is stored.
 */
public class LocationSettings {
    /** 0 raw and map SDK mixed, 1 raw only, 2 map SDK only. */
    public static int sdkType = 0;
    /** Whether each active fix also uploads the raw/map pair for comparison. */
    public static boolean mixLogEnabled = false;
    /** Seconds to wait for a raw (framework) fix. */
    public static int originalTimeout = 3;
    /** Whether the map SDK should prefer GPS for active clock-in. */
    public static boolean amapGpsFirst = false;
}
