// Stand-in for the dialog helper library's base dialog (eb.b_2), as QRActivityNMulti calls it:
// b_2(context, layoutId) shows the layout; e(text) fills its content text (view id
// tvDialogContent), g(listener) and f(listener) set the confirm (btnDialogOK) and cancel
// (btnDialogCancel) clicks, l(id) finds a view. Over android.app.Dialog.
package eb;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class b_2 extends Dialog {
    private final int layoutId;

    public b_2(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }

    /** Finds a view of the dialog's layout. */
    public View l(int id) {
        return findViewById(id);
    }

    /** Sets the content text. */
    public b_2 e(CharSequence text) {
        View view = viewNamed("tvDialogContent");
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /** Sets the confirm button's click. */
    public b_2 g(View.OnClickListener listener) {
        View view = viewNamed("btnDialogOK");
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    /** Sets the cancel button's click. */
    public b_2 f(View.OnClickListener listener) {
        View view = viewNamed("btnDialogCancel");
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    private View viewNamed(String name) {
        // The ids live in the same resource package as the layout the caller passed.
        String pkg = getContext().getResources().getResourcePackageName(layoutId);
        int id = getContext().getResources().getIdentifier(name, "id", pkg);
        return id == 0 ? null : findViewById(id);
    }
}
