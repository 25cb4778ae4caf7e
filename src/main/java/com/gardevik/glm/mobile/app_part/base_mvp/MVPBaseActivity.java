/*
 * Base activity that implements the view contract. The loading calls only write debug logs. The
 * toast calls inflate a custom layout and show it through one reused Toast per kind, always on the
 * UI thread. Creation adds the activity to the shared ActivityStack and destruction removes it, so
 * every activity built on this class is tracked from onCreate until onDestroy.
 */
package com.gardevik.glm.mobile.app_part.base_mvp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import activitystack.ActivityStack;
import com.gardevik.glm.mobile.app_part.R;
import logging.Logger;

public class MVPBaseActivity extends NetworkBaseActivity implements IBaseView {
    private static final String TAG = "MVPBaseActivity";
    private Toast errorToast;
    private Toast successToast;

    @Override
    public void hideLoading() {
        Logger.debug(TAG, "hideLoading:");
    }

    @Override
    public void setContentView() {

    }

    @Override
    public void showLoading(String msg) {
        Logger.debug(TAG, "showLoading:" + msg);
    }

    @Override
    public void showToastError(final String msg) {
        // Posted through runOnUiThread, so it may be called from any thread; a null or empty
        // message returns without showing anything.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                View view = getLayoutInflater()
                        .inflate(R.layout.toast_error, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_tip);
                // Host-resolution and connection failures are replaced with a fixed network-error
                // text; any other message is shown as given.
                if (msg.contains("Unable to resolve host") || msg.contains("Failed to connect to")) {
                    textView.setText("设备网络异常,请重连网络");
                } else {
                    textView.setText(msg);
                }
                // 使用Toast来显示提示信息
                if (null == errorToast) {
                    // 创建出一个Toast来，
                    errorToast = new Toast(MVPBaseActivity.this);
                    // 指定Toast显示的位置
                    errorToast.setGravity(Gravity.CENTER, 12, 20);
                    // 指定Toast持续的时长
                    errorToast.setDuration(Toast.LENGTH_SHORT);
                }
                // The Toast is created once and kept, but a freshly inflated view is set on every
                // call, so a later message replaces the earlier content.
                errorToast.setView(view);
                // 显示Toast提示信息
                errorToast.show();
            }
        });
    }

    @Override
    public void showToastSuccess(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                // 使用Toast来显示提示信息
                View view2 = getLayoutInflater()
                        .inflate(R.layout.toast_success, null);
                TextView textView2 = (TextView) view2.findViewById(R.id.tv_tip);
                textView2.setText(msg);
                // Same reuse as the error toast: one success Toast per activity, with a new view
                // on each call.
                if (null == successToast) {
                    // 创建出一个Toast来，
                    successToast = new Toast(MVPBaseActivity.this);
                    // 指定Toast显示的位置
                    successToast.setGravity(Gravity.CENTER, 12, 20);
                    // 指定Toast持续的时长
                    successToast.setDuration(Toast.LENGTH_SHORT);
                }
                successToast.setView(view2);
                // 显示Toast提示信息
                successToast.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "当前页面" + this.getLocalClassName());
        // Registered here and removed in onDestroy, so subclasses that override either method must
        // still call super.
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 把这个页面从页面队列中移除
        ActivityStack.getInstance().removeActivity(this);
    }
}
