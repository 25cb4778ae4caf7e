/*
 * Failure categories reported to callers; each constant holds a user-facing Chinese message that
 * buildErrorResult copies into Result2.errorMessage.
 */
package location;

public enum LocationError {
    CLIENT_ERROR("定位客户端出现错误"),
    PERMISSION_LACK("缺少定位权限，请授予定位权限"),
    REQUEST_TAMPERED("请求被劫持或篡改"),
    NETWORK_UNAVAILABLE("当前网络不可用"),
    GPS_POOR("当前GPS信息差，建议持设备到相对开阔的露天场所再次尝试"),
    MOCK_NOT_ALLOW("不允许模拟位置"),
    STATION_NOT_FOUND("请检查SIM状态"),
    WIFI_NOT_FOUND("请打开wifi开关并检查SIM状态"),
    NETWORK_LOCATION_FAILED("定位失败，建议持设备到相对开阔的露天场所再次尝试"),
    UNKNOWN_ERROR("未知错误");
    final String description;

    LocationError(String description) {
        this.description = description;
    }
}
