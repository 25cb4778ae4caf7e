/*
 * Parses its JSON the same way as the openFaceDetect task, but actionNew checks the payload before
 * starting face liveness detection. Missing data or an empty address shows an error toast on the
 * hosting page, and then nothing is launched.
 */
package com.gardevik.glm.gqb.js.option;

import android.app.Activity;
import android.text.TextUtils;

import com.gardevik.glm.gqb.activity.faceDetected.FaceLivenessDetectActivity;
import com.gardevik.glm.gqb.web.WebViewActivity;
import com.gardevik.glm.mobile.app_part.js.BaseJSTask;
import com.gardevik.glm.mobile.app_part.js.JSData;
import json.JsonUtils;
import com.gardevik.glm.mobile.mobile_http_api.js.model.OpenFaceDetectData;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class OpenFaceDetectOutWork extends BaseJSTask<OpenFaceDetectData> {
    public static final String KEY = "openFaceDetectOutWork";

    @Override
    public void action(Object target) {

    }


    @Override
    public void actionNew(Activity target, boolean isTWPass) {
        // Both error paths cast target to WebViewActivity, so this task is expected to run from
        // that activity.
        if (getJsData().getData() != null) {
            OpenFaceDetectData data = getJsData().getData();

            // A null or empty address ends the task with a toast instead of launching detection.
            if(TextUtils.isEmpty(data.getAddress())){
                ((WebViewActivity) target).showToastError("没有获取到位置信息，无法外勤打卡");
                return;
            }

            FaceLivenessDetectActivity.launchWithData(target, data, isTWPass);
        } else {
            ((WebViewActivity) target).showToastError("数据异常");
        }
    }

    @Override
    public void loadData(String dataJson) {
        if (!TextUtils.isEmpty(dataJson)) {
            Type type = new TypeToken<JSData<OpenFaceDetectData>>() {
            }.getType();
            setJsData(JsonUtils.fromJson(dataJson, type));
        }
    }

}
