/*
 * Parses incoming MQTT JSON messages, reacts to the ones it knows, and ties attendance-tip
 * fetching to lifecycle events. Point-to-point messages, marked by both a client and an event, are
 * only logged. Service messages either report a code to the ReportListener or are logged. onResume
 * fetches tips through the AttendanceTipNotifier, and destroy releases the notifier's context and
 * drops all references.
 */
package mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.gardevik.glm.mobile.mobile_http_api.utils.RecordLogUtils;
import com.gardevik.unifyface.my_mqtt.response_model.MessageFromServiceModel;

import app.device.ReportListener;
import lifecycle.ActionEventListener;
import json.JsonUtils;
import logging.Logger;

public class MqttMessageHandler implements ActionEventListener {

    private Context context;
    private ReportListener listener;
    private AttendanceTipNotifier notifier;

    public MqttMessageHandler(Context context,ReportListener listener,String userId) {
        this.context = context;
        this.listener = listener;
        this.notifier=new AttendanceTipNotifier(context,userId);
    }
    /**
     * Static, so every handler instance shares it, and destroy resets it to null.
     */
    public static MessageFromServiceModel.DataBean lastMessage = null;

    /***收到网络发来的消息**/
    public void onMessageReceived(String message) {
        Logger.debug("MQTTMessageDeal", "收到mqtt消息:" + message);
        MessageFromServiceModel messageModel = JsonUtils.fromJson(message, MessageFromServiceModel.class);
        // A message with both a client and an event takes this branch even if it also names a
        // service, and every event falls through to the default log.
        if (messageModel.getClient() != null && messageModel.getEvent() != null) {
            Logger.verbose("MQTTMessageDeal", "收到 p2p event " + messageModel.getEvent());
            switch (messageModel.getEvent()) {
                default: {
                    Logger.verbose("MQTTMessageDeal", "收到未定义p2p消息");
                    break;
                }
            }
        } else if (!TextUtils.isEmpty(messageModel.getService())) {
            Logger.debug("MQTTMessageDeal", "收到MQTT通知" + messageModel.getService());
            switch (messageModel.getService()) {
                case "notification": {
                    Logger.verbose("MQTTMessageDeal", "收到MQTT弹出通知");

                    if (listener != null) {
                        // Notification and workConfigChange messages report codes 1000 and 1001
                        // respectively, each with 2000L, and make no report when no listener is
                        // set.
                        listener.onReport(1000, 2000L);
                    }

                    break;
                }
                case "workConfigChange": {
                    Logger.verbose("MQTTMessageDeal", "收到MQTT工作频率更新");
                        RecordLogUtils.recordLog("收到MQTT工作配置更新");

                    if (listener != null) {
                        listener.onReport(1001, 2000L);
                    }

                    break;
                }
                default: {
                    Logger.verbose("MQTTMessageDeal", "收到未定义云端消息");
                    break;
                }
            }
        }
    }


    public void destroy() {
        // Releases the notifier's context before dropping the notifier, because no reference is
        // left to clear it afterward. The null checks in sendTestNotification and onResume turn
        // both into no-ops after this.
        notifier.releaseContext();
        lastMessage = null;
        notifier = null;
        context = null;
        listener = null;
        Logger.info("MQTTMessageDeal", "destroy");
    }

    public void sendTestNotification() {
        if (notifier != null) {
            notifier.showSimulatedNotification();
        }
    }

    @Override
    public void onResume() {
        if (notifier != null) {
            notifier.fetchAttendanceTips();
        }
    }

    @Override
    public void onPause() {
    }



}
