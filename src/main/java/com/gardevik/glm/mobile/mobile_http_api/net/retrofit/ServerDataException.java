/*
 * Signals a failed server data fetch, carrying a fixed default message, a given message, or the
 * message taken from a Result.
 */
package com.gardevik.glm.mobile.mobile_http_api.net.retrofit;

import com.gardevik.glm.mobile.mobile_http_api.net.Result;

public class ServerDataException extends Exception{
    public ServerDataException() {
        super("获取数据失败！");
    }

    public ServerDataException(String message) {
        super(message);
    }

    public ServerDataException(Result result) {
        super(result.getMessage());
        result.getMessage();
    }
}
