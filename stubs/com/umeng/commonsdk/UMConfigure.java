// Stand-in for the analytics SDK's configuration: the log switch, read by MobclickAgent.
package com.umeng.commonsdk;

public class UMConfigure {

    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
