package com.gardevik.glm.gqb.activity.offline_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.utils.AppTakePhotoPath;
import com.gardevik.glm.mobile.app_part.utils.OfflineAttendanceUploadDialogUtil;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.unifyface.mysql.sqlmodel.GarveTraUploadNo;
import com.gardevik.unifyface.mysql.sqlmodel.GarveTraUploadSuccess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.BackendServer;
import testsupport.AppTestSupport;

/** Offline photo attendance: fix, camera, saved record, upload from the record list. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePhotoAttendanceTest {
    private static final String ID = "110101199001011234";
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The preference store, the database and the cached photo paths outlive one test's application.
        AppTestSupport.clearPreferences();
        LitePal.deleteAll(GarveTraUploadNo.class);
        LitePal.deleteAll(GarveTraUploadSuccess.class);
        for (String path : new String[]{"photoPath", "photoTmpDir", "photoTmp"}) {
            ReflectionHelpers.setStaticField(AppTakePhotoPath.class, path, null);
        }
        server = AppTestSupport.startBackend();
        server.addWorker(ID, "张三", "W1", "P1");
        AppTestSupport.pointAppAt(server);
        SpUtils.putString("id_worker", "W1");
        SpUtils.putString("projectId", "P1");
        SpUtils.putString("NAME_WORKER", "张三");
        SpUtils.putString("OFFLINE_PROJECT_PARAM", "{\"projectListData\":[{\"projectId\":\"P1\",\"projectName\":\"一号工地\"}]}");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // A camera app that answers the system capture intent.
        ComponentName camera = new ComponentName("com.android.camera2", "com.android.camera.CaptureActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void photoIsSavedThenUploadedFromTheList() throws Exception {
        takePhotoCheckIn();
        assertEquals(1, LitePal.count(GarveTraUploadNo.class));
        GarveTraUploadNo row = LitePal.findLast(GarveTraUploadNo.class);
        assertEquals("P1", row.getProjectId());
        assertEquals("一号工地", row.getProjectName());
        assertEquals("1", row.getDirection());

        GarveTraActivity list = Robolectric.buildActivity(GarveTraActivity.class).setup().get();
        waitFor(() -> String.valueOf(((TextView) list.findViewById(R.id.text_upload_tip)).getText()).contains("1条"));
        list.findViewById(R.id.start_upload_btn).performClick();
        waitFor(() -> LitePal.count(GarveTraUploadSuccess.class) == 1);
        waitFor(() -> OfflineAttendanceUploadDialogUtil.isOfflineAttendanceUploadDialogIsShow());
        assertEquals(0, LitePal.count(GarveTraUploadNo.class));
        List<Map<String, Object>> checkIns = server.checkIns();
        assertEquals(1, checkIns.size());
        assertEquals(ID, checkIns.get(0).get("identification"));
        assertEquals(true, checkIns.get(0).get("offline"));
        assertEquals("上传成功1条", String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.successTip)).getText()));

        // The sent record, listed and reviewed with its stored details.
        list.findViewById(R.id.has_upload_btn).performClick();
        GarveTraSuccessActivity sent = Robolectric.buildActivity(GarveTraSuccessActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ViewGroup rows = sent.findViewById(R.id.garveTra_recyclerView);
        waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.parent) != null);
        rows.getChildAt(0).findViewById(R.id.parent).performClick();
        GarveTraSuccessReviewActivity review = Robolectric.buildActivity(GarveTraSuccessReviewActivity.class, shadowOf(sent).getNextStartedActivity()).setup().get();
        assertEquals("一号工地", String.valueOf(((TextView) review.findViewById(R.id.project_tv)).getText()));
        assertEquals("张三", String.valueOf(((TextView) review.findViewById(R.id.name_tv)).getText()));
        assertEquals("进场", String.valueOf(((TextView) review.findViewById(R.id.direction_tv)).getText()));
    }

    @Test
    public void refusedUploadIsKeptWithItsReason() throws Exception {
        server.setWorkerFace(ID, "another face");
        takePhotoCheckIn();
        GarveTraActivity list = Robolectric.buildActivity(GarveTraActivity.class).setup().get();
        waitFor(() -> list.unuploadedCount == 1);
        list.findViewById(R.id.start_upload_btn).performClick();
        waitFor(() -> "1".equals(LitePal.findLast(GarveTraUploadNo.class).getIsBusinessError()));
        GarveTraUploadNo row = LitePal.findLast(GarveTraUploadNo.class);
        assertTrue(row.getUploadErrorMsg(), row.getUploadErrorMsg().contains("人脸不匹配"));
        assertEquals(1, row.getUploadFailTimeCount());
        assertEquals(0, LitePal.count(GarveTraUploadSuccess.class));
        assertTrue(server.checkIns().isEmpty());
    }

    /** Home screen: check in, the camera app writes its photo, the preview screen saves the record. */
    private void takePhotoCheckIn() throws Exception {
        OfflineHomeActivity home = Robolectric.buildActivity(OfflineHomeActivity.class).setup().get();
        waitFor(() -> SpUtils.getLongRaw("systime") > 0);
        home.findViewById(R.id.attendance_int_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        BufferedImage photo = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        // Written through the descriptor the app's provider opens (closing the provider's own
        // stream needs java.io opened to Robolectric).
        ParcelFileDescriptor fd = app.getContentResolver().openFileDescriptor(output, "w");
        try (OutputStream out = new FileOutputStream(fd.getFileDescriptor())) {
            ImageIO.write(photo, "jpg", out);
        }
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        Intent show = shadowOf(home).getNextStartedActivity();
        assertEquals(OfflineShowPhotoActivity.class.getName(), show.getComponent().getClassName());
        OfflineShowPhotoActivity preview = Robolectric.buildActivity(OfflineShowPhotoActivity.class, show).setup().get();
        assertEquals("进场", String.valueOf(((TextView) preview.findViewById(R.id.direction_tv)).getText()));
        preview.findViewById(R.id.confirm_btn).performClick();
        waitFor(preview::isFinishing);
    }

    /** Waits up to about 10 s of real time, moving the app's clock on (the home screen polls its fix on a delay). */
    private static void waitFor(BooleanSupplier condition) {
        AppTestSupport.waitFor(condition, Duration.ofMillis(100));
    }
}
