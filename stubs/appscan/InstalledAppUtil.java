// Stand-in for the app-list helper library's lister (appscan.InstalledAppUtil), as
// RenmeLinBaseActivity calls it: getInstalledApps(context) gives package name -> app label of the
// installed apps, read from Android's PackageManager.
package appscan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstalledAppUtil {

    public static Map<String, String> getInstalledApps(Context context) {
        Map<String, String> apps = new HashMap<>();
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> infos = pm.getInstalledApplications(0);
        for (ApplicationInfo info : infos) {
            CharSequence label = pm.getApplicationLabel(info);
            apps.put(info.packageName, label != null ? label.toString() : info.packageName);
        }
        return apps;
    }
}
