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

import hd.e_2;

import java.util.List;

import lh.a_2;
import lh.f_2;
import lh.o_2;
import lh.s_2;
import lh.w_2;
import lh.x_2;

import ye.c0_2;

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
    @o_2("/glm/iot/app/init")
    e_2<GardevikResult<AccessServiceResponse>> getAccessService(@a_2 PostAccessServiceBody body);

    /**
     * 更新上传信息
     * @param urlPrefix
     * @param body
     * @return
     */
    @o_2("{url_prefix}/api/open/app/collect/permisson")
    e_2<GardevikResult<UploadInfoResponse>> uploadInfo(@s_2("url_prefix") String urlPrefix, @a_2 PostUploadInfoBody body);

    /**
     * 灰度升级
     * @param urlPrefix
     * @param body
     * @return
     */
    @o_2("{url_prefix}/api/open/app/version/upgrade_gqb")
    e_2<GardevikResult<GrayUpgradeResponse>> getGrayUpgradeVersion(@s_2("url_prefix") String urlPrefix, @a_2 PostGrayUpgradeBody body);

    /**
     * 灰度认证
     * @param urlPrefix
     * @param body
     * @return
     */
    @o_2("{url_prefix}/api/open/app/gray/auth")
    e_2<GrayAuthResponse> getGrayAuthService(@s_2("url_prefix") String urlPrefix, @a_2 PostGrayAuthBody body);

    /**
     * 刷新MQTTToken
     * @param urlPrefix
     * @param body
     * @return
     */
    @o_2("{url_prefix}/api/open/model/getMqttTokenInfo/app")
    e_2<GardevikResult<List<RefreshTokenResponse>>> getRefreshToken(@s_2("url_prefix") String urlPrefix, @a_2 PostRefreshTokenBody body);

    /**
     * 文件下载
     * @param fileUrl
     * @return
     */
    @w_2
    @f_2
    e_2<c0_2> downloadFile(@x_2 String fileUrl);

    /**
     * 获取打卡点下的工时设置
     * @param urlPrefix
     * @param body
     * @return
     */
    @o_2("{url_prefix}/api/open/app/report/getProjectSettings")
    e_2<GardevikResult<WorkSettingResponse>> getWorkSetting(@s_2("url_prefix") String urlPrefix , @a_2 WorkSettingBody body);


    /**
     * 获取打卡点下的配置
     * @param urlPrefix
     * @param body
     * @return
     */
    @o_2("{url_prefix}/api/open/app/location/config")
    e_2<GardevikResult<WorkConfigResponse>> getWorkConfig(@s_2("url_prefix") String urlPrefix , @a_2 WorkConfigBody body);

    /**
     * 上传作弊信息
     * @param urlPrefix
     * @param body
     * @return
     */
    @o_2("{url_prefix}/api/open/app/collect/locationCheating")
    e_2<LocationCheatingResponse> locationCheating(@s_2("url_prefix") String urlPrefix , @a_2 LocationCheatingBody body);

    /**
     * 获取消息提醒
     * @param urlPrefix
     * @param body
     * @return
     */
    @o_2("{url_prefix}/api/open/app/message/record")
    e_2<GardevikResult<List<AttendanceStateTipResponse>>> getAttendanceStateTip(@s_2("url_prefix") String urlPrefix , @a_2 AttendanceStateTipBody body);

    /**
     * 上传手机原始定位和高德定位信息
     * @param urlPrefix
     * @param body
     * @return
     */
    @o_2("{url_prefix}/api/open/app/collect/gpsLocation")
    e_2<GardevikResult<UploadDoubleLocationInfoResponse>> uploadDoubleLocationInfo(@s_2("url_prefix") String urlPrefix , @a_2 UploadDoubleLocationInfoBody body);
}
