/*
 * Handles the buttons of the auto-start dialog. Confirming hides the dialog, sets the prompter's
 * autoStartGranted flag and opens the system auto-start settings. Cancelling hides it and reports
 * an error through the task's callback.
 */
package cloudaccess;

import com.gardevik.glm.mobile.app_part.utils.DialogUtil;
import com.gardevik.glm.mobile.app_part.utils.StartUpUtil;

class AutoStartDialogListener implements DialogUtil.ISureQuitDialogClickListener {
    final ShowAutoStartTask task;

    AutoStartDialogListener(ShowAutoStartTask task) {
        this.task = task;
    }

    @Override
    public void onSure() {

        DialogUtil.hideISureQuitDialog();
        task.prompter.autoStartGranted = true;
        StartUpUtil.startToAutoStartSetting(task.activity);
    }

    @Override
    public void onQuit() {
        DialogUtil.hideISureQuitDialog();
        task.callback.onError("自启动权限未开启");
    }
}
