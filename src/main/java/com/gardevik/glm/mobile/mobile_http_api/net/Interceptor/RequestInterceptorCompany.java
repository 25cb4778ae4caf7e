/*
 * Stamps every outgoing request with a device code, an access token and a project id, each read
 * from SpUtils under a company-specific key. It logs them with the token masked and forwards the
 * rebuilt request; unlike RequestInterceptor, the token is sent with no login check.
 */
package com.gardevik.glm.mobile.mobile_http_api.net.Interceptor;

import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import java.io.IOException;

import logging.Logger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** 请求拦截器 **/
public class RequestInterceptorCompany implements Interceptor {
    private final static String TAG = "netlog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder newBuilder = originalRequest.newBuilder();
        newBuilder.header("deviceCode", SpUtils.getString("DEVICE_CODE_COMPANY"));
        newBuilder.header("x-glm-access-token", SpUtils.getString("ACCESS_TOKEN_COMPANY"));
        newBuilder.header("x-project-id", SpUtils.getString("PROJECT_ID_COMPANY"));
        //token不写入日志
        Logger.d(TAG,"\ndeviceCode:\n"+ SpUtils.getString("DEVICE_CODE_COMPANY") +
                "\nx-glm-access-token:\n"+ "***" +
                "\nx-project-id:\n"+ SpUtils.getString("PROJECT_ID_COMPANY"));
        return chain.proceed(newBuilder.build());
    }
}
