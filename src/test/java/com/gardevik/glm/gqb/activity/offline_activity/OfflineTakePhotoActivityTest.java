package com.gardevik.glm.gqb.activity.offline_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.gardevik.glm.gqb.activity.qr_activity.CameraFeed;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.utils.AppTakePhotoPath;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import permission.PermissionGuideDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
public class OfflineTakePhotoActivityTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SpUtils.putString("offline_project_name", "Site A");
        SpUtils.putString("offline_project_direction", "1");
    }

    private static void tap(OfflineTakePhotoActivity screen) {
        long t = SystemClock.uptimeMillis();
        screen.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
    }

    @Test
    public void frontCameraWithClockFocusesOnTapAndGoesHomeOnTimeout() {
        OfflineTakePhotoActivity screen = Robolectric.buildActivity(OfflineTakePhotoActivity.class).setup().get();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(CameraFeed.last).isPreviewing());
        assertEquals("项目名称:Site A", ((TextView) screen.findViewById(R.id.project_tv)).getText().toString());
        assertEquals("进场", ((TextView) screen.findViewById(R.id.direction_tv)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.time_tv)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        // A tap focuses there; the camera answering in time shows nothing, silence past 1 s warns.
        tap(screen);
        assertTrue(shadowOf(CameraFeed.last).hasRequestedAutoFocus());
        shadowOf(CameraFeed.last).invokeAutoFocusCallback(true, CameraFeed.last);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ShadowToast.shownToastCount());
        tap(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("自动聚焦超时,请调整合适的位置拍摄！", ShadowToast.getTextOfLatestToast());

        // Fifteen seconds in all without a photo: back to the offline home page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertTrue(screen.isFinishing());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(OfflineHomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void takenPhotoIsSavedAndThePreviewOpens() throws Exception {
        CameraFeed.picture = CameraFeed.jpeg(64, 48);
        OfflineTakePhotoActivity screen = Robolectric.buildActivity(OfflineTakePhotoActivity.class).setup().get();
        screen.findViewById(R.id.take_photo_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OfflineShowPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(new File(AppTakePhotoPath.getAppTakePhotoTmpPath(screen)).length() > 0);
        assertTrue(SpUtils.getLong("offline_project_time") > 0);
    }

    @Test
    public void refusedCameraClosesThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CameraFeed.last = null;
        OfflineTakePhotoActivity screen = Robolectric.buildActivity(OfflineTakePhotoActivity.class).setup().get();
        ((PermissionGuideDialog) ShadowDialog.getLatestDialog()).getGroupLayout().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertNull(CameraFeed.last);
    }
}
