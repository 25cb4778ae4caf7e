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

public class NotifyPermissionDialogUtil {

    /**
     * Holds at most one dialog, because each show dismisses the previous one first.
     */
    private static Dialog mNofifyPermissionSureQuitDialog;
    /**
     * Height of the window's visible display frame. A result of 0 makes the dialog fall back to
     * MATCH_PARENT.
     */
    private static int getContextRect(Activity mContext) {
        Rect r = new Rect();
        Window window = mContext.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        return r.height();
    }


    public interface INotifySureQuitDialogClickListener{
        void onQuit();
        void onSure();
    }

    /**
     * Lower-cased Build.MANUFACTURER. A null or empty value becomes "" and takes the default
     * branch.
     */
    static String brand;
    /**
     * 显示
     *
     * @param mContext
     */
    public static void showNotifyISureQuitDialog(Activity mContext, String btn_quit_text, String btn_sure_text, final INotifySureQuitDialogClickListener mISureQuitDialogClickListener) {
        // Dismisses any earlier dialog so two never stack and the static field is not overwritten
        // while one is still showing.
        hideNofityISureQuitDialog();
        mNofifyPermissionSureQuitDialog = new Dialog(mContext, R.style.mydialog);
        mNofifyPermissionSureQuitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.notify_isure_quit_hint_dialog, null);
        ImageView gif_iv=view.findViewById(R.id.gif_iv);
        TextView title_tv = view.findViewById(R.id.tip_title);
        title_tv.setText("通知权限");
        final TextView positive_tv = view.findViewById(R.id.tip_content);
        SpannableString sion_content=null;


