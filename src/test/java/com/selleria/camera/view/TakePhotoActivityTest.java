package com.selleria.camera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;

import com.gardevik.glm.gqb.activity.qr_activity.CameraFeed;
import com.selleria.camera.widget.CameraSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import res.Ids;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
public class TakePhotoActivityTest {

    @Test
    public void flashModeTakeRetakeConfirmReturnsTheSavedPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeatureInfo flashLight = new FeatureInfo();
        flashLight.name = PackageManager.FEATURE_CAMERA_FLASH;
        shadowOf(app.getPackageManager()).addSystemAvailableFeature(flashLight);
        CameraFeed.picture = CameraFeed.jpeg(64, 48);
        TakePhotoActivity screen = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        CameraSurfaceView surface = screen.findViewById(Ids.cameraSurface);
        View flash = screen.findViewById(Ids.flashButton), mode = screen.findViewById(Ids.modeButton);
        View capture = screen.findViewById(Ids.captureButton), retake = screen.findViewById(Ids.retakeButton);
        View confirm = screen.findViewById(Ids.confirmButton);

        flash.performClick();
        assertTrue(flash.isSelected());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, surface.getmCamera().getParameters().getFlashMode());
        // The other mode takes the front camera, without flash or focus.
        mode.performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, surface.getCameraId());
        assertEquals(View.INVISIBLE, flash.getVisibility());
        assertEquals(View.GONE, screen.findViewById(Ids.focusView).getVisibility());
        flash.performClick();
        assertFalse(flash.isSelected());
        mode.performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, surface.getCameraId());

        capture.performClick();
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals(View.GONE, capture.getVisibility());
        assertFalse(shadowOf(surface.getmCamera()).isPreviewing());
        retake.performClick();
        assertEquals(View.VISIBLE, capture.getVisibility());
        assertEquals(View.GONE, confirm.getVisibility());
        assertTrue(shadowOf(surface.getmCamera()).isPreviewing());

        capture.performClick();
        confirm.performClick();
        idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String path = shadowOf(screen).getResultIntent().getStringExtra("photoPath");
        assertTrue(path, new File(path).isFile());
        assertNotNull(BitmapFactory.decodeFile(path));
    }
}
