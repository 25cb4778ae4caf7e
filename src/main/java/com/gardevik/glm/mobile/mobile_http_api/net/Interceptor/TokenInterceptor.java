/*
 * Lets each request run unchanged and inspects the response. When the server answers 401, it
 * removes the stored cookies and broadcasts a notification, limited to the app's own package, from
 * the top activity so the app can react to the lost login. The response is returned to the caller
 * as received in every case.
 */
package com.gardevik.glm.mobile.mobile_http_api.net.Interceptor;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.gardevik.glm.mobile.mobile_http_api.common.Info;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import java.io.IOException;

import activitystack.ActivityStack;
import logging.Logger;
import okhttp3.Interceptor;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    private static final String TAG = "netlog";
    private Toast errorToast;

    @Override
    public Response intercept(Chain chain) throws IOException {
        //这里获取请求返回的Response
        Response response = chain.proceed(chain.request());
        Logger.e(TAG,"tokenInterceptor0");
        if (response != null){
            Logger.e(TAG,"tokenInterceptor1");
            // Only status 401 triggers the logout path; every other status passes through without
            // side effects.
            if (response.code() == 401) {
                Logger.e(TAG,"tokenInterceptor2");
                goTo401();
            }
        }
        return response;
    }

    private void goTo401() {
        try {
            //清除sp的cookies
            SpUtils.remove("cookies");
            //通知应用登录已失效
            Context context = ActivityStack.getInstance().getTopActivity();
            // With no activity on top there is no Context to send from, so the broadcast is
            // skipped, but the cookies have already been removed.
            if (context != null) {
                Intent intent = new Intent("MY_SELF_NOTIFY");
                // setPackage restricts delivery to receivers inside Info.appPackageName.
                intent.setPackage(Info.appPackageName);
                intent.putExtra("MY_NOTIFY_TYPE", "TokenInterceptor_NOTIFY");
                context.sendBroadcast(intent);
            }
        }catch (Exception e ){
            Logger.e(TAG,e.getMessage()+"");
        }
    }
}
