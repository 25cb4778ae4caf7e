/*
 * Shows a single full-screen tip dialog with a title and a message, which the user cannot cancel.
 * The dialog is kept in a static field, so each showTipDialog call first closes the previous tip
 * through dismissDialog.
 */
package permission;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import yc.LayoutIds;
import yc.StyleIds;
import yc.ViewIds;

public class TipDialogHelper {
    private static Dialog dialog;

    /**
     * Closes the current tip if it is shown. The field is cleared inside the try, so if dismiss
     * throws, the old reference stays until the next show replaces it.
     */
    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        } catch (Exception ignored) {
        }
    }

    public static void showTipDialog(Context ctx, String title, String tipText) {
        dismissDialog();
        dialog = new Dialog(ctx, StyleIds.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(ctx).inflate(LayoutIds.tipLayout, null);
        TextView titleView = view.findViewById(ViewIds.titleText);
        titleView.setText(title);
        TextView messageView = view.findViewById(ViewIds.messageText);
        messageView.setText(tipText);
        dialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.copyFrom(window.getAttributes());
        // Width and height are both MATCH_PARENT, so the tip covers the full window whatever the
        // screen size.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCancelable(false);
        dialog.show();
    }
}
