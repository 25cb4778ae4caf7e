/*
 * Presenter for the attendance screen that turns each user or lifecycle action into one
 * asynchronous request on an injected model or helper, then sends the outcome to a matching
 * AttendanceView method. Requests are built from shared-preference values, static application
 * fields and AppConfig. Every callback checks isViewAttached first, so a reply that arrives after
 * the view is gone is dropped. The worker id and ID number are read from preferences at
 * construction, and only loadWorkSetting re-reads the worker id. refreshToken needs an
 * AccessServiceConfig row already in the LitePal database; if no row with a device code exists, it
 * reports an error instead of making a network call.
 */
package attendance;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.service.CoreServiceBinder;
import cloudaccess.AccessServiceSaver;
import cloudaccess.AutoStartPrompter;
import cloudaccess.GrayAuthHelper;
import config.AppConfig;

import com.gardevik.glm.gqb.MyApplication;
import com.gardevik.glm.mobile.app_part.base_mvp.BasePresenter;
import com.gardevik.glm.mobile.mobile_http_api.deviceinfo.DeviceInfoUtils;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AccessServiceResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AttendanceStateTipRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AttendanceStateTipResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.LocationCheatingBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.LocationCheatingRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostAccessServiceBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostGrayAuthBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostRefreshTokenBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostUploadInfoBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadInfoModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkConfigRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingResponse;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel.MQTTHttpConfigRequestModel;
import com.gardevik.unifyface.mysql.sqlmodel.AccessServiceConfig;

import java.util.List;

import org.litepal.LitePal;

public class AttendancePresenter extends BasePresenter {
    /**
     * Held with its concrete type so the presenter can call the AttendanceView methods directly;
     * the same object is also handed to BasePresenter, whose isViewAttached guards every view call
     * below.
     */
    private AttendanceView view;
    private CoreServiceBinder coreServiceBinder;

    private AutoStartPrompter permissionHelper;
    private MQTTHttpConfigRequestModel mqttModel;
    private GrayAuthHelper grayAuthChecker;
    private UploadInfoModel uploadInfoModel;
    private AccessServiceSaver accessServiceChecker;

    private AttendanceStateTipRequestModel attendanceTipModel;

    private WorkSettingRequestModel workSettingModel;

    private WorkConfigRequestModel workConfigModel;

    private LocationCheatingRequestModel locationCheatingModel;

    /**
     * Worker id from the preference key id_worker, read at construction and overwritten only by
     * loadWorkSetting; requestAccessService, checkAttendanceState and reloadWorkSetting use
     * whatever value it holds at call time.
     */
    private String workerId;
    /**
     * ID number from the preference key id_number, read once at construction and sent as the
     * identification in both gray-authorization checks; a value stored later is not seen by this
     * presenter.
     */
    private String idNumber;

