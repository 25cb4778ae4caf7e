/*
 * Builds a full-width dialog that the user cannot cancel, showing a title, subtitle, footer and
 * one message row. It hands its root, title, group and button layouts and the permission list to
 * BaseDialog through the overridden getters. The constructor only stores the texts and fills a
 * table from permission names to platform permission group names. All views are inflated and bound
 * in onCreate, so the view getters return null until it has run. onCreate sizes the window to the
 * host activity's visible display height, measured by getVisibleHeight.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.BaseDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import yc.LayoutIds;
import yc.StyleIds;
import yc.ViewIds;

public class PermissionGuideDialog extends BaseDialog {
    /**
     * View references assigned in onCreate from the inflated layout and returned by the BaseDialog
     * getters; they stay null before onCreate runs.
     */
    LinearLayout groupLayout;
    LinearLayout titleLayout;
    LinearLayout buttonLayout;
    RelativeLayout rootLayout;
    /**
     * Host activity; its window, not this dialog's, is measured to size the dialog.
     */
    private Activity activity;
    /**
     * Maps a runtime permission name to the name of its platform permission group, e.g.
     * ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION both map to the LOCATION group; a permission
     * not in the table has no entry, so a lookup for it returns null.
     */
    private Map<String, String> permissionGroups = new HashMap<>();
    private Set<String> seenGroups = new HashSet<>();
    private String title, message, subtitle, footer;
    /**
     * Permission names as passed by the caller; the reference is stored and returned by
     * getPermissions.
     */
    private List<String> permissions;

    public PermissionGuideDialog(Activity activity, String title, String message, String subtitle, String footer, List<String> permissions) {
        super(activity, StyleIds.dialogStyle);
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.permissions = permissions;
        this.subtitle = subtitle;
        this.footer = footer;
        permissionGroups.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
        permissionGroups.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");
        permissionGroups.put("android.permission.READ_CALL_LOG", "android.permission-group.CALL_LOG");
        permissionGroups.put("android.permission.WRITE_CALL_LOG", "android.permission-group.CALL_LOG");
        permissionGroups.put("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.CALL_LOG");
        permissionGroups.put("android.permission.CAMERA", "android.permission-group.CAMERA");
        permissionGroups.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
        permissionGroups.put("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS");
        permissionGroups.put("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS");
        permissionGroups.put("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
        permissionGroups.put("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION");
        permissionGroups.put("android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission-group.LOCATION");
        permissionGroups.put("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE");
        permissionGroups.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.READ_PHONE_NUMBERS", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.CALL_PHONE", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.ANSWER_PHONE_CALLS", "android.permission-group.PHONE");
        permissionGroups.put("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.USE_SIP", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.ACCEPT_HANDOVER", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.BODY_SENSORS", "android.permission-group.SENSORS");
        permissionGroups.put("android.permission.ACTIVITY_RECOGNITION", "android.permission-group.ACTIVITY_RECOGNITION");
        permissionGroups.put("android.permission.SEND_SMS", "android.permission-group.SMS");
        permissionGroups.put("android.permission.RECEIVE_SMS", "android.permission-group.SMS");
        permissionGroups.put("android.permission.READ_SMS", "android.permission-group.SMS");
        permissionGroups.put("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS");
        permissionGroups.put("android.permission.RECEIVE_MMS", "android.permission-group.SMS");
        permissionGroups.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        permissionGroups.put("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        permissionGroups.put("android.permission.ACCESS_MEDIA_LOCATION", "android.permission-group.STORAGE");
    }

    /**
     * Inflates the message row with output as parent only for layout parameters (attachToRoot is
     * false), writes the message into the view with id rowMessage and adds that view to output.
     */
    private void addMessageRow(LinearLayout output) throws PackageManager.NameNotFoundException {
        View row = getLayoutInflater().inflate(LayoutIds.guideMessageRow, output, false);
        TextView iconView = row.findViewById(ViewIds.rowMessage);
        iconView.setText(message);
        output.addView(iconView);
    }

    /**
     * Returns the height in pixels of the part of the activity's window that is visible on screen,
     * that is, the display frame minus areas covered by system decorations. For a frame from top
     * 63 to bottom 2340 the result is 2277. An empty frame gives 0, which onCreate treats as
     * unknown.
     */
    private int getVisibleHeight(Activity activity) {
        Rect r = new Rect();
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    @Override
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public View getTitleLayout() {
        return titleLayout;
    }

    @Override
    public View getGroupLayout() {
        return groupLayout;
    }

    @Override
    public List<String> getPermissions() {
        return permissions;
    }

    @Override
    public View getButtonLayout() {
        return buttonLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the layout root's own layout parameters are not applied; the
        // window size is set explicitly further down instead.
        View view = getLayoutInflater().inflate(LayoutIds.guideLayout, null);
        rootLayout = view.findViewById(ViewIds.rootLayout);
        titleLayout = view.findViewById(ViewIds.titleLayout);
        TextView titleView = view.findViewById(ViewIds.titleText);
        titleView.setText(title);
        TextView footerView = view.findViewById(ViewIds.footerText);
        footerView.setText(footer);
        TextView subtitleView = view.findViewById(ViewIds.subtitleText);
        subtitleView.setText(subtitle);
        LinearLayout msgOutput = view.findViewById(ViewIds.messageContainer);
        // A failure while adding the message row is only logged, so the dialog still opens, just
        // without the message.
        try {
            addMessageRow(msgOutput);
        } catch (Exception e) {
            e.printStackTrace();
        }
        groupLayout = view.findViewById(ViewIds.groupLayout);
        buttonLayout = view.findViewById(ViewIds.buttonLayout);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Clearing the decor view padding lets the content reach the window edges instead of the
        // theme's inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Starting from the current attributes keeps the theme's other window settings; only width
        // and height are replaced.
        params.copyFrom(window.getAttributes());
        int visibleHeight = getVisibleHeight(activity);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A visible height of 0 means no usable measurement, so the window falls back to
        // MATCH_PARENT; otherwise, e.g. 2277, the dialog is exactly that tall and ends at the
        // activity's visible area.
        params.height =  visibleHeight == 0 ? WindowManager.LayoutParams.MATCH_PARENT : visibleHeight;
        window.setAttributes(params);
        // Back presses and outside touches do not dismiss the dialog; the code that owns it must
        // dismiss it.
        setCancelable(false);
    }
}
