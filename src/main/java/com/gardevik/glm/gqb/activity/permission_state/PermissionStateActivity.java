/*
 * Shows a system-permission management screen whose rows lead out of the app. One row opens the
 * app's settings page through PermissionPageManager. Another row first shows a confirm dialog and
 * only on confirm opens auto-start settings through StartUpUtil, and the back row finishes the
 * screen. These three rows share the onClick switch below. A separate debug button uses its own
 * ItemClickListener and opens SpecialPermissionActivity.
 */
package com.gardevik.glm.gqb.activity.permission_state;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevik.glm.gqb.activity.special_permission.SpecialPermissionActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.glm.mobile.app_part.utils.AutoStartPermissionDialogUtil;
import com.gardevik.glm.mobile.app_part.utils.PermissionPageManager;
import com.gardevik.glm.mobile.app_part.utils.StartUpUtil;

import listener.ItemClickListener;

public class PermissionStateActivity extends MVPBaseActivity implements View.OnClickListener {

    /**
     * Static launcher that starts the screen with no extras and no result expected.
     */
    public static void actionActivity(Activity activity) {
        Intent intent = new Intent(activity, PermissionStateActivity.class);
        activity.startActivity(intent);
    }

    private TextView titleText;
    private LinearLayout backLayout;
    private RelativeLayout appDetailLayout;
    private RelativeLayout autoStartLayout;
    private Button debugButton;

    @Override
    public void onClick(View view) {
        // Only the three layouts registered in onCreate are routed here, and any other id falls
        // through to the default and is ignored.
        switch (view.getId()) {
            case R.id.get_app_permission_detail_rl:
                goToAppSetting();
                break;
            case R.id.get_auto_start_permission_rl:

                // Arguments are false, true, this activity, cancel label "取消" and confirm label
                // "跳转授权". Both buttons hide the dialog first, but only onSure goes on to the
                // auto-start settings.
                AutoStartPermissionDialogUtil.showAutoStartISureQuitDialog(false, true, PermissionStateActivity.this, "取消", "跳转授权", new AutoStartPermissionDialogUtil.IAutoStartSureQuitDialogClickListener() {
                    @Override
                    public void onQuit() {
                        AutoStartPermissionDialogUtil.hideAutoStartISureQuitDialog();
                    }

                    @Override
                    public void onSure() {
                        AutoStartPermissionDialogUtil.hideAutoStartISureQuitDialog();
                        StartUpUtil.startToAutoStartSetting(PermissionStateActivity.this);
                    }
                });

                break;
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }


    private void goToAppSetting() {
        PermissionPageManager.GoToSetting(this);
    }

    /**
     * This no-argument override is a base-class hook, and onCreate calls it explicitly before any
     * findViewById, because the views must exist before they are looked up.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_permission_state);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView();

        titleText = findViewById(R.id.title_text);
        // The title is set in code, so the shared title view in the layout can carry any default
        // text.
        titleText.setText("系统权限管理");

        backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        appDetailLayout = findViewById(R.id.get_app_permission_detail_rl);
        appDetailLayout.setOnClickListener(this);

        autoStartLayout = findViewById(R.id.get_auto_start_permission_rl);
        autoStartLayout.setOnClickListener(this);

        debugButton = findViewById(R.id.debug_button);
        // Taps pass through an ItemClickListener built with 5. Its onItemClick is left empty, and
        // only its onTriggerClick hook acts, opening SpecialPermissionActivity with false.
        debugButton.setOnClickListener(new ItemClickListener(5) {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onTriggerClick(View view) {
                SpecialPermissionActivity.actionActivity(PermissionStateActivity.this, false);
            }
        });
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    protected void onStart() {
        super.onStart();

    }
}
