/*
 * Wraps the open-service HTTP interface in RxJava Observables that subscribe on Schedulers.io()
 * and, except for the attendance tip call, also deliver there. A lazily created singleton holds
 * one Retrofit service. init() builds it from the current environment's host and app credentials,
 * and each call that uses it fills the path prefix from HttpConfig.URI_PREFIX, several of them
 * building the request body from plain ids. getAccessService and downLoadApp build their own
 * Retrofit on each call instead. downLoadApp streams the file to local storage through
 * writeResponseBodyToDisk before emitting, and uploadDoubleLocationInfo combines stored user data,
 * device details and two location fixes into one report.
 */
package com.gardevik.glm.mobile.mobile_http_api.https;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.gardevik.glm.mobile.mobile_http_api.deviceinfo.DeviceInfoUtils;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.https.base.GardevikResult;
import com.gardevik.glm.mobile.mobile_http_api.https.base.ProgressResponseListener;
import com.gardevik.glm.mobile.mobile_http_api.https.base.RetrofitUtils;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AccessServiceResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AttendanceStateTipBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AttendanceStateTipResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.GrayAuthResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.GrayUpgradeResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.LocationCheatingBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.LocationCheatingResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostAccessServiceBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostGrayAuthBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostGrayUpgradeBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostRefreshTokenBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostUploadInfoBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.RefreshTokenResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadDoubleLocationInfoBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadDoubleLocationInfoResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadInfoResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkConfigBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkConfigResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingResponse;
import com.gardevik.glm.mobile.mobile_http_api.utils.AppDownLoadPath;
import com.gardevik.glm.mobile.mobile_http_api.utils.RecordLogUtils;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.functions.Function;

import logging.Logger;

