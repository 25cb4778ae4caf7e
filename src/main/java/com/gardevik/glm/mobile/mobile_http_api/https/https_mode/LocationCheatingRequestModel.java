/*
 * Sends a location cheating report through MyOpenRequestManager and reduces the reply to one
 * listener call. It calls onSuccess with no data when the response reports success, and otherwise
 * onError with the response's message.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

import com.gardevik.glm.mobile.mobile_http_api.https.MyOpenRequestManager;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class LocationCheatingRequestModel {

    public interface LocationCheatingRequestModelListener {

        void onSuccess();

        void onError(String msg);
    }

    public void locationCheating(LocationCheatingBody locationCheatingBody, LocationCheatingRequestModelListener locationCheatingRequestModelListener) {
        MyOpenRequestManager.getInstance().locationCheating(locationCheatingBody).subscribe(new Observer<LocationCheatingResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // A transport failure reaches the same onError as a rejected report, with the
                // throwable's message, which may be null.
                locationCheatingRequestModelListener.onError(e.getMessage());
            }

            // The Disposable is dropped, so the report cannot be cancelled once sent.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LocationCheatingResponse locationCheatingResponse) {
                if (locationCheatingResponse.isSuccess()) {
                    locationCheatingRequestModelListener.onSuccess();
                } else {
                    locationCheatingRequestModelListener.onError(locationCheatingResponse.getMessage());
                }
            }
        });
    }
}
