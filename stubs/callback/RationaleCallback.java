// Stand-in for the permission library's explain-reason scope: the app shows its own reason dialog
// through it; the dialog's confirm button goes on with the request (or, with toSettings, opens the
// app's system settings page), its cancel button ends the request as denied.
package callback;

public interface RationaleCallback {

    void showReasonDialog(cd.BaseDialog dialog, boolean toSettings);

    void showReasonDialog(dialog.BaseDialog dialog, boolean toSettings);
}
