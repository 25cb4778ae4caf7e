package yc;

import com.gardevik.glm.mobile.app_part.R;

/**
 * View ids inside the layouts of yc.LayoutIds.
 */
public final class ViewIds {
    public static final int titleText = R.id.permission_title_text;
    public static final int messageText = R.id.permission_message_text;
    public static final int rootLayout = R.id.permission_root_layout;
    public static final int titleLayout = R.id.permission_title_layout;
    public static final int footerText = R.id.permission_footer_text;
    public static final int subtitleText = R.id.permission_subtitle_text;
    public static final int messageContainer = R.id.permission_message_container;
    public static final int rowMessage = R.id.permission_row_message;
    public static final int groupLayout = R.id.permission_group_layout;
    public static final int buttonLayout = R.id.permission_button_layout;
    public static final int firstRow = R.id.permission_first_row;
    public static final int secondRow = R.id.permission_second_row;
    public static final int thirdRow = R.id.permission_third_row;
    public static final int fourthRow = R.id.permission_fourth_row;

    private ViewIds() {
    }
}
