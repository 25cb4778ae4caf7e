package yc;

import com.gardevik.glm.mobile.app_part.R;

/**
 * Theme of the permission tip, guide, reason and list dialogs: the app's full-screen dialog style.
 */
public final class StyleIds {
    public static final int dialogStyle = R.style.mydialog;

    private StyleIds() {
    }
}
