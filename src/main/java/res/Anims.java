package res;

import com.gardevik.glm.mobile.app_part.R;

/**
 * Animations of the camera screen: the retake and confirm buttons sliding in after a capture.
 */
public final class Anims {
    public static final int retakeEnter = R.anim.camera_retake_enter;
    public static final int confirmEnter = R.anim.camera_confirm_enter;

    private Anims() {
    }
}
