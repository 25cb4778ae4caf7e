package com.gardevik.glm.mobile.mobile_http_api.https;

import com.gardevik.glm.mobile.mobile_http_api.https.base.GardevikResult;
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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

/**
 * Every path except getAccessService starts with the {url_prefix} placeholder, and
 * MyOpenRequestManager always fills it with HttpConfig.URI_PREFIX. getGrayAuthService and
 * locationCheating return their response type directly, while the other calls wrap it in
 * GardevikResult. Changing either form changes what callers unpack. downloadFile takes no prefix or
 * body, only the address string.
 */
public interface MyOpenRequestInterface {

    /**
     * This is the only path with a fixed leading slash and no placeholder. MyOpenRequestManager
     * calls it through a separately built client rather than the one made in init(), so it does
     * not depend on URI_PREFIX.
     */
    @POST("/glm/iot/app/init")
    Observable<GardevikResult<AccessServiceResponse>> getAccessService(@Body PostAccessServiceBody body);

    /**
     * 更新上传信息
     * @param urlPrefix
     * @param body
     * @return
     */
    @POST("{url_prefix}/api/open/app/collect/permisson")
    Observable<GardevikResult<UploadInfoResponse>> uploadInfo(@Path("url_prefix") String urlPrefix, @Body PostUploadInfoBody body);

    /**
     * 灰度升级
     * @param urlPrefix
     * @param body
     * @return
     */
    @POST("{url_prefix}/api/open/app/version/upgrade_gqb")
    Observable<GardevikResult<GrayUpgradeResponse>> getGrayUpgradeVersion(@Path("url_prefix") String urlPrefix, @Body PostGrayUpgradeBody body);

    /**
     * 灰度认证
     * @param urlPrefix
     * @param body
     * @return
     */
    @POST("{url_prefix}/api/open/app/gray/auth")
    Observable<GrayAuthResponse> getGrayAuthService(@Path("url_prefix") String urlPrefix, @Body PostGrayAuthBody body);

    /**
     * 刷新MQTTToken
     * @param urlPrefix
     * @param body
     * @return
     */
    @POST("{url_prefix}/api/open/model/getMqttTokenInfo/app")
    Observable<GardevikResult<List<RefreshTokenResponse>>> getRefreshToken(@Path("url_prefix") String urlPrefix, @Body PostRefreshTokenBody body);

    /**
     * 文件下载
     * @param fileUrl
     * @return
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 获取打卡点下的工时设置
     * @param urlPrefix
     * @param body
     * @return
     */
    @POST("{url_prefix}/api/open/app/report/getProjectSettings")
    Observable<GardevikResult<WorkSettingResponse>> getWorkSetting(@Path("url_prefix") String urlPrefix , @Body WorkSettingBody body);


    /**
     * 获取打卡点下的配置
     * @param urlPrefix
     * @param body
     * @return
     */
    @POST("{url_prefix}/api/open/app/location/config")
    Observable<GardevikResult<WorkConfigResponse>> getWorkConfig(@Path("url_prefix") String urlPrefix , @Body WorkConfigBody body);

    /**
     * 上传作弊信息
     * @param urlPrefix
     * @param body
     * @return
     */
    @POST("{url_prefix}/api/open/app/collect/locationCheating")
    Observable<LocationCheatingResponse> locationCheating(@Path("url_prefix") String urlPrefix , @Body LocationCheatingBody body);

    /**
     * 获取消息提醒
     * @param urlPrefix
     * @param body
     * @return
     */
    @POST("{url_prefix}/api/open/app/message/record")
    Observable<GardevikResult<List<AttendanceStateTipResponse>>> getAttendanceStateTip(@Path("url_prefix") String urlPrefix , @Body AttendanceStateTipBody body);

    /**
     * 上传手机原始定位和高德定位信息
     * @param urlPrefix
     * @param body
     * @return
     */
    @POST("{url_prefix}/api/open/app/collect/gpsLocation")
    Observable<GardevikResult<UploadDoubleLocationInfoResponse>> uploadDoubleLocationInfo(@Path("url_prefix") String urlPrefix , @Body UploadDoubleLocationInfoBody body);
}
