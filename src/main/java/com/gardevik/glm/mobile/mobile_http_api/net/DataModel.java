/*
 * Builds request bodies for face attendance, face search, face login, liveness reporting and
 * environment listing, sends them through Retrofit services and turns the server's Result wrapper
 * into the payload or an error. Values come from the call arguments and from SpUtils preferences
 * and are copied into a params bean. For signed requests, the signed fields are also put into a
 * TreeMap that getSign digests into the bean's sign field. Observable methods switch threads with
 * RxSchedulers.io_main and throw inside map when a result is unsuccessful, so subscribers receive
 * the failure in onError; the offline methods instead block on execute().
 */
package com.gardevik.glm.mobile.mobile_http_api.net;

import android.os.Build;
import android.text.TextUtils;

import com.gardevik.glm.mobile.mobile_http_api.bean.AWorker;
import com.gardevik.glm.mobile.mobile_http_api.bean.ChangeEnvResponse;
import com.gardevik.glm.mobile.mobile_http_api.bean.EnvListRequest;
import com.gardevik.glm.mobile.mobile_http_api.bean.FaceAttendanceResult;
import com.gardevik.glm.mobile.mobile_http_api.bean.FaceLoginResult;
import com.gardevik.glm.mobile.mobile_http_api.bean.params.AFaceSearchParams;
import com.gardevik.glm.mobile.mobile_http_api.bean.params.DeviceInfo;
import com.gardevik.glm.mobile.mobile_http_api.bean.params.FaceCheckInOfflineParams;
import com.gardevik.glm.mobile.mobile_http_api.bean.params.FaceCheckInOutWorkParams;
import com.gardevik.glm.mobile.mobile_http_api.bean.params.FaceCheckInParams;
import com.gardevik.glm.mobile.mobile_http_api.bean.params.FaceLoginParam;
import com.gardevik.glm.mobile.mobile_http_api.bean.params.LivenessCheatingParams;
import com.gardevik.glm.mobile.mobile_http_api.js.model.OpenFaceDetectData;
import com.gardevik.glm.mobile.mobile_http_api.net.convert.JsonConverterFactory;
import com.gardevik.glm.mobile.mobile_http_api.net.retrofit.OkHttpManager;
import com.gardevik.glm.mobile.mobile_http_api.net.retrofit.RxSchedulers;
import com.gardevik.glm.mobile.mobile_http_api.net.retrofit.ServerDataException;
import com.gardevik.glm.mobile.mobile_http_api.net.retrofit.ServiceManager;
import com.gardevik.glm.mobile.mobile_http_api.utils.DeviceUtiils;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import digest.SignDigest;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import logging.Logger;

import retrofit2.Response;
import retrofit2.Retrofit;

import io.reactivex.schedulers.Schedulers;

/**
 * All members are static, so callers use it without creating an instance.
 */
public class DataModel {
    private static final String TAG = "DataModel";
    /**
     * Read by livenessCheating at call time; it appends "", so a null set here would be sent as
     * the text "null", while the initial value sends an empty string.
     */
    public static String deviceModel = "";
    public static String serialNumber = "";

