// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX AppCompat, not served here):
// a plain android.app.Activity that owns an OnBackPressedDispatcher; a back press goes to the
// enabled callbacks first and only then to Activity's own onBackPressed.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

public class AppCompatActivity extends Activity {
    private final OnBackPressedDispatcher onBackPressedDispatcher =
            new OnBackPressedDispatcher(() -> AppCompatActivity.super.onBackPressed());

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }

    // AppCompat hands permission answers on to the fragments and helpers that asked for them.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionlib.PermissionRequests.dispatch(this, requestCode, permissions, grantResults);
    }
}
