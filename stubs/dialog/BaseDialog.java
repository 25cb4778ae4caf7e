// Stand-in for the permission library's list-dialog base (obfuscated dialog.BaseDialog): an Android
// Dialog whose subclass names its views; the library wires the confirm and cancel views and
// requests getDeniedPermissions().
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract RelativeLayout getRootLayout();

    public abstract View getContentLayout();

    public abstract View getCancelButtonLayout();

    public abstract List<String> getDeniedPermissions();

    public abstract View getConfirmButtonLayout();
}
