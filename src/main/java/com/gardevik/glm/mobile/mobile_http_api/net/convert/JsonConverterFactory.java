/*
 * Plugs JsonUtils into Retrofit as the converter in both directions. Every request body type is
 * serialized to JSON, and every response body is parsed back into the method's declared return
 * type.
 */
package com.gardevik.glm.mobile.mobile_http_api.net.convert;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 使用 JsonUtils 进行数据转换
 */
public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returns a converter for every type without checking annotations, so Retrofit never
        // consults any converter factory added after this one.
        return new JsonRequestBodyConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The Type captured here is the one JsonResponseBodyConverter later parses into.
        return new JsonResponseBodyConverter<>(type);
    }
}
