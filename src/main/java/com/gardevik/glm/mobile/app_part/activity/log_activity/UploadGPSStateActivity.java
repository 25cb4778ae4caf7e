/*
 * Shows a paged, searchable list of GPSRecordCheck rows from the local LitePal database, newest id
 * first and fifteen rows per page. Each load runs on a background thread that fetches one page at
 * offset pageSize*pages plus a total count. A UI-thread step then appends that page to list, hands
 * it to the adapter, updates the count label and advances pages. A pull-down refresh or any change
 * in the search box resets paging through cleanData and loads again, while load-more just asks for
 * the next page; isbusy allows one load at a time and loadGeneration discards a load that a reset
 * overtook.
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
import com.gardevik.glm.mobile.app_part.adapter.UploadGPSStateAdapter;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecordCheck;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import logging.Logger;

public class UploadGPSStateActivity extends MVPBaseActivity implements View.OnClickListener {

    private static final String TAG = "UploadGPSStateActivity";

    //回退按钮
    private LinearLayout titleLayoutBack;
    private RelativeLayout back_btn;
    //title名字
    private TextView titleName;

    private EditText search_et;
    private ImageView delete_key_iv;

    private TextView error_size_tv;
    private RecyclerView exception_recyclerView;
    private LinearLayoutManager layoutManager;
    private XRefreshView xRefreshView;
    private XRefreshViewFooter mXRefreshViewFooter;
    private UploadGPSStateAdapter exceptionAdapter;

    //数据
    private List<GPSRecordCheck> list = new ArrayList<>();
    /**
     * Serves as both the query limit and the offset step, so page n starts at row 15*n.
     */
    private final int pageSize = 15;//每页显示15条
    /**
     * Index of the next page to fetch; reset to 0 by cleanData and advanced only after a page is
     * accepted on the UI thread.
     */
    private int pages = 0;
    /**
     * Written by the worker thread and shown by initTitle; it is the match count of the whole
     * query, not the size of list.
     */
    private int total = 0;

    /**
     * An empty keyword means no filter; any other value is matched as a substring against seven
     * columns.
     */
    String globalKeyWord = "";//模糊查询关键字

    /**
     * Set before the worker starts and cleared only on the UI thread, so a refresh or load-more
     * request that arrives during a load is dropped.
     */
    boolean isbusy = false;
    /**
     * Holds the page just fetched; the worker reassigns it and the UI-thread runnable reads it.
     */
    List<GPSRecordCheck> logs = new ArrayList<>();
    // Bumped by cleanData so a page loaded for an earlier query is not shown.
    private int loadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "周期调用onCreate()");
        setContentView(R.layout.activity_upload_gps_state);
        //数据清空
        cleanData();
        initView();
        initDeleteIv();
        // This also starts the first load, so it must come after initView has looked up the views.
        initExceptionAdapter();
        // Registered after the first load, so only text the user types later triggers a reset and
        // reload.
        initExceptionUILinsenter();
    }


    private void cleanData() {
        loadGeneration++;
        pages = 0;
        // Clearing and notifying at once empties the screen instead of leaving old rows until the
        // new query returns.
        list.clear();
        if (exceptionAdapter != null)
            exceptionAdapter.notifyDataSetChanged();
    }

    private void initView() {
        //title名字
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("GPS上传日志");
        //回退按钮
        titleLayoutBack = (LinearLayout) findViewById(R.id.title_layout_back);
        titleLayoutBack.setOnClickListener(this);

        search_et = findViewById(R.id.search_et);
        delete_key_iv = findViewById(R.id.delete_key_iv);

        error_size_tv = findViewById(R.id.error_size_tv);
        xRefreshView = findViewById(R.id.refresh_view);
        exception_recyclerView = findViewById(R.id.exception_recyclerView);
    }

    private void initExceptionAdapter() {
        exception_recyclerView.setHasFixedSize(true);
        exceptionAdapter = new UploadGPSStateAdapter(this);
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

        // A refresh restarts from page 0, while load-more keeps the current pages value and so
        // fetches the next page.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                cleanData();
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                initData();
            }
        });
        initData();
    }

    private void initExceptionUILinsenter() {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If a load is already running, initData below returns at once; the running load
                // then fails the generation check and calls initData again, which reads this new
                // keyword.
                globalKeyWord = s.toString();
                initDeleteIv();
                cleanData();
                initData();
            }
        });

        delete_key_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which empties the keyword, hides this
                // icon and reloads the unfiltered list.
                search_et.setText("");
            }
        });
    }


    private void initDeleteIv() {
        if (TextUtils.isEmpty(globalKeyWord)) {
            delete_key_iv.setVisibility(View.GONE);
        } else {
            delete_key_iv.setVisibility(View.VISIBLE);
        }
    }

    //++++++++++++++++++++++++++++++++++++ init_logic +++++++++++++++++++++++++++++++

    private void initTitle() {
        error_size_tv.setText("数量(" + total + ")");
    }

    private synchronized void initData() {
        try {
            // The synchronized method and this flag together let only one worker thread run at a
            // time.
            if (isbusy) return;
            isbusy = true;
            // Captured before the thread starts so the UI step can tell whether cleanData ran
            // while the query was in flight.
            final int generation = loadGeneration;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    logs.clear();

                    if (!TextUtils.isEmpty(globalKeyWord)) {
                        // Example: keyword "12" with pages = 2 gives offset 30 and limit 15, so
                        // rows 31 to 45 among those matching %12% in any column. A % or _ typed by
                        // the user acts as a LIKE wildcard.
                        logs = LitePal.order("id desc")
                                .where("longitude like ? or latitude like ? or photoUrl like ? or errorInfo like ? or timeHuman like ? or uploadState like ? or mobilePower like ?",
                                        "%" + globalKeyWord + "%", "%" + globalKeyWord + "%",
                                        "%" + globalKeyWord + "%", "%" + globalKeyWord + "%",
                                        "%" + globalKeyWord + "%", "%" + globalKeyWord + "%",
                                        "%" + globalKeyWord + "%")
                                .limit(pageSize)
                                .offset(pageSize * pages)
                                .find(GPSRecordCheck.class);
                        // Uses the same condition as the page query, so the label counts only
                        // matching rows.
                        total = LitePal.where("longitude like ? or latitude like ? or photoUrl like ? or errorInfo like ? or timeHuman like ? or uploadState like ? or mobilePower like ?",
                                "%" + globalKeyWord + "%", "%" + globalKeyWord + "%",
                                "%" + globalKeyWord + "%", "%" + globalKeyWord + "%",
                                "%" + globalKeyWord + "%", "%" + globalKeyWord + "%",
                                "%" + globalKeyWord + "%").count(GPSRecordCheck.class);
                    } else {

                        logs = LitePal.order("id desc")
                                .limit(pageSize)
                                .offset(pageSize * pages)
                                .find(GPSRecordCheck.class);
                        total = LitePal.count(GPSRecordCheck.class);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A mismatch means the page belongs to an older query or page index,
                            // so it is dropped and a fresh load starts from the state that
                            // cleanData reset.
                            if (generation != loadGeneration) {
                                isbusy = false;
                                initData();
                                return;
                            }
                            initTitle();
                            // Pages are appended, so list grows with each load-more; an empty page
                            // adds nothing, but pages still advances below.
                            list.addAll(logs);
                            exceptionAdapter.setData(list);
                            pages++;
                            xRefreshView.i0();
                            xRefreshView.f0();
                            // Cleared last, so the next load sees the updated pages and list.
                            isbusy = false;
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
        }
    }

    //++++++++++++++++++++++++++++++++++++ click +++++++++++++++++++++++++++++++

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_layout_back) {
            finish();
        }
    }
}
