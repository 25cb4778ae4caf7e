package permissionlib;

import com.gardevik.glm.mobile.app_part.R;

/**
 * Row text colours of permission.PermissionListDialog.
 */
public final class ColorIds {
    public static final int black_333_grey_999 = R.color.black_333_grey_999;
    public static final int grey_999 = R.color.grey_999;

    private ColorIds() {
    }
}
