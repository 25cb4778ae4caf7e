/*
 * Entry screen where the user types an ID number, has it checked by the server and then moves on
 * to face liveness detection. Side routes lead to environment selection and company login. A
 * privacy agreement stored under agreePrivacyPolicy gates the next step, the environment switch
 * and company login. Without it, onClick opens the privacy dialog and records the requested route
 * in pendingAction, which the dialog's agree row replays. The agreed field mirrors that stored
 * flag, and refreshAgreeState paints both the dialog checkbox and the inline checkbox from it.
 * onResume refreshes the environment label and envCode, which decide whether company login is
 * shown and which URL it uses.
 */
package com.gardevik.glm.gqb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.gardevik.glm.gqb.activity.faceDetected.FaceLivenessDetectActivity;
import com.gardevik.glm.gqb.activity.special_permission.SpecialPermissionActivity;
import com.gardevik.glm.gqb.view.MyClickText;
import com.gardevik.glm.gqb.web.WebViewActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.activity.PrivacyPolicyActivity;
import com.gardevik.glm.mobile.app_part.activity.update_app.UpdateAppBaseActivity;
import com.gardevik.glm.mobile.mobile_http_api.bean.ChangeEnvResponse;
import com.gardevik.glm.mobile.mobile_http_api.common.UserManager;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.net.DataModel;
import com.gardevik.glm.mobile.mobile_http_api.net.Result;
import com.gardevik.glm.mobile.mobile_http_api.net.retrofit.HttpCallback;
import com.gardevik.glm.mobile.mobile_http_api.net.retrofit.ServiceManager;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import config.AppConfig;
import activitystack.ActivityStack;
import loading.LoadingDialog;
import logging.Logger;
import viewutil.KeyboardUtils;
import listener.ItemClickListener;

/**
 * 功    能: 输入身份证号码并进行人脸识别
 */

public class OAuthCardIdActivity extends UpdateAppBaseActivity implements View.OnClickListener {


    EditText idNumberInput;

    RelativeLayout headLayout;

    Button debugButton;

    TextView envText;

    LinearLayout envLayout;

    TextView companyLoginText;


    private String envCode;
    private ImageView agreeIcon;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * never exits.
     */
    private long lastBackPressTime;


    /**
     * Built on the first showPrivacyDialog call and reused after that. It is dismissed in
     * onDestroy if it is still showing.
     */
    private Dialog privacyDialog;
    private View privacyView;
    private ImageView chooseIcon;
    private LinearLayout agreeBlueLayout;
    private LinearLayout agreeGrayLayout;
    private LinearLayout disagreeLayout;
    private LinearLayout chooseIconLayout;
    private LinearLayout privacyAgreeLayout;//是否同意隐私声明按钮topview


    private LinearLayout privacyReadLayout;//隐私声明具体内容查看

    private LinearLayout nextLayout;//下一步按钮

    /**
     * In-memory agreement state. showPrivacyDialog reloads it from the stored flag each time it
     * runs, and the checkbox rows toggle it without always storing it.
     */
    private boolean agreed = false;

    /**
     * Static, so all instances of this activity share it. It holds the route to resume after the
     * user agrees in the dialog; NORMAL means there is nothing to resume.
     */
    static OAuthCardIdActivity.PrivacyTrigger pendingAction;

    enum PrivacyTrigger {
        NEXTSETP,
        COMPANYLOGIN,
        NORMAL,
        ENV
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_oauth_card_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every creation drops the service cache and calls logout(), so this screen starts each
        // time from a cleared session.
        ServiceManager.cleanCache();
        initUIView();
        initClickListener();
        initView();

