/*
 * Collects the app's shared names: mostly string keys for stored settings and state, plus a few
 * int status codes, tag type names, and directory and file name pieces. UserManager shows the
 * pattern, passing ACCESS_TOKEN and WEB_LOGIN_INFO to SpUtils as storage keys. Only the string
 * values matter to stored data, so a constant may be renamed freely, but changing its value
 * orphans anything saved under the old value.
 */
package com.gardevik.glm.mobile.mobile_http_api.common;

/**
 * Fields of an interface are implicitly public, static and final; these constant strings and ints
 * are inlined into the code that uses them, so a changed value needs that code recompiled too.
 */
public interface Constants {

    /**
     * The value is "cookies", not the constant's name; UserManager reads and writes the login
     * token under it, so after a change of value isLogin would return false for a user who logged
     * in before.
     */
    String ACCESS_TOKEN = "cookies";
    String Ali_MQTT_TOKEN = "Ali_MQTT_TOKEN";
    String ID_NUMBER = "id_number";
    String PROJECT_ID = "projectId";
    String REGISTRATION_ID ="registrationId";
    String PHONE_NUM ="phoneNum";
    /**
     * Each key's value is free-form: some match the constant name, others are camelCase or lower
     * case, so always go through the constant instead of retyping the text.
     */
    String DEVICE_CODE="DEVICE_CODE";

    //允许后台获取位置权限
    String HAS_BACKGROUND_LOCATION_PERMISSION = "HAS_BACKGROUND_LOCATION_PERMISSION";
    //允许获取任一位置权限
    String HAS_FRONT_LOCATION_PERMISSION = "HAS_FRONT_LOCATION_PERMISSION";
    //允许打开蓝牙
    String HAS_BLUETOOTH_PERMISSION = "HAS_BLUETOOTH_PERMISSION";
    //允许通知
    String HAS_NOTIFYCATION_PERMISSION = "HAS_NOTIFYCATION_PERMISSION";
    String ID_TENANT="id_tenant";
    String ID_WORKER = "id_worker";

    //环境信息
    String ENVIRONMENT_KEY = "environment_key";
    String ENV_CODE = "envCode";
    String ENV_NAME = "envName";
    String ENV_HOST = "envHost";

    /* -----------------------------功能主动调用SDK---------------------------------*/
    //保活设置
    String NON_WORKTIME_KEEP_ALIVE = "NON_WORKTIME_KEEP_ALIVE";
    //定位log日志
    String INITIATIVE_LOCATIN_LOG = "INITIATIVE_LOCATIN_LOG";
    //高德超时时间
    String INITIATIVE_ORIGINAL_CONFIG_TIME_OUT = "INITIATIVE_ORIGINAL_CONFIG_TIME_OUT";
    //自定义定位开关
    String INITIATIVE_SDK = "INITIATIVE_SDK";
    //自定义定位GPS优先
    String INITIATIVE_AMAP_CONFIG_GPS_FIRST = "INITIATIVE_AMAP_CONFIG_GPS_FIRST";

    /* -----------------------------主动定位开关 END------------------------------------*/

    /* -----------------------------无感考勤开关----------------------------------------*/

    //无感考勤开关
    String NO_FEELING_GPS = "NO_FEELING_GPS";
    //蓝牙信号扫描开关
    String NO_FEELING_BLE = "NO_FEELING_BLE";

    String NO_FEELING_EXPECT_MAX_ACCURACY = "noFeelingExpectMaxAccuracy";
    /**
     * NO_FEELING_GPS and NO_FEELING_BLE above, and NOFEELLING_GPS and NOFEELLING_BLE below, differ
     * by one letter yet hold different values, so they address separate stored entries.
     */
    String NO_FEELING_LOCATION_TIME_OUT = "noFeelingLocationTimeOut";
    /* -----------------------------无感考勤开关 END------------------------------------*/

    /* -----------------------------被动定位开关---------------------------------------*/

    /**
     * GPS定位开关
     */
    String NOFEELLING_GPS = "nofeeling_attendance_gps";
    /**
     * 蓝牙定位开关
     */
    String NOFEELLING_BLE = "nofeeling_attendance_ble";
    /**
     * 高德定位success
     */
    String LATITUDE_SUCCESS = "latitude_success";
    /**
     * Paired with LATITUDE_SUCCESS; the two are separate entries, so code that writes one position
     * has to write both keys.
     */
    String LONGITUDE_SUCCESS = "longitude_success";


    /* -----------------------------工作时间配置开关---------------------------------------*/

