/*
 * Runs a runtime permission request through PermissionBuilder, shows its own dialogs at the
 * library's rationale and go-to-settings steps, and reports the outcome through RequestCallback.
 * requestPermissions uses PermissionGuideDialog for the rationale, while
 * requestPermissionsWithList uses PermissionListDialog. Both flows use PermissionReasonDialog for
 * the settings step. The dialog fields are shared state: each show method dismisses the dialogs of
 * its own flow before creating a new one, and each finish method dismisses them before calling
 * back, so no earlier dialog of that flow stays open.
 */
package permission;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import callback.RationaleCallback;
import callback.SettingsCallback;

import java.util.List;

import permissionlib.PermissionBuilder;

public class PermissionRequester {

    /**
     * These are kept so that a later step can dismiss them. Each show call replaces the field with
     * a new instance.
     */
    PermissionGuideDialog rationaleDialog;
    PermissionReasonDialog settingsDialog;
    PermissionListDialog listDialog;

    private boolean pending = false;
    /**
     * Both show methods reuse this field, and each call overwrites it with a new animator.
     */
    private ObjectAnimator fadeAnimator;

    /**
     * onSuccess is called when every requested permission is granted. Otherwise onDenied receives
     * a message that lists the denied permissions.
     */
    public interface RequestCallback {
        void onSuccess();

        void onDenied(String errorMsg);
    }

    private void showRationaleDialog(
            final AppCompatActivity fragmentActivity,
            final String title,
            final String reason,
            final boolean isFirst,
            RationaleCallback callback,
            List<String> deniedList,
            boolean isNeverAskAgain
    ) {
        if (settingsDialog != null) {
            settingsDialog.dismiss();
        }

        if (rationaleDialog != null) {
            rationaleDialog.dismiss();
        }

        rationaleDialog = new PermissionGuideDialog(
                fragmentActivity,
                title,
                reason,
                "直接授权",
                "取消",
                deniedList
        );
        // The transparent window background leaves only the layout's own drawing visible.
        rationaleDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = rationaleDialog.findViewById(android.R.id.content);
        view.setAlpha(0f);
        // ofFloat is static, so calling it through the field works even while the field is null.
        // Alpha goes from 0 to 1 over 300 ms after a 500 ms delay, so the content starts appearing
        // at 0.5 s and is fully opaque at 0.8 s.
        fadeAnimator = fadeAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeAnimator.setDuration(300);
        fadeAnimator.setStartDelay(500);
        fadeAnimator.start();

        // The dialog is handed to the library callback together with isFirst.
        callback.showReasonDialog(rationaleDialog, isFirst);
    }

    private void showSettingsDialog(
            final AppCompatActivity fragmentActivity,
            final String reason,
            SettingsCallback callback,
            List<String> deniedList
    ) {
        // Dismisses both dialogs of this flow so the settings dialog replaces any rationale dialog
        // still showing.
        if (rationaleDialog != null) {
            rationaleDialog.dismiss();
        }

        if (settingsDialog != null) {
            settingsDialog.dismiss();
        }

        settingsDialog = new PermissionReasonDialog(
                fragmentActivity,
                reason,
                "跳转授权",
                "取消",
                deniedList
        );

        callback.showForwardDialog(settingsDialog);
    }

    /**
     * grantedList is not read; only allGranted and deniedList affect the outcome.
     */
    private void finishRequest(RequestCallback callback, boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (rationaleDialog != null) {
            rationaleDialog.dismiss();
        }

        if (settingsDialog != null) {
            settingsDialog.dismiss();
        }

        if (allGranted) {
            callback.onSuccess();
        } else {
            // With deniedList [android.permission.CAMERA], List.toString yields
            // "您拒绝了如下权限：[android.permission.CAMERA]".
            callback.onDenied("您拒绝了如下权限：" + deniedList);
        }
    }

