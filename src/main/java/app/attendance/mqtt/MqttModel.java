/*
 * Uploads stored attendance records over an MQTT channel and keeps the channel's token fresh,
 * leaving all timing to an outside scheduler through numbered report requests. The constructor
 * retires the previous shared channel, creates a new one and starts a chain of setup steps:
 * connect config, then a token listener that runs requestNewToken, then a message listener that
 * passes incoming text to the message handler. Each of the three send methods builds a message for
 * its record type and sends it. On success it deletes the sent records and asks the scheduler for
 * another round if records remain; on failure it asks for a reconnect. Per-type busy flags keep at
 * most one send of each type waiting on its listener.
 */
package app.attendance.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostRefreshTokenBody;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel.MQTTChannelModel;
import com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel.MQTTHttpConfigRequestModel;
import com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel.MQTTUploadAttendanceModel;
import com.gardevik.unifyface.my_mqtt.callback.ConnectListener;
import com.gardevik.unifyface.my_mqtt.callback.DisconnectListener;
import com.gardevik.unifyface.my_mqtt.callback.MQTTmessageListener;
import com.gardevik.unifyface.my_mqtt.callback.OnChangeTokenListener;
import com.gardevik.unifyface.my_mqtt.callback.OnSetConnectConfigCallback;
import com.gardevik.unifyface.my_mqtt.callback.OnSetTokenListenerCallback;
import com.gardevik.unifyface.my_mqtt.callback.SendMessageListener;
import com.gardevik.unifyface.my_mqtt.callback.SetTokenListener;

import activitystack.TimeFormatter;
import app.device.ReportListener;
import logging.Logger;
import mqtt.MqttMessageHandler;
import upload.AttendanceUploader;

public class MqttModel implements AttendanceUploader {
    private static final String T = "MQTTModel";
    /**
     * This is static, so all instances share it. The constructor disconnects any existing channel
     * before replacing it, and destroy clears it only while it is still this instance's channel.
     */
    private static MQTTChannelModel channelModel;
    /**
     * The channel this instance created. destroy compares it with the shared field, so an instance
     * only tears down the channel if no newer instance has replaced it.
     */
    private MQTTChannelModel ownChannel;
    private MQTTHttpConfigRequestModel httpConfigModel;
    private MQTTUploadAttendanceModel uploadAttendanceModel;
    private Context context;
    /**
     * Each flag is set while a send of its type waits for its listener. A call made meanwhile does
     * not send; it asks the scheduler for a later try. The flag is cleared on send error, on
     * success and when the message body is empty.
     */
    private boolean gpsUploading = false;
    private boolean bleUploading = false;
    private boolean doubleUploading = false;
    private String appName;
    private String deviceCode;
    private String clientId;
    private ReportListener scheduler;
    /**
     * Receives the text of each incoming MQTT message. destroy calls its destroy and nulls it,
     * after which incoming messages are only logged.
     */
    public MqttMessageHandler messageProcessor;
    /**
     * Static, so it holds the construction time of the most recently built instance.
     */
    public static long startTime;
    private boolean tokenRefreshing = false;

    /**
     * Built on the first refresh and then reused, so the name from that first call stays in it
     * even if a later call passes another.
     */
    private PostRefreshTokenBody refreshTokenBody;

