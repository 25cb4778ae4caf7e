/*
 * Builds one AccessServiceConfig from a server response by branching on its cloud string
 * ("alibaba", "huawei" or "zl"). It then copies the fields common to all three, replaces every
 * stored config with the new one through LitePal, and reports the outcome through SaveCallback.
 * Every rejection calls onError and returns before the database is touched. The response and
 * callback must be non-null, since both are dereferenced without checks.
 */
package cloudaccess;

import android.text.TextUtils;

import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AccessServiceResponse;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.unifyface.my_mqtt.MQTTGlodbalVariable;
import com.gardevik.unifyface.mysql.sqlmodel.AccessServiceConfig;

import org.litepal.LitePal;

import logging.Logger;

/**
 * 接入服务配置保存类 - 专门处理AccessService的保存逻辑
 */
public class AccessServiceSaver {

    /**
     * 保存接入服务配置
     *
     * @param accessServiceResponse 接口响应
     * @param callback              回调，通知保存结果
     */
    public void saveAccessService(AccessServiceResponse accessServiceResponse,
                                  SaveCallback callback) {

        // TextUtils.isEmpty treats both null and "" as empty, so either value is rejected before
        // any config is built.
        if (TextUtils.isEmpty(accessServiceResponse.getCloud())) {
            Logger.error("SaveAccessServiceModel", "接入云配置信息为空，目前只支持 alibaba、huawei");
            callback.onError("接入服务云配置信息为空，目前只支持 alibaba、huawei");
            return;
        }

        // The config is built only in memory, and nothing persists until save() at the end. Any
        // early return therefore leaves the previously stored row in place.
        AccessServiceConfig localAccess = new AccessServiceConfig();
        localAccess.setCloud(accessServiceResponse.getCloud());

        // 根据云配置，分类配置相不同的信息
        if (accessServiceResponse.getCloud().equals("alibaba")) {
            // 1.1 保存阿里云 MQTT 配置
            if (accessServiceResponse.getAliBaseInfo() == null) {
                // Returning here discards localAccess, with no fields copied.
                callback.onError("MQTT配置信息异常，aliBaseInfo 为空");
                return;
            }
            localAccess.setBase(accessServiceResponse.getAliBaseInfo().getBase());
            localAccess.setEndPoint(accessServiceResponse.getAliBaseInfo().getEndPoint());
            localAccess.setQos(accessServiceResponse.getAliBaseInfo().getQos());
            localAccess.setCleanSession(accessServiceResponse.getAliBaseInfo().isCleanSession());
            localAccess.setSslPort(accessServiceResponse.getAliBaseInfo().getSslPort());
            localAccess.setTcpPort(accessServiceResponse.getAliBaseInfo().getTcpPort());
            localAccess.setTopic(accessServiceResponse.getAliBaseInfo().getTopic());
            // Only the first token in the list is used. When the list is null or empty, the static
            // AliMQToken keeps whatever value it held before, possibly from an earlier response or
            // still null.
            if (accessServiceResponse.getAliBaseInfo().getMqttTokens() != null &&
                    accessServiceResponse.getAliBaseInfo().getMqttTokens().size() > 0) {
                MQTTGlodbalVariable.AliMQToken = accessServiceResponse.getAliBaseInfo().getMqttTokens().get(0).getToken();
                // The new token is also written through SpUtils under the key "Ali_MQTT_TOKEN",
                // alongside the static field.
                SpUtils.putString("Ali_MQTT_TOKEN", MQTTGlodbalVariable.AliMQToken);
            }
            // This stores the static field, not the response directly, so it reflects the branch
            // at the lines above.
            localAccess.setToken(MQTTGlodbalVariable.AliMQToken);
            localAccess.setMqttTokenExpire(accessServiceResponse.getAliBaseInfo().getMqttTokenExpire());
            localAccess.setInstanceId(accessServiceResponse.getAliBaseInfo().getInstanceId());
            localAccess.setGroupId(accessServiceResponse.getAliBaseInfo().getGroupId());
            localAccess.setAccessKeyID(accessServiceResponse.getAliBaseInfo().getAccessKeyID());
            localAccess.setSub(accessServiceResponse.getAliBaseInfo().getSub());

        } else if (accessServiceResponse.getCloud().equals("huawei")) {
            // 1.2 保存华为云 EMQ 配置
            if (accessServiceResponse.getHuaWeiBaseInfo() == null) {
                callback.onError("EMQ配置信息异常，huaWeiBaseInfo 为空");
                return;
            }
            localAccess.setBase(accessServiceResponse.getHuaWeiBaseInfo().getBase());
            localAccess.setEndPoint(accessServiceResponse.getHuaWeiBaseInfo().getEndPoint());
            localAccess.setQos(accessServiceResponse.getHuaWeiBaseInfo().getQos());
            localAccess.setCleanSession(accessServiceResponse.getHuaWeiBaseInfo().isCleanSession());
            localAccess.setSslPort(accessServiceResponse.getHuaWeiBaseInfo().getSslPort());
            localAccess.setTcpPort(accessServiceResponse.getHuaWeiBaseInfo().getTcpPort());
            localAccess.setTopic(accessServiceResponse.getHuaWeiBaseInfo().getTopic());
            // For "huawei" the user name and password are not taken from the response but from the
            // current environment's open app id and secret.
            String appId = EnvironmentManager.INSTANCE().getEnvironment().getAppId_open();
            String appSecret = EnvironmentManager.INSTANCE().getEnvironment().getAppSecret_open();
            localAccess.setHw_userName(appId);
            localAccess.setHw_password(appSecret);
        } else if (accessServiceResponse.getCloud().equals("zl")) {
            // 1.3 保存筑联配置
            if (accessServiceResponse.getZlBaseInfo() == null) {
                callback.onError("筑联配置信息异常，zlBaseInfo 为空");
                return;
            }
            localAccess.setBase(accessServiceResponse.getZlBaseInfo().getBase());
            // The "zl" branch sets no endpoint, ports or clean-session flag, only the zl-specific
            // fields plus base, qos and topic.
            localAccess.setZl_deviceId(accessServiceResponse.getZlBaseInfo().getDeviceId());
            localAccess.setZl_deviceToken(accessServiceResponse.getZlBaseInfo().getDeviceToken());
            localAccess.setZl_modelId(accessServiceResponse.getZlBaseInfo().getModelId());
            localAccess.setZl_host(accessServiceResponse.getZlBaseInfo().getHost());
            localAccess.setZl_mqttServer(accessServiceResponse.getZlBaseInfo().getMqttServer());
            localAccess.setZl_mqttPort(accessServiceResponse.getZlBaseInfo().getMqttPort());
            localAccess.setQos(accessServiceResponse.getZlBaseInfo().getQos());
            localAccess.setTopic(accessServiceResponse.getZlBaseInfo().getTopic());

        } else {
            localAccess.setCloud("");
            // Matching uses case-sensitive equals, so a value such as "Alibaba" or "HUAWEI" also
            // lands in this branch.
            callback.onError("未知的云配置：" +
                    accessServiceResponse.getCloud() +
                    "目前只支持 alibaba、huawei、筑联");
            return;
        }
        // These three fields are copied only after one of the accepted branches has filled
        // localAccess.
        localAccess.setDeviceCode(accessServiceResponse.getDeviceCode());
        localAccess.setMqttVersion(accessServiceResponse.getMqttVersion());
        localAccess.setCurrentTime(accessServiceResponse.getCurrentTime());

        // Clearing the table before saving leaves the new config as the only stored row.
        LitePal.deleteAll(AccessServiceConfig.class);
        Logger.info("SaveAccessServiceModel", "云配置存储成功");
        localAccess.save();
        callback.onSuccess();
    }

    /**
     * 保存回调接口
     */
    public interface SaveCallback {
        /**
         * Each saveAccessService call ends in exactly one of these methods, called synchronously
         * on the caller's thread unless an exception is thrown first.
         */
        void onSuccess();

        void onError(String errorMsg);
    }
}
