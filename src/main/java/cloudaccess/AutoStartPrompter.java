package cloudaccess;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionRequester;

/**
 * 自启动权限弹窗管理器 - 专门处理弹出自启动引导弹窗的逻辑
 * <p>
 * 弹窗按钮：
 * - "跳转授权"：关闭弹窗并跳转到系统自启动设置页面
 * - "取消"：关闭弹窗，调用 callback.onError()
 */
public class AutoStartPrompter extends PermissionRequester {

    // 用户在弹窗中选择了跳转授权
    boolean autoStartGranted = false;

    private List<String> listOne = new ArrayList<>();
    private List<String> listTwo = new ArrayList<>();
    private List<String> listThree = new ArrayList<>();
    private List<String> listFour = new ArrayList<>();
    private List<String> listFive = new ArrayList<>();

    /**
     * 弹出自启动权限弹窗（主入口方法）
     * <p>
     * 在 UI 线程中显示弹窗。
     *
     * @param hintMsg  权限提示信息，用于引导用户理解为什么需要此权限
     * @param activity 弹窗所在的 Activity
     * @param callback 执行回调，通知用户的选择结果
     */
    public void showAutoStartDialog(String hintMsg, AppCompatActivity activity, AutoStartCallback callback) {
        // May be called from any thread. runOnUiThread posts the dialog, or runs it at once when
        // already on the UI thread. The user's choice is handled later by AutoStartDialogListener.
        activity.runOnUiThread(new ShowAutoStartTask(this, activity, hintMsg, callback));
    }

    /**
     * 自启动权限回调接口
     */
    public interface AutoStartCallback {
        void onSuccess();

        void onError(String errorMsg);
    }
}
