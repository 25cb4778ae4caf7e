/*
 * Task that copies a string from its payload to the system clipboard and confirms with a short
 * toast. It parses messages into JSData<CopyAndPasteType> through an explicit TypeToken instead of
 * the base class's reflective lookup.
 */
package com.gardevik.glm.mobile.app_part.js.option;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.glm.mobile.app_part.js.BaseJSTask;
import com.gardevik.glm.mobile.app_part.js.JSData;
import com.gardevik.glm.mobile.app_part.js.model.CopyAndPasteType;
import json.JsonUtils;
import com.gardevik.glm.mobile.mobile_http_api.utils.AppUtils;
import com.google.gson.reflect.TypeToken;

public class CopyAndPaste extends BaseJSTask<CopyAndPasteType> {
    public static final String KEY = "copyAndPaste";

    @Override
    public void loadData(String jsonData) {
        if(!TextUtils.isEmpty(jsonData)) {
            setJsData(JsonUtils.fromJson(jsonData,new TypeToken<JSData<CopyAndPasteType>>(){}.getType()));
        }
    }

    @Override
    public void action(Object object) {
        // Uses the application context, so the object argument is ignored. loadData must already
        // have stored a message with non-null data, because both are dereferenced here.
        ClipboardManager mClipboardManager = (ClipboardManager) AppUtils.getApp().getSystemService(AppUtils.getApp().CLIPBOARD_SERVICE);
        // The clip label is empty, and the copied text is whatever getType() returns on the
        // payload.
        ClipData mClipData = ClipData.newPlainText("", getJsData().getData().getType());
        mClipboardManager.setPrimaryClip(mClipData);
        Toast.makeText(AppUtils.getApp(), "已复制", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void actionNew(Activity activity, boolean refresh) {

    }
}
