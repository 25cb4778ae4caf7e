/*
 * Task that parses messages into JSData<OpenCameraType> but does nothing with them, since action
 * and actionNew are empty. It exposes its key through getKey() instead of a KEY constant like the
 * other tasks, so registration code has to call that method.
 */
package com.gardevik.glm.mobile.app_part.js.option;

import android.app.Activity;
import android.text.TextUtils;

import com.gardevik.glm.mobile.app_part.js.BaseJSTask;
import com.gardevik.glm.mobile.app_part.js.JSData;
import com.gardevik.glm.mobile.app_part.js.model.OpenCameraType;
import json.JsonUtils;
import com.google.gson.reflect.TypeToken;

public class OpenCamera extends BaseJSTask<OpenCameraType> {

    public static String getKey() {
        return "openCamera";
    }

    @Override
    public void loadData(String jsonData) {
        if(!TextUtils.isEmpty(jsonData)) {
            setJsData(JsonUtils.fromJson(jsonData,new TypeToken<JSData<OpenCameraType>>(){}.getType()));
        }
    }

    @Override
    public void action(Object object) {

    }

    @Override
    public void actionNew(Activity activity, boolean refresh) {

    }
}
