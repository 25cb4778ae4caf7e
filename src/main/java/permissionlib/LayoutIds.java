package permissionlib;

import com.gardevik.glm.mobile.app_part.R;

/**
 * Layouts of permission.PermissionListDialog.
 */
public final class LayoutIds {
    public static final int library_permission_dialog = R.layout.library_permission_dialog;
    public static final int library_permission_item = R.layout.library_permission_item;

    private LayoutIds() {
    }
}
