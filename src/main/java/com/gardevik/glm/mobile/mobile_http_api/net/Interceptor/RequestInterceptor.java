/*
 * Adds an access token header, only while UserManager reports a login, and a project id header
 * read from SpUtils to every outgoing request. It then logs the added headers with the token
 * masked and passes the rebuilt request down the OkHttp chain.
 */
package com.gardevik.glm.mobile.mobile_http_api.net.Interceptor;

import com.gardevik.glm.mobile.mobile_http_api.common.UserManager;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import java.io.IOException;

import logging.Logger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** 请求拦截器 **/
public class RequestInterceptor implements Interceptor {
    private final static String TAG = "netlog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder newBuilder = originalRequest.newBuilder();
        StringBuilder stringBuilder = new StringBuilder(); //记录信息的
        if (UserManager.getInstance().isLogin()){
            newBuilder.header("x-glm-access-token",UserManager.getInstance().getToken());
            //token不写入日志
            stringBuilder.append("\nx-glm-access-token:\n")
                    .append("***");
        }
        // header() replaces any x-project-id already on the request rather than adding a second
        // value, and it is set whether or not the user is logged in.
        newBuilder.header("x-project-id",SpUtils.getString("projectId"));
        stringBuilder.append("\nx-project-id:\n")
                .append(SpUtils.getString("projectId"));
        Logger.d(TAG,stringBuilder.toString());
        return chain.proceed(newBuilder.build());
    }
}