    /**
     * The OCR code goes to the service unsigned, and the raw Result is returned without a success
     * check, so the subscriber must inspect it.
     */
    public static Observable<Result> checkIdCard(String ocrCode) {
        return ServiceManager.getService()
                .checkIdCard(ocrCode)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.io_main());
    }

    /**
     * Unsigned and unchecked like checkIdCard: the subscriber gets the raw Result and decides what
     * an unsuccessful one means.
     */
    public static Observable<Result> checkToken() {

        return ServiceManager.getService()
                .checkToken()
                .compose(RxSchedulers.io_main());
    }

    /**
     * 人脸效勤
     *
     * @param isCompany  是否是企业端
     * @param segmentId  标段ID
     */
    public static Observable<FaceAttendanceResult> faceCheckIn(boolean isOutNot, String face, String inOutType,
                                                        String workerId, String enterpriseInspectorId, String segmentId, boolean isCompany) {
        // The bean holds every field sent, while the map below holds only the fields covered by
        // the signature; both must carry identical values or the server-side signature will not
        // match.
        FaceCheckInParams params = new FaceCheckInParams();
        params.setFace(face);
        params.setInOutType(inOutType);
        params.setLatitude(SpUtils.getString("Latitude"));
        params.setLongitude(SpUtils.getString("longitude"));
        params.setSegmentId(segmentId);
        // Computed once, so the body and the signed map hold the same millisecond string; reading
        // the clock twice could give two different values.
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.setTimestamp(timestamp);
        // A null or empty workerId is neither sent nor signed, which keeps the signed set equal to
        // the sent fields; the map check below mirrors this test.
        if (!TextUtils.isEmpty(workerId)) {
            params.setWorkerId(workerId);
        }
        if (!TextUtils.isEmpty(enterpriseInspectorId)) {
            params.setEnterpriseInspectorId(enterpriseInspectorId);
        }

        // TreeMap orders keys alphabetically, so the signed string runs deviceCode,
        // enterpriseInspectorId, face, inOutType, latitude, longitude, segmentId, timestamp,
        // workerId, skipping absent keys.
        Map<String, String> map = new TreeMap<>();
        map.put("segmentId", segmentId);
        map.put("face", face);
        map.put("inOutType", inOutType);
        // Read back from the bean so the signed coordinates are exactly the preference values just
        // stored there.
        map.put("longitude", params.getLongitude());
        map.put("latitude", params.getLatitude());
        if (!TextUtils.isEmpty(workerId)) {
            map.put("workerId", workerId);
        }
        map.put("timestamp", timestamp);
        if (!TextUtils.isEmpty(enterpriseInspectorId)) {
            map.put("enterpriseInspectorId", enterpriseInspectorId);
        }
        // isCompany chooses the company device code and company service. isOutNot only decides
        // whether deviceCode joins the signature: the code is sent in the body in both branches,
        // but when isOutNot is true it is left out of the signed map.
        if (isCompany) {
            if (isOutNot) {
                params.setDeviceCode(SpUtils.getString("DEVICE_CODE_COMPANY"));
            } else {
                params.setDeviceCode(SpUtils.getString("DEVICE_CODE_COMPANY"));
                map.put("deviceCode", SpUtils.getString("DEVICE_CODE_COMPANY"));
            }
            // Must run after the map is complete; a field added to the map after this line would
            // not be covered by the sign.
            params.setSign(getSign(map));
            return ServiceManager.getServiceCompany()
                    .faceCheckInCompany(params)
                    .compose(RxSchedulers.io_main())
                    .map(result -> {
                        // An unsuccessful result becomes a ServerDataException carrying the whole
                        // result, so it reaches onError; success emits only the data.
                        if (!result.isSuccess()) {
                            throw new ServerDataException(result);
                        }
                        return result.getData();
                    });
        } else {
            // Same rule as the company branch, using the DEVICE_CODE preference and the default
            // service.
            if (isOutNot) {
                params.setDeviceCode(SpUtils.getString("DEVICE_CODE"));
            } else {
                params.setDeviceCode(SpUtils.getString("DEVICE_CODE"));
                map.put("deviceCode", SpUtils.getString("DEVICE_CODE"));
            }
            params.setSign(getSign(map));
            return ServiceManager.getService()
                    .faceCheckIn(params)
                    .compose(RxSchedulers.io_main())
                    .map(result -> {
                        if (!result.isSuccess()) {
                            throw new ServerDataException(result);
                        }
                        return result.getData();
                    });
        }
    }



    /**
     * Synchronous and blocking: it may make two network calls in a row on the calling thread and
     * reports every failure as an exception rather than through an Observable.
     */
    public static Result<FaceAttendanceResult> faceCheckInOffline(String id_project,boolean isOutNot, String face, String longitude,
                                                                  String latitude, String inOutType, String workerId,
                                                                  String timestamp) throws Exception {
        // The flag is stored per project, so id_project "12" reads the key
        // "OFFLINE_NEED_FACE_DETECTED12".
        String keyOfflineNeedFaceDetected = "OFFLINE_NEED_FACE_DETECTED" + id_project;
        boolean isIdentification = SpUtils.getBoolean(keyOfflineNeedFaceDetected);
        Logger.log(TAG, "是否需要离线考勤人脸检测" + keyOfflineNeedFaceDetected + ":" + isIdentification);
        if (isIdentification) {//是否需要离线考勤人脸检测
            // The face must resolve to the same worker id as workerId. An unsuccessful search,
            // missing data, or a different worker each throws an IOException, and in that case no
            // check-in is sent.
            Result<AWorker> result = searchByFaceOffline(face);
            if (!result.isSuccess()) {
                throw new IOException(result.getMessage());
            } else if (result.getData() == null) {
                throw new IOException("人脸查询接口异常:response.getData()==null");
            } else if (!workerId.equals(result.getData().getWorkerId())) {
                throw new IOException("人脸不匹配,当前照片系统识别为:" + result.getData().getName());
            }
        }

        // segmentId is fixed to "-1" and onlineState to "1". Coordinates and timestamp come from
        // the caller rather than the current preferences and clock, so a record saved earlier is
        // signed with its original values.
        FaceCheckInOfflineParams params = new FaceCheckInOfflineParams();
        params.setFace(face);
        params.setSegmentId("-1");
        params.setInOutType(inOutType);
        params.setOnlineState("1");
        params.setLongitude(longitude);
        params.setLatitude(latitude);
        params.setWorkerId(workerId);
        params.setTimestamp(timestamp);
        params.setDeviceCode(SpUtils.getString("DEVICE_CODE"));
        Map<String, String> map = new TreeMap<>();
        map.put("face", face);
        map.put("segmentId", "-1");
        map.put("inOutType", inOutType);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("workerId", workerId);
        map.put("timestamp", timestamp);
        // Same deviceCode rule as faceCheckIn: always in the body, signed only when isOutNot is
        // false.
        if (!isOutNot) {
            map.put("deviceCode", SpUtils.getString("DEVICE_CODE"));
        }
        params.setSign(getSign(map));
        // execute() runs the call on the current thread instead of through RxJava.
        Response<Result<FaceAttendanceResult>> response = ServiceManager.getService()
                .faceCheckInOffline(params).execute();
        // A 2xx response returns the body unchanged, and the body's own success flag is left for
        // the caller to check. Any other status throws an IOException whose message includes the
        // response.
        if (response.isSuccessful()) {
            return response.body();
        } else {
            throw new IOException("请求失败:" + response);
        }
    }


    /**
     * Location fields come from bean and worker ids from aWorker. The request always goes to the
     * default service whatever isCompany is.
     */
    public static Observable<FaceAttendanceResult> faceCheckInOutWork(boolean isCompany, String frontId, AWorker aWorker, OpenFaceDetectData bean) {
        FaceCheckInOutWorkParams params = new FaceCheckInOutWorkParams();
        params.setFace(frontId);
        params.setProvince(bean.getProvince());
        // city, district and address are set and signed only when non-empty. province and building
        // are always signed, so a null province is signed as "province=null".
        if (!TextUtils.isEmpty(bean.getCity())) {
            params.setCity(bean.getCity());
        }
        if (!TextUtils.isEmpty(bean.getDistrict())) {
            params.setDistrict(bean.getDistrict());
        }
        params.setBuilding(bean.getBuilding());
        if (!TextUtils.isEmpty(bean.getAddress())) {
            params.setAddress(bean.getAddress());
        }
        params.setLatitude(SpUtils.getString("Latitude"));
        params.setLongitude(SpUtils.getString("longitude"));
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.setTimestamp(timestamp);
        params.setProjectId(SpUtils.getString("projectId"));
        if (!TextUtils.isEmpty(aWorker.getWorkerId())) {
            params.setWorkerId(aWorker.getWorkerId());
        }
        if (!TextUtils.isEmpty(aWorker.getEnterpriseInspectorId())) {
            params.setEnterpriseInspectorId(aWorker.getEnterpriseInspectorId());
        }

        Map<String, String> map = new TreeMap<>();
        if (!TextUtils.isEmpty(bean.getAddress())) {
            map.put("address", bean.getAddress());
        }
        map.put("face", frontId);
        map.put("province", bean.getProvince());
        if (!TextUtils.isEmpty(bean.getCity())) {
            map.put("city", bean.getCity());//城市 系统录入的名称
        }

        if (!TextUtils.isEmpty(bean.getDistrict())) {
            map.put("district", bean.getDistrict());
        }
        map.put("building", bean.getBuilding());
        map.put("longitude", params.getLongitude());
        map.put("latitude", params.getLatitude());
        map.put("projectId", SpUtils.getString("projectId"));
        map.put("timestamp", timestamp);
        if (!TextUtils.isEmpty(aWorker.getWorkerId())) {
            map.put("workerId", aWorker.getWorkerId());
        }
        if (!TextUtils.isEmpty(aWorker.getEnterpriseInspectorId())) {
            map.put("enterpriseInspectorId", aWorker.getEnterpriseInspectorId());
        }
        // Here isCompany only controls the signature: both branches send DEVICE_CODE, and company
        // requests leave it out of the signed map.
        if (isCompany) {
            params.setDeviceCode(SpUtils.getString("DEVICE_CODE"));
        } else {
            params.setDeviceCode(SpUtils.getString("DEVICE_CODE"));
            map.put("deviceCode", SpUtils.getString("DEVICE_CODE"));
        }
        params.setSign(getSign(map));
        return ServiceManager.getService()
                .faceOutWorkCheckIn(params)
                .compose(RxSchedulers.io_main())
                .map(result -> {
                    if (!result.isSuccess()) {
                        throw new ServerDataException(result);
                    }
                    return result.getData();
                });
    }

    /**
     * Unsigned. The device is identified by Build.SERIAL and Build.DEVICE, and a failed login
     * throws a plain Exception with the server message rather than ServerDataException.
     */
    public static Observable<FaceLoginResult> faceLogin(String identification, String liveImage) {
        FaceLoginParam faceLoginParam = new FaceLoginParam();
        faceLoginParam.setIdentification(identification);
        faceLoginParam.setFace(liveImage);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceId(Build.SERIAL);
        deviceInfo.setDeviceName(Build.DEVICE);
        faceLoginParam.setDevice(deviceInfo);
        return ServiceManager.getService().faceLogin(faceLoginParam)
                .compose(RxSchedulers.io_main())
                .map(faceLoginResultResult -> {
                    if (!faceLoginResultResult.isSuccess()) {
                        throw new Exception(faceLoginResultResult.getMessage());
                    }
                    return faceLoginResultResult.getData();
                });
    }

    /**
     * Builds a new Retrofit on every call, on the current environment's host with the signing HTTP client,
     * instead of using ServiceManager. The whole response is returned, not just its data.
     */
    public static Observable<com.gardevik.glm.mobile.mobile_http_api.bean.ChangeEnvResponse> getEnvList()
    {
        // Device fields come from DeviceUtiils, and the request carries no signature.
        EnvListRequest request = new EnvListRequest();
        request.setMODEL(DeviceUtiils.getDeviceModel());
        request.setBRAND(DeviceUtiils.getDeviceBrand());
        request.setSERIAL(DeviceUtiils.getDeviceSerial());
        request.setDEVICE(DeviceUtiils.getDeviceDevice());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager.INSTANCE().getHost())
                .client(OkHttpManager.getInstance().getOkHttpSign())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(ApiService.class).getEnvList(request)
                        .compose(RxSchedulers.io_main())
                        .map(changeEnvResponse -> {
                            // Only the message text goes into the exception. On success the whole
                            // response passes through unchanged.
                            if (!changeEnvResponse.isSuccess()) {
                                throw new ServerDataException(changeEnvResponse.getMessage().toString());
                            }

                            return changeEnvResponse;
                        });
    }

    /**
     * Signs the fields by joining them as key=value pairs with "&", then appending the secret key
     * and digesting the result. Callers pass a TreeMap, so pairs come out in ascending key order,
     * for example {timestamp=T, face=F} gives "face=F&timestamp=T&secretKey=...". The secret key
     * always goes last, outside that ordering. A null value is written as the text "null". An
     * empty map yields a string that starts with "&secretKey=".
     */
    private static String getSign(Map<String, String> params) {
        // The builder being empty marks the first pair, which is written without a leading "&";
        // every pair contains "=", so the builder is never empty after the first append.
        StringBuilder  sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append(entry.getKey() + "=" + entry.getValue());
            } else {
                sb.append("&" + entry.getKey() + "=" + entry.getValue());
            }
        }
        final String secretKey = "YOUR_SECRET_KEY";
        sb.append("&secretKey=" + secretKey);
        // The digest covers the whole joined string including the secret, and the server is
        // expected to rebuild the same string to compare.
        String sign = SignDigest.digest(sb.toString());
        return sign;
    }

    /**
     * tenantId is always sent empty and project and worker ids come from preferences. The request
     * is unsigned, and the whole Result is emitted after the success check.
     */
    public static Observable<Result> livenessCheating(String frontId, String livenessScore) {
        LivenessCheatingParams params = new LivenessCheatingParams();
        params.setTenantId("");//租户id    选填
        params.setFaceLivenessScore(livenessScore);//活体检测得分
        params.setClockPhoto(frontId);//打卡照片
        params.setProjectId(SpUtils.getString("projectId"));//项目id
        params.setWorkerId(SpUtils.getString("id_worker"));//工人id
        params.setDeviceModel(deviceModel + "");
        params.setSerialNumber(serialNumber + "");
        return ServiceManager.getService().livenessCheating(params)
                .compose(RxSchedulers.io_main())
                .map(result -> {
                    if (!result.isSuccess()) {
                        throw new ServerDataException(result);
                    }
                    return result;
                });
    }

    /**
     * @param isCompany  是否是企业端
     */
    public static Observable<AWorker> searchByFace(String imagePath, boolean isCompany) {
        AFaceSearchParams params = new AFaceSearchParams();
        params.setFace(imagePath);
        // isCompany chooses the company preference keys and service; otherwise the worker-side
        // keys projectId and id_worker and the default service are used.
        if (isCompany) {
            params.setProjectId(SpUtils.getString("PROJECT_ID_COMPANY"));
            params.setLoginWorkerId(SpUtils.getString("WORKER_ID_COMPANY"));
            return ServiceManager.getServiceCompany().searchByFaceCompany(params)
                    .compose(RxSchedulers.io_main())
                    .map(result -> {
                        if (!result.isSuccess()) {
                            throw new ServerDataException(result);
                        }
                        return result.getData();
                    });
        } else {
            params.setProjectId(SpUtils.getString("projectId"));
            params.setLoginWorkerId(SpUtils.getString("id_worker"));
            return ServiceManager.getService().searchByFace(params)
                    .compose(RxSchedulers.io_main())
                    .map(result -> {
                        if (!result.isSuccess()) {
                            throw new ServerDataException(result);
                        }
                        return result.getData();
                    });
        }

    }

    /**
     * Uses the worker-side preference keys and blocks on execute(). The body is returned without
     * checking its success flag; faceCheckInOffline performs that check itself.
     */
    public static Result<AWorker> searchByFaceOffline(String imagePath) throws Exception {
        AFaceSearchParams params = new AFaceSearchParams();
        params.setFace(imagePath);
        params.setProjectId(SpUtils.getString("projectId"));
        params.setLoginWorkerId(SpUtils.getString("id_worker"));
        Response<Result<AWorker>> response = ServiceManager.getService().searchByFaceOffline(params).execute();
        if (response.isSuccessful()) {
            return response.body();
        } else {
            throw new IOException("人脸查询请求失败:" + response);
        }
    }

}
