/*
 * Fetches attendance tips for one user and turns some of them into local notifications.
 * fetchAttendanceTips starts a request whose success callback logs every tip and stores it as a
 * PeriodicWork record. It then maps the message types to notification ids and broadcasts the text
 * to the app's own package. The context is shared state: once releaseContext clears it,
 * showNotification does nothing, including for responses that arrive later.
 */
package mqtt;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AttendanceStateTipRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AttendanceStateTipResponse;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.unifyface.mysql.sqlmodel.PeriodicWork;

import java.util.List;

import activitystack.TimeFormatter;
import config.AppConfig;
import logging.Logger;

public class AttendanceTipNotifier {

    /**
     * Each tip's getMessageType is compared against these types. The notify ids choose the
     * notification slot, with the two worker types sharing one id and the group type using
     * another.
     */
    private static String workerUnclockType = "WORKER_UNCLOCK";
    private static int workerNotifyId = 100;
    private static int groupNotifyId = 101;
    private static String groupUnclockType = "GROUP_UNCLOCK";
    private static String workerFirstClockType = "WORKER_FIRST_CLOCK";
    private static String workerClockType = "WORKER_CLOCK";

    private Context context;
    private String userId;
    private AttendanceStateTipRequestModel requestModel;

    public AttendanceTipNotifier(Context context, String userId) {
        this.context = context;
        this.userId = userId;
        this.requestModel = new AttendanceStateTipRequestModel();
    }

    /**
     * Does nothing without a context or when the stored notification-permission flag is false.
     * Otherwise setPackage limits the broadcast to AppConfig.packageName.
     */
    private void showNotification(String text, int id) {
        if (context == null || !SpUtils.getBoolean("HAS_NOTIFYCATION_PERMISSION")) {
            return;
        }
        Intent intent = new Intent("MY_SELF_NOTIFY");
        intent.setPackage(AppConfig.packageName);
        intent.putExtra("MY_NOTIFY_TYPE", "MQTT_NOTIFY");
        intent.putExtra("MY_CONTENT_STRING", text);
        intent.putExtra("MY_NOTIFY_ID", id);
        context.sendBroadcast(intent);
    }



    private void requestAttendanceTips() {
        requestModel.getAttendanceStateTip(userId, new AttendanceStateTipRequestModel.GetAttendanceStateTipListener() {
            @Override
            public void onError(String err) {
                Logger.info("MQTTMessageDealPresente", "进出场打卡提醒获取失败：" + err);
            }
            @Override
            public void onSuccess(List<AttendanceStateTipResponse> response) {
                // A null response list is ignored. Each tip is logged and saved before its type is
                // checked, so types that raise no notification are still recorded.
                if (response != null) {
                    for (AttendanceStateTipResponse tip : response) {
                        String logMsg = "收到MQTT->通知类型：" + tip.getMessageType() + " 通知内容：" + tip.getMessageDesc();
                        saveLog(logMsg);
                        Logger.info("MQTTMessageDealPresente", logMsg);

                        // WORKER_CLOCK tips never notify, the two other worker types use
                        // workerNotifyId, GROUP_UNCLOCK uses groupNotifyId, and any other type is
                        // only logged. A tip with an empty description raises no notification.
                        if (workerClockType.equals(tip.getMessageType())) {
                            // 该类型不发通知
                        } else if (workerFirstClockType.equals(tip.getMessageType())) {
                            if (!TextUtils.isEmpty(tip.getMessageDesc())) {
                                showNotification(tip.getMessageDesc(), workerNotifyId);
                            }
                        } else if (workerUnclockType.equals(tip.getMessageType())) {
                            if (!TextUtils.isEmpty(tip.getMessageDesc())) {
                                showNotification(tip.getMessageDesc(), workerNotifyId);
                            }
                        } else if (groupUnclockType.equals(tip.getMessageType())) {
                            if (!TextUtils.isEmpty(tip.getMessageDesc())) {
                                showNotification(tip.getMessageDesc(), groupNotifyId);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the message with the current time in both millisecond and formatted form, so every
     * received tip leaves a PeriodicWork row.
     */
    private void saveLog(String logMsg){
        long saveTime = System.currentTimeMillis();
        PeriodicWork periodicWork = new PeriodicWork();
        periodicWork.setTime(saveTime);
        periodicWork.setTimeHuman(TimeFormatter.format(saveTime));
        periodicWork.setTag(logMsg);
        periodicWork.save();
    }

    // 供 MqttMessageHandler 调用
    public void fetchAttendanceTips() {
        requestAttendanceTips();
    }

    // destroy 时调用
    public void releaseContext() {
        this.context = null;
    }

    /**
     * 模拟消息提醒
     */
    public void showSimulatedNotification() {
        // Goes through the same context and permission checks as real tips, so it is also silent
        // after releaseContext.
        showNotification("这是一条模拟通知", workerNotifyId);
    }
}
