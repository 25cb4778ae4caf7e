/*
 * Launch screen that, as soon as it is created, opens the web view screen at the login URL taken
 * from the environment manager. It also turns off the switch animation for every activity started
 * through its three start overrides.
 */
package com.gardevik.glm.gqb.activity.launch_activiy;

import android.content.Intent;
import android.os.Bundle;

import com.gardevik.glm.gqb.web.WebViewActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;

import logging.Logger;

public class LaunchActivity extends MVPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("LaunchActivity", "当前页面onCreate  LaunchActivity");
        // This runs on every creation of the activity, because savedInstanceState is never
        // checked. The three boolean flags are passed through to WebViewActivity unchanged.
        WebViewActivity.launch(LaunchActivity.this, EnvironmentManager.INSTANCE().getGQBLoginURL(), true, false, false);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_launch);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("LaunchActivity", "onDestroy");
    }

    @Override
    public void startActivitySpecial(Intent intent) {
        // overridePendingTransition only affects the transition that was just requested, so it has
        // to come after the start call.
        super.startActivity(intent);
        // 取消切换动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // 取消切换动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // 取消切换动画
        overridePendingTransition(0, 0);
    }

}
