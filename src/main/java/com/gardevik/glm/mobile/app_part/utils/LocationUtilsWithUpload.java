package com.gardevik.glm.mobile.app_part.utils;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.gardevik.glm.mobile.mobile_http_api.https.MyOpenRequestManager;
import com.gardevik.glm.mobile.mobile_http_api.https.base.GardevikResult;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadDoubleLocationInfoResponse;
import com.gardevik.glm.mobile.mobile_http_api.utils.RecordLogUtils;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import location.AmapLocationListener;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import logging.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 定位中央管理系统，负责高德、原生、混合等位置的选择逻辑
 */
public class LocationUtilsWithUpload {
    private static final String TAG = "LocationUtilsWithUpload";
    private Context mContext;
    private LocationUtilsNewMixture mLocationUtilsNewMixture;
    private LocationUtilsNewOriginal mLocationUtilsNewOriginal;
    private AmapLocationListener locationHelperWebView;
    private LocationHelperMixtureWithAMap mLocationHelperMixtureWithAMap;
    private AmapLocationListener mLocationHelperOrinal;
    /**
     * Values of currenUseLocationSDKType. Only MIX and ORIGINAL forward successful positions to
     * the listener in setLocationHelper. With AMAP neither callback forwards a position, but both
     * still feed the upload.
     */
    public static final int UseLocationSDK_MIX=0;//原生+高德混合
    public static final int UseLocationSDK_ORIGINAL=1;//只使用原生
    public static final int UseLocationSDK_AMAP=2;//只使用高德
    public static int currenUseLocationSDKType;
    private static final int GET_ORIGINAL_LOCATION = 1;
    private static final int GET_MIXTURE_LOCATION = 2;
    private AMapLocation needUploadAmapLocation;
    private Location needUploadOriginLocation;
    private CountDownLatch upLoadCountDownLatch;
    private MixtureHandler mixtureHandler;
    private OriginalHandler originalHandler;
    public LocationUtilsWithUpload(Context context) {
        this.mContext = context;
        // The field is static, so every instance and both callbacks see the value read here.
        // Creating a new instance overwrites it for all of them.
        currenUseLocationSDKType=SpUtils.getInt("UseLocationSDKType");
        // Each source is opened on its own HandlerThread because openLocation blocks its caller in
        // await. Opens posted to the caller's own looper could not run until that wait ended.
        HandlerThread thread1 = new HandlerThread("OriginalHandler");
        thread1.start();
        originalHandler = new OriginalHandler(thread1.getLooper());
        HandlerThread thread2 = new HandlerThread("MixtureHandler");
        thread2.start();
        mixtureHandler = new MixtureHandler(thread2.getLooper());

        mLocationUtilsNewMixture = new LocationUtilsNewMixture(context);
        mLocationUtilsNewOriginal = new LocationUtilsNewOriginal(context);
    }


    /**
     * 关闭定位
     */
    public void closeLocation() {
        if (null != mLocationUtilsNewMixture)
            mLocationUtilsNewMixture.closeLocation();
        if (null != mLocationUtilsNewOriginal)
            mLocationUtilsNewOriginal.closeLocation();
    }

    //销毁定位工具
    public void destroy() {
        if (null != mLocationUtilsNewMixture)
            mLocationUtilsNewMixture.destroy();
        if (null != mLocationUtilsNewOriginal)
            mLocationUtilsNewOriginal.destroy();
        if (null != originalHandler) {
            // Drops any pending open so it cannot fire after destroy. Once the handlers are null,
            // a later openLocation posts nothing and only ends through the 8 s timeout.
            originalHandler.removeCallbacksAndMessages(null);
            originalHandler.getLooper().quit();
            originalHandler = null;
        }
        if (null != mixtureHandler) {
            mixtureHandler.removeCallbacksAndMessages(null);
            mixtureHandler.getLooper().quit();
            mixtureHandler = null;
        }
        if (null != mContext) {
            mContext = null;
        }
    }

    /**
     * 打开定位，同时获取混合位置和原生位置，最多等待8秒，两种位置都获取到后上传
     */
    public void openLocation(String level) {

        // Clears the previous round's results so a stale position is never uploaded together with
        // a fresh one.
        needUploadAmapLocation = null;
        needUploadOriginLocation = null;
        // The count is 2 because every callback counts down once, success or error, from either
        // source.
        upLoadCountDownLatch = new CountDownLatch(2);

        if (null != mixtureHandler) {
            // Removing the message first keeps repeated calls from queuing a second open of the
            // same source.
            mixtureHandler.removeMessages(GET_MIXTURE_LOCATION);
            mixtureHandler.sendEmptyMessageDelayed(GET_MIXTURE_LOCATION, 100);
        }
        if (null != originalHandler) {
            originalHandler.removeMessages(GET_ORIGINAL_LOCATION);
            originalHandler.sendEmptyMessageDelayed(GET_ORIGINAL_LOCATION, 100);
        }

        try {
            // Blocks the calling thread for up to 8 s. It returns true as soon as the count
            // reaches zero.
            boolean await = upLoadCountDownLatch.await(8, TimeUnit.SECONDS);
            if (await) {
                // Error callbacks also count down, so reaching zero does not mean both positions
                // arrived. The upload runs only when both are set.
                if (null != needUploadAmapLocation && null != needUploadOriginLocation) {
                    uploadToGlm(level,needUploadAmapLocation, needUploadOriginLocation);
                } else {
                    Logger.e(TAG, "获取到的位置信息有误");
                }
            } else {
                Logger.e(TAG, "获取两种位置超时");
            }

        } catch (Exception e) {

        }
    }

