/*
 * Shows a full-width dialog that lists up to four lines of text below a given top margin, styles
 * each line as regular or emphasized, and fades it in after a short delay. The dialog and its fade
 * animator live in static fields, so at most one such dialog exists at a time. showPermissionList
 * first calls dismissDialog, which closes any previous dialog and cancels its animator before a
 * new one is built. The user cannot cancel the dialog, so callers must call dismissDialog to close
 * the list.
 */
package permission;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import yc.ColorIds;
import yc.LayoutIds;
import yc.StyleIds;
import yc.ViewIds;

public class PermissionListDialog2 {
    /**
     * The dialog currently shown, or null after dismissDialog; both public methods share it.
     */
    private static Dialog dialog;
    private static ObjectAnimator fadeAnimator;

    /**
     * Height in pixels of the activity window's visible display frame; an empty frame gives 0,
     * which showPermissionList treats as unknown.
     */
    private static int getVisibleHeight(Activity activity) {
        Rect r = new Rect();
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    /**
     * Can be called when nothing is shown, since each step checks for null. Exceptions from
     * dismiss, such as when the window is already gone, are ignored, and the field is cleared
     * either way so the next show starts from a new dialog.
     */
    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        dialog = null;
        // The animator is cancelled so it stops changing the alpha of a view whose dialog has been
        // closed.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }

    /**
     * Builds and shows the list dialog; top is the container's top margin in pixels, and each
     * string becomes one row, in list order.
     */
    public static void showPermissionList(Activity activity, int top, List<String> strings) {
        dismissDialog();
        dialog = new Dialog(activity, StyleIds.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(LayoutIds.listLayout, null);
        LinearLayout container = view.findViewById(ViewIds.messageContainer);
        // The cast needs the container's parent in the list layout to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container
                .getLayoutParams();
        params.topMargin = top;
        int rowNum = 0;
        for (String item : strings) {
            // Entries are "text#flag"; a missing flag or "0" shows the row in regular style
            String[] splitted = item.split("#");
            // Any flag other than "0" selects the emphasized style. "Camera#1" shows Camera in
            // bold with the emphasis color, while "Camera", "Camera#0" and "Camera#" stay regular;
            // split drops the empty trailing part of "Camera#".
            boolean level = true;
            if (splitted.length > 1) {
                level = splitted[1].equals("0");
            }
            // rowNum is 1-based and picks one of four fixed row views. A fifth or later entry
            // matches no case and is dropped, and rows that are not reached keep the visibility
            // set in the layout.
            rowNum++;
            switch (rowNum) {
                case 1: {
                    TextView rowView = view.findViewById(ViewIds.firstRow);
                    rowView.setVisibility(View.VISIBLE);
                    rowView.setText(splitted[0]);
                    if (level) {
                        rowView.setTextColor(activity.getResources().getColor(ColorIds.regularTextColor));
                        rowView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    } else {
                        rowView.setTextColor(activity.getResources().getColor(ColorIds.emphasisTextColor));
                        rowView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
                }
                case 2: {
                    TextView rowView = view.findViewById(ViewIds.secondRow);
                    rowView.setVisibility(View.VISIBLE);
                    rowView.setText(splitted[0]);
                    if (level) {
                        rowView.setTextColor(activity.getResources().getColor(ColorIds.regularTextColor));
                        rowView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    } else {
                        rowView.setTextColor(activity.getResources().getColor(ColorIds.emphasisTextColor));
                        rowView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
                }
                case 3: {
                    TextView rowView = view.findViewById(ViewIds.thirdRow);
                    rowView.setVisibility(View.VISIBLE);
                    rowView.setText(splitted[0]);
                    if (level) {
                        rowView.setTextColor(activity.getResources().getColor(ColorIds.regularTextColor));
                        rowView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    } else {
                        rowView.setTextColor(activity.getResources().getColor(ColorIds.emphasisTextColor));
                        rowView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
                }
                case 4: {
                    TextView rowView = view.findViewById(ViewIds.fourthRow);
                    rowView.setVisibility(View.VISIBLE);
                    rowView.setText(splitted[0]);
                    if (level) {
                        rowView.setTextColor(activity.getResources().getColor(ColorIds.regularTextColor));
                        rowView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    } else {
                        rowView.setTextColor(activity.getResources().getColor(ColorIds.emphasisTextColor));
                        rowView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
                }
            }
        }
        dialog.setContentView(view);
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        wlp.copyFrom(window.getAttributes());
        int visibleHeight = getVisibleHeight(activity);
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = visibleHeight == 0 ? WindowManager.LayoutParams.MATCH_PARENT : visibleHeight;
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        // A transparent window background leaves only the layout's own drawing visible around the
        // rows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View contentView = dialog.findViewById(android.R.id.content);
        // The content starts fully transparent so nothing shows before the fade. The animator then
        // raises alpha from 0 to 1 over 300 ms, beginning 500 ms after start, so the list is fully
        // visible about 800 ms after this call.
        contentView.setAlpha(0f);
        fadeAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        fadeAnimator.setDuration(300);
        fadeAnimator.setStartDelay(500);
        fadeAnimator.start();
        dialog.show();
    }
}
