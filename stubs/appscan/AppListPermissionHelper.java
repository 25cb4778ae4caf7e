// Stand-in for the app-list helper library's permission request (appscan.AppListPermissionHelper),
// as RenmeLinBaseActivity calls it: requestAppListPermission(activity, callback). Where the system
// defines the runtime permission for reading the installed-app list
// (com.android.permission.GET_INSTALLED_APPS) it is requested through a headless fragment;
// elsewhere the list is readable and onSuccess follows at once.
package appscan;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

public class AppListPermissionHelper {
    static final String PERMISSION = "com.android.permission.GET_INSTALLED_APPS";
    private static final String FRAGMENT_TAG = "appscan.AppListPermissionHelper";
    private static final int REQUEST_CODE = 0xa15;

    public interface Callback {
        void onSuccess();

        void onError(String error);
    }

    public void requestAppListPermission(Activity activity, Callback callback) {
        if (!isDefined(activity.getPackageManager())
                || activity.checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            callback.onSuccess();
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
        if (old != null) {
            fm.beginTransaction().remove(old).commitNow();
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.requestPermissions(new String[]{PERMISSION}, REQUEST_CODE);
    }

    private static boolean isDefined(PackageManager pm) {
        try {
            pm.getPermissionInfo(PERMISSION, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Headless fragment that receives the permission answer. */
    public static class RequestFragment extends Fragment {
        Callback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            Callback c = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                c.onSuccess();
            } else {
                c.onError("app list permission denied");
            }
        }
    }
}
