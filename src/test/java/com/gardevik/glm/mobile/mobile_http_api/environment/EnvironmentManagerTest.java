package com.gardevik.glm.mobile.mobile_http_api.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.activity.EnvironmentSwitchActivity;
import com.gardevik.glm.mobile.mobile_http_api.common.Constants;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentManagerTest {

    private BaseEnvironment before;

    @Before
    public void remember() {
        before = EnvironmentManager.INSTANCE().getEnvironment();
    }

    @After
    public void putBack() throws Exception {
        SpUtils.saveObject(Constants.ENVIRONMENT_KEY, before);
        restart();
    }

    /** A new process: the manager is made anew from what is saved. */
    private static void restart() throws Exception {
        Field instance = EnvironmentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theSwitchedEnvironmentIsBackAfterARestartAndAnUnreadableOneMeansThePublicCloud() throws Exception {
        EnvironmentSwitchActivity screen = Robolectric.buildActivity(EnvironmentSwitchActivity.class).setup().get();
        screen.findViewById(R.id.dev_environment_ll).performClick();
        assertTrue(screen.isFinishing());
        restart();
        assertTrue(EnvironmentManager.INSTANCE().getEnvironment() instanceof DevEnvironment);
        assertEquals("https://dev.app.example", EnvironmentManager.INSTANCE().getHost());

        // Base64 of three zero bytes: not a saved object.
        SpUtils.putString(Constants.ENVIRONMENT_KEY, "AAAA");
        restart();
        assertEquals("公有云环境", EnvironmentManager.INSTANCE().getEnvironment().getAPI_HOST_NAME());
    }
}
