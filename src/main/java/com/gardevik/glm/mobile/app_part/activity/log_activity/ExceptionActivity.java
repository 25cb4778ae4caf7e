/*
 * Shows the stored ExceptionLog rows newest first in pages of 15, with a search box that filters
 * on logTime or exceptionMessage. onCreate finds the views and sets up the list and refresh view,
 * which loads the first page, then attaches the search and clear listeners. Each load runs its
 * query and count on a new worker thread and appends the result on the UI thread. A keyword edit
 * or a pull to refresh calls cleanData and then initData. cleanData bumps loadGeneration, so a
 * page that was still being fetched during the reset is dropped and the first page is fetched
 * again for the current keyword.
 */
package com.gardevik.glm.mobile.app_part.activity.log_activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.adapter.ExceptionLogAdapter;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.unifyface.mysql.sqlmodel.ExceptionLog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import logging.Logger;

/**
 * 异常日志
 */
public class ExceptionActivity extends MVPBaseActivity implements View.OnClickListener {
    private static final String TAG = "ExceptionActivity";
    private TextView titleName;
    private LinearLayout titleLayoutBack;
    private TextView error_size_tv;
    private EditText search_et;
    private ImageView delete_key_iv;
    private RecyclerView exception_recyclerView;
    private RelativeLayout back_btn;
    private XRefreshView xRefreshView;

    private LinearLayoutManager layoutManager;
    private ExceptionLogAdapter exceptionAdapter;
    private XRefreshViewFooter mXRefreshViewFooter;
    /**
     * All rows shown so far for the current keyword; it is cleared on every reset and grows by one
     * page per load.
     */
    private List<ExceptionLog> list = new ArrayList<>();
    private final int pageSize = 15;
    /**
     * Pages appended since the last reset, and so also the index of the next page; the offset is
     * pageSize times pages.
     */
    private int pages = 0;
    private int total = 0;
    /**
     * Current search text, where empty means no filter. The worker reads it when it runs, so a
     * load uses whatever keyword is set at that moment.
     */
    String globalKeyWord = "";

    private void cleanData() {
        // Bumped before the list is cleared, so a load already started finds that its captured
        // generation no longer matches and throws its rows away.
        loadGeneration++;
        pages = 0;
        list.clear();
        if (exceptionAdapter != null) {
            exceptionAdapter.notifyDataSetChanged();
        }

    }

    /**
     * True from the start of a load until its UI step finishes; while it is set, initData returns
     * without starting a worker.
     */
    boolean isbusy = false;
    private int loadGeneration = 0;
    /**
     * Page fetched by the latest worker, which replaces it with the query result before the UI
     * step reads it.
     */
    List<ExceptionLog> logs = new ArrayList<>();

    // query the database on a worker thread, then append the page on the UI thread
    private synchronized void initData() {
        // The method is synchronized on the activity, so this check and the set below cannot
        // interleave between two callers.
        if (isbusy) {
            return;
        }
        isbusy = true;
        // Captured before the worker starts and compared on the UI thread to tell whether
        // cleanData ran in between.
        final int generation = loadGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                logs.clear();
                if (!TextUtils.isEmpty(globalKeyWord)) {
                    // The keyword is a bound argument wrapped in % on both sides, so a row matches
                    // when either column contains it anywhere. The offset is pageSize times pages;
                    // for example, page index 3 skips 45 rows and returns up to the next 15.
                    logs = LitePal.order("id desc").where("logTime like ? or exceptionMessage like ?", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%").limit(pageSize).offset(pageSize * pages).find(ExceptionLog.class);
                    // The count uses the same filter, so the label shows how many rows match the
                    // keyword in total, not how many are loaded.
                    total = LitePal.where("logTime like ? or exceptionMessage like ?", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%").count(ExceptionLog.class);
                } else {
                    logs = LitePal.order("id desc").limit(pageSize).offset(pageSize * pages).find(ExceptionLog.class);
                    total = LitePal.count(ExceptionLog.class);

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a load starts with generation 2. The user types, and cleanData
                        // makes it 3 while initData returns early because isbusy is set. When the
                        // old page arrives the values differ, so its rows are dropped, isbusy is
                        // cleared and initData fetches the first page for the new keyword.
                        if (generation != loadGeneration) {
                            isbusy = false;
                            initData();
                            return;
                        }
                        initTitle();
                        list.addAll(logs);
                        exceptionAdapter.setData(list);
                        // Only a page from the current generation advances pages, so after a reset
                        // the next fetch starts from offset 0.
                        pages++;
                        xRefreshView.i0();
                        xRefreshView.f0();
                        isbusy = false;
                    }
                });
            }
        }).start();

    }

    /**
     * Shows the clear icon only while a keyword is set; it runs at start-up and after each edit.
     */
    private void initDeleteIv() {
        if (TextUtils.isEmpty(globalKeyWord)) {
            delete_key_iv.setVisibility(View.GONE);
        } else {
            delete_key_iv.setVisibility(View.VISIBLE);
        }
    }

    private void initExceptionAdapter() {
        exception_recyclerView.setHasFixedSize(true);
        exceptionAdapter = new ExceptionLogAdapter(this);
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

        // This first load runs before the search listener is attached, so it uses the empty
        // keyword and lists every row.
        initData();
    }

    private void initExceptionUILinsenter() {
        // 输入框监听
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit replaces the keyword, resets paging and requests the first page. If a
                // load is still pending, its rows are discarded and the first page is requested again.
                String s2 = s.toString();
                globalKeyWord = s2;
                initDeleteIv();
                cleanData();
                initData();
            }
        });
        // 清除按钮监听
        delete_key_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged with an empty keyword, which hides
                // this icon and reloads the unfiltered list.
                search_et.setText("");
            }
        });
    }

    private void initView() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("异常日志");
        titleLayoutBack = (LinearLayout) findViewById(R.id.title_layout_back);
        titleLayoutBack.setOnClickListener(this);
        search_et = (EditText) findViewById(R.id.search_et);
        delete_key_iv = (ImageView) findViewById(R.id.delete_key_iv);
        error_size_tv = (TextView) findViewById(R.id.error_size_tv);
        xRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
        exception_recyclerView = (RecyclerView) findViewById(R.id.exception_recyclerView);
    }

    private void initTitle() {
        error_size_tv.setText("数量(" + total + ")");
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
        setContentView(R.layout.activity_exception);
        // Runs while the adapter is still null, so only the paging state and the list are reset
        // here.
        cleanData();
        initView();
        // Needs delete_key_iv from initView; with the empty starting keyword the clear icon begins
        // hidden.
        initDeleteIv();
        initExceptionAdapter();
        initExceptionUILinsenter();
    }
}
