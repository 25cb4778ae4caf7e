package com.gardevik.glm.mobile.app_part.base_mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.idleUntil;
import static testsupport.AppTestSupport.startBackend;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.gardevik.glm.gqb.activity.ChangeEnvActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.environment.BaseEnvironment;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.environment.ReleaseEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The network callback of a screen (ChangeEnvActivity registers one on resume). */
@RunWith(RobolectricTestRunner.class)
public class NetworkBaseActivityTest {

    private static final String ENV_LIST = "/api/open/env/cloud/config/list";

    private BackendServer server;
    private BaseEnvironment before;

    @Before
    public void pointAppAtServer() throws Exception {
        server = startBackend();
        before = EnvironmentManager.INSTANCE().getEnvironment();
        EnvironmentManager.INSTANCE().setEnvironment(new ReleaseEnvironment(server.getBaseUrl(), "本机后端"));
    }

    @After
    public void stopServer() {
        server.stop();
        EnvironmentManager.INSTANCE().setEnvironment(before);
    }

    private static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    @Test
    public void offlineIsReportedOnRegisteringAndTheReturningNetworkLater() throws Exception {
        online(false);
        ChangeEnvActivity screen = Robolectric.buildActivity(ChangeEnvActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_tip);
        assertEquals("网络断开，无法获取云服务环境", tip.getText().toString());
        assertTrue(server.received(ENV_LIST).isEmpty());

        online(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ViewGroup rows = screen.findViewById(R.id.recyclerview_change_env);
        idleUntil(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getChildCount());
        assertEquals(1, server.received(ENV_LIST).size());
    }
}
