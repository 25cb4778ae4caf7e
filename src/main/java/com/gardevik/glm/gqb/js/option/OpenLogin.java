/*
 * Handles the openLogin JS call in action(Object). It removes the stored cookies, id_worker and
 * DEVICE_CODE entries, starts the core service, opens OAuthCardIdActivity and finishes the calling
 * activity. The caller must be a BaseActivity, and actionNew does nothing.
 */
package com.gardevik.glm.gqb.js.option;

import android.app.Activity;
import android.content.Intent;

import com.gardevik.glm.gqb.activity.OAuthCardIdActivity;
import com.gardevik.glm.mobile.app_part.BaseActivity;
import com.gardevik.glm.mobile.app_part.js.BaseJSTask;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import app.service.CoreServiceStarter;

public class OpenLogin extends BaseJSTask<String> {
    public static final String KEY = "openLogin";
    private static final String TAG = "OpenLogin";

    @Override
    public void action(Object target) {
        BaseActivity activity = (BaseActivity) target;
        SpUtils.remove("cookies");
        SpUtils.remove("id_worker");
        SpUtils.remove("DEVICE_CODE");

        CoreServiceStarter.startCoreService(activity, TAG);

        Intent intent = new Intent(activity, OAuthCardIdActivity.class);
        activity.startActivity(intent);
        // Finishing after startActivity removes the current page from the back stack, so Back does
        // not return to it.
        activity.finish();
    }


    @Override
    public void actionNew(Activity target, boolean isTWPass) {

    }

}
