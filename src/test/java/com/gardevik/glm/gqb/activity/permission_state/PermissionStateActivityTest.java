package com.gardevik.glm.gqb.activity.permission_state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gardevik.glm.gqb.activity.special_permission.SpecialPermissionActivity;
import com.gardevik.glm.mobile.app_part.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionStateActivityTest {

    private static void tap(View button, int times) {
        for (int i = 0; i < times; i++) {
            button.performClick();
        }
    }

    @Test
    public void fiveQuickTapsOnDebugOpenTheSpecialScreenAndASlowTapStartsOver() {
        PermissionStateActivity screen = Robolectric.buildActivity(PermissionStateActivity.class).setup().get();
        View debug = screen.findViewById(R.id.debug_button);

        tap(debug, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        tap(debug, 4);
        assertNull(shadowOf(screen).getNextStartedActivity());

        tap(debug, 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(SpecialPermissionActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(opened.getBooleanExtra("ISTEST", true));
        // The run starts again after it fires.
        tap(debug, 4);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
