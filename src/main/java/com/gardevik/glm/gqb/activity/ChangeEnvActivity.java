/*
 * Shows the list of cloud service environments fetched from the server and lets the user leave the
 * screen. The list is requested only from the network listener registered in onResume. A connect
 * event starts loadEnvList unless a list is already loaded or a request is in flight, and a
 * successful result goes to showEnvList. Cancel, confirm and back all go through exitWithResult,
 * which always reports RESULT_OK.
 */
package com.gardevik.glm.gqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.adapter.ChangeEnvAdapterGQB;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.glm.mobile.mobile_http_api.bean.ChangeEnvResponse;
import com.gardevik.glm.mobile.mobile_http_api.net.DataModel;
import com.gardevik.glm.mobile.mobile_http_api.net.retrofit.HttpCallback;

import loading.LoadingDialog;
import logging.Logger;
import network.NetworkCallback;
import network.NetworkInfo;

public class ChangeEnvActivity extends MVPBaseActivity {

    private final String logTag = ChangeEnvActivity.class.getSimpleName();

    RecyclerView envList;

    TextView titleText;

    LinearLayout cancelLayout;

    Button confirmButton;

    /**
     * Set once a list has arrived. It stops later connect events from loading again and silences
     * the disconnect toast. It is reset to false on error, so the next connect retries.
     */
    boolean envLoaded = false;

    /**
     * True while a list request is in flight, so a connect event meanwhile does not start another.
     */
    boolean envLoading = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_changeenv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUIView();

        titleText.setText("云服务设置");
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitWithResult();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitWithResult();
            }
        });

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                exitWithResult();
            }
        });
    }


    @Override
    public void onResume() {
        // The listener is registered on every resume. Its envLoaded and envLoading checks keep
        // repeated connect events from fetching a list that is already shown or pending.
        super.onResume();
        // 设置监听网络状态回调
        registerNetWorkBroadCast(networkListener);
    }

    /**
     * 退出当前页
     */
    private void exitWithResult() {
        // The empty Intent carries no data, so the caller only learns that the screen closed with
        // RESULT_OK, whichever of cancel, confirm or back was used.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showEnvList(ChangeEnvResponse changeEnvResponse) {
        // Each call builds a new adapter and layout manager, replacing any list shown before. The
        // adapter receives getData() exactly as returned.
        ChangeEnvAdapterGQB adt = new ChangeEnvAdapterGQB(ChangeEnvActivity.this, changeEnvResponse.getData());
        envList.setLayoutManager(new LinearLayoutManager(this));
        envList.setItemAnimator(new DefaultItemAnimator());
        envList.setAdapter(adt);
    }

    /**
     * 加载环境列表
     */
    private void loadEnvList() {
        // Set before the request starts, so a connect event that arrives before the callback does
        // not issue a second request.
        envLoading = true;
        LoadingDialog.getInstance().show("获取云服务列表中...", this);
        DataModel.getEnvList().subscribe(new HttpCallback<ChangeEnvResponse>() {
            @Override
            public void onSuccess(ChangeEnvResponse changeEnvResponse) {
                envLoaded = true;
                envLoading = false;
                LoadingDialog.getInstance().dismiss();
                Logger.info(logTag, changeEnvResponse.toString());
                showEnvList(changeEnvResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Both flags are cleared on failure, so the list counts as not loaded and the next
                // onConnected call starts a new attempt.
                envLoaded = false;
                envLoading = false;
                LoadingDialog.getInstance().dismiss();
                Logger.info(logTag, "onerro+拉去环境列表失败，即将进入登录页" + throwable.getMessage());
                showToastError("获取云环境服务异常，请稍后再试!");
            }
        });
    }

    private void initUIView() {
        envList = (RecyclerView) findViewById(R.id.recyclerview_change_env);
        titleText = (TextView) findViewById(R.id.title_textview);
        cancelLayout = (LinearLayout) findViewById(R.id.upgrade_cancel_layout);
        confirmButton = (Button) findViewById(R.id.change_env_ok);

    }


    /**
     * 网络连接状态监听
     */
    private NetworkCallback networkListener = new NetworkCallback() {
        // 网络已连接
        @Override
        public void onConnected(NetworkInfo networkInfo) {
            // Example: the first connect starts a load because both flags are false. A second
            // connect during the request sees envLoading true and does nothing. After success
            // envLoaded is true, and later connects do nothing.
            if (!envLoaded && !envLoading) {
                loadEnvList();
            }
        }

        // 网络断开
        @Override
        public void onDisconnected() {
            if (!envLoaded) {
                showToastError("网络断开，无法获取云服务环境");
            }
        }

    };

}