    /**
     * Each call starts a new builder chain. The first argument of each library lambda is passed on
     * as the callback parameter. reason goes to the rationale dialog and goSettingReason goes to
     * the settings dialog.
     */
    public void requestPermissions(
            final boolean isFirst,
            final AppCompatActivity fragmentActivity,
            final List<String> permissions,
            final String title,
            final String reason,
            final String goSettingReason,
            final RequestCallback requestCallback
    ) {
        PermissionBuilder.init(fragmentActivity)
                .permissions(permissions)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((allPermissions, deniedList, isStrong) -> showRationaleDialog(fragmentActivity, title, reason, isFirst, allPermissions, deniedList, isStrong))
                .onForwardToSettings((allPermissions, deniedList) -> showSettingsDialog(fragmentActivity, goSettingReason, allPermissions, deniedList))
                .request((allGranted, grantedList, deniedList) -> finishRequest(requestCallback, allGranted, grantedList, deniedList));
    }

    /**
     * Works like showRationaleDialog but shows PermissionListDialog. resolution becomes the
     * dialog's top padding, and permissionInfo supplies its rows.
     */
    private void showListDialog(
            final AppCompatActivity fragmentActivity,
            final String title,
            final int resolution,
            final List<String> permissionInfo,
            final boolean isFirst,
            RationaleCallback callback,
            List<String> deniedList,
            boolean isNeverReask
    ) {
        if (settingsDialog != null) {
            settingsDialog.dismiss();
        }

        if (listDialog != null) {
            listDialog.dismiss();
        }

        listDialog = new PermissionListDialog(
                fragmentActivity,
                title,
                resolution,
                permissionInfo,
                "直接授权",
                "取消",
                deniedList
        );
        listDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = listDialog.findViewById(android.R.id.content);
        view.setAlpha(0f);
        fadeAnimator = fadeAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeAnimator.setDuration(300);
        fadeAnimator.setStartDelay(500);
        fadeAnimator.start();

        callback.showReasonDialog(listDialog, isFirst);
    }

    private void showListSettingsDialog(
            final AppCompatActivity fragmentActivity,
            final String reason,
            SettingsCallback callback,
            List<String> deniedList
    ) {
        // In this flow the rationale step uses listDialog, so listDialog is dismissed here instead
        // of rationaleDialog.
        if (listDialog != null) {
            listDialog.dismiss();
        }

        if (settingsDialog != null) {
            settingsDialog.dismiss();
        }

        settingsDialog = new PermissionReasonDialog(
                fragmentActivity,
                reason,
                "跳转授权",
                "取消",
                deniedList
        );

        callback.showForwardDialog(settingsDialog);
    }

    /**
     * Mirrors finishRequest for the list flow, dismissing listDialog instead of rationaleDialog.
     */
    private void finishListRequest(RequestCallback callback, boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (listDialog != null) {
            listDialog.dismiss();
        }

        if (settingsDialog != null) {
            settingsDialog.dismiss();
        }

        if (allGranted) {
            callback.onSuccess();
        } else {
            callback.onDenied("您拒绝了如下权限：" + deniedList);
        }
    }

    /**
     * Same flow as requestPermissions, except the rationale step shows permissionInfo as rows.
     * Each row is a "text#flag" entry, and at most four are shown.
     */
    public void requestPermissionsWithList(
            final boolean isFirst,
            final AppCompatActivity fragmentActivity,
            final int resolution,
            final List<String> permissions,
            final String title,
            final List<String> permissionInfo,
            final String goSettingReason,
            final RequestCallback requestCallback
    ) {
        PermissionBuilder.init(fragmentActivity)
                .permissions(permissions)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((allPermissions, deniedList, isStrong) -> showListDialog(fragmentActivity, title, resolution, permissionInfo, isFirst, allPermissions, deniedList, isStrong))
                .onForwardToSettings((allPermissions, deniedList) -> showListSettingsDialog(fragmentActivity, goSettingReason, allPermissions, deniedList))
                .request((allGranted, grantedList, deniedList) -> finishListRequest(requestCallback, allGranted, grantedList, deniedList));
    }
}
