/*
 * Task that stores a project id sent by the page in shared preferences.
 */
package com.gardevik.glm.mobile.app_part.js.option;

import android.app.Activity;
import android.text.TextUtils;

import com.gardevik.glm.mobile.app_part.js.BaseJSTask;
import com.gardevik.glm.mobile.app_part.js.JSData;
import com.gardevik.glm.mobile.app_part.js.model.ProjectInfo;
import json.JsonUtils;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.google.gson.reflect.TypeToken;

public class ProjectId extends BaseJSTask<ProjectInfo> {
    public static final String KEY = "projectId";
    @Override
    public void action(Object object) {
        // Writes under the literal key "projectId", which readers of SpUtils must use too. A
        // missing payload makes this line throw before anything is written.
        SpUtils.putString("projectId", getJsData().getData().getProjectId());
    }

    @Override
    public void actionNew(Activity activity, boolean refresh) {

    }

    @Override
    public void loadData(String jsonData) {
        // The explicit TypeToken gives the same JSData<ProjectInfo> that the base class would
        // resolve by reflection.
        if(!TextUtils.isEmpty(jsonData)) {
            setJsData(JsonUtils.fromJson(jsonData,new TypeToken<JSData<ProjectInfo>>(){}.getType()));
        }
    }
}
