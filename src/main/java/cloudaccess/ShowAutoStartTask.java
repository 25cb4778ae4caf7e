/*
 * A Runnable that AutoStartPrompter.showAutoStartDialog posts to the UI thread. It shows a
 * cancel/confirm dialog with a fixed title and the given message as its body.
 */
package cloudaccess;

import androidx.appcompat.app.AppCompatActivity;

import com.gardevik.glm.mobile.app_part.utils.DialogUtil;

class ShowAutoStartTask implements Runnable {
    final AutoStartPrompter prompter;
    final AppCompatActivity activity;
    final String message;
    final AutoStartPrompter.AutoStartCallback callback;

    ShowAutoStartTask(AutoStartPrompter prompter, AppCompatActivity activity, String message, AutoStartPrompter.AutoStartCallback callback) {
        this.prompter = prompter;
        this.activity = activity;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The listener reads prompter, activity and callback back from this task, which is why
        // those fields are package-visible.
        DialogUtil.showISureQuitDialog(this.activity, "重要提示",
                this.message, "取消", "跳转授权", new AutoStartDialogListener(this));
    }
}
