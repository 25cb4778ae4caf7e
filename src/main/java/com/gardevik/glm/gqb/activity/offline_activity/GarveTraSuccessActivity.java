/*
 * Lists the current worker's uploaded attendance photo records from the local LitePal table,
 * newest attendance time first, in pages of 15 with pull-to-refresh and automatic load-more.
 * initData loads a page on a background thread and appends it on the UI thread; a loading flag
 * makes overlapping calls return at once. A pull-to-refresh that arrives during a load is
 * remembered in refreshPending and carried out once that load finishes. The worker id is read from
 * SpUtils before the first load.
 */
package com.gardevik.glm.gqb.activity.offline_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.unifyface.mysql.sqlmodel.GarveTraUploadSuccess;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import app.garvetra.GarveTraSuccessAdapter;

import org.litepal.LitePal;

//已上传记录
public class GarveTraSuccessActivity extends MVPBaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView titleView;

    private XRefreshView refreshView;
    /**
     * All pages loaded since the last cleanData; the adapter is given this list.
     */
    private List<GarveTraUploadSuccess> records = new ArrayList<>();
    private RecyclerView recyclerView;
    private GarveTraSuccessAdapter adapter;
    private LinearLayoutManager layoutManager;
    private XRefreshViewFooter footer;
    /**
     * Count of appended pages; the next query skips pageIndex * pageSize rows.
     */
    private int pageIndex = 0;
    private final int pageSize = 15;

    /**
     * Read from the id_worker preference in onCreate and used as the filter in every page query.
     */
    private String workerId;


    private void closeActivity(){
        finish();
    }

    public static void actionActivity(Activity activity){
        Intent intent = new Intent(activity, GarveTraSuccessActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Empties the list and resets paging; it does not stop a load already running, which is why
     * onRefresh defers while loading.
     */
    private void cleanData() {
        pageIndex = 0;
        records.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private boolean loading = false;//防止重复初始化

    /**
     * Set when a pull-to-refresh arrives while a page load is running; the reload starts once that
     * load has finished.
     */
    private boolean refreshPending = false;

    /**
     * pageIndex is read on the worker thread when the query is built. Example: with pageIndex 1
     * the query skips 15 rows and returns up to the next 15; an empty result leaves the list
     * unchanged but still advances pageIndex.
     */
    private synchronized void initData() {
        if (loading) return;
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                pageData.clear();
                pageData = LitePal.order("attendanceTime desc")
                        .where("deviceWorkerId = ? ", workerId)
                        .limit(pageSize)
                        .offset(pageIndex * pageSize)
                        .find(GarveTraUploadSuccess.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Applied on the UI thread because it changes records, the adapter and
                        // view visibility.
                        records.addAll(pageData);
                        adapter.setData(records);
                        // The list view is hidden only when nothing at all has been loaded.
                        if (records.isEmpty()){
                            refreshView.setVisibility(View.GONE);
                        }else {
                            refreshView.setVisibility(View.VISIBLE);
                        }
                        pageIndex++;
                        refreshView.i0();
                        refreshView.f0();
                        // Cleared before the pending check, otherwise the initData call below
                        // would return at once.
                        loading = false;
                        // A refresh requested during this load runs now: the list is reset and the
                        // first page loaded again, replacing the page just appended.
                        if (refreshPending) {
                            refreshPending = false;
                            cleanData();
                            initData();
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Carries the latest query result from the worker thread to the UI-thread runnable; each load
     * replaces it.
     */
    private List<GarveTraUploadSuccess> pageData = new ArrayList<>();

    /**
     * Connects adapter, layout manager and footer, enables pull-to-load and auto load-more,
     * attaches the listener, then loads the first page; workerId and both views must already be
     * set.
     */
    private void initExceptionAdapter(){
        recyclerView.setHasFixedSize(true);
        adapter = new GarveTraSuccessAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshView.setPinnedTime(1000);
        refreshView.setMoveForHorizontal(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setAutoLoadMore(true);
        adapter.setCustomLoadMoreView(footer = new XRefreshViewFooter(GarveTraSuccessActivity.this));
        refreshView.K(true);
        refreshView.J(true);
        refreshView.I(true);
        // 设置滑动监听 类似于recyclerview的addonscrolllistener
        refreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // Dropped while a load is running, since initData returns at once.
                initData();
            }
            @Override
            public void onRefresh(boolean isPullDown) {
                // Deferred while loading so the reset does not interleave with the page being
                // appended; several refreshes during one load collapse into one.
                if (loading) {
                    refreshPending = true;
                    return;
                }
                cleanData();
                initData();
            }
        });
        initData();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.llBack) {
            closeActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("GarveTraSuccessActivity","当前页面onCreate  GarveTraSuccessActivity");
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setStatusBarColor(androidx.core.content.ContextCompat.getColor(GarveTraSuccessActivity.this, R.color.bg_home_offline_action_bar));
        // Read before initExceptionAdapter, whose first load filters on it.
        workerId = SpUtils.getString("id_worker");
        backLayout = findViewById(R.id.llBack);
        backLayout.setOnClickListener(this);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText("拍照打卡已上传记录");
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closeActivity();
            }
        });
        refreshView = findViewById(R.id.refresh_view);
        recyclerView = findViewById(R.id.garveTra_recyclerView);
        // Also starts the first page load.
        initExceptionAdapter();
    }

    @Override
    public void setContentView() {
        // onCreate looks up this layout's views right after super.onCreate.
        setContentView(R.layout.activity_offline_record_success);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("GarveTraSuccessActivity","onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
    }



}
