package com.gardevik.glm.mobile.app_part.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.common.Constants;
import com.gardevik.glm.mobile.mobile_http_api.environment.BaseEnvironment;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.environment.TestEnvironment;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The environment screen: a typed host is checked, applied and stored; a fixed row is applied and stored. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSwitchActivityTest {

    @Test
    public void typedHostAndFixedRowsBecomeTheStoredEnvironment() {
        SpUtils.clear(SpUtils.SP_NAME);
        String before = EnvironmentManager.INSTANCE().getHost();
        EnvironmentSwitchActivity screen = Robolectric.buildActivity(EnvironmentSwitchActivity.class).setup().get();
        EditText host = screen.findViewById(R.id.my_apihost);
        host.setText("not a host");
        screen.findViewById(R.id.save_my_apihost).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(before, EnvironmentManager.INSTANCE().getHost());

        host.setText("http://127.0.0.1:18080");
        screen.findViewById(R.id.save_my_apihost).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("http://127.0.0.1:18080", EnvironmentManager.INSTANCE().getHost());
        assertEquals("http://127.0.0.1:18080", ((BaseEnvironment) SpUtils.readObject(Constants.ENVIRONMENT_KEY)).getHost());

        screen = Robolectric.buildActivity(EnvironmentSwitchActivity.class).setup().get();
        screen.findViewById(R.id.test_environment_ll).performClick();
        assertTrue(screen.isFinishing());
        String test = new TestEnvironment().getHost();
        assertEquals(test, EnvironmentManager.INSTANCE().getHost());
        assertEquals(test, ((BaseEnvironment) SpUtils.readObject(Constants.ENVIRONMENT_KEY)).getHost());
    }
}
