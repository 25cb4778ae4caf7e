/*
 * Listens for cellular signal-strength changes and reports each change to a caller's listener as a
 * time, the operator name, a connection-type label and a signal-level label. init gets the
 * telephony service, registers a PhoneStatListener for signal strengths and looks up the operator
 * name once; stopSignalListener unregisters it. On each callback the listener asks NetworkUtils
 * for the connection type, turns the cell or Wi-Fi strength into a level from 0 to 5, and maps
 * that level to a label. The results go into shared instance fields before the caller's listener
 * runs. Both init and stopSignalListener return at once while needThisFunction is false.
 */
package com.gardevik.glm.mobile.app_part.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import logging.Logger;
import network.NetworkInfo;
import network.NetworkUtils;

/**
 * 网络信号强度监听及计算
 */

public class SignalStrengthModel {

    private static final String TAG = "SignalStrengthModel";
    private TelephonyManager mTelephonyManager;
    private PhoneStatListener mListener;
    /**
     * Passed to NetworkUtils.getNetworkType on every callback to work out the connection type.
     */
    private NetworkInfo myConnectionType;
    String signal_type;
    long single_time;
    /**
     * Level from 0 to 5 for the latest callback. It is reset to 0 at the start of each callback,
     * so types that compute no level end up with the unknown label.
     */
    int mqtt_signal_val;
    String signalLevelString;
    private String operatorsName; //运营商

    private WifiManager wifiManager;

    /**
     * Gates the whole listener: while it is false, nothing is registered and no callback fires.
     */
    private boolean needThisFunction=false;

    /**
     * 运营商监听回调
     */
    public interface OnSignalChangeListener {
        void onSignalChange(long time, String Operator, String signal_type, String  singlelevel);
    }


    /**
     * 获取蜂窝网络信号量
     *
     * @param signalStrength 信号强度
     * @return 信号量
     */
    public static int getNetworkCellLevel(SignalStrength signalStrength) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getLevel returns 0 to 4, so the result is 1 to 5, matching the Wi-Fi scale. Below
            // API 23 the result is 0, which the listener labels unknown.
            int level = signalStrength.getLevel();
            return level + 1;
        } else {
            return 0;
        }
    }

    /**
     * 获取Wifi信号量
     *
     * @param context 上下文
     * @return 信号量
     */
    private int getNetworkWifiLevel(Context context) {
        // The Wi-Fi manager is fetched once and reused on later callbacks.
        if (wifiManager == null) {
            wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
        }
        // 获取当前wifi连接信息
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // RSSI buckets: -45 gives 5, -60 gives 4, -75 gives 3, -90 gives 2, and anything below
        // -100 or above 0 gives 1. Below API 24 the result is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            int level = wifiInfo.getRssi();
            if (level <= 0 && level >= -50) {
                System.out.println("level==========1===========" + level);
                return 5;
            } else if (level < -50 && level >= -70) {

                System.out.println("level===========2==========" + level);
                return 4;
            } else if (level < -70 && level >= -80) {
                System.out.println("level==========3===========" + level);
                return 3;
            } else if (level < -80 && level >= -100) {
                System.out.println("level==========4===========" + level);
                return 2;
            } else {
                System.out.println("level==========5===========" + level);
                return 1;
            }
        }

        return 0;
    }


    /**
     * 初始化
     *
     * @param context           上下文
     * @param myConnectionType
     * @param signalChangeListener
     */
    @SuppressLint("WrongConstant")
    public void init(Context context, NetworkInfo myConnectionType, OnSignalChangeListener signalChangeListener) {
        if(!needThisFunction){
            return;
        }

        this.mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.mListener = new PhoneStatListener(context, signalChangeListener);
        this.myConnectionType = myConnectionType;


        //监听信号强度
        this.mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        operatorsName = NetworkUtils.getOperatorName(mTelephonyManager);
        Logger.debug(TAG, "运营商：" + operatorsName);
    }

    /**
     * 停止监听
     */
    public void stopSignalListener() {
        if(!needThisFunction){
            return;
        }
        if(mTelephonyManager!=null){
            // LISTEN_NONE unregisters the listener, and nulling the manager makes a second stop
            // call a no-op.
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
            mTelephonyManager=null;
            Logger.info(TAG, "关闭信号强度监听");
        }

    }



    /**
     * 手机信号强度监听
     */
    private class PhoneStatListener extends PhoneStateListener {

        /**
         * 上下文
         */
        private Context context;

        private OnSignalChangeListener onSignalChangeListener;



        public PhoneStatListener(Context context, OnSignalChangeListener onSignalChangeListener1) {
            this.context = context;
            this.onSignalChangeListener = onSignalChangeListener1;
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // The shared fields are overwritten on every callback, so they hold only the latest
            // change.
            single_time = System.currentTimeMillis();
            mqtt_signal_val=0;
            int type= -1;
            // Any failure in finding the type leaves -1, which is reported as unrecognised.
            try {
                type= NetworkUtils.getNetworkType(context,myConnectionType);
            }catch (Exception ignored){

            }
            // Cellular types and the mobile-data type use the cell level, Wi-Fi uses the RSSI
            // level, and no-network and wired keep 0. A type with no case leaves signal_type as
            // the previous callback set it.
            switch (type) {
                case 0:
                    //no network
                    signal_type = "无网络";
                    break;
                case 2:
                    mqtt_signal_val=getNetworkCellLevel(signalStrength);
                    signal_type = "2G";
                    break;
                case 3:
                    mqtt_signal_val=getNetworkCellLevel(signalStrength);
                    signal_type = "3G";
                    break;
                case 4:
                    mqtt_signal_val=getNetworkCellLevel(signalStrength);
                    signal_type = "4G";
                    break;
                case 7:
                    mqtt_signal_val=getNetworkCellLevel(signalStrength);
                    signal_type = "5G";
                    break;
                case 1:
                    // wifi
                    signal_type = "wifi";
                    mqtt_signal_val=getNetworkWifiLevel(context);
                    break;
                case 6:
                    signal_type = "网线";
                    break;

                case 5:
                    mqtt_signal_val=getNetworkCellLevel(signalStrength);
                    signal_type = "手机流量";
                    break;
                case -1:
                    signal_type = "网络未识别";
                    break;


            }


            // Level 5 maps to the strongest label, down to 1 for the none label; 0 and any other
            // value map to unknown.
            switch (mqtt_signal_val) {
                case 5:
                    signalLevelString = "最强";
                    break;
                case 4:
                    signalLevelString = "较强";
                    break;
                case 3:
                    signalLevelString = "较弱";
                    break;
                case 2:  signalLevelString = "微弱";
                        break;
                case 1:  signalLevelString = "无";
                    break;
                default:
                    signalLevelString = "未知";
                    break;
            }

            // operatorsName is read at call time, so it holds whatever init looked up.
            onSignalChangeListener.onSignalChange(single_time, operatorsName, signal_type, signalLevelString);
        }
    }



}
