/*
 * Decides whether the device's system version counts as new by its leading number.
 */
package com.gardevik.glm.mobile.app_part.utils;

import com.gardevik.glm.mobile.mobile_http_api.deviceinfo.FactoryInfo;

public class OppoUtil {

    // 系统主版本号大于9视为新版本，无法判断时也视为新版本
    public static boolean isOppoNewVersion() {
        try {
            String version = FactoryInfo.getSystemVersion();
            // For "11.1" the first part, 11, gives true, and for "9.0" the 9 gives false; a null
            // or non-numeric version throws, and the catch returns true.
            String[] versionData = version.split("\\.");
            if (null != versionData && versionData.length > 0) {
                int versionIsNewNum = Integer.parseInt(versionData[0]);
                if (versionIsNewNum > 9) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
    }
}
