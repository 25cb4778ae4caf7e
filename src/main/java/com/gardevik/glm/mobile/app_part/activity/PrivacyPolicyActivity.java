/*
 * Shows the privacy policy page from the active environment's host in a WebView and, while the
 * "agreePrivacyPolicy" flag is not set, reveals an agree control. Tapping that control returns
 * RESULT_OK to the caller and closes the screen. This class only reads the flag and never writes
 * it.
 */
package com.gardevik.glm.mobile.app_part.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

public class PrivacyPolicyActivity extends MVPBaseActivity implements View.OnClickListener {

    WebView mWebView;
    TextView mTvAgreed;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_privacy_policy);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUIView();
        initClickListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs in onStart rather than onCreate, the page reloads each time the screen
        // becomes visible and follows the current host.
        mWebView.loadUrl(EnvironmentManager.INSTANCE().getHost() + "/mobile/page/home/privacyProtocol.html");
        if (!SpUtils.getBoolean("agreePrivacyPolicy")) {
            mTvAgreed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initUIView() {
        mWebView = findViewById(R.id.web_view);
        mTvAgreed = findViewById(R.id.tv_agreed);
    }

    private void initClickListener() {
        mTvAgreed.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_agreed) {
            // Consent is signalled to the caller through this result code.
            setResult(RESULT_OK);
            finish();
        }
    }
}