    /**
     * Order matters: the message handler exists before any listener can deliver to it, and the
     * channel is configured but not connected; this constructor never calls connect.
     */
    public MqttModel(String appName, Context context, ReportListener scheduler, String deviceCode, String clientId) {
        super();
        this.appName = appName;
        this.context = context;
        this.deviceCode = deviceCode;
        this.clientId = clientId;
        this.scheduler = scheduler;
        messageProcessor = new MqttMessageHandler(context, scheduler,clientId);
        // Runs while channelModel still holds the previous instance's channel, so that connection
        // is asked to close before the static field is overwritten below.
        disconnect();
        channelModel = new MQTTChannelModel();
        ownChannel = channelModel;
        httpConfigModel = new MQTTHttpConfigRequestModel();
        uploadAttendanceModel = new MQTTUploadAttendanceModel();
        configureChannel();
        Logger.info(T, "MQTTModel struct ");
        if (scheduler != null){
            // Two scheduler requests follow: code 4 with 10 * 1000, then code 1 with 1 * 1000.
            // Code 1 is the same request scheduleReconnect makes with 5 * 1000.
            scheduler.onReport(4,10 * 1000);
        }
        startTime = System.currentTimeMillis();
        if (scheduler != null){
            scheduler.onReport(1,1 * 1000);
        }
    }


    /**
     * 刷新token
     */
    private void requestNewToken(String name) {
        Logger.debug(T, "getNewToken()");
        // Only one refresh runs at a time. The flag is cleared after a failed request, a failed
        // token change, a successful one or a token that finds no channel, and calls made before
        // then return here.
        if (tokenRefreshing) return;
        Logger.debug(T, "getNewToken2()");
        tokenRefreshing = true;
        if (refreshTokenBody == null) {
            refreshTokenBody = new PostRefreshTokenBody();
            refreshTokenBody.setAction("W");
            refreshTokenBody.setAppName(name);
            refreshTokenBody.setDeviceCode(deviceCode);
        }

        Logger.debug(T, "getNewToken3()");
        // destroy nulls httpConfigModel, so a refresh after destroy stops here without sending a
        // request.
        if (httpConfigModel == null) return;
        Logger.debug(T, "getNewToken4()");
        // 请求新的 token
        httpConfigModel.getRefreshToken(refreshTokenBody, new MQTTHttpConfigRequestModel.GetMQTTRefreshTokenListener() {
            @Override
            public void onError(String message) {
                Logger.debug(T, "token 失败：" + message);
                // Code 0 is the request every token path makes; a failed fetch asks for it again
                // with 10 * 1000.
                if (scheduler != null) scheduler.onReport(0,10 * 1000);
                tokenRefreshing = false;
            }

            @Override
            public void onSuccess(String token, long time) {
                Logger.debug(T, "getNewToken() success");
                // The shared channel may have been cleared by destroy while the HTTP request was
                // running.
                if (channelModel == null) {
                    Logger.debug(T, "getNewToken() error");
                    tokenRefreshing = false;
                    return;
                }
                // 保存新的 token
                SpUtils.putString("Ali_MQTT_TOKEN", token);
                // 设置 MQTT token
                channelModel.changeToken(token, new SetTokenListener() {
                    @Override
                    public void onChangeTokenError(int code, String s) {
                        Logger.error(T, "token 更新失败" + s);
                        if (scheduler != null) scheduler.onReport(0,10 * 1000);
                        tokenRefreshing = false;
                        Logger.error(T, "token 更新失败1" + s);
                    }

                    @Override
                    public void onChangeTokenSuccess() {
                        Logger.debug(T, "token 更新成功");
                        Logger.debug(T, "getNewToken() delay");
                        // time is subtracted from System.currentTimeMillis, so it is an absolute
                        // time in milliseconds, and the next refresh is requested at half the
                        // remaining life. For example, 3,600,000 ms left gives delaytime
                        // 1,800,000. A time already reached gives zero or less and falls back to 1
                        // * 1000.
                        long delaytime = ((time - System.currentTimeMillis()) / 2);

                        if (delaytime > 0) {
                            if (scheduler != null) scheduler.onReport(0,delaytime);
                        }else {
                            if (scheduler != null) scheduler.onReport(0,1 * 1000);
                        }
                        Logger.debug(T, "getNewToken() delaytime " + delaytime);
                        tokenRefreshing = false;
                        Logger.debug(T, "token 更新成功1");
                    }
                });
            }
        });
    }