import retrofit2.Retrofit;
import com.gardevik.glm.mobile.mobile_http_api.net.convert.JsonConverterFactory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class MyOpenRequestManager {

    /**
     * Created by init() and used by every call except getAccessService and downLoadApp; it stays
     * null until init() runs, so any call that reaches it earlier throws NullPointerException.
     */
    private MyOpenRequestInterface myOpenServiceRequestInterface;
    /**
     * Kept only so init() can create the service from it; no other method reads this field.
     */
    private Retrofit openServiceRetrofit;

    /**
     * The holder class is loaded on the first call here, so the single instance is created lazily,
     * and JVM class initialization creates it once even when several threads make that first call
     * together.
     */
    public static MyOpenRequestManager getInstance() {
        return MyOpenRequestManager.SingletonHolder.INSTANCE;
    }

    /**
     * Reads the open app id, secret and host from EnvironmentManager when called, so a later
     * environment change takes effect only after another init(); calling it again replaces the
     * service for all later calls.
     */
    public void init() {

        String app_id = EnvironmentManager.INSTANCE().getEnvironment().getAppId_open();
        String app_key = EnvironmentManager.INSTANCE().getEnvironment().getAppSecret_open();
        // The app id and secret go to the OkHttp client built by RetrofitUtils, not into any
        // request body.
        openServiceRetrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())  //用于对 Oberservable进行处理,添加后可以返回 结果 Oberserable
                .addConverterFactory(JsonConverterFactory.create())  // 将返回结果  转换成model 实体类
                .baseUrl(EnvironmentManager.INSTANCE().getHost())
                .client(RetrofitUtils.getOkHttpClient(app_id, app_key))
                .build();

        // Retrofit generates the implementation from the interface annotations; the {url_prefix}
        // part of each path is filled in per call.
        myOpenServiceRequestInterface = openServiceRetrofit.create(MyOpenRequestInterface.class);

    }

    /**
     * Builds a fresh client on every call, so it works before init(). It uses the current
     * environment's host, like init() does.
     */
    public Observable<GardevikResult<AccessServiceResponse>> getAccessService(PostAccessServiceBody body) {

        String app_id = EnvironmentManager.INSTANCE().getEnvironment().getAppId_open();
        String app_key = EnvironmentManager.INSTANCE().getEnvironment().getAppSecret_open();
        String baseUrl = EnvironmentManager.INSTANCE().getHost();

        // Unlike init(), the service built here serves this one request and is never stored in
        // myOpenServiceRequestInterface.
        Observable<GardevikResult<AccessServiceResponse>> result = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .baseUrl(baseUrl)
                .client(RetrofitUtils.getOkHttpClient(app_id, app_key))
                .build()
                .create(MyOpenRequestInterface.class)
                .getAccessService(body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<GardevikResult<AccessServiceResponse>, GardevikResult<AccessServiceResponse>>() {
                    @Override
                    public GardevikResult<AccessServiceResponse> apply(GardevikResult<AccessServiceResponse> accessServiceResponse) throws Exception {
                        return accessServiceResponse;
                    }
                })
                .observeOn(Schedulers.io());
        return result;
    }

    /**
     * Sent as the app version in uploadDoubleLocationInfo; it stays 0 until assigned elsewhere, so
     * the report then carries "0".
     */
    public static int vsersionCode;
    /**
     * Both strings are sent in the terminal info of uploadDoubleLocationInfo and go out empty
     * until something assigns them.
     */
    public static String deviceModel = "";
    public static String serialNumber = "";

    /**
     * Same shape as the calls below: the prefixed interface method, then Schedulers.io() and a
     * map step. The map function returns its input unchanged, so the caller gets the server
     * response as is.
     */
    public Observable<GardevikResult<UploadInfoResponse>> uploadInfo(PostUploadInfoBody body) {
        Observable<GardevikResult<UploadInfoResponse>> result = myOpenServiceRequestInterface.uploadInfo(
                HttpConfig.URI_PREFIX, body
        ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<GardevikResult<UploadInfoResponse>, GardevikResult<UploadInfoResponse>>() {
                    @Override
                    public GardevikResult<UploadInfoResponse> apply(GardevikResult<UploadInfoResponse> postAccessToResponse) throws Exception {
                        return postAccessToResponse;
                    }
                })
                .observeOn(Schedulers.io());
        return result;
    }

    public Observable<GrayAuthResponse> getGrayAuthService(PostGrayAuthBody body) {
        Observable<GrayAuthResponse> result = myOpenServiceRequestInterface.getGrayAuthService(
                HttpConfig.URI_PREFIX, body
        ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<GrayAuthResponse, GrayAuthResponse>() {
                    @Override
                    public GrayAuthResponse apply(GrayAuthResponse postAccessToResponse) throws Exception {
                        return postAccessToResponse;
                    }
                })
                .observeOn(Schedulers.io());
        return result;
    }

    /**
     * The upgrade result arrives inside GardevikResult, so callers unpack the wrapper before
     * reading GrayUpgradeResponse.
     */
    public Observable<GardevikResult<GrayUpgradeResponse>> getGrayUpgradeVersion(PostGrayUpgradeBody body) {
        Observable<GardevikResult<GrayUpgradeResponse>> result = myOpenServiceRequestInterface.getGrayUpgradeVersion(
                HttpConfig.URI_PREFIX, body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<GardevikResult<GrayUpgradeResponse>, GardevikResult<GrayUpgradeResponse>>() {
                    @Override
                    public GardevikResult<GrayUpgradeResponse> apply(GardevikResult<GrayUpgradeResponse> upgradeResponseGardevikResult) throws Exception {
                        return upgradeResponseGardevikResult;
                    }
                })
                .observeOn(Schedulers.io());

        return result;
    }

    /**
     * The token data comes as a list inside GardevikResult, so one response can carry several
     * RefreshTokenResponse entries.
     */
    public Observable<GardevikResult<List<RefreshTokenResponse>>> getRefreshToken(PostRefreshTokenBody body) {
        Observable<GardevikResult<List<RefreshTokenResponse>>> result = myOpenServiceRequestInterface.getRefreshToken(
                HttpConfig.URI_PREFIX, body
        ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<GardevikResult<List<RefreshTokenResponse>>, GardevikResult<List<RefreshTokenResponse>>>() {
                    @Override
                    public GardevikResult<List<RefreshTokenResponse>> apply(GardevikResult<List<RefreshTokenResponse>> postAccessToResponse) throws Exception {
                        return postAccessToResponse;
                    }
                })
                .observeOn(Schedulers.io());
        return result;
    }

    /**
     * 接口下载
     *
     * @param context
     * @param fileUrl  文件的url
     * @param fileName 指定要保存到手机本地的文件名称
     * @return
     */
    public Observable<ResponseBody> downLoadApp(final Context context, String fileUrl, final String fileName, ProgressResponseListener listener) {
        // The progress client reports through listener and is built without the app id and secret;
        // the builder needs a base URL, but Retrofit uses fileUrl in its place when fileUrl is an
        // absolute URL.
        Retrofit retrofit = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(JsonConverterFactory.create()).baseUrl(EnvironmentManager.INSTANCE().getHost()).client(RetrofitUtils.getOkHttpClientWithProgress(listener)).build();
        // The file is written to disk inside the map function, before the body is handed on. The
        // write result is logged, and a failed write is emitted as an error instead of the body.
        return retrofit.create(MyOpenRequestInterface.class).downloadFile(fileUrl).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<ResponseBody, ResponseBody>() {
            @Override
            public ResponseBody apply(final ResponseBody body) throws Exception {
                Logger.i("download", "server contacted and has file");
                // The directory comes from AppDownLoadPath and the final name from fileName; the
                // write runs on the io thread that received the body.
                boolean writtenToDisk = writeResponseBodyToDisk(context, AppDownLoadPath.getAppDownLoadPath(context), body, fileName);
                Logger.i("download", "file download was a success? " + writtenToDisk);
                if (!writtenToDisk) {
                    throw new IOException("file download write failed: " + fileName);
                }
                // The write has already read the body's stream to its end, so subscribers get a
                // finished body whose content cannot be read again.
                return body;
            }
        }).observeOn(Schedulers.io());
    }

    /**
     * @param path     保存到本地的路径
     * @param body     返回的body
     * @param fileName 指定要保存到手机本地的文件名称
     * @return
     */
    private boolean writeResponseBodyToDisk(final Context context, String path, ResponseBody body, String fileName) {
        try {
            // fileName is appended with no separator added, so path must already end with one:
            // "/a/dl/" and "app.apk" give "/a/dl/app.apk".
            String fileName2 = path + fileName;
            File dir = new File(path);
            // If the directories cannot be created, opening the FileOutputStream below fails with
            // an IOException and the method returns false.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Logger.d("download", "path:" + fileName2);
            File futureStudioIconFile = new File(fileName2);

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Each pass writes only the count that read returned, at most 4096 bytes, so a
                // 10000-byte body can arrive as 4096, 4096 and 1808 bytes before read returns -1.
                byte[] fileReader = new byte[4096];

                // Used only in the progress log; OkHttp reports -1 here when the length is
                // unknown.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Logger.d("download", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                // Returning true still runs the finally block, which closes both streams before
                // the method exits.
                outputStream.flush();
                return true;
            } catch (IOException e) {
                // Any read or write failure, including a connection dropped mid-download, becomes
                // false rather than an exception; downLoadApp then turns false into an
                // IOException.
                return false;
            } finally {
                // The null checks cover failures before a stream was opened; for example, if
                // FileOutputStream fails after byteStream succeeded, outputStream is still null.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // Reached when closing a stream throws, which replaces a true already returned from
            // the inner try with false.
            return false;
        }
    }

    /**
     * userId becomes the worker id of the body, and no other body field is set here.
     */
    public Observable<GardevikResult<WorkSettingResponse>> getWorkSetting(String userId) {

        WorkSettingBody body = new WorkSettingBody();
        body.setWorkerId(userId);

        Observable<GardevikResult<WorkSettingResponse>> result = myOpenServiceRequestInterface.getWorkSetting(
                HttpConfig.URI_PREFIX, body
        )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<GardevikResult<WorkSettingResponse>, GardevikResult<WorkSettingResponse>>() {
                    @Override
                    public GardevikResult<WorkSettingResponse> apply(GardevikResult<WorkSettingResponse> result) throws Exception {
                        return result;
                    }
                })
                .observeOn(Schedulers.io());

        return result;
    }

    public Observable<GardevikResult<WorkConfigResponse>> getWorkConfig(String userId, String projectId) {

        // The body is built from the user and project ids and posted with the shared prefix.
        WorkConfigBody body = new WorkConfigBody();
        body.setUserId(userId);
        body.setProjectId(projectId);

        Observable<GardevikResult<WorkConfigResponse>> result = myOpenServiceRequestInterface.getWorkConfig(
                HttpConfig.URI_PREFIX, body
        )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<GardevikResult<WorkConfigResponse>, GardevikResult<WorkConfigResponse>>() {
                    @Override
                    public GardevikResult<WorkConfigResponse> apply(GardevikResult<WorkConfigResponse> result) throws Exception {
                        return result;
                    }
                })
                .observeOn(Schedulers.io());

        return result;
    }

    /**
     * The caller builds the body; this method adds only the prefix and the threading.
     */
    public Observable<LocationCheatingResponse> locationCheating(LocationCheatingBody body) {
        Observable<LocationCheatingResponse> result = myOpenServiceRequestInterface
                .locationCheating(HttpConfig.URI_PREFIX, body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<LocationCheatingResponse, LocationCheatingResponse>() {
                    @Override
                    public LocationCheatingResponse apply(LocationCheatingResponse response) throws Exception {

                        return response;
                    }
                })
                .observeOn(Schedulers.io())
                ;
        return result;
    }

    /**
     * Unlike the other calls, the last step of this chain observes on AndroidSchedulers.mainThread()
     * instead of Schedulers.io().
     */
    public Observable<GardevikResult<List<AttendanceStateTipResponse>>> getAttendanceStateTip(String userId) {

        AttendanceStateTipBody body = new AttendanceStateTipBody();
        body.setWorkerId(userId);

        Observable<GardevikResult<List<AttendanceStateTipResponse>>> result = myOpenServiceRequestInterface.getAttendanceStateTip(HttpConfig.URI_PREFIX, body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<GardevikResult<List<AttendanceStateTipResponse>>, GardevikResult<List<AttendanceStateTipResponse>>>() {
                    @Override
                    public GardevikResult<List<AttendanceStateTipResponse>> apply(GardevikResult<List<AttendanceStateTipResponse>> result) throws Exception {
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        return result;
    }

    /**
     * 原始gps和高德定位信息上传
     *
     * @param amapLocationInfo
     * @param rawLocationInfo
     * @return
     */
    public Observable<GardevikResult<UploadDoubleLocationInfoResponse>> uploadDoubleLocationInfo(final String appCode, AMapLocation amapLocationInfo, Location rawLocationInfo) {

        // Both fixes are required; with either one missing this returns null instead of an
        // Observable, so callers must check before subscribing.
        if (amapLocationInfo == null || rawLocationInfo == null) {
            return null;
        }

        final UploadDoubleLocationInfoBody body = new UploadDoubleLocationInfoBody();
        // The project, user and device fields come from SpUtils under fixed keys, so they hold
        // whatever was last stored there when this method runs.
        body.setProjectId(SpUtils.getString("projectId"));
        body.setUserId(SpUtils.getString("id_worker"));
        body.setUserName(SpUtils.getString("NAME_WORKER"));
        // The report time is taken when the body is built here, not when the request is sent on
        // subscription.
        body.setReportTs(System.currentTimeMillis());
        body.setDeviceCode(SpUtils.getString("DEVICE_CODE"));

        // TerminalInfo, RawLocationInfo and AmapLocationInfo are inner classes, so each one is
        // created through the body instance.
        UploadDoubleLocationInfoBody.TerminalInfo terminalInfo = body.new TerminalInfo();
        terminalInfo.setFactoryName(DeviceInfoUtils.getInstance().getFactoryName());
        terminalInfo.setDeviceModel(deviceModel);
        terminalInfo.setSerialNumber(serialNumber);
        terminalInfo.setSystemVersion(DeviceInfoUtils.getInstance().getSystemVersion());
        terminalInfo.setAppCode(appCode);
        // The numeric version code is sent as text, so 105 becomes "105".
        terminalInfo.setAppVersion(vsersionCode + "");

        body.setTerminalInfo(terminalInfo);

        UploadDoubleLocationInfoBody.RawLocationInfo rawInfo = body.new RawLocationInfo();
        rawInfo.setLng(rawLocationInfo.getLongitude());
        rawInfo.setLat(rawLocationInfo.getLatitude());
        rawInfo.setAlt(rawLocationInfo.getAltitude());
        rawInfo.setAccuracy(rawLocationInfo.getAccuracy());
        rawInfo.setProvider(rawLocationInfo.getProvider());
        // The platform Location's toString() is sent as the raw SDK data alongside the separate
        // fields.
        rawInfo.setSdkData(rawLocationInfo.toString());
        // ts is the fix time reported with the location, which can be earlier than reportTs.
        rawInfo.setTs(rawLocationInfo.getTime());

        body.setRawLocationInfo(rawInfo);

        UploadDoubleLocationInfoBody.AmapLocationInfo locationInfo = body.new AmapLocationInfo();
        locationInfo.setLng(amapLocationInfo.getLongitude());
        locationInfo.setLat(amapLocationInfo.getLatitude());
        locationInfo.setAlt(amapLocationInfo.getAltitude());
        locationInfo.setAccuracy(amapLocationInfo.getAccuracy());
        locationInfo.setProvider(amapLocationInfo.getProvider());
        // The AMap result's toString() is sent as its SDK data, in the same way as for the raw
        // fix.
        locationInfo.setSdkData(amapLocationInfo.toString());
        locationInfo.setTs(amapLocationInfo.getTime());

        body.setAmapLocationInfo(locationInfo);

        Observable<GardevikResult<UploadDoubleLocationInfoResponse>> result = myOpenServiceRequestInterface.uploadDoubleLocationInfo(HttpConfig.URI_PREFIX, body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<GardevikResult<UploadDoubleLocationInfoResponse>, GardevikResult<UploadDoubleLocationInfoResponse>>() {
                    @Override
                    public GardevikResult<UploadDoubleLocationInfoResponse> apply(GardevikResult<UploadDoubleLocationInfoResponse> result) throws Exception {
                        // The body is logged only when a response item arrives, so a failed
                        // request logs nothing, and nothing is logged until someone subscribes.
                        RecordLogUtils.recordLog(body.toString());
                        return result;
                    }
                })
                .observeOn(Schedulers.io());

        return result;
    }

    private static class SingletonHolder {
        private static MyOpenRequestManager INSTANCE = new MyOpenRequestManager();
    }

    /**
     * Private so that getInstance() is the only way to obtain the instance.
     */
    private MyOpenRequestManager() {
    }

}
