// Stand-in for the permission library's forward-to-settings scope: the app shows its own dialog
// through it; confirm opens the app's system settings page (the answer is read when the app comes
// back), cancel ends the request as denied.
package callback;

public interface SettingsCallback {

    void showForwardDialog(cd.BaseDialog dialog);
}
