package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import logging.Logger;

/**
 * Runs on the core service's handler thread and turns each posted message code into the call on
 * the listener that owns it.
 */
public class ServiceHandler extends Handler {

    private final String deviceCode;
    private final ServiceEventListener serviceEventListener;
    private final AttendanceUploader attendanceUploader;
    private final ActionEventListener actionEventListener;

    public ServiceHandler(String deviceCode, Looper looper, ServiceEventListener serviceEventListener,
                          AttendanceUploader attendanceUploader, ActionEventListener actionEventListener) {
        super(looper);
        this.deviceCode = deviceCode;
        this.serviceEventListener = serviceEventListener;
        this.attendanceUploader = attendanceUploader;
        this.actionEventListener = actionEventListener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger.info("ServiceHandler", deviceCode + " 处理消息:" + msg.what);
        switch (msg.what) {
            case 0:
                attendanceUploader.resumeMqtt();
                break;
            case 1:
                attendanceUploader.resetMqtt();
                break;
            case 2:
                attendanceUploader.startMqtt();
                break;
            case 3:
                attendanceUploader.pauseMqtt();
                break;
            case 4:
                actionEventListener.requestMqttSync();
                break;
            case 5:
                attendanceUploader.flushMqtt();
                break;
            case 100:
                serviceEventListener.onBatteryInterval();
                break;
            case 200:
                serviceEventListener.onWorkScanTick();
                break;
            case 300:
                serviceEventListener.onBluetoothStop();
                break;
            case 400:
                serviceEventListener.onLocationTick();
                break;
            case 500:
                serviceEventListener.onHeartBeat();
                break;
            case 700:
                serviceEventListener.onBeatTimer();
                break;
            case 800:
                serviceEventListener.stopBeatScan();
                break;
            case 900:
                serviceEventListener.rebuildBluetooth();
                break;
            case 1000:
                actionEventListener.requestMqttSync();
                break;
            case 1001:
                actionEventListener.onWorkConfigUpdate();
                break;
            default:
                break;
        }
    }
}
