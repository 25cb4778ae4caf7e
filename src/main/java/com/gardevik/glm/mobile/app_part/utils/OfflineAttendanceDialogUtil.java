/*
 * Shows one full-screen hint dialog that cannot be cancelled, and keeps it in a static field so
 * any caller can hide it or ask whether it is showing. showOfflineAttendanceDialog first dismisses
 * any dialog still open, builds a new one from the hint layout, and passes the button tap to the
 * caller's listener. The tap does not close the dialog, so the caller must call
 * hideOfflineAttendanceDialog. A dismiss listener clears the static field afterwards.
 */
package com.gardevik.glm.mobile.app_part.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gardevik.glm.mobile.app_part.R;

public class OfflineAttendanceDialogUtil {

    /**
     * Holds at most one dialog, and is null once the current one has been dismissed.
     */
    private static  Dialog mOfflineAttendanceDialog;

    public interface OfflineAttendanceDialogClickListener {
        void onSure();
    }

    public static void hideOfflineAttendanceDialog() {
        try {
            // Exceptions from dismiss are swallowed, so hiding never throws to the caller.
            if (mOfflineAttendanceDialog != null && mOfflineAttendanceDialog.isShowing()) {
                mOfflineAttendanceDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    public static boolean isOfflineAttendanceDialogIsShow() {
        if (mOfflineAttendanceDialog != null && mOfflineAttendanceDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public static void showOfflineAttendanceDialog(Context context, OfflineAttendanceDialogClickListener mOfflineAttendanceDialogClickListener) {
        hideOfflineAttendanceDialog();
        mOfflineAttendanceDialog = new Dialog(context, R.style.mydialog);
        mOfflineAttendanceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check stops a late dismiss callback from an older dialog from
                // clearing the reference to a newer one that a later show call put in its place.
                if (mOfflineAttendanceDialog == dialog) {
                    mOfflineAttendanceDialog = null;
                }
            }
        });
        mOfflineAttendanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.offline_attendance_hint_dialog, null);

        view.findViewById(R.id.iknow_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOfflineAttendanceDialogClickListener.onSure();
            }
        });

        mOfflineAttendanceDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mOfflineAttendanceDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置dialog的高度
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // While not cancelable, neither the back key nor an outside tap closes the dialog; only a
        // hide call or dismiss does.
        mOfflineAttendanceDialog.setCancelable(false);
        mOfflineAttendanceDialog.show();
    }


}
