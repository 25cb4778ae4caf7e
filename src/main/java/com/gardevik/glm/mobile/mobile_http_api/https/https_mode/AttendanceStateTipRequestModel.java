/*
 * Fetches a worker's attendance tips through MyOpenRequestManager and turns the outcome into one
 * listener call. A successful result yields the data list, an unsuccessful one yields the server
 * message, and a transport error yields the throwable's message.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

import com.gardevik.glm.mobile.mobile_http_api.https.MyOpenRequestManager;
import com.gardevik.glm.mobile.mobile_http_api.https.base.GardevikResult;

import io.reactivex.Observer;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 获取前一天考勤状态提示的model
 */

public class AttendanceStateTipRequestModel {

    public interface GetAttendanceStateTipListener {

        void onSuccess(List<AttendanceStateTipResponse> list);

        void onError(String msg);
    }

    public void getAttendanceStateTip(String workId, GetAttendanceStateTipListener getAttendanceStateTipListener) {
        MyOpenRequestManager.getInstance().getAttendanceStateTip(workId).subscribe(new Observer<GardevikResult<List<AttendanceStateTipResponse>>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // The listener is called without a null check, and e.getMessage() may be null for
                // exceptions that carry no message.
                getAttendanceStateTipListener.onError(e.getMessage());
            }

            // The Disposable is not kept, so the request cannot be cancelled from here.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GardevikResult<List<AttendanceStateTipResponse>> listGardevikResult) {
                if (listGardevikResult.isSuccess()) {
                    getAttendanceStateTipListener.onSuccess(listGardevikResult.getData());
                } else {
                    getAttendanceStateTipListener.onError(listGardevikResult.getMessage());
                }
            }
        });
    }


}
