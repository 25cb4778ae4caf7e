package location;

/**
 * The options the page passes with getLocation; JsBridge fills it from the page's JSON with Gson.
 * No option is read on the app side.
 */
public class LocationCallback {
}
