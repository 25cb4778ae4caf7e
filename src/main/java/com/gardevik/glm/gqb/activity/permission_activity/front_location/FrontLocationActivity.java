/*
 * Runs the first step of a location chain: it requests coarse and fine location and, after a
 * grant, opens BackgroudLocationActivity while this screen stays in the back stack. onCreate
 * enters the inherited flow through firstDoGetCurrentPermission, and the overridden
 * realDoGetCurrentPermission issues the request. A grant sets the inherited isSuccessGetPermission
 * flag and opens the background step. A denial toasts the error and calls doGetCurrentPermission
 * again. Because the activity is not finished, the backgroundLocationOpened field is the shared
 * state that stops onResume from launching the next step twice.
 */
package com.gardevik.glm.gqb.activity.permission_activity.front_location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gardevik.glm.gqb.activity.permission_activity.back_location.BackgroudLocationActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.PermissionBaseActivity;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import app.permission.CameraPermissionHelper.PermissionCallback;
import logging.Logger;
import permission.PermissionRequester;

public class FrontLocationActivity extends PermissionBaseActivity {

    /**
     * Rebuilt from scratch before each request so retries send exactly the two location
     * permissions.
     */
    private List<String> locationPermissions = new ArrayList<>();

    /**
     * Only ever set to true, never reset, so the background step launches at most once for each
     * instance of this activity.
     */
    private boolean backgroundLocationOpened = false;

    public static void actionActivity(Activity cxt) {
        Intent it = new Intent(cxt, FrontLocationActivity.class);
        cxt.startActivity(it);
    }

    /**
     * The flag is set before the launch, so the onResume that follows the return sees it already
     * true.
     */
    private void openBackgroundLocation() {
        backgroundLocationOpened = true;
        BackgroudLocationActivity.actionActivity(this);
    }

    /**
     * Sends both location permissions in one basePermissionModel request. The result is recorded
     * in SpUtils under HAS_FRONT_LOCATION_PERMISSION (false on denial, true on success) before the
     * matching callback method is called.
     */
    private void requestLocationPermission(AppCompatActivity activity, PermissionCallback callback) {
        locationPermissions.clear();
        locationPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        basePermissionModel.requestPermissions(false, activity, locationPermissions, "定位权限使用说明"
                , "需要获取位置信息，判断您是否在考勤区域，建议选择\"仅在使用中允许\""
                , "由于您拒绝定位权限，导致软件无法正常使用，需要跳转到系统设置中开启",
                new PermissionRequester.RequestCallback() {
                    @Override
                    public void onDenied(String s) {
                        SpUtils.putBoolean("HAS_FRONT_LOCATION_PERMISSION", false);
                        callback.onError("您拒绝了\n<获取位置信息权限>\n");
                    }

                    @Override
                    public void onSuccess() {
                        Logger.log("FrontLocationActivity","位置权限获取成功");
                        SpUtils.putBoolean("HAS_FRONT_LOCATION_PERMISSION", true);
                        callback.onSuccess();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_location);
        firstDoGetCurrentPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this screen stays open, returning to it after a grant launches the
        // background-location step only if it has not been opened yet.
        if (isSuccessGetPermission && !backgroundLocationOpened) {
            openBackgroundLocation();
        }
    }

    @Override
    public void realDoGetCurrentPermission() {
        super.realDoGetCurrentPermission();

        // On success the flag is set first, and then the background step opens directly. A later
        // onResume finds both conditions already met and does nothing more.
        requestLocationPermission(this, new PermissionCallback() {
            @Override
            public void onError(String error) {
                showToastError(error);
                doGetCurrentPermission();
            }

            @Override
            public void onSuccess() {
                isSuccessGetPermission = true;
                openBackgroundLocation();
            }
        });
    }
}