    /**
     * 工作上报间隔
     */
    String WORK_REPORT_INTERVAL = "workReportInterval";
    /**
     * Each of the interval and duration settings has a second key ending in Local; the two are
     * stored apart, and setting one leaves the other as it was.
     */
    String WORK_REPORT_INTERVAL_LOCAL = "workReportIntervalLocal";
    /**
     * 工作上报时长
     */
    String WORK_SCAN_DURATION_TIME = "workScanDurationTime";
    String WORK_SCAN_DURATION_TIME_LOCAL = "workScanDurationTimeLocal";

    /**
     * 工作开始时间
     */
    String WORK_HOUR_START = "workHourStart";
    /**
     * 工作结束时间
     */
    String WORK_HOUR_END = "workHourEnd";

    String OFFLINE_ATTENDANCE_NEED = "OFFLINE_ATTENDANCE_NEED";
    /**
     * 离线打卡
     */
    String OFFLINE_NEED_FACE_DETECTED = "OFFLINE_NEED_FACE_DETECTED";
    /* -----------------------------工作时间配置开关 END-------------------------------------*/

    /* -----------------------------标签类型-------------------------------------*/

    /**
     * L0:基础卡带屏
     */
    String L0 = "L0";
    /**
     * L1基础卡
     */
    String L1 = "L1";
    /**
     * L2：单定位卡
     */
    String L2 = "L2";
    /**
     * L3：NFC卡
     */
    String L3 = "L3";

    /* -----------------------------合并上传配置-------------------------------------*/

    /**
     * 蓝牙合并上传
     */
    String TOTAL_UPLOAD_BLE_COUNT = "TOTAL_UPLOAD_BLE_COUNT";
    /**
     * GPS合并上传
     */
    String TOTAL_UPLOAD_GPS_COUNT = "TOTAL_UPLOAD_GPS_COUNT";
    /**
     * GPS蓝牙混传
     */
    String TOTAL_UPLOAD_DOUBLE_COUNT = "TOTAL_UPLOAD_DOUBLE_COUNT";
    /* -----------------------------合并上传配置 Over-------------------------------------*/

    /**
     * gps上传时系统本地时间
     */
    String UPLOAD_GPS_SUCCESS_TIME = "UPLOAD_GPS_SUCCESS_TIME";
    /**
     * ble上传时系统本地时间
     */
    String UPLOAD_BLE_SUCCESS_TIME = "UPLOAD_BLE_SUCCESS_TIME";
    /**
     * double上传时系统本地时间
     */
    String UPLOAD_DOUBLE_SUCCESS_TIME = "UPLOAD_DOUBLE_SUCCESS_TIME";

    /**
     * 切换环境
     */
    String CHANGE_ENV = "ifchange_env";

    /**
     * 故障代码
     */
    int CODE_GPS_BLE_GET_SUCCESS = 0x00;
    /**
     * The codes are the ints 0 to 4 written in hex, each distinct, so a status compares by plain
     * int equality.
     */
    int CODE_GPS_GET_FAIL = 0x01;
    int CODE_BLE_GET_FAIL = 0x02;
    int CODE_WORK_TIME_NO_RIGHT = 0x03;
    int CODE_GPS_BLE_FAIL = 0x04;

    /**
     * 上一次下发配置的上班的时间
     */
    String LAST_WORKERMANAGER_TIME = "LAST_WORKERMANAGER_TIME";

    String BATTERY_INTERVAL_TIME = "BATTERY_INTERVAL_TIME";
    String REMAIN_POWER = "REMAIN_POWER";

    /*sp中的经度和纬度*/
    String LATITUDE = "Latitude";
    /**
     * Keys are case-sensitive: LATITUDE is "Latitude" with a capital, while LONGITUDE is
     * "longitude" in lower case.
     */
    String LONGITUDE = "longitude";

    /**
     * 是否是静默模型 true静默模型，false有声音模型
     */
    String NO_NEED_MP3 = "NO_NEED_MP3";

    String HAS_USED = "HAS_USED";
    String SYSTIME = "systime";

    String MQTT_STATE = "MQTT_STATE";    //mqtt连接状态

    String USE_LOCATION_SDK_TYPE = "UseLocationSDKType"; //使用哪个SDK（高德、自定义）

    String AMAP_LOC = "amap_loc";     //定位高德
    String LOC_CLIENT = "loc_client"; //自定义定位

    //心跳上传时间
    String LAST_BEAT_TIME = "LAST_BEAT_TIME";

