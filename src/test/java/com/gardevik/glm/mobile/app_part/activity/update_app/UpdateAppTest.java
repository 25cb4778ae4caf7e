package com.gardevik.glm.mobile.app_part.activity.update_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.clearPreferences;
import static testsupport.AppTestSupport.pointAppAt;
import static testsupport.AppTestSupport.startBackend;
import static testsupport.AppTestSupport.waitFor;
import static testsupport.AppTestSupport.waitForStarted;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.gardevik.glm.gqb.activity.OAuthCardIdActivity;
import com.gardevik.glm.gqb.activity.special_permission.SpecialPermissionActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.utils.AppDownLoadPath;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.BackendServer;

/** App update from the debug screen: version check, download with progress, signature check, installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {
    private static final int INSTALLED_VERSION = 5;
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The preference store and the cached download folder outlive one test's application.
        clearPreferences();
        ReflectionHelpers.setStaticField(AppDownLoadPath.class, "appPath", null);
        server = startBackend();
        pointAppAt(server);
        SpUtils.putBoolean("agreePrivacyPolicy", true);
        app = RuntimeEnvironment.getApplication();
        // The installed app: its version and signing certificate.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = INSTALLED_VERSION;
        installed.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndInstalledEqualOneIsNot() throws Exception {
        server.setLatestVersion(INSTALLED_VERSION, new byte[]{9});
        SpecialPermissionActivity debug = openDebugScreen();
        debug.findViewById(R.id.button_upgrade).performClick();
        waitFor(() -> messages(debug).contains("广勤宝已是最新版本"));

        byte[] apk = new byte[64 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server.setLatestVersion(INSTALLED_VERSION + 1, apk);
        // What Android reads from the downloaded archive: this app, signed with the same certificate.
        String downloaded = AppDownLoadPath.getAppDownLoadPath(app) + "app.apk";
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(downloaded, archive);
        debug.findViewById(R.id.button_upgrade).performClick();
        Intent install = waitForStarted(app);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(downloaded).toPath()));
        assertEquals("100%", String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_txt)).getText()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downloadSignedByAnotherKeyIsNotInstalled() {
        server.setLatestVersion(INSTALLED_VERSION + 1, new byte[]{7, 7, 7});
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature(new byte[]{9, 9})};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(AppDownLoadPath.getAppDownLoadPath(app) + "app.apk", archive);
        SpecialPermissionActivity debug = openDebugScreen();
        debug.findViewById(R.id.button_upgrade).performClick();
        waitFor(() -> messages(debug).contains("安装包校验失败"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Five taps on the login screen's debug button open the debug screen. */
    private SpecialPermissionActivity openDebugScreen() {
        OAuthCardIdActivity login = Robolectric.buildActivity(OAuthCardIdActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            login.findViewById(R.id.debug_button).performClick();
        }
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(SpecialPermissionActivity.class.getName(), open.getComponent().getClassName());
        SpecialPermissionActivity debug = Robolectric.buildActivity(SpecialPermissionActivity.class, open).setup().get();
        shadowOf(app).clearNextStartedActivities();
        return debug;
    }

    private static List<String> messages(SpecialPermissionActivity debug) {
        return ReflectionHelpers.getField(debug, "messageList");
    }
}
