/*
 * Makes two HTTP requests through the MyOpenRequestManager singleton: one for the access-service
 * settings and one for a refreshed token. Each RxJava result is reduced to a plain success or
 * error callback on the listener interfaces the class declares. A response counts as success only
 * when the result reports success and carries the data needed. Every other case, including an
 * error thrown by the request, ends in onError with a message string. The class keeps no state,
 * and the Disposable handed to onSubscribe is ignored, so each request runs until its Observable
 * ends.
 */
package com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel;

import android.text.TextUtils;

import com.gardevik.glm.mobile.mobile_http_api.https.MyOpenRequestManager;
import com.gardevik.glm.mobile.mobile_http_api.https.base.GardevikResult;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AccessServiceResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostAccessServiceBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostRefreshTokenBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.RefreshTokenResponse;

import io.reactivex.Observer;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class MQTTHttpConfigRequestModel {

    public MQTTHttpConfigRequestModel() {

    }

    /**
     * Calls onSuccess with the response data only when the result succeeded and its data is
     * non-null. A successful result with null data gives onError with a fixed empty-data message,
     * and a failed result passes the server's own message on.
     */
    public void getAccessService(PostAccessServiceBody postAccessServiceBody, final GetAccessServiceListener getAccessServiceListener) {
        MyOpenRequestManager.getInstance().getAccessService(postAccessServiceBody)
                .subscribe(new Observer<GardevikResult<AccessServiceResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GardevikResult<AccessServiceResponse> mAccessServiceResponseGardevikResult) {
                        if (mAccessServiceResponseGardevikResult.isSuccess()) {
                            if (mAccessServiceResponseGardevikResult.getData() != null) {
                                getAccessServiceListener.onSuccess(mAccessServiceResponseGardevikResult.getData());
                            } else {
                                getAccessServiceListener.onError("接入服务data为空");
                            }
                        } else {
                            getAccessServiceListener.onError(mAccessServiceResponseGardevikResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request or parsing failures arrive here; Throwable.getMessage() can be
                        // null, so the listener may receive a null error string.
                        getAccessServiceListener.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Uses only the first element of the returned list. For example, data [{token "abc",
     * expireTime 3600}, {...}] gives onSuccess("abc", 3600), and the second entry is never looked
     * at.
     */
    public void getRefreshToken(PostRefreshTokenBody postRefreshTokenBody, final GetMQTTRefreshTokenListener getMQTTRefreshTokenListener) {
        MyOpenRequestManager.getInstance().getRefreshToken(postRefreshTokenBody)
                .subscribe(new Observer<GardevikResult<List<RefreshTokenResponse>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GardevikResult<List<RefreshTokenResponse>> listGardevikResult) {
                        if (listGardevikResult.isSuccess()) {
                            if (listGardevikResult.getData() != null) {
                                // An empty list, a null list and an empty token all produce the
                                // same token-empty message, so the listener cannot tell these
                                // cases apart.
                                if (listGardevikResult.getData().size() <= 0) {
                                    getMQTTRefreshTokenListener.onError("token 为空");
                                    return;
                                }
                                RefreshTokenResponse mRefreshTokenResponse = listGardevikResult.getData().get(0);
                                String token = mRefreshTokenResponse.getToken();
                                long expireTime = mRefreshTokenResponse.getExpireTime();
                                // TextUtils.isEmpty treats both null and "" as missing.
                                if (!TextUtils.isEmpty(token)) {
                                    // expireTime must be strictly positive, so zero is rejected as
                                    // well as negative values.
                                    if (expireTime > 0) {
                                        getMQTTRefreshTokenListener.onSuccess(token, expireTime);
                                    } else {
                                        getMQTTRefreshTokenListener.onError("expireTime 不能小于0");
                                    }
                                } else {
                                    getMQTTRefreshTokenListener.onError("token 为空");
                                }
                            } else {
                                getMQTTRefreshTokenListener.onError("token 为空");
                            }
                        } else {
                            // A failed result forwards the server's message, which may be any
                            // text, including null.
                            getMQTTRefreshTokenListener.onError(listGardevikResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMQTTRefreshTokenListener.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Listener for getAccessService; per emitted result or error, exactly one of its two methods
     * is called.
     */
    public interface GetAccessServiceListener {
        void onSuccess(AccessServiceResponse mAccessServiceResponse);

        void onError(String errorInfo);
    }

    /**
     * Listener for getRefreshToken; onSuccess only ever receives a non-empty token together with
     * an expireTime above zero.
     */
    public interface GetMQTTRefreshTokenListener {
        void onSuccess(String token, long expireTime);

        void onError(String errorInfo);
    }

}