    public void pauseLocation() {
        if (null != mLocationUtilsNewMixture)
            mLocationUtilsNewMixture.pauseLocation();
        if (null != mLocationUtilsNewOriginal)
            mLocationUtilsNewOriginal.pauseLocation();

    }

    public void pauseLocationFlag() {
        if (null != mLocationUtilsNewMixture)
            mLocationUtilsNewMixture.pauseLocationFlag();
        if (null != mLocationUtilsNewOriginal)
            mLocationUtilsNewOriginal.pauseLocationFlag();
    }


    /**
     * 设置位置监听
     */
    public void setLocationHelper(final AmapLocationListener locationHelperWebView) {
        this.locationHelperWebView = locationHelperWebView;
        // These two listeners are the only code here that counts down the latch. Without them
        // every openLocation ends in the timeout.
        mLocationHelperMixtureWithAMap = new LocationHelperMixtureWithAMap() {
            @Override
            public void UpdateLocation(Location originLocation, boolean isNativeOrAmap, AMapLocation amapLocation) {
                //设置位置模块需要混合位置
                if (currenUseLocationSDKType == UseLocationSDK_MIX) {
                    // Forwarded only in mixed mode, and the third argument is always false here.
                    locationHelperWebView.UpdateLocation(originLocation,isNativeOrAmap,false);
                }
                if(isNativeOrAmap){
                    Logger.i(TAG, "获取到混合位置成功:原生" + originLocation.toString());
                }else {
                    Logger.i(TAG, "获取到混合位置成功:高德" + amapLocation.toString());
                }
                // The AMap object is stored whichever branch logged above. The upload needs it to
                // be non-null.
                needUploadAmapLocation=amapLocation;
                // The latch is null until the first openLocation. Callbacks that arrive before
                // that only log.
                if(null!=upLoadCountDownLatch)
                upLoadCountDownLatch.countDown();
            }

            @Override
            public void UpdateLocationError(String errorMsg) {
                // Errors are forwarded in every mode, unlike successful positions.
                locationHelperWebView.UpdateLocationError(errorMsg);
                Logger.e(TAG, "获取到混合位置失败" + errorMsg);
                if(null!=upLoadCountDownLatch)
                    upLoadCountDownLatch.countDown();
            }
        };
        mLocationUtilsNewMixture.setLocationHelper(mLocationHelperMixtureWithAMap);

        mLocationHelperOrinal = new AmapLocationListener() {

            @Override
            public void UpdateLocation(Location originLocation, boolean needShowNotify, boolean sosMsgOpen) {
                //设置位置模块需要原生定位
                if (currenUseLocationSDKType == UseLocationSDK_ORIGINAL) {
                    // Forwarded only in native-only mode. The position is still kept for the
                    // upload in every mode.
                    locationHelperWebView.UpdateLocation(originLocation,needShowNotify,sosMsgOpen);
                    RecordLogUtils.recordLog("纯原生定位成功");
                }
                Logger.i(TAG, "获取到纯原生位置成功" + originLocation.toString());
                needUploadOriginLocation=originLocation;
                if(null!=upLoadCountDownLatch)
                    upLoadCountDownLatch.countDown();
            }

            @Override
            public void UpdateLocationError(String errorMsg) {
                //不在这里处理
                Logger.e(TAG, "获取到原生位置失败" + errorMsg);
                // Counting down lets a failed native fix end the wait early instead of after 8 s.
                // The upload is then skipped because the position is null.
                if(null!=upLoadCountDownLatch)
                    upLoadCountDownLatch.countDown();
            }

            @Override
            public void needUploadDoubleLog(AMapLocation amapLocation, Location location) {
                //不在这里处理
            }
        };
        mLocationUtilsNewOriginal.setLocationHelper(mLocationHelperOrinal);
    }

    /**
     * One-shot upload. The outcome is only logged; nothing is retried or returned to the caller.
     */
    private void uploadToGlm(String level,AMapLocation amapLocation,Location location){
        MyOpenRequestManager.getInstance().uploadDoubleLocationInfo(level,amapLocation, location).subscribe(new Observer<GardevikResult<UploadDoubleLocationInfoResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GardevikResult<UploadDoubleLocationInfoResponse> response) {
                if(response.isSuccess()){
                    Logger.i(TAG, "已上传");
                }else {
                    Logger.e(TAG, "上传失败"+response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(TAG, "上传接口报错"+e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private class OriginalHandler extends Handler {
        public OriginalHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ORIGINAL_LOCATION:
                    if (null != mLocationUtilsNewOriginal) {
                        mLocationUtilsNewOriginal.openLocation();
                    }
                    break;

            }
        }
    }

    private class MixtureHandler extends Handler {
        public MixtureHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_MIXTURE_LOCATION:
                    if (null != mLocationUtilsNewMixture) {
                        mLocationUtilsNewMixture.openLocation();
                    }
                    break;
            }
        }
    }
}
