/*
 * Declares only a callback interface reporting an error message or a WorkConfigResponse.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

public class WorkConfigRequestModel {

    public interface GetWorkConfigListener{
        void onError(String message);
        void onSuccess(WorkConfigResponse response);
    }
}
