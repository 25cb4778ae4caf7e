/*
 * Lets the user choose which API environment the app talks to, either by tapping one of a fixed
 * set of rows or by typing a custom host. Each choice is set on the shared EnvironmentManager
 * singleton, persisted with SpUtils under "environment_key", and then the screen finishes. A typed
 * host must pass checkUrl before it is wrapped as a ReleaseEnvironment.
 */
package com.gardevik.glm.mobile.app_part.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.glm.mobile.mobile_http_api.environment.DevEnvironment;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.environment.ReleaseEnvironment;
import com.gardevik.glm.mobile.mobile_http_api.environment.TestEnvironment;
import com.gardevik.glm.mobile.mobile_http_api.environment.YfbEnvironment;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnvironmentSwitchActivity extends MVPBaseActivity implements View.OnClickListener {

    /**
     * View references looked up by initUIView; each one stays null until that call, so nothing may
     * touch them earlier.
     */
    ImageView ivBack;
    LinearLayout titleLayoutBack;
    TextView titleName;
    ImageView ivSearchRight;
    EditText etSearch;
    RelativeLayout layoutSearchTitle;
    TextView currentEnvironmentName;
    TextView currentEnvironmentUrl;
    LinearLayout officialEnvironmentLl;
    LinearLayout testEnvironmentLl;
    LinearLayout huaweiEnvironmentLl;
    LinearLayout mDevEnvironmentLl;
    LinearLayout yfbEnvironmentLl;
    EditText myApiHost;
    Button saveMyApiHost;
    Button cancelMyApiHost;
    LinearLayout lineEn;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_environment_switch);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the listeners and the host label below dereference fields that
        // initUIView has just bound.
        initUIView();
        initClickListener();
        currentEnvironmentUrl.setText(EnvironmentManager.INSTANCE().getHost());
        saveMyApiHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On invalid input checkUrl has already shown the error toast, so nothing is saved
                // and the screen stays open for correction.
                if (checkUrl(myApiHost.getText().toString())) {
                    // The typed text is passed for both constructor arguments, so the custom host
                    // is stored as a release-type environment.
                    EnvironmentManager.INSTANCE().setEnvironment(new ReleaseEnvironment(myApiHost.getText().toString(), myApiHost.getText().toString()));
                    // Persisting right after setting keeps the stored environment in step with the
                    // in-memory one; onClick writes under the same key.
                    SpUtils.saveObject("environment_key", EnvironmentManager.INSTANCE().getEnvironment());
                    showToastSuccess("保存成功");
                    finish();
                }
            }
        });
        cancelMyApiHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without touching EnvironmentManager or storage, so the previously active
                // environment remains in effect.
                showToastSuccess("取消成功");
                finish();
            }
        });
    }

    // Accepts http, https and ftp addresses; shows an error toast otherwise
    private Boolean checkUrl(String url) {
        String regEx = "^([hH][tT]{2}[pP]:/*|[hH][tT]{2}[pP][sS]:/*|[fF][tT][pP]:/*)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+(\\?{0,1}(([A-Za-z0-9-~]+\\={0,1})([A-Za-z0-9-~]*)\\&{0,1})*)$";
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(url);
        if (!mat.matches()) {
            showToastError("请输入有效网址");
            return false;
        } else
            return true;
    }

    private void initUIView() {
        ivBack = findViewById(R.id.iv_back);
        titleLayoutBack = findViewById(R.id.title_layout_back);
        titleName = findViewById(R.id.title_name);
        ivSearchRight = findViewById(R.id.iv_search_right);
        etSearch = findViewById(R.id.et_search);
        layoutSearchTitle = findViewById(R.id.layout_search_title);
        currentEnvironmentName = findViewById(R.id.current_environment_name);
        currentEnvironmentUrl = findViewById(R.id.current_environment_url);
        officialEnvironmentLl = findViewById(R.id.official_environment_ll);
        testEnvironmentLl = findViewById(R.id.test_environment_ll);
        huaweiEnvironmentLl = findViewById(R.id.huawei_environment_ll);
        mDevEnvironmentLl = findViewById(R.id.dev_environment_ll);
        yfbEnvironmentLl = findViewById(R.id.yfb_environment_ll);
        myApiHost = findViewById(R.id.my_apihost);
        saveMyApiHost = findViewById(R.id.save_my_apihost);
        cancelMyApiHost = findViewById(R.id.cancel_my_apihost);
        lineEn = findViewById(R.id.line_en);
    }

    /**
     * Only the five environment rows are routed to this activity's onClick; the save and cancel
     * buttons get their own listeners in onCreate.
     */
    private void initClickListener() {
        officialEnvironmentLl.setOnClickListener(this);
        testEnvironmentLl.setOnClickListener(this);
        huaweiEnvironmentLl.setOnClickListener(this);
        mDevEnvironmentLl.setOnClickListener(this);
        yfbEnvironmentLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.official_environment_ll) {
            currentEnvironmentName.setText("(正式)");
            EnvironmentManager.INSTANCE().setEnvironment(new ReleaseEnvironment("https://app.example", "公有云环境"));
        } else if (view.getId() == R.id.test_environment_ll) {
            currentEnvironmentName.setText("(测试)");
            EnvironmentManager.INSTANCE().setEnvironment(new TestEnvironment());
        } else if (view.getId() == R.id.huawei_environment_ll) {
            // This row sets no new environment, so the save below persists whichever environment
            // was already active.
            currentEnvironmentName.setText("(华为)");
        } else if (view.getId() == R.id.dev_environment_ll) {
            currentEnvironmentName.setText("(开发)");
            EnvironmentManager.INSTANCE().setEnvironment(new DevEnvironment());
        } else if (view.getId() == R.id.yfb_environment_ll) {
            currentEnvironmentName.setText("(预发布)");
            EnvironmentManager.INSTANCE().setEnvironment(new YfbEnvironment());
        }
        // Runs for every handled row and stores the environment now held by EnvironmentManager
        // under the same key that the custom-host save uses.
        SpUtils.saveObject("environment_key", EnvironmentManager.INSTANCE().getEnvironment());
        currentEnvironmentUrl.setText(EnvironmentManager.INSTANCE().getHost());
        // Every row click ends the screen, and the caller sees the new choice through
        // EnvironmentManager or the stored value.
        finish();
    }
}
