/*
 * Task that closes the calling screen and never reads its String payload.
 */
package com.gardevik.glm.mobile.app_part.js.option;

import android.app.Activity;

import com.gardevik.glm.mobile.app_part.js.BaseJSTask;

public class GoBack extends BaseJSTask<String> {

    public static final String KEY = "goBack";

    @Override
    public void action(Object object) {
        // The caller must pass an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity) object;
        activity.finish();
    }

    @Override
    public void actionNew(Activity activity, boolean refresh) {

    }
}
