/*
 * Exposes methods that JavaScript in a WebView page can call, each marked with
 * @JavascriptInterface. Most methods log their input and forward the call to the JSAction held in
 * jsAction, skipping the forward when that field is null. Three methods read, write or remove
 * strings in SpUtils storage under keys prefixed with the current environment mark, so one page
 * key maps to a separate entry per environment. One method starts a view activity for a URI the
 * page supplies, and getLocation parses its first argument as JSON before forwarding it.
 */
package app.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.gardevik.glm.gqb.MyApplication;
import com.gardevik.glm.mobile.app_part.js.JSAction;
import json.JsonUtils;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import location.LocationCallback;
import logging.Logger;

/**
 * Js 对象的桥接类，方便 JS 调用Android端的写的交互方法
 */
public class JsBridge {
    /**
     * Receiver for forwarded calls, set only in the constructor and possibly null; when null, each
     * forwarding method logs and returns without acting.
     */
    private JSAction jsAction;

    public JsBridge(JSAction jsAction) {
        this.jsAction = jsAction;
    }

    @JavascriptInterface
    public void sendPrivacyPolicyStatus(String jsonStr) {
        Logger.log("AndroidInterface", "sendPrivacyPolicyStatus:" + jsonStr);
        if (jsAction != null) {
            jsAction.sendPrivacyPolicyStatus(jsonStr);
        }
    }

    @JavascriptInterface
    public void onLoginAccountChange(String loginAccount) {
        // Only logs the account; nothing is stored or forwarded.
        Logger.log("AndroidInterface", "分包登录账号loginAccount: " + loginAccount);
    }

    @JavascriptInterface
    public String getData(String key) {
        // The key becomes mark + "_" + key, so mark "dev" and key "token" give "dev_token";
        // cacheDate and removeDate build keys the same way, so values round-trip between them.
        String key1 = EnvironmentManager.INSTANCE().getEnvironmentMark() + "_" + key;
        String data = SpUtils.getString(key1);
        Logger.log("AndroidInterface", "getData :: key=" + key1 + ",value = " + data);
        return SpUtils.getString(key1);
    }

    @JavascriptInterface
    public void cacheDate(String key, String value) {
        String key1 = EnvironmentManager.INSTANCE().getEnvironmentMark() + "_" + key;
        Logger.log("AndroidInterface", "cacheDate :: key=" + key1 + ",value = " + value);
        // Written under the environment-prefixed key, so after the mark changes, getData no longer
        // sees this value.
        SpUtils.putString(key1, value);
    }

    @JavascriptInterface
    public void removeDate(String key) {
        String key1 = EnvironmentManager.INSTANCE().getEnvironmentMark() + "_" + key;
        Logger.log("AndroidInterface", "removeDate :: key=" + key1);
        // Removes only the entry for the current environment mark; entries stored under other
        // marks remain.
        SpUtils.remove(key1);
    }

    @JavascriptInterface
    public void sendLogoutToOrigin() {
        Logger.log("AndroidInterface", "sendLogoutToOrigin:");
        if (jsAction != null) {
            jsAction.sendLogoutToOrigin();
        }
    }

    @JavascriptInterface
    public void sendPageInitSuccess() {
        Logger.log("AndroidInterface", "sendPageInitSuccess:");
        if (jsAction != null) {
            jsAction.sendPageInitSuccess();
        }
    }

    @JavascriptInterface
    public void sendPageInfoToOrigin(String jsonStr) {
        Logger.log("AndroidInterface", "sendPageInfoToOrigin:" + jsonStr);
        if (jsAction != null) {
            jsAction.sendPageInfoToOrigin(jsonStr);
        }
    }

    @JavascriptInterface
    public void getAppInfoFromOrigin() {
        Logger.log("AndroidInterface", "getAppInfoFromOrigin:");
        if (jsAction != null) {
            jsAction.getAppInfoFromOrigin();
        }
    }

    @JavascriptInterface
    public void openWXxcc(String plantform) {
        // Null or empty input returns before Uri.parse, so no activity start is attempted.
        if (TextUtils.isEmpty(plantform)) {
            return;
        }
        Uri uri = Uri.parse(plantform);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // With no component and no selector set, the intent is resolved only by its action,
        // category and URI.
        intent.setComponent(null);
        intent.setSelector(null);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    @JavascriptInterface
    public void getLocation(String json1, String json2) {
        Logger.log("AndroidInterface", "getLocation: " + json1 + ", callback: " + json2);
        if (jsAction != null) {
            // The first argument is parsed into a LocationCallback only when jsAction exists; the
            // second is passed through unchanged and is labelled as a callback in the log.
            LocationCallback location = JsonUtils.fromJson(json1, LocationCallback.class);
            jsAction.getLocation(location, json2);
        }
    }

    @JavascriptInterface
    public void openOriginQRScan(String json) {
        Logger.log("AndroidInterface", "openOriginQRScan:" + json);
        if (jsAction != null) {
            jsAction.openOriginQRScan(json);
        }
    }

    @JavascriptInterface
    public void companySendInitParamsToOrigin(String json) {
        Logger.log("AndroidInterface", "companySendInitParamsToOrigin:" + json);
        if (jsAction != null) {
            jsAction.companySendInitParamsToOrigin(json);
        }
    }

    @JavascriptInterface
    public void jumpPage(String json) {
        Logger.log("AndroidInterface", "jumpPage:" + json);
        if (jsAction != null) {
            // Forwards to the generic action method instead of a method named after the page jump.
            jsAction.action(json);
        }
    }

    @JavascriptInterface
    public void doNoFeelingWorkFromH5() {
        Logger.log("AndroidInterface", "doNoFeelingWorkFromH5:");
        if (jsAction != null) {
            jsAction.doNoFeelingWorkFromH5();
        }
    }

    @JavascriptInterface
    public void openOriginalPermissionPage() {
        Logger.log("AndroidInterface", "openOriginalPermissionPage:");
        if (jsAction != null) {
            jsAction.openOriginalPermissionPage();
        }
    }

    @JavascriptInterface
    public void openOriginalErrorPage() {
        Logger.log("AndroidInterface", "openOriginalErrorPage:");
        if (jsAction != null) {
            jsAction.openOriginalErrorPage();
        }
    }

    @JavascriptInterface
    public void openAutoStartPermissionDialog() {
        Logger.log("AndroidInterface", "openAutoStartPermissionDialog:");
        if (jsAction != null) {
            jsAction.openAutoStartPermissionDialog();
        }
    }

    @JavascriptInterface
    public void openOriginLocationService() {
        Logger.log("AndroidInterface", "openOriginLocationService:");
        if (jsAction != null) {
            jsAction.openOriginLocationService();
        }
    }

    @JavascriptInterface
    public void sendOfflineAttendanceParamterToOrigin(String json) {
        Logger.log("AndroidInterface", "sendOfflineAttendanceParamterToOrigin:" + json);
        if (jsAction != null) {
            // The page's JSON is forwarded as the raw string, unparsed here.
            jsAction.sendOfflineAttendanceParamterToOrigin(json);
        }
    }

    @JavascriptInterface
    public void goToOriginOfflineAttendanceRecordPage() {
        Logger.log("AndroidInterface", "goToOriginOfflineAttendanceRecordPage:");
        if (jsAction != null) {
            jsAction.goToOriginOfflineAttendanceRecordPage();
        }
    }

}
