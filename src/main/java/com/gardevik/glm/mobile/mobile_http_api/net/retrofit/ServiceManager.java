/*
 * Builds Retrofit service proxies that encode and decode through JsonConverterFactory and return
 * RxJava2 types. It caches each proxy in one shared map keyed by base URL. The normal path uses
 * the normal OkHttp client; the company path uses the company client and a prefixed cache key, so
 * both can coexist for the same host. The getService methods fill the cache lazily, and cleanCache
 * empties it so the next lookup builds fresh proxies.
 */
package com.gardevik.glm.mobile.mobile_http_api.net.retrofit;

import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.https.base.RetrofitUtils;
import com.gardevik.glm.mobile.mobile_http_api.net.ApiService;
import com.gardevik.glm.mobile.mobile_http_api.net.convert.JsonConverterFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;

/**获取api的接口**/
public class ServiceManager {
    /**
     * Holds one entry per key, either the base URL or "company:" plus the URL. The interface class
     * is not part of the key, so each key holds a single proxy.
     */
    private static final Map<String , Object> mServiceMap = new ConcurrentHashMap();

    public static Retrofit getRetrofit(String str) {
        // Each call builds a new Retrofit instance; reuse comes only from the proxy cache in the
        // getService methods.
        return new Retrofit.Builder().baseUrl(str).client(RetrofitUtils.getOkHttpClientNormal()).addConverterFactory(JsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    public static Retrofit getRetrofitCompany(String str) {
        return new Retrofit.Builder().baseUrl(str).client(RetrofitUtils.getOkHttpClientNormalCompany()).addConverterFactory(JsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    public static void cleanCache() {
        Map<String , Object> map = mServiceMap;
        if (map != null) {
            map.clear();
        }
    }

    public static ApiService getService() {
        return getService(EnvironmentManager.INSTANCE().getHost(), ApiService.class);
    }

    public static ApiService getServiceCompany() {
        // Both entry points read the current host on each call. After the host changes, a new
        // proxy is built under the new key, and the old one stays cached until cleanCache.
        return getServiceCompany(EnvironmentManager.INSTANCE().getHost(), ApiService.class);
    }

    public static <T> T getService(String str, Class<T> cls) {
        T t;
        // Locking on the class makes the lookup and the put one step, so concurrent first calls
        // for a URL create a single proxy; the ConcurrentHashMap alone would not stop two threads
        // from both seeing null.
        synchronized (ServiceManager.class) {
            t = (T) mServiceMap.get(str);
            if (t == null) {
                t = (T) getRetrofit(str).create(cls);
                mServiceMap.put(str, t);
            }
        }
        return t;
    }

    public static <T> T getServiceCompany(String str, Class<T> cls) {
        T t;
        synchronized (ServiceManager.class) {
            // Company services are cached under their own key, apart from the normal ones.
            String key = "company:" + str;
            // For a host string h, the normal service sits under h and the company service under
            // company:h, so neither overwrites the other.
            t = (T) mServiceMap.get(key);
            if (t == null) {
                t = (T) getRetrofitCompany(str).create(cls);
                mServiceMap.put(key, t);
            }
        }
        return t;
    }
}
