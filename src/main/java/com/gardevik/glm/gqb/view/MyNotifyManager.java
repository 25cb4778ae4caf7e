/*
 * Manages the app's notifications and push setup through one lazily created instance.
 * createChannel builds a notification group and a high-importance channel on Android 8 and above,
 * clears shown notifications and then runs the one-time push initialization. sendNotify builds a
 * notification with getNotification and posts it. hasNotifyChannelPermission and openNotifyChannel
 * let a screen check whether a channel is switched off and send the user to its settings. The
 * static jiguangHasInit flag is shared by every caller and stops realInitJiguang from initializing
 * twice.
 */
package com.gardevik.glm.gqb.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.gardevik.glm.gqb.MyApplication;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.deviceinfo.DeviceInfoUtils;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadInfoModel;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.tencent.mmkv.MMKV;

import logging.Logger;

import config.AppConfig;

import sdk.SdkInitializer;

/**
 * 自定义通知管理类
 */
public class MyNotifyManager {
    private static final String TAG = "MyNotifyManager";

    //通知常量参数
    public static final int NotifyId = 9527;


    /**
     * On Android 8 and above, createChannel must have run before notifications on this id are
     * posted.
     */
    public static final String NOTIFICATION_CHANNEL_GLM_SERVICE_ID = "GlmImportanceNotify";//重要通知 通道id
    public static final String NOTIFICATION_CHANNEL_GLM_SERVICE_NAME = "重要通知";//重要通知 通道名


    //是否初始化极光
    public static boolean jiguangHasInit;

    /**
     * The instance is created when getInstance first touches this holder class. JVM class
     * initialization makes that creation happen once.
     */
    private static class SingleTonHoler {
        private static MyNotifyManager INSTANCE = new MyNotifyManager();
    }

    private MyNotifyManager() {

    }

