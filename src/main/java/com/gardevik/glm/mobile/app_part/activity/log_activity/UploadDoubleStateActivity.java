/*
 * Shows the combined record table through LitePal, with the newest id first, as a paged list that
 * the user can filter by a keyword. onCreate sets the layout, finds the views, configures the
 * adapter and refresh view, and issues the first load, after which pull-down, load-more and search
 * edits request more. initData runs each query on a worker thread and posts the rows back to the
 * UI thread, and cleanData rewinds to page one. pages, list, total, isbusy and loadGeneration are
 * shared by these paths; loadGeneration tells a returning load whether a reset happened during its
 * query.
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
import com.gardevik.glm.mobile.app_part.adapter.UploadDoubleStateAdapter;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.unifyface.mysql.sqlmodel.DoubleRecordCheck;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import logging.Logger;

public class UploadDoubleStateActivity extends MVPBaseActivity implements View.OnClickListener {
    private static final String TAG = "UploadDoubleStateActivity";

    private LinearLayout titleLayoutBack;                //返回上一级的 按钮ll
    private RelativeLayout back_btn;
    private TextView titleName;                          //标题

    private EditText search_et;                         //搜索框
    private ImageView delete_key_iv;
    private TextView error_size_tv;                     //记录数量

    private XRefreshView xRefreshView;                      //刷新view
    private RecyclerView exception_recyclerView;
    private UploadDoubleStateAdapter exceptionAdapter;                  //异常列表适配器
    private XRefreshViewFooter mXRefreshViewFooter;
    private LinearLayoutManager layoutManager;
    /**
     * All rows appended since the last reset; the adapter receives this same list after each page.
     */
    private List<DoubleRecordCheck> list = new ArrayList<>();
    private final int pageSize = 15; //每页加载的数据量
    /**
     * Pages appended so far; each query's offset is pageSize * pages.
     */
    private int pages = 0;
    /**
     * Count for the current filter, set on the worker thread and displayed on the UI thread.
     */
    private int total = 0;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_layout_back) {
            finish();
        }
    }

    /**
     * An empty keyword means the whole table is listed; the worker thread reads the value at query
     * time.
     */
    String globalKeyWord = "";



    /**
     * Rewinds to the first page and empties the visible list; incrementing loadGeneration tells a
     * load still in flight to drop its rows.
     */
    private void cleanData() {
        pages = 0;
        loadGeneration++;
        list.clear();
        // The adapter does not exist yet when onCreate makes the first call.
        if (exceptionAdapter != null) {
            exceptionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives one page of query results before they are appended to list.
     */
    List<DoubleRecordCheck> logs = new ArrayList<>();

    /**
     * True while a load is in flight, from the start of initData until its UI callback finishes.
     */
    boolean isbusy = false;
    /**
     * A mismatch between the value captured at load start and the value at the end means cleanData
     * ran in between.
     */
    int loadGeneration = 0;

    /**
     * Loads the next page of up to 15 records on a worker thread and appends it on the UI thread.
     * Synchronized so two callers cannot both pass the isbusy check. A call made while a load is
     * running returns at once; if the list was cleared meanwhile, the running load's rows are
     * discarded and a fresh load starts when it finishes.
     */
    private synchronized void initData() {
        try {
            if (isbusy == true) {
                return;
            }
            isbusy = true;
            // Taken before the worker starts, so the UI callback can detect a reset that happened
            // during the query.
            final int generation = loadGeneration;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    logs.clear();
                    // A keyword is wrapped as %keyword% and compared with LIKE to each column in
                    // the clause, so 12 matches any row with 12 in any of those columns; % and _
                    // in the keyword act as wildcards.
                    if (!TextUtils.isEmpty(globalKeyWord)) {
                        // Example: with pages = 1 this skips 15 rows and returns rows 16 to 30 by
                        // descending id, fewer if the data runs out.
                        logs = LitePal.order("id desc")
                                .where("longitude like ? or latitude like ? or errorInfoGPS like ? or errorInfoBLE like ? or sn like ? or power like ? or photoUrl like ? or distance like ? or timeHuman like ? or uploadState like ? or mobilePower like ?", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%")
                                .limit(pageSize)
                                .offset(pageSize * pages)
                                .find(DoubleRecordCheck.class);

                        // The same filter without paging gives the full match count for the label.
                        total = LitePal.where("longitude like ? or latitude like ? or errorInfoGPS like ? or errorInfoBLE like ? or sn like ? or power like ? or photoUrl like ? or distance like ? or timeHuman like ? or uploadState like ? or mobilePower like ?", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%", "%" + globalKeyWord + "%").count(DoubleRecordCheck.class);
                    } else {
                        logs = LitePal.order("id desc")
                                .limit(pageSize)
                                .offset(pageSize * pages)
                                .find(DoubleRecordCheck.class);
                        // With no keyword the total is every row in the table.
                        total = LitePal.count(DoubleRecordCheck.class);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isbusy must be cleared before the nested call, or that call would
                            // return immediately; pages is already 0 after cleanData, so the
                            // restart loads page one for the current keyword.
                            if (generation != loadGeneration) {
                                isbusy = false;
                                initData();
                                return;
                            }
                            initTitle();
                            // Appends to earlier pages; an empty page adds nothing, yet pages
                            // still advances below.
                            list.addAll(logs);
                            exceptionAdapter.setData(list);

                            // Incremented after the append so the next offset begins right after
                            // the last row shown.
                            pages++;

                            xRefreshView.i0();
                            xRefreshView.f0();

                            // Cleared last, after the UI is updated, so a scroll, refresh or new
                            // keyword can start the next load.
                            isbusy = false;
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
        }
    }

    /**
     * The clear button is visible only while a keyword is set; run at startup and after each edit.
     */
    private void initDeleteIv() {
        if (TextUtils.isEmpty(globalKeyWord)) {
            delete_key_iv.setVisibility(View.GONE);
        } else {
            delete_key_iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the adapter and refresh view, then issues the first load at the end, since the load's
     * callback needs the adapter.
     */
    private void initExceptionAdapter() {
        exception_recyclerView.setHasFixedSize(true);
        exceptionAdapter = new UploadDoubleStateAdapter(this);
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
        // Refresh resets to page one before loading; load-more loads the next page; both rely on
        // initData ignoring calls while busy.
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
                String str = s.toString();
                globalKeyWord = str;
                initDeleteIv();

                cleanData();
                initData();
            }
        });

        delete_key_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text triggers afterTextChanged above, which removes the filter and reloads
                // everything.
                search_et.setText("");
            }
        });
    }

    private void initTitle() {


        // Shows the latest query's total, such as 数量(7) when seven rows match.
        error_size_tv.setText("数量(" + total + ")");


    }


    private void initView() {

        titleName = findViewById(R.id.title_name);
        titleName.setText("合并上传日志");

        titleLayoutBack = findViewById(R.id.title_layout_back);
        titleLayoutBack.setOnClickListener(this);

        search_et = findViewById(R.id.search_et);
        delete_key_iv = findViewById(R.id.delete_key_iv);
        error_size_tv = findViewById(R.id.error_size_tv);

        xRefreshView = findViewById(R.id.refresh_view);
        exception_recyclerView = findViewById(R.id.exception_recyclerView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "周期调用onCreate()");
        // The layout has to be set before initView can find its views.
        setContentView(R.layout.activity_upload_double_state);
        cleanData();
        initView();
        initDeleteIv();
        // Depends on the views found by initView; the text watcher is attached after this, so only
        // later edits start loads.
        initExceptionAdapter();
        initExceptionUILinsenter();
    }


}
