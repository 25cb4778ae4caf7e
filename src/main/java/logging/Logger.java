package logging;

import android.util.Log;

/**
 * The app's logger: static (tag, msg) methods on android.util.Log. Debug and verbose output is
 * written only after enableDebug(); the other levels are always written.
 */
public class Logger {

    private static volatile boolean debugEnabled = false;

    public static void enableDebug() {
        debugEnabled = true;
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debugInfo(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
