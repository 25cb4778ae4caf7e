/*
 * Wraps two upgrade network calls from MyOpenRequestManager and turns their RxJava Observer
 * callbacks into plain listener callbacks. getGrayUpgradeVersion asks for the gray upgrade version
 * and passes either the response data or an error message to GetGrayUpgradeVersionListener.
 * startDownLoadApp downloads the package under the fixed name app.apk, converts raw byte counts to
 * whole percentages, and reports start, progress, finish with the local path, or error to
 * OnDownLoadAppListener. The class holds no state between calls, and neither method keeps the
 * Disposable it receives.
 */
package com.gardevik.glm.mobile.app_part.activity.update_app.update_app_model;

import android.content.Context;

import com.gardevik.glm.mobile.mobile_http_api.https.MyOpenRequestManager;
import com.gardevik.glm.mobile.mobile_http_api.https.base.GardevikResult;
import com.gardevik.glm.mobile.mobile_http_api.https.base.ProgressResponseListener;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.GrayUpgradeResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostGrayUpgradeBody;
import com.gardevik.glm.mobile.mobile_http_api.utils.AppDownLoadPath;

import io.reactivex.Observer;

import java.text.NumberFormat;

import io.reactivex.disposables.Disposable;

import logging.Logger;

import okhttp3.ResponseBody;

public class GrayUpgradeModel {

    private static final String TAG = "GrayUpgradeModel";

    /**
     * 下载应用
     */
    public void startDownLoadApp(Context context, String url, OnDownLoadAppListener onDownLoadAppListener) {
        // The name passed here must equal the literal used in onNext, because the finish path is
        // rebuilt from that literal and not from this argument.
        downLoadApp(context, url, "app.apk", onDownLoadAppListener);
    }

    /**
     * 下载应用
     */
    private void downLoadApp(final Context context, String mAppDownLoadUrl, String downLoadFileName, final OnDownLoadAppListener onDownLoadAppListener) {
        // Zero fraction digits makes format round to a whole number, so 2 of 3 bytes gives 66.67
        // and then the text 67, which parseInt can read.
        final NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        MyOpenRequestManager.getInstance()
                .downLoadApp(context, mAppDownLoadUrl, downLoadFileName, new ProgressResponseListener() {
                    @Override
                    public void onResponseProgress(long byteLength, long contentLength, boolean done) {
                        try {
                            // If contentLength is 0 the quotient is NaN or infinite, its formatted
                            // text is not an integer, parseInt throws, and the empty catch drops
                            // that update.
                            double doubleValue = (double) byteLength / contentLength * 100;
                            String progress = numberFormat.format(doubleValue);
                            int progress01 = Integer.parseInt(progress);
                            onDownLoadAppListener.onDownLoadAppProgressChange(progress01);
                        } catch (Exception e) {
                        }
                    }
                })
                .subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                Logger.info("download", "start downLoadApp...");
                onDownLoadAppListener.onDownLoadAppStart();
            }

            @Override
            public void onNext(ResponseBody downloadResponse) {
                Logger.info("download", "downLoadPluginFile onNext() ");
                // The ResponseBody is ignored; success is reported as soon as one item arrives,
                // with the directory from AppDownLoadPath joined to app.apk.
                onDownLoadAppListener.onDownLoadAppFinish(AppDownLoadPath.getAppDownLoadPath(context) + "app.apk");
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("download", "downLoadPluginFile onError" + e.getMessage());
                // getMessage can be null, in which case the listener receives null.
                onDownLoadAppListener.onDownLoadAppError(e.getMessage());
            }

            // Finish comes only from onNext, so a stream that completes with no item calls neither
            // onDownLoadAppFinish nor onDownLoadAppError.
            @Override
            public void onComplete() {

            }
        });
    }

    public void getGrayUpgradeVersion(PostGrayUpgradeBody postGrayUpgradeBody, final GetGrayUpgradeVersionListener getGrayUpgradeVersionListener) {
        MyOpenRequestManager
                .getInstance()
                .getGrayUpgradeVersion(postGrayUpgradeBody)
                .subscribe(new Observer<GardevikResult<GrayUpgradeResponse>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GardevikResult<GrayUpgradeResponse> grayUpgradeResponseGardevikResult) {
                        // A result that arrived but is not marked successful goes to the same
                        // onError as a transport failure, carrying the server's message, so the
                        // listener cannot tell the two apart.
                        if (grayUpgradeResponseGardevikResult.isSuccess()) {
                            getGrayUpgradeVersionListener.onSuccess(grayUpgradeResponseGardevikResult.getData());
                        } else {
                            getGrayUpgradeVersionListener.onError(grayUpgradeResponseGardevikResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getGrayUpgradeVersionListener.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Receives callbacks from downLoadApp: start on subscribe, progress as a whole percent
     * computed from the byte counts, and finish or error from the observer.
     */
    public interface OnDownLoadAppListener {

        void onDownLoadAppStart();

        void onDownLoadAppProgressChange(int progress);

        void onDownLoadAppError(String message);

        void onDownLoadAppFinish(String downLoadPath);
    }

    public interface GetGrayUpgradeVersionListener {

        void onSuccess(GrayUpgradeResponse grayUpgradeResponse);

        void onError(String message);
    }
}
