/*
 * Shows, updates and dismisses a single full-screen, non-cancelable download progress dialog held
 * in static fields. showDownloadDialog first dismisses any earlier dialog, then inflates the
 * layout and stores the progress bar and percent label. setProgressChange writes to those stored
 * views. hideDownLoadDialog dismisses the dialog and clears the reference.
 */
package com.gardevik.glm.mobile.app_part.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.R;

public class UpdateDialogUtil {


	/**
	 * Set by showDownloadDialog and cleared by hideDownLoadDialog; while null, setProgressChange
	 * does nothing.
	 */
	private static Dialog mDownloadDialog;
	private static ProgressBar downloadAppPb;
	private static TextView tip_txt;
	
	
	/***
     * 隐藏下载进度框
     */
    public static void hideDownLoadDialog() {
        // Any exception thrown while dismissing is caught and ignored.
        try {
            if (mDownloadDialog != null) {
                if (mDownloadDialog.isShowing()) {
                    mDownloadDialog.dismiss();
                    // Cleared only when the dialog was showing; a dialog that is not showing stays
                    // referenced.
                    mDownloadDialog = null;
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * 下载进度变化
     * 
     * @param progress
     */
    public static void setProgressChange(int progress) {
        // For example, setProgressChange(45) sets the bar to 45 and the label to "45%".
        if (mDownloadDialog != null && downloadAppPb != null) {
        	downloadAppPb.setProgress(progress);
        	tip_txt.setText(progress+"%");
        }
    }
	
	
    /***
     * 显示下载进度框
     * 
     * @param context
     * @param title
     *            标题
     */
    public static void showDownloadDialog(Context context, String title) {
        // Dismisses any earlier dialog first, so a new one never stacks on an old one.
        hideDownLoadDialog();
        mDownloadDialog = new Dialog(context, R.style.mydialog);
        mDownloadDialog.requestWindowFeature( Window.FEATURE_NO_TITLE);   
        View dlogLayout = LayoutInflater.from(context).inflate(
                R.layout.update_app_dialog, null);
        TextView tipTitle = (TextView) dlogLayout
                .findViewById(R.id.tip_title);
        tipTitle.setText(title);

        TextView tipContent = (TextView) dlogLayout
                .findViewById(R.id.tip_title);
        tipContent.setText(title);
        downloadAppPb = (ProgressBar) dlogLayout.findViewById(R.id.downloadAppPb);
        downloadAppPb.setProgress(0);
        
        tip_txt = (TextView) dlogLayout
                .findViewById(R.id.tip_txt);
        tip_txt.setText("0%");

        mDownloadDialog.setContentView(dlogLayout);

        // Copies the window's current attributes, then overrides width and height to MATCH_PARENT;
        // with the decor padding removed, the dialog fills the screen.
        WindowManager.LayoutParams lay = new WindowManager.LayoutParams(); 
        Window dialogWindow = mDownloadDialog.getWindow(); 
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0); 
        lay.copyFrom(dialogWindow.getAttributes()); 
        lay.width = WindowManager.LayoutParams.MATCH_PARENT; 
        lay.height = WindowManager.LayoutParams.MATCH_PARENT; 
        dialogWindow.setAttributes(lay); 
        // Back presses and outside taps cannot close it, so hideDownLoadDialog is needed to close
        // it.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
    }
}
