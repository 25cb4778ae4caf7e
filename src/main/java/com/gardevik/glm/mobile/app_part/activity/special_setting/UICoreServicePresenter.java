/*
 * Drives a settings screen's operations on the background core service. The constructor starts and
 * binds the service, and the connection callback stores the binder and tells the view. Each setter
 * checks for the binder, seeds a picker dialog with the value stored in shared preferences,
 * validates the choice and hands it to the binder, whose success callback closes the dialog and
 * notifies the view. Other methods register result callbacks on the binder or post a device info
 * upload. destroy releases the binding, and view calls are guarded by isViewAttached because
 * results arrive asynchronously.
 */
package com.gardevik.glm.mobile.app_part.activity.special_setting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.gardevik.glm.mobile.app_part.base_mvp.BasePresenter;
import com.gardevik.glm.mobile.app_part.utils.PickTimeUtil;
import com.gardevik.glm.mobile.app_part.utils.PickWorkTimeUtil;
import com.gardevik.glm.mobile.mobile_http_api.deviceinfo.DeviceInfoUtils;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostUploadInfoBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadInfoModel;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.mobile_http_api.utils.TimeUtil;
import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreService;

import app.service.CoreServiceBinder;
import app.service.CoreServiceStarter;
import logging.Logger;

/***
 *
 * 核心服务Presenter
 * */
public class UICoreServicePresenter extends BasePresenter {
    private static final String TAG = "SpecialSettingPresenter";
    /**
     * Context used for binding, unbinding and showing the picker dialogs, and passed to the
     * service starter.
     */
    private Activity activity;
    private SpecialSettingView specialSettingView;
    /**
     * Null until onServiceConnected runs, so calls made before the bind completes never reach the
     * service; each method that needs it returns early while it is null, and the setters also
     * report an error to the view.
     */
    private CoreServiceBinder coreServiceBinder;


