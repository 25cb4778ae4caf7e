package com.gardevik.glm.mobile.app_part.activity.single_pixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import activitystack.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class SinglePixelActivityTest {

    @Test
    public void onePixelWindowHoldsTheCoreServiceBoundWhileItLives() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SinglePixelActivity> pixel = Robolectric.buildActivity(SinglePixelActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        WindowManager.LayoutParams window = pixel.get().getWindow().getAttributes();
        assertEquals(1, window.width);
        assertEquals(1, window.height);
        assertEquals(Gravity.LEFT | Gravity.TOP, window.gravity);
        assertSame(pixel.get(), ActivityStack.getInstance().getTopActivity());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        pixel.destroy();
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
