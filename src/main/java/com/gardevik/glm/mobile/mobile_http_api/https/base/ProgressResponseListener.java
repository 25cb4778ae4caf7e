/*
 * Receives the running byte total, the declared length (-1 if unknown) and whether the end was
 * reached.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.base;

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
