package com.gardevik.glm.gqb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.clearPreferences;
import static testsupport.AppTestSupport.pointAppAt;
import static testsupport.AppTestSupport.startBackend;
import static testsupport.AppTestSupport.waitFor;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.common.Constants;
import com.gardevik.glm.mobile.mobile_http_api.environment.BaseEnvironment;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Environment switch: the list comes from the back end, a tap stores the choice, the clients follow. */
@RunWith(RobolectricTestRunner.class)
public class ChangeEnvActivityTest {
    private static final String ID = "110101199001011234";
    private BackendServer first;
    private BackendServer second;

    @Before
    public void setUp() throws Exception {
        clearPreferences();
        first = startBackend();
        second = startBackend();
        second.addWorker(ID, "张三", "W1", "P1");
        first.addEnvironment("第二后端", second.getBaseUrl(), "env2");
        pointAppAt(first);
        SpUtils.putBoolean("agreePrivacyPolicy", true);
    }

    @After
    public void tearDown() {
        first.stop();
        second.stop();
    }

    @Test
    public void tappedEnvironmentIsStoredAndTheClientsFollowIt() {
        OAuthCardIdActivity login = Robolectric.buildActivity(OAuthCardIdActivity.class).setup().get();
        login.findViewById(R.id.line_env).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(ChangeEnvActivity.class.getName(), open.getComponent().getClassName());
        ChangeEnvActivity screen = Robolectric.buildActivity(ChangeEnvActivity.class, open).setup().get();
        ViewGroup list = screen.findViewById(R.id.recyclerview_change_env);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("本机后端", String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.host_name)).getText()));
        assertEquals(second.getBaseUrl(), String.valueOf(((TextView) list.getChildAt(1).findViewById(R.id.host_url)).getText()));

        SpUtils.putBoolean("NO_FEELING_GPS", true);
        list.getChildAt(1).performClick();
        assertEquals(second.getBaseUrl(), EnvironmentManager.INSTANCE().getHost());
        BaseEnvironment saved = SpUtils.readObject(Constants.ENVIRONMENT_KEY);
        assertEquals(second.getBaseUrl(), saved.getHost());
        assertEquals("env2", SpUtils.getString("envCode"));
        assertFalse("the old server's work flags are dropped", SpUtils.getBoolean("NO_FEELING_GPS"));
        screen.findViewById(R.id.change_env_ok).performClick();
        assertTrue(screen.isFinishing());

        // Back on the login screen: the label, the version check, the list and the ID check go to the new host.
        login = Robolectric.buildActivity(OAuthCardIdActivity.class).setup().get();
        assertEquals("【第二后端】", String.valueOf(((TextView) login.findViewById(R.id.text_env)).getText()));
        ((EditText) login.findViewById(R.id.et_login_account)).setText(ID);
        login.findViewById(R.id.layout_next).performClick();
        waitFor(() -> !second.received("/glm/worker-app-aggregator/checkIdCardNo").isEmpty()
                && !second.received("/api/open/app/version/upgrade_gqb").isEmpty()
                && !second.received("/api/open/env/cloud/config/list").isEmpty());
        assertTrue(first.received("/glm/worker-app-aggregator/checkIdCardNo").isEmpty());
    }
}
