/*
 * Serializes any request object to a JSON string with JsonUtils and wraps it in an OkHttp body
 * labeled as UTF-8 JSON.
 */
package com.gardevik.glm.mobile.mobile_http_api.net.convert;

import java.io.IOException;

import json.JsonUtils;
import retrofit2.Converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Parsed once and shared by all instances, since the media type never varies.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    JsonRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T src) throws IOException {
        String json = JsonUtils.toJson(src);
        return RequestBody.create(MEDIA_TYPE, json);
    }
}
