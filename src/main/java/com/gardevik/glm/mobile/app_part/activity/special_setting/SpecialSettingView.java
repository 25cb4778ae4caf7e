/*
 * Callback contract through which UICoreServicePresenter reports results to the settings screen.
 * There is one success and one error method per operation: interval, BLE and work-period setters,
 * notification simulation, cloud config sync, BLE scan events and core service binding.
 */
package com.gardevik.glm.mobile.app_part.activity.special_setting;

import com.gardevik.glm.mobile.app_part.base_mvp.IBaseView;

import ble.BleDevice;

public interface SpecialSettingView extends IBaseView {

    /**
     * Error variants receive a message that SpecialSettingActivity shows as a toast, in some cases
     * with a prefix added.
     */
    public void setGPSIntervalTimeSuccess();

    public void setGPSIntervalTimeError(String error_msg);

    public void setDoubleIntervalTimeSuccess();

    public void setDoubleIntervalTimeError(String error_msg);

    public void setBLEIntervalTimeSuccess();

    public void setBLEIntervalTimeError(String error_msg);

    public void setBLEDurationTimeSuccess();

    public void setBLEDurationTimeError(String error_msg);

    public void setWorkDurationTimeSuccess();

    public void setWorkDurationTimeError(String error_msg);

    public void simulatorNotifySuccess();

    public void simulatorNotifyError(String error_msg);

    public void syncWorkConfigSuccess();

    public void syncWorkConfigError(String error_msg);



    /**
     * SpecialSettingActivity implements these scan callbacks as empty methods.
     */
    public void onGetBle(BleDevice bleDevice);

    public void onScanError();

    public void beginBleScan();

    public void endBleScan();

    void startBleScanError(String error_msg);
    void stopBleScanError(String error_msg);

    void startBleScanSuccess();
    void stopBleScanSuccess();

    public void bindCoreServiceSuccess();//绑定服务成功回调
    public void bindCoreServiceError(String error_msg);//绑定服务失败回调
}
