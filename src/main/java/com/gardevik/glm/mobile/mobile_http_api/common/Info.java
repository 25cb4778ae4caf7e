/*
 * Static, mutable app package name and app name; both stay null until assigned.
 */
package com.gardevik.glm.mobile.mobile_http_api.common;

public class Info {
    public static String appPackageName;
    public static String appName;
}
