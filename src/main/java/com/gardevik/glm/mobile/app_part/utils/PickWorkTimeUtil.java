package com.gardevik.glm.mobile.app_part.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Keeps at most one work-span picker (start hour and minute, end hour and minute) on screen. The
 * dialog stays open after "确定" until the caller closes it with dissmissPickWorkTimeDialog.
 */
public class PickWorkTimeUtil {

    public interface OnPickWorkTimeListener {
        void onQuit();

        void onSure(String startH, String startM, String endH, String endM);
    }

    private static AlertDialog mPickWorkTimeDialog;

    public static void showPickWorkTimeDialog(Activity activity, String title, String tip,
                                              String startH, String startM, String endH, String endM,
                                              OnPickWorkTimeListener listener) {
        dissmissPickWorkTimeDialog();
        LinearLayout pickers = new LinearLayout(activity);
        NumberPicker startHPicker = PickTimeUtil.picker(activity, 23, startH);
        NumberPicker startMPicker = PickTimeUtil.picker(activity, 59, startM);
        NumberPicker endHPicker = PickTimeUtil.picker(activity, 23, endH);
        NumberPicker endMPicker = PickTimeUtil.picker(activity, 59, endM);
        pickers.addView(startHPicker);
        pickers.addView(startMPicker);
        TextView to = new TextView(activity);
        to.setText("至");
        pickers.addView(to);
        pickers.addView(endHPicker);
        pickers.addView(endMPicker);
        mPickWorkTimeDialog = PickTimeUtil.showPickers(activity, title, tip, pickers, listener::onQuit,
                () -> listener.onSure(String.valueOf(startHPicker.getValue()),
                        String.valueOf(startMPicker.getValue()), String.valueOf(endHPicker.getValue()),
                        String.valueOf(endMPicker.getValue())));
    }

    public static void dissmissPickWorkTimeDialog() {
        if (mPickWorkTimeDialog != null && mPickWorkTimeDialog.isShowing()) {
            mPickWorkTimeDialog.dismiss();
        }
        mPickWorkTimeDialog = null;
    }
}
