// Stand-in for the permission library's request builder: init(activity).permissions(list)
// .explainReasonBeforeRequest().onExplainRequestReason(..).onForwardToSettings(..).request(..).
// Asks Android through PermissionRequests (Activity.requestPermissions, checkSelfPermission); the
// app's own dialogs, shown through callback.RationaleCallback / callback.SettingsCallback, decide:
// confirm asks the system or opens the app's settings page, cancel ends the request as denied.
package permissionlib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import callback.RationaleCallback;
import callback.SettingsCallback;

public class PermissionBuilder {

    /** Asked to explain why the permissions are needed; beforeRequest is false after a denial. */
    public interface ExplainReasonCallback {
        void onExplainReason(RationaleCallback scope, List<String> deniedList, boolean beforeRequest);
    }

    /** Asked to send the user to the settings page for permissions the system will not ask again. */
    public interface ForwardToSettingsCallback {
        void onForwardToSettings(SettingsCallback scope, List<String> deniedList);
    }

    public interface RequestCallback {
        void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private final Set<String> grantedInAnswers = new HashSet<>();
    private boolean explainReasonBeforeRequest;
    private ExplainReasonCallback explainReasonCallback;
    private ForwardToSettingsCallback forwardToSettingsCallback;
    private RequestCallback requestCallback;
    private boolean finished;

    private PermissionBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PermissionBuilder init(AppCompatActivity activity) {
        return new PermissionBuilder(activity);
    }

    public PermissionBuilder permissions(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public PermissionBuilder explainReasonBeforeRequest() {
        this.explainReasonBeforeRequest = true;
        return this;
    }

    public PermissionBuilder onExplainRequestReason(ExplainReasonCallback callback) {
        this.explainReasonCallback = callback;
        return this;
    }

    public PermissionBuilder onForwardToSettings(ForwardToSettingsCallback callback) {
        this.forwardToSettingsCallback = callback;
        return this;
    }

    public void request(RequestCallback callback) {
        this.requestCallback = callback;
        List<String> denied = deniedNow();
        if (denied.isEmpty()) {
            finish();
        } else if (explainReasonBeforeRequest && explainReasonCallback != null) {
            explainReasonCallback.onExplainReason(rationaleScope, denied, true);
        } else {
            askSystem(denied);
        }
    }

    private List<String> deniedNow() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionRequests.isGranted(activity, permission, grantedInAnswers)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void askSystem(List<String> toAsk) {
        List<String> stillDenied = new ArrayList<>();
        for (String permission : toAsk) {
            if (!PermissionRequests.isGranted(activity, permission, grantedInAnswers)) {
                stillDenied.add(permission);
            }
        }
        if (stillDenied.isEmpty()) {
            afterAnswer();
            return;
        }
        PermissionRequests.request(activity, stillDenied, granted -> {
            grantedInAnswers.addAll(granted);
            afterAnswer();
        });
    }

    /**
     * After a denial: permissions the system would ask for again are explained again; those it
     * will not ask for again go to the settings step; with no step set the request ends.
     */
    private void afterAnswer() {
        List<String> denied = deniedNow();
        if (denied.isEmpty()) {
            finish();
            return;
        }
        List<String> askAgain = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        for (String permission : denied) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                askAgain.add(permission);
            } else {
                refused.add(permission);
            }
        }
        if (!askAgain.isEmpty() && explainReasonCallback != null) {
            explainReasonCallback.onExplainReason(rationaleScope, askAgain, false);
        } else if (!refused.isEmpty() && forwardToSettingsCallback != null) {
            forwardToSettingsCallback.onForwardToSettings(settingsScope, refused);
        } else {
            finish();
        }
    }

    /** Opens the app's page in the system settings; the grants are read again when the app is back. */
    private void openSettings() {
        PermissionRequests.onReturn(activity, this::finish);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (PermissionRequests.isGranted(activity, permission, grantedInAnswers)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (requestCallback != null) {
            requestCallback.onResult(denied.isEmpty(), granted, denied);
        }
    }

    /** Shows the dialog and wires its confirm and cancel views. */
    private void showDialog(android.app.Dialog dialog, final Runnable onConfirm, ViewSource confirm, ViewSource cancel) {
        dialog.show();
        View confirmView = confirm.get();
        if (confirmView != null) {
            confirmView.setOnClickListener(v -> {
                dialog.dismiss();
                onConfirm.run();
            });
        }
        View cancelView = cancel.get();
        if (cancelView != null) {
            cancelView.setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
        }
    }

    private interface ViewSource {
        View get();
    }

    private List<String> orAll(List<String> list) {
        return list != null ? list : deniedNow();
    }

    private final RationaleCallback rationaleScope = new RationaleCallback() {
        @Override
        public void showReasonDialog(cd.BaseDialog dialog, boolean toSettings) {
            showDialog(dialog, () -> {
                if (toSettings) {
                    openSettings();
                } else {
                    askSystem(orAll(dialog.getPermissions()));
                }
            }, dialog::getButtonLayout, dialog::getGroupLayout);
        }

        @Override
        public void showReasonDialog(dialog.BaseDialog dialog, boolean toSettings) {
            showDialog(dialog, () -> {
                if (toSettings) {
                    openSettings();
                } else {
                    askSystem(orAll(dialog.getDeniedPermissions()));
                }
            }, dialog::getConfirmButtonLayout, dialog::getCancelButtonLayout);
        }
    };

    private final SettingsCallback settingsScope = new SettingsCallback() {
        @Override
        public void showForwardDialog(cd.BaseDialog dialog) {
            showDialog(dialog, PermissionBuilder.this::openSettings, dialog::getButtonLayout, dialog::getGroupLayout);
        }
    };
}
