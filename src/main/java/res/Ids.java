package res;

import com.gardevik.glm.mobile.app_part.R;

/**
 * View ids of the camera screen layout (res.Layouts.takePhoto).
 */
public final class Ids {
    public static final int cameraSurface = R.id.camera_surface;
    public static final int focusView = R.id.camera_focus_view;
    public static final int flashButton = R.id.camera_flash_button;
    public static final int modeButton = R.id.camera_mode_button;
    public static final int closeButton = R.id.camera_close_button;
    public static final int controlLayout = R.id.camera_control_layout;
    public static final int retakeButton = R.id.camera_retake_button;
    public static final int captureButton = R.id.camera_capture_button;
    public static final int confirmButton = R.id.camera_confirm_button;

    private Ids() {
    }
}
