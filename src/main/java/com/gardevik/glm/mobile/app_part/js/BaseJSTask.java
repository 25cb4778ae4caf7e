/*
 * Base for bridge tasks that keeps the last parsed message and, by default, parses incoming JSON
 * into JSData typed by the subclass's own type argument. The stored message stays until the next
 * non-empty load or setJsData, so each task instance carries state from one call to the next.
 */
package com.gardevik.glm.mobile.app_part.js;

import android.text.TextUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import json.JsonUtils;
import com.google.gson.reflect.TypeToken;

public abstract class BaseJSTask<D> implements JSTask{

    private JSData<D> jsData = null;

    public JSData<D> getJsData() {
        return jsData;
    }

    @Override
    public void loadData(String jsonData) {
        if (!TextUtils.isEmpty(jsonData)) {
            jsData = JsonUtils.fromJson(jsonData, resolveDataType());
        }
    }

    /**
     * For a direct subclass such as GoBack extends BaseJSTask<String>, this yields JSData<String>.
     * A deeper subclass or a raw extension falls back to raw JSData, so data is not bound to D.
     */
    private Type resolveDataType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType
                && ((ParameterizedType) superType).getRawType() == BaseJSTask.class) {
            Type dataType = ((ParameterizedType) superType).getActualTypeArguments()[0];
            return TypeToken.getParameterized(JSData.class, dataType).getType();
        }
        return JSData.class;
    }

    public void setJsData(JSData<D> jsData) {
        this.jsData = jsData;
    }
}