    //使用自定义无感定位设置
    String ASSIST_LOCATION_ENABLED = "ASSIST_LOCATION_ENABLED";

    //gps优先（自定义无感定位）
    String ASSIST_LOCATION_GPS_FIRST = "ASSIST_LOCATION_GPS_FIRST";

    //自定义无感定位间隔上报时间
    String ASSIST_LOCATION_REPORT_INTERVAL = "ASSIST_LOCATION_REPORT_INTERVAL";

    //上一次自定义无感定位时间
    String LAST_DO_NO_FEELING_ASSIST_LOCATION_TIME = "LAST_DO_NO_FEELING_ASSIST_LOCATION_TIME";

    //是否同意隐私条款
    String AGREE_PRIVACY_POLICY = "agreePrivacyPolicy";

    // 上班日期
    String WORK_TIME_DURATION = "WORK_TIME_DURATION2";
    /**
     * These keys end in _COMPANY and are distinct from ACCESS_TOKEN, DEVICE_CODE, PROJECT_ID and
     * the id keys above, so the two sets are stored side by side without overwriting each other.
     */
    String ACCESS_TOKEN_COMPANY = "ACCESS_TOKEN_COMPANY";
    String COMPANY_ID_COMPANY = "COMPANY_ID_COMPANY";
    String DEVICE_CODE_COMPANY = "DEVICE_CODE_COMPANY";
    String NAME_WORKER = "NAME_WORKER";
    String ORG_ID_COMPANY = "ORG_ID_COMPANY";
    String PROJECT_ID_COMPANY = "PROJECT_ID_COMPANY";
    String WORKER_ID_COMPANY = "WORKER_ID_COMPANY";
    String TENANT_ID_COMPANY = "TENANT_ID_COMPANY";

    //记录上一次收到非法应用列表的时间
    String LAST_SCAN_ILLEGAL_APP_TIME = "LAST_SCAN_ILLEGAL_APP_TIME";
    //记录上一次收到非法应用的项目id
    String LAST_SCAN_ILLEGAL_APP_PROJECT_ID = "LAST_SCAN_ILLEGAL_APP_PROJECT_ID";
    //是否启用非法应用扫描
    String ILLEAGAL_APP_CHECK_ENABLE = "ILLEAGAL_APP_CHECK_ENABLE";
    String ILLEAGAL_APPS = "ILLEAGAL_APPS";

    /**
     * APK下载指定目录
     */
    String APP_DIR = "/app/";

    String TAKE_PHOTO_DIR = "/offlinePhoto/";

    /**
     * APP_DIR and TAKE_PHOTO_DIR begin and end with a slash so they can sit between a base path
     * and a file name; for example, base + "/app/" + "app.apk" gives base/app/app.apk.
     */
    String DOWNLOAD_APP_NAME = "app.apk";

    String SCAN_FILTER_KEY_POWER = "SCAN_FILTER_KEY_POWER";
    String SCAN_FILTER_KEY_SN = "SCAN_FILTER_KEY_SN";
    String SCAN_FILTER_KEY_DISTANCE = "SCAN_FILTER_KEY_DISTANCE";

    String WORK_CONFIG_USE_LOCAL = "WORK_CONFIG_USE_LOCAL";

    String LIVENESS_CHECK_LEVEL = "LIVENESS_CHECK_LEVEL";

    String LOGIN_FACE_URL = "LOGIN_FACE_URL";

    String POSITION_TYPE = "position_type";

    String RECENT_LOGIN_TIME = "recent_login_time";

    String OFFLINE_PROJECT_PARAM = "OFFLINE_PROJECT_PARAM";

    /**
     * The offline project keys use lower-case values and so never clash with
     * OFFLINE_PROJECT_PARAM, whose value is upper case.
     */
    String OFFLINE_PROJECT_ID = "offline_project_id";
    String OFFLINE_PROJECT_NAME = "offline_project_name";
    String OFFLINE_PROJECT_WORKER_NAME = "offline_project_worker_name";

    String OFFLINE_PROJECT_TIME = "offline_project_time";
    String OFFLINE_PROJECT_DIRECTION = "offline_project_direction";
    String OFFLINE_PROJECT_LOG = "offline_project_log";
    String OFFLINE_PROJECT_LAT = "offline_project_lat";
    String OFFLINE_PROJECT_WORKER_ID = "offline_project_worker_id";

    /**
     * Not used alone as a key: UserManager prefixes it with the environment mark and an
     * underscore, so a mark of test stores the web login under test_loginInfo.
     */
    String WEB_LOGIN_INFO = "loginInfo";
}
