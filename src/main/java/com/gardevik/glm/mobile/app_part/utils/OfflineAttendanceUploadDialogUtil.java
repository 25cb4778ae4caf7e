/*
 * Shows one full-screen dialog, which cannot be cancelled, reporting how many uploads succeeded
 * and how many failed. The dialog and its two text views are kept in static fields.
 * showOfflineAttendanceUploadDialog dismisses any earlier dialog, fills both texts and passes the
 * button tap to the caller, who must call hideOfflineAttendanceUploadDialog to close it. While the
 * dialog's view is attached, changeTip rewrites the counts in place. Once the view detaches, the
 * static fields are cleared and changeTip does nothing.
 */
package com.gardevik.glm.mobile.app_part.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.R;

public class OfflineAttendanceUploadDialogUtil {

    private static  Dialog mOfflineAttendanceUploadDialog;

    public interface OfflineAttendanceUploadDialogClickListener {
        void onSure();
    }

    public static void hideOfflineAttendanceUploadDialog() {
        try {
            if (mOfflineAttendanceUploadDialog != null && mOfflineAttendanceUploadDialog.isShowing()) {
                mOfflineAttendanceUploadDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    public static boolean isOfflineAttendanceUploadDialogIsShow() {
        if (mOfflineAttendanceUploadDialog != null && mOfflineAttendanceUploadDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * These fields point into the most recently created dialog and are cleared once its window is
     * removed.
     */
    static  TextView  tvSuccess ;
    static  TextView  tvError ;
    /**
     * Updates the open dialog without rebuilding it: changeTip(3, 1) puts 3 into the success text
     * and 1 into the failure text. Each view is null-checked on its own, so a call with no dialog
     * open is a no-op.
     */
    public static void changeTip(int successCount, int errorCount){
        if(tvSuccess!=null)
            tvSuccess.setText("上传成功"+successCount+"条");
        if(tvError!=null)
            tvError.setText("上传失败"+errorCount+"条");
    }

    public static void showOfflineAttendanceUploadDialog(Context context,int  successCount, int errorCount,OfflineAttendanceUploadDialogClickListener mOfflineAttendanceDialogClickListener) {
        hideOfflineAttendanceUploadDialog();
        mOfflineAttendanceUploadDialog = new Dialog(context, R.style.mydialog);
        mOfflineAttendanceUploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.offline_attendance_upload_hint_dialog, null);
        tvSuccess =  view.findViewById(R.id.successTip);
        tvError = view.findViewById(R.id.errorTip);
        tvSuccess.setText("上传成功"+successCount+"条");
        tvError.setText("上传失败"+errorCount+"条");
        // Captured so the detach callback can tell whether the static field still points at this
        // dialog or at a newer one shown since.
        final Dialog dialog = mOfflineAttendanceUploadDialog;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Only the dialog that is still current clears the shared fields. An older dialog
                // that detaches after a newer one was shown leaves the newer text views in place.
                if (mOfflineAttendanceUploadDialog == dialog) {
                    mOfflineAttendanceUploadDialog = null;
                    tvSuccess = null;
                    tvError = null;
                }
            }
        });

        view.findViewById(R.id.iknow_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOfflineAttendanceDialogClickListener.onSure();
            }
        });

        mOfflineAttendanceUploadDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mOfflineAttendanceUploadDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置dialog的高度
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Because it is not cancelable, only a hide call or dismiss closes it and so triggers the
        // detach cleanup.
        mOfflineAttendanceUploadDialog.setCancelable(false);
        mOfflineAttendanceUploadDialog.show();
    }


}