    public UICoreServicePresenter(Activity activity, SpecialSettingView specialSettingView) {
        super(specialSettingView);
        this.specialSettingView = specialSettingView;
        this.activity = activity;
        // Started first: the service builds its binder only on a start command.
        CoreServiceStarter.startCoreService(activity, TAG);
        Intent intent = new Intent(activity, GlmCoreService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binder is not returned here but
        // arrives later through coreServiceConnection.
        activity.bindService(intent, coreServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection coreServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A direct cast of the IBinder works only when the service runs in this process and
            // hands back its own CoreServiceBinder object; otherwise it throws ClassCastException.
            coreServiceBinder = (CoreServiceBinder) service;
            // The connection can complete after the screen has gone, so the view is told only
            // while it is still attached.
            if (isViewAttached()) {
                specialSettingView.bindCoreServiceSuccess();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Call once when the screen is torn down to release the connection made in the constructor.
     */
    public void destroy() {
        if (activity != null) {
            activity.unbindService(coreServiceConnection);
        }
    }

    //做无感考勤的工作
    public void doNoFeelingWork() {
        // Unlike the setters below, this drops the request without telling the view.
        if (coreServiceBinder == null) {
            //coreServiceBinder没有绑定，无法进行操作
            return;
        }
        coreServiceBinder.reloadConfig();
    }

    public void setLocalBleDurationTime() {
        if (coreServiceBinder == null) {
            if (isViewAttached()) {
                specialSettingView.setBLEDurationTimeError("核心服务没有绑定,无法设置");
            }
            return;
        }
        // Stored in seconds, 4 if never set, and split into hours, minutes and seconds to seed the
        // dialog.
        int scanTime = SpUtils.getInt("workScanDurationTimeLocal", 4);
        PickTimeUtil.showPickTimeDialog(activity, "扫描持续时间设置", "声明:(扫描持续时间需>=1秒且<1天)",
                TimeUtil.secondsToHours(scanTime), TimeUtil.secondsToMinusts(scanTime), TimeUtil.secondsToSeconds(scanTime), new PickTimeUtil.OnPickTimeListener() {
                    @Override
                    public void onQuit() {

                    }

                    @Override
                    public void onSure(String hour, String min, String second) {
                        Logger.debug(TAG, "选择时间:" + hour + " " + min + " " + second);
                        // Only a choice of 0 h 0 min is checked, and only against the exact text
                        // "0": 0 h 0 min 0 s is rejected, while 0 h 1 min 0 s goes through
                        // unchecked.
                        if ("0".equals(hour) && "0".equals(min)) {
                            //只设置了秒
                            if (Integer.parseInt(second) < 1) {
                                if (isViewAttached()) {
                                    specialSettingView.setBLEDurationTimeError("扫描持续时间不能小于1秒");
                                }
                                return;
                            }
                        }
                        // TimeUtil.getSeconds combines the three fields into one seconds value for
                        // the service; the presenter closes the dialog only once the service
                        // reports success.
                        coreServiceBinder.setLocalScanDuration(TimeUtil.getSeconds(hour, min, second), new CoreServiceBinder.ScanDurationCallback() {
                            @Override
                            public void onSuccess() {
                                PickTimeUtil.dissmissPickTimeDialog();
                                if (isViewAttached()) {
                                    specialSettingView.setBLEDurationTimeSuccess();
                                }
                            }
                        });
                    }
                });
    }


    public void setLocalIntervalTime() {
        if (coreServiceBinder == null) {
            if (isViewAttached()) {
                specialSettingView.setGPSIntervalTimeError("核心服务没有绑定,无法设置");
            }
            return;
        }
        // Defaults to 600 seconds, that is 10 minutes, when nothing is stored.
        int interval_report_time = SpUtils.getInt("workReportIntervalLocal", 600);
        PickTimeUtil.showPickTimeDialog(activity, "工作频率设置", "声明:(频率需>=1秒且<1天)",
                TimeUtil.secondsToHours(interval_report_time), TimeUtil.secondsToMinusts(interval_report_time),
                TimeUtil.secondsToSeconds(interval_report_time), new PickTimeUtil.OnPickTimeListener() {
                    @Override
                    public void onQuit() {

                    }

                    @Override
                    public void onSure(String hour, String min, String second) {
                        Logger.debug(TAG, "选择时间:" + hour + " " + min + " " + second);

                        // The try covers both parsing the seconds text and the binder call, and
                        // any exception becomes a generic interval error on the view.
                        try {
                            int second_intt = Integer.parseInt(second);
                            // The 10 second minimum is enforced only when hours and minutes are
                            // both "0": 0/0/5 is rejected, 0/0/10 passes, and 0/1/5 passes because
                            // the check is skipped.
                            if ("0".equals(hour) && "0".equals(min)) {
                                //只设置了秒
                                if (second_intt < 10) {
                                    //频率不能为小于10秒
                                    if (isViewAttached()) {
                                        specialSettingView.setDoubleIntervalTimeError("工作频率不能为小于10秒");
                                    }
                                    return;
                                }
                            }
                            coreServiceBinder.setLocalReportInterval(TimeUtil.getSeconds(hour, min, second), new CoreServiceBinder.ReportIntervalCallback() {
                                @Override
                                public void onSuccess() {
                                    PickTimeUtil.dissmissPickTimeDialog();
                                    if (isViewAttached()) {
                                        specialSettingView.setDoubleIntervalTimeSuccess();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            if (isViewAttached()) {
                                specialSettingView.setDoubleIntervalTimeError("工作频率时间异常");
                            }

                        }
                    }
                });
    }


    public void setLocalWorkDurationTime() {
        if (coreServiceBinder == null) {
            if (isViewAttached()) {
                specialSettingView.setWorkDurationTimeError("核心服务没有绑定,无法设置");
            }
            return;
        }

        // Stored as "startH-startM-endH-endM"; the default "8-0-19-0" splits into 8, 0, 19, 0, a
        // start of 8:00 and an end of 19:00, which seed the four dialog fields.
        String workDuration2 = SpUtils.getString("com.gardevik.glm.sharePrefer", "WORK_TIME_DURATION2", "8-0-19-0");
        String[] workDuration2Arr = workDuration2.split("-");
        // A stored value that does not split into exactly four parts, such as "8-0-19", is
        // reported and no dialog is shown.
        if (workDuration2Arr.length != 4) {
            if (isViewAttached()) {
                specialSettingView.setWorkDurationTimeError("本地工作时段错误");
            }
            return;
        }

        PickWorkTimeUtil.showPickWorkTimeDialog(activity, "工作时段设置", "声明:(工作时段间隔不能小于1分钟)",
                workDuration2Arr[0], workDuration2Arr[1], workDuration2Arr[2], workDuration2Arr[3], new PickWorkTimeUtil.OnPickWorkTimeListener() {
                    @Override
                    public void onQuit() {

                    }

                    @Override
                    public void onSure(String startH, String startM, String endH, String endM) {
                        Logger.debug(TAG, "选择时间:" + startH + " " + startM + " " + endH + " " + endM);
                        // Rejects only an identical start and end, compared as text; an end
                        // earlier than the start is not checked here.
                        if (startH.equals(endH) && startM.equals(endM)) {
                            if (isViewAttached()) {
                                specialSettingView.setWorkDurationTimeError("工作时段间隔不能小于1分钟");
                            }
                            return;
                        }
                        // Rejoined in the same dash-separated form that is read from preferences
                        // above.
                        coreServiceBinder.setWorkTimeDuration(startH + "-" + startM + "-" + endH + "-" + endM, new CoreServiceBinder.WorkTimeCallback() {
                            @Override
                            public void onSuccess() {
                                PickWorkTimeUtil.dissmissPickWorkTimeDialog();
                                if (isViewAttached()) {
                                    specialSettingView.setWorkDurationTimeSuccess();
                                }
                            }
                        });
                    }
                });
    }

    public void unitTestService1() {

    }

    /**
     * Only registers this callback on the binder; its outcomes are forwarded to the view while it
     * is attached.
     */
    public void simulatorNotify() {
        if (coreServiceBinder == null) {
            return;
        }
        coreServiceBinder.setMqttCallback(new CoreServiceBinder.ErrorCallback() {
            @Override
            public void onError(String error) {
                if (isViewAttached()) {
                    specialSettingView.simulatorNotifyError(error);
                }

            }

            public void onSuccess() {
                if (isViewAttached()) {
                    specialSettingView.simulatorNotifySuccess();
                }

            }
        });

    }

    public void startBleScan() {
        if (coreServiceBinder == null && isViewAttached()) {
            specialSettingView.startBleScanError("核心服务没有绑定,无法开始扫描");
        }
    }

    public void stopBleScan() {
        if (coreServiceBinder == null && isViewAttached()) {
            specialSettingView.stopBleScanError("核心服务没有绑定,无法开始扫描");
        }
    }

    public void syncWorkConfig() {
        if (coreServiceBinder == null) {
            return;
        }
        // Registers a listener rather than starting a sync here; errors are logged before being
        // passed to the view.
        coreServiceBinder.setWorkConfigCallback(new CoreServiceBinder.WorkConfigCallback() {
            @Override
            public void onError(String error) {
                Logger.debug(TAG, error);
                if (isViewAttached()) {
                    specialSettingView.syncWorkConfigError(error);
                }

            }

            @Override
            public void onSuccess() {
                if (isViewAttached()) {
                    specialSettingView.syncWorkConfigSuccess();
                }

            }
        });
    }

    /**
     * Does not use the core service: the body is built from device info plus content and sent
     * through UploadInfoModel, and only a success is logged.
     */
    public void uploadInfo(Context context, String content) {

        PostUploadInfoBody postUploadInfoBody = DeviceInfoUtils.getInstance().buildPostUploadInfoBody(content,context);
        new UploadInfoModel().uploadInfo(postUploadInfoBody, new UploadInfoModel.UploadInfoListener() {
            @Override
            public void onSuccess() {
                Logger.info(TAG, "埋点上传成功");

            }

            @Override
            public void onError(String error) {
            }
        });
    }

}
