/*
 * Shows a salary confirmation screen that is opened for a result. launch passes the H5 parameter
 * string as an extra, and onCreate displays it. The finish button returns RESULT_OK with a true
 * result flag and a success message. Leaving through the back area finishes without setting a
 * result, so the caller gets the platform default of RESULT_CANCELED.
 */
package com.gardevik.glm.gqb.activity.salary_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;

/**
 * 工资确认界面
 */

public class SaralyVerifyActivity extends MVPBaseActivity {


    /**
     * Starts the screen with request code 3000. The caller must match that code in
     * onActivityResult and read the two result extras that the finish button sets.
     */
    public static void launch(Activity activity, String h5Param) {
        Intent intent = new Intent(activity, SaralyVerifyActivity.class);
        intent.putExtra("H5_PARAM", h5Param);
        activity.startActivityForResult(intent, 3000);
    }

    private TextView titleView;
    private LinearLayout backLayout;
    private String h5Param;
    private TextView h5ParamText;
    private Button ttsButton;
    private Button finishButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saraly_verify);
        titleView = findViewById(R.id.txt_title);
        titleView.setText("工资确认");

        backLayout = findViewById(R.id.layout_back_btn);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra yields null, which the string concatenation below shows as the text
        // null.
        h5Param = getIntent().getStringExtra("H5_PARAM");
        h5ParamText = findViewById(R.id.textView_parama_h5);
        h5ParamText.setText("H5传递参数：" + h5Param);

        ttsButton = findViewById(R.id.button_tts);
        ttsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        finishButton = findViewById(R.id.button_finish_saraly_verify);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both result keys must match what the caller reads. setResult has to run before
                // finish so that the result is delivered with the closing activity.
                Intent intent = new Intent();
                intent.putExtra("SALARY_VERIFY_RESULT", true);
                intent.putExtra("SALARY_VERIFY_RESULT_MSG", "成功");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



}
