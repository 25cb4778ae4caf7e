package com.gardevik.glm.mobile.mobile_http_api.utils;

import android.os.Build;

/**
 * Device identity fields sent with the environment-list request.
 */
public final class DeviceUtiils {

    private DeviceUtiils() {
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    public static String getDeviceDevice() {
        return Build.DEVICE;
    }
}
