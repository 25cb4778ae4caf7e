package com.gardevik.glm.mobile.app_part.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Keeps at most one time picker (hours, minutes, seconds) on screen. The dialog stays open after
 * "确定" until the caller closes it with dissmissPickTimeDialog.
 */
public class PickTimeUtil {

    public interface OnPickTimeListener {
        void onQuit();

        void onSure(String hour, String min, String second);
    }

    private static AlertDialog mPickTimeDialog;

    public static void showPickTimeDialog(Activity activity, String title, String tip,
                                          String hour, String min, String second,
                                          OnPickTimeListener listener) {
        dissmissPickTimeDialog();
        LinearLayout pickers = new LinearLayout(activity);
        NumberPicker hourPicker = picker(activity, 23, hour);
        NumberPicker minPicker = picker(activity, 59, min);
        NumberPicker secondPicker = picker(activity, 59, second);
        pickers.addView(hourPicker);
        pickers.addView(minPicker);
        pickers.addView(secondPicker);
        mPickTimeDialog = showPickers(activity, title, tip, pickers, listener::onQuit,
                () -> listener.onSure(String.valueOf(hourPicker.getValue()),
                        String.valueOf(minPicker.getValue()), String.valueOf(secondPicker.getValue())));
    }

    /** Shows the tip above the pickers; "确定" runs onSure and leaves the dialog open. */
    static AlertDialog showPickers(Activity activity, String title, String tip, LinearLayout pickers,
                                   Runnable onQuit, Runnable onSure) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tipView = new TextView(activity);
        tipView.setText(tip);
        root.addView(tipView);
        root.addView(pickers);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(root)
                .setNegativeButton("取消", (d, which) -> onQuit.run())
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onSure.run());
        return dialog;
    }

    static NumberPicker picker(Activity activity, int max, String value) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(Integer.parseInt(value));
        return picker;
    }

    public static void dissmissPickTimeDialog() {
        if (mPickTimeDialog != null && mPickTimeDialog.isShowing()) {
            mPickTimeDialog.dismiss();
        }
        mPickTimeDialog = null;
    }
}