        brand = Build.MANUFACTURER;
        if (TextUtils.isEmpty(brand)) brand = "";
        else brand = brand.toLowerCase();
        // Branches differ only in text and image. xiaomi and default say "允许通知", the others "打开";
        // every brand except xiaomi loads notify_huawei.
        switch (brand) {
            case "huawei":
                // 华为
                sion_content=new SpannableString("跳转后选择 " + "打开");
                // For "跳转后选择 打开", gray covers 0–5, the five characters before the space. Blue and
                // bold run from 6 (the prefix length, space included) to the end, 6–8 here. The
                // space at index 5 keeps the default color.
                sion_content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_text_tip_gray)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sion_content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_text_tip_blue)), "跳转后选择 ".length(), sion_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置字体为粗体
                sion_content.setSpan(new StyleSpan(Typeface.BOLD), "跳转后选择 ".length(), sion_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                positive_tv.setText(sion_content);

                Glide.with(mContext).load(R.drawable.notify_huawei).into(gif_iv);
                break;
            case "xiaomi":
                // "跳转后选择 允许通知" is 10 characters long, so blue and bold run 6–10.
                sion_content=new SpannableString("跳转后选择 " + "允许通知");
                sion_content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_text_tip_gray)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sion_content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_text_tip_blue)), "跳转后选择 ".length(), sion_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sion_content.setSpan(new StyleSpan(Typeface.BOLD), "跳转后选择 ".length(), sion_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                positive_tv.setText(sion_content);
                Glide.with(mContext).load(R.drawable.notify_xiaomi).into(gif_iv);
                break;
            case "oppo":
                sion_content=new SpannableString("跳转后选择 " + "打开");
                sion_content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_text_tip_gray)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sion_content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_text_tip_blue)), "跳转后选择 ".length(), sion_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置字体为粗体
                sion_content.setSpan(new StyleSpan(Typeface.BOLD), "跳转后选择 ".length(), sion_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                positive_tv.setText(sion_content);
                Glide.with(mContext).load(R.drawable.notify_huawei).into(gif_iv);
                break;
            case "vivo":
                sion_content=new SpannableString("跳转后选择 " + "打开");
                sion_content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_text_tip_gray)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sion_content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_text_tip_blue)), "跳转后选择 ".length(), sion_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置字体为粗体
                sion_content.setSpan(new StyleSpan(Typeface.BOLD), "跳转后选择 ".length(), sion_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                positive_tv.setText(sion_content);
                Glide.with(mContext).load(R.drawable.notify_huawei).into(gif_iv);
                break;  //记住这里必须包含break，否则程序会一直走到default
            case "honor":
                sion_content=new SpannableString("跳转后选择 " + "打开");
                sion_content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_text_tip_gray)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sion_content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_text_tip_blue)), "跳转后选择 ".length(), sion_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置字体为粗体
                sion_content.setSpan(new StyleSpan(Typeface.BOLD), "跳转后选择 ".length(), sion_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                positive_tv.setText(sion_content);
                Glide.with(mContext).load(R.drawable.notify_huawei).into(gif_iv);
                break;
            case "meizu":
                sion_content=new SpannableString("跳转后选择 " + "打开");
                sion_content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_text_tip_gray)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sion_content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_text_tip_blue)), "跳转后选择 ".length(), sion_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置字体为粗体
                sion_content.setSpan(new StyleSpan(Typeface.BOLD), "跳转后选择 ".length(), sion_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                positive_tv.setText(sion_content);
                Glide.with(mContext).load(R.drawable.notify_huawei).into(gif_iv);
                break;
            default:
                sion_content=new SpannableString("跳转后选择 " + "允许通知");
                sion_content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_text_tip_gray)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sion_content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_text_tip_blue)), "跳转后选择 ".length(), sion_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sion_content.setSpan(new StyleSpan(Typeface.BOLD), "跳转后选择 ".length(), sion_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                positive_tv.setText(sion_content);
                Glide.with(mContext).load(R.drawable.notify_huawei).into(gif_iv);
                break;
        }


        TextView tv_quit = view.findViewById(R.id.tv_quit);
        tv_quit.setText(btn_quit_text);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setText(btn_sure_text);
        // The buttons only call the listener and never dismiss, so the caller must call
        // hideNofityISureQuitDialog. The listener must be non-null.
        view.findViewById(R.id.iquit_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mISureQuitDialogClickListener.onQuit();
            }
        });
        view.findViewById(R.id.isure_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mISureQuitDialogClickListener.onSure();
            }
        });

        mNofifyPermissionSureQuitDialog.setContentView(view);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mNofifyPermissionSureQuitDialog.getWindow();
        // Removes the decor padding so the MATCH_PARENT width can reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Copies the current attributes so that only width and height change.
        params.copyFrom(window.getAttributes());
        int height = getContextRect(mContext);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高度取当前可见区域的高度，取不到时铺满
        params.height = height != 0 ? height : WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Back presses and outside touches do not close the dialog; only hideNofityISureQuitDialog
        // does.
        mNofifyPermissionSureQuitDialog.setCancelable(false);
        mNofifyPermissionSureQuitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//背景透明



        // Get the root view of the dialog (content view)
        View rootView = mNofifyPermissionSureQuitDialog.findViewById(android.R.id.content);

        // Set initial animation properties
        rootView.setAlpha(0f);

        // Create and configure the animator
        fadeInAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f);
        // The content starts invisible and fades in over 300 ms after a 500 ms delay, so it is
        // fully shown about 800 ms after the animator starts.
        fadeInAnimator.setDuration(300);

        // Set start delay
        fadeInAnimator.setStartDelay(500); // Delay in milliseconds

        // Start the animation
        fadeInAnimator.start();
        mNofifyPermissionSureQuitDialog.show();


    }
    /**
     * Static and replaced on each show. It refers to the root view of the latest dialog.
     */
    static ObjectAnimator fadeInAnimator;


    /**
     * 隐藏
     */
    public static void hideNofityISureQuitDialog() {
        // Any exception from dismiss is ignored. The field keeps the dismissed dialog, and
        // isShowing then stops a second call from dismissing it again.
        try {
            if (mNofifyPermissionSureQuitDialog != null && mNofifyPermissionSureQuitDialog.isShowing()) {
                mNofifyPermissionSureQuitDialog.dismiss();



            }
        } catch (Exception e) {
        }
    }

}
