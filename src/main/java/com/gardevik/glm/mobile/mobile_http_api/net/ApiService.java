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

import hd.e_2;

import lh.a_2;
import lh.f_2;
import lh.o_2;
import lh.t_2;

import retrofit2.Call;

/**
 * Paths starting with '/' replace any path part of Retrofit's base URL. The env-list path at the
 * end has no leading slash, so it resolves relative to the base URL. That method also returns
 * ChangeEnvResponse directly rather than a Result.
 */
public interface ApiService {

    @o_2(value = "/glm/worker-app-aggregator/worker/searchByFace")
    e_2<Result<AWorker>> searchByFace(@a_2 AFaceSearchParams params);

    @o_2(value = "/glm/worker-app-aggregator/lgb/mobileClock/searchByFace")
    e_2<Result<AWorker>> searchByFaceCompany(@a_2 AFaceSearchParams params);

    /**
     * Same path as searchByFace, but returns a Retrofit Call. A Call can be executed or enqueued
     * only once; use clone() to send it again.
     */
    @o_2(value = "/glm/worker-app-aggregator/worker/searchByFace")
    Call<Result<AWorker>> searchByFaceOffline(@a_2 AFaceSearchParams params);

    /**
     * 工人打卡
     */
    @o_2(value = "/glm/worker-app-aggregator/attendance/faceCheckIn")
    e_2<Result<FaceAttendanceResult>> faceCheckIn(@a_2 FaceCheckInParams faceCheckInParams);

    @o_2(value = "/glm/worker-app-aggregator/lgb/mobileClock/faceCheckIn")
    e_2<Result<FaceAttendanceResult>> faceCheckInCompany(@a_2 FaceCheckInParams faceCheckInParams);

    /**
     * Same path as faceCheckIn, but the body is FaceCheckInOfflineParams, so both parameter types
     * must serialize to what this one endpoint accepts.
     */
    @o_2(value = "/glm/worker-app-aggregator/attendance/faceCheckIn")
    Call<Result<FaceAttendanceResult>> faceCheckInOffline(@a_2 FaceCheckInOfflineParams faceCheckInOfflineParams);

    @o_2(value = "/glm/worker-app-aggregator/attendance/faceOutWorkCheckIn")
    e_2<Result<FaceAttendanceResult>> faceOutWorkCheckIn(@a_2 FaceCheckInOutWorkParams faceCheckInOutWorkParams);

    /**
     * 人脸登录
     */
    @o_2(value = "/glm/worker-app-aggregator/faceLogin")
    e_2<Result<FaceLoginResult>> faceLogin(@a_2 FaceLoginParam body);

    /**
     * Raw Result, so the reply's data type is unchecked at compile time. checkToken is declared
     * the same way.
     */
    @o_2(value = "/glm/worker-app-aggregator/worker/collect/livenessCheating")
    e_2<Result> livenessCheating(@a_2 LivenessCheatingParams livenessCheatingParams);

    /**
     * 校验身份证号
     */
    @f_2(value = "/glm/worker-app-aggregator/checkIdCardNo")
    e_2<Result<Boolean>> checkIdCard(@t_2(value = "identification") String identification);

    /**
     * 检测token
     */
    @f_2(value = "/glm/worker-app-aggregator/user")
    e_2<Result> checkToken();

    /**
     * 加载可切换到的环境
     */
    @o_2("api/open/env/cloud/config/list")
    e_2<ChangeEnvResponse> getEnvList(@a_2 EnvListRequest envListRequest);
}
