package com.gardevik.glm.gqb.activity.permission_state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.gardevik.glm.mobile.app_part.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionStatePagesTest {

    @Test
    public void rowsOpenTheAppPermissionPageAndTheAutoStartSettingsAfterItsDialog() {
        PermissionStateActivity screen = Robolectric.buildActivity(PermissionStateActivity.class).setup().get();

        screen.findViewById(R.id.get_app_permission_detail_rl).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + screen.getPackageName(), details.getDataString());

        // Auto-start: cancelling opens nothing; confirming opens the phone's settings for the app.
        screen.findViewById(R.id.get_auto_start_permission_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iquit_rl).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.get_auto_start_permission_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.isure_rl).performClick();
        Intent autoStart = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, autoStart.getAction());
        assertEquals("package:" + screen.getPackageName(), autoStart.getDataString());
    }
}
