package com.gardevik.glm.gqb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.clearPreferences;
import static testsupport.AppTestSupport.deliverCameraFrame;
import static testsupport.AppTestSupport.pointAppAt;
import static testsupport.AppTestSupport.startBackend;
import static testsupport.AppTestSupport.waitFor;
import static testsupport.AppTestSupport.waitForStarted;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardevik.glm.gqb.activity.faceDetected.FaceLivenessDetectActivity;
import com.gardevik.glm.gqb.web.WebViewActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.common.UserManager;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** ID-card login: consent, the ID check, the face capture and the face login, against the back end. */
@RunWith(RobolectricTestRunner.class)
public class OAuthCardIdActivityTest {
    private static final String ID = "110101199001011234";
    private static final String AGG = "/glm/worker-app-aggregator";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        server.addWorker(ID, "张三", "W1", "P1");
        clearPreferences();
        pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void consentThenIdCheckThenFaceLogsIn() {
        OAuthCardIdActivity screen = Robolectric.buildActivity(OAuthCardIdActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue("privacy dialog shown at start", privacy.isShowing());
        ((EditText) screen.findViewById(R.id.et_login_account)).setText(ID);
        screen.findViewById(R.id.layout_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("next without consent keeps the dialog up", privacy.isShowing());
        assertTrue(server.received(AGG + "/checkIdCardNo").isEmpty());

        privacy.findViewById(R.id.chooseIcon_ll).performClick();
        privacy.findViewById(R.id.agree_ll_blue).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(SpUtils.getBoolean("agreePrivacyPolicy"));
        Intent face = waitForStarted(screen);
        assertEquals(FaceLivenessDetectActivity.class.getName(), face.getComponent().getClassName());
        assertEquals(ID, server.received(AGG + "/checkIdCardNo").get(0).get("identification"));

        // The face screen captures a frame from the (shadowed) camera and logs in with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<FaceLivenessDetectActivity> capture = Robolectric.buildActivity(FaceLivenessDetectActivity.class, face).setup();
        deliverCameraFrame(capture.get());
        waitFor(() -> capture.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture.get()).getResultCode());
        assertEquals(ID, server.received(AGG + "/faceLogin").get(0).get("identification"));
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(ID, SpUtils.getString("id_number"));
        assertTrue(SpUtils.getLong("recent_login_time") > 0);
        Intent shell = shadowOf(capture.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), shell.getComponent().getClassName());
        assertEquals(EnvironmentManager.INSTANCE().getGQBLoginURL(), shell.getStringExtra("web_url"));

        shadowOf(screen).receiveResult(face, Activity.RESULT_OK, null);
        assertTrue("login screen closes after the face login", screen.isFinishing());
    }

    @Test
    public void shortAndUnknownIdsAreRefused() {
        SpUtils.putBoolean("agreePrivacyPolicy", true);
        OAuthCardIdActivity screen = Robolectric.buildActivity(OAuthCardIdActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.et_login_account);
        input.setText(ID.substring(0, 17));
        screen.findViewById(R.id.layout_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入合法的身份证号码！", toastText());
        assertTrue(server.received(AGG + "/checkIdCardNo").isEmpty());

        input.setText("110101199001019999");
        screen.findViewById(R.id.layout_next).performClick();
        waitFor(() -> toastText().contains("未登记"));
        assertEquals(1, server.received(AGG + "/checkIdCardNo").size());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no face capture for a refused ID", shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void companyLoginOpensTheCompanyLoginPage() {
        SpUtils.putBoolean("agreePrivacyPolicy", true);
        OAuthCardIdActivity screen = Robolectric.buildActivity(OAuthCardIdActivity.class).setup().get();
        screen.findViewById(R.id.tv_company_login).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(EnvironmentManager.INSTANCE().getCompanyLoginURL(), web.getStringExtra("web_url"));
        assertTrue(web.getBooleanExtra("is_company", false));
        assertTrue(screen.isFinishing());
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : String.valueOf(((TextView) toast.getView().findViewById(R.id.tv_tip)).getText());
    }
}
