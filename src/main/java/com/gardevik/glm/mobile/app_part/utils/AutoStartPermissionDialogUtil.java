/*
 * Builds and shows a full-width, non-cancelable prompt that explains how to turn on auto-start for
 * the app, with instruction text and an animated image chosen by the device manufacturer.
 * showAutoStartISureQuitDialog first tears down any earlier prompt through
 * hideAutoStartISureQuitDialog. It then inflates the layout, styles the text with color and bold
 * spans, and wires the two button areas to the caller's listener. Finally it sizes the window from
 * getContextRect and fades the content in. The dialog and its animator sit in static fields shared
 * by both public methods, so the caller must call hideAutoStartISureQuitDialog to close the prompt
 * and drop those references.
 */
package com.gardevik.glm.mobile.app_part.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardevik.glm.mobile.app_part.R;

/**
 * Keeps a single dialog in a static field, so at most one of these prompts is tracked at a time.
 * The click listener captured by the buttons stays reachable until the dialog is hidden.
 */
public class AutoStartPermissionDialogUtil {
    /**
     * Holds the prompt currently tracked; it is replaced on each show and set to null by hide.
     */
    private static Dialog mAutoStartSureQuitDialog;
    static ObjectAnimator fadeInAnimator;
    /**
     * Lowercased manufacturer from the most recent show call, reassigned every time a prompt is
     * built.
     */
    static String brand;

    /**
     * Returns the height of the activity window's visible display frame; the caller treats a
     * result of 0 as unknown and uses MATCH_PARENT instead.
     */
    private static int getContextRect(Activity activity){
        Rect outRect1 = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        return outRect1.height();
    }

    /**
     * Can be called repeatedly: it dismisses the dialog only while it is showing, cancels a
     * pending or running fade, and swallows any exception from either step.
     */
    public static void hideAutoStartISureQuitDialog(){
        try {
            if (mAutoStartSureQuitDialog != null && mAutoStartSureQuitDialog.isShowing()) {
                mAutoStartSureQuitDialog.dismiss();
            }
            if (fadeInAnimator != null) {
                fadeInAnimator.cancel();
            }
        }catch (Exception e){
            // ignore dismiss failures
        }
        // Cleared outside the try, so even a failed dismiss still drops the references to the
        // dialog, its activity and the fade animator.
        fadeInAnimator = null;
        mAutoStartSureQuitDialog = null;
    }

    /**
     * Callback for the two button areas. Neither click closes the dialog, so implementations
     * decide whether to call hideAutoStartISureQuitDialog.
     */
    public interface IAutoStartSureQuitDialogClickListener {
        void onQuit();

        void onSure();

    }

