/*
 * Reads a whole response body as text, logs it, and parses it with JsonUtils into the Type
 * supplied by JsonConverterFactory.
 */
package com.gardevik.glm.mobile.mobile_http_api.net.convert;

import java.io.IOException;
import java.lang.reflect.Type;

import json.JsonUtils;
import logging.Logger;
import retrofit2.Converter;

import okhttp3.ResponseBody;

class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Type type;

    public JsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the entire body into memory and can be consumed only once, so this single
        // text feeds both the log line and the parser.
        String result = value.string();
        Logger.d("OkHttp", "ResponseBody : " + result);
        return JsonUtils.fromJson(result,this.type);
    }
}
