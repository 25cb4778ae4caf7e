package app.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.UserManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;

import app.core.AppOptions;
import app.component.ComponentContainer;
import app.component.QualifiedType;
import app.inject.Provider;
import app.task.Tasks;
import app.useragent.UserAgentProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Builds the controller through its component, as the runtime would, on a direct executor. */
    private HeartBeatController controller(Set<HeartBeatConsumer> consumers) {
        ComponentContainer container = new ComponentContainer() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T get(Class<T> type) {
                return (T) (type == AppOptions.class ? new AppOptions("test-app") : app);
            }

            @SuppressWarnings("unchecked")
            @Override
            public <T> T getQualified(QualifiedType<T> type) {
                Executor direct = Runnable::run;
                return (T) direct;
            }

            @SuppressWarnings("unchecked")
            @Override
            public <T> Set<T> setOf(Class<T> type) {
                return (Set<T>) consumers;
            }

            @SuppressWarnings("unchecked")
            @Override
            public <T> Provider<T> getProvider(Class<T> type) {
                UserAgentProvider agent = () -> "lib/1.0";
                return () -> (T) agent;
            }
        };
        return HeartBeatController.component().getFactory().create(container);
    }

    private static JSONObject decode(String header) throws Exception {
        byte[] gzipped = Base64.decode(header, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(gzipped))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void recordedUsageGoesIntoOneHeaderOnly() throws Exception {
        HeartBeatController controller = controller(new HashSet<>(Collections.singleton(new HeartBeatConsumer() { })));
        Tasks.await(controller.recordUsage());

        String header = Tasks.await(controller.getHeartBeatsHeader());
        assertEquals(-1, header.indexOf('='));
        JSONObject payload = decode(header);
        assertEquals("2", payload.getString("version"));
        JSONArray beats = payload.getJSONArray("heartbeats");
        assertEquals(1, beats.length());
        assertEquals("lib/1.0", beats.getJSONObject(0).getString("agent"));
        assertEquals(1, beats.getJSONObject(0).getJSONArray("dates").length());

        assertEquals(0, decode(Tasks.await(controller.getHeartBeatsHeader())).getJSONArray("heartbeats").length());

        assertEquals(HeartBeatInfo.HeartBeat.GLOBAL, controller.getHeartBeatCode("fire-core"));
        assertEquals(HeartBeatInfo.HeartBeat.NONE, controller.getHeartBeatCode("fire-core"));
    }

    @Test
    public void nothingIsStoredWithoutConsumersOrWhileLocked() throws Exception {
        HeartBeatController none = controller(Collections.emptySet());
        Tasks.await(none.recordUsage());
        assertEquals(0, decode(Tasks.await(none.getHeartBeatsHeader())).getJSONArray("heartbeats").length());

        HeartBeatController locked = controller(new HashSet<>(Collections.singleton(new HeartBeatConsumer() { })));
        shadowOf(app.getSystemService(UserManager.class)).setUserUnlocked(false);
        Tasks.await(locked.recordUsage());
        assertEquals("", Tasks.await(locked.getHeartBeatsHeader()));
        shadowOf(app.getSystemService(UserManager.class)).setUserUnlocked(true);
        assertEquals(0, decode(Tasks.await(locked.getHeartBeatsHeader())).getJSONArray("heartbeats").length());
    }
}
