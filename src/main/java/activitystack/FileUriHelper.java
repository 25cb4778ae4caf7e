package activitystack;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.gardevik.unifyface.unitytools.MyProvider;

import java.io.File;

/**
 * Turns an app file into a Uri another app (camera, picker) may open: from Android 7 a content://
 * Uri served by the app's own FileProvider (MyProvider, authority "<package>.fileprovider"),
 * before that a plain file:// Uri.
 */
public class FileUriHelper {

    private static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return MyProvider.getUriForFile(context, getAuthority(context), file);
        }
        return Uri.fromFile(file);
    }
}