    /**
     * Each setup step starts only from the success callback of the step before it. A failure at
     * any step is logged and ends the chain, so the later listeners are not set on this channel.
     */
    private void configureChannel() {
        if (channelModel == null) {
            Logger.error(T, "init error0 ");
            return;
        }
        // 设置 MQTT 连接配置
        channelModel.setConnectConfig(new OnSetConnectConfigCallback() {
            @Override
            public void setConfigError(int code, String s) {
                Logger.error(T, "setConfigError" + s);
            }

            @Override
            public void setConfigSuccess() {
                Logger.debug(T, "setConfigSuccess mqtt 配置设置成功");
                // Checked again because destroy can null the shared field between the asynchronous
                // steps.
                if (channelModel == null) {
                    Logger.error(T, "setTokenListenerSuccess error0 ");
                    return;
                }
                // 设置 Token 监听器
                channelModel.setChangeTokenListener(new OnChangeTokenListener() {
                    @Override
                    public void onNeedChangeToken() {
                        Logger.debug(T, "onNeedChangeToken");
                        // Reads appName when the channel asks for a token; the tokenRefreshing
                        // guard ignores requests made while a refresh is running.
                        requestNewToken(appName);
                    }
                }, new OnSetTokenListenerCallback() {
                    @Override
                    public void setTokenListenerFail(int code, String s) {
                        Logger.error(T, "setTokenListenerFail" + s);
                    }

                    @Override
                    public void setTokenListenerSuccess() {
                        Logger.debug(T, "setChangeTokenListenerSuccess mqtt token监听器设置成功");
                        if (channelModel == null) {
                            Logger.error(T, "setTokenListenerSuccess error1");
                            return;
                        }
                        // 设置消息监听器
                        channelModel.setMessageListener(new MQTTmessageListener() {
                            @Override
                            public void onReceiveMessage(int code, String message) {
                                handleMessage(message);
                            }

                            @Override
                            public void onSetMsgListenerError(int errCode, String message) {
                                Logger.error(T, "onSetMsgListenerError" + message);
                            }

                            @Override
                            public void onSetMsgListenerSuccess() {
                                Logger.debug(T, "setMessageListenerSuccess mqtt 消息监听器设置成功");
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Used after every send error and every connect error. It does not reconnect directly; it asks
     * the scheduler for code 1 after 5 * 1000.
     */
    private void scheduleReconnect() {
        Logger.info(T, "MQTT准备重连");
        if (scheduler != null){
            scheduler.onReport(1,5 * 1000);
        }
    }

    /**
     * Runs on whatever thread the channel's listener uses; messages are passed on as raw strings.
     */
    private void handleMessage(String message) {
        if (messageProcessor != null) {
            messageProcessor.onMessageReceived(message);
        } else {
            Logger.error(T, "mqttMessageDeal 为空无法处理消息");
        }
    }

    /**
     * Does no upload itself. It asks the scheduler for code 2 after 2 * 1000, and the GPS send
     * uses it to defer a busy call and to start the next round.
     */
    public void requestLocationUpload() {
        Logger.info(T, "要上传定位");
        if (scheduler != null){
            scheduler.onReport(2,2 * 1000);
        }
    }
    @Override
    public void sendGpsAttendance() {
        Logger.info(T, "gps 考勤发送准备发送");
        // A call made while a GPS send is pending is deferred through the scheduler, not dropped.
        if (gpsUploading) {
            requestLocationUpload();
            return;
        }
        gpsUploading = true;
        // Type 1 selects the GPS message; the BLE send uses 2 and the double send uses 3.
        String messageBody = uploadAttendanceModel.getUploadAttentanceMessage(1, deviceCode);

        // TextUtils.isEmpty is true for null and for "". In that case the flag is cleared and no
        // retry is requested.
        if (!TextUtils.isEmpty(messageBody)) {
            sendMqttMessage(messageBody, new SendMessageListener() {
                @Override
                public void sendMessageError(int code, String message) {
                    Logger.error(T, "gps 考勤发送失败" + message);
                    gpsUploading = false;
                    scheduleReconnect();
                }
                @Override
                public void sendMessageSuccess() {
                    Logger.info(T, "gps 考勤发送成功");
                    // On success the steps run in this order: record the success time, save the
                    // uploaded size, delete the sent records, clear the flag, then ask for another
                    // round only if hasLessGpsCount is true.
                    SpUtils.putLong("UPLOAD_GPS_SUCCESS_TIME", System.currentTimeMillis());
                    uploadAttendanceModel.saveUPloadGPSSize();
                    uploadAttendanceModel.deleteHadUploadGpsRecord();
                    // Cleared before requestLocationUpload so that the next scheduled call sends
                    // instead of being deferred again.
                    gpsUploading = false;
                    if (uploadAttendanceModel.hasLessGpsCount()) {
                        requestLocationUpload();
                    }
                }
            });
        } else {
            Logger.error(T, "gps 考勤发送体为空");
            gpsUploading = false;
        }
    }
    @Override
    public void sendBleAttendance() {
        // Same flow as the GPS send, with type 2, the BLE storage calls and the code 3 request
        // from requestTagUpload.
        if (bleUploading) {
            requestTagUpload();
            return;
        }
        bleUploading = true;
        Logger.info(T, "ble 考勤发送准备发送");
        String messageBody = uploadAttendanceModel.getUploadAttentanceMessage(2, deviceCode);

        if (!TextUtils.isEmpty(messageBody)) {
            sendMqttMessage(messageBody, new SendMessageListener() {
                @Override
                public void sendMessageError(int code, String message) {
                    Logger.error(T, "ble 考勤发送失败" + message);
                    bleUploading = false;
                    scheduleReconnect();
                }

                @Override
                public void sendMessageSuccess() {
                    Logger.info(T, "ble 考勤发送成功");
                    SpUtils.putLong("UPLOAD_BLE_SUCCESS_TIME", System.currentTimeMillis());
                    uploadAttendanceModel.saveUPloadBLESize();
                    uploadAttendanceModel.deleteHadUploadBleRecord();
                    bleUploading = false;
                    if (uploadAttendanceModel.hasLessBleCount()) {
                        requestTagUpload();
                    }
                }
            });
        } else {
            bleUploading = false;
            Logger.error(T, "ble 考勤发送体为空");
        }
    }

    /**
     * On success it asks for all three upload rounds and records the time under MQTT_STATE. On
     * failure it requests a reconnect and records the time and the reason.
     */
    public void connect() {
        if (channelModel != null) {
            channelModel.connect(new ConnectListener() {
                @Override
                public void connectError(int code, String message) {
                    Logger.info(T, "MQTT连接失败:" + message);
                    scheduleReconnect();

                    SpUtils.putString("MQTT_STATE", "MQTT连接失败:" + "记录时间:" + TimeFormatter.formatTime(System.currentTimeMillis()) + "：失败原因：" + message);
                }

                @Override
                public void connectSuccess() {
                    Logger.info(T, "MQTT连接成功");
                    requestLocationUpload();
                    requestTagUpload();
                    requestDoubleLocation();
                    SpUtils.putString("MQTT_STATE", "MQTT连接成功:" + "记录时间:" + TimeFormatter.formatTime(System.currentTimeMillis()));
                }
            });
        } else {
            Logger.info(T, "MQTT连接异常");
        }
    }
    @Override
    public void refreshToken() {
        requestNewToken(appName);
    }
    @Override
    public void sendDoubleAttendance() {
        // Same flow as the GPS send, with type 3, the double storage calls and the code 5 request
        // from requestDoubleLocation.
        if (doubleUploading) {
            requestDoubleLocation();
            return;
        }
        doubleUploading = true;
        Logger.info(T, "double 考勤发送准备发送");
        String messageBody = uploadAttendanceModel.getUploadAttentanceMessage(3, deviceCode);

        if (!TextUtils.isEmpty(messageBody)) {
            sendMqttMessage(messageBody, new SendMessageListener() {
                @Override
                public void sendMessageError(int code, String message) {
                    Logger.error(T, "double 考勤发送失败" + message);
                    doubleUploading = false;
                    scheduleReconnect();
                }

                @Override
                public void sendMessageSuccess() {
                    Logger.info(T, "double 考勤发送成功");
                    SpUtils.putLong("UPLOAD_DOUBLE_SUCCESS_TIME", System.currentTimeMillis());
                    uploadAttendanceModel.saveUPloadDOUBLESize();
                    uploadAttendanceModel.deleteHadUploadDoubleRecord();
                    doubleUploading = false;
                    if (uploadAttendanceModel.hasLessDoubleCount()) {
                        requestDoubleLocation();
                    }
                }
            });
        } else {
            doubleUploading = false;
            Logger.error(T, "double 考勤发送体为空");
        }
    }

    /**
     * 断开后重新连接 mqtt
     */
    @Override
    public void reconnect() {
        // connect is called right after disconnect, without waiting for the disconnect listener to
        // report.
        disconnect();
        connect();
    }

    /**
     * After this the scheduler is null, so every request method only logs, and a later
     * requestNewToken stops because the config model is gone.
     */
    public void destroy() {
        if (messageProcessor != null) {
            messageProcessor.destroy();
            messageProcessor = null;
        }
        // If a newer instance has already replaced the shared channel, that channel is left
        // connected and in place.
        if (channelModel == ownChannel) {
            disconnect();
            channelModel = null;
        }
        ownChannel = null;
        scheduler = null;
        httpConfigModel = null;
        Logger.error(T, "destroy");
        context = null;
    }


    /**
     * Acts on the shared field, not on ownChannel, so calling it on an older instance disconnects
     * whichever channel is current.
     */
    public void disconnect() {
        if (channelModel != null) {
            Logger.error(T, "MQTT开始断开");
            channelModel.disconnect(new DisconnectListener() {
                @Override
                public void disConnectError(int code, String message) {
                    Logger.error(T, "MQTT断开失败：" + message);
                    SpUtils.putString("MQTT_STATE", "MQTT断开连接失败:" + "记录时间:" + TimeFormatter.formatTime(System.currentTimeMillis()));
                }

                @Override
                public void disConnectSuccess() {
                    Logger.debug(T, "MQTT断开");
                    SpUtils.putString("MQTT_STATE", "MQTT断开连接:" + "记录时间:" + TimeFormatter.formatTime(System.currentTimeMillis()));
                }

            });

        } else {
            Logger.error(T, "MQTT断开异常,mqttChannelModel 为空无需断开");
        }
    }

    public void sendMqttMessage(String messageBody, SendMessageListener listener) {
        // With no channel the message is dropped and the listener is told of the error.
        if (channelModel == null) {
            Logger.error(T, "sendMQTTMessage error");
            if (listener != null) listener.sendMessageError(-1, "sendMQTTMessage error");
            return;
        }
        Logger.info(T, "上传消息：" + messageBody);
        // The listener is handed straight to the channel, so its callbacks run wherever the
        // channel calls them.
        channelModel.sendMessage(messageBody, listener);
    }

    /**
     * Asks the scheduler for code 3 after 2 * 1000. The BLE send uses this to defer and to start
     * the next round, and connect uses it after connecting.
     */
    public void requestTagUpload() {
        Logger.info(T, "要上传标签");
        if (scheduler != null){
            scheduler.onReport(3,2 * 1000);
        }
    }

    /**
     * Asks the scheduler for code 5 after 2 * 1000. The double send uses this to defer and to
     * start the next round, and connect uses it after connecting.
     */
    public void requestDoubleLocation() {
        Logger.info(T, "要double定位");
        if (scheduler != null){
            scheduler.onReport(5,2 * 1000);
        }
    }

}
