/*
 * Fetches a work setting by key and turns the response into checked values, delivered through
 * WorkSettingCallback. load sends the request, and on success validateResponse checks the fields
 * in a fixed order: GPS interval, BLE interval, BLE duration, then the work-hour pair. Each field
 * that passes is delivered before the next one is checked. The first failure reports onError and
 * stops, and onFinish runs only when every check passes. A failed request, or an exception thrown
 * during validation, is also reported through onError.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingResponse;

public class WorkSettingLoader {

    private Context context;
    private WorkSettingRequestModel requestModel;
    private String workSettingKey;

    public interface WorkSettingCallback {
        //更新定位间隔时间
        void onGpsIntervalLoaded(int seconds);

        //更新蓝牙扫描间隔时间
        void onBleIntervalLoaded(int seconds);

        //更新蓝牙扫描持续时间
        void onBleDurationLoaded(int seconds);

        //更新上下班时间，格式 时-分-时-分
        void onWorkHourLoaded(String workHour);

        /**
         * 直接出错就退出了
         */
        void onError(String message);

        void onFinish();
    }

    public WorkSettingLoader(Context context, String workSettingKey) {
        this.context = context;
        this.workSettingKey = workSettingKey;
        this.requestModel = new WorkSettingRequestModel();
    }

    /**
     * Only clears the stored context; requestModel and workSettingKey are left as they are.
     */
    public void detach() {
        this.context = null;
    }

    /**
     * Some values may already have been delivered when a later field fails, so a receiver should
     * not treat onGpsIntervalLoaded and the other loaded callbacks as final until onFinish.
     */
    private void validateResponse(WorkSettingResponse workSettingResponse, WorkSettingCallback callback) {
        if (workSettingResponse == null) {
            callback.onError("获取工作配置失败,workSettingResponse为空");
            return;
        }
        // A missing GPS interval is skipped rather than treated as an error; zero or a negative
        // value is rejected.
        if (workSettingResponse.getGpsReportInterval() != null && workSettingResponse.getGpsReportInterval() <= 0) {
            callback.onError("定位间隔不能小于等于0秒");
            return;
        }
        if (workSettingResponse.getGpsReportInterval() != null) {
            callback.onGpsIntervalLoaded(workSettingResponse.getGpsReportInterval());
        }

        if (workSettingResponse.getBleReportInterval() != null) {
            // The accepted range is 10 to 86399 seconds inclusive, one second short of a day.
            if (workSettingResponse.getBleReportInterval() < 10) {
                callback.onError("蓝牙扫描间隔不能小于10秒");
                return;
            } else if (workSettingResponse.getBleReportInterval() > 86399) {
                callback.onError("蓝牙扫描间隔不能大于1天");
                return;
            }
            callback.onBleIntervalLoaded(workSettingResponse.getBleReportInterval());
        }

        if (workSettingResponse.getBleDurationTime() != null) {
            // The accepted range is 1 to 86399 seconds inclusive.
            if (workSettingResponse.getBleDurationTime() < 1) {
                callback.onError("蓝牙扫描持续时间不能小于1秒");
                return;
            } else if (workSettingResponse.getBleDurationTime() > 86399) {
                callback.onError("蓝牙扫描持续时间不能大于1天");
                return;
            }
            callback.onBleDurationLoaded(workSettingResponse.getBleDurationTime());
        }

        //校验工作时间格式是否正确？
        if (!TextUtils.isEmpty(workSettingResponse.getWorkHourStart())
                && TextUtils.isEmpty(workSettingResponse.getWorkHourEnd())) {
            callback.onError("工作时间不合规(没有工作结束时间)");
            return;
        } else if (TextUtils.isEmpty(workSettingResponse.getWorkHourStart())
                && !TextUtils.isEmpty(workSettingResponse.getWorkHourEnd())) {
            callback.onError("工作时间不合规(没有工作开始时间)");
            return;
        } else if (!TextUtils.isEmpty(workSettingResponse.getWorkHourStart())
                && !TextUtils.isEmpty(workSettingResponse.getWorkHourEnd())) {
            // Identical start and end strings are rejected, but a start later than the end is not.
            if (workSettingResponse.getWorkHourStart().equals(workSettingResponse.getWorkHourEnd())) {
                callback.onError("工作时间不合规间隔时间不能小于1分钟");
                return;
            }
            String[] startTime = workSettingResponse.getWorkHourStart().split(":");
            String[] endTime = workSettingResponse.getWorkHourEnd().split(":");
            // Each value must be exactly hour:minute; "08:00:00" splits into three parts and
            // fails.
            if (startTime.length != 2 || endTime.length != 2) {
                callback.onError("工作时间不合规"
                        + workSettingResponse.getWorkHourStart() + "-" + workSettingResponse.getWorkHourEnd());
                return;
            }
            int startHour, startMinute, endHour, endMinute;
            // A non-numeric part throws NumberFormatException, which the catch below reports as
            // the same work-hour error.
            try {
                startHour = Integer.parseInt(startTime[0]);
                startMinute = Integer.parseInt(startTime[1]);

                endHour = Integer.parseInt(endTime[0]);
                endMinute = Integer.parseInt(endTime[1]);

                if (startHour < 0 || startHour > 23) {
                    callback.onError("工作时间不合规"
                            + workSettingResponse.getWorkHourStart() + "-" + workSettingResponse.getWorkHourEnd());
                    return;
                }
                if (startMinute < 0 || startMinute > 59) {
                    callback.onError("工作时间不合规"
                            + workSettingResponse.getWorkHourStart() + "-" + workSettingResponse.getWorkHourEnd());
                    return;
                }
                if (endHour < 0 || endHour > 23) {
                    callback.onError("工作时间不合规"
                            + workSettingResponse.getWorkHourStart() + "-" + workSettingResponse.getWorkHourEnd());
                    return;
                }
                if (endMinute < 0 || endMinute > 59) {
                    callback.onError("工作时间不合规"
                            + workSettingResponse.getWorkHourStart() + "-" + workSettingResponse.getWorkHourEnd());
                    return;
                }
                // Delivered without zero padding, e.g. "08:05" and "17:30" become "8-5-17-30".
                callback.onWorkHourLoaded(startHour + "-" + startMinute + "-" + endHour + "-" + endMinute);
            } catch (Exception e) {
                callback.onError("工作时间不合规"
                        + workSettingResponse.getWorkHourStart() + "-" + workSettingResponse.getWorkHourEnd());
                return;
            }
        }
        // Reached only when every present field passed, including when both work-hour strings are
        // empty.
        callback.onFinish();
    }

    public void load(WorkSettingCallback callback) {
        requestModel.getWorkSetting(workSettingKey, new WorkSettingRequestModel.GetWorkSettingListener() {
            @Override
            public void onSuccess(WorkSettingResponse workSettingResponse) {
                try {
                    // Exceptions from validation, or from the callback's own handlers, are
                    // reported as onError with the exception message.
                    validateResponse(workSettingResponse, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("更新云端工作配置doOnSuccess 异常" + e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onError(message);
                }
            }
        });
    }
}
