/*
 * Opens a window shrunk to one pixel at the top-left corner and, through its presenter, keeps
 * GlmCoreService bound while it lives. actionActivity starts it from any activity. onCreate
 * registers it with ActivityStack, resizes the window and then creates the presenter, which binds.
 * onDestroy unbinds through the presenter before the superclass teardown, and the view callbacks
 * are empty.
 */
package com.gardevik.glm.mobile.app_part.activity.single_pixel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.gardevik.glm.mobile.app_part.BaseActivity;
import com.gardevik.glm.mobile.app_part.R;

import activitystack.ActivityStack;
import logging.Logger;

/**
 * 自定义大小的 1像素
 */
public class SinglePixelActivity extends BaseActivity implements SinglePixelCoreServiceView {

    private static final String TAG = "SinglePixelActivity心跳";
    private SinglePixelCoreServicePresenter presenter;

    /**
     * 为了方便启动1像素，利用了静态方法
     *
     * @param activity 当前Activity
     */
    public static void actionActivity(Activity activity) {
        Intent intent = new Intent(activity, SinglePixelActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with the app's ActivityStack before the window is resized.
        ActivityStack.getInstance().addActivity(this);

        initData();
        // The presenter binds in its constructor, and it must exist before onDestroy calls
        // presenter.destroy.
        presenter = new SinglePixelCoreServicePresenter(this);
        Logger.debug(TAG, "onDestroy--->1像素保活开启");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG, "onNewIntent--->1像素保活");
    }


    /**
     * 在这里只做一件事，就是设置窗口方式为左上角，且窗口大小为 1像素
     */
    private void initData() {
        Window mWindow = getWindow();
        // With left-top gravity, x = 0 and y = 0 below place the 1x1 window at the screen's
        // top-left corner.
        mWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams attrParams = mWindow.getAttributes();
        attrParams.x = 0;
        attrParams.y = 0;
        attrParams.height = 1;
        attrParams.width = 1;
        mWindow.setAttributes(attrParams);
    }

    @Override
    public void showLoading(String tips) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastSuccess(String tips) {

    }

    @Override
    public void showToastError(String tips) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_single_pixel);
    }


    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "onDestroy--->1像素保活被终止");
        // Unbinds while the activity is still valid, before the superclass teardown.
        presenter.destroy();
        super.onDestroy();
    }
}
