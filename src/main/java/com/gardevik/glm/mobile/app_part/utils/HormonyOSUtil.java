package com.gardevik.glm.mobile.app_part.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells HarmonyOS 4 apart, whose permission pages put their switches elsewhere. HarmonyOS reports
 * itself through BuildEx's OS brand and its version through a system property.
 */
public class HormonyOSUtil {

    public static boolean isHarmonyOS4() {
        if (!isHarmonyOS()) {
            return false;
        }
        String version = getSystemProperty("hw_sc.build.platform.version");
        return !TextUtils.isEmpty(version) && version.startsWith("4");
    }

    private static boolean isHarmonyOS() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return brand != null && "harmony".equalsIgnoreCase(brand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(systemProperties, key);
        } catch (Throwable e) {
            return "";
        }
    }
}
