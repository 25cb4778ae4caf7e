package com.gardevik.glm.mobile.mobile_http_api.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.idleUntil;
import static testsupport.AppTestSupport.pointAppAt;
import static testsupport.AppTestSupport.startBackend;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gardevik.glm.gqb.activity.launch_activiy.LaunchActivity;
import com.gardevik.glm.mobile.app_part.activity.PrivacyPolicyActivity;
import com.gardevik.glm.mobile.mobile_http_api.common.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import io.reactivex.Observable;

/**
 * The aggregator requests of DataModel (over ServiceManager and its interceptors) against the
 * back-end stand-in, with the app pointed at it through its environment.
 */
@RunWith(RobolectricTestRunner.class)
public class DataModelTest {

    private static final String ID_CARD = "110101199001011234";

    private BackendServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        server = startBackend();
        server.addWorker(ID_CARD, "张三", "W1", "P1");
        pointAppAt(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void expiredLoginEndsInTheLaunchScreen() {
        Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        String token = server.issueAccessToken(ID_CARD);
        UserManager.getInstance().setToken(token);
        assertTrue(await(DataModel.checkToken()).isSuccess());
        assertEquals(token, server.receivedHeaders("/glm/worker-app-aggregator/user").get(0).get("x-glm-access-token"));

        server.revokeAccessToken(token);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        DataModel.checkToken().subscribe(r -> { }, failure::set);
        idleUntil(() -> failure.get() != null);
        assertNotNull(failure.get());
        assertTrue(String.valueOf(failure.get()), failure.get().getMessage().contains("401"));
        assertFalse("the stored login is dropped", UserManager.getInstance().isLogin());
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started after the 401 broadcast", launch);
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(launch.getBooleanExtra("isFromTokenInterceptor", false));
    }

    private static <T> T await(Observable<T> request) {
        AtomicReference<T> answer = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        request.subscribe(answer::set, failure::set);
        idleUntil(() -> answer.get() != null || failure.get() != null);
        assertNull(String.valueOf(failure.get()), failure.get());
        assertNotNull("no answer within 10 s", answer.get());
        return answer.get();
    }
}