        UserManager.getInstance().logout();

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                if ((System.currentTimeMillis() - lastBackPressTime) < 2000) {
                    // Example: a press at 10000 ms after one at 9000 ms gives 1000 < 2000 and goes
                    // home. A press 2500 ms after the last one only restarts the window and shows
                    // the toast.
                    goHome();
                } else {
                    lastBackPressTime = System.currentTimeMillis();
                    showToastSuccess("再按一次退出");
                }
            }
        });

        privacyAgreeLayout = (LinearLayout) findViewById(R.id.privacy_agree_ll);
        privacyAgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the dialog's checkbox, this inline row stores the toggled value at once.
                // Unchecking it here revokes agreement for later clicks.
                agreed = !agreed;
                refreshAgreeState();
                SpUtils.putBoolean("agreePrivacyPolicy", agreed);
            }
        });

        // agreeIcon must be found before showPrivacyDialog runs, because that call ends in
        // refreshAgreeState, which sets its background.
        agreeIcon = (ImageView) findViewById(R.id.agreePrivacyIcon);


        // On launch the dialog appears only when the stored flag is false. With NORMAL, agreeing
        // just closes it.
        showPrivacyDialog(PrivacyTrigger.NORMAL);


        privacyReadLayout = (LinearLayout) findViewById(R.id.privacy_read_ll);
        privacyReadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OAuthCardIdActivity.this, PrivacyPolicyActivity.class);
                startActivityForResult(intent, 3);
            }
        });

        // 连续点击5次调试按钮进入调试界面
        debugButton.setOnClickListener(new ItemClickListener(5) {
            @Override
            public void onItemClick(View v, int clickCount) {

            }

            @Override
            public void onTriggerClick(View v) {
                SpecialPermissionActivity.actionActivity(OAuthCardIdActivity.this, true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A dialog that is still showing is dismissed before the activity is destroyed, so its
        // window does not outlive the activity.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from ChangeEnvActivity, so the label and
        // envCode follow an environment change.
        envText.setText("【" + EnvironmentManager.INSTANCE().getEnvironment().getAPI_HOST_NAME() + "】");
        // 刷新当前环境并控制企业登录入口的显示
        refreshEnvCode();

        doGrayUpgradeSmart(AppConfig.upgradeChannel);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides at the start of a tap outside the
        // focused EditText. The event is still passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 sets agreement only in memory. Code 3, the policy page opened from
        // privacyReadLayout, also stores it.
        if (resultCode == RESULT_OK && requestCode == 1) {
            agreed = true;
            refreshAgreeState();
        }

        if (resultCode == RESULT_OK && requestCode == 3) {
            agreed = true;
            SpUtils.putBoolean("agreePrivacyPolicy", agreed);
            refreshAgreeState();
        }

        // 2 is the value passed to launchWithCardId in startFaceDetect. A RESULT_OK under that
        // code closes this screen.
        if (resultCode == RESULT_OK && requestCode == 2) {
            finish();
        }

    }


    private void initView() {
        String sp_idNumber = SpUtils.getString("id_number");
        idNumberInput.setText(sp_idNumber);
        // The keyboard's Go action submits. Returning false still lets the default editor action
        // handling run.
        idNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submitIdCard();
                }
                return false;
            }
        });
    }

    private void initUIView() {

        idNumberInput = (EditText) findViewById(R.id.et_login_account);
        headLayout = (RelativeLayout) findViewById(R.id.head_ll);
        debugButton = (Button) findViewById(R.id.debug_button);
        envText = (TextView) findViewById(R.id.text_env);
        envLayout = (LinearLayout) findViewById(R.id.line_env);
        companyLoginText = (TextView) findViewById(R.id.tv_company_login);
        nextLayout = (LinearLayout) findViewById(R.id.layout_next);
    }

    private void initClickListener() {
        companyLoginText.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        envLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_next) {
            if (SpUtils.getBoolean("agreePrivacyPolicy")) {
                submitIdCard();
            } else {
                showPrivacyDialog(PrivacyTrigger.NEXTSETP);
            }
        } else if (id == R.id.line_env) {

            if (SpUtils.getBoolean("agreePrivacyPolicy")) {
                openChangeEnv();
            } else {
                showPrivacyDialog(PrivacyTrigger.ENV);
            }
        } else if (id == R.id.tv_company_login) {

            if (SpUtils.getBoolean("agreePrivacyPolicy")) {
                goToCompanyLogin();
            } else {
                showPrivacyDialog(PrivacyTrigger.COMPANYLOGIN);
            }


        }
    }

    private void submitIdCard() {
        String idNumber = idNumberInput.getText().toString();
        // The checks run in order. Empty input refocuses the field. Fewer than 18 characters, such
        // as 17, is rejected without a request. 18 or more goes to the server.
        if (TextUtils.isEmpty(idNumber)) {
            showToastError("请输入身份证号码！");
            idNumberInput.requestFocus();
            return;
        }
        if (idNumber.length() < 18) {
            showToastError("请输入合法的身份证号码！");
            return;
        }


        LoadingDialog.getInstance().show("验证身份中...", this);
        DataModel.checkIdCard(idNumber)
                .subscribe(new HttpCallback<Result>() {
                    @Override
                    public void onSuccess(Result baseResponse) {
                        LoadingDialog.getInstance().dismiss();
                        // Face detection starts only when the server result reports success;
                        // otherwise the server's message is shown.
                        if (baseResponse.isSuccess()) {
                            startFaceDetect(idNumber);
                        } else {
                            showToastError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showToastError(throwable.getMessage());
                        LoadingDialog.getInstance().dismiss();
                    }
                });

    }


    private void startFaceDetect(String idNumber) {

        FaceLivenessDetectActivity.launchWithCardId(this, idNumber, 2);

    }


    public void openChangeEnv() {
        Intent i = new Intent(OAuthCardIdActivity.this, ChangeEnvActivity.class);
        startActivity(i);
    }

    private void refreshAgreeState() {
        if (agreed) {
            chooseIcon.setBackgroundResource(R.drawable.check_circle_selected);
            agreeBlueLayout.setVisibility(View.VISIBLE);
            agreeGrayLayout.setVisibility(View.GONE);
            agreeIcon.setBackgroundResource(R.drawable.check_circle_selected);
        } else {
            chooseIcon.setBackgroundResource(R.drawable.gardevik_circle_unselected);
            agreeGrayLayout.setVisibility(View.VISIBLE);
            agreeBlueLayout.setVisibility(View.GONE);
            agreeIcon.setBackgroundResource(R.drawable.gardevik_circle_unselected);
        }
    }

    private boolean isOutsideEditText(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            // The bounds use screen coordinates so they can be compared with getRawX and getRawY.
            // The strict comparisons count a touch exactly on the edge as outside.
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0], top = l[1];
            int bottom = top + v.getHeight(), right = left + v.getWidth();
            if (ev.getRawX() > left && ev.getRawX() < right &&
                    ev.getRawY() > top && ev.getRawY() < bottom) {
                return false;
            } else {
                return true;
            }
        } else {
            // When the focused view is not an EditText, including no focus at all, the result is
            // false and the keyboard is left alone.
            return false;
        }
    }

    private void goToCompanyLogin() {
        ServiceManager.cleanCache();
        //企业环境跳转自己的企业登录
        if (envCode != null && envCode.contains("pre-enterprise")) {
            WebViewActivity.launch(this, EnvironmentManager.INSTANCE().getHost() + "/glm/lgb/#/login", true, true, false);

        } else {
            WebViewActivity.launch(this, EnvironmentManager.INSTANCE().getCompanyLoginURL(), true, true, false);
        }
        // This screen is finished after the launch, so it is removed from the stack behind the web
        // page.
        finish();
    }


    private void refreshEnvCode() {
        DataModel.getEnvList().subscribe(new HttpCallback<ChangeEnvResponse>() {
            @Override
            public void onSuccess(ChangeEnvResponse baseResponse) {
                // Null responses, failed results and missing data leave envCode and the
                // company-login visibility as they were.
                if (baseResponse == null || !baseResponse.isSuccess()) return;
                if (baseResponse.getData() == null) return;
                String env_host;
                // Every entry whose host equals the current host is applied, so among duplicates
                // the last match wins. When nothing matches, the state stays unchanged.
                for (int i = 0; i < baseResponse.getData().size(); i++) {
                    env_host = baseResponse.getData().get(i).getHost();
                    if (env_host.equals(EnvironmentManager.INSTANCE().getHost())) {
                        envCode = baseResponse.getData().get(i).getCode();
                        SpUtils.putString("envCode", envCode);
                        // The company-login entry is shown only for codes containing pre-register,
                        // pre-enterprise or fat, and is hidden for the matched entry otherwise.
                        if (envCode.contains("pre-register") || envCode.contains("pre-enterprise") || envCode.contains("fat")) {
                            companyLoginText.setVisibility(View.VISIBLE);
                        } else {
                            companyLoginText.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    private void goHome() {
        // All tracked activities are finished before the home intent is sent, so the user leaves
        // the app rather than just this screen.
        ActivityStack.getInstance().finishAll(false);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showPrivacyDialog(OAuthCardIdActivity.PrivacyTrigger action) {
        // Re-reading the stored flag makes the dialog reflect the stored agreement and drops any
        // toggle that was never saved.
        agreed = SpUtils.getBoolean("agreePrivacyPolicy");

        Logger.debug("OAuthCardIdActivity", "测试中" + action);
        pendingAction = action;


        // Views and listeners are created only on the first call. Later calls only update
        // pendingAction and the checkbox state.
        if (privacyDialog == null) {
            privacyDialog = new Dialog(this, com.gardevik.glm.mobile.mobile_http_api.R.style.mydialog);
            //无标题栏
            privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //获取dialog布局
            privacyView = LayoutInflater.from(this).inflate(R.layout.gardevik_privacy_dialog, null);

            //强调文本颜色change之后的文字显示

            TextView text = privacyView.findViewById(R.id.info_click);
            String textInfo = "    " +
                    "欢迎使用示例公司应用，根据最新法律要求，特向您推送最新的隐私政策。请您务必审慎阅读，内容包括但不仅限于用户注意事项，个人隐私信息收集，您可以行使的权利以及如何联系我们等相关陈述。您可以阅读完整的" +
                    "《软件服务与隐私政策》点击查看，" +
                    "了解我们的承诺。";
            SpannableString spannableString = new SpannableString(textInfo);
            // The clickable span covers characters 101 to 117 of textInfo. Editing the text before
            // or inside that range moves the link.
            spannableString.setSpan(new MyClickText(this, 1), 101, 117, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            text.setText(spannableString);
            text.setMovementMethod(LinkMovementMethod.getInstance());

            //dialog中的控件
            chooseIcon = (ImageView) privacyView.findViewById(R.id.chooseIcon);
            agreeBlueLayout = (LinearLayout) privacyView.findViewById(R.id.agree_ll_blue);
            agreeGrayLayout = (LinearLayout) privacyView.findViewById(R.id.agree_ll_gray);
            disagreeLayout = (LinearLayout) privacyView.findViewById(R.id.disagree_ll);
            chooseIconLayout = (LinearLayout) privacyView.findViewById(R.id.chooseIcon_ll);

            //dialog的区域设置点击事件
            chooseIconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles only the in-memory flag. Nothing is stored until the blue agree row
                    // is tapped, and that row is visible only while agreed is true.
                    agreed = !agreed;
                    refreshAgreeState();
                }
            });

            agreeBlueLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores agreed, which is true here because this row is only visible when
                    // agreed. It then replays the route that opened the dialog.
                    SpUtils.putBoolean("agreePrivacyPolicy", agreed);
                    privacyDialog.dismiss();
                    if (pendingAction == PrivacyTrigger.NORMAL) return;
                    if (pendingAction == PrivacyTrigger.COMPANYLOGIN) {
                        goToCompanyLogin();
                        return;
                    }

                    if (pendingAction == PrivacyTrigger.NEXTSETP) {
                        submitIdCard();
                        return;
                    }

                    if (pendingAction == PrivacyTrigger.ENV) {
                        openChangeEnv();

                    }

                }
            });

            // Shown instead of the blue row while agreed is false, so tapping agree without
            // checking the box only shows a toast.
            agreeGrayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToastError("请先接受隐私政策");
                }
            });

            disagreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining leaves the app through goHome.
                    goHome();
                }
            });
            privacyDialog.setContentView(privacyView);

        }

        //改变dialog的选中情况
        refreshAgreeState();
        //dialog不同意就弹出，同意就不弹出，避免重复弹
        if (!agreed) {
            //全屏显示且不可取消
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // The dialog shows only when agreed is false, so a stored agreement skips it. The
            // full-screen size is copied from the window's attributes and applied after show().
            // The dialog is made non-cancelable, so back presses and outside taps cannot close it.
            Window w = privacyDialog.getWindow();
            lp.copyFrom(w.getAttributes());
            lp.width = lp.MATCH_PARENT;
            lp.height = lp.MATCH_PARENT;

            privacyDialog.show();

            w.setAttributes(lp);
            privacyDialog.setCancelable(false);
        }


    }


}
