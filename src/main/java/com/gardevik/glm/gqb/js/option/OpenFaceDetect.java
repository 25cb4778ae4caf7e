/*
 * A JS bridge task keyed openFaceDetect. loadData parses the page's JSON into JSData holding
 * OpenFaceDetectData, and actionNew passes that data, with the isTWPass flag, to the face liveness
 * activity. loadData must run before actionNew, and action(Object) does nothing.
 */
package com.gardevik.glm.gqb.js.option;

import android.app.Activity;
import android.text.TextUtils;

import com.gardevik.glm.gqb.activity.faceDetected.FaceLivenessDetectActivity;
import com.gardevik.glm.mobile.app_part.js.BaseJSTask;
import com.gardevik.glm.mobile.app_part.js.JSData;
import json.JsonUtils;
import com.gardevik.glm.mobile.mobile_http_api.js.model.OpenFaceDetectData;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class OpenFaceDetect extends BaseJSTask<OpenFaceDetectData> {
    public static final String KEY = "openFaceDetect";

    @Override
    public void action(Object target) {

    }


    @Override
    public void actionNew(Activity target, boolean isTWPass) {
        OpenFaceDetectData data = getJsData().getData();
        FaceLivenessDetectActivity.launchWithData(target, data, isTWPass);
    }

    @Override
    public void loadData(String dataJson) {
        if (!TextUtils.isEmpty(dataJson)) {
            // The anonymous TypeToken subclass keeps the full generic type so that Gson can build
            // the nested JSData payload. An empty or null string leaves the stored data untouched.
            Type type = new TypeToken<JSData<OpenFaceDetectData>>() {
            }.getType();
            setJsData(JsonUtils.fromJson(dataJson, type));
        }
    }

}
