/*
 * Display callbacks the attendance presenter drives. Each request has a success method that
 * receives the parsed result and an error method that receives a message string.
 */
package attendance;

import com.gardevik.glm.mobile.app_part.base_mvp.IBaseView;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AccessServiceResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AttendanceStateTipResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingResponse;

import java.util.List;

public interface AttendanceView extends IBaseView {

    void showAccessService(AccessServiceResponse response);

    void showAccessServiceError(String errormessage);

    void showAttendanceTips(List<AttendanceStateTipResponse> responses);

    void showAttendanceError(String errorMessage);

    void showPermissionGranted();

    void showPermissionError(String errorMessage);

    void showWorkSetting(WorkSettingResponse response);

    void showWorkSettingError(String errorMessage);

    /**
     * Receives the boolean result of the BLE gray-authorization check; showGpsGrayAuth plays the
     * same role for the GPS check.
     */
    void showBleGrayAuth(boolean enabled);

    void showBleGrayError(String errorMessage);

    void showGpsGrayAuth(boolean enabled);

    void showGpsGrayError(String errorMessage);

    void showUploadSuccess();

    void showUploadError(String errorMessage);

    void showRefreshToken(String token);

    void showTokenError(String errorMessage);
}
