// Stand-in for the dialog helper library's dialog manager (eb.a_2.INSTANCE), as QRActivityNMulti
// calls it: h(dialog, cancelable) shows a dialog in place of the one showing, c() dismisses it.
package eb;

import android.app.Dialog;

public class a_2 {
    public static final a_2 INSTANCE = new a_2();

    private Dialog current;

    private a_2() {
    }

    public void h(Dialog dialog, boolean cancelable) {
        c();
        current = dialog;
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void c() {
        if (current != null) {
            if (current.isShowing()) {
                current.dismiss();
            }
            current = null;
        }
    }
}
