/*
 * Builds a full-width dialog that the user cannot cancel, explaining why permissions are needed
 * with a subtitle, a footer line and one message row. BaseDialog reaches its group and button
 * containers and the permission list through the overridden getters. The constructor stores the
 * texts and the permission list and fills a table from permission names to platform group names.
 * onCreate inflates the layout, binds the views and sizes the window to the host activity's
 * visible height. The dialog exposes no root or title layout, so those two getters return null.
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

public class PermissionReasonDialog extends BaseDialog {
    /**
     * Containers bound in onCreate and returned by getGroupLayout and getButtonLayout; they stay
     * null until onCreate runs.
     */
    LinearLayout groupLayout;
    LinearLayout buttonLayout;
    /**
     * Host activity; its window is measured for the dialog height instead of the dialog's own
     * window.
     */
    private Activity activity;
    /**
     * Maps a permission name to its platform group name, e.g. SEND_SMS and READ_SMS both map to
     * the SMS group; a permission outside the table has no entry.
     */
    private Map<String, String> permissionGroups = new HashMap<>();
    private Set<String> seenGroups = new HashSet<>();
    private String message, subtitle, title;
    private List<String> permissions;

    /**
     * The argument order is message, subtitle, then title; onCreate puts the title into the footer
     * text view.
     */
    public PermissionReasonDialog(Activity activity, String message, String subtitle, String title, List<String> permissions) {
        super(activity, StyleIds.dialogStyle);
        this.activity = activity;
        this.message = message;
        this.permissions = permissions;
        this.subtitle = subtitle;
        this.title = title;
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
     * Inflates the reason message row without attaching it, writes the message into its rowMessage
     * view and adds that view to output.
     */
    private void addMessageRow(LinearLayout output) throws PackageManager.NameNotFoundException {
        View row = getLayoutInflater().inflate(LayoutIds.reasonMessageRow, output, false);
        TextView iconView = row.findViewById(ViewIds.rowMessage);
        iconView.setText(message);
        output.addView(iconView);
    }

    /**
     * Height in pixels of the activity window's visible display frame; a frame from 0 to 1920
     * gives 1920, and an empty frame gives 0.
     */
    private int getVisibleHeight(Activity activity) {
        Rect r = new Rect();
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    /**
     * Returns null always, because this dialog has no root layout to hand to BaseDialog.
     */
    @Override
    public RelativeLayout getRootLayout() {
        return null;
    }

    /**
     * Returns null always, because no title layout is bound in this dialog.
     */
    @Override
    public View getTitleLayout() {
        return null;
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
        // Inflated without a parent, so the window's size comes only from the attributes set
        // further down.
        View view = getLayoutInflater().inflate(LayoutIds.reasonLayout, null);
        TextView footerView = view.findViewById(ViewIds.footerText);
        // The title argument is shown in the footer view; no separate title view is bound here.
        footerView.setText(title);
        TextView subtitleView = view.findViewById(ViewIds.subtitleText);
        subtitleView.setText(subtitle);
        LinearLayout msgOutput = view.findViewById(ViewIds.messageContainer);
        // If adding the message row throws, the exception is logged and the dialog opens without
        // the message.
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
        // Zero decor padding lets the content fill the window from edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Copying the current attributes keeps the theme's settings; only width and height are
        // overridden.
        params.copyFrom(window.getAttributes());
        int visibleHeight = getVisibleHeight(activity);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A value of 0 means the visible height could not be measured, so the window uses
        // MATCH_PARENT; otherwise it is exactly the activity's visible height.
        params.height =  visibleHeight == 0 ? WindowManager.LayoutParams.MATCH_PARENT : visibleHeight;
        window.setAttributes(params);
        // The user cannot dismiss it with back or an outside touch; its owner must call dismiss.
        setCancelable(false);
    }
}
