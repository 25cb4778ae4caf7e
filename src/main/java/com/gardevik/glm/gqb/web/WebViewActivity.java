/*
 * Hosts the main H5 page in a WebView and bridges it to native features. A JsBridge exposed to the
 * page as "Android" delivers page calls into action() and the other callback methods, and replies
 * go back through evaluateJavascript calls to named page functions. The page is first loaded by
 * the network callback registered in onResume, not by onCreate. That callback, the
 * WebViewClientImpl page callbacks, retryLoad and onNewIntent share the flags pageLoaded,
 * pageLoadFailed, networkDown and loadState to choose between a first load, a reload and the error
 * layout. Two HandlerThreads drive timed work: LocationHandler polls or pauses location and
 * retries the info upload, and LowSignalHandler shows a low-signal banner after five seconds of
 * weak signal.
 */
package com.gardevik.glm.gqb.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.amap.api.location.AMapLocation;
import com.gardevik.glm.gqb.MyApplication;
import com.gardevik.glm.gqb.activity.ChangeEnvActivity;
import com.gardevik.glm.gqb.activity.OAuthCardIdActivity;
import com.gardevik.glm.gqb.activity.offline_activity.OfflineHomeActivity;
import com.gardevik.glm.gqb.activity.offline_activity.GarveTraActivity;
import com.gardevik.glm.gqb.activity.permission_state.PermissionStateActivity;
import com.gardevik.glm.gqb.activity.qr_activity.QRActivityFirst;
import com.gardevik.glm.gqb.activity.salary_activity.SaralyVerifyActivity;
import com.gardevik.glm.gqb.js.option.OpenFaceDetect;
import com.gardevik.glm.gqb.js.option.OpenFaceDetectOutWork;
import com.gardevik.glm.gqb.js.option.OpenLogin;
import com.gardevik.glm.gqb.view.AutoWebView;
import com.gardevik.glm.gqb.view.MyNotifyManager;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.js.JSAction;
import com.gardevik.glm.mobile.app_part.js.JSTask;
import com.gardevik.glm.mobile.app_part.js.JSTaskFactory;
import com.gardevik.glm.mobile.app_part.js.option.CopyAndPaste;
import com.gardevik.glm.mobile.app_part.js.option.GoBack;
import com.gardevik.glm.mobile.app_part.js.option.OpenCamera;
import com.gardevik.glm.mobile.app_part.js.option.ProjectId;
import com.gardevik.glm.mobile.app_part.utils.DialogUtil;
import com.gardevik.glm.mobile.app_part.utils.DialogUtil2;
import com.gardevik.glm.mobile.app_part.utils.OfflineAttendanceDialogUtil;
import com.gardevik.glm.mobile.app_part.utils.SignalStrengthModel;
import com.gardevik.glm.mobile.mobile_http_api.bean.OfflineFromH5Param;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.https.MyOpenRequestManager;
import com.gardevik.glm.mobile.mobile_http_api.https.base.GardevikResult;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadDoubleLocationInfoResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadInfoModel;
import com.gardevik.glm.mobile.mobile_http_api.net.Result;
import com.gardevik.glm.mobile.mobile_http_api.net.retrofit.ServiceManager;
import com.gardevik.glm.mobile.mobile_http_api.utils.AppUtils;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.unifyface.mysql.sqlmodel.AccessServiceConfig;
import com.gardevik.unifyface.mysql.sqlmodel.GarveTraUploadNo;
import com.gardevik.unifyface.mysql.sqlmodel.PeriodicWork;
import com.umeng.analytics.MobclickAgent;

import location.LocationCallback;
import location.LocationClient;
import location.LocationInfo;
import location.Result2;

import amaplocation.AmapLocationClient;
import location.AmapLocationListener;
import network.NetworkCallback;
import network.NetworkInfo;
import json.JsonMap;
import json.JsonUtils;
import logging.Logger;
import config.AppConfig;
import loading.LoadingDialog;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import cloudaccess.AutoStartPrompter;
import app.service.CoreServiceStarter;
import app.renmeLin.RenmeLinBaseActivity;
import app.jsbridge.JsBridge;
import activitystack.ActivityStack;
import activitystack.NetworkUtils;
import activitystack.TimeFormatter;
import permission.PermissionListDialog2;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * Many of the page callbacks below post their view work with runOnUiThread, since WebView methods
 * are meant to be called on the UI thread.
 */
public class WebViewActivity extends RenmeLinBaseActivity implements JSAction, CoreServiceView {

    /**
     * The page's WebView, set in initWebView; every native-to-page message except
     * jumpToAttendanceRecord goes through this reference.
     */
    AutoWebView web;
    /**
     * Time of the last back press that showed the exit toast; handleDoubleBackExit compares the
     * next press against it with a 2000 ms window.
     */
    private long lastBackPressTime;
    /**
     * Static copy of web read by jumpToAttendanceRecord; onDestroy clears it only when it still
     * points to this activity's view, so a newer instance's WebView is left in place.
     */
    static WebView sharedWebView;

    WebViewClientImpl mPageLoading;
    WebChromeClientImpl mChromeClient;
    /**
     * Background handler for location polling (what 1), the delayed pause (what 2) and the
     * deferred info upload (what 3).
     */
    LocationHandler locationHandler;
    /**
     * Background handler that shows the low-signal banner (what 5) once weak readings persist.
     */
    LowSignalHandler lowSignalHandler;
    String startUrl;
    private PopupWindow locationPopup;
    /**
     * Taken from the "is_first" extra; when false, the back gesture finishes the whole activity
     * stack instead of navigating inside the page.
     */
    boolean isFirstOpen;
    private UploadInfoPresenter uploadController;
    /**
     * Time of the last location forwarded to the page; updates arriving within 1000 ms of it are
     * dropped.
     */
    private long lastLocationUpdateTime;
    private long lastLocationErrorTime;
    /**
     * Periodic location source whose requests are driven by LocationHandler messages and whose
     * results arrive in locationListener.
     */
    private AmapLocationClient locationManager;
    private AmapLocationListener locationListener;
    /**
     * Locator used only by getLocation; it is created on the first live request and reused, with a
     * new callback installed on each call.
     */
    private LocationClient amapLocator;
    private CoreServicePresenter attendanceFeature;
    /**
     * Outcome of the last load, null before any callback; onLoadError sets onError, and
     * onPageReady reads the value before setting onFinish.
     */
    private LoadState loadState;
    private boolean locationEnabled = true;
    /**
     * Set by onLoadError and also by onPageReady, then read by onConnected and onNewIntent to
     * decide whether a reload is due.
     */
    private boolean pageLoadFailed = false;
    /**
     * True after a host-lookup, connect or timeout load error or a disconnect; cleared by other
     * load errors and by retryLoad when the device is connected.
     */
    private boolean networkDown = false;
    /**
     * Whether the environment strip is currently shown; onUrlChanged touches the strip only when
     * the page moves between index/login routes and other routes.
     */
    private boolean onIndexPage = true;
    /**
     * True while the current page URL contains "NeedLocation".
     */
    private boolean needLocation = false;
    /**
     * True only while the most recent action() call carried the "vuefinish" option; any other
     * option clears it.
     */
    private boolean vueFinished;
    /**
     * Native location flag set by punch mode and openOriginLocationService; together with
     * vueFinished it decides whether LocationHandler keeps polling.
     */
    private boolean originLocationEnabled;
    /**
     * URL from the previous onUrlChanged call, so a repeat of the same NeedLocation URL does not
     * schedule another overlay update.
     */
    private String lastPageUrl;
    private LinearLayout envLineLayout;
    private TextView envText;
    private boolean isTestUser = false;
    private SignalStrengthModel signalModel;
    private TextView signalText;
    private TextView offlineStateText;
    private RelativeLayout lowSignalLayout;
    private LinearLayout lowSignalClickLayout;
    private ImageView dismissLowSignalView;
    /**
     * When true, the signal and offline-state debug texts are shown and kept up to date.
     */
    boolean showSignalInfo = false;
    /**
     * Reset to true on each onResume and set false by the banner's dismiss button, so a dismissed
     * banner stays hidden until the activity resumes again.
     */
    boolean showLowSignalTip = true;//展示低信号提示信息
    boolean networkConnected = false;
    private View errorLayout;
    private RelativeLayout oneButtonLayout;
    private LinearLayout twoButtonLayout;
    private Button oneButtonReload;
    private Button twoButtonReload;
    private Button twoButtonGoOffline;
    private TextView errorDetailsText;
    private LinearLayout splashBackground;
    /**
     * Once true, hideSplash does nothing; it is reset to false in onCreate and set by onPageReady
     * or sendPageInitSuccess.
     */
    private boolean pageReady;
    /**
     * Worker and project ids from the last fully handled sendPageInfoToOrigin call, used to skip
     * repeats; sendLogoutToOrigin resets both to empty.
     */
    private String lastProjectId;
    private String lastWorkerId;
    private RelativeLayout rootLayout;
    /**
     * Whether startUrl has been loaded once, which decides between reload and loadUrl; it is set
     * when onConnected performs the first load, while retryLoad and onNewIntent call loadUrl
     * without setting it.
     */
    boolean pageLoaded = false;

