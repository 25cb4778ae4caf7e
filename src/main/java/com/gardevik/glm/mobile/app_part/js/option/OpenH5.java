/*
 * Task whose action only writes the String payload to the debug log under the OpenH5 tag.
 */
package com.gardevik.glm.mobile.app_part.js.option;

import android.app.Activity;

import com.gardevik.glm.mobile.app_part.js.BaseJSTask;

import logging.Logger;

public class OpenH5 extends BaseJSTask<String> {
    public static final String KEY = "openH5";
    private static final String TAG = "OpenH5";

    @Override
    public void action(Object o) {
        // Throws if no message has been loaded yet, since getJsData() is still null then.
        Logger.debug(TAG,getJsData().getData());
    }

    @Override
    public void actionNew(Activity activity, boolean refresh) {

    }
}
