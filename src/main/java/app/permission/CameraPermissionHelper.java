/*
 * Requests the camera permission through the shared PermissionRequester flow and reports the
 * result through a two-method PermissionCallback.
 */
package app.permission;

import android.Manifest;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionRequester;

public class CameraPermissionHelper extends PermissionRequester {
    private List<String> permissions = new ArrayList<>();

    private void requestCameraPermission(AppCompatActivity activity, String tip, PermissionCallback callback) {
        // The list is reused across calls, so it is cleared first to make sure only the camera
        // permission is requested.
        this.permissions.clear();
        this.permissions.add(Manifest.permission.CAMERA);
        this.requestPermissions(false, activity, permissions, "相机权限使用说明", "需要获取相机权限，进行人脸登录和考勤考勤，" +
                "建议选择\"仅在使用中允许\"", "由于您拒绝相机权限，导致软件" +
                "无法正常使用，需要跳转到系统设置中开启", new RequestCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onDenied(String dontAskAgainPermissions) {
                callback.onError("您拒绝了\n<相机权限>\n");
            }
        });

    }

    /**
     * Wraps the caller's callback and forwards success and error unchanged.
     */
    public void requestPermission(AppCompatActivity activity, String tip, PermissionCallback callback) {
        requestCameraPermission(activity, tip, new PermissionCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(String tips) {
                callback.onError(tips);
            }
        });
    }


    public interface PermissionCallback {
        void onSuccess();

        void onError(String errorTips);
    }
}
