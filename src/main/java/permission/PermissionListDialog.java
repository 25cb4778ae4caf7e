/*
 * Builds a non-cancelable dialog that explains a permission request as a list of up to four styled
 * text rows, and hands its root, content and button layouts and the denied permission list to
 * BaseDialog through the overridden getters. The constructor only stores the texts, the top
 * padding and the lists. onCreate inflates the layout, sets the button labels, calls
 * addPermissionRows to fill the list area, and then sizes the window. The layout fields stay null
 * until onCreate has run, so the getters return null before the dialog is created.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dialog.BaseDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import permissionlib.ColorIds;
import permissionlib.LayoutIds;
import permissionlib.StyleIds;
import permissionlib.ViewIds;

/**
 * 权限说明列表对话框
 */
public class PermissionListDialog extends BaseDialog {

    /**
     * Used for color resources and for measuring the visible height of the activity's own window.
     */
    private Activity activity;
    private String title;
    private String confirmText;
    private String cancelText;
    /**
     * Entries use the "text#flag" form. Their order picks the slot: the first entry fills slot 1,
     * the second fills slot 2, and so on. Only the first four entries are ever shown.
     */
    List<String> permissionInfo;
    /**
     * Holds the constructor's styleSkinId argument and is returned unchanged by
     * getDeniedPermissions.
     */
    private List<String> deniedPermissions;
    /**
     * Top padding in pixels, taken from the constructor's resolution argument and applied to the
     * dialog's decor view in onCreate.
     */
    private int topPadding = 0;

    /**
     * These are assigned in onCreate from the inflated layout and remain null before it runs.
     */
    RelativeLayout rootLayout;
    LinearLayout contentLayout;
    LinearLayout cancelButtonLayout;
    LinearLayout confirmButtonLayout;

    /**
     * Keys are permission strings and values are their permission groups. The map is filled in the
     * constructor.
     */
    private Map<String, String> permissionName = new HashMap<>();
    private Set<String> permissionNames = new HashSet<>();

