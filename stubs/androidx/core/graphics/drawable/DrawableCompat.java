// Stand-in for androidx.core.graphics.drawable.DrawableCompat (AndroidX Core, not served here):
// on the API levels the app runs on, tinting is the framework Drawable's own.
package androidx.core.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {

    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