    /**
     * Registered in onResume; the first connection event is what loads startUrl, because onCreate
     * never calls loadUrl.
     */
    private NetworkCallback networkListener = new NetworkCallback() {
        @Override
        public void onDisconnected() {
            // Marks the network as down so that a later onConnected reloads a failed page; the
            // error layout and status text are posted to the UI thread, and the signal listener is
            // stopped.
            Logger.w(TAG, "网络断开");
            networkConnected = false;
            networkDown = true;
            runOnUiThread(() -> onNetworkStateChanged(false));
            stopSignalListener();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signalText.setText("网络断开");
                }
            });
        }

        @Override
        public void onConnected(NetworkInfo networkInfo) {
            Logger.i(TAG, "网络连接web");
            networkConnected = true;
            if (web != null) {
                // Three cases: not yet loaded, so load startUrl and mark it loaded; loaded, but
                // the last load failed while the network was down, so reload; otherwise leave the
                // page alone. Example: pageLoaded true, pageLoadFailed true and networkDown false
                // give no reload.
                if (pageLoaded) {
                    if (pageLoadFailed) {
                        if (networkDown) {
                            web.reload();
                        }
                    }
                } else {
                    web.loadUrl(startUrl);
                    pageLoaded = true;
                }
            }
            onNetworkStateChanged(true);
            if (signalModel != null) {
                // Re-initialises signal monitoring with the new connection's info on every
                // connect, since onDisconnected and onStop stop the listener.
                signalModel.init(WebViewActivity.this, networkInfo, new SignalStrengthModel.OnSignalChangeListener() {
                    @Override
                    public void onSignalChange(long time, String carrierName, String signalTypeName, String signalStrengthValue) {
                        // The three weakest strength labels count as low signal and arm a banner
                        // check 5000 ms later; any stronger reading cancels pending checks and
                        // hides the banner. Example: a weak reading at 0 s and a normal one at 3 s
                        // remove the message, so the banner never appears.
                        if ("无".equals(signalStrengthValue) || "微弱".equals(signalStrengthValue) || "较弱".equals(signalStrengthValue)) {
                            if (lowSignalHandler != null) {
                                // Each weak reading queues one more message; the handler clears
                                // the rest when the first one fires.
                                lowSignalHandler.sendEmptyMessageDelayed(5, 5000);
                            }
                        } else {
                            if (lowSignalHandler != null) {
                                lowSignalHandler.removeMessages(5);
                            }
                            hideLowSignalLayout();
                        }
                        if (showSignalInfo) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("信号监听:");
                                    sb.append(" 时间:" + TimeFormatter.format(time));
                                    sb.append(" 运营商:" + carrierName);
                                    sb.append(" 联网类型:" + signalTypeName);
                                    sb.append(" 信号强度:" + signalStrengthValue);
                                    Logger.i(TAG, sb.toString());
                                    signalText.setText(sb.toString());
                                }
                            });
                        }

                    }
                });
            }

        }
    };
    private static final String TAG = "WebViewActivity";

    /**
     * The extras are read back by onCreate ("web_url", "is_first") and by onNewIntent (all four);
     * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of this screen.
     */
    public static void launch(Activity activity,
                              String url,
                              boolean firstOpen,
                              boolean isCompany,
                              boolean hasMessage) {

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("is_first", firstOpen);
        intent.putExtra("is_company", isCompany);
        intent.putExtra("has_message", hasMessage);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Shows the current API host name in brackets on the environment strip, which opens the
     * environment switcher when tapped.
     */
    private void updateEnvLabel() {
        envText.setText("【" + EnvironmentManager.INSTANCE().getEnvironment().getAPI_HOST_NAME() + "】");
    }


    private void handleDoubleBackExit() {
        // A second press within 2000 ms sends the app to the home screen rather than finishing
        // this activity. Example: presses at 0 ms and 1500 ms leave the app; presses at 0 ms and
        // 2500 ms show the toast again and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            lastBackPressTime = System.currentTimeMillis();
            showToastSuccess("再按一次退出");
        }
    }

    /**
     * Entry point for locationListener updates; it switches to the UI thread because
     * pushNativeLocation calls evaluateJavascript.
     */
    public void pushLocationUpdate(Location location, boolean isCachedAMap, boolean flag) {
        runOnUiThread(() -> pushNativeLocation(isCachedAMap, location, flag));
    }

    /**
     * Shows a full-screen bottom sheet with camera, album and cancel options; the popup is kept in
     * locationPopup so that photoChooseClickListener can check and dismiss it.
     */
    public void showPhotoChooser() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.post_daily_picture_choose_dialog, null);

        TextView openCamera = (TextView) view.findViewById(R.id.camera);
        TextView openAblum = (TextView) view.findViewById(R.id.album);

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        LinearLayout linearLayout = view.findViewById(R.id.popup_linear);
        locationPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        locationPopup.setFocusable(true);
        locationPopup.update();
        // A background drawable is set so that touches outside the popup can dismiss it.
        locationPopup.setBackgroundDrawable(new BitmapDrawable());
        locationPopup.setOutsideTouchable(true);

        openCamera.setOnClickListener(photoChooseClickListener);
        openAblum.setOnClickListener(photoChooseClickListener);
        cancel.setOnClickListener(photoChooseClickListener);
        linearLayout.setOnClickListener(photoChooseClickListener);

        locationPopup.setAnimationStyle(R.style.take_photo_anim);
        locationPopup.showAtLocation(web, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Acts only while the chooser is showing, and any tapped view, including cancel and the dimmed
     * backdrop, dismisses it. Camera and album use request codes 10 and 12, which onActivityResult
     * passes to mChromeClient.onChooserResult.
     */
    private View.OnClickListener photoChooseClickListener =new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (locationPopup != null && locationPopup.isShowing()) {
                int id = v.getId();
                if (id == R.id.camera) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Starts the camera only if some activity can handle the capture intent;
                    // otherwise the tap just closes the popup.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 10);
                    }
                } else if (id == R.id.album) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 12);
                }
                locationPopup.dismiss();
            }
        }
    };

    /**
     * Method-reference target for evaluateJavascript results; logs the value returned by the page
     * function.
     */
    private static void logCallbackValue(String str) {
        Logger.d("Android2Js", str + " : ");
    }

    private static void logLocationCallbackResult(String str) {
        Logger.d("gps_location", "getLocationResultCallback:" + str);
    }

    /**
     * Local logout: clears cached service state and session keys, sets the offline-attendance flag
     * to false instead of removing it, and deletes every AccessServiceConfig row. It then restarts
     * the core service with this screen as the caller tag, opens the card-id login screen and
     * finishes.
     */
    private void logoutAndReturnToLogin() {
        ServiceManager.cleanCache();
        SpUtils.remove("LAST_DO_NO_FEELING_ASSIST_LOCATION_TIME");
        SpUtils.remove("workHourStart");
        SpUtils.remove("workHourEnd");
        SpUtils.remove("projectId");
        SpUtils.remove("cookies");
        SpUtils.remove("id_worker");
        SpUtils.remove("DEVICE_CODE");
        //离线考勤全局标志
        SpUtils.putBoolean("OFFLINE_ATTENDANCE_NEED", false);
        SpUtils.remove("NAME_WORKER");
        LitePal.deleteAll(AccessServiceConfig.class);

        CoreServiceStarter.startCoreService(WebViewActivity.this, "WebViewActivity");

        Intent intent = new Intent(this, OAuthCardIdActivity.class);
        startActivitySpecial(intent);
        finish();
    }

    /**
     * A successful fix is cached through saveLocation with the "amap" type. The whole result,
     * success or failure, is then passed as JSON to the page function named by callbackName; a
     * null result sends nothing.
     */
    private void sendLocationToWeb(Result2<LocationInfo> result, String callbackName) {
        if (result == null) {
            return;
        }
        if (result.isSuccess() && result.getData() != null) {
            LocationInfo locationInfo = (LocationInfo) result.getData();
            saveLocation(false, locationInfo.getLongitude(), locationInfo.getLatitude());
        }
        String jsonResult = JsonUtils.toJson(result);
        Logger.i("WebViewActivity", "高德定位：" + jsonResult);
        web.evaluateJavascript("javascript:" + callbackName + "(" + jsonResult + ")",
                WebViewActivity::logLocationCallbackResult);
    }

    /**
     * LocationClient callback target; posts to the UI thread because sendLocationToWeb calls
     * evaluateJavascript.
     */
    private void postLocationCallback(String callbackName, Result2<LocationInfo> result, AMapLocation mapLocation) {
        runOnUiThread(() -> sendLocationToWeb(result, callbackName));
    }

    private void goOfflineHome() {
        OfflineHomeActivity.actionActivity(this);
    }


    /**
     * Cancels any pending request or pause and schedules one pause 1000 ms later; removing message
     * 1 also ends its self-rescheduling poll chain.
     */
    private void delayPauseLocation() {
        if (locationHandler != null) {
            locationHandler.removeMessages(1);
            locationHandler.removeMessages(2);
            locationHandler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    // 安全退出
    private void safeExit() {
        // In worker mode the offline attendance info is uploaded first behind a loading dialog,
        // and the session keys are cleared only when that upload reports it has finished. Without
        // an uploadController, which onCreate creates only in worker mode, logout happens at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadController != null) {
                    LoadingDialog.getInstance().show("安全退出中...", WebViewActivity.this);
                    uploadController.uploadInfoOffline(WebViewActivity.this, new UploadInfoPresenter.FinishCallback() {
                        @Override
                        public void onFinish() {
                            LoadingDialog.getInstance().dismiss();
                            SpUtils.remove("id_worker");
                            SpUtils.remove("recent_login_time");
                            SpUtils.remove("NO_FEELING_GPS");
                            SpUtils.remove("NO_FEELING_BLE");
                            logoutAndReturnToLogin();
                        }
                    });
                } else {
                    logoutAndReturnToLogin();
                }
            }
        });
    }

    /**
     * Runs on its own HandlerThread and holds the activity weakly, so queued delayed messages do
     * not keep a destroyed activity alive; the activity's fields are read from that background
     * thread.
     */
    static class LocationHandler extends Handler {

        WeakReference<WebViewActivity> activityRef;

        public LocationHandler(Looper looper, WebViewActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebViewActivity activity = activityRef.get();
            // Messages that outlive the activity are dropped here.
            if (activity == null) return;
            switch (msg.what) {
                // Self-rescheduling poll: while the screen is active and either punch mode or the
                // page's vuefinish signal is on, it requests a fix and queues itself again in
                // 10000 ms. Example: onPermissionsGranted at 0 s gives requests at 1 s, 11 s and
                // 21 s. Once the condition fails, location is paused and the chain ends until
                // message 1 is sent again.
                case 1:
                    if (activity.locationCheckEnabled && (activity.originLocationEnabled || activity.vueFinished)) {
                        if (activity.locationManager != null) {
                            Logger.i(TAG, "请求定位");
                            activity.locationManager.requestLocation();
                        }
                        if (activity.locationHandler != null) {
                            activity.locationHandler.removeMessages(1);
                            activity.locationHandler.sendEmptyMessageDelayed(1, 10000);
                        }
                    } else {
                        if (activity.locationManager != null) {
                            Logger.i(TAG, "无需定位");
                            activity.locationManager.pauseLocation();
                        }
                    }
                    break;
                case 2:
                    if (activity.locationManager != null) {
                        Logger.i(TAG, "暂停定位");
                        activity.locationManager.pauseLocation();
                    }
                    break;
                // Deferred upload queued by onCreate when no projectId was stored yet; it runs
                // once with no finish callback and is not queued again.
                case 3:
                    if (activity.uploadController != null) {
                        activity.uploadController.uploadInfo(activity, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Holds the activity weakly and runs on a second HandlerThread, separate from location
     * polling.
     */
    static class LowSignalHandler extends Handler {
        WeakReference<WebViewActivity> activityRef;

        public LowSignalHandler(Looper looper, WebViewActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final WebViewActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case 5:
                    // Drops the duplicates queued by repeated weak readings, so the check runs
                    // once per burst.
                    activity.lowSignalHandler.removeMessages(5);
                    // The banner applies only to workers with offline attendance enabled. It stays
                    // hidden while the offline attendance dialog is open, or after the user has
                    // dismissed it since the last resume.
                    boolean needOfflineAttendance = SpUtils.getBoolean("OFFLINE_ATTENDANCE_NEED");
                    if (needOfflineAttendance) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!OfflineAttendanceDialogUtil.isOfflineAttendanceDialogIsShow()) {
                                    if (activity.showLowSignalTip) {
                                        activity.lowSignalLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Asks the page to refresh its clock records; onResume calls this while punch mode is on.
     */
    private void pushClockRecords() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web.evaluateJavascript(
                        "javascript:getClockRecords()",
                        WebViewActivity::logCallbackValue
                );
            }
        });
    }

    /**
     * On API 29 and above the dialog can open the system internet connectivity panel, which exists
     * only from that level; older devices get a dialog that can only be acknowledged.
     */
    private void showNetworkDisconnectDialog() {
        if (Build.VERSION.SDK_INT >= 29) {
            DialogUtil2.showISureQuitDialog(this, "重要提示", "检测到设备没有连接网络,将导致应用无法正常使用，请及时排查网络", "取消", "去联网", new DialogUtil2.ISureQuitDialogClickListener() {
                @Override
                public void onQuit() {
                    DialogUtil2.hideISureQuitDialog();
                }

                @Override
                public void onSure() {
                    DialogUtil2.hideISureQuitDialog();
                    if (Build.VERSION.SDK_INT >= 29) {
                        Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                        startActivity(panelIntent);
                    }
                }
            });
        } else {
            DialogUtil2.showIKnownDialog(this, "重要提示", "检测到设备没有连接网络,将导致应用无法正常使用，请及时排查网络", "我已明白", new DialogUtil2.IknownDialogClickListener() {
                @Override
                public void onSure() {
                    DialogUtil2.hideIKnownDialog();
                }
            });
        }
    }

    /**
     * Replaces the WebView with the error layout. The two-button variant, which adds an entry to
     * offline attendance, is used only for workers whose OFFLINE_ATTENDANCE_NEED flag is set;
     * company mode always gets the single reload button.
     */
    private void showErrorPage(String errorMsg) {
        errorDetailsText.setText(errorMsg);
        if (isCompany) {
            oneButtonLayout.setVisibility(View.VISIBLE);
            twoButtonLayout.setVisibility(View.GONE);
        } else {
            boolean needOfflineAttendance = SpUtils.getBoolean("OFFLINE_ATTENDANCE_NEED");
            if (needOfflineAttendance) {
                oneButtonLayout.setVisibility(View.GONE);
                twoButtonLayout.setVisibility(View.VISIBLE);
            } else {
                oneButtonLayout.setVisibility(View.VISIBLE);
                twoButtonLayout.setVisibility(View.GONE);
            }
        }
        web.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // The splash is hidden as well, so the error layout is visible on first launch.
        hideSplash();
    }

    /**
     * Tells the page to open the attendance record after a face attendance result; it goes through
     * sharedWebView and does nothing when that is null.
     */
    private void jumpToAttendanceRecord() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sharedWebView != null) {
                    sharedWebView.evaluateJavascript(
                            "javascript:jumpAttendanceRecord()",
                            WebViewActivity::logCallbackValue
                    );
                }
            }
        });
    }

    /**
     * When neither no-feeling GPS nor no-feeling BLE attendance is enabled, the user exits without
     * a prompt. Otherwise a warning is shown: with lastDone true the user may cancel or confirm,
     * and with false the only button acknowledges the warning and exits.
     */
    private void exitLoginConfirm(boolean lastDone) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!SpUtils.getBoolean("NO_FEELING_GPS") && !SpUtils.getBoolean("NO_FEELING_BLE")) {
                    safeExit();
                } else {
                    if (lastDone) {
                        DialogUtil.showISureQuitDialog(WebViewActivity.this, "重要提示", "退出期间，您的考勤数据将无法自动上传，请及时登录", "取消", "确认退出", new DialogUtil.ISureQuitDialogClickListener() {
                            @Override
                            public void onQuit() {
                                DialogUtil.hideISureQuitDialog();
                            }

                            @Override
                            public void onSure() {
                                DialogUtil.hideISureQuitDialog();
                                safeExit();
                            }
                        });
                    } else {
                        DialogUtil.showIKnownDialog(WebViewActivity.this, "重要提示", "退出期间，您的考勤数据将无法自动上传，请及时登录", "我已明白", new DialogUtil.IknownDialogClickListener() {
                            @Override
                            public void onSure() {
                                DialogUtil.hideIKnownDialog();
                                safeExit();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * One-shot: forwards a pending new-message flag to the page as a navigation to its message
     * view, then clears the flag. Company mode ignores the flag, and it is kept if web is null.
     */
    private void notifyMessagePage() {
        if (isCompany) {
            return;
        }
        if (hasNewMessage) {
            if (web != null) {
                JsonMap messageData = new JsonMap();
                messageData.put("page", "message");
                web.evaluateJavascript("javascript:nativeToh5Page(" + messageData + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.d("Android2Js", s + " : ");
                    }
                });
                hasNewMessage = false;
            }
        }
    }

    /**
     * Stops signal monitoring; onConnected restarts it through signalModel.init.
     */
    private void stopSignalListener() {
        Logger.w(TAG, "信号监听取消");
        if (signalModel != null) {
            signalModel.stopSignalListener();
        }
    }

    /**
     * Worker mode with offline attendance only. Counts unsent GarveTraUploadNo rows for the
     * current worker, overall and for today. The database queries run on the calling thread; only
     * the JavaScript call is posted to the UI thread.
     */
    private void uploadOfflineAttendanceCount() {
        if (isCompany) {
            return;
        }
        boolean needOfflineAttendance = SpUtils.getBoolean("OFFLINE_ATTENDANCE_NEED");
        if (needOfflineAttendance) {
            if (web != null) {
                JsonMap jsonMap = new JsonMap();
                String deviceWorkerId = SpUtils.getString("id_worker");
                // This first count covers all unsent rows of this worker, including today's rows.
                int noUploadCount = LitePal.where("deviceWorkerId = ? ", deviceWorkerId).count(GarveTraUploadNo.class);
                // Today's window runs from local midnight to 23:59:59.999 of the same day.
                // Example: at 15:20, a row stamped at 00:00:00.000 today is counted, and one
                // stamped at 23:59:59.999 the day before is not.
                Calendar now = Calendar.getInstance();
                now.set(Calendar.HOUR_OF_DAY, 0);
                now.set(Calendar.MINUTE, 0);
                now.set(Calendar.SECOND, 0);
                now.set(Calendar.MILLISECOND, 0);
                long todayStartTime = now.getTimeInMillis();
                now.set(Calendar.HOUR_OF_DAY, 23);
                now.set(Calendar.MINUTE, 59);
                now.set(Calendar.SECOND, 59);
                now.set(Calendar.MILLISECOND, 999);
                long todayEndTime = now.getTimeInMillis();
                // Both bounds are epoch milliseconds passed as strings to the BETWEEN clause.
                int noUploadTodayCount = LitePal.where("deviceWorkerId = ? and attendanceTime BETWEEN ? AND ?", deviceWorkerId, String.valueOf(todayStartTime), String.valueOf(todayEndTime)).count(GarveTraUploadNo.class);
                // Both counts reach the page as strings.
                jsonMap.put("noUploadAttendanceCount", "" + noUploadCount);
                jsonMap.put("noUploadAttendanceCountToday", "" + noUploadTodayCount);
                Logger.i(TAG, "未上传离线考勤：" + jsonMap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        web.evaluateJavascript(
                                "javascript:getOfflineClockCountFromNative(" + jsonMap + ")",
                                WebViewActivity::logCallbackValue
                        );
                    }
                });
            }
        }
    }

    /**
     * Sends paired AMap and system fixes to the server when locationManager asks for it; the
     * outcome is only logged and nothing is retried.
     */
    private void uploadDoubleLocation(String appIdentity, AMapLocation aMapLocation, Location location) {
        MyOpenRequestManager.getInstance().uploadDoubleLocationInfo(appIdentity, aMapLocation, location).subscribe(new Observer<GardevikResult<UploadDoubleLocationInfoResponse>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(GardevikResult<UploadDoubleLocationInfoResponse> uploadDoubleLocationInfoResponse) {
                if (uploadDoubleLocationInfoResponse.isSuccess()) {
                    Logger.i(TAG, "已上传");
                } else {
                    Logger.w(TAG, "上传失败" + uploadDoubleLocationInfoResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.w(TAG, "上传接口报错" + throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void hideLowSignalLayout() {
        // Visibility is checked on the calling thread and only the hide is posted, so repeated
        // strong readings post nothing once the banner is gone.
        if (lowSignalLayout.getVisibility() == View.VISIBLE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lowSignalLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initWebView() {
        web = findViewById(R.id.web_view);
        // Published statically for jumpToAttendanceRecord.
        sharedWebView = web;
        rootLayout = findViewById(R.id.root);

        WebSettings settings = web.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);

        // LOAD_NO_CACHE ignores the HTTP cache, so each load and reload fetches the page from the
        // network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.setBackgroundColor(Color.WHITE);
        // This is a static setting, so remote debugging of web contents stays off for every
        // WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false);

        // The chrome client also receives file chooser results, which onActivityResult passes on
        // for request codes 10, 12 and 17.
        mChromeClient = new WebChromeClientImpl(this, webPermissionHelper);
        // isCompany is passed by value here, so the client keeps the mode that was current when
        // onCreate ran.
        mPageLoading = new WebViewClientImpl(isCompany, this, new WebViewClientImpl.PageCallback() {

            // Dismisses the loading dialog and hides the splash before setting pageReady, since
            // hideSplash only acts while pageReady is false.
            @Override
            public void onPageReady() {
                Logger.w(TAG, "action123 webView error 测试 2--->");
                LoadingDialog.getInstance().dismiss();
                pageLoadFailed = true;
                hideSplash();

                pageReady = true;
                notifyMessagePage();
                // After a failed load (loadState onError), the page is shown only if the network
                // is back; otherwise the error layout is shown. Example: a host-lookup failure
                // (-2) sets networkDown and onError, so the next onPageReady shows "请检查网络是否可用".
                // The first load (null state) and loads after a success always show the WebView.
                if (LoadState.onFinish != loadState && loadState != null) {
                    if (!networkDown) {
                        showWebView();
                    } else {
                        showErrorPage("请检查网络是否可用");
                    }
                } else {
                    showWebView();
                }

                loadState = LoadState.onFinish;
            }

            // Records the failure only; the choice of error layout is left to onPageReady.
            @Override
            public void onLoadError(WebView view, int code, String description, String failingUrl) {
                LoadingDialog.getInstance().dismiss();
                pageLoadFailed = true;
                Logger.w(TAG, "webView error 测试 1--->" + code);

                // -2, -6 and -8 are WebViewClient.ERROR_HOST_LOOKUP, ERROR_CONNECT and
                // ERROR_TIMEOUT, which are treated as the network being down.
                if (-6 == code || -8 == code || -2 == code) {
                    networkDown = true;
                    Logger.w(TAG, "webView error 测试 2--->" + code);
                } else {
                    networkDown = false;
                }

                loadState = LoadState.onError;
            }

            // The environment strip is shown only on index routes and on login URLs without a
            // query string. Example: "#/index" and "#/login" show it, while "#/login?from=x" and
            // "#/mine" hide it. View changes are posted, and only made when onIndexPage changes.
            @Override
            public void onUrlChanged(String url) {
                Logger.i(TAG, "onPageChange:" + url);
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("index") || (url.contains("login") && !url.contains("?"))) {
                        if (!onIndexPage) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateEnvLabel();
                                    envLineLayout.setVisibility(View.VISIBLE);
                                    onIndexPage = true;
                                }
                            });
                        }
                    } else {
                        if (onIndexPage) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    envLineLayout.setVisibility(View.GONE);
                                    onIndexPage = false;
                                }
                            });
                        }
                    }
                    // A URL containing "NeedLocation" sets needLocation, and newly entering such a
                    // page schedules an overlay update; a repeated callback with the same URL does
                    // not.
                    if (url.contains("NeedLocation")) {
                        needLocation = true;
                        if (!url.equals(lastPageUrl)) {
                            scheduleOverlayUpdate();
                        }
                    } else {
                        needLocation = false;
                    }
                }
                // Updated even for empty URLs, so an empty callback resets the repeat check.
                lastPageUrl = url;
            }

            // Tells the page that its load has finished by calling h5ReceiveOnPageFinish.
            @Override
            public void onIndexPage() {
                Logger.w(TAG, "onIndexPageFinish 调用");
                web.evaluateJavascript(
                        "javascript:h5ReceiveOnPageFinish()",

                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                Logger.d("Android2Js", s + " : ");
                            }
                        }
                );
            }

            // Punch mode sets originLocationEnabled, which lets LocationHandler keep polling, and
            // may push the offline count. Leaving punch mode clears the flag and stops location
            // outright rather than pausing it.
            @Override
            public void updateToolbar(boolean isPunchMode, boolean needUpload) {

                Logger.i(TAG, "考勤页" + isPunchMode + needUpload);
                if (isPunchMode) {
                    originLocationEnabled = true;
                    if (needUpload) {
                        uploadOfflineAttendanceCount();
                    }
                } else {
                    originLocationEnabled = false;
                    if (locationManager != null) {
                        locationManager.stopLocation();
                    }
                }
            }
        });

        web.setWebViewClient(mPageLoading);
        web.setWebChromeClient(mChromeClient);

        web.addJavascriptInterface(new JsBridge(this), "Android");
    }

    /**
     * Both reload buttons share retryLoad; the offline button opens the offline home screen.
     */
    private void initErrorLayout() {
        errorLayout = findViewById(R.id.error_layout);
        errorLayout.setVisibility(View.GONE);
        oneButtonLayout = findViewById(R.id.error_page_one_button_layout);
        twoButtonLayout = findViewById(R.id.error_page_two_button_layout);
        errorDetailsText = findViewById(R.id.error_page_details);
        oneButtonReload = findViewById(R.id.one_button_reload);
        twoButtonReload = findViewById(R.id.two_button_reload);
        twoButtonGoOffline = findViewById(R.id.two_button_go_offline);
        oneButtonReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });

        twoButtonReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });

        twoButtonGoOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOfflineHome();
            }
        });
    }

    /**
     * Retries only when the device is connected; otherwise it shows the no-network dialog. The
     * loading dialog shown here is dismissed by the next onPageReady or onLoadError.
     */
    private void retryLoad() {
        if (NetworkUtils.isNetworkConnected(this.getApplicationContext())) {
            networkDown = false;
            dismissDialogs();
            LoadingDialog.getInstance().show("重试中...", WebViewActivity.this);
            if (web != null) {
                // Before the first load has happened, startUrl is loaded fresh, since there is
                // nothing to reload.
                if (pageLoaded) {
                    web.reload();
                } else {
                    web.loadUrl(startUrl);
                }
            }
        } else {
            showNetworkDisconnectDialog();
        }
    }

    /**
     * The dismiss button mutes the banner until the next onResume; tapping the banner opens the
     * offline home screen.
     */
    private void initSignalViews() {
        signalText = findViewById(R.id.singnal_tv);
        offlineStateText = findViewById(R.id.offline_state_tv);
        lowSignalLayout = findViewById(R.id.low_signal_layout);
        lowSignalClickLayout = findViewById(R.id.low_signal_layout_click);
        dismissLowSignalView = findViewById(R.id.dismiss_low_signal);
        dismissLowSignalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLowSignalTip = false;
                hideLowSignalLayout();
            }
        });
        lowSignalClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OfflineHomeActivity.actionActivity(WebViewActivity.this);
            }
        });
        if (showSignalInfo) {
            signalText.setVisibility(View.VISIBLE);
            offlineStateText.setVisibility(View.VISIBLE);
        } else {
            signalText.setVisibility(View.GONE);
            offlineStateText.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the handlers that action() falls back to through JSTaskFactory.loadJsonData for
     * options it does not handle itself.
     */
    private void registerJsTasks() {
        JSTaskFactory.registerTask("goBack", new GoBack());
        JSTaskFactory.registerTask("openLogin", new OpenLogin());
        JSTaskFactory.registerTask("openFaceDetect", new OpenFaceDetect());
        JSTaskFactory.registerTask("openFaceDetectOutWork", new OpenFaceDetectOutWork());
        JSTaskFactory.registerTask("projectId", new ProjectId());
        JSTaskFactory.registerTask(OpenCamera.getKey(), new OpenCamera());
        JSTaskFactory.registerTask("copyAndPaste", new CopyAndPaste());
    }

    /**
     * Uses request code 20; a RESULT_OK reply relaunches this screen on the new environment's
     * login URL.
     */
    public void changeEnvironment() {
        startActivityForResult(new Intent(WebViewActivity.this, ChangeEnvActivity.class), 20);
    }

    /**
     * Creates the core service presenter once; doNoFeelingWorkFromH5 and the binding step in
     * onResume do nothing until this has run.
     */
    @Override
    public void onFlowStarted() {
        if (attendanceFeature == null) {
            attendanceFeature = new CoreServicePresenter(this);
        }
    }

    /**
     * Closes both network dialogs; called after reconnecting and before retrying.
     */
    private void dismissDialogs() {
        DialogUtil2.hideISureQuitDialog();
        DialogUtil2.hideIKnownDialog();
    }

    private void showWebView() {
        errorLayout.setVisibility(View.GONE);
        web.setVisibility(View.VISIBLE);
        hideSplash();
    }

    /**
     * The null default of loadState means that no load has reported a result yet.
     */
    enum LoadState {
        onError,
        onFinish
    }

    /**
     * Dispatches page requests by their "option" field. vueFinished is recomputed on every call,
     * so it stays true only until the page sends another option.
     */
    @Override
    public void action(String jsonParam) {
        Logger.i(TAG, "action123:" + jsonParam);
        String sJSTaskKey = JsonUtils.parseMap(jsonParam).getString("option");
        if ("vuefinish".equals(sJSTaskKey)) {
            vueFinished = true;
        } else {
            vueFinished = false;
        }
        if (!TextUtils.isEmpty(sJSTaskKey)) {
            if ("goBack".equals(sJSTaskKey)) {
                finish();
            } else if ("vuefinish".equals(sJSTaskKey)) {
                // vuefinish restarts location polling; the overlay update runs at once for company
                // users, and for workers only after the attendance flow has started.
                onPermissionsGranted();
                if (isCompany) {
                    scheduleOverlayUpdate();
                } else {
                    if (flowStarted) {
                        scheduleOverlayUpdate();
                    }
                }
            } else if ("goPermissionState".equals(sJSTaskKey)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PermissionStateActivity.actionActivity(WebViewActivity.this);
                    }
                });
            } else if ("goSalaryVerify".equals(sJSTaskKey)) {
                Logger.i(TAG, "跳转到工资验证");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SaralyVerifyActivity.launch(WebViewActivity.this, jsonParam);
                    }
                });
            } else if ("goToQRScanPage".equals(sJSTaskKey)) {
                Logger.i(TAG, "跳转到二维码扫描");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } else if ("changeProjectId".equals(sJSTaskKey)) {
                // Stores the new project id and re-runs the work setting flow for it.
                String value = JsonUtils.parseMap(jsonParam).getString("data");
                SpUtils.putString("projectId", value);
                Logger.w(TAG, "项目id为：" + value);
                loadWorkSettingFlow();
            } else if ("tellSendParams".equals(sJSTaskKey)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPageLoading != null) {
                            mPageLoading.sendParams();
                        }
                    }
                });
            } else if ("openCamera".equals(sJSTaskKey)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPhotoChooser();
                    }
                });
            } else if ("openLogin".equals(sJSTaskKey)) {
                // Company users go straight to the card-id login screen. Workers get the exit
                // confirmation with a cancel option when the page's data contains "退出登录", and the
                // acknowledge-only form otherwise.
                if (isCompany) {
                    Intent intent = new Intent(this, OAuthCardIdActivity.class);
                    startActivitySpecial(intent);
                    finish();
                } else {
                    String data = JsonUtils.parseMap(jsonParam).getString("data");
                    if (data.contains("退出登录")) {
                        exitLoginConfirm(true);
                    } else {
                        exitLoginConfirm(false);
                    }
                }
            } else if ("openH5".equals(sJSTaskKey)) {
                showToastError("不支持的key:openH5");
            } else {
                // Any other option is built by JSTaskFactory from the registered tasks; face
                // detection tasks also receive the company flag through actionNew, and a null task
                // is ignored.
                JSTask task = JSTaskFactory.loadJsonData(jsonParam);
                if (task != null) {
                    if ("openFaceDetectOutWork".equals(sJSTaskKey) || "openFaceDetect".equals(sJSTaskKey)) {
                        task.actionNew(WebViewActivity.this, isCompany);
                    } else {
                        task.action(WebViewActivity.this);
                    }
                }
            }
        }
    }

    /**
     * Company page handshake: stores the request headers under *_COMPANY keys, builds the company
     * device code, and returns it with the app version to receiveDeviceParams.
     */
    @Override
    public void companySendInitParamsToOrigin(String jsonStr) {
        Logger.w(TAG, "action123:" + jsonStr);
        String projectId = JsonUtils.parseMap(jsonStr).getString("x-project-id");
        String accessToken = JsonUtils.parseMap(jsonStr).getString("x-glm-access-token");
        String companyId = JsonUtils.parseMap(jsonStr).getString("x-company-id");
        String tenantId = JsonUtils.parseMap(jsonStr).getString("x-tenant-id");
        String orgId = JsonUtils.parseMap(jsonStr).getString("x-org-id");
        String workId = JsonUtils.parseMap(jsonStr).getString("x-worker-id");
        // The device code joins identity, model, serial and worker id with underscores and strips
        // every space. Example: "app", "AB 12", "S1" and "42" give "app_AB12_S1_42".
        SpUtils.putString("DEVICE_CODE_COMPANY", (AppConfig.appIdentity + "_" + MyApplication.deviceModel + "_" + MyApplication.serialNumber + "_" + workId).replaceAll(" ", ""));
        SpUtils.putString("PROJECT_ID_COMPANY", projectId);
        SpUtils.putString("ACCESS_TOKEN_COMPANY", accessToken);
        SpUtils.putString("COMPANY_ID_COMPANY", companyId);
        SpUtils.putString("TENANT_ID_COMPANY", tenantId);
        SpUtils.putString("ORG_ID_COMPANY", orgId);
        SpUtils.putString("WORKER_ID_COMPANY", workId);
        JsonMap deviceInfoMap = new JsonMap();
        deviceInfoMap.put("deviceCode", SpUtils.getString("DEVICE_CODE_COMPANY"));
        deviceInfoMap.put("appVersion", AppUtils.getVersionName());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web.evaluateJavascript(
                        "javascript:receiveDeviceParams(" + deviceInfoMap + ")",
                        WebViewActivity::logCallbackValue
                );
            }
        });
    }

    /**
     * Forwards to the presenter; the call is ignored until onFlowStarted has created it.
     */
    @Override
    public void doNoFeelingWorkFromH5() {
        Logger.i(TAG, "action123:" + "doNoFeelingWorkFromH5");
        if (attendanceFeature != null) {
            attendanceFeature.doNoFeelingWork();
        }
    }

    /**
     * Calls initPrivacySensitiveSdks before collecting the app version, identity, model and serial
     * for h5ReceiveAppInfo.
     */
    @Override
    public void getAppInfoFromOrigin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyApplication.initPrivacySensitiveSdks();
                Map<String, Object> locationData = new HashMap<>();
                locationData.put("appVersion", AppUtils.getVersionName());
                locationData.put("appIdentity", AppConfig.appIdentity);
                locationData.put("deviceModel", MyApplication.deviceModel);
                locationData.put("serialNumber", MyApplication.serialNumber);

                String json = JsonUtils.toJson(locationData);
                Logger.i(TAG, "app信息：" + json);
                web.evaluateJavascript(
                        "javascript:h5ReceiveAppInfo(" + json + ")",
                        WebViewActivity::logLocationReceived
                );
            }
        });
    }

    /**
     * Caches a native fix, then forwards it to h5ReceiveLocaionInfo. When b is true the fix is
     * reported and stored as "raw", and when false as "amap".
     */
    private void pushNativeLocation(boolean b, Location location, boolean flag) {
        saveLocation(b, location.getLongitude(), location.getLatitude());
        Map<String, Object> locationData = new HashMap<>();
        locationData.put("locationSDK", b ? "raw" : "amap");
        locationData.put("locationProvider", String.valueOf(location.getProvider()));
        locationData.put("longitude", location.getLongitude() + "");
        locationData.put("latitude", location.getLatitude() + "");
        // The same coordinates go out under both the long and the short keys, all as strings.
        locationData.put("lng", location.getLongitude() + "");
        locationData.put("lat", location.getLatitude() + "");
        locationData.put("accuracy", location.getAccuracy() + "");
        locationData.put("isMock", flag ? "true" : "false");
        // locationTime is the moment of sending, not the time of the fix.
        locationData.put("locationTime", System.currentTimeMillis() + "");

        String json = JsonUtils.toJson(locationData);
        Logger.i("WebViewActivity", "高德原生定位：" + json);
        web.evaluateJavascript(
                "javascript:h5ReceiveLocaionInfo(" + json + ")",
                WebViewActivity::logLocationReceived
        );
    }

    /**
     * Answers a page location request through the page function named by responseCallbackName.
     */
    @Override
    public void getLocation(LocationCallback locationCallback, final String responseCallbackName) {
        Logger.i(TAG, "高德新接口：");
        // The name is concatenated into script text, so only a dotted chain of identifiers is
        // accepted.
        if (!isCallbackName(responseCallbackName)) {
            Logger.w(TAG, "回调函数名无效：" + responseCallbackName);
            return;
        }

        // A non-zero systime means saveLocation has cached a position since onCreate reset the
        // cache. That cached position is returned as a success without requesting a new fix.
        if (SpUtils.getLongRaw("systime") != 0) {
            final LocationInfo info = new LocationInfo();
            info.setTime(SpUtils.getLongRaw("systime"));
            info.setLatitude(Double.valueOf(SpUtils.getString("Latitude")));
            info.setLongitude(Double.valueOf(SpUtils.getString("longitude")));
            Logger.i(TAG, "模拟高德位置: " + JsonUtils.toJson(info));
            Result result = new Result();
            result.setSuccess(true);
            result.setData(info);
            String jsonResult = JsonUtils.toJson(result);
            Logger.i(TAG, "模拟高德定位：" + jsonResult);
            runOnUiThread(() -> web.evaluateJavascript("javascript:" + responseCallbackName + "(" + jsonResult + ")",
                    WebViewActivity::logLocationResult));
        } else {
            // Otherwise a live fix is requested, and each call installs a callback bound to its
            // own callback name.
            if (amapLocator == null) {
                amapLocator = new LocationClient(this, false, false);
            }
            amapLocator.setCallback((result, aMapLocation) -> postLocationCallback(responseCallbackName, result, aMapLocation));
            amapLocator.startLocation();
        }
    }

    private static void logLocationReceived(String str) {
        Logger.d("gps_location", "receivePositionInfo result:" + str);
    }

    /**
     * Accepts identifiers made of letters, digits, _ and $, not starting with a digit, and joined
     * by dots. Example: "app.onLoc" and "$cb" pass, while "1cb", "a.b." and "f();g" fail; null is
     * rejected.
     */
    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    private static void logLocationResult(String str) {
        Logger.d("gps_location", "getLocationResultCallback:" + str);
    }

    @Override
    public void goToOriginOfflineAttendanceRecordPage() {
        Logger.i(TAG, "action123:" + "goToOriginOfflineAttendanceRecordPage");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GarveTraActivity.actionActivity(WebViewActivity.this);
            }
        });
    }

    /**
     * Caches the last position for getLocation; a non-zero systime marks the cache as valid.
     */
    public void saveLocation(boolean isCachedAMap, double longitude, double latitude) {
        SpUtils.putString("longitude", String.valueOf(longitude));
        SpUtils.putString("Latitude", String.valueOf(latitude));
        SpUtils.putString("position_type", isCachedAMap ? "raw" : "amap");
        SpUtils.putLongRaw("systime", System.currentTimeMillis());
    }

    /**
     * A reconnect clears the network dialogs and, for workers with offline attendance, starts the
     * delayed upload; a disconnect shows the error layout.
     */
    void onNetworkStateChanged(boolean b) {
        if (b) {
            dismissDialogs();
            if (!isCompany) {
                boolean needOfflineAttendance = SpUtils.getBoolean("OFFLINE_ATTENDANCE_NEED");
                if (needOfflineAttendance) {
                    startUploadDelay();
                }
            }
        } else {
            showErrorPage("检测到网络断开");
        }
    }

    /**
     * Request codes: 2000 face attendance (result code unchecked, needs a non-empty result), 3000
     * salary verify, 6000 QR scan, 100-102 return from permission screens, 10/12/17 camera, album
     * and video for the page's file callback, 20 environment change.
     */
    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        Logger.w(TAG, "扫描到了" + i);
        if (i == 2000) {
            if (intent != null) {
                String faceResult = intent.getStringExtra("FACE_ATTENDANCE_RESULT");
                if (!TextUtils.isEmpty(faceResult)) {
                    jumpToAttendanceRecord();
                    Logger.w(TAG, "人脸考勤 onActivityResult");
                }
            }
        } else if (i == 3000) {
            // Only accepted results are forwarded, and the result flag defaults to false when its
            // extra is missing.
            if (j != RESULT_OK) {
                return;
            }
            if (intent != null) {
                boolean result = intent.getBooleanExtra("SALARY_VERIFY_RESULT", false);
                final String msg = intent.getStringExtra("SALARY_VERIFY_RESULT_MSG");
                JsonMap sendMap = new JsonMap();
                sendMap.put("result", result);
                sendMap.put("msg", msg);
                Logger.i(TAG, "工资验证页回调：" + sendMap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        web.evaluateJavascript(
                                "javascript:receiveSalaryVerifyMsg(" + sendMap + ")",
                                (String str) -> {
                                    Logger.d("Android2Js", str + " : ");
                                }

                        );
                    }
                });
            }
        } else if (i == 6000) {
            if (j != RESULT_OK) {
                return;
            }
            if (intent != null) {
                final String msg = intent.getStringExtra("QR_SCAN_MSG");
                String type = intent.getStringExtra("TYPE");
                JsonMap sendMap = new JsonMap();
                sendMap.put("scanInfo", msg);
                sendMap.put("type", type);
                Logger.i(TAG, "二维码页回调：" + sendMap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        web.evaluateJavascript(
                                "javascript:h5ReceiveQRScanInfo(" + sendMap + ")",
                                WebViewActivity::logCallbackValue
                        );
                    }
                });
            }
        } else if (i == 100) {
            PermissionListDialog2.dismissDialog();
            scheduleOverlayUpdate();
        } else if (i == 101) {
            PermissionListDialog2.dismissDialog();
            scheduleOverlayUpdate();
        } else if (i == 102) {
            scheduleOverlayUpdate();
        } else if (i == 103) {
            Logger.w(TAG, "扫描到了");
        } else if (i == 10 || i == 12 || i == 17) {
            // The result code and intent are passed on unchanged, cancellations included.
            mChromeClient.onChooserResult(j, intent);
        } else if (i == 20) {
            if (j != RESULT_OK) {
                return;
            }
            // Relaunches with is_first true and with the company and message flags false, then
            // finishes this instance.
            WebViewActivity.launch(WebViewActivity.this, EnvironmentManager.INSTANCE().getGQBLoginURL(), true, false, false);
            finish();
        }
    }

    /**
     * Sets up the views, bridge, location, handlers and worker upload, but does not load the page;
     * that happens on the first onConnected after onResume registers the network listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.w(TAG, "来自onCreate");

        envLineLayout = findViewById(R.id.line_env);
        envText = findViewById(R.id.text_env);
        updateEnvLabel();
        envLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeEnvironment();
            }
        });

        startUrl = getIntent().getStringExtra("web_url");
        Logger.i(TAG, "跳转URL:" + startUrl);
        // Clears any cached position, so getLocation cannot answer with a fix from an earlier run.
        clearLocationPrefs();
        // The worker device code is rebuilt from the stored worker id, in the same format as in
        // sendPageInfoToOrigin.
        if (!isCompany) {
            String deviceWorkerId = SpUtils.getString("id_worker");
            SpUtils.putString("DEVICE_CODE", (AppConfig.appIdentity + "_" + MyApplication.deviceModel + "_" + MyApplication.serialNumber + "_" + deviceWorkerId).replaceAll(" ", ""));
        }

        signalModel = new SignalStrengthModel();
        initSignalViews();
        permissionContainer = findViewById(R.id.permission_layout_content);
        pageReady = false;
        splashBackground = findViewById(R.id.splash_bg);
        initWebView();
        initErrorLayout();

        registerJsTasks();

        isFirstOpen = getIntent().getBooleanExtra("is_first", false);

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // On the first-opened screen, back on the index or clock index route, or with no
                // page history, goes through the double-press exit; elsewhere it navigates back in
                // the page. Other instances finish the whole activity stack.
                if (isFirstOpen) {
                    if (web.canGoBack()) {
                        if (mPageLoading != null && (mPageLoading.getCurrentUrl().contains("#/index") || mPageLoading.getCurrentUrl().contains("#/revisionIndexCLOCK"))) {
                            handleDoubleBackExit();
                        } else {
                            web.goBack();
                        }
                    } else {
                        handleDoubleBackExit();
                    }
                } else
                    ActivityStack.getInstance().finishAll(false);
            }
        });

        // Location updates reach the page only while the screen is active, and at most one per
        // 1000 ms. Example: updates 400 ms and 1200 ms after a push: the first is dropped and the
        // second is forwarded.
        locationListener = new AmapLocationListener() {
            @Override
            public void UpdateLocation(Location location, boolean isCachedAMap, boolean flag) {
                Logger.i(TAG, "webView经度:" + location.getLongitude() + "纬度:" + location.getLatitude());
                if (locationCheckEnabled) {
                    long tick = System.currentTimeMillis();
                    if (tick - lastLocationUpdateTime > 1000) {
                        pushLocationUpdate(location, isCachedAMap, flag);
                        lastLocationUpdateTime = System.currentTimeMillis();
                    }
                }
            }

            @Override
            public void UpdateLocationError(String error) {
                Logger.i(TAG, error);
                if (originLocationEnabled) {
                    long tick = System.currentTimeMillis();
                    if (tick - lastLocationErrorTime > 10000) {
                        lastLocationErrorTime = System.currentTimeMillis();

                    }
                }
            }

            @Override
            public void needUploadDoubleLog(AMapLocation aMapLocation, Location location) {
                uploadDoubleLocation(AppConfig.appIdentity, aMapLocation, location);
            }
        };

        // Location settings come from SpUtils; INITIATIVE_ORIGINAL_CONFIG_TIME_OUT defaults to 3
        // when it is unset.
        locationManager = new AmapLocationClient(this, SpUtils.getInt("INITIATIVE_SDK"), SpUtils.getBoolean("INITIATIVE_LOCATIN_LOG"),
                SpUtils.getInt("INITIATIVE_ORIGINAL_CONFIG_TIME_OUT", 3), SpUtils.getBoolean("INITIATIVE_AMAP_CONFIG_GPS_FIRST"),
                false, SpUtils.getBoolean("ASSIST_LOCATION_GPS_FIRST"));
        locationManager.setListener(locationListener);

        // Location and signal messages run on separate threads, and onDestroy quits both loopers.
        HandlerThread handlerThread = new HandlerThread("WebViewActivityHandler");
        handlerThread.start();
        locationHandler = new LocationHandler(handlerThread.getLooper(), this);

        HandlerThread handlerThread2 = new HandlerThread("WebViewActivityHandler2");
        handlerThread2.start();
        lowSignalHandler = new LowSignalHandler(handlerThread2.getLooper(), this);
        // Workers upload their info at once when a project id is stored; otherwise a single retry
        // is queued as message 3 after 10000 ms.
        if (!isCompany) {
            if (uploadController == null) {
                uploadController = new UploadInfoPresenter(new UploadInfoModel());
            }
            String currentProjectId = SpUtils.getString("projectId");
            if (!TextUtils.isEmpty(currentProjectId)) {
                uploadController.uploadInfo(WebViewActivity.this, null);
            } else {
                if (locationHandler != null) {
                    locationHandler.removeMessages(3);
                    locationHandler.sendEmptyMessageDelayed(3, 10000);
                }
            }

        }

        // Trims PeriodicWork on a background thread. With more than 1999 rows, the 2000th newest
        // row by id sets the cut-off time, and every row with an earlier time is deleted. Example:
        // with 2500 rows, the rows older in time than the 2000th newest are removed, and rows
        // sharing the cut-off time are kept.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PeriodicWork> dataList = LitePal.order("id desc").find(PeriodicWork.class);
                if (dataList != null) {
                    if (dataList.size() > 1999) {
                        List<PeriodicWork> needDeleteList = LitePal.where("time < ?", String.valueOf(dataList.get(1999).getTime())).find(PeriodicWork.class);
                        for (PeriodicWork periodicWork : needDeleteList) {
                            periodicWork.delete();
                        }
                    }
                }
            }
        }).start();
        // Sends an analytics event named "glm" plus the worker id; any exception is swallowed, so
        // analytics cannot abort onCreate.
        try {
            String event = "glm" + SpUtils.getString("id_worker");
            String page = "WebViewActivity";
            Map<String, String> maps = new HashMap<>();
            maps.put("env", EnvironmentManager.INSTANCE().getEnvironment().getHost());
            maps.put("page", page);
            maps.put("deviceCode", "" + SpUtils.getString("DEVICE_CODE"));
            maps.put("version", "" + MyApplication.versionCode);
            MobclickAgent.onEvent(this, event, maps);
        } catch (Exception e) {
        }
        isAutoUploadOfflineAttendances = true; //离线考勤自动上传
    }

    /**
     * systime 0 is the marker that getLocation reads as having no cached position.
     */
    private void clearLocationPrefs() {
        SpUtils.remove("longitude");
        SpUtils.remove("Latitude");
        SpUtils.remove("position_type");
        SpUtils.putLongRaw("systime", 0L);
    }

    /**
     * Releases the signal listener, the presenter, the WebView, both handler threads and both
     * locators.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (signalModel != null) {
            Logger.w(TAG, "信号监听销毁");
            signalModel.stopSignalListener();
            signalModel = null;
        }
        if (attendanceFeature != null) {
            attendanceFeature.destroy();
            attendanceFeature.detachView();
            attendanceFeature = null;
        }
        web.stopLoading();
        // The WebView is detached from its parent before it is destroyed.
        ViewGroup parent = (ViewGroup) web.getParent();
        parent.removeView(web);
        web.removeAllViews();
        web.clearCache(true);
        web.clearHistory();
        web.destroy();
        // Cleared only if no newer instance has replaced it.
        if (sharedWebView == web) {
            sharedWebView = null;
        }
        // Pending messages are removed before the looper quits, and the field is nulled, so
        // callers that check for null stop scheduling.
        if (locationHandler != null) {
            locationHandler.removeCallbacksAndMessages(null);
            locationHandler.getLooper().quitSafely();
            locationHandler = null;
        }
        if (lowSignalHandler != null) {
            lowSignalHandler.removeCallbacksAndMessages(null);
            lowSignalHandler.getLooper().quitSafely();
            lowSignalHandler = null;
        }

        if (locationManager != null) {
            locationManager.stopUpdates();
            locationManager.destroy();
            locationManager = null;
        }
        if (amapLocator != null) {
            amapLocator.destroy();
        }
    }

    /**
     * Refreshes startUrl and the message and company flags. pageLoadFailed is also set by
     * onPageReady, so after any completed load with the network up, only the message flag is
     * forwarded. With the network down, or before any load result, the page is reloaded or loaded
     * fresh.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.w(TAG, "来自onNewIntent");
        startUrl = intent.getStringExtra("web_url");
        hasNewMessage = intent.getBooleanExtra("has_message", false);
        isCompany = intent.getBooleanExtra("is_company", false);
        if (pageLoadFailed) {
            if (!networkDown) {
                notifyMessagePage();
            } else {
                if (web != null) {
                    if (pageLoaded) {
                        web.reload();
                    } else {
                        web.loadUrl(startUrl);
                    }
                }
            }
        } else {
            if (web != null) {
                if (pageLoaded) {
                    web.reload();
                } else {
                    web.loadUrl(startUrl);
                }
            }
        }
    }

    /**
     * Stops location updates from reaching the page, and LocationHandler pauses location on its
     * next poll.
     */
    @Override
    public void onPause() {
        super.onPause();
        locationCheckEnabled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the banner the user may have dismissed, and re-registers the network listener,
        // whose connect event loads or reloads the page.
        showLowSignalTip = true;
        locationCheckEnabled = true;
        registerNetWorkBroadCast(networkListener);
        if (!isCompany) {
            doGrayUpgradeSmart(AppConfig.upgradeChannel);
        }
        // Restarts the location poll chain that onStop cut.
        onPermissionsGranted();
        // In punch mode, the offline count and clock records are refreshed on each return to this
        // screen.
        if (originLocationEnabled) {
            uploadOfflineAttendanceCount();
            pushClockRecords();
        }
        if (!isCompany) {
            if (networkConnected) {
                boolean needOfflineAttendance = SpUtils.getBoolean("OFFLINE_ATTENDANCE_NEED");
                if (needOfflineAttendance) {
                    startUploadDelay();
                }
            }
        }

        // For workers whose attendance flow has started and who use no-feeling GPS or BLE, an
        // already bound core service is notified again; otherwise binding starts.
        if (!isCompany && flowStarted) {
            Logger.i(TAG, "需要无感任务");
            if (SpUtils.getBoolean("NO_FEELING_GPS") || SpUtils.getBoolean("NO_FEELING_BLE")) {
                if (attendanceFeature != null) {
                    if (attendanceFeature.isServiceBound()) {
                        attendanceFeature.onBindCoreServiceSuccess();
                        Logger.i(TAG, "需要无感任务1");
                    } else {
                        attendanceFeature.bindCoreService();
                        Logger.i(TAG, "需要无感任务2");
                    }
                }
            }
        } else
            Logger.i(TAG, "需要无感任务NO2" + flowStarted);
    }

    /**
     * Pauses location 1000 ms later and stops signal monitoring; onResume and the next onConnected
     * start them again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        locationCheckEnabled = false;
        delayPauseLocation();
        stopSignalListener();
    }

    /**
     * Shows the auto-start prompt through webPermissionHelper on the UI thread; the outcome is not
     * acted on.
     */
    @Override
    public void openAutoStartPermissionDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webPermissionHelper != null) {
                    webPermissionHelper.showAutoStartPermission(false, WebViewActivity.this, new AutoStartPrompter.AutoStartCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(String s) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Enables native location and starts the poll chain 1000 ms later.
     */
    @Override
    public void openOriginLocationService() {
        originLocationEnabled = true;
        onPermissionsGranted();
    }

    /**
     * The page sends JSON, and its "type" field is passed to the QR scanner.
     */
    @Override
    public void openOriginQRScan(String type) {
        String deleteType = JsonUtils.parseMap(type).getString("type");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QRActivityFirst.start(WebViewActivity.this, false, deleteType);
            }
        });
    }

    @Override
    public void openOriginalErrorPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorPage("检测到页面异常");
            }
        });
    }

    @Override
    public void openOriginalPermissionPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PermissionStateActivity.actionActivity(WebViewActivity.this);
            }
        });
    }

    /**
     * Restarts polling: clears pending request and pause messages and sends one request 1000 ms
     * later. Called from vuefinish, onResume and openOriginLocationService.
     */
    @Override
    public void onPermissionsGranted() {
        Logger.i(TAG, "高德startGetLocation");
        if (locationHandler != null) {
            locationHandler.removeMessages(1);
            locationHandler.removeMessages(2);
            locationHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Clears the worker session keys and the repeat check, so the next sendPageInfoToOrigin runs
     * in full even for the same ids. Location is not stopped here; the next poll pauses it unless
     * vueFinished is set.
     */
    @Override
    public void sendLogoutToOrigin() {
        lastWorkerId = "";
        lastProjectId = "";
        originLocationEnabled = false;
        SpUtils.remove("id_worker");
        SpUtils.remove("DEVICE_CODE");
        SpUtils.remove("projectId");
        SpUtils.remove("phoneNum");
        SpUtils.remove("NAME_WORKER");
    }

    /**
     * Empty input is ignored; the raw JSON is kept under OFFLINE_PROJECT_PARAM before it is
     * parsed.
     */
    @Override
    public void sendOfflineAttendanceParamterToOrigin(String offlineAttendanceParam) {
        Logger.w(TAG, "action123:sendOfflineAttendanceParamterToOrigin" + offlineAttendanceParam);
        if (!TextUtils.isEmpty(offlineAttendanceParam)) {
            SpUtils.putString("OFFLINE_PROJECT_PARAM", offlineAttendanceParam);
            OfflineFromH5Param offlineFromH5Param = JsonUtils.parseObject(offlineAttendanceParam, OfflineFromH5Param.class);
            if (offlineFromH5Param != null) {
                SpUtils.putBoolean("OFFLINE_ATTENDANCE_NEED", offlineFromH5Param.isNeedOfflineAttendance());
                SpUtils.putBoolean("OFFLINE_NEED_FACE_DETECTED", offlineFromH5Param.isNeedOfflineCheckFace());
                // The face-check flag is always stored under the plain key and, when a project id
                // is stored, also under a key with the id appended. Example: projectId "P1" writes
                // both "OFFLINE_NEED_FACE_DETECTED" and "OFFLINE_NEED_FACE_DETECTEDP1".
                String projectId = SpUtils.getString("projectId");
                if (TextUtils.isEmpty(projectId)) {
                    SpUtils.putBoolean("OFFLINE_NEED_FACE_DETECTED", offlineFromH5Param.isNeedOfflineCheckFace());
                } else {
                    SpUtils.putBoolean("OFFLINE_NEED_FACE_DETECTED" + projectId, offlineFromH5Param.isNeedOfflineCheckFace());
                }
                SpUtils.putString("NAME_WORKER", offlineFromH5Param.getWorkerName());
                if (showSignalInfo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            offlineStateText.setText("离线考勤权限:" + SpUtils.getBoolean("OFFLINE_ATTENDANCE_NEED"));
                        }
                    });
                }
            }
            Logger.d(TAG, String.valueOf(offlineFromH5Param));
        }

    }

    /**
     * The tenant id is stored before the repeat check, so it is updated on every call.
     */
    @Override
    public void sendPageInfoToOrigin(String pageJsonInfo) {
        workerId = JsonUtils.parseMap(pageJsonInfo).getString("workerId");
        String projectId = JsonUtils.parseMap(pageJsonInfo).getString("projectId");
        String tenantId = JsonUtils.parseMap(pageJsonInfo).getString("tenantId");
        SpUtils.putString("id_tenant", tenantId);

        // A call with the same worker and project as the last one skips the SDK setup and the
        // settings reload. Example: two calls with workerId 7 and projectId P1 run the full path
        // once.
        if (lastWorkerId != null && lastWorkerId.equals(workerId) && lastProjectId != null && lastProjectId.equals(projectId)) {
            Logger.i(TAG, "无需请求无感考勤权限");
            return;
        }
        lastWorkerId = workerId;
        lastProjectId = projectId;
        // For a new worker or project, the privacy-sensitive SDKs and push are initialised, the
        // identity keys and device code are stored, and then the work setting flow is loaded.
        MyApplication.initPrivacySensitiveSdks();
        MyNotifyManager.getInstance().realInitJiguang();
        Logger.w(TAG, "请求无感考勤权限");
        SpUtils.putString("id_worker", workerId);
        SpUtils.putString("DEVICE_CODE", (AppConfig.appIdentity + "_" + MyApplication.deviceModel + "_" + MyApplication.serialNumber + "_" + workerId).replaceAll(" ", ""));
        SpUtils.putString("projectId", projectId);
        String phoneNum = JsonUtils.parseMap(pageJsonInfo).getString("phoneNumber");
        SpUtils.putString("phoneNum", phoneNum);
        // isTestUser is true only when the phone number equals the fixed value.
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.equals("13900000000")) {
                isTestUser = true;
            } else {
                isTestUser = false;
            }
        } else {
            isTestUser = false;
        }
        SpUtils.putString("NAME_WORKER", JsonUtils.parseMap(pageJsonInfo).getString("name"));

        loadWorkSettingFlow();
    }

    /**
     * Hides the splash before setting pageReady, since hideSplash does nothing afterwards.
     */
    @Override
    public void sendPageInitSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, "页面初始化成功");
                hideSplash();
                pageReady = true;
            }
        });
    }

    @Override
    public void sendPrivacyPolicyStatus(String status) {
        boolean agree = JsonUtils.parseMap(status).getBoolean("agree");
        SpUtils.putBoolean("agreePrivacyPolicy", agree);
    }

    /**
     * Supplies the layout through the base class's no-argument hook.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_web_view);
    }

    /**
     * Every startActivity from this screen, including the home intent, runs without a transition
     * animation.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void syncWorkConfigError(String error) {
        // The "未查询到人员" error is not shown to the user; other sync errors appear as a toast.
        if (!"未查询到人员".equals(error)) {
            showToastError(error);
        }
    }

    @Override
    public void syncWorkConfigSuccess() {

    }

    private void hideSplash() {
        // Hides the splash only while the page has not been marked ready.
        if (!pageReady) {
            splashBackground.setVisibility(View.GONE);
        }
    }

}
