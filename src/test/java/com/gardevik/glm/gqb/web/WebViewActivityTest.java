package com.gardevik.glm.gqb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.clearPreferences;
import static testsupport.AppTestSupport.pointAppAt;
import static testsupport.AppTestSupport.startBackend;
import static testsupport.AppTestSupport.waitForStarted;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardevik.glm.gqb.activity.ChangeEnvActivity;
import com.gardevik.glm.gqb.activity.OAuthCardIdActivity;
import com.gardevik.glm.gqb.activity.faceDetected.FaceLivenessDetectActivity;
import com.gardevik.glm.gqb.activity.launch_activiy.LaunchActivity;
import com.gardevik.glm.gqb.activity.offline_activity.GarveTraActivity;
import com.gardevik.glm.gqb.activity.offline_activity.OfflineHomeActivity;
import com.gardevik.glm.gqb.activity.permission_state.PermissionStateActivity;
import com.gardevik.glm.gqb.activity.qr_activity.QRActivityFirst;
import com.gardevik.glm.gqb.activity.salary_activity.SaralyVerifyActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.jsbridge.JsBridge;
import backend.BackendServer;

/**
 * The web shell from the real start (launcher -> LaunchActivity -> WebViewActivity at the login
 * URL of the back end). The page's part is played through the JsBridge the shell registers as
 * window.Android; what the app sends back is read from ShadowWebView.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private BackendServer server;
    private WebViewActivity shell;
    private WebView web;
    private JsBridge page;

    @Before
    public void setUp() throws Exception {
        clearPreferences();
        server = startBackend();
        pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void start() {
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        shell = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        idle();
        web = shell.findViewById(R.id.web_view);
        page = (JsBridge) shadowOf(web).getJavascriptInterface("Android");
    }

    private String login() {
        return server.getBaseUrl() + "/glm/gqb/#/login";
    }

    /** The web engine's part: a page of the shell finished loading. */
    private void pageLoaded(String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        idle();
    }

    private String lastJs() {
        idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void startLoadsLoginWithEnvironmentBarAndBackTwiceLeaves() {
        start();
        assertEquals(login(), shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, visibility(shell, R.id.splash_bg));
        pageLoaded(login());
        assertEquals(View.GONE, visibility(shell, R.id.splash_bg));
        assertEquals(View.VISIBLE, visibility(shell, R.id.line_env));
        assertEquals("【本机后端】", ((TextView) shell.findViewById(R.id.text_env)).getText().toString());
        pageLoaded(server.getBaseUrl() + "/glm/gqb/#/mine");
        assertEquals(View.GONE, visibility(shell, R.id.line_env));
        pageLoaded(server.getBaseUrl() + "/glm/gqb/#/index");
        assertEquals(View.VISIBLE, visibility(shell, R.id.line_env));

        shell.findViewById(R.id.line_env).performClick();
        ShadowActivity.IntentForResult envList = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(ChangeEnvActivity.class.getName(), envList.intent.getComponent().getClassName());
        assertEquals(20, envList.requestCode);
        shadowOf(shell).clearNextStartedActivities();

        shell.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertNull(shadowOf(shell).getNextStartedActivity());
        shell.getOnBackPressedDispatcher().onBackPressed();
        Intent home = shadowOf(shell).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void lostNetworkShowsErrorPageWhoseButtonsReloadAndGoOffline() {
        SpUtils.putBoolean("OFFLINE_ATTENDANCE_NEED", true);
        start();
        pageLoaded(login());
        ConnectivityManager cm = (ConnectivityManager) shell.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        shell.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, visibility(shell, R.id.error_layout));
        assertEquals(View.GONE, visibility(shell, R.id.web_view));
        assertEquals(View.VISIBLE, visibility(shell, R.id.error_page_two_button_layout));
        assertEquals("检测到网络断开", ((TextView) shell.findViewById(R.id.error_page_details)).getText().toString());

        // Reload while offline only warns.
        shell.findViewById(R.id.two_button_reload).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, shadowOf(web).getReloadInvocations());
        shell.findViewById(R.id.two_button_go_offline).performClick();
        assertEquals(OfflineHomeActivity.class.getName(),
                shadowOf(shell).getNextStartedActivity().getComponent().getClassName());

        // Back online: the failed page reloads and shows again.
        shadowOf(cm).setActiveNetworkInfo(connected);
        shell.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        pageLoaded(login());
        assertEquals(View.GONE, visibility(shell, R.id.error_layout));
        assertEquals(View.VISIBLE, visibility(shell, R.id.web_view));
    }

    @Test
    public void pageDataAppInfoAndParamsReachThePage() {
        SpUtils.putString("projectId", "p7");
        start();
        page.cacheDate("token", "t1");
        assertEquals("t1", page.getData("token"));
        page.removeDate("token");
        assertTrue(TextUtils.isEmpty(page.getData("token")));

        assertEquals(View.VISIBLE, visibility(shell, R.id.splash_bg));
        page.sendPageInitSuccess();
        idle();
        assertEquals(View.GONE, visibility(shell, R.id.splash_bg));

        page.getAppInfoFromOrigin();
        String js = lastJs();
        assertTrue(js, js.startsWith("javascript:h5ReceiveAppInfo(") && js.contains("\"appIdentity\":\"GQB\""));

        pageLoaded(login());
        page.jumpPage("{\"option\":\"tellSendParams\"}");
        js = lastJs();
        assertTrue(js, js.startsWith("javascript:handlerSendParams(") && js.contains("\"x-project-id\":\"p7\""));

        page.companySendInitParamsToOrigin("{\"x-worker-id\":\"w 9\",\"x-project-id\":\"p1\"}");
        js = lastJs();
        assertTrue(js, js.startsWith("javascript:receiveDeviceParams(") && js.contains("_w9\""));
        assertEquals("p1", SpUtils.getString("PROJECT_ID_COMPANY"));

        page.sendPrivacyPolicyStatus("{\"agree\":true}");
        assertTrue(SpUtils.getBoolean("agreePrivacyPolicy"));
        page.jumpPage("{\"option\":\"copyAndPaste\",\"data\":{\"type\":\"GQB-42\"}}");
        ClipboardManager clipboard = (ClipboardManager) shell.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GQB-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The page reports its own failure: the error page shows.
        page.openOriginalErrorPage();
        idle();
        assertEquals(View.VISIBLE, visibility(shell, R.id.error_layout));
        assertEquals("检测到页面异常", ((TextView) shell.findViewById(R.id.error_page_details)).getText().toString());
        page.jumpPage("{\"option\":\"goBack\"}");
        assertTrue(shell.isFinishing());
    }

    @Test
    public void getLocationAnswersWithAFreshFixThenTheStoredOne() {
        LocationManager lm = allowLocation();
        start();
        page.getLocation("{}", "onLoc");
        idle();
        shadowOf(lm).simulateLocation(gpsFix());
        String js = lastJs();
        assertTrue(js, js.startsWith("javascript:onLoc(") && js.contains("\"success\":true")
                && js.contains("31.2479") && js.contains("121.5"));

        page.getLocation("{}", "app.onLoc2");
        js = lastJs();
        assertTrue(js, js.startsWith("javascript:app.onLoc2(") && js.contains("31.2479"));

        // A callback name that is not a plain name gets no answer.
        page.getLocation("{}", "cb();alert(1)");
        assertEquals(js, lastJs());
    }

    @Test
    public void locationPageGetsPeriodicFixesAndTheDoubleFixGoesToTheBackEnd() throws Exception {
        LocationManager lm = allowLocation();
        SpUtils.putInt("INITIATIVE_SDK", 1);
        SpUtils.putBoolean("INITIATIVE_LOCATIN_LOG", true);
        start();
        pageLoaded(server.getBaseUrl() + "/glm/gqb/#/index");
        Location fix = gpsFix();
        String js = null;
        Map<String, Object> report = null;
        for (int i = 0; i < 100 && (js == null || report == null); i++) {
            shadowOf(lm).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String last = shadowOf(web).getLastEvaluatedJavascript();
            js = last != null && last.startsWith("javascript:h5ReceiveLocaionInfo(") ? last : js;
            for (Map<String, Object> r : server.received("/api/open/app/collect/gpsLocation")) {
                report = r.get("rawLocationInfo") != null && r.get("amapLocationInfo") != null ? r : report;
            }
            Thread.sleep(50);
        }
        assertTrue(js, js != null && js.contains("\"locationSDK\":\"raw\""));
        assertNotNull(report);
    }

    @Test
    public void pageOpensNativeScreensAndGetsTheSalaryResult() {
        start();
        page.openOriginalPermissionPage();
        idle();
        assertEquals(PermissionStateActivity.class.getName(),
                shadowOf(shell).getNextStartedActivity().getComponent().getClassName());

        // Offline attendance: an empty parameter is ignored; the page's settings are kept.
        page.sendOfflineAttendanceParamterToOrigin("");
        assertFalse(SpUtils.getBoolean("OFFLINE_ATTENDANCE_NEED"));
        page.sendOfflineAttendanceParamterToOrigin("{\"needOfflineAttendance\":true,\"workerName\":\"张三\"}");
        assertTrue(SpUtils.getBoolean("OFFLINE_ATTENDANCE_NEED"));
        assertEquals("张三", SpUtils.getString("NAME_WORKER"));
        page.goToOriginOfflineAttendanceRecordPage();
        idle();
        assertEquals(GarveTraActivity.class.getName(),
                shadowOf(shell).getNextStartedActivity().getComponent().getClassName());

        page.openOriginQRScan("{\"type\":\"delete\"}");
        idle();
        ShadowActivity.IntentForResult qr = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(QRActivityFirst.class.getName(), qr.intent.getComponent().getClassName());
        assertEquals(6000, qr.requestCode);
        assertEquals("delete", qr.intent.getStringExtra("TYPE"));

        page.jumpPage("{\"option\":\"goSalaryVerify\",\"data\":\"2026-11\"}");
        idle();
        ShadowActivity.IntentForResult salary = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(3000, salary.requestCode);
        SaralyVerifyActivity screen = Robolectric.buildActivity(SaralyVerifyActivity.class, salary.intent).setup().get();
        screen.findViewById(R.id.button_finish_saraly_verify).performClick();
        shadowOf(shell).receiveResult(salary.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        String js = lastJs();
        assertTrue(js, js.startsWith("javascript:receiveSalaryVerifyMsg(") && js.contains("\"result\":true")
                && js.contains("成功"));

        // The face clock-in's result makes the page show the attendance record.
        page.jumpPage("{\"option\":\"openFaceDetect\",\"data\":{}}");
        idle();
        ShadowActivity.IntentForResult face = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(FaceLivenessDetectActivity.class.getName(), face.intent.getComponent().getClassName());
        assertEquals(2000, face.requestCode);
        shadowOf(shell).receiveResult(face.intent, Activity.RESULT_OK, new Intent().putExtra("FACE_ATTENDANCE_RESULT", "{}"));
        assertEquals("javascript:jumpAttendanceRecord()", lastJs());

        // Left by back: the page gets no answer.
        page.jumpPage("{\"option\":\"goSalaryVerify\",\"data\":\"2026-12\"}");
        idle();
        salary = shadowOf(shell).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(SaralyVerifyActivity.class, salary.intent).setup().get();
        screen.findViewById(R.id.layout_back_btn).performClick();
        shadowOf(shell).receiveResult(salary.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("javascript:jumpAttendanceRecord()", lastJs());
    }

    @Test
    public void photoChooserAndVideoCaptureAnswerThePagesFileInput() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        start();
        AtomicReference<Uri[]> answer = new AtomicReference<>();
        ValueCallback<Uri[]> fileInput = answer::set;

        // The page's file input for two video types: one capture screen, whose clip reaches the page.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, fileInput, accepting("video/mp4", "video/webm"));
        idle();
        ShadowActivity.IntentForResult video = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.intent.getAction());
        assertEquals(17, video.requestCode);
        for (ShadowActivity.IntentForResult again; (again = shadowOf(shell).getNextStartedActivityForResult()) != null; ) {
            assertFalse(MediaStore.ACTION_VIDEO_CAPTURE.equals(again.intent.getAction()));
        }
        Uri clip = Uri.parse("content://media/external/video/media/5");
        shadowOf(shell).receiveResult(video.intent, Activity.RESULT_OK, new Intent().setData(clip));
        assertEquals(clip, answer.get()[0]);

        // jumpPage openCamera: the chooser popup; the album's picture reaches the pending file input.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, fileInput, accepting(""));
        page.jumpPage("{\"option\":\"openCamera\"}");
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(12, album.requestCode);
        Uri picture = Uri.parse("content://media/external/images/media/9");
        shadowOf(shell).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, answer.get()[0]);

        // The popup's camera: its picture is saved and handed over as the app's own file.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(shell.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        answer.set(null);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, fileInput, accepting(""));
        page.jumpPage("{\"option\":\"openCamera\"}");
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(10, shot.requestCode);
        Bitmap thumbnail = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(shell).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        assertEquals("com.gardevik.glm.gqb.fileprovider", answer.get()[0].getAuthority());
    }

    @Test
    public void cameraAndMicrophoneGoOnlyToTheBackEndsPages() {
        start();
        String[] media = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        assertEquals("granted", askMedia(server.getBaseUrl() + "/", media));
        assertEquals("denied", askMedia("https://other.example/", media));
    }

    private String askMedia(String origin, String[] resources) {
        AtomicReference<String> answer = new AtomicReference<>();
        shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(origin); }
            @Override public String[] getResources() { return resources; }
            @Override public void grant(String[] granted) { answer.set(granted == resources ? "granted" : "other"); }
            @Override public void deny() { answer.set("denied"); }
        });
        return answer.get();
    }

    @Test
    public void openLoginLogsOutReportingTheDeviceAndOpensIdCardLogin() throws Exception {
        start();
        String info = "{\"workerId\":\"w1\",\"projectId\":\"p1\",\"name\":\"张三\"}";
        page.sendPageInfoToOrigin(info);
        assertEquals("w1", SpUtils.getString("id_worker"));
        // The page's own logout clears the worker, so the same worker's info is taken again.
        page.sendLogoutToOrigin();
        assertTrue(TextUtils.isEmpty(SpUtils.getString("id_worker")));
        page.sendPageInfoToOrigin(info);
        assertEquals("w1", SpUtils.getString("id_worker"));
        page.jumpPage("{\"option\":\"openLogin\",\"data\":\"退出登录\"}");
        Intent next = waitForStarted(shell);
        assertNotNull(next);
        assertEquals(OAuthCardIdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shell.isFinishing());
        assertTrue(TextUtils.isEmpty(SpUtils.getString("id_worker")));
        List<Map<String, Object>> reports = server.received("/api/open/app/collect/permisson");
        assertEquals(0.0, ((Number) reports.get(reports.size() - 1).get("offline")).doubleValue(), 0);
    }

    private static LocationManager allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    private static Location gpsFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private static WebChromeClient.FileChooserParams accepting(String... types) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return types; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }
}
