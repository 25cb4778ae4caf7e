/*
 * Shows the stored BeatHeart rows newest first, in a list that grows one page of 30 at a time.
 * onCreate inflates the layout and finds the views. It then wires the RecyclerView, the adapter
 * and the XRefreshView, which starts the first load. Each load runs its query and count on a new
 * worker thread and hands the page to the UI thread, which appends it to list, advances pages and
 * updates the count label. A pull to refresh resets paging and the list before loading again, a
 * load-more fetches the next page, and isbusy drops requests made while a load is running.
 */
package com.gardevik.glm.mobile.app_part.activity.log_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.adapter.BeatHeartAdapter;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.unifyface.mysql.sqlmodel.BeatHeart;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import logging.Logger;

/**
 * 心跳日志
 */
public class BeatHeartActivity extends MVPBaseActivity implements View.OnClickListener {
    private static final String TAG = "BeatHeartActivity";
    private TextView titleName;
    private LinearLayout titleLayoutBack;
    private TextView error_size_tv;
    private RecyclerView exception_recyclerView;

    private LinearLayoutManager layoutManager;
    private BeatHeartAdapter exceptionAdapter;
    private XRefreshViewFooter mXRefreshViewFooter;
    private XRefreshView xRefreshView;
    /**
     * Every row loaded so far, in display order; the adapter is handed this same list after each
     * page is appended.
     */
    private List<BeatHeart> list = new ArrayList<>();
    private final int pageSize = 30;
    /**
     * Number of pages already appended, which is also the index of the next page to fetch; the
     * worker reads it for its offset and only the UI step advances it.
     */
    private int pages = 0;
    /**
     * Row count of the whole table from the latest load, shown by initTitle; it is not the number
     * of rows held in list.
     */
    private int total = 0;

    /**
     * Resets paging so the next load starts at offset 0; on the first call from onCreate the
     * adapter is still null, so the notify is skipped.
     */
    private void cleanData() {
        pages = 0;
        list.clear();
        if (exceptionAdapter != null) {
            exceptionAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Set while a load is running; initData returns early when it is set, so a second load-more
     * fired before the first finishes starts nothing.
     */
    boolean isbusy = false;
    /**
     * Holds the page fetched by the latest worker; the worker replaces it with the query result
     * and the UI step copies it into list.
     */
    List<BeatHeart> logs = new ArrayList<>();

    /**
     * Synchronized on the activity, so two callers cannot both pass the isbusy check before it is
     * set.
     */
    private synchronized void initData() {
        if (isbusy) {
            return;
        }
        isbusy = true;
        // query the database on a worker thread, then append the page on the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                logs.clear();
                // The offset is pageSize times pages. For example, with pages at 2 it skips 60
                // rows and returns rows 61 to 90 in id-descending order, or fewer on the last
                // page.
                logs = LitePal.order("id desc").limit(pageSize).offset(pageSize * pages).find(BeatHeart.class);
                total = LitePal.count(BeatHeart.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initTitle();
                        list.addAll(logs);
                        exceptionAdapter.setData(list);
                        // Advanced only after the page is appended, so the next load-more asks for
                        // the following 30 rows.
                        pages++;
                        xRefreshView.i0();
                        xRefreshView.f0();
                        initTitle();
                        // Cleared last, after the list and label are updated, which lets the next
                        // load start.
                        isbusy = false;
                    }
                });
            }
        }).start();

    }

    /**
     * Needs initView to have found exception_recyclerView and xRefreshView first, and ends by
     * loading the first page.
     */
    private void initExceptionAdapter() {
        exception_recyclerView.setHasFixedSize(true);
        exceptionAdapter = new BeatHeartAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        exception_recyclerView.setLayoutManager(layoutManager);
        exception_recyclerView.setAdapter(exceptionAdapter);
        xRefreshView.setPinnedTime(1000);

        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);

        mXRefreshViewFooter = new XRefreshViewFooter(this);

        exceptionAdapter.setCustomLoadMoreView(mXRefreshViewFooter);

        xRefreshView.K(true);
        xRefreshView.J(true);
        xRefreshView.I(true);


        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // A refresh empties the list and resets pages before loading, while a load-more appends
        // the next page to the rows already shown.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                initData();
            }

            @Override
            public void onRefresh(boolean isSilence) {
                cleanData();
                initData();
            }
        });

        initData();
    }

    private void initView() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("心跳日志");
        titleLayoutBack = (LinearLayout) findViewById(R.id.title_layout_back);
        titleLayoutBack.setOnClickListener(this);
        error_size_tv = (TextView) findViewById(R.id.error_size_tv);
        xRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
        exception_recyclerView = (RecyclerView) findViewById(R.id.exception_recyclerView);
    }

    private void initTitle() {
        error_size_tv.setText("心跳数量(" + total + ")");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_layout_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "周期调用onCreate()");
        // The layout must be set before initView looks up its views, and initView must run before
        // initExceptionAdapter uses them.
        setContentView(R.layout.activity_beat_heart);
        cleanData();
        initView();
        initExceptionAdapter();
    }
}
