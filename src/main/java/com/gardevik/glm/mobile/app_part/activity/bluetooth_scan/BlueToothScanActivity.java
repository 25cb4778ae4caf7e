/*
 * Screen that shows BLE devices reported by BlueToothScanPresenter, filtered by a name substring,
 * a maximum distance and a maximum signal value typed into three fields. Scan results are appended
 * to devices under its own lock, and each change schedules a FILTER message on a background
 * HandlerThread. That pass copies devices, fills filterDevices and posts REFRESH to the
 * main-thread uiHandler, which hands the list to the adapter and updates the count. Edits to the
 * fields go through a CHANGE_KEY_WORLD message that reads and persists the keys before
 * re-filtering, and each message kind is debounced by removing the pending one before re-posting
 * with a delay. The filter thread and both handlers are created in onCreate and torn down in
 * onDestroy, together with the scan.
 */
package com.gardevik.glm.mobile.app_part.activity.bluetooth_scan;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.activity.special_setting.SpecialSettingView;
import com.gardevik.glm.mobile.app_part.adapter.BLEScanAdapter;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import ble.BleDevice;
import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BlueToothScanActivity extends MVPBaseActivity implements SpecialSettingView, View.OnClickListener {

    private static final String TAG = "BlueToothScanActivity";
    private TextView titleName;
    private LinearLayout titleLayoutBack;
    private Button button_scan_start;
    private Button button_scan_stop;
    private Button button_scan_clear;

    private Button scroll_start;
    private Button scroll_end;
    private TextView size_tv;
    private TextView state_tv;

    private BlueToothScanPresenter presenter;
    private EditText search_sn_et;
    private ImageView delete_sn_key_iv;
    private EditText search_distance_et;
    private ImageView delete_distance_key_iv;
    private EditText search_power_et;
    private ImageView delete_power_key_iv;
    //=============key_word========================start

    private String sn_key;
    /**
     * Raw filter texts, with sn_key above; an empty string switches that criterion off in the
     * FILTER pass.
     */
    private String distance_key;
    private String power_key;
    /**
     * Parsed forms of distance_key and power_key; read only when the matching text is non-empty,
     * and reset to 0 when parsing fails.
     */
    private double distance_key_int;
    private double power_key_int;
    //=============key_word========================end

    private final int FILTER = 100;
    /**
     * Message codes; CHANGE_KEY_WORLD and FILTER go to filterHandler, the rest to uiHandler, and
     * each handler switches only on its own subset.
     */
    private final int CHANGE_KEY_WORLD = 200;
    private final int REFRESH = 1000;
    private final int SCROLL_START = 2000;
    private final int SCROLL_END = 3000;
    private final int START_SCAN = 4000;
    private final int STOP_SCAN = 5000;
    private final int CLEAN_DATA = 6000;


    /**
     * Main-thread handler for button actions and list refreshes; it is null after onDestroy, so
     * every poster checks it first.
     */
    private Handler uiHandler;
    private XRefreshViewFooter mXRefreshViewFooter;
    private RecyclerView exception_recyclerView;
    private BLEScanAdapter exceptionAdapter;
    private LinearLayoutManager layoutManager;
    private XRefreshView xRefreshView;
    /**
     * All devices seen since the last clear, appended by onGetBle; every access synchronizes on
     * the list itself.
     */
    private List<BleDevice> devices = new ArrayList<>();
    /**
     * Output of the last FILTER pass, rebuilt on the filter thread and handed to the adapter by
     * REFRESH.
     */
    private List<BleDevice> filterDevices = new ArrayList<>();
    /**
     * Runs on the HandlerThread started in onCreate; null after onDestroy, so posters check it
     * first.
     */
    private FilterHandler filterHandler;

    /**
     * Handles key changes and filtering off the main thread; it holds the activity weakly and
     * drops any message once the activity has been collected.
     */
    class FilterHandler extends Handler {
        WeakReference<BlueToothScanActivity> mActivity;

        public FilterHandler(Looper looper, BlueToothScanActivity activity) {
            super(looper);
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BlueToothScanActivity activity = mActivity.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case CHANGE_KEY_WORLD: {
                    activity.rememberKeyWorld();
                    activity.refreshUI();
                    break;
                }
                case FILTER: {
                    // The output list is rebuilt from scratch on each pass rather than updated
                    // incrementally.
                    activity.filterDevices.clear();
                    List<BleDevice> snapshot;
                    // Copying under the lock lets onGetBle keep appending while the loop below
                    // iterates over a list that no longer changes.
                    synchronized (activity.devices) {
                        snapshot = new ArrayList<>(activity.devices);
                    }
                    for (BleDevice ble : snapshot) {
                        boolean is_sn_contains = true;
                        boolean is_distance_equals = true;
                        boolean is_power_equals = true;
                        // A device is kept only if all three checks pass, and a check whose text
                        // is empty is skipped. Example: with keys "ABC", "3" and "-60", a device
                        // named "xABCy" at distance 2.5 with rssi -70 is kept, while the same
                        // device with rssi -50 is dropped because -50 > -60.
                        if (!TextUtils.isEmpty(activity.sn_key)) {
                            if (!ble.getName().contains(activity.sn_key)) {
                                is_sn_contains = false;
                            }
                        }
                        if (!TextUtils.isEmpty(activity.distance_key)) {
                            // The distance key is an upper bound, so a device exactly at the key
                            // value passes.
                            if (ble.getDistance() > activity.distance_key_int) {
                                is_distance_equals = false;
                            }
                        }
                        if (!TextUtils.isEmpty(activity.power_key)) {
                            if (ble.getRssi() > activity.power_key_int) {
                                is_power_equals = false;
                            }
                        }

                        if (is_sn_contains && is_distance_equals && is_power_equals) {
                            activity.filterDevices.add(ble);
                        }
                    }
                    if (activity.uiHandler != null) {
                        // Debounces the list update: only the last filter pass within 500 ms
                        // reaches the adapter.
                        activity.uiHandler.removeMessages(REFRESH);
                        activity.uiHandler.sendEmptyMessageDelayed(REFRESH, 500);
                    }

                    break;
                }
            }
        }

    }

    /**
     * Debounces field edits: each call cancels any pending CHANGE_KEY_WORLD and re-posts it 500 ms
     * later, so typing "-60" produces one read after the last keystroke. That message then runs
     * rememberKeyWorld and refreshUI on the filter thread, adding 300 ms before FILTER and 500 ms
     * before REFRESH, about 1.3 s in all.
     */
    private void changeKeyWorld() {
        if (filterHandler != null) {
            filterHandler.removeMessages(CHANGE_KEY_WORLD);
            filterHandler.sendEmptyMessageDelayed(CHANGE_KEY_WORLD, 500);
        }
    }

    /**
     * Persists the raw text first. If it does not parse, the catch clears the keys, the saved
     * values and the fields.
     */
    private void rememberKeyWorld() {
        sn_key = search_sn_et.getText().toString();
        distance_key = search_distance_et.getText().toString();
        power_key = search_power_et.getText().toString();
        SpUtils.putString("SCAN_FILTER_KEY_SN", sn_key);
        SpUtils.putString("SCAN_FILTER_KEY_DISTANCE", distance_key);
        SpUtils.putString("SCAN_FILTER_KEY_POWER", power_key);
        // Both values are parsed in one try, so a bad value in either field clears both: distance
        // "3" with power "x" leaves neither filter active.
        try {
            if (!TextUtils.isEmpty(distance_key)) {
                distance_key_int = Double.parseDouble(distance_key);
            }
            if (!TextUtils.isEmpty(power_key)) {
                power_key_int = Double.parseDouble(power_key);
            }
        } catch (Exception e) {
            distance_key = "";
            power_key = "";
            distance_key_int = 0;
            power_key_int = 0;
            SpUtils.putString("SCAN_FILTER_KEY_DISTANCE", distance_key);
            SpUtils.putString("SCAN_FILTER_KEY_POWER", power_key);
            // The fields are cleared on the main thread because this method is also reached from
            // the filter thread through CHANGE_KEY_WORLD; setting the text fires the watchers,
            // which schedule one more CHANGE_KEY_WORLD.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    search_distance_et.setText("");
                    search_power_et.setText("");
                }
            });
        }
    }

    /**
     * Creates the main-looper handler only once; it dispatches scan start and stop to the
     * presenter, clears data, scrolls the list and applies filterDevices to the adapter.
     */
    private void initUIHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case CLEAN_DATA:
                            cleanData();
                            break;
                        case START_SCAN:
                            presenter.startBleScan();
                            break;
                        case STOP_SCAN:
                            presenter.stopBleScan();
                            break;
                        case SCROLL_START:
                            moveToStart();
                            break;
                        case SCROLL_END:
                            moveToEnd();
                            break;
                        case REFRESH:
                            if (exceptionAdapter != null) {
                                exceptionAdapter.setData(filterDevices);
                            }
                            // The count label is read from the same list that was just passed to
                            // the adapter, so the two match.
                            size_tv.setText("数量：" + filterDevices.size());
                            break;
                    }
                }
            };
        }
    }


    /**
     * Scrolls to the position equal to the adapter's item count; only the recycler view is
     * null-checked, so this relies on initBleScanAdapter having set exceptionAdapter.
     */
    private void moveToEnd() {
        if (exception_recyclerView != null) {
            exception_recyclerView.scrollToPosition(exceptionAdapter.getAdapterItemCount());
        }
    }

    private void moveToStart() {
        if (exception_recyclerView != null) {
            exception_recyclerView.scrollToPosition(0);
        }

    }

    /**
     * Debounces filtering: calls within 300 ms of each other, such as a burst of scan results,
     * cancel the pending FILTER and reschedule it, so one pass covers them all.
     */
    private void refreshUI() {
        if (filterHandler != null) {
            filterHandler.removeMessages(FILTER);
            filterHandler.sendEmptyMessageDelayed(FILTER, 300);
        }
    }

    /**
     * Empties the raw list under its lock, then re-filters so the screen shows the empty result;
     * reached from CLEAN_DATA and beginBleScan.
     */
    private void cleanData() {
        synchronized (devices) {
            devices.clear();
        }
        refreshUI();
    }

    /**
     * Order matters: the saved keys are loaded and parsed before initFilterUI attaches the
     * watchers, so restoring them schedules no CHANGE_KEY_WORLD, and both handlers exist before
     * the presenter whose callbacks lead to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("信标扫描透视");

        titleLayoutBack = (LinearLayout) findViewById(R.id.title_layout_back);
        titleLayoutBack.setOnClickListener(this);

        button_scan_start = (Button) findViewById(R.id.button_scan_start);
        button_scan_start.setOnClickListener(this);

        button_scan_stop = (Button) findViewById(R.id.button_scan_stop);
        button_scan_stop.setOnClickListener(this);

        button_scan_clear = (Button) findViewById(R.id.button_scan_clear);
        button_scan_clear.setOnClickListener(this);

        scroll_start = (Button) findViewById(R.id.scroll_start);
        scroll_start.setOnClickListener(this);

        scroll_end = (Button) findViewById(R.id.scroll_end);
        scroll_end.setOnClickListener(this);

        size_tv = (TextView) findViewById(R.id.size_tv);
        state_tv = (TextView) findViewById(R.id.state_tv);

        delete_sn_key_iv = (ImageView) findViewById(R.id.delete_sn_key_iv);
        delete_distance_key_iv = (ImageView) findViewById(R.id.delete_distance_key_iv);
        delete_power_key_iv = (ImageView) findViewById(R.id.delete_power_key_iv);
        search_sn_et = (EditText) findViewById(R.id.search_sn_et);
        search_distance_et = (EditText) findViewById(R.id.search_distance_et);
        search_power_et = (EditText) findViewById(R.id.search_power_et);

        // Restores the texts that rememberKeyWorld saved under the same keys.
        search_sn_et.setText(SpUtils.getString("SCAN_FILTER_KEY_SN"));
        search_distance_et.setText(SpUtils.getString("SCAN_FILTER_KEY_DISTANCE"));
        search_power_et.setText(SpUtils.getString("SCAN_FILTER_KEY_POWER"));
        rememberKeyWorld();

        xRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
        exception_recyclerView = (RecyclerView) findViewById(R.id.exception_recyclerView);
        initUIHandler();
        //filter
        HandlerThread ht = new HandlerThread("filterHandler");
        ht.start();
        filterHandler = new FilterHandler(ht.getLooper(), this);
        initBleScanAdapter();
        initFilterUI();

        presenter = new BlueToothScanPresenter(this, this);
    }

    /**
     * Connects the adapter and the XRefreshView; the refresh and load-more listeners add no data,
     * since the list changes only through REFRESH.
     */
    private void initBleScanAdapter() {
        exception_recyclerView.setHasFixedSize(true);
        exceptionAdapter = new BLEScanAdapter(this);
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
            public void onScrollStateChanged(RecyclerView recyclerView, int stateChange) {

                super.onScrollStateChanged(recyclerView, stateChange);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {


            @Override
            public void onLoadMore(boolean isSilence) {
                xRefreshView.i0();
                xRefreshView.f0();

            }

            @Override
            public void onRefresh(boolean isSilence) {
                {
                    xRefreshView.i0();
                    xRefreshView.f0();
                }
            }


        });
    }

    /**
     * Each of the three fields gets the same wiring: any edit, and a tap on its delete icon, leads
     * to changeKeyWorld.
     */
    private void initFilterUI() {
        search_sn_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeKeyWorld();
            }
        });
        delete_sn_key_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText also fires the watcher, so changeKeyWorld runs twice here; the debounce
                // collapses the two calls into one message.
                search_sn_et.setText("");
                changeKeyWorld();
            }
        });
        search_distance_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeKeyWorld();
            }
        });
        delete_distance_key_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_distance_et.setText("");
                changeKeyWorld();
            }
        });
        search_power_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeKeyWorld();
            }
        });
        delete_power_key_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_power_et.setText("");
                changeKeyWorld();
            }
        });
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_bluetoooth_scan);
    }

    /**
     * Pending messages are removed before the filter looper is quit, and both handler fields are
     * nulled so later posters see null and skip; the scan is stopped before the presenter is
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (filterHandler != null) {
            filterHandler.removeCallbacksAndMessages(null);
            filterHandler.getLooper().quit();
            filterHandler = null;
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        if (presenter != null) {
            presenter.stopBleScan();
            presenter.destroy();
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Presenter callbacks update the state label through changeState, which posts to the main
     * thread.
     */
    @Override
    public void startBleScanSuccess() {
        showToastSuccess("开始扫描成功");
        changeState("正在扫描");
    }

    @Override
    public void startBleScanError(String msg) {
        showToastError("开始扫描失败:" + msg);
        changeState("停止扫描");
    }

    /**
     * Posts the label change via runOnUiThread so callers on any thread can use it.
     */
    private void changeState(String state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                state_tv.setText(state);
            }
        });
    }

    @Override
    public void stopBleScanSuccess() {
        showToastSuccess("停止扫描成功");
        changeState("停止扫描");
    }

    @Override
    public void stopBleScanError(String msg) {
        showToastError("停止扫描失败:" + msg);
        changeState("停止扫描");
    }

    /**
     * The presenter in this package never calls these SpecialSettingView callbacks, so they are
     * left empty here.
     */
    @Override
    public void bindCoreServiceSuccess() {

    }

    @Override
    public void bindCoreServiceError(String msg) {

    }

    @Override
    public void simulatorNotifySuccess() {

    }

    @Override
    public void simulatorNotifyError(String msg) {

    }

    /**
     * Marks the screen as scanning and wipes earlier results, so a new scan starts from an empty
     * list.
     */
    @Override
    public void beginBleScan() {
        Logger.log(TAG, "beginBleScan");
        changeState("正在扫描");
        cleanData();
    }

    /**
     * Appends under the list lock, then schedules a debounced FILTER pass instead of filtering
     * once per device.
     */
    @Override
    public void onGetBle(BleDevice bleDevice) {
        Logger.log(TAG, "onGetBle:" + bleDevice.getName());
        synchronized (devices) {
            devices.add(bleDevice);
        }
        refreshUI();
    }

    @Override
    public void onScanError() {
        changeState("扫描异常");
    }

    @Override
    public void endBleScan() {
        changeState("停止扫描");
        Logger.log(TAG, "endBleScan");
    }

    @Override
    public void syncWorkConfigSuccess() {

    }

    @Override
    public void syncWorkConfigError(String msg) {

    }

    @Override
    public void setBLEDurationTimeSuccess() {

    }

    @Override
    public void setBLEDurationTimeError(String msg) {

    }

    @Override
    public void setDoubleIntervalTimeSuccess() {

    }

    @Override
    public void setDoubleIntervalTimeError(String msg) {

    }

    @Override
    public void setWorkDurationTimeSuccess() {

    }

    @Override
    public void setWorkDurationTimeError(String msg) {

    }

    @Override
    public void setGPSIntervalTimeSuccess() {

    }

    @Override
    public void setGPSIntervalTimeError(String msg) {

    }

    @Override
    public void setBLEIntervalTimeSuccess() {

    }

    @Override
    public void setBLEIntervalTimeError(String msg) {

    }

    /**
     * Button actions run 500 ms later on uiHandler. Start and stop each cancel both pending
     * messages, so in a quick start then stop only the last press runs; the two scroll buttons
     * cancel each other the same way.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_layout_back) {
            finish();
        } else if (viewId == R.id.button_scan_start) {
            if (uiHandler != null) {
                uiHandler.removeMessages(START_SCAN);
                uiHandler.removeMessages(STOP_SCAN);
                uiHandler.sendEmptyMessageDelayed(START_SCAN, 500);
            }

        } else if (viewId == R.id.button_scan_stop) {
            if (uiHandler != null) {
                uiHandler.removeMessages(START_SCAN);
                uiHandler.removeMessages(STOP_SCAN);
                uiHandler.sendEmptyMessageDelayed(STOP_SCAN, 500);
            }
        } else if (viewId == R.id.button_scan_clear) {
            if (uiHandler != null) {
                uiHandler.removeMessages(CLEAN_DATA);
                uiHandler.sendEmptyMessageDelayed(CLEAN_DATA, 500);
            }
        } else if (viewId == R.id.scroll_start) {
            if (uiHandler != null) {
                uiHandler.removeMessages(SCROLL_END);
                uiHandler.removeMessages(SCROLL_START);
                uiHandler.sendEmptyMessageDelayed(SCROLL_START, 500);
            }
        } else if (viewId == R.id.scroll_end) {
            if (uiHandler != null) {
                uiHandler.removeMessages(SCROLL_END);
                uiHandler.removeMessages(SCROLL_START);
                uiHandler.sendEmptyMessageDelayed(SCROLL_END, 500);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also saves text typed within the last 500 ms, whose CHANGE_KEY_WORLD may still be
        // pending.
        rememberKeyWorld();
    }
}