    /**
     * hideQuit removes the quit area, isdelay picks the fade start delay (true gives 100 ms, false
     * gives 1000 ms), and cancel and confirm are the button labels. It inflates views and shows a
     * window, so it must run on the UI thread with a live activity.
     */
    public static void showAutoStartISureQuitDialog(boolean hideQuit, boolean isdelay, Activity activity, String cancel, String confirm,
                                                    IAutoStartSureQuitDialogClickListener mISureQuitDialogClickListener) {
        // Closes any earlier prompt first, so the static fields only ever track the newest one.
        hideAutoStartISureQuitDialog();
        mAutoStartSureQuitDialog = new Dialog(activity, R.style.mydialog);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        mAutoStartSureQuitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the layout's root size params are not applied; the
        // window size is set explicitly further down.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.auto_start_isure_quit_hint_dialog, null);
        ImageView gif_iv = inflate.findViewById(R.id.gif_iv);
        TextView tip_title = inflate.findViewById(R.id.tip_title);
        tip_title.setText("自启动权限");
        TextView tip_content = inflate.findViewById(R.id.tip_content);
        // A null or empty manufacturer becomes an empty string, so the String switch, which would
        // throw on null, falls into the default case. Lowercasing lets mixed-case values match the
        // lowercase labels.
        if (!TextUtils.isEmpty(brand = Build.MANUFACTURER)) {
            brand = brand.toLowerCase();
        } else {
            brand = "";
        }
        switch (brand) {
            case "huawei":
                String s = "应用启动管理，找到广勤宝，关闭开关，在弹层中打开全部开关。";
                SpannableString sp = new SpannableString("跳转后选择 " + s);
                // The prefix "跳转后选择 " is 6 chars long. Gray covers indices 0–4, the space at index
                // 5 gets no span, and blue bold runs from 6 to the end.
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), 6, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                sp.setSpan(new StyleSpan(Typeface.BOLD),6, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tip_content.setText(sp);
                Glide.with(activity).load(R.drawable.as_huawei).into(gif_iv);
                break;
            case "xiaomi":
                s = "跳转后找到广勤宝，并选择 ";
                String t = "打开";
                sp = new SpannableString(s + t);
                // Gray ends at s.length() - 1, which leaves s's trailing space unstyled. Blue bold
                // starts right after it at s.length() and covers only the label t.
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), 0, s.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), s.length(), sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.BOLD), s.length(), sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tip_content.setText(sp);
                Glide.with(activity).load(R.drawable.as_xiaomi).into(gif_iv);
                break;
            // Uses the same two-part span layout as the case above and loads the same image
            // drawable.
            case "vivo":
                s = "跳转后找到z，并选择 ";
                t = "打开";
                sp = new SpannableString(s + t);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), 0, s.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), s.length(), sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.BOLD), s.length(), sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tip_content.setText(sp);
                Glide.with(activity).load(R.drawable.as_xiaomi).into(gif_iv);
                break;
            case "oppo":
                // Picks one of two instruction texts and images, depending on the helper class's
                // version check.
                if (OppoUtil.isOppoNewVersion()){
                    //oppo新版本
                    sp = new SpannableString("跳转后选择 耗电管理，" + "打开 允许完全后台行为，" + "允许全部选项");
                    sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // Each segment ends at the length of the text up to and including it, minus 1,
                    // so that segment's last char stays plain. For example, "跳转后选择 耗电管理，" has
                    // length 11, so blue bold covers 6–9 and the comma at 10 is unstyled. The next
                    // gray span then covers 11–12 and leaves the space at 13.
                    sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), 6, "跳转后选择 耗电管理，".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new StyleSpan(Typeface.BOLD), 6, "跳转后选择 耗电管理，".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), "跳转后选择 耗电管理，".length(), "跳转后选择 耗电管理，打开 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), "跳转后选择 耗电管理，打开 ".length(), "跳转后选择 耗电管理，打开 允许完全后台行为，".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new StyleSpan(Typeface.BOLD), "跳转后选择 耗电管理，打开 ".length(), "跳转后选择 耗电管理，打开 允许完全后台行为，".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // This final gray span also stops one char short of the full string, so the
                    // last char keeps the default style.
                    sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), "跳转后选择 耗电管理，打开 允许完全后台行为，".length(), "跳转后选择 耗电管理，打开 允许完全后台行为，允许全部选项".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tip_content.setText(sp);
                    Glide.with(activity).load(R.drawable.as_oppo).into(gif_iv);
                }else {
                    sp = new SpannableString("跳转后选择 耗电保护，" + "打开 允许后台运行，" + "返回后 允许自动启动、允许其他应用自动启动 ");
                    // Uses the same cumulative-prefix scheme as the branch above, but with three
                    // gray and blue-bold pairs; the text closes with a trailing space.
                    sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), 6, "跳转后选择 耗电保护，".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new StyleSpan(Typeface.BOLD), 6, "跳转后选择 耗电保护，".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), "跳转后选择 耗电保护，".length(), "跳转后选择 耗电保护，打开 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), "跳转后选择 耗电保护，打开 ".length(), "跳转后选择 耗电保护，打开 允许后台运行，".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new StyleSpan(Typeface.BOLD), "跳转后选择 耗电保护，打开 ".length(), "跳转后选择 耗电保护，打开 允许后台运行，".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), "跳转后选择 耗电保护，打开 允许后台运行，".length(), "跳转后选择 耗电保护，打开 允许后台运行，返回后 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), "跳转后选择 耗电保护，打开 允许后台运行，返回后 ".length(), "跳转后选择 耗电保护，打开 允许后台运行，返回后 允许自动启动、允许其他应用自动启动 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new StyleSpan(Typeface.BOLD), "跳转后选择 耗电保护，打开 允许后台运行，返回后 ".length(), "跳转后选择 耗电保护，打开 允许后台运行，返回后 允许自动启动、允许其他应用自动启动 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tip_content.setText(sp);
                    Glide.with(activity).load(R.drawable.as_oppo_old).into(gif_iv);
                }
                break;
            case "meizu":
                sp = new SpannableString("跳转后选择 " + "后台管理 " + "，找到 " + "广勤宝，允许后台运行 " + "，返回后选择 " + "自启动管理 " + "，找到 " + "广勤宝，允许自启动 ");
                // The text is eight pieces that alternate between a gray lead-in and a blue bold
                // target. Each piece ends in a space, which the length - 1 end offsets leave
                // unstyled.
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), 6, "跳转后选择 后台管理 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.BOLD), 6, "跳转后选择 后台管理 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), "跳转后选择 后台管理 ".length(), "跳转后选择 后台管理 ，找到 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), "跳转后选择 后台管理 ，找到 ".length(), "跳转后选择 后台管理 ，找到 广勤宝，允许后台运行 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.BOLD), "跳转后选择 后台管理 ，找到 ".length(), "跳转后选择 后台管理 ，找到 广勤宝，允许后台运行 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), "跳转后选择 后台管理 ，找到 广勤宝，允许后台运行 ".length(), "跳转后选择 后台管理 ，找到 广勤宝，允许后台运行 ，返回后选择 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), "跳转后选择 后台管理 ，找到 广勤宝，允许后台运行 ，返回后选择 ".length(), "跳转后选择 后台管理 ，找到 广勤宝，允许后台运行 ，返回后选择 自启动管理 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.BOLD), "跳转后选择 后台管理 ，找到 广勤宝，允许后台运行 ，返回后选择 ".length(), "跳转后选择 后台管理 ，找到 广勤宝，允许后台运行 ，返回后选择 自启动管理 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), "跳转后选择 后台管理 ，找到 广勤宝，允许后台运行 ，返回后选择 自启动管理 ".length(), "跳转后选择 后台管理 ，找到 广勤宝，允许后台运行 ，返回后选择 自启动管理 ，找到 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), "跳转后选择 后台管理 ，找到 广勤宝，允许后台运行 ，返回后选择 自启动管理 ，找到 ".length(), "跳转后选择 后台管理 ，找到 广勤宝，允许后台运行 ，返回后选择 自启动管理 ，找到 广勤宝，允许自启动 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.BOLD), "跳转后选择 后台管理 ，找到 广勤宝，允许后台运行 ，返回后选择 自启动管理 ，找到 ".length(), "跳转后选择 后台管理 ，找到 广勤宝，允许后台运行 ，返回后选择 自启动管理 ，找到 广勤宝，允许自启动 ".length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tip_content.setText(sp);
                Glide.with(activity).load(R.drawable.as_meizu).into(gif_iv);
                break;
            case "honor":
                s = "耗电详情，点击启动管理，关闭自动管理后，打开底下全部开关";
                sp = new SpannableString("跳转后选择 " + s);
                // Uses the same prefix-then-highlight layout as the first case: gray 0–4, the
                // space unstyled, and blue bold from 6 to the end.
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), 6, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.BOLD), 6, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tip_content.setText(sp);
                Glide.with(activity).load(R.drawable.as_honor).into(gif_iv);
                break;
            // Reached for an empty manufacturer or any value without its own case. It shows
            // generic instructions and reuses a drawable that two other cases also load.
            default:
                s = "请到系统设置中尝试找到自启动权限后 ";
                t = "打开";
                sp = new SpannableString(s + t);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_gray)), 0, s.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.my_text_tip_blue)), s.length(), sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.BOLD), s.length(), sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tip_content.setText(sp);
                Glide.with(activity).load(R.drawable.as_xiaomi).into(gif_iv);
                break;
        }
        TextView tv_quit = inflate.findViewById(R.id.tv_quit);
        tv_quit.setText(cancel);
        // Hiding the quit area also hides its divider line, leaving only the confirm area, so a
        // click can no longer trigger onQuit.
        if (hideQuit) {
            inflate.findViewById(R.id.iquit_rl).setVisibility(View.GONE);
            inflate.findViewById(R.id.line1).setVisibility(View.GONE);
        } else {
            inflate.findViewById(R.id.iquit_rl).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.line1).setVisibility(View.VISIBLE);
        }

        TextView tv_sure = inflate.findViewById(R.id.tv_sure);
        tv_sure.setText(confirm);
        // mISureQuitDialogClickListener must be non-null, because both handlers call it directly.
        // Neither handler closes the dialog itself.
        inflate.findViewById(R.id.iquit_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mISureQuitDialogClickListener.onQuit();

            }

        });
        inflate.findViewById(R.id.isure_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mISureQuitDialogClickListener.onSure();
            }

        });
        mAutoStartSureQuitDialog.setContentView(inflate);
        WindowManager.LayoutParams windowlp = new WindowManager.LayoutParams();
        Window window = mAutoStartSureQuitDialog.getWindow();
        // Zeroing the decor padding, then copying the current attributes and overriding their
        // size, makes the dialog fill the full width and the visible height instead of the theme's
        // default size.
        window.getDecorView().setPadding(0, 0, 0, 0);
        windowlp.copyFrom(window.getAttributes());
        int h = getContextRect(activity);
        windowlp.width = (WindowManager.LayoutParams.MATCH_PARENT);
        // h is 0 when no visible frame height was reported; in that case the height falls back to
        // MATCH_PARENT.
        windowlp.height = h==0?WindowManager.LayoutParams.MATCH_PARENT:h;
        window.setAttributes(windowlp);
        // Not cancelable, so the back key and touches outside do not close it; only
        // hideAutoStartISureQuitDialog does.
        mAutoStartSureQuitDialog.setCancelable(false);

        // 设置背景透明
        mAutoStartSureQuitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 获取 Dialog 布局对象
        View rootView = mAutoStartSureQuitDialog.findViewById(android.R.id.content);
        // 使用属性动画展示 Dialog
        rootView.setAlpha(0);
        // The content starts fully transparent and the animator fades it to opaque over 300 ms.
        // The animator is stored statically so that hide can cancel it if the prompt closes before
        // the fade finishes.
        fadeInAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 0, 1);
        fadeInAnimator.setDuration(300);
        if (isdelay){
            fadeInAnimator.setStartDelay(100);
        }else{
            fadeInAnimator.setStartDelay(1000);
        }
        // Started before show(). Because of the start delay, the content stays invisible for 100
        // or 1000 ms after the window appears.
        fadeInAnimator.start();
        mAutoStartSureQuitDialog.show();
    }

}
