/*
 * Declares the HTTP endpoints for face search, face check-in, face login, liveness reports,
 * ID-card checks, token checks and the environment list, which Retrofit turns into a client. Each
 * method maps one request: a @Body argument is serialized as the POST body and a @Query argument
 * is appended to the URL. Methods returning Observable give an RxJava stream that runs the request
 * when subscribed, while those returning Call give a handle that can be executed synchronously or
 * enqueued. Paths starting with a slash resolve from the host root, but the environment-list path
 * has none, so it resolves under the base URL's own path.
 */
package com.gardevik.glm.mobile.mobile_http_api.net;

import com.gardevik.glm.mobile.mobile_http_api.bean.AWorker;
import com.gardevik.glm.mobile.mobile_http_api.bean.ChangeEnvResponse;
import com.gardevik.glm.mobile.mobile_http_api.bean.EnvListRequest;
import com.gardevik.glm.mobile.mobile_http_api.bean.FaceAttendanceResult;
import com.gardevik.glm.mobile.mobile_http_api.bean.FaceLoginResult;
import com.gardevik.glm.mobile.mobile_http_api.bean.params.AFaceSearchParams;
import com.gardevik.glm.mobile.mobile_http_api.bean.params.FaceCheckInOfflineParams;
import com.gardevik.glm.mobile.mobile_http_api.bean.params.FaceCheckInOutWorkParams;
import com.gardevik.glm.mobile.mobile_http_api.bean.params.FaceCheckInParams;
import com.gardevik.glm.mobile.mobile_http_api.bean.params.FaceLoginParam;
import com.gardevik.glm.mobile.mobile_http_api.bean.params.LivenessCheatingParams;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Call;

public interface ApiService {

    /**
     * The payload type is given as Result's type argument, so the converter decodes the worker
     * inside the wrapper.
     */
    @POST(value = "/glm/worker-app-aggregator/worker/searchByFace")
    Observable<Result<AWorker>> searchByFace(@Body AFaceSearchParams params);

    /**
     * Takes the same body type as searchByFace but posts to a different path, so the caller's
     * choice of method picks the endpoint.
     */
    @POST(value = "/glm/worker-app-aggregator/lgb/mobileClock/searchByFace")
    Observable<Result<AWorker>> searchByFaceCompany(@Body AFaceSearchParams params);

    /**
     * Posts to the same path as searchByFace but returns a Call, which lets the request run
     * outside an Rx chain, for example synchronously through execute().
     */
    @POST(value = "/glm/worker-app-aggregator/worker/searchByFace")
    Call<Result<AWorker>> searchByFaceOffline(@Body AFaceSearchParams params);

    /**
     * 工人打卡
     */
    @POST(value = "/glm/worker-app-aggregator/attendance/faceCheckIn")
    Observable<Result<FaceAttendanceResult>> faceCheckIn(@Body FaceCheckInParams faceCheckInParams);

    /**
     * Mirrors searchByFaceCompany: the same body and result as faceCheckIn, sent to the other path
     * prefix.
     */
    @POST(value = "/glm/worker-app-aggregator/lgb/mobileClock/faceCheckIn")
    Observable<Result<FaceAttendanceResult>> faceCheckInCompany(@Body FaceCheckInParams faceCheckInParams);

    /**
     * Shares the path of faceCheckIn but sends a FaceCheckInOfflineParams body, so the serialized
     * fields depend on that class rather than on FaceCheckInParams.
     */
    @POST(value = "/glm/worker-app-aggregator/attendance/faceCheckIn")
    Call<Result<FaceAttendanceResult>> faceCheckInOffline(@Body FaceCheckInOfflineParams faceCheckInOfflineParams);

    /**
     * Has its own parameter type, and unlike the search and check-in calls it has no
     * Call-returning variant.
     */
    @POST(value = "/glm/worker-app-aggregator/attendance/faceOutWorkCheckIn")
    Observable<Result<FaceAttendanceResult>> faceOutWorkCheckIn(@Body FaceCheckInOutWorkParams faceCheckInOutWorkParams);

    /**
     * 人脸登录
     */
    @POST(value = "/glm/worker-app-aggregator/faceLogin")
    Observable<Result<FaceLoginResult>> faceLogin(@Body FaceLoginParam body);

    /**
     * Declared with the raw Result type, so no payload type is decoded, as with checkToken. By
     * contrast, getEnvList returns ChangeEnvResponse with no Result wrapper at all.
     */
    @POST(value = "/glm/worker-app-aggregator/worker/collect/livenessCheating")
    Observable<Result> livenessCheating(@Body LivenessCheatingParams livenessCheatingParams);

    /**
     * 校验身份证号
     */
    @GET(value = "/glm/worker-app-aggregator/checkIdCardNo")
    Observable<Result<Boolean>> checkIdCard(@Query(value = "identification") String identification);

    /**
     * 检测token
     */
    @GET(value = "/glm/worker-app-aggregator/user")
    Observable<Result> checkToken();

    /**
     * 加载可切换到的环境
     */
    @POST("api/open/env/cloud/config/list")
    Observable<ChangeEnvResponse> getEnvList(@Body EnvListRequest envListRequest);
}
