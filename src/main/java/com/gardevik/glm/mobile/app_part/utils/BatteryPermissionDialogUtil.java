/*
 * Shows a full-height, non-cancelable dialog that asks for exemption from battery optimization,
 * with caller-supplied labels for its two buttons. The dialog and its fade-in animator are static,
 * so only one exists at a time and each show first tears down the previous one. Taps only call the
 * listener; closing is left to hideBatteryISureQuitDialog. For the single manufacturer matched in
 * the switch, the body gets a styled hint and a guide image.
 */
package com.gardevik.glm.mobile.app_part.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardevik.glm.mobile.app_part.R;

/**
 * 电池优化权限确认弹窗
 */
public class BatteryPermissionDialogUtil {
    /**
     * Current dialog, reachable by hide and nulled once torn down.
     */
    private static Dialog mBatteryPermissionSureQuitDialog;
    /**
     * Kept so hide can stop a fade still in progress.
     */
    static ObjectAnimator fadeInAnimator;
    /**
     * Lower-cased manufacturer set on each show call and used only by the switch.
     */
    static String brand;

    /**
     * Visible frame height of the activity window in pixels; 0 is handled by the caller.
     */
    private static int getContextRect(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    /**
     * Callable with no dialog present; an exception from dismiss is ignored so both statics are
     * still reset.
     */
    public static void hideBatteryISureQuitDialog() {
        try {
            if (mBatteryPermissionSureQuitDialog != null && mBatteryPermissionSureQuitDialog.isShowing()) {
                mBatteryPermissionSureQuitDialog.dismiss();
            }
        } catch (Exception ignore) {
        }
        mBatteryPermissionSureQuitDialog = null;
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
            fadeInAnimator = null;
        }
    }

    /**
     * Must be called on the UI thread with a live activity and a non-null listener, which the
     * button taps invoke directly.
     */
    public static void showBatteryISureQuitDialog(Activity activity, String quit, String sure, IBatterySureQuitDialogClickListener mISureQuitDialogClickListener) {
        // Tears down any earlier dialog and animator so the statics never track two dialogs.
        hideBatteryISureQuitDialog();
        mBatteryPermissionSureQuitDialog = new Dialog(activity, R.style.mydialog);
        mBatteryPermissionSureQuitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.notify_isure_quit_hint_dialog, null);
        ImageView gif_iv = view.findViewById(R.id.gif_iv);
        TextView tvTitle = view.findViewById(R.id.tip_title);
        tvTitle.setText("电池优化权限");
        TextView tvContent = view.findViewById(R.id.tip_content);
        // A null or empty manufacturer turns into "", matches no case, and keeps the layout's
        // default text and image.
        brand = Build.MANUFACTURER;
        if (TextUtils.isEmpty(brand)) {
            brand = "";
        } else {
            brand = brand.toLowerCase();
        }
        switch (brand) {
            case "xiaomi":
                String tip = "跳转后选择 " + "无限制";
                SpannableString ssb = new SpannableString(tip);
                // The prefix is five characters plus a space. Grey spans indices 0 to 5 exclusive,
                // the space stays unstyled, and blue bold spans the three-character phrase from 6
                // to 9.
                ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), 6, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 6, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(ssb);
                Glide.with(activity).load(R.drawable.battery_xiaomi).into(gif_iv);
                break;
            default:
                break;
        }
        TextView tvQuit = view.findViewById(R.id.tv_quit);
        tvQuit.setText(quit);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        tvSure.setText(sure);
        View rlIquit = view.findViewById(R.id.iquit_rl);
        rlIquit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the listener; the dialog itself stays open.
                mISureQuitDialogClickListener.onQuit();
            }
        });
        View rlIsure = view.findViewById(R.id.isure_rl);
        rlIsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mISureQuitDialogClickListener.onSure();
            }
        });
        mBatteryPermissionSureQuitDialog.setContentView(view);
        WindowManager.LayoutParams ps = new WindowManager.LayoutParams();
        Window dialogWindow = mBatteryPermissionSureQuitDialog.getWindow();
        View view1 = dialogWindow.getDecorView();
        // Removes decor padding so the layout fills the window edge to edge.
        view1.setPadding(0, 0, 0, 0);
        // Starts from the window's current attributes so only the size fields change.
        ps.copyFrom(dialogWindow.getAttributes());
        int contextRect = getContextRect(activity);
        ps.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width, with height taken from the visible frame, for example 1800 for an 1800 px
        // frame. A 0 result uses MATCH_PARENT.
        ps.height = contextRect == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : contextRect;
        dialogWindow.setAttributes(ps);
        // Back key and outside taps cannot close it; only hideBatteryISureQuitDialog does.
        mBatteryPermissionSureQuitDialog.setCancelable(false);
        // Transparent background so only the inflated layout shows.
        mBatteryPermissionSureQuitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 创建透明度渐变动画
        View dialogView = mBatteryPermissionSureQuitDialog.findViewById(android.R.id.content);
        // Starts fully transparent and reaches full opacity 800 ms after show: a 500 ms delay plus
        // a 300 ms fade.
        dialogView.setAlpha(0f);
        fadeInAnimator = ObjectAnimator.ofFloat(dialogView, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(300);
        fadeInAnimator.setStartDelay(500);
        // 启动动画
        fadeInAnimator.start();
        mBatteryPermissionSureQuitDialog.show();
    }

    /**
     * 相关按钮点击回调的接口
     */
    public interface IBatterySureQuitDialogClickListener {
        /**
         * 点击取消
         */
        void onQuit();

        /**
         * 点击继续
         */
        void onSure();
    }
}
