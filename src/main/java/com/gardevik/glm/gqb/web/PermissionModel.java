/*
 * Wraps PermissionRequester with ready-made requests for location and storage permissions. Each
 * request rebuilds its permission list, passes explanatory texts, and turns the outcome into a
 * PermissionListener success or a fixed denial message. It also shows the auto-start dialog, whose
 * buttons report to an AutoStartCallback, and checks whether any location provider is switched on.
 */
package com.gardevik.glm.gqb.web;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.gardevik.glm.mobile.app_part.utils.AutoStartPermissionDialogUtil;
import com.gardevik.glm.mobile.app_part.utils.StartUpUtil;

import java.util.ArrayList;
import java.util.List;

import cloudaccess.AutoStartPrompter;
import logging.Logger;
import permission.PermissionRequester;

public class PermissionModel extends PermissionRequester {

    private List<String> cameraPermissions = new ArrayList<>();
    private List<String> storagePermissions = new ArrayList<>();
    private List<String> locationPermissions = new ArrayList<>();
    private List<String> notificationPermissions = new ArrayList<>();

    /**
     * Quit hides the dialog before reporting an error. Sure reports success first, then hides the
     * dialog and opens the auto-start settings, so success here means the user chose to go to
     * settings, not that the permission is granted.
     */
    public void showAutoStartPermission(boolean hasPermission, AppCompatActivity context, AutoStartPrompter.AutoStartCallback callback) {
        AutoStartPermissionDialogUtil.showAutoStartISureQuitDialog(hasPermission,  true,context, "取消",
                "跳转授权",new AutoStartPermissionDialogUtil.IAutoStartSureQuitDialogClickListener() {
            @Override
            public void onQuit() {
                AutoStartPermissionDialogUtil.hideAutoStartISureQuitDialog();
                callback.onError("自启动权限获取失败");

            }

            @Override
            public void onSure() {
                callback.onSuccess();
                AutoStartPermissionDialogUtil.hideAutoStartISureQuitDialog();
                StartUpUtil.startToAutoStartSetting(context);
            }
        });
    }

    /**
     * Looks at provider state only, not the app's permission: GPS off with network on still
     * returns true.
     */
    public boolean isLocationEnabled(Context context){
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps= locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network=locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps||network;
    }

    /**
     * @param context    当前页面
     * @param listener 回调动作
     */
    public void requestLocationPermission(AppCompatActivity context,final PermissionListener listener) {
        // Clearing first keeps repeated calls from piling duplicate entries into the shared list.
        locationPermissions.clear();
        locationPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        requestPermissions(false,context, locationPermissions, "定位权限使用说明",
                "需要获取位置信息，判断您是否在考勤打卡区域", "您需要跳转到系统设置页获取位置信息权限",
                new PermissionRequester.RequestCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.debug("WebViewPermissionModel", "位置权限获取成功");
                        listener.onSuccess();
                    }

                    @Override
                    public void onDenied(String text) {
                        // The requester's text is dropped; the listener gets this fixed message
                        // instead.
                        listener.onError("您拒绝了\n<获取位置信息权限>\n");
                    }
        });
    }

    public void requestStoragePermission(AppCompatActivity context, final PermissionListener listener) {
        storagePermissions.clear();
        // UPSIDE_DOWN_CAKE is API 34, so 34 and above ask for partial media access plus images, 33
        // asks for images alone, and anything older asks for READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            storagePermissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
            storagePermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU){
            storagePermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        }else{
            storagePermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        requestPermissions(false,context,storagePermissions, "文件访问权限使用说明",
                "需要获取文件访问权限,读写相册照片",
                "您需要跳转到系统设置页才能获取文件访问权限",
                new PermissionRequester.RequestCallback() {
                    @Override
                    public void onSuccess() {
                        listener.onSuccess();
                    }

                    @Override
                    public void onDenied(String text) {
                        listener.onError("您拒绝了\n<文件访问权限>\n");
                    }
                });
    }

    /**
     * Reports the outcome of the requests above; onError carries text meant for the user, which
     * PermissionCallback shows as a toast.
     */
    public interface PermissionListener {
        void onSuccess();

        void onError(String err);
    }
}
