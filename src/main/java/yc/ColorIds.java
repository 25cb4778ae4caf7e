package yc;

import com.gardevik.glm.mobile.app_part.R;

/**
 * Row text colours of permission.PermissionListDialog2: regular rows and emphasised (bold) rows.
 */
public final class ColorIds {
    public static final int regularTextColor = R.color.black_333_grey_999;
    public static final int emphasisTextColor = R.color.grey_999;

    private ColorIds() {
    }
}