    /**
     * All collaborators are injected and stored as given; the constructor makes no request and
     * only snapshots the two preference values.
     */
    public AttendancePresenter(AttendanceView view, AutoStartPrompter permissionHelper, MQTTHttpConfigRequestModel mqttModel, GrayAuthHelper grayAuthChecker, UploadInfoModel uploadInfoModel, AccessServiceSaver accessServiceChecker, AttendanceStateTipRequestModel attendanceTipModel, WorkSettingRequestModel workSettingModel, WorkConfigRequestModel workConfigModel, LocationCheatingRequestModel locationCheatingModel) {
        super(view);
        this.view = view;
        this.permissionHelper = permissionHelper;
        this.mqttModel = mqttModel;
        this.grayAuthChecker = grayAuthChecker;
        this.uploadInfoModel = uploadInfoModel;
        this.accessServiceChecker = accessServiceChecker;
        this.attendanceTipModel = attendanceTipModel;
        this.workSettingModel = workSettingModel;
        this.workConfigModel = workConfigModel;
        this.locationCheatingModel = locationCheatingModel;
        workerId = SpUtils.getString("id_worker");
        idNumber = SpUtils.getString("id_number");

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            coreServiceBinder = (CoreServiceBinder) service;
            // Always fails once the binder is stored.
            throw new NullPointerException();
        }


        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 请求接入服务
     */
    public void requestAccessService() {
        // The access-service request carries the app name, the device model and serial number from
        // MyApplication, the current worker id, and the host of the active environment as its
        // domain.
        PostAccessServiceBody accessServiceBody = new PostAccessServiceBody();
        accessServiceBody.setAppName(AppConfig.appName);
        accessServiceBody.setDeviceModel(MyApplication.deviceModel);
        accessServiceBody.setSerialNumber(MyApplication.serialNumber);
        accessServiceBody.setWorkerId(workerId);
        accessServiceBody.setDomain(EnvironmentManager.INSTANCE().getHost());

        // Success is a two-step chain: the response is first passed to the saver and shown only
        // after the save succeeds, while a save failure goes to the same showAccessServiceError as
        // a failed request.
        mqttModel.getAccessService(accessServiceBody, new MQTTHttpConfigRequestModel.GetAccessServiceListener() {
            @Override
            public void onSuccess(AccessServiceResponse response) {
                // If the view has detached by the time the response arrives, the response is not
                // saved at all, not just left undisplayed.
                if (isViewAttached()) {

                    accessServiceChecker.saveAccessService(response, new AccessServiceSaver.SaveCallback() {
                        @Override
                        public void onSuccess() {
                            // Checked again inside the save callback so the view is touched only
                            // if it is still attached when the saver reports back.
                            if (isViewAttached()) {
                                view.showAccessService(response);
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            if (isViewAttached()) {
                                view.showAccessServiceError(errorMessage);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    view.showAccessServiceError(errorMessage);
                }
            }
        });
    }

    /**
     * 请求考勤状态
     *
     * @param activity 当前Activity
     */
    public void checkAttendanceState(AppCompatActivity activity) {
        // Tips are requested for the current worker id, and the whole list is handed to the view
        // unchanged.
        attendanceTipModel.getAttendanceStateTip(workerId, new AttendanceStateTipRequestModel.GetAttendanceStateTipListener() {
            @Override
            public void onSuccess(List<AttendanceStateTipResponse> responses) {
                if (isViewAttached()) {
                    view.showAttendanceTips(responses);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    view.showAttendanceError(msg);
                }
            }
        });
    }

    /**
     * 请求自启动权限
     *
     * @param activity 当前Activity
     */
    public void requestAutoStartPermission(AppCompatActivity activity) {
        // Prompt text for the auto-start dialog, telling the user they will be sent to the
        // settings page to grant auto-start permission; the callback maps the dialog outcome onto
        // showPermissionGranted or showPermissionError.
        String message = "需要跳转到设置页面获取自启动权限";
        AutoStartPrompter.AutoStartCallback callback = new AutoStartPrompter.AutoStartCallback() {
            @Override
            public void onSuccess() {
                if (isViewAttached()) {
                    view.showPermissionGranted();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    view.showPermissionError(errorMessage);
                }
            }
        };

        permissionHelper.showAutoStartDialog(message, activity, callback);


    }

    /**
     * 加载工作设置
     */
    public void loadWorkSetting() {
        // Re-reads the worker id before the request so an id stored after the presenter was built
        // is used, and updates the field for later calls that rely on it.
        workerId = SpUtils.getString("id_worker");
        workSettingModel.getWorkSetting(workerId, new WorkSettingRequestModel.GetWorkSettingListener() {
            @Override
            public void onSuccess(WorkSettingResponse response) {
                if (isViewAttached()) {
                    view.showWorkSetting(response);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    view.showWorkSettingError(msg);
                }
            }
        });
    }

    /**
     * 检查蓝牙灰度授权
     */
    public void checkBleGrayAuth() {
        PostGrayAuthBody grayAuthBody = new PostGrayAuthBody();
        // Item code selecting the BLE attendance feature; the GPS check below differs only in this
        // code and in the view methods it calls.
        grayAuthBody.setItemCode("nofeeling_attendance_ble");
        grayAuthBody.setIdentification(idNumber);

        grayAuthChecker.requestGrayAuth(grayAuthBody, new GrayAuthHelper.GrayAuthCallback() {
            @Override
            public void onResult(boolean b) {
                if (isViewAttached()) {
                    // The helper's boolean goes straight to the view; on error, the view receives
                    // only the message and no boolean.
                    view.showBleGrayAuth(b);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    view.showBleGrayError(errorMessage);
                }
            }
        });
    }

    /**
     * 检查GPS灰度授权
     */
    public void checkGpsGrayAuth() {
        PostGrayAuthBody grayAuthBody = new PostGrayAuthBody();
        grayAuthBody.setItemCode("nofeeling_attendance_gps");
        grayAuthBody.setIdentification(idNumber);

        grayAuthChecker.requestGrayAuth(grayAuthBody, new GrayAuthHelper.GrayAuthCallback() {
            @Override
            public void onResult(boolean b) {
                if (isViewAttached()) {
                    view.showGpsGrayAuth(b);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    view.showGpsGrayError(errorMessage);
                }
            }
        });
    }


    /**
     * 刷新授权token
     */
    public void refreshToken() {
        // Reads the most recently stored access-service configuration, whose device code the token
        // request needs.
        AccessServiceConfig config = LitePal.findLast(AccessServiceConfig.class);
        // A missing row or an empty device code ends the call here with a message telling the user
        // to request the access service first, so no token request is made.
        if (config == null || TextUtils.isEmpty(config.getDeviceCode())) {
            if (isViewAttached()) {
                view.showTokenError("deviceCode为空，请先请求接入服务");
            }
            return;
        }

        PostRefreshTokenBody refreshService = new PostRefreshTokenBody();
        // Fixed action value sent with every refresh; the app name and the stored device code
        // complete the body.
        refreshService.setAction("W");
        refreshService.setAppName(AppConfig.appName);
        refreshService.setDeviceCode(config.getDeviceCode());
        mqttModel.getRefreshToken(refreshService, new MQTTHttpConfigRequestModel.GetMQTTRefreshTokenListener() {
            @Override
            public void onSuccess(String token, long expire) {
                if (isViewAttached()) {
                    // Only the token reaches the view; the expiry value from the response is not
                    // passed on.
                    view.showRefreshToken(token);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    view.showTokenError(errorMessage);
                }
            }
        });
    }

    /**
     * 重新加载工作设置
     *
     * @param activity 当前Activity
     */
    public void reloadWorkSetting(AppCompatActivity activity) {
        // Same request and view methods as loadWorkSetting, but it uses the cached worker id
        // without re-reading preferences, so it reflects the value from construction or from the
        // last loadWorkSetting call.
        workSettingModel.getWorkSetting(workerId, new WorkSettingRequestModel.GetWorkSettingListener() {
            @Override
            public void onSuccess(WorkSettingResponse response) {
                if (isViewAttached()) {
                    view.showWorkSetting(response);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    view.showWorkSettingError(msg);
                }
            }
        });
    }

    /**
     * 上传定位作弊记录
     */
    public void reportLocationCheating() {
        LocationCheatingBody cheatingBody = new LocationCheatingBody();
        locationCheatingModel.locationCheating(cheatingBody, new LocationCheatingRequestModel.LocationCheatingRequestModelListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * 上传设备信息
     *
     * @param context 应用上下文
     */
    public void uploadDeviceInfo(Context context) {
        // DeviceInfoUtils assembles the whole upload body from the app name and the given context;
        // success and failure are forwarded to showUploadSuccess or showUploadError.
        PostUploadInfoBody uploadInfoBody = DeviceInfoUtils.getInstance().buildPostUploadInfoBody(AppConfig.appName, context);
        uploadInfoModel.uploadInfo(uploadInfoBody, new UploadInfoModel.UploadInfoListener() {
            @Override
            public void onSuccess() {
                if (isViewAttached()) {
                    view.showUploadSuccess();
                }
            }

            @Override
            public void onError(String message) {
                if (isViewAttached()) {
                    view.showUploadError(message);
                }
            }
        });
    }

    interface CoreServiceCallback {}
}
