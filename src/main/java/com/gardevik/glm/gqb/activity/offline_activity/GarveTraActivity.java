/*
 * Shows the current worker's attendance photo records that have not been uploaded, reading them
 * from the local LitePal table page by page into a pull-to-refresh list, and lets the user start
 * an upload or open the uploaded list. initData loads one page on a background thread and appends
 * it on the UI thread. cleanData resets paging and bumps a generation counter, so a load still
 * running is thrown away and redone. updateCountText keeps unuploadedCount and the upload text in
 * step with the table, and an upload listener registered in onCreate reloads the list and drives
 * the progress dialog as results arrive.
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
import com.gardevik.glm.mobile.app_part.base_mvp.OfflineAttendanceBaseActivity;
import com.gardevik.glm.mobile.app_part.utils.OfflineAttendanceUploadDialogUtil;
import com.gardevik.unifyface.mysql.sqlmodel.GarveTraUploadNo;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import app.garvetra.GarveTraAdapter;

import org.litepal.LitePal;

//未上传记录
public class GarveTraActivity extends OfflineAttendanceBaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView titleView;

    private TextView uploadTipView;
    private LinearLayout hasUploadButton;
    private LinearLayout startUploadButton;

    private XRefreshView refreshView;
    /**
     * Every page loaded since the last cleanData, in query order; the adapter is handed this same
     * list.
     */
    private List<GarveTraUploadNo> records = new ArrayList<>();
    private RecyclerView recyclerView;
    private GarveTraAdapter adapter;
    private LinearLayoutManager layoutManager;
    private XRefreshViewFooter footer;
    /**
     * Number of pages already appended; the next load starts at row pageIndex * pageSize.
     */
    private int pageIndex = 0;
    private final int pageSize = 15;
    /**
     * Set by updateCountText; onClick and the upload callback read it to decide whether anything
     * is left to upload.
     */
    int unuploadedCount = 0;

    private void closeActivity(){
        finish();
    }

    public static void actionActivity(Activity activity){
        Intent intent = new Intent(activity, GarveTraActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Empties the list before a reload. Incrementing loadGeneration first marks any load already
     * running as stale, so its page is not appended to the freshly cleared list.
     */
    private void cleanData() {
        loadGeneration++;
        pageIndex = 0;
        records.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * While a page load is running, further initData calls return at once. A load that finishes
     * after cleanData discards its page and starts again from the first page. The flag is cleared
     * only on the UI thread after the page has been appended.
     */
    private boolean loading = false;//防止重复初始化
    /**
     * Bumped by each cleanData; each load captures the value it started under and compares it when
     * the page arrives.
     */
    private int loadGeneration = 0;

    /**
     * The offset and generation are captured on the calling thread before the worker starts, so
     * the query uses the page position at call time. Example: after two pages pageIndex is 2 and
     * offset is 30, so the query returns rows 31 to 45 of this worker's records, highest id first;
     * a short or empty last page is simply appended.
     */
    private synchronized void initData() {
        if (loading) return;
        loading = true;
        final int generation = loadGeneration;
        final int offset = pageIndex * pageSize;
        new Thread(new Runnable() {
            @Override
            public void run() {
                pageRecords.clear();
                pageRecords = LitePal.order("id desc")
                        .where("deviceWorkerId = ? ", workerId)
                        .limit(pageSize)
                        .offset(offset)
                        .find(GarveTraUploadNo.class);
                // The page is applied on the UI thread because it changes records, the adapter and
                // the views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stale load: loading must be cleared before calling initData, which
                        // returns at once while it is true; the new call starts at the reset
                        // pageIndex and the current generation.
                        if (generation != loadGeneration) {
                            loading = false;
                            initData();
                            return;
                        }
                        records.addAll(pageRecords);
                        adapter.setData(records);
                        // The list view is hidden only when no records have been loaded at all,
                        // and shown again as soon as any exist.
                        if (records.isEmpty()){
                            refreshView.setVisibility(View.GONE);
                        }else {
                            refreshView.setVisibility(View.VISIBLE);
                        }
                        // Advanced only after a page is appended, so a discarded stale load does
                        // not move the paging position.
                        pageIndex++;
                        refreshView.i0();
                        refreshView.f0();
                        // Cleared last, after pageIndex has moved, so a load-more triggered from
                        // here reads the next page.
                        loading = false;
                    }
                });
            }
        }).start();

    }

    /**
     * Carries the latest query result from the worker thread to the UI-thread runnable; each load
     * replaces it.
     */
    private List<GarveTraUploadNo> pageRecords = new ArrayList<>();

    /**
     * Connects adapter, layout manager and footer to the views, enables pull-to-load with
     * automatic load-more and attaches the refresh listener; it ends by loading the first page, so
     * refreshView and recyclerView must be looked up before it runs.
     */
    private void initExceptionAdapter(){
        recyclerView.setHasFixedSize(true);
        adapter = new GarveTraAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshView.setPinnedTime(1000);
        refreshView.setMoveForHorizontal(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setAutoLoadMore(true);
        adapter.setCustomLoadMoreView(footer = new XRefreshViewFooter(GarveTraActivity.this));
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
                    // Dropped while a load is running, because initData returns at once in that
                    // case.
                    initData();
            }
            @Override
            public void onRefresh(boolean isPullDown) {
                // Reset, reload from the first page and recount; the count query runs on the
                // thread that delivers the refresh callback.
                cleanData();
                initData();
                updateCountText();
            }
        });
        initData();

    }
    /**
     * Counts this worker's rows synchronously on the calling thread and assigns unuploadedCount
     * before posting the text change, so callers can read the new count as soon as the call
     * returns.
     */
    void updateCountText(){
        unuploadedCount = LitePal.where("deviceWorkerId = ? ", workerId).count(GarveTraUploadNo.class);//先获取记录数
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadTipView.setText("上传拍照打卡记录（" + unuploadedCount + "条）");
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.has_upload_btn) {//跳转已上传
            GarveTraSuccessActivity.actionActivity(GarveTraActivity.this);
        } else if (viewId == R.id.start_upload_btn) {//开始上传离线拍照打卡
            // An upload starts only when the last count found records; with zero the user just
            // gets the all-uploaded message.
            if (unuploadedCount > 0) {
                startUploadDelay();
            } else {
                showToastSuccess("拍照打卡记录均已上传");
            }
        } else if (viewId == R.id.llBack) {
            closeActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("GarveTraActivity", "当前页面onCreate  GarveTraActivity");
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setStatusBarColor(androidx.core.content.ContextCompat.getColor(GarveTraActivity.this, R.color.bg_home_offline_action_bar));

        backLayout = findViewById(R.id.llBack);
        backLayout.setOnClickListener(this);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText("拍照打卡未上传记录");

        uploadTipView = findViewById(R.id.text_upload_tip);
        // The count is read before the list is built, so the upload text is filled in on first
        // display.
        updateCountText();

        hasUploadButton = findViewById(R.id.has_upload_btn);
        hasUploadButton.setOnClickListener(this);
        startUploadButton = findViewById(R.id.start_upload_btn);
        startUploadButton.setOnClickListener(this);
        // Back presses only finish this screen.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closeActivity();
            }
        });
        refreshView = findViewById(R.id.refresh_view);
        recyclerView = findViewById(R.id.garveTra_recyclerView);
        // Needs refreshView and recyclerView from the two lines above, and triggers the first page
        // load.
        initExceptionAdapter();
        OfflineAttendanceUploadDialogUtil.hideOfflineAttendanceUploadDialog();
        isAutoUploadOfflineAttendances = false;//打开activity过来，就不需要自动上传
        // Upload progress arrives through this listener; everything it does is posted to the UI
        // thread.
        setOfflineAttendanceListener(new OfflineAttendanceUploadListener() {//拍照记录回调
            @Override
            public void onChange(boolean shouldReload, int successCount, int fail, List<String> failRecord) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The generation check in initData discards any page still loading, so the
                        // list restarts from the first page.
                        if (shouldReload){
                            cleanData();//重置list
                            initData();//重新请求
                        }
                        updateCountText();//重新获取记录数
                        // updateCountText has already set unuploadedCount by this point, so the
                        // all-uploaded message reflects the current table.
                        if (successCount == 0 && fail == 0) {//上传完成
                            if (unuploadedCount <= 0) {
                                showToastSuccess("拍照打卡记录均已上传");
                            }
                            if (OfflineAttendanceUploadDialogUtil.isOfflineAttendanceUploadDialogIsShow()) {//进度条弹窗关闭
                                OfflineAttendanceUploadDialogUtil.hideOfflineAttendanceUploadDialog();
                            }
                        } else {
                            // Non-zero counts either refresh the dialog already showing or open it
                            // with the same counts; its confirm button only hides it.
                            if (OfflineAttendanceUploadDialogUtil.isOfflineAttendanceUploadDialogIsShow()) {//进度条弹窗刷新
                                OfflineAttendanceUploadDialogUtil.changeTip(successCount,fail);
                            } else {//进度条弹窗启动
                                OfflineAttendanceUploadDialogUtil.showOfflineAttendanceUploadDialog(GarveTraActivity.this, successCount, fail, new OfflineAttendanceUploadDialogUtil.OfflineAttendanceUploadDialogClickListener() {
                                    @Override
                                    public void onSure() {
                                        OfflineAttendanceUploadDialogUtil.hideOfflineAttendanceUploadDialog();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setContentView() {
        // onCreate looks up this layout's views right after super.onCreate, so their ids must
        // exist here.
        setContentView(R.layout.activity_offline_record);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("GarveTraActivity", "onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
    }



}
