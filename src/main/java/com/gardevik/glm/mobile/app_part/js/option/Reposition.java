/*
 * Placeholder task under the key "reposition": action and actionNew do nothing, and the String
 * payload is only stored by the base loadData.
 */
package com.gardevik.glm.mobile.app_part.js.option;

import android.app.Activity;

import com.gardevik.glm.mobile.app_part.js.BaseJSTask;

public class Reposition extends BaseJSTask<String> {
    public static final String KEY = "reposition";

    @Override
    public void action(Object object) {
    }

    @Override
    public void actionNew(Activity activity, boolean refresh) {

    }
}
