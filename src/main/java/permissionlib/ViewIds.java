package permissionlib;

import com.gardevik.glm.mobile.app_part.R;

/**
 * View ids inside the layouts of permissionlib.LayoutIds.
 */
public final class ViewIds {
    public static final int library_dialog_root = R.id.library_dialog_root;
    public static final int library_dialog_content = R.id.library_dialog_content;
    public static final int library_dialog_permission_list_id = R.id.library_dialog_permission_list_id;
    public static final int cancel_button = R.id.cancel_button;
    public static final int confirm_button = R.id.confirm_button;
    public static final int cancel_label = R.id.cancel_label;
    public static final int confirm_label = R.id.confirm_label;
    public static final int library_permission_item_txt1 = R.id.library_permission_item_txt1;
    public static final int library_permission_item_txt2 = R.id.library_permission_item_txt2;
    public static final int library_permission_item_txt3 = R.id.library_permission_item_txt3;
    public static final int library_permission_item_txt4 = R.id.library_permission_item_txt4;

    private ViewIds() {
    }
}
