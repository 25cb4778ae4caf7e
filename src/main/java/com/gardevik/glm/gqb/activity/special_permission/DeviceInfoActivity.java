/*
 * Displays a read-only summary of the current device. onCreate inflates the layout through the
 * overridden no-argument setContentView, sets the title and wires the back area to close the
 * screen. It then fills a text view with the string built by DeviceInfoUtils for this context.
 */
package com.gardevik.glm.gqb.activity.special_permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.glm.mobile.mobile_http_api.deviceinfo.DeviceInfoUtils;

/**
 * 展示当前手机设备信息
 */
public class DeviceInfoActivity extends MVPBaseActivity implements View.OnClickListener {

    public static void actionActivity(Activity activity) {
        Intent intent = new Intent(activity, DeviceInfoActivity.class);
        activity.startActivity(intent);
    }


    private TextView titleView;
    private LinearLayout backLayout;
    private TextView deviceInfoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, because the views only exist once the layout is
        // inflated.
        setContentView();

        titleView = findViewById(R.id.txt_title);
        titleView.setText("设备信息");

        backLayout = findViewById(R.id.layout_back_btn);
        backLayout.setOnClickListener(this);

        deviceInfoText = findViewById(R.id.deviceInfoTv);
        deviceInfoText.setText("设备信息: " + DeviceInfoUtils.getInstance().buildDeviceInfoString(this));
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener, so clicks with any other id are
        // ignored.
        if (v.getId() == R.id.layout_back_btn) {
            finish();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_device_info);

    }

}
