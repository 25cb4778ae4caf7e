package yc;

import com.gardevik.glm.mobile.app_part.R;

/**
 * Layouts of the permission tip, guide, reason and list dialogs (permission.TipDialogHelper,
 * PermissionGuideDialog, PermissionReasonDialog, PermissionListDialog2).
 */
public final class LayoutIds {
    public static final int tipLayout = R.layout.permission_tip_dialog;
    public static final int guideLayout = R.layout.permission_guide_dialog;
    public static final int guideMessageRow = R.layout.permission_guide_message_row;
    public static final int reasonLayout = R.layout.permission_reason_dialog;
    public static final int reasonMessageRow = R.layout.permission_reason_message_row;
    public static final int listLayout = R.layout.permission_list_dialog;

    private LayoutIds() {
    }
}
