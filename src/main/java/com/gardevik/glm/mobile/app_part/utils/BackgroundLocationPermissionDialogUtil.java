/*
 * Shows a full-height, non-cancelable dialog that asks for location access at all times, with
 * caller-supplied texts for its two buttons. The dialog and its fade-in animator live in static
 * fields, so at most one exists and each show first tears down the previous one. Button taps are
 * only forwarded to the listener, and the dialog stays open until
 * hideBackgroundLocationISureQuitDialog is called. When the lower-cased manufacturer matches the
 * switch's single case, the body text is replaced by a styled hint and a guide image is loaded.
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
 * 后台定位权限确认弹窗
 */
public class BackgroundLocationPermissionDialogUtil {
    /**
     * Current dialog, kept so hide can reach it; it is set to null once torn down.
     */
    private static Dialog mBackgroundLocationPermissionSureQuitDialog;
    /**
     * Kept so hide can cancel a fade that has not finished.
     */
    static ObjectAnimator fadeInAnimator;
    /**
     * Lower-cased manufacturer from the latest show call; only its value at switch time matters.
     */
    static String brand;

    /**
     * Height in pixels of the visible frame of the activity window; the caller treats 0 as
     * unknown.
     */
    private static int getContextRect(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    /**
     * Works when no dialog exists, and swallows any exception from dismiss so the static
     * references below are still cleared.
     */
    public static void hideBackgroundLocationISureQuitDialog() {
        try {
            if (mBackgroundLocationPermissionSureQuitDialog != null && mBackgroundLocationPermissionSureQuitDialog.isShowing()) {
                mBackgroundLocationPermissionSureQuitDialog.dismiss();
            }
        } catch (Exception ignore) {
        }
        mBackgroundLocationPermissionSureQuitDialog = null;
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
            fadeInAnimator = null;
        }
    }

    /**
     * Must run on the UI thread with a live activity. The listener must be non-null, because each
     * button tap calls it directly.
     */
    public static void showBackgroundLocationISureQuitDialog(Activity activity, String quit, String sure, IBackgroundLocationSureQuitDialogClickListener mISureQuitDialogClickListener) {
        // Clears any earlier dialog and animator first, so the statics never refer to two dialogs
        // at once.
        hideBackgroundLocationISureQuitDialog();
        mBackgroundLocationPermissionSureQuitDialog = new Dialog(activity, R.style.mydialog);
        mBackgroundLocationPermissionSureQuitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.background_location_isure_quit_hint_dialog, null);
        ImageView gif_iv = view.findViewById(R.id.gif_iv);
        TextView tvTitle = view.findViewById(R.id.tip_title);
        tvTitle.setText("始终允许位置权限");
        TextView tvContent = view.findViewById(R.id.tip_content);
        // An empty or missing manufacturer becomes "", which matches no case and leaves the
        // layout's own text and image.
        brand = Build.MANUFACTURER;
        if (TextUtils.isEmpty(brand)) {
            brand = "";
        } else {
            brand = brand.toLowerCase();
        }
        switch (brand) {
            case "oppo":
                String tip = "跳转后选择 " + "始终允许";
                SpannableString ssb = new SpannableString(tip);
                // The prefix is five characters plus a space. Grey covers indices 0 to 5
                // exclusive, the space at 5 stays plain, and blue bold covers the appended
                // four-character phrase from 6 to 10.
                ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), 6, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 6, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(ssb);
                Glide.with(activity).load(R.drawable.bg_location_oppo).into(gif_iv);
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
                // The tap does not close the dialog; what happens next is up to the listener.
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
        mBackgroundLocationPermissionSureQuitDialog.setContentView(view);
        WindowManager.LayoutParams ps = new WindowManager.LayoutParams();
        Window dialogWindow = mBackgroundLocationPermissionSureQuitDialog.getWindow();
        View view1 = dialogWindow.getDecorView();
        // Drops the decor padding so the content can reach the window edges.
        view1.setPadding(0, 0, 0, 0);
        // Copies the current attributes so that only width and height change when they are set
        // back.
        ps.copyFrom(dialogWindow.getAttributes());
        int contextRect = getContextRect(activity);
        ps.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width, and height equal to the visible frame, for example 2200 when the frame is
        // 2200 px tall. A 0 result falls back to MATCH_PARENT.
        ps.height = contextRect == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : contextRect;
        dialogWindow.setAttributes(ps);
        // Neither the back key nor an outside tap closes it, so only a hide call can.
        mBackgroundLocationPermissionSureQuitDialog.setCancelable(false);
        // A transparent window background leaves only the inflated layout visible.
        mBackgroundLocationPermissionSureQuitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 创建透明度渐变动画
        View dialogView = mBackgroundLocationPermissionSureQuitDialog.findViewById(android.R.id.content);
        // Content starts invisible and fades to opaque over 300 ms after a 500 ms delay, so it is
        // fully shown about 800 ms after show.
        dialogView.setAlpha(0f);
        fadeInAnimator = ObjectAnimator.ofFloat(dialogView, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(300);
        fadeInAnimator.setStartDelay(500);
        // 启动动画
        fadeInAnimator.start();
        mBackgroundLocationPermissionSureQuitDialog.show();
    }

    /**
     * 相关按钮点击回调的接口
     */
    public interface IBackgroundLocationSureQuitDialogClickListener {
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
