/*
 * Holds the global prefix that open-service requests insert into their paths.
 */
package com.gardevik.glm.mobile.mobile_http_api.https;

/**
 * 发送请求配置类
 */

public class HttpConfig {

    public static String URI_PREFIX = "";

}
