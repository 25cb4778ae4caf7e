package permissionlib;

import com.gardevik.glm.mobile.app_part.R;

/**
 * Theme of permission.PermissionListDialog: the app's full-screen dialog style.
 */
public final class StyleIds {
    public static final int permission_dialog = R.style.mydialog;

    private StyleIds() {
    }
}
