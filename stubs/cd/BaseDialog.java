// Stand-in for the permission library's reason-dialog base (obfuscated cd.BaseDialog): an Android
// Dialog whose subclass names its views; the library wires getButtonLayout() as the confirm view
// and getGroupLayout() as the cancel view, and requests getPermissions().
package cd;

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

    public abstract View getTitleLayout();

    public abstract View getGroupLayout();

    public abstract List<String> getPermissions();

    public abstract View getButtonLayout();
}