    public static MyNotifyManager getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    /**
     * 创建通知通道组和重要通知通道，然后初始化极光
     */
    public void createChannel(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //创建通道组
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String MyGroupId = "MyGroupId";
            NotificationChannelGroup myGroup = new NotificationChannelGroup(MyGroupId, "自定义通知组");
            notificationManager.createNotificationChannelGroup(myGroup);

            //创建重要通知通道
            NotificationChannel glmUrgency = new NotificationChannel(NOTIFICATION_CHANNEL_GLM_SERVICE_ID, NOTIFICATION_CHANNEL_GLM_SERVICE_NAME, NotificationManager.IMPORTANCE_HIGH);
            glmUrgency.setGroup(MyGroupId);
            glmUrgency.enableLights(true);
            // Creating a channel that already exists keeps the user's settings for it, so the
            // importance set here only takes effect the first time. After this, every notification
            // the app is showing is cancelled.
            notificationManager.createNotificationChannel(glmUrgency);
            //清除之前所有通知
            notificationManager.cancelAll();
        }
        //初始化极光
        realInitJiguang();
    }

    /**
     * @param context
     * @param channelId       通知渠道id
     * @param title           通知标题
     * @param content         通知内容
     * @param pendingIntent   跳转参数
     */
    public Notification getNotification(Context context, String channelId, String title, String content, PendingIntent pendingIntent) {
        // Uses the application context. The chained calls take the title, the content, the current
        // time, a drawable resource, a color parsed from a hex string, true and the pending
        // intent, and b() returns the resulting Notification.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), channelId)
                .k(title)
                .j(content)
                .B(System.currentTimeMillis())
                .v(R.drawable.small_launcher_foreground)
                .h(Color.parseColor("#467FEB"))
                .f(true)
                .i(pendingIntent);
        return notificationBuilder.b();
    }


    /**
     * 是否有指定通知渠道的权限
     *
     * @param context
     * @param channelId
     */
    public void hasNotifyChannelPermission(Context context, String channelId, NotifyListener listener) {
        //校验指定通知渠道是否被关闭，关闭时通知调用方去打开
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below Android 8 there are no channels, so permission is always reported.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            // A channel that does not exist counts as allowed. Only IMPORTANCE_NONE, which results
            // when the user turns the channel off, triggers the open-channel callback.
            if (notificationChannel != null && (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE)) {//关闭状态
                //没有通知  去打开
                listener.needGotoOpenNotifyChannel(channelId);
            } else {
                listener.hasPermission();
            }
        } else {
            listener.hasPermission();
        }
    }

    /**
     * 打开指定通知渠道的权限
     *
     * @param activity
     * @param channelId
     */
    public void openNotifyChannel(Activity activity, String channelId) {
        // Does nothing below Android 8. On newer versions it opens the system settings page for
        // this app's channel, identified by the package name and the channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationChannel.getId());
            activity.startActivity(intent);
        }
    }

    /**
     * 初始化极光推送
     */
    public void realInitJiguang() {
        // The flag is set before the SDKs are called, so a second call skips initialization even
        // if the first one failed partway.
        if (!jiguangHasInit) {
            Logger.debug(TAG, "jiguang 开始初始化");
            //初始化极光
            jiguangHasInit = true;
            JPushInterface.init(MyApplication.getInstance());

            MMKV.initialize(MyApplication.getInstance());
            SdkInitializer.init(MyApplication.getInstance());
            JCollectionAuth.setAuth(MyApplication.getInstance(), true);

            if (jiguangHasInit) {
                //获取极光推送的id
                String registrationId = JPushInterface.getRegistrationID(MyApplication.getInstance());
                Logger.debug(TAG, "jiguang registrationID:" + registrationId);
                if (!TextUtils.isEmpty(registrationId)) {
                    SpUtils.putString("registrationId", registrationId);
                } else {
                    //如果没初始化好，延迟去拿
                    Handler handler = new Handler();
                    // new Handler() binds to the calling thread's Looper, so this method must run
                    // on a thread that has one, such as the main thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the id again five seconds later. If it is still empty nothing
                            // is stored, but the device info upload below is sent anyway.
                            String registrationId1 = JPushInterface.getRegistrationID(MyApplication.getInstance());
                            Logger.debug(TAG, "jiguang registrationID TWO:" + registrationId1);
                            if (!TextUtils.isEmpty(registrationId1)) {
                                SpUtils.putString("registrationId", registrationId1);
                            }
                            //上送设备信息，
                            UploadInfoModel model = new UploadInfoModel();
                            // The upload result is only logged in either callback, and there is no
                            // retry.
                            model.uploadInfo(DeviceInfoUtils.getInstance().buildPostUploadInfoBody(AppConfig.uploadInfoTag, MyApplication.getInstance()), new UploadInfoModel.UploadInfoListener() {
                                @Override
                                public void onError(String message) {
                                    Logger.info(TAG, "jiguang 埋点上传失败" + message);
                                }

                                @Override
                                public void onSuccess() {
                                    Logger.info(TAG, "jiguang 埋点上传成功");
                                }
                            });
                        }
                    }, 5000);
                }
            }
        } else {
            Logger.debug(TAG, "jiguang 无需开始初始化");
        }

    }

    /**
     * Callback for hasNotifyChannelPermission. Exactly one of its methods is called per check,
     * synchronously.
     */
    public interface NotifyListener {
        //有权限
        void hasPermission();

        //没有权限
        void needGotoOpenNotifyChannel(String channelId);
    }


    /**
     * 通知
     */
    public void sendNotify(Context context, String channelId, String tite, String content, PendingIntent pendingIntent, int notifyId) {
        Notification buildChatNotification = getNotification(context, channelId, tite, content, pendingIntent);
        // Posting with an id that is already shown replaces that notification instead of adding a
        // new one.
        NotificationManagerCompat.from(context).notify(notifyId, buildChatNotification);
    }
}
