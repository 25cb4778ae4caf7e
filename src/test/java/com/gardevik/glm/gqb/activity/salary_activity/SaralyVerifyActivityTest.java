package com.gardevik.glm.gqb.activity.salary_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SaralyVerifyActivityTest {

    @Test
    public void pageParameterIsShownAndFinishReturnsTheVerifyResult() {
        // What the shell does for jumpPage {"option":"goSalaryVerify", ...}.
        String pageParam = "{\"option\":\"goSalaryVerify\",\"month\":\"2026-11\"}";
        Activity shell = Robolectric.buildActivity(Activity.class).setup().get();
        SaralyVerifyActivity.launch(shell, pageParam);
        ShadowActivity.IntentForResult started = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(3000, started.requestCode);

        SaralyVerifyActivity screen = Robolectric.buildActivity(SaralyVerifyActivity.class, started.intent).setup().get();
        assertEquals("H5传递参数：" + pageParam, ((TextView) screen.findViewById(R.id.textView_parama_h5)).getText().toString());
        screen.findViewById(R.id.button_finish_saraly_verify).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent data = shadowOf(screen).getResultIntent();
        assertTrue(data.getBooleanExtra("SALARY_VERIFY_RESULT", false));
        assertEquals("成功", data.getStringExtra("SALARY_VERIFY_RESULT_MSG"));
    }
}