    /**
     * No views are created here. The dialog theme goes to BaseDialog, and everything else is only
     * stored for onCreate.
     */
    public PermissionListDialog(Activity activity,
                                String title,
                                int resolution,
                                List<String> permissionInfo,
                                String confirmText,
                                String cancelText,
                                List<String> styleSkinId
    ) {
        super(activity, StyleIds.permission_dialog);
        this.activity = activity;
        this.topPadding = resolution;
        this.title = title;
        this.permissionInfo = permissionInfo;
        this.deniedPermissions = styleSkinId;
        this.confirmText = confirmText;
        this.cancelText = cancelText;

        // Several permissions share one group; for example, READ_CALENDAR and WRITE_CALENDAR both
        // map to the CALENDAR group. Keys are unique, but values repeat.
        permissionName.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
        permissionName.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");
        permissionName.put("android.permission.READ_CALL_LOG", "android.permission-group.CALL_LOG");
        permissionName.put("android.permission.WRITE_CALL_LOG", "android.permission-group.CALL_LOG");
        permissionName.put("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.CALL_LOG");
        permissionName.put("android.permission.CAMERA", "android.permission-group.CAMERA");
        permissionName.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
        permissionName.put("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS");
        permissionName.put("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS");
        permissionName.put("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
        permissionName.put("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION");
        permissionName.put("android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission-group.LOCATION");
        permissionName.put("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE");
        permissionName.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
        permissionName.put("android.permission.READ_PHONE_NUMBERS", "android.permission-group.PHONE");
        permissionName.put("android.permission.CALL_PHONE", "android.permission-group.PHONE");
        permissionName.put("android.permission.ANSWER_PHONE_CALLS", "android.permission-group.PHONE");
        permissionName.put("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE");
        permissionName.put("android.permission.USE_SIP", "android.permission-group.PHONE");
        permissionName.put("android.permission.ACCEPT_HANDOVER", "android.permission-group.PHONE");
        permissionName.put("android.permission.BODY_SENSORS", "android.permission-group.SENSORS");
        permissionName.put("android.permission.ACTIVITY_RECOGNITION", "android.permission-group.ACTIVITY_RECOGNITION");
        permissionName.put("android.permission.SEND_SMS", "android.permission-group.SMS");
        permissionName.put("android.permission.RECEIVE_SMS", "android.permission-group.SMS");
        permissionName.put("android.permission.READ_SMS", "android.permission-group.SMS");
        permissionName.put("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS");
        permissionName.put("android.permission.RECEIVE_MMS", "android.permission-group.SMS");
        permissionName.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        permissionName.put("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        permissionName.put("android.permission.ACCESS_MEDIA_LOCATION", "android.permission-group.STORAGE");
    }

    /**
     * Inflates one item view that holds four text slots and fills slot n from entry n. It passes
     * false for attachToRoot so the view gets the parent's layout params, and it attaches the view
     * once, after the loop.
     */
    private void addPermissionRows(LinearLayout layout) throws PackageManager.NameNotFoundException {
        View mLayout = getLayoutInflater().inflate(LayoutIds.library_permission_item, layout, false);
        // Counts entries starting from 1. An entry past the fourth matches no case and is skipped.
        // With fewer than four entries, the remaining slots keep whatever visibility the layout
        // gives them.
        int row = 0;
        for (String info : permissionInfo) {
            int underline = 0;
            // 条目格式为 "文字#标记"：标记缺省或为 0 时用普通样式，否则加粗
            String[] infos = info.split("#");
            // "Camera#1" splits to ["Camera","1"], so underline stays 0 and the text is grey and
            // bold. "Camera", "Camera#0" and "Camera#" all give underline 1, because split drops
            // the trailing empty string in "Camera#". Those get black_333_grey_999 in the normal
            // style.
            if (infos.length <= 1 || infos[1].equals("0")) {
                underline = 1;
            }
            ++row;
            TextView textView;
            switch (row) {
                // All four cases apply identical styling and differ only in the slot id, so a
                // styling change must be made in every case to keep the rows consistent.
                case 1:
                    textView = (TextView) mLayout.findViewById(ViewIds.library_permission_item_txt1);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(infos[0]);
                    if (underline != 0) {
                        textView.setTextColor(activity.getResources().getColor(ColorIds.black_333_grey_999));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    } else {
                        textView.setTextColor(activity.getResources().getColor(ColorIds.grey_999));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
                case 2:
                    textView = (TextView) mLayout.findViewById(ViewIds.library_permission_item_txt2);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(infos[0]);
                    if (underline != 0) {
                        textView.setTextColor(activity.getResources().getColor(ColorIds.black_333_grey_999));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    } else {
                        textView.setTextColor(activity.getResources().getColor(ColorIds.grey_999));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
                case 3:
                    textView = (TextView) mLayout.findViewById(ViewIds.library_permission_item_txt3);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(infos[0]);
                    if (underline != 0) {
                        textView.setTextColor(activity.getResources().getColor(ColorIds.black_333_grey_999));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    } else {
                        textView.setTextColor(activity.getResources().getColor(ColorIds.grey_999));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
                case 4:
                    textView = (TextView) mLayout.findViewById(ViewIds.library_permission_item_txt4);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(infos[0]);
                    if (underline != 0) {
                        textView.setTextColor(activity.getResources().getColor(ColorIds.black_333_grey_999));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    } else {
                        textView.setTextColor(activity.getResources().getColor(ColorIds.grey_999));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
            }
        }
        // The item view is added even when permissionInfo is empty; in that case this code makes
        // no slot visible.
        layout.addView(mLayout);
    }

    /**
     * 可见区域高度
     */
    private int getVisibleHeight(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    @Override
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public View getContentLayout() {
        return contentLayout;
    }

    @Override
    public View getCancelButtonLayout() {
        return cancelButtonLayout;
    }

    @Override
    public List<String> getDeniedPermissions() {
        return deniedPermissions;
    }

    @Override
    public View getConfirmButtonLayout() {
        return confirmButtonLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent drops the root layout params, so the size comes from the
        // window attributes set below.
        View view = getLayoutInflater().inflate(LayoutIds.library_permission_dialog, null);

        rootLayout = (RelativeLayout) view.findViewById(ViewIds.library_dialog_root);
        contentLayout = (LinearLayout) view.findViewById(ViewIds.library_dialog_content);

        TextView tvCancel = (TextView) view.findViewById(ViewIds.cancel_label);
        tvCancel.setText(cancelText);

        TextView tvConfirm = (TextView) view.findViewById(ViewIds.confirm_label);
        tvConfirm.setText(confirmText);

        LinearLayout layout = (LinearLayout) view.findViewById(ViewIds.library_dialog_permission_list_id);
        // Any exception thrown while filling the rows is printed and swallowed, so the dialog
        // still shows with whatever slots were already filled.
        try {
            addPermissionRows(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cancelButtonLayout = (LinearLayout) view.findViewById(ViewIds.cancel_button);

        confirmButtonLayout = (LinearLayout) view.findViewById(ViewIds.confirm_button);

        setContentView(view);

        Window window = getWindow();

        // 获得window窗口的属性
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Shifts the content down by topPadding pixels inside the window.
        window.getDecorView().setPadding(0, topPadding, 0, 0);
        // Copying the current attributes keeps what the theme already set, so only width and
        // height are overridden.
        lp.copyFrom(window.getAttributes());
        int height = getVisibleHeight(activity);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A visible frame 1920 px tall makes the window 1920 px tall; a height of 0 gives
        // MATCH_PARENT.
        lp.height = (height == 0) ? ViewGroup.LayoutParams.MATCH_PARENT : height;
        // 将属性设置给窗口
        window.setAttributes(lp);
        // Back presses and outside touches do not close the dialog, so it has to be dismissed from
        // code, as PermissionRequester does.
        setCancelable(false);
    }
}
