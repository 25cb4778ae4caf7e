package com.gardevik.glm.gqb.activity.faceDetected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.clearPreferences;
import static testsupport.AppTestSupport.deliverCameraFrame;
import static testsupport.AppTestSupport.idleUntil;
import static testsupport.AppTestSupport.pointAppAt;
import static testsupport.AppTestSupport.startBackend;

import android.Manifest;
import android.app.Activity;

import com.gardevik.glm.mobile.mobile_http_api.js.model.OpenFaceDetectData;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import backend.BackendServer;

/** Face check-in as the page starts it (launchWithData): searchByFace, then the check-in, answered as FACE_ATTENDANCE_RESULT. */
@RunWith(RobolectricTestRunner.class)
public class FaceLivenessDetectActivityTest {
    private static final String ID = "110101199001011234";
    private static final String AGG = "/glm/worker-app-aggregator";
    private BackendServer server;
    private Activity shell;

    @Before
    public void setUp() throws Exception {
        clearPreferences();
        server = startBackend();
        server.addWorker(ID, "张三", "W1", "P1");
        pointAppAt(server);
        SpUtils.putString("id_worker", "W1");
        SpUtils.putString("projectId", "P1");
        SpUtils.putString("longitude", "116.4");
        SpUtils.putString("Latitude", "39.9");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shell = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unknownFaceIsRefusedThenKnownFaceClocksIn() {
        OpenFaceDetectData data = new OpenFaceDetectData();
        data.setType("IN");
        data.setSegmentId("S1");
        capture(data);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(last).getResultCode());
        assertTrue(server.checkIns().isEmpty());

        // The server now knows the worker by the face the app sent.
        String face = (String) server.received(AGG + "/worker/searchByFace").get(0).get("face");
        server.setWorkerFace(ID, face);
        capture(data);
        assertEquals(Activity.RESULT_OK, shadowOf(last).getResultCode());
        String result = shadowOf(last).getResultIntent().getStringExtra("FACE_ATTENDANCE_RESULT");
        assertTrue(result, result.contains("张三"));
        Map<String, Object> checkIn = server.checkIns().get(0);
        assertEquals(AGG + "/attendance/faceCheckIn", checkIn.get("path"));
        assertEquals("IN", checkIn.get("inOutType"));
        assertEquals("W1", checkIn.get("workerId"));

        // With an address the page asks for a field (out-of-work) check-in.
        data.setAddress("工地外");
        data.setProvince("北京市");
        data.setBuilding("1号楼");
        data.setProjectId("P1");
        capture(data);
        assertEquals(Activity.RESULT_OK, shadowOf(last).getResultCode());
        assertEquals(AGG + "/attendance/faceOutWorkCheckIn", server.checkIns().get(1).get("path"));
    }

    private FaceLivenessDetectActivity last;

    /** Starts the screen as the page's option does and lets the camera deliver one frame. */
    private void capture(OpenFaceDetectData data) {
        FaceLivenessDetectActivity.launchWithData(shell, data, false);
        ShadowActivity.IntentForResult started = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals("the shell reads face results under 2000", 2000, started.requestCode);
        last = Robolectric.buildActivity(FaceLivenessDetectActivity.class, started.intent).setup().get();
        deliverCameraFrame(last);
        idleUntil(last::isFinishing);
        assertTrue("the screen answers within 10 s", last.isFinishing());
    }
}
