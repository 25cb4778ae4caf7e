/*
 * Contract between the web layer and the parent project, where each method is one request. Most
 * methods take nothing or a single String message whose format this interface does not fix. Only
 * getLocation hands back a result, through the LocationCallback it is given.
 */
package com.gardevik.glm.mobile.app_part.js;

import location.LocationCallback;

/**
 *  父工程统一处理一些共通的业务
 */
public interface JSAction {
    /**
     * Generic message entry point with no fixed meaning here, so the implementer decides how to
     * route the message.
     */
    void action(String message);

    /**
     * 从父工程获取应用信息
     */
    void getAppInfoFromOrigin();

    /**
     * 父工程二维码扫描
     */
    void openOriginQRScan(String json);

    /**
     * 打开父工程原生页面
     */
    void openOriginalPermissionPage();

    /**
     * 退出登录到父工程
     */
    void sendLogoutToOrigin();

    /**
     * H5页面初始化完成后调用
     */
    void sendPageInitSuccess();

    /**
     * 打开父工程原生错误页面
     */
    void openOriginalErrorPage();

    /**
     * 发送页面信息到父工程
     */
    void sendPageInfoToOrigin(String pageInitInfo);

    /**
     * 跳转父工程离线考勤记录页面
     */
    void goToOriginOfflineAttendanceRecordPage();

    /**
     * 请求原生获取定位信息
     */
    void getLocation(LocationCallback locationCallback, String message);


    /**
     * 打开父工程定位服务
     */
    void openOriginLocationService();

    /**
     * 发送隐私声明同意结果
     */
    void sendPrivacyPolicyStatus(String message);

    /**
     * 发送配套版离线考勤参数
     */
    void sendOfflineAttendanceParamterToOrigin(String message);

    /**
     * 作为配套版发送初始化参数
     */
    void companySendInitParamsToOrigin(String message);

    /**
     * 打开自启动权限引导弹窗
     */
    void openAutoStartPermissionDialog();

    /**
     * Takes no input, so anything it needs must come from the implementer's own state.
     */
    void doNoFeelingWorkFromH5();
}
