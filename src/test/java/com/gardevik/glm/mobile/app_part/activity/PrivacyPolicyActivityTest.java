package com.gardevik.glm.mobile.app_part.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.clearPreferences;
import static testsupport.AppTestSupport.pointAppAt;
import static testsupport.AppTestSupport.startBackend;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.gardevik.glm.gqb.activity.OAuthCardIdActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

/** The privacy policy screen as the ID-card login opens it: "agree" returns to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        clearPreferences();
        server = startBackend();
        pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ShadowActivity.IntentForResult openFrom(OAuthCardIdActivity login) {
        login.findViewById(R.id.privacy_read_ll).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(PrivacyPolicyActivity.class.getName(), opened.intent.getComponent().getClassName());
        return opened;
    }

    @Test
    public void agreeReturnsToTheLoginWhichStoresTheConsent() {
        OAuthCardIdActivity login = Robolectric.buildActivity(OAuthCardIdActivity.class).setup().get();
        ShadowActivity.IntentForResult opened = openFrom(login);
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, opened.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = policy.findViewById(R.id.web_view);
        assertEquals(server.getBaseUrl() + "/mobile/page/home/privacyProtocol.html", shadowOf(web).getLastLoadedUrl());

        // Left by back: no consent is stored.
        policy.onBackPressed();
        shadowOf(login).receiveResult(opened.intent, shadowOf(policy).getResultCode(), shadowOf(policy).getResultIntent());
        assertFalse(SpUtils.getBoolean("agreePrivacyPolicy"));

        opened = openFrom(login);
        policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, opened.intent).setup().get();
        View agree = policy.findViewById(R.id.tv_agreed);
        assertEquals(View.VISIBLE, agree.getVisibility());
        agree.performClick();
        assertTrue(policy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(policy).getResultCode());
        shadowOf(login).receiveResult(opened.intent, shadowOf(policy).getResultCode(), shadowOf(policy).getResultIntent());
        assertTrue(SpUtils.getBoolean("agreePrivacyPolicy"));
    }
}
