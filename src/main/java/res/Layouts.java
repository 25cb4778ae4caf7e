package res;

import com.gardevik.glm.mobile.app_part.R;

/**
 * Layouts of the camera screen (com.selleria.camera.view.TakePhotoActivity).
 */
public final class Layouts {
    public static final int takePhoto = R.layout.activity_take_photo;

    private Layouts() {
    }
}
