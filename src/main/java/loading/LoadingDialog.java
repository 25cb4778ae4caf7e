package loading;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One modal "working..." dialog for the whole app: a spinner and a message. show replaces any
 * dialog still open; both calls may come from any thread and run on the main thread.
 */
public class LoadingDialog {

    private static final LoadingDialog INSTANCE = new LoadingDialog();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Dialog dialog;

    private LoadingDialog() {
    }

    public static LoadingDialog getInstance() {
        return INSTANCE;
    }

    public void show(final String message, final Activity activity) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                closeDialog();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                int pad = dp(activity, 20);
                LinearLayout content = new LinearLayout(activity);
                content.setOrientation(LinearLayout.VERTICAL);
                content.setGravity(Gravity.CENTER);
                content.setPadding(pad, pad, pad, pad);
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.parseColor("#CC000000"));
                background.setCornerRadius(dp(activity, 8));
                content.setBackground(background);

                content.addView(new ProgressBar(activity));
                TextView text = new TextView(activity);
                text.setText(message);
                text.setTextColor(Color.WHITE);
                text.setPadding(0, dp(activity, 10), 0, 0);
                content.addView(text);

                Dialog d = new Dialog(activity);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(content);
                d.setCancelable(false);
                d.setCanceledOnTouchOutside(false);
                Window window = d.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog = d;
                d.show();
            }
        });
    }

    public void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        });
    }

    private void closeDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The window's activity is already gone.
            }
            dialog = null;
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private static int dp(Activity activity, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
