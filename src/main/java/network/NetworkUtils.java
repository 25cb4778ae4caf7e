package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * Operator name and a numeric network type for signal reports.
 */
public class NetworkUtils {

    public static String getOperatorName(TelephonyManager telephonyManager) {
        String name = telephonyManager.getNetworkOperatorName();
        if (name == null || name.isEmpty()) {
            name = telephonyManager.getSimOperatorName();
        }
        return name;
    }

    /**
     * 0 no network, 1 wifi, 2/3/4 2G/3G/4G, 5 other mobile data, 6 ethernet, 7 5G. For mobile data
     * the generation is read from the current connection.
     */
    public static int getNetworkType(Context context, NetworkInfo networkInfo) {
        if (networkInfo == null) {
            return 0;
        }
        switch (networkInfo.getType()) {
            case NetworkInfo.TYPE_WIFI:
                return 1;
            case NetworkInfo.TYPE_ETHERNET:
                return 6;
            case NetworkInfo.TYPE_MOBILE:
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                android.net.NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
                if (active == null || !active.isConnected()) {
                    return 0;
                }
                return mobileGeneration(active.getSubtype());
            default:
                return 5;
        }
    }

    private static int mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 7;
            default:
                return 5;
        }
    }
}
