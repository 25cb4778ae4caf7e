/*
 * Adapts BluetoothModel callbacks to the SpecialSettingView scan callbacks and forwards start and
 * stop requests to the model. Each callback is passed on only while isViewAttached() holds.
 */
package com.gardevik.glm.mobile.app_part.activity.bluetooth_scan;

import android.content.Context;

import com.gardevik.glm.mobile.app_part.activity.special_setting.SpecialSettingView;
import com.gardevik.glm.mobile.app_part.base_mvp.BasePresenter;

import app.attendance.mqtt.BluetoothModel;

import ble.BleDevice;

public class BlueToothScanPresenter extends BasePresenter {

    private BluetoothModel bluetoothModel;
    private Context context;

    public BlueToothScanPresenter(Context context, final SpecialSettingView view) {
        super(view);
        this.context = context;

        bluetoothModel = new BluetoothModel(context);
        // Only scan events are forwarded; the record and Bluetooth on/off callbacks are ignored.
        bluetoothModel.setListener(new BluetoothModel.Listener() {

            @Override
            public void onBleRecord(BleDevice bleDevice) {

            }

            @Override
            public void onBluetoothStatusChanged(boolean open) {
            }


            @Override
            public void noSuportBluetoothDevice() {
                // Both a lack of device support and a scan failure are reported through
                // startBleScanError.
                if (isViewAttached()) {
                    view.startBleScanError("扫描失败，本设备不支持");
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                if (isViewAttached()) {
                    view.startBleScanError("扫描失败，错误码：" + errorCode);
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice, int rssi, byte[] scanRecord) {
                // rssi and scanRecord are not forwarded; only the BleDevice reaches the view.
                if (isViewAttached()) {
                    view.onGetBle(bleDevice);
                }
            }

            @Override
            public void onScanStart() {
                if (isViewAttached()) {
                    view.startBleScanSuccess();
                }
            }

            @Override
            public void onScanStop() {
                // A model stop maps to endBleScan, not stopBleScanSuccess.
                if (isViewAttached()) {
                    view.endBleScan();
                }
            }
        });

    }

    /**
     * The activity calls this from onDestroy after stopBleScan, then detaches the view.
     */
    public void destroy() {
        if (bluetoothModel != null) {
            bluetoothModel.clearContext();
        }
    }

    public void startBleScan() {
        bluetoothModel.startScan();
    }

    public void stopBleScan() {
        bluetoothModel.stopScan();
    }
}
