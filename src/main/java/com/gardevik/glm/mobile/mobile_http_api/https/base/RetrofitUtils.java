/*
 * Builds OkHttp clients that differ only in the interceptors stacked after a header-level logger
 * writing to the netlog tag. Each factory makes a fresh base client, derives a builder from it,
 * adds the logger first and then its own interceptors. Those either sign requests with app id,
 * timestamp and sign headers, hand off to request and token interceptors, attach a fixed access
 * token, or wrap response bodies to report download progress. Application interceptors run in the
 * order added, so the logger sees each request before the later ones change it.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.base;

import com.gardevik.glm.mobile.mobile_http_api.net.Interceptor.RequestInterceptor;
import com.gardevik.glm.mobile.mobile_http_api.net.Interceptor.RequestInterceptorCompany;
import com.gardevik.glm.mobile.mobile_http_api.net.Interceptor.TokenInterceptor;

import java.io.IOException;

import okhttp3.logging.HttpLoggingInterceptor;
import sign.SignUtils;
import logging.Logger;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUtils {

    private static String time = "";
    private static final String TAG = "netlog";

    /**
     * Adds appid, sign and ts headers to every request; the secret itself goes into no header,
     * only the value SignUtils derives from it.
     */
    public static OkHttpClient getOkHttpClient(final String APP_ID, final String APP_SECRET) {
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.HEADERS;
        // new log interceptor
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Logger.log(TAG, message));
        interceptor.setLevel(level);
        OkHttpClient unsafeOkHttpClient = getUnsafeOkHttpClient();
        OkHttpClient.Builder builder = unsafeOkHttpClient.newBuilder();
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String appId = APP_ID;
                // A new timestamp per call makes the signed string differ between requests. OkHttp
                // runs this interceptor once per call, so that call's redirects and retries reuse
                // the same ts.
                long curTimeStamp = System.currentTimeMillis();
                String timestamp = "" + curTimeStamp;
                // The secret brackets the id and timestamp: secret S, id a1 and ts 1000 give
                // Sappida1ts1000S.
                String signSourceStr = APP_SECRET + "appid" + appId + "ts" + timestamp + APP_SECRET;
                String sign = SignUtils.sign(signSourceStr);
                // addHeader appends, so a request that already carries one of these names ends up
                // with two values for it.
                Request request = chain.request().newBuilder()
                        .addHeader("appid", appId)
                        .addHeader("sign", sign)
                        .addHeader("ts", timestamp)
                        .build();
                // The logging interceptor ran before this one, so its header output lacks the
                // three added headers; this line logs the final set.
                Logger.log(TAG, "header->{" + request.headers().toString() + "}");
                return chain.proceed(request);
            }
        });

        return builder.build();
    }

    /**
     * Same stack as getOkHttpClientNormalCompany except for the request interceptor class; both
     * put the token interceptor last.
     */
    public static OkHttpClient getOkHttpClientNormal() {
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.HEADERS;
        // new log interceptor
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Logger.log(TAG, message));
        interceptor.setLevel(level);
        OkHttpClient unsafeOkHttpClient = getUnsafeOkHttpClient();
        OkHttpClient.Builder builder = unsafeOkHttpClient.newBuilder();
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new RequestInterceptor());
        builder.addInterceptor(new TokenInterceptor());
        return builder.build();
    }


    public static OkHttpClient getOkHttpClientNormalCompany() {
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.HEADERS;
        // new log interceptor
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Logger.log(TAG, message));
        interceptor.setLevel(level);
        OkHttpClient unsafeOkHttpClient = getUnsafeOkHttpClient();
        OkHttpClient.Builder builder = unsafeOkHttpClient.newBuilder();
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new RequestInterceptorCompany());
        builder.addInterceptor(new TokenInterceptor());
        return builder.build();
    }

    /**
     * The token is fixed when the client is built, so a new token needs a new client. A null token
     * makes addHeader throw, because OkHttp rejects null header values.
     */
    public static OkHttpClient getOkHttpClientUploadFile(final String h5LoginToken) {
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.HEADERS;
        // new log interceptor
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Logger.log(TAG, message));
        interceptor.setLevel(level);
        OkHttpClient unsafeOkHttpClient = getUnsafeOkHttpClient();
        OkHttpClient.Builder builder = unsafeOkHttpClient.newBuilder();
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String tokenKey = "x-glm-access-token";
                Request request = chain.request().newBuilder()
                        .addHeader(tokenKey, h5LoginToken)
                        .build();
                return chain.proceed(request);
            }
        });
        return builder.build();
    }


    /**
     * Progress is reported while the caller reads the body, not while this interceptor runs, since
     * the interceptor only swaps the body for a counting wrapper.
     */
    public static OkHttpClient getOkHttpClientWithProgress(final ProgressResponseListener progressListener) {
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.HEADERS;
        // new log interceptor
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Logger.log(TAG, message));
        interceptor.setLevel(level);
        OkHttpClient unsafeOkHttpClient = getUnsafeOkHttpClient();
        OkHttpClient.Builder builder = unsafeOkHttpClient.newBuilder();
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                Response.Builder newBuilder = response.newBuilder();
                ProgressResponseBody responseBody = new ProgressResponseBody(response.body(), progressListener);
                return newBuilder.body(responseBody).build();
            }
        }).build();
        return builder.build();
    }

    // Base client using the platform's default certificate and hostname checks
    private static OkHttpClient getUnsafeOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = builder.build();
        return okHttpClient;
    }
}
