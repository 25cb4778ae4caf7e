/*
 * Sends a gray-auth request through the Observable returned by MyOpenRequestManager and maps the
 * reply onto GrayAuthCallback. A successful response yields onResult with the response's data
 * flag. A failed response or a stream error yields onError with a message.
 */
package cloudaccess;

import com.gardevik.glm.mobile.mobile_http_api.https.MyOpenRequestManager;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.GrayAuthResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostGrayAuthBody;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 灰度授权辅助类 - 专门处理灰度授权请求和业务逻辑
 */
public class GrayAuthHelper {

    /**
     * 请求灰度授权
     *
     * @param body     灰度授权参数
     * @param callback 回调
     */
    public void requestGrayAuth(PostGrayAuthBody body, GrayAuthCallback callback) {
        // No schedulers are applied here, so the callbacks run on whatever thread the returned
        // Observable emits on.
        MyOpenRequestManager.getInstance()
                .getGrayAuthService(body)
                .subscribe(new Observer<GrayAuthResponse>() {
                    // The Disposable is not kept, so this class has no handle to cancel the
                    // request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GrayAuthResponse response) {
                        // Example: isSuccess true and isData false gives onResult(false). When
                        // isSuccess is false, the call goes to onError with getMessage(), whatever
                        // the data flag holds.
                        if (response.isSuccess()) {
                            if (response.isData()) {
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        } else callback.onError(response.getMessage());

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Throwable.getMessage() can be null for exceptions created without a
                        // message, so onError may receive null.
                        callback.onError(throwable.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 灰度授权回调接口
     */
    public interface GrayAuthCallback {
        /**
         * @param isHas true  有权限 false 无权限
         */
        void onResult(boolean isHas);

        void onError(String errorMsg);
    }
}
