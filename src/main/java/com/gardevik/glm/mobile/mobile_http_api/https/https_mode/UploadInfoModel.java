/*
 * Sends a PostUploadInfoBody through MyOpenRequestManager.uploadInfo and reduces the RxJava result
 * to an UploadInfoListener callback: onSuccess when GardevikResult reports success, otherwise
 * onError with the result's message, or with the exception's message when the stream fails.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

import com.gardevik.glm.mobile.mobile_http_api.https.MyOpenRequestManager;
import com.gardevik.glm.mobile.mobile_http_api.https.base.GardevikResult;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class UploadInfoModel {
    public interface UploadInfoListener{
        void onError(String message);
        void onSuccess();
    }

    /**
     * The listener must be non-null, since the Observer callbacks call it without a check.
     */
    public void uploadInfo(PostUploadInfoBody postUploadInfoBody, final UploadInfoListener uploadInfoListener){
        MyOpenRequestManager.getInstance().uploadInfo(postUploadInfoBody).subscribe(new Observer<GardevikResult<UploadInfoResponse>>() {
            @Override
            public void onError( Throwable e) {
                // getMessage() can be null for some Throwables, so a listener may receive a null
                // message.
                uploadInfoListener.onError(e.getMessage());
            }

            @Override
            public void onNext( GardevikResult<UploadInfoResponse> uploadInfoResponse) {
                if(uploadInfoResponse.isSuccess()){
                    uploadInfoListener.onSuccess();
                }else{
                    uploadInfoListener.onError(uploadInfoResponse.getMessage());
                }
            }

            @Override
            public void onSubscribe( Disposable d) {

            }

            @Override
            public void onComplete() {
                
            }
        });
    }
}
